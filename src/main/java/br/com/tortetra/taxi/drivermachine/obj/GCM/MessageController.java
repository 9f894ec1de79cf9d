/*
 * Routes push and polling events for the driver app. It keeps an ordered list of screen and
 * service receivers, stores incoming ride and support-point state, and decides for each event
 * whether to hand it to a receiver, raise a system notification or bring a screen to the front.
 * Polling results enter through notificationFromPollingArrived, which may reload ride details and
 * then runs notificarCliente; push payloads enter through the public notification methods. It also
 * starts and binds the polling service under a partial wake lock, stops both on request, and
 * compares stored ride data with reloaded details to tell the driver what changed. A single
 * process-wide instance holds the loaded taxi and request setup objects and the application
 * context that every method uses.
 */
package br.com.tortetra.taxi.drivermachine.obj.GCM;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import br.com.tortetra.taxi.drivermachine.BaseFragmentActivity;
import br.com.tortetra.taxi.drivermachine.CreditosInsuficientesPopupActivity;
import br.com.tortetra.taxi.drivermachine.FloatingWidgetService;
import br.com.tortetra.taxi.drivermachine.R;
import br.com.tortetra.taxi.drivermachine.TxmFirebaseMessagingService;
import br.com.tortetra.taxi.drivermachine.obj.enumerator.ResponsavelCancelamentoEnum;
import br.com.tortetra.taxi.drivermachine.obj.enumerator.StatusSolicitacaoEnum;
import br.com.tortetra.taxi.drivermachine.obj.enumerator.StatusTaxiEnum;
import br.com.tortetra.taxi.drivermachine.obj.enumerator.TipoCorridaEnum;
import br.com.tortetra.taxi.drivermachine.obj.json.Conversa;
import br.com.tortetra.taxi.drivermachine.obj.json.CorridasDisponiveisObj;
import br.com.tortetra.taxi.drivermachine.obj.json.DetalhesCorridaJson;
import br.com.tortetra.taxi.drivermachine.obj.json.DetalhesCorridaTaxistaObj;
import br.com.tortetra.taxi.drivermachine.obj.json.ListaMensagensObj;
import br.com.tortetra.taxi.drivermachine.obj.json.MensagemJson;
import br.com.tortetra.taxi.drivermachine.obj.json.StatusCorridaTaxistaObj;
import br.com.tortetra.taxi.drivermachine.obj.json.TaxiPosicaoObj;
import br.com.tortetra.taxi.drivermachine.obj.shared.ConfiguracaoTaxistaSetupObj;
import br.com.tortetra.taxi.drivermachine.obj.shared.FcmConfigObj;
import br.com.tortetra.taxi.drivermachine.obj.shared.PreferencesObj;
import br.com.tortetra.taxi.drivermachine.obj.shared.SolicitacaoSetupObj;
import br.com.tortetra.taxi.drivermachine.obj.shared.TaxiSetupObj;
import br.com.tortetra.taxi.drivermachine.obj.shared.UltimaPosicaoSetupObj;
import br.com.tortetra.taxi.drivermachine.servico.CorridasDisponiveisService;
import br.com.tortetra.taxi.drivermachine.servico.DetalhesCorridaTaxistaService;
import br.com.tortetra.taxi.drivermachine.servico.LogCorridaService;
import br.com.tortetra.taxi.drivermachine.servico.NotificarRecebimentoPushService;
import br.com.tortetra.taxi.drivermachine.servico.core.ICallback;
import br.com.tortetra.taxi.drivermachine.servico.mensageria.ListaMensagensService;
import br.com.tortetra.taxi.drivermachine.taxista.CorridasActivity;
import br.com.tortetra.taxi.drivermachine.taxista.DetalhesCorridaActivity;
import br.com.tortetra.taxi.drivermachine.taxista.LoginTaxistaActivity;
import br.com.tortetra.taxi.drivermachine.taxista.MainTaxistaActivity;
import br.com.tortetra.taxi.drivermachine.taxista.msgs.MensagensActivity;
import br.com.tortetra.taxi.drivermachine.util.ConfiguracaoTaxistaUtil;
import br.com.tortetra.taxi.drivermachine.util.CrashUtil;
import br.com.tortetra.taxi.drivermachine.util.ManagerUtil;
import br.com.tortetra.taxi.drivermachine.util.Util;
import br.com.tortetra.taxi.drivermachine.util.location.TrajetoManager;

import java.io.Serializable;
import java.util.LinkedList;

/**
 * Process-wide singleton obtained through getInstance. Its state (receiver list, setup objects,
 * polling binding, wake lock) is shared by every caller, so a change made through one screen is
 * seen by all the others.
 */
public class MessageController {

    /**
     * Created lazily on the first getInstance call and never replaced afterwards.
     */
    private static MessageController instance;
    /**
     * Tag passed to PowerManager when the wake lock is created in aquireWakeLock.
     */
    private static final String POWER_WAKELOCK_NAME = "br.com.tortetra.wakeLock";
    /**
     * Notification ID used by notificationOperacaoCredito when no open activity can show the
     * credit dialog instead.
     */
    private final int NOTIFICACAO_OPERACAO_CREDITO = 10;

    /**
     * Loaded once in getInstance. Read for the driver ID and the free state, and set to LIVRE when
     * a ride is cancelled while the app is in the background.
     */
    private TaxiSetupObj taxistaObj;
    /**
     * Loaded once in getInstance and updated in place by atualizarPersistenciaSolicitacao and by
     * recarregarDadosCorrida, so it always holds the latest known state of the current request.
     */
    private SolicitacaoSetupObj solObj;
    /**
     * Ordered receiver list. Activities sit at the front and other receivers at the back, and
     * callClient walks it in that order, stopping at the first receiver that reports the event as
     * handled.
     */
    private LinkedList<IMessageReceiver> clientReceiver = new LinkedList<>();
    /**
     * Static and volatile, so one wake lock is shared across instances and its null check in
     * aquireWakeLock sees the latest assignment.
     */
    private static volatile PowerManager.WakeLock powerLockStatic;
    /**
     * One-shot listener: newFcmTokenArrived calls it once and then clears it.
     */
    private IMessageReceiver newTokenReceiver;
    /**
     * Always the application context, set in getInstance, so the singleton holds no reference to a
     * short-lived activity.
     */
    private Context context;

