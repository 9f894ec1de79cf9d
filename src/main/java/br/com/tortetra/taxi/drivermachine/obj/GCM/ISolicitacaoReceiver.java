package br.com.tortetra.taxi.drivermachine.obj.GCM;

/**
 * Receptor que exibe corridas oferecidas ao taxista.
 */
public interface ISolicitacaoReceiver extends IMessageReceiver {
}
