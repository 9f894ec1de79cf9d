package br.com.tortetra.taxi.drivermachine.servico.core;

/**
 * Também avisado quando o envio não se completou.
 */
public interface ICallbackIncompletePost extends ICallback {
    void onIncompletePost(Throwable throwable);
}
