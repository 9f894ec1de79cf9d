package br.com.tortetra.taxi.drivermachine.obj.GCM;

/**
 * O serviço que consulta o servidor em intervalo fixo, e de imediato quando pedido.
 */
public interface PollingService {
    void callServiceSolicitacaoNow();

    void callServiceStatusCorridaNow();

    void callServicePosicaoNow();

    void callServiceStatusNow();

    void post(Runnable runnable);
}
