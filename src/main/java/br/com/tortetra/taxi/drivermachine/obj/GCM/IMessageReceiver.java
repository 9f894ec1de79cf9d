package br.com.tortetra.taxi.drivermachine.obj.GCM;

/**
 * Quem recebe objetos do MessageController (pushes e respostas do polling). Devolve true quando
 * tratou o objeto, o que encerra a entrega aos demais.
 */
public interface IMessageReceiver {
    boolean notificationCallback(Object obj);
}
