package br.com.tortetra.taxi.drivermachine.obj.GCM;

/**
 * Receptor das entradas e saídas de ponto de apoio.
 */
public interface IPontoApoioReceiver extends IMessageReceiver {
}