    // POLLING SERVICE
    private PollingService pollingService;
    /**
     * Created lazily in startPollingServices and reused by the bind, unbind and stop calls, so all
     * of them refer to the same service intent.
     */
    private Intent intentPollingService;
    /**
     * Receives the binder from bindService. pollingService is only filled when the binder is the
     * polling service's own binder type; any other binder leaves it unchanged.
     */
    private ServiceConnection mConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName className, IBinder binder) {
            if (binder instanceof ControlPollingService.ControlePollingBinder) {
                pollingService = ((ControlPollingService.ControlePollingBinder) binder).getService();
            }
        }

        public void onServiceDisconnected(ComponentName className) {
        }
    };

    // Finalização de corridas
    private Intent intentFinalizacaoCorridasService;

    /**
     * Private so that instances only come from getInstance, which fills the fields right after
     * construction.
     */
    private MessageController() {
    }

    /**
     * Synchronized so that two threads calling at once cannot create two instances. Only the first
     * call's context is used to load the setup objects; the context passed on later calls is
     * ignored.
     */
    public static synchronized MessageController getInstance(Context context) {
        if (instance == null) {
            instance = new MessageController();
            instance.taxistaObj = TaxiSetupObj.carregar(context);
            instance.solObj = SolicitacaoSetupObj.carregar(context);
            instance.context = context.getApplicationContext();
        }
        return instance;
    }

    // CONTROLE DA CHAMADA DE TELAS
    public void addClientReceiver(IMessageReceiver receiver) {
        // clientReceiver is initialized at declaration, so this branch only matters if the field
        // is ever set to null.
        if (clientReceiver == null)
            clientReceiver = new LinkedList<>();

        // Duplicate registrations are ignored. An Activity goes to the head and is offered events
        // before services and other receivers; the most recently added Activity comes first.
        if (!clientReceiver.contains(receiver)) {
            if (receiver instanceof Activity) {
                clientReceiver.addFirst(receiver);
            } else {
                clientReceiver.addLast(receiver);
            }
        }
    }

    /**
     * Removing a receiver that was never added leaves the list as it is.
     */
    public void removeClientReceiver(IMessageReceiver receiver) {
        if (clientReceiver == null)
            return;

        clientReceiver.remove(receiver);
    }

    /**
     * True when any registered receiver implements IStatusChangeReceiver, whether or not it is
     * visible.
     */
    private boolean isExistStatusChangeReceiver() {
        if (clientReceiver != null) {
            for (IMessageReceiver rx : clientReceiver) {
                try {
                    if (rx instanceof IStatusChangeReceiver) {
                        return true;
                    }
                } catch (Exception ex) {
                    CrashUtil.logException(ex);
                }
            }
        }
        return false;
    }

    /**
     * Only the first receiver that is both an IStatusChangeReceiver and a BaseFragmentActivity
     * decides the result; later matches are never checked. For example, if the first match is in
     * the background, this returns false even when a second match is in the foreground.
     */
    private boolean isExistStatusChangeReceiverForeground() {
        if (clientReceiver != null) {
            for (IMessageReceiver rx : clientReceiver) {
                try {
                    if (rx instanceof IStatusChangeReceiver
                            && rx instanceof BaseFragmentActivity) {
                        return !((BaseFragmentActivity) rx).isBackground();
                    }
                } catch (Exception ex) {
                    CrashUtil.logException(ex);
                }
            }
        }
        return false;
    }

    /**
     * Used by notificarCliente so that new ride lists open a screen only when no request screen is
     * already registered.
     */
    public boolean isExistSolicitacaoReceiver() {
        if (clientReceiver != null) {
            for (IMessageReceiver rx : clientReceiver) {
                try {
                    if (rx instanceof ISolicitacaoReceiver) {
                        return true;
                    }
                } catch (Exception ex) {
                }
            }
        }
        return false;
    }

    /**
     * Decides whether a chat push goes to a registered chat screen or falls back to a popup or a
     * notification.
     */
    private boolean isExistChatReceiver() {
        if (clientReceiver != null) {
            for (IMessageReceiver rx : clientReceiver) {
                try {
                    if (rx instanceof IChatReceiver) {
                        return true;
                    }
                } catch (Exception ex) {
                }
            }
        }
        return false;
    }

    /**
     * Support-point pushes and taxi position results reach receivers only when this returns true.
     */
    private boolean isExistPontoApoioReceiver() {
        if (clientReceiver != null) {
            for (IMessageReceiver rx : clientReceiver) {
                try {
                    if (rx instanceof IPontoApoioReceiver) {
                        return true;
                    }
                } catch (Exception ex) {
                }
            }
        }
        return false;
    }

    /**
     * Used by notificationMessageAlertArrived to choose between an in-app dialog and a stored
     * message with a popup or notification.
     */
    private boolean isExistAnyReceiver() {
        return clientReceiver != null && clientReceiver.size() > 0;
    }

    // LISTENERS
    public void newFcmTokenArrived(TxmFirebaseMessagingService.FcmToken token) {
        // The receiver is cleared after the first token, so a later token reaches no one until
        // setSingleUseNewTokenReceiver is called again.
        if (newTokenReceiver != null) {
            newTokenReceiver.notificationCallback(token);
            newTokenReceiver = null;
        }
    }

    /**
     * Replaces any receiver still waiting, so only the latest caller is notified.
     */
    public void setSingleUseNewTokenReceiver(IMessageReceiver token) {
        this.newTokenReceiver = token;
    }

    /**
     * Chooses where a chat push goes. With the message screen flag false, a notification is always
     * shown. Otherwise a chat receiver takes it; failing that, the message screen is opened if
     * popups are enabled; failing that, a notification is built from the pushed text or, if the
     * text is empty, from the last message fetched from the server.
     */
    public void notificationMessageFromGCMArrived(Context c, PushPayloadObj p, boolean isTelaMensagemAberta) {
        final PreferencesObj preferences = PreferencesObj.getInstance(c);

        if (!isTelaMensagemAberta) {
            showChatNotification(p);
        }
        else {
            if (isExistChatReceiver()) {
                callClient(p, true);
            } else if (preferences.isPopupMessages()) {
                bringMessageActivityToFront(p);
            } else {
                if (!Util.ehVazio(p.getMessage())) {
                    showChatNotification(p);
                } else {

                    // Fetching needs both the message sequence and the conversation ID; without
                    // them nothing is shown.
                    if (!Util.ehVazio(p.getMensagemWAJson().sq) && !Util.ehVazio(p.getConversaId())) {
                        getShowChatNotification(p);
                    }

                }
            }
        }
    }

    /**
     * Asynchronous: the notification is built in the service callback, not on return. The last
     * element of the returned array is shown and marked as not sent by this user.
     */
    private void getShowChatNotification(PushPayloadObj payLoad) {
        ListaMensagensService listaMensagensService = new ListaMensagensService(context, new ICallback() {
            @Override
            public void callback(String erro, Serializable resposta) {

                if (resposta != null) {
                    ListaMensagensObj mensagensObj = (ListaMensagensObj) resposta;

                    // An empty or failed response shows nothing.
                    if (mensagensObj.isSuccess() && mensagensObj.getResponse().length > 0) {
                        MensagemJson msg = mensagensObj.getResponse()[mensagensObj.getResponse().length - 1];
                        msg.eu = false;
                        PushPayloadObj pushObj = new PushPayloadObj();
                        pushObj.setConversaId(payLoad.getConversaId());
                        pushObj.setSolicitacaoId(payLoad.getSolicitacaoId());
                        pushObj.setMensagemWAJson(msg);
                        pushObj.setMessage(msg.tx);

                        // Passing true makes tapping the notification open the message screen for
                        // this conversation.
                        showChatNotification(pushObj, true);
                    }

                }
            }
        });

        ListaMensagensObj request = new ListaMensagensObj();

        request.setConversa_id(payLoad.getConversaId());
        request.setTaxista_id(taxistaObj.getTaxistaID());
        request.setSolicitacaoId(payLoad.getSolicitacaoId());

        // sq must be a decimal integer string, or Integer.valueOf throws. The request asks for
        // messages after sq minus one, so the pushed message itself is included: for sq "42",
        // ultima is "41".
        int sequencia = Integer.valueOf(payLoad.getMensagemWAJson().sq);
        request.setUltima(String.valueOf(sequencia - 1));

        // The fetch runs without a progress indicator, since no screen may be open.
        listaMensagensService.setShowProgress(false);
        listaMensagensService.enviar(request);
    }

    /**
     * Support-point pushes update the stored queue data and only reach a support-point receiver.
     * All other pushes may raise a plain notification, depending on the event type and on whether
     * a status screen is in the foreground.
     */
    public void notificationFromGCMArrived(Context c, PushPayloadObj p) {
        if (PushObjFactory.isPontoApoioPush(p)) {
            UltimaPosicaoSetupObj ultimaPosicao = UltimaPosicaoSetupObj.carregar(c);
            // On leaving the point, the point name, queue position and penalty text are all
            // cleared; otherwise only the point and queue position are replaced, and any penalty
            // text is kept.
            if (p.isPASaida()) {
                ultimaPosicao.setPontoApoio("");
                ultimaPosicao.setPosicaoFilaPA("");
                ultimaPosicao.setTextoPunicao("");
            } else {
                ultimaPosicao.setPontoApoio(p.getPontoApoio());
                ultimaPosicao.setPosicaoFilaPA(p.getPosicaoFila());
            }
            ultimaPosicao.salvarMensageriaPALogs(c);

            if (isExistPontoApoioReceiver()) {
                callClient(p);
            }
        } else {
            // True when no status-change screen is in the foreground, meaning the driver cannot
            // see the update on screen.
            boolean bringToFront = !isExistStatusChangeReceiverForeground();
            String notificationText = getPushNotificationText(p);

            // For event type "1", a push with status GCM_STATUS_SOLICITACAO_AGUARDANDO_ACEITE
            // never raises a notification here. Other statuses notify with ID 1 only when no
            // status screen is in the foreground.
            if ("1".equals(p.getTipoEvento())) {

                String statusPush = p.getStatus();
                if (!GCMConstants.GCM_STATUS_SOLICITACAO_AGUARDANDO_ACEITE.equals(statusPush)) {
                    // Se fora de primeiro plano, mostrar notificação

                    if (bringToFront && notificationText != null && !Util.ehVazio(notificationText)) {

                        showNotification(p.getMessage(), 1);
                    }
                }
            } else {
                // Mostrar notificação em caso de eventos diferentes
                if (notificationText != null
                    && !Util.ehVazio(notificationText)) {
                    // Any other event type notifies with ID 2 whenever there is text, even when a
                    // status screen is visible.
                    showNotification(notificationText, 2);
                }
            }
        }
    }

    /**
     * Returns null, which suppresses the notification, when the push reports AGUARDANDO_ACEITE but
     * the stored request is already ACEITO or EM_ANDAMENTO, so a late push cannot override a newer
     * local state.
     */
    private String getPushNotificationText(PushPayloadObj p) {
        try {
            String lastStatus = solObj.getSolicitacao().getStatusSolicitacao().getStatus();
            String statusPush = p.getStatus();

            if (StatusSolicitacaoEnum.AGUARDANDO_ACEITE.getData().equals(statusPush)) {
                if (StatusSolicitacaoEnum.ACEITO.getData().equals(lastStatus)
                        || StatusSolicitacaoEnum.EM_ANDAMENTO.getData().equals(lastStatus)) {
                    return null;
                }
            }

            return p.getMessage();
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Opens the message screen for the pushed conversation from the application context; NEW_TASK
     * is needed because the start does not come from an activity.
     */
    private void bringMessageActivityToFront(PushPayloadObj p) {
        Util.dlog("TRAZER TELA DE MENSAGENS PRA FRENTE");
        Intent intent = new Intent(context, MensagensActivity.class);
        intent.putExtra("br.com.tortetra.drivermachine", new Conversa(p));
        intent.putExtra("br.com.tortetra.drivermachine.message_chat_push", Boolean.TRUE);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The pushed text, if any, is passed as an extra. It is omitted when p is null, as on the
     * reload error path.
     */
    private void bringMainTaxistaActivityToFront(PushPayloadObj p) {
        Util.dlog("TRAZER APP PRA FRENTE");
        Intent intent = new Intent(context, MainTaxistaActivity.class);
        intent.putExtra("br.com.tortetra.drivermachine.MainTaxistaActivity", true);

        if (p != null) {
            intent.putExtra("br.com.tortetra.drivermachine.message_chat_push", p.getMessage());
        }

        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * dadosAlterados asks the details screen to show its changed-destination alert, and titulo
     * carries the changed-order text produced by verificarDadoOsAlterado.
     */
    private void bringDetalhesCorridaActivityToFront(boolean dadosAlterados, String titulo) {
        Intent intent = new Intent(context, DetalhesCorridaActivity.class);
        intent.putExtra("INTENT_EXIBIR_ALERTA_DESTINO_ATUAL_ALTERADO", dadosAlterados);
        intent.putExtra("INTENT_DADOS_OS_ALTERADO", titulo);

        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void showChatNotification(PushPayloadObj p) {
        showChatNotification(p, false);
    }

    /**
     * Builds a high-priority chat notification. With abrirMensagens, tapping opens the
     * conversation; otherwise the content intent names no component.
     */
    public void showChatNotification(PushPayloadObj p, boolean abrirMensagens) {
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        String mText = "";
        // An empty pushed text uses a generic new-message string; otherwise the sender name from
        // the message JSON prefixes the text.
        if (Util.ehVazio(p.getMessage())) {
            mText = context.getString(R.string.novaMensagemNotif);
        } else {
            mText = p.getMensagemWAJson().au + ": " + p.getMessage();
        }
        String mTitle = context.getResources().getString(R.string.app_name);

        PendingIntent resultPendingIntent = null;
        if (abrirMensagens) {
            Intent resultIntent = new Intent(context, MensagensActivity.class);
            resultIntent.putExtra("br.com.tortetra.drivermachine", new Conversa(p));
            resultIntent.putExtra("br.com.tortetra.drivermachine.message_chat_push", Boolean.TRUE);
            resultIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            // Request code 0 with FLAG_UPDATE_CURRENT means a newer chat notification replaces the
            // extras of the previous pending intent instead of creating a second one.
            resultPendingIntent = PendingIntent.getActivity(context, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT | ManagerUtil.getSafeImmutableFlag());
        } else {
            Intent resultIntent = new Intent();
            resultPendingIntent = PendingIntent.getActivity(context, 0, resultIntent, ManagerUtil.getSafeImmutableFlag());
        }

        // The small icon follows the configured vehicle type: executive car or motorcycle, with
        // the taxi icon as the default.
        int iconUsed = R.drawable.ic_taxi_white_24;
        if (Util.isTaxiExecutivo(context))
            iconUsed = R.drawable.ic_carro_white_24;
        else if (Util.isMotoTaxi(context))
            iconUsed = R.drawable.ic_moto_machine_white_24;

        NotificationCompat.Builder notif = new NotificationCompat.Builder(context, Util.NOTIFICATION_CHANNEL_ID)
                .setContentTitle(mTitle)
                .setTicker(mText)
                .setContentText(mText)
                .setPriority(Notification.PRIORITY_HIGH)
                .setSmallIcon(iconUsed)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher))
                .setStyle(new NotificationCompat.BigTextStyle().bigText(mText))
                .setWhen(System.currentTimeMillis())
                .setDefaults(Notification.DEFAULT_LIGHTS | Notification.DEFAULT_VIBRATE)
                .setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.whatsapp_notification))
                .setAutoCancel(true)
                .setContentIntent(resultPendingIntent);


        // Chats outside a ride use ID 6 and chats tied to a request use ID 2, so each kind keeps a
        // single notification that later pushes replace.
        if (Util.ehVazio(p.getSolicitacaoId()))
            mNotificationManager.notify(6, notif.build());
        else
            mNotificationManager.notify(2, notif.build());

    }

    /**
     * ID 4 is cancelled before being posted again, so the pending-rides notification reappears as
     * new rather than updating silently.
     */
    public void showPendentesNotification() {
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.cancel(4);

        Intent resultIntent = new Intent(context, CorridasActivity.class);
        // Asks the rides screen to open on the pending tab.
        resultIntent.putExtra("mostrar_aba_padrao", TipoCorridaEnum.PENDENTES.getID());
        PendingIntent resultPendingIntent = PendingIntent.getActivity(
                context,
                0,
                resultIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | ManagerUtil.getSafeImmutableFlag()
        );

        String mTitle = context.getResources().getString(R.string.app_name);
        String mText = Util.getDynamicString(context, R.string.notificacao_pendencia);

        int iconUsed = R.drawable.ic_taxi_white_24;
        if (Util.isTaxiExecutivo(context))
            iconUsed = R.drawable.ic_carro_white_24;
        else if (Util.isMotoTaxi(context))
            iconUsed = R.drawable.ic_moto_machine_white_24;

        NotificationCompat.Builder notif = new NotificationCompat.Builder(context, Util.NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(iconUsed)
                .setContentTitle(mTitle)
                .setTicker(mText)
                .setContentText(mText)
                .setPriority(Notification.PRIORITY_HIGH)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher))
                .setStyle(new NotificationCompat.BigTextStyle().bigText(mText))
                .setWhen(System.currentTimeMillis())
                .setDefaults(Notification.DEFAULT_LIGHTS | Notification.DEFAULT_VIBRATE)
                .setAutoCancel(true)
                .setContentIntent(resultPendingIntent);

        mNotificationManager.notify(4, notif.build());
    }

    /**
     * Removes the notification posted by showPendentesNotification under the same ID 4.
     */
    public void hidePendentesNotification() {
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.cancel(4);
    }

    /**
     * Delegates to Util with the caller's ID, so a repeated ID replaces the earlier notification.
     */
    public void showNotification(String message, int notificationId) {
        Util.showNotification(context, message, notificationId);
    }

    ////////// NOVA MENSAGERIA  //////////

    private void atualizarPersistenciaSolicitacao(Object obj) {
        // Merges a polling result into the stored request so that the checks in notificarCliente
        // read the updated status.
        solObj.updateFromStatusCorrida(context, obj);
    }

    /**
     * Synchronized so that polling results are processed one at a time against the shared request
     * state. The order is: new ride lists for a free driver, then taxi position filtering, then
     * persistence, then request status handling while in the background, then ride lists on a
     * locked screen, and finally delivery to receivers.
     */
    private synchronized void notificarCliente(Object obj) {

        boolean isScreenLock = ManagerUtil.isTelaBloqueada(context);
        boolean hasCorridaAceita = !Util.ehVazio(solObj.getSolicitacaoID());
        // Whether the polled object is a ride list. It drives both the free-driver branch and the
        // background branch below.
        boolean isCorridasDisponiveis = obj instanceof CorridasDisponiveisObj;
        // Read once at the start so that the overlay decision below uses a single value.
        boolean hasSystemOverlayPermission = ManagerUtil.hasSystemOverlayPermission(context.getApplicationContext());

        //Tratar corrida disponivel
        if (isCorridasDisponiveis && taxistaObj.isLivre() && !isExistSolicitacaoReceiver()) {

            try {

                // Verificar se não brincaram com o retorno
                CorridasDisponiveisObj _obj = (CorridasDisponiveisObj) obj;
                if (_obj.getResponse() == null
                        || _obj.getResponse().getDisponiveis() == null
                        || _obj.getResponse().getDisponiveis().length == 0)
                    return;

                // The driver's configuration decides whether the acceptance screen may be shown as
                // an overlay.
                ConfiguracaoTaxistaSetupObj configuracaoTaxista = ConfiguracaoTaxistaSetupObj.carregar(context.getApplicationContext());

                // Setar variável estática para ser usada no manipulador de status
                CorridasDisponiveisService.setCorridasDisponiveis(_obj);

                // The floating widget needs the reskinned acceptance screen enabled, overlay
                // permission and an unlocked screen. If any of these is missing, the main screen
                // is launched instead.
                if (configuracaoTaxista.isReskinTelaAceite()
                        && hasSystemOverlayPermission
                        && !isScreenLock) {

                    Intent intent = new Intent(context.getApplicationContext(), FloatingWidgetService.class);
                    context.getApplicationContext().startService(intent);
                }
                else {
                    // Se não consegue exibir no overlay, mostrar a tela normalmente

                    Intent intent = new Intent(context.getApplicationContext(), MainTaxistaActivity.class);

                    // Setar variável estática para ser usada no manipulador de status
                    CorridasDisponiveisService.setCorridasDisponiveis(_obj);

                    // Clearing the task restarts the main screen as the launcher root, so it shows
                    // the stored ride list.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    intent.setAction(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    context.getApplicationContext().startActivity(intent);
                }
            } catch (Exception ex) {
                CrashUtil.log(Log.getStackTraceString(ex));
                CrashUtil.logException(ex);
            }

            return;
        }

        // Posição de táxi só interessa se houver observer de ponto de apoio
        if (obj instanceof TaxiPosicaoObj && !isExistPontoApoioReceiver()) {
            return;
        }

        // Computed before persistence and reused for the status branch below.
        boolean bringToFront = !isExistStatusChangeReceiverForeground();

        // Must run before the status checks, since they read the request state that this call
        // updates.
        atualizarPersistenciaSolicitacao(obj);

        if (obj instanceof StatusCorridaTaxistaObj) {

            // A queued next request that was cancelled is removed and saved, and the driver is
            // told who cancelled it with notification ID 5 and a sound.
            if (solObj.getSolicitacaoEspera() != null && solObj.getSolicitacaoEspera().isCancelada()) {

                String situacaoPassageiro = Util.getDynamicString(context, ResponsavelCancelamentoEnum.getDescricao(context, solObj.getSolicitacaoEspera().getResponsavelCancelamento()));
                solObj.setSolicitacaoEspera(null);
                solObj.salvarSolicitacaoEspera(context);
                String mensagem = Util.getDynamicString(context, R.string.proxima_solicitacao_cancelada);
                String subtitulo = Util.getDynamicString(context, R.string.pessoa_cancelou_proxima_solicitacao, situacaoPassageiro);
                Util.showNotification(context, mensagem, subtitulo, 5);
                ManagerUtil.callTaxiSound(context);
            }

            // fora de primeiro plano: tratar cancelamento e trazer a tela principal
            if (bringToFront) {

                StatusCorridaTaxistaObj statusObj = (StatusCorridaTaxistaObj) obj;
                String status = "";
                boolean finalizarNotificacao = false;

                // The status is read only for the stored request ID, so updates about other
                // requests leave status empty.
                if (statusObj.isSuccess() && statusObj.getResponse() != null && statusObj.getResponse().getSolicitacao(solObj.getSolicitacaoID()) != null)
                    status = statusObj.getResponse().getSolicitacao(solObj.getSolicitacaoID()).getStatusSolicitacao_status();

                finalizarNotificacao = "C".equals(status);

                if (statusObj.isSuccess()
                        && !finalizarNotificacao)
                    return;

                // Status "C" is handled as a cancellation: the flags are reset and saved, the
                // configuration is refreshed, the driver is set free, a status poll is triggered
                // right away, and the stored route for the request is cleared.
                if ("C".equals(status)) {
                    solObj.setCanceladaPeloTaxista(false);
                    solObj.setShowAppReview(true);
                    solObj.salvar(context);
                    Util.dlog("CLIENTE/CENTRAL CANCELOU ----  BRING TO FRONT");
                    ManagerUtil.callTaxiSound(context);
                    ConfiguracaoTaxistaUtil.forceUpdate(context, null);
                    taxistaObj.setStatus(StatusTaxiEnum.LIVRE);

                    if(getPollingService() != null){
                        getPollingService().callServiceStatusNow();
                    }

                    TrajetoManager.getInstance(context).limparTrajeto(solObj.getSolicitacaoID());
                    MainTaxistaActivity.setRedirectAutorizacao(context, false);
                }

                // recontextualizacao is set before the start so the main screen can read it when
                // it opens.
                Intent actionIntent = new Intent(context.getApplicationContext(), MainTaxistaActivity.class);
                MainTaxistaActivity.recontextualizacao = true;
                actionIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.getApplicationContext().startActivity(actionIntent);
                return;
            }
        }

        // Tratar corrida retornada pelo polling e app está rodando em background
        if (isScreenLock && isCorridasDisponiveis && !ManagerUtil.isApplicationInForeground(context)) {

            try {

                // Verificar se não brincaram com o retorno
                CorridasDisponiveisObj _obj = (CorridasDisponiveisObj) obj;
                if (_obj.getResponse() == null
                        || _obj.getResponse().getDisponiveis() == null
                        || _obj.getResponse().getDisponiveis().length == 0)
                    return;

                Intent intent;
                if (hasCorridaAceita)
                    intent = new Intent(context.getApplicationContext(), DetalhesCorridaActivity.class);
                else
                    intent = new Intent(context.getApplicationContext(), MainTaxistaActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                context.getApplicationContext().startActivity(intent);
            } catch (Exception ex) {
                CrashUtil.log(Log.getStackTraceString(ex));
                CrashUtil.logException(ex);
            }
        }

        // Reached by every object not handled above, including successful status updates while a
        // status screen is in the foreground.
        callClient(obj);
    }

    private void callClient(Object obj) {
        callClient(obj, false);
    }

    /**
     * Offers obj to receivers in list order and stops at the first that returns true. With
     * paraChat, only chat receivers are asked. A receiver that throws is skipped and the walk
     * continues.
     */
    private void callClient(Object obj, boolean paraChat) {
        if (clientReceiver != null) {
            for (IMessageReceiver rx : clientReceiver) {
                try {
                    if (paraChat) {
                        if (rx instanceof IChatReceiver) {
                            if (rx.notificationCallback(obj)) {
                                return;
                            }
                        }
                    } else {
                        if (rx.notificationCallback(obj)) {
                            return;
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            if (obj instanceof CorridasDisponiveisObj) {
                CorridasDisponiveisObj corridasDisponiveisObj = (CorridasDisponiveisObj) obj;

                if (corridasDisponiveisObj.isSuccess() && corridasDisponiveisObj.getResponse().getDisponiveis() != null) {
                    int quantidade = corridasDisponiveisObj.getResponse().getDisponiveis().length;
                }
            }
        }
    }
    ////////// NOVA MENSAGERIA  //////////

    public void notificationFromPollingArrived(Object obj) {
        // Before the normal flow, a status result whose checksum for the stored request differs
        // from the saved checksum triggers a reload of the ride details.
        if (obj instanceof StatusCorridaTaxistaObj) {
            StatusCorridaTaxistaObj notificationResult = (StatusCorridaTaxistaObj) obj;
            // Loaded again from storage rather than taken from solObj, so the comparison uses the
            // saved checksum.
            SolicitacaoSetupObj lastSolicitacaoSetup = SolicitacaoSetupObj.carregar(context);

            if (notificationResult.isSuccess() && notificationResult.getResponse() != null) {
                StatusCorridaTaxistaObj.StatusCorridaJson resp = notificationResult.getResponse().getSolicitacao(lastSolicitacaoSetup.getSolicitacaoID());

                // Finished or cancelled requests and empty checksums on either side never trigger
                // a reload, and equal checksums mean no change.
                if (resp != null
                        && !StatusSolicitacaoEnum.FINALIZADO.getData().equalsIgnoreCase(lastSolicitacaoSetup.getSolicitacao().getStatusSolicitacao().getStatus())
                        && !StatusSolicitacaoEnum.CANCELADO.getData().equalsIgnoreCase(lastSolicitacaoSetup.getSolicitacao().getStatusSolicitacao().getStatus())
                        && !Util.ehVazio(lastSolicitacaoSetup.getChecksum())
                        && !Util.ehVazio(resp.getChecksum())
                        && !lastSolicitacaoSetup.getChecksum().equals(resp.getChecksum())) {
                    lastSolicitacaoSetup.setDatasetChanged(true);
                    recarregarDadosCorrida(context);
                }
                notificationResult.getResponse().getSolicitacao(lastSolicitacaoSetup.getSolicitacaoEsperaID());
            }
        }

        // Every polling result, whether it triggered a reload or not, then goes through
        // notificarCliente.
        notificarCliente(obj);

    }

    // POLLING SERVICE - Gerenciamento
    public ControlPollingService getPollingService() {
        // Non-null only after mConnection has received the polling binder and before
        // doUnbindPollingServices clears it.
        if (pollingService != null) {
            return (ControlPollingService) pollingService;
        }

        return null;
    }

    /**
     * The service is started as a foreground service before binding, so it keeps running when the
     * binding is dropped; the bind then supplies pollingService.
     */
    private void startPollingServices() {
        if (intentPollingService == null)
            intentPollingService = new Intent(context, ControlPollingService.class);

        ContextCompat.startForegroundService(context, intentPollingService);
        doBindPollingServices();
    }

    /**
     * Each step swallows its own exception, so a failed unbind does not prevent the stop. Calling
     * this before the service was ever started is also absorbed.
     */
    private void stopPollingServices() {
        try {
            doUnbindPollingServices();
        } catch (Exception ex) {
        }

        try {
            context.stopService(intentPollingService);
        } catch (Exception ex) {
        }
    }

    private void doBindPollingServices() {
        // BIND_AUTO_CREATE creates the service if it is not running yet; the binder arrives later
        // through mConnection, not on return.
        context.bindService(intentPollingService, mConnection, Context.BIND_AUTO_CREATE);
    }

    private void doUnbindPollingServices() {
        // An unbind reaches no onServiceDisconnected, so the stopped service is dropped here.
        pollingService = null;
        try {
            context.unbindService(mConnection);
        } catch (Exception ex) {
        }
    }

    /**
     * The wake lock is taken before polling starts so the CPU stays awake for the service's work.
     */
    public void iniciarServicos() {

        aquireWakeLock();
        startPollingServices();
    }

    private void aquireWakeLock() {

        // The lock is created once per process and then reused by every instance.
        if (powerLockStatic == null) {
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            powerLockStatic = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, POWER_WAKELOCK_NAME);
            // The lock is reference counted, but acquire is only called when it is not held, so at
            // most one count is ever taken and a single release frees it.
            powerLockStatic.setReferenceCounted(true);
        }

        if (!powerLockStatic.isHeld())
            powerLockStatic.acquire();
    }

    /**
     * Reverses iniciarServicos: unbinds and stops polling, cancels all notifications, then
     * releases the wake lock.
     */
    public void pararServicos() {
        stopPollingServices();
        ManagerUtil.cancelAllNotification(context);
        releaseWakeLock();
    }


    private void releaseWakeLock() {

        if (powerLockStatic != null && powerLockStatic.isHeld())
            powerLockStatic.release();
    }

    /**
     * Stops everything and then opens the login screen in a cleared task, so back navigation
     * cannot return to a logged-in screen.
     */
    public void sairApp() {
        pararServicos();
        Intent intent = new Intent(context, LoginTaxistaActivity.class);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    // PUSHES ------------------------------------------------------------------

    public void recarregarDadosCorrida(Context context) {
        FcmConfigObj fcmConfigObj = FcmConfigObj.carregar(context);
        TaxiSetupObj taxistaSetup = TaxiSetupObj.carregar(context);

        DetalhesCorridaTaxistaService servico = new DetalhesCorridaTaxistaService(context, false, (erro, resposta) -> {

            //PEGAR ACTIVITY ATUAL
            DetalhesCorridaActivity detalhesCorridaActivity = null;
            // Takes the first registered details screen, if any, so the change can be shown in it
            // directly.
            for (IMessageReceiver rx : clientReceiver) {
                if (rx instanceof DetalhesCorridaActivity) {
                    detalhesCorridaActivity = (DetalhesCorridaActivity) rx;
                    detalhesCorridaActivity.isPaused();
                    break;
                }
            }

            //BRING TO FRONT DETALHES
            boolean isTratado = false;

            if (resposta != null) {
                DetalhesCorridaTaxistaObj obj = (DetalhesCorridaTaxistaObj) resposta;

                if (obj.isSuccess()) {
                    isTratado = true;

                    // Hash of the old final address: 0 when the desired address is empty. The old
                    // destination is the next address's hash, or the final address hash when there
                    // is no next stop. For example, with no next stop and an empty desired
                    // address, the destination hash is 0.
                    int endereco_desejado_hash_antigo = Util.ehVazio(solObj.getEndereco().getEnderecoDesejado()) ? 0 : solObj.getEndereco().enderecoDesejadoHash();
                    int endereco_destino_antigo = solObj.getProximoEndereco() == null ? endereco_desejado_hash_antigo : solObj.getProximoEndereco().enderecoHash();
                    int endereco_desejado_hash_novo = Util.ehVazio(obj.getResponse().getEnderecoDesejado()) ? 0 : obj.getResponse().enderecoDesejadoHash();
                    int endereco_destino_novo = obj.getResponse().getProximoEndereco() == null ? endereco_desejado_hash_novo : obj.getResponse().getProximoEndereco().enderecoHash();

                    boolean destinoAlterado = false;
                    boolean percursoAlterado = false;
                    String osAlterado = null;

                    // VERIFICAR SE O HASH DO DETALHES DA CORRIDA É DIFERENTE
                    if (StatusSolicitacaoEnum.EM_ANDAMENTO.getData().equals(solObj.getSolicitacao().getStatusSolicitacao().getStatus())
                            && endereco_destino_antigo != endereco_destino_novo) {
                        destinoAlterado = true;
                    } else {
                        // 1 - SE ALGUMA PARADA FOI REMOVIDA OU ADICIONADA
                        int numParadasAntigas = solObj.getSolicitacaoParada() != null ? solObj.getSolicitacaoParada().length : 0;
                        int numParadasNovas = obj.getResponse().getSolicitacao_paradas() != null ? obj.getResponse().getSolicitacao_paradas().length : 0;

                        if (numParadasAntigas != numParadasNovas) {
                            percursoAlterado = true;
                        } else {
                            // 2 - VERIFICA SE ESTÃO NA MESMA ORDEM, ESTÃO COM O MESMO STATUS E, CASO ESTEJAM, O PONTO FOI ALTERADO
                            for (int i = 0; i < numParadasAntigas; i += 1) {
                                if (solObj.getSolicitacaoParada()[i].getStatus().equalsIgnoreCase("A")
                                        && obj.getResponse().getSolicitacao_paradas()[i].getStatus().equalsIgnoreCase("A")
                                        && solObj.getSolicitacaoParada()[i].enderecoHash() != obj.getResponse().getSolicitacao_paradas()[i].enderecoHash()) {
                                    percursoAlterado = true;
                                    break;
                                }
                            }

                            // 3 - CHECAR O PONTO FINAL
                            if (solObj.getEndereco().enderecoDesejadoHash() != obj.getResponse().enderecoDesejadoHash()) {
                                percursoAlterado = true;
                            }
                        }
                    }

                    // Verificação de alteração nos dados da OS
                    // Se a solicitação for uma OS e antes não tinha endereço, mas agora possui, mostra notificação
                    // Se a solicitação for uma OS e antes tinha endereço, mas agora não possui, mostra notificação
                    // Se a solicitação for uma OS e o source da solicitação seja diferente de 'APP'
                    // Se alguma parada foi removida
                    // Se alguma parada foi adicionada
                    // Se alterou o nome do endereço
                    // Se alterou a complemento, observação ou id_externo
                    if (solObj.isEntrega()) {
                        osAlterado = verificarDadoOsAlterado(solObj, obj.getResponse());
                    }

                    solObj.updateFromDetalhesCorrida(context, obj.getResponse());

                    if (!Util.ehVazio(osAlterado)) {

                        ManagerUtil.playSolicitacaoAlterada(context);
                        Util.showNotification(context, context.getString(R.string.alteracaoPedidoTitulo), context.getString(R.string.alteracaoPedidoMensagem), 114);
                        bringDetalhesCorridaActivityToFront(false, osAlterado);

                    } else if (destinoAlterado) {
                        // A visible details screen gets the new details directly. Otherwise the
                        // alert flag is set on it, if present, and the details screen is brought
                        // to the front with the alert.
                        if (detalhesCorridaActivity != null && !detalhesCorridaActivity.isPaused()) {

                            detalhesCorridaActivity.notificationCallback(obj);

                        } else {
                            if (detalhesCorridaActivity != null) {
                                detalhesCorridaActivity.setExibirAlertaDestinoAtualAlterado(true);
                            }
                            bringDetalhesCorridaActivityToFront(true, null);
                        }

                    } else if (percursoAlterado) {

                        // A route change only raises a notification with ID 113 and a sound; no
                        // screen is opened.
                        ManagerUtil.playSolicitacaoAlterada(context);
                        Util.showNotification(context, context.getString(R.string.percursoAlteradoNotificacaoTitulo), context.getString(R.string.percursoAlteradoNotificacaoMensagem), 113);

                    }
                }
            }

            // Only an unhandled result with a non-empty error shows a toast, logs the error and
            // reopens the main screen. A failed response with no error text does nothing.
            if (!isTratado) {
                if (!Util.ehVazio(erro)) {
                    Toast.makeText(context, erro, Toast.LENGTH_SHORT).show();
                    CrashUtil.logException(new Exception(erro));

                    // Erro ao retornar atualização
                    bringMainTaxistaActivityToFront(null);
                }
            }
        });

        // The request uses solObj's request ID, while the token and driver ID come from setups
        // freshly loaded through the given context.
        DetalhesCorridaTaxistaObj requisicao = new DetalhesCorridaTaxistaObj(fcmConfigObj.getToken(), taxistaSetup.getTaxistaID(), solObj.getSolicitacaoID());
        // Forced retry is set before sending so a transient failure does not lose the update.
        servico.setForceRetry(true);
        servico.enviar(requisicao);
    }

    /**
     * Builds a newline-joined list of localized change descriptions: a return address added or
     * removed (requests not made through the app only), stops added or removed, or per-stop field
     * changes when the counts match. An empty string means no change.
     */
    private String verificarDadoOsAlterado(SolicitacaoSetupObj solicitacaoLocal, DetalhesCorridaJson solicitacaoNova) {
        String result = "";

        // Converter para retirada em retirada/entrega
        if (solicitacaoLocal.isEntrega()
                && !solicitacaoLocal.getSolicitacao_via_app()
                && Util.ehVazio(solicitacaoLocal.getEndereco().getEnderecoDesejado())
                && !Util.ehVazio(solicitacaoNova.getEnderecoDesejado())) {

            // result is still empty at this point, so no newline is added before the first entry.
            result += !Util.ehVazio(result) ? "\n" : "";
            result += context.getString(R.string.alteracao_adicao_retorno);
        }
        // Converter retirada/entrega em retirada
        else if (solicitacaoLocal.isEntrega()
                && !solicitacaoLocal.getSolicitacao_via_app()
                && !Util.ehVazio(solicitacaoLocal.getEndereco().getEnderecoDesejado())
                && Util.ehVazio(solicitacaoNova.getEnderecoDesejado())) {

            result += !Util.ehVazio(result) ? "\n" : "";
            result += context.getString(R.string.alteracao_remocao_retorno);
        }

        // A missing stop array counts as no stops, as in the count in recarregarDadosCorrida.
        DetalhesCorridaJson.SolicitacaoParada[] topicosAntigos = solicitacaoLocal.getSolicitacaoParada() != null ? solicitacaoLocal.getSolicitacaoParada() : new DetalhesCorridaJson.SolicitacaoParada[0];
        DetalhesCorridaJson.SolicitacaoParada[] topicosNovos = solicitacaoNova.getSolicitacao_paradas() != null ? solicitacaoNova.getSolicitacao_paradas() : new DetalhesCorridaJson.SolicitacaoParada[0];

        // Only the difference in count is reported. For example, 3 old stops and 1 new stop give
        // the removal text with 2, and the per-stop checks are skipped.
        if (topicosAntigos.length > topicosNovos.length) {
            result += !Util.ehVazio(result) ? "\n" : "";
            result += context.getString(R.string.alteracao_remocao_parada, (topicosAntigos.length - topicosNovos.length));
        } else if (topicosAntigos.length < topicosNovos.length) {
            result += !Util.ehVazio(result) ? "\n" : "";
            result += context.getString(R.string.alteracao_adicao_parada, (topicosNovos.length - topicosAntigos.length));
        } else {
            // Verificar todos os tópicos
            for (int i = 0; i < topicosAntigos.length; i += 1) {
                int ordem = i + 1;
                // Stop numbers are shown only when there is more than one stop; a single stop's
                // changes are listed without a heading.
                boolean numerarEntregas = topicosAntigos.length > 1;
                String paradaTemp = "";

                // verificar endereço, bairro e cidade
                if (topicosAntigos[i].getProcessedEndereco().hashCode() != topicosNovos[i].getProcessedEndereco().hashCode()
                        || topicosAntigos[i].getProcessedBairro().hashCode() != topicosNovos[i].getProcessedBairro().hashCode()
                        || topicosAntigos[i].getProcessedNome_cidade().hashCode() != topicosNovos[i].getProcessedNome_cidade().hashCode()) {
                    paradaTemp += !Util.ehVazio(paradaTemp) ? "\n" : "";
                    paradaTemp += context.getString(R.string.alteracao_endereco);
                }

                // id externo
                if (topicosAntigos[i].getProcessedIdExterno().hashCode() != topicosNovos[i].getProcessedIdExterno().hashCode()) {
                    paradaTemp += !Util.ehVazio(paradaTemp) ? "\n" : "";
                    paradaTemp += context.getString(R.string.alteracao_num_pedido);
                }

                // complemento
                if (topicosAntigos[i].getProcessedComplemento().hashCode() != topicosNovos[i].getProcessedComplemento().hashCode()) {
                    paradaTemp += !Util.ehVazio(paradaTemp) ? "\n" : "";
                    paradaTemp += context.getString(R.string.alteracao_complemento);
                }

                // observação
                if (topicosAntigos[i].getProcessedObservacao().hashCode() != topicosNovos[i].getProcessedObservacao().hashCode()) {
                    paradaTemp += !Util.ehVazio(paradaTemp) ? "\n" : "";
                    paradaTemp += context.getString(R.string.alteracao_observacao);
                }

                // montar o resto
                if (!Util.ehVazio(paradaTemp) && numerarEntregas) {
                    paradaTemp = "<b>" + context.getString(R.string.ordem_entrega, ordem) + "</b>\n" + paradaTemp;
                }
                if (!Util.ehVazio(paradaTemp)) {
                    if (!Util.ehVazio(result))
                        result += "\n" + paradaTemp;
                    else
                        result += paradaTemp;
                }
            }
        }

        return result;
    }

    /**
     * Sends the stored GPX route and ride log for the pushed request; the reply is ignored.
     */
    public void notificationLogRequestArrived(Context context, PushPayloadObj p) {
        String solicitacaoId = p.getSolicitacaoId();

        LogCorridaService logCorridaService = new LogCorridaService(context, new ICallback() {
            @Override
            public void callback(String erro, Serializable resposta) {

            }
        });

        LogCorridaService.LogCorridaObj request = new LogCorridaService.LogCorridaObj();

        request.setUser_id(FcmConfigObj.carregar(context).getToken());
        request.setTaxista_id(TaxiSetupObj.carregar(context).getTaxistaID());
        request.setSolicitacao_id(solicitacaoId);

        String gpxData = TrajetoManager.getInstance(context).getCorridaGPX(solicitacaoId);
        // An empty route or log is replaced by fixed Portuguese text, so the server always
        // receives non-empty fields.
        gpxData = Util.ehVazio(gpxData) ? "Não foi possível obter o arquivo para o trajeto desejado" : gpxData;
        request.setTrajeto_gpx(gpxData);
        String logCorrida = TrajetoManager.getInstance(context).getLogCorrida(solicitacaoId);
        logCorrida = Util.ehVazio(logCorrida) ? "Não foi possível obter o log da corrida desejada" : logCorrida;
        request.setLogCorrida(logCorrida);

        logCorridaService.enviar(request);
    }


    /**
     * Catches Throwable so that a failed configuration refresh cannot crash the push handling; the
     * failure is only logged.
     */
    public void notificationUpdateConfiguracao(Context c, PushPayloadObj p) {
        try {
            ConfiguracaoTaxistaUtil.forceUpdate(c, null);
        } catch (Throwable ex) {
            CrashUtil.log("PUSH - UPDATE CONFIGURACAO");
            CrashUtil.logException(ex);
        }
    }

    /**
     * Shows an alert message. Logged out: it is stored and shown as notification 18. Logged in
     * with receivers: it appears as a dialog in the first receiver that is a Context. Logged in
     * without receivers: it is stored and then shown as a popup on the main screen or as
     * notification 18, depending on preferences.
     */
    public void notificationMessageAlertArrived(Context c, PushPayloadObj p) {

        PreferencesObj preferences = PreferencesObj.getInstance(c);

        TaxiSetupObj taxista = TaxiSetupObj.carregar(c.getApplicationContext());
        if (!taxista.getLogado()) {
            SharedPreferences shared = c.getSharedPreferences("SHARED_PREFS", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = shared.edit();
            editor.putString("PUSH_MESSAGE_KEY", p.getMessage());
            // commit writes synchronously, so the message is on disk before any screen that reads
            // PUSH_MESSAGE_KEY is opened.
            editor.commit();

            Util.showNotification(c, c.getString(R.string.aviso), p.getMessage(), 18);
        } else {
            if (isExistAnyReceiver()) {
                IMessageReceiver receiver = null;
                // Activities are kept at the head of the list, so the dialog goes to the most
                // recently added Activity. If no receiver is a Context, the message is neither
                // shown nor stored.
                for (IMessageReceiver rx : clientReceiver) {
                    if (rx instanceof  Context) {
                        receiver = rx;
                        break;
                    }
                }

                if (receiver != null) {
                    Util.showMessageAviso((Context) receiver, p.getMessage());
                    ManagerUtil.blimblom();
                }
            } else {
                SharedPreferences shared = c.getSharedPreferences("SHARED_PREFS", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = shared.edit();
                editor.putString("PUSH_MESSAGE_KEY", p.getMessage());
                editor.commit();

                if (preferences.isPopupMessages()) {
                    bringMainTaxistaActivityToFront(p);
                } else {
                    Util.showNotification(c, c.getString(R.string.aviso), p.getMessage(), 18);
                }
            }
        }
    }

    /**
     * Acknowledges a ping push by sending its event type back as the push ID; an unsuccessful
     * reply is only logged.
     */
    public void notificationFcmPing(PushPayloadObj p) {
        NotificarRecebimentoPushService servico = new NotificarRecebimentoPushService(context, new ICallback() {
            @Override
            public void callback(String erro, Serializable resposta) {
                if (resposta != null) {
                    NotificarRecebimentoPushService.RetornarPingObj retorno = (NotificarRecebimentoPushService.RetornarPingObj) resposta;

                    if (!retorno.isSuccess()) {
                        CrashUtil.logException(new Exception("Registro de push retornou erro: " + (Util.ehVazio(erro) ? "" : erro)));
                    }
                }
            }
        });

        servico.setForceRetry(true);

        NotificarRecebimentoPushService.RetornarPingObj request = new NotificarRecebimentoPushService.RetornarPingObj();
        request.setPushId(p.getTipoEvento());

        servico.enviar(request);
    }

    /**
     * Makes the polling service fetch rides now instead of waiting for its next cycle; with no
     * bound service, the event is only logged.
     */
    public void notificationCorridaDisponivel() {
        if (getPollingService() != null) {
            try {
                getPollingService().callServiceSolicitacaoNow();
            } catch (Exception ex) {
                CrashUtil.logException(ex);
            }
        } else {
            CrashUtil.logException(new Exception("Erro ao obter pollingService para notificar corrida disponível."));
        }
    }

    /**
     * Triggers an immediate ride status poll, whose result then goes through
     * notificationFromPollingArrived.
     */
    public void notificationUpdateDadosCorrida() {
        if (getPollingService() != null) {
            try {
                getPollingService().callServiceStatusCorridaNow();
            } catch (Exception ex) {
                CrashUtil.logException(ex);
            }
        } else {
            CrashUtil.logException(new Exception("Erro ao obter pollingService para notificar atualização da corrida."));
        }
    }

    /**
     * Handled only while the polling service is bound. Event types "1" to "4" pick the title,
     * text, icon and refund flag, and any other type is ignored. The first open
     * BaseFragmentActivity shows a dialog after 1.5 seconds; if none is registered, a system
     * notification with ID 10 is shown instead.
     */
    public void notificationOperacaoCredito(PushPayloadObj p) {

        if (getPollingService() != null) {
            Float valor = p.getValor();
            String tipoEvento = p.getTipoEvento();
            String textoNotificacao, tituloNotificacao;
            int icone;
            boolean ehEstorno = false;

            // The currency code from the driver's configuration formats the amount in every
            // message.
            String mpaySiglaMoedaUsada = ConfiguracaoTaxistaSetupObj.carregar(context).getSiglaMoeda();

            // RECARGA/CRÉDITO ADICIONADO
            if ("1".equals(tipoEvento)) {
                tituloNotificacao = context.getString(R.string.mpay_push_recarga_titulo);
                textoNotificacao = context.getString(R.string.mpay_push_recarga_mensagem, Util.formatarMoeda(valor, mpaySiglaMoedaUsada));
                icone = R.drawable.ic_creditos_depositados;
            }
            // SAQUE REALIZADO
            else if ("2".equals(tipoEvento)) {
                tituloNotificacao = context.getString(R.string.mpay_push_saque_titulo);
                textoNotificacao = context.getString(R.string.mpay_push_saque_mensagem, Util.formatarMoeda(valor, mpaySiglaMoedaUsada));
                icone = R.drawable.ic_creditos_sacados;
            }
            // ESTORNO DE SALDO REMOVIDO
            else if ("3".equals(tipoEvento)) {
                tituloNotificacao = context.getString(R.string.mpay_push_estorno_titulo);
                textoNotificacao = context.getString(R.string.mpay_push_estorno_mensagem_retirado, Util.formatarMoeda(valor, mpaySiglaMoedaUsada));
                icone = R.drawable.ic_creditos_sacados;
                ehEstorno = true;
            }
            // ESTORNO DE SALDO ADICIONADO
            else if ("4".equals(tipoEvento)) {
                tituloNotificacao = context.getString(R.string.mpay_push_estorno_titulo);
                textoNotificacao = context.getString(R.string.mpay_push_estorno_mensagem_adicionado, Util.formatarMoeda(valor, mpaySiglaMoedaUsada));
                icone = R.drawable.ic_creditos_depositados;
                ehEstorno = true;
            } else {
                return;
            }

            boolean exibirNotificacao = true;
            if (clientReceiver != null) {
                for (IMessageReceiver rx : clientReceiver) {
                    try {
                        if (rx instanceof BaseFragmentActivity) {

                            // Copied into an effectively final local so the lambda can capture it.
                            boolean finalEhEstorno = ehEstorno;

                            // exibir o aviso no painel após 1.5s
                            new Handler().postDelayed(() -> {
                                Context context = (Context) rx;
                                BaseFragmentActivity baseFragmentActivity = (BaseFragmentActivity) rx;
                                // The dialog, sounds and polls happen only if the activity is
                                // still resumed and alive when the delay ends.
                                if (!baseFragmentActivity.isPaused() && !baseFragmentActivity.isFinishing() && !baseFragmentActivity.isDestroyed()) {
                                    CrashUtil.log("Chegou push de crédito.");
                                    getPollingService().callServicePosicaoNow();
                                    getPollingService().callServiceSolicitacaoNow();

                                    Util.showMessageAvisoNovo(context, tituloNotificacao, icone, R.drawable.ic_dialog_red_orange_icon_bg, textoNotificacao, null, context.getString(R.string.fechar), null);

                                    if (finalEhEstorno) {
                                        // this.context is the controller's application context,
                                        // because the local context declared above shadows the
                                        // field.
                                        ManagerUtil.playNotificacaoEstorno(this.context);
                                    } else {
                                        ManagerUtil.playNotificacaoCredito(this.context);
                                    }

                                    // atualizar a barra de crédito
                                    if (rx instanceof MainTaxistaActivity || rx instanceof CorridasActivity) {
                                        // Only the main and rides screens receive the payload,
                                        // posted through the polling service, so they can refresh
                                        // the credit bar.
                                        getPollingService().post(() -> {
                                            rx.notificationCallback(p);
                                        });
                                    }
                                }
                            }, 1500);
                            // Set as soon as an activity is found, so no system notification is
                            // shown even if the delayed check later finds the activity paused.
                            exibirNotificacao = false;
                            break;
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            if (exibirNotificacao) {
                showNotification(textoNotificacao, NOTIFICACAO_OPERACAO_CREDITO);
            }
        } else {
            CrashUtil.logException(new Exception("Erro ao obter pollingService para notificar corrida disponível."));
        }
    }

    /**
     * Opens the insufficient-credits popup only when no ride is accepted, the driver is logged in,
     * and a minimum in-person balance is configured; otherwise nothing happens.
     */
    public void notificationCreditosInsuficientes(PushPayloadObj p) {
        TaxiSetupObj lastSetup = TaxiSetupObj.carregar(context.getApplicationContext());
        boolean hasCorridaAceita = !Util.ehVazio(SolicitacaoSetupObj.carregar(context).getSolicitacaoID());

        Float saldo_minimo_corrida_presencial = ConfiguracaoTaxistaSetupObj.carregar(context).getSaldo_minimo_corrida_presencial();
        // com corrida aceita, não exibir o popup
        if (hasCorridaAceita) {
            return;
        } else {
            if (lastSetup.getLogado() && saldo_minimo_corrida_presencial != null) {
                Intent intent = new Intent(context, CreditosInsuficientesPopupActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.getApplicationContext().startActivity(intent);
            }
        }
    }

    /**
     * Posts an update notification (ID 116) that opens the app's store page when tapped. ID 4,
     * used by the pending-rides notification, is cancelled first.
     */
    public void showAbrirLojaNotification(PushPayloadObj p) {
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        mNotificationManager.cancel(4);

        final String appPackageName = context.getPackageName();
        Intent launchStore;
        try {
            launchStore = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
            launchStore.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Without a store app nothing takes the market scheme, and the browser is used.
            if (launchStore.resolveActivity(context.getPackageManager()) == null) throw new ActivityNotFoundException();

        } catch (ActivityNotFoundException anfe) {
            // In this fallback, the browser page is also opened at once; in both paths,
            // launchStore becomes the notification's target.
            launchStore = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
            launchStore.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(launchStore);
        }

        String mText = "";
        if (Util.ehVazio(p.getMessage())) {
            mText = context.getString(R.string.nova_atualizacao_disponivel);
        } else {
            mText = p.getMessage();
        }

        String mTitle = context.getString(R.string.nova_atualizacao);
        // FLAG_UPDATE_CURRENT with request code 0 makes a repeat push reuse and update the same
        // pending intent.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0, launchStore, PendingIntent.FLAG_UPDATE_CURRENT | ManagerUtil.getSafeImmutableFlag());

        NotificationCompat.Builder notif = new NotificationCompat.Builder(context, Util.NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(mTitle)
                .setTicker(mText)
                .setContentText(mText)
                .setPriority(Notification.PRIORITY_HIGH)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher))
                .setStyle(new NotificationCompat.BigTextStyle().bigText(mText))
                .setWhen(System.currentTimeMillis())
                .setDefaults(Notification.DEFAULT_LIGHTS | Notification.DEFAULT_VIBRATE)
                .setAutoCancel(true)
                .setContentIntent(resultPendingIntent);

        mNotificationManager.notify(116, notif.build());
    }
}
