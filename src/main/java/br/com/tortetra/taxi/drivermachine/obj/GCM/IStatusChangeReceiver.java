package br.com.tortetra.taxi.drivermachine.obj.GCM;

/**
 * Receptor que acompanha o status do taxista e de suas corridas.
 */
public interface IStatusChangeReceiver extends IMessageReceiver {
}
