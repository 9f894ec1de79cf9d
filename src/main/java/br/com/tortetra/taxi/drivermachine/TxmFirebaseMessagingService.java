/*
 * Saves each new FCM token before handing it to MessageController, and routes every incoming push
 * to the MessageController handler chosen by the payload's type. PushObjFactory turns the data map
 * into a PushPayloadObj before dispatch. Chat messages also carry whether the app was in the
 * foreground when they arrived. Unlisted types are ignored by the default branch.
 */
package br.com.tortetra.taxi.drivermachine;

import androidx.annotation.NonNull;

import br.com.tortetra.taxi.drivermachine.obj.GCM.GCMConstants;
import br.com.tortetra.taxi.drivermachine.obj.GCM.MessageController;
import br.com.tortetra.taxi.drivermachine.obj.GCM.PushObjFactory;
import br.com.tortetra.taxi.drivermachine.obj.GCM.PushPayloadObj;
import br.com.tortetra.taxi.drivermachine.obj.shared.FcmConfigObj;
import br.com.tortetra.taxi.drivermachine.util.ManagerUtil;
import br.com.tortetra.taxi.drivermachine.util.Util;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.Serializable;

/**
 * Recebe do Firebase Cloud Messaging os tokens novos e os pushes, e os repassa ao
 * MessageController conforme o tipo.
 */
public class TxmFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Serializable wrapper around the token string, passed to newFcmTokenArrived as a single
     * object.
     */
    public static class FcmToken implements Serializable {
        private final String token;

        public FcmToken(String token) {
            this.token = token;
        }

        public String getToken() {
            return token;
        }
    }

    @Override
    public void onNewToken(@NonNull String token) {
        FcmConfigObj fcm = FcmConfigObj.carregar(this);
        // The token is saved before MessageController is told, so code it triggers that reloads
        // FcmConfigObj, such as the polling requests that send the token as user_id, already sees
        // the new value.
        fcm.setToken(token);
        fcm.salvar(this);
        MessageController.getInstance(this).newFcmTokenArrived(new FcmToken(token));
    }

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        // o canal das notificações que os pushes mostram
        Util.getNotificationManager(this);
        PushPayloadObj p = PushObjFactory.criar(remoteMessage.getData());
        MessageController mc = MessageController.getInstance(this);
        // Switching on a null String throws NullPointerException, so a missing type is replaced
        // before the switch.
        String tipo = p.getTipo() == null ? "" : p.getTipo();
        switch (tipo) {
            case GCMConstants.PUSH_MENSAGEM_CHAT:
                // The foreground state is sampled when the push arrives and passed along with the
                // payload.
                mc.notificationMessageFromGCMArrived(this, p, ManagerUtil.isApplicationInForeground(this));
                break;
            // The request-status and support-point push types share the same handler.
            case GCMConstants.PUSH_STATUS_SOLICITACAO:
            case GCMConstants.PUSH_PONTO_APOIO:
                mc.notificationFromGCMArrived(this, p);
                break;
            case GCMConstants.PUSH_LOG_CORRIDA:
                mc.notificationLogRequestArrived(this, p);
                break;
            case GCMConstants.PUSH_ATUALIZAR_CONFIGURACAO:
                mc.notificationUpdateConfiguracao(this, p);
                break;
            case GCMConstants.PUSH_MENSAGEM_ALERTA:
                mc.notificationMessageAlertArrived(this, p);
                break;
            case GCMConstants.PUSH_PING:
                mc.notificationFcmPing(p);
                break;
            // The available-ride and ride-data-changed handlers receive no payload, only the fact
            // that a push of that type arrived.
            case GCMConstants.PUSH_CORRIDA_DISPONIVEL:
                mc.notificationCorridaDisponivel();
                break;
            case GCMConstants.PUSH_DADOS_CORRIDA_ALTERADOS:
                mc.notificationUpdateDadosCorrida();
                break;
            case GCMConstants.PUSH_OPERACAO_CREDITO:
                mc.notificationOperacaoCredito(p);
                break;
            case GCMConstants.PUSH_CREDITOS_INSUFICIENTES:
                mc.notificationCreditosInsuficientes(p);
                break;
            case GCMConstants.PUSH_ATUALIZAR_LOJA:
                mc.showAbrirLojaNotification(p);
                break;
            default:
                break;
        }
    }
}
