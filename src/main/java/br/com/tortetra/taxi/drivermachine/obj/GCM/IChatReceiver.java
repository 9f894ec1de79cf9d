package br.com.tortetra.taxi.drivermachine.obj.GCM;

/**
 * Receptor das mensagens de chat.
 */
public interface IChatReceiver extends IMessageReceiver {
}
