/*
 * Runs a poll cycle on the main thread through a Handler, and the cycle reposts itself every
 * INTERVALO_MS until onDestroy removes it. Each cycle reloads the saved taxi and request settings,
 * so what gets polled follows their current values. Every request goes through enviar with the
 * progress and error UI turned off. Each non-null reply is forwarded by repassar to
 * MessageController. The binder returns this instance, and post lets callers queue work on the
 * same handler as the cycle.
 */
package br.com.tortetra.taxi.drivermachine.obj.GCM;

import android.Manifest;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import br.com.tortetra.taxi.drivermachine.R;
import br.com.tortetra.taxi.drivermachine.obj.json.CorridasDisponiveisObj;
import br.com.tortetra.taxi.drivermachine.obj.json.StatusCorridaTaxistaObj;
import br.com.tortetra.taxi.drivermachine.obj.json.TaxiPosicaoObj;
import br.com.tortetra.taxi.drivermachine.obj.shared.FcmConfigObj;
import br.com.tortetra.taxi.drivermachine.obj.shared.SolicitacaoSetupObj;
import br.com.tortetra.taxi.drivermachine.obj.shared.TaxiSetupObj;
import br.com.tortetra.taxi.drivermachine.servico.AtualizarStatusTaxistaService;
import br.com.tortetra.taxi.drivermachine.servico.CorridasDisponiveisService;
import br.com.tortetra.taxi.drivermachine.servico.StatusCorridaTaxistaService;
import br.com.tortetra.taxi.drivermachine.servico.TaxiPosicaoService;
import br.com.tortetra.taxi.drivermachine.servico.core.ICallback;
import br.com.tortetra.taxi.drivermachine.servico.core.ServicoCore;
import br.com.tortetra.taxi.drivermachine.util.Util;
import br.com.tortetra.taxi.drivermachine.util.location.TrajetoService;

/**
 * Serviço em primeiro plano do polling: a cada INTERVALO_MS envia o status do taxista e pede as
 * corridas disponíveis (livre), o status de suas corridas (com corrida) e sua posição. Cada
 * resposta vai a MessageController.notificationFromPollingArrived. Enquanto roda, as posições do
 * aparelho vão ao TrajetoService (com a permissão de localização).
 */
public class ControlPollingService extends Service implements PollingService {
    /**
     * The delay is counted from the end of run(), so consecutive cycles start about 15 s apart
     * plus the cycle's own time on the main thread.
     */
    public static final long INTERVALO_MS = 15000;
    private static final int NOTIFICACAO_ID = 7;
    /**
     * The minimum distance passed with this is 0, so only this 5 s time limit spaces the GPS
     * updates.
     */
    private static final long INTERVALO_GPS_MS = 5000;

    private PendingIntent intentTrajeto;
    private boolean rodando;

    private final IBinder binder = new ControlePollingBinder();
    /**
     * Bound to the main looper, so the cycle and any work submitted through post run one after
     * another on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable ciclo = new Runnable() {
        @Override
        public void run() {
            TaxiSetupObj taxi = TaxiSetupObj.carregar(ControlPollingService.this);
            callServiceStatusNow();
            // For example, a taxi that is not free skips this call, and its cycle sends only the
            // status, the position and, if a request id is saved, the ride status.
            if (taxi.isLivre()) callServiceSolicitacaoNow();
            // A blank saved request id means there is no ride to follow, so the ride-status
            // request is skipped.
            if (!Util.ehVazio(SolicitacaoSetupObj.carregar(ControlPollingService.this).getSolicitacaoID())) callServiceStatusCorridaNow();
            callServicePosicaoNow();
            // Reposting at the end keeps exactly one pending copy of the cycle, which
            // removeCallbacks in onDestroy cancels.
            handler.postDelayed(this, INTERVALO_MS);
        }
    };

    public class ControlePollingBinder extends Binder {
        public ControlPollingService getService() {
            return ControlPollingService.this;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Util.getNotificationManager(this);
        // This runs on every start with the same id, so it replaces the ongoing notification
        // instead of adding a second one.
        startForeground(NOTIFICACAO_ID, new NotificationCompat.Builder(this, Util.NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.polling_ativo))
                .setOngoing(true)
                .build());
        // Um novo início (a tela principal aberta de novo) não repete o ciclo em curso.
        if (!rodando) {
            rodando = true;
            handler.post(ciclo);
        }
        // Without fine location permission no GPS updates are requested, but the polling cycle
        // still runs.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // FLAG_UPDATE_CURRENT keeps one PendingIntent across starts, so a later
            // requestLocationUpdates call with it replaces the earlier request instead of adding
            // another. FLAG_MUTABLE lets the system attach the location to the delivered Intent.
            intentTrajeto = PendingIntent.getService(this, 0, new Intent(this, TrajetoService.class),
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
            getSystemService(LocationManager.class).requestLocationUpdates(LocationManager.GPS_PROVIDER, INTERVALO_GPS_MS, 0, intentTrajeto);
        }
        // If the process is killed, START_STICKY has the system recreate the service and call
        // onStartCommand again with a null intent, which this method never reads.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        // Without this removal the handler would keep reposting the cycle after the service is
        // gone.
        handler.removeCallbacks(ciclo);
        // intentTrajeto stays null when the permission was never granted at start, so there are no
        // updates to remove.
        if (intentTrajeto != null) {
            getSystemService(LocationManager.class).removeUpdates(intentTrajeto);
        }
        super.onDestroy();
    }

    @Override
    public void post(Runnable runnable) {
        handler.post(runnable);
    }

    @Override
    public void callServiceSolicitacaoNow() {
        CorridasDisponiveisObj requisicao = new CorridasDisponiveisObj();
        // Each request carries the taxista id and the FCM token as user_id, both reloaded from
        // storage on every call.
        requisicao.setTaxista_id(TaxiSetupObj.carregar(this).getTaxistaID());
        requisicao.setUser_id(FcmConfigObj.carregar(this).getToken());
        enviar(new CorridasDisponiveisService(this, repassar()), requisicao);
    }

    @Override
    public void callServiceStatusCorridaNow() {
        SolicitacaoSetupObj sol = SolicitacaoSetupObj.carregar(this);
        StatusCorridaTaxistaObj requisicao = new StatusCorridaTaxistaObj();
        requisicao.setTaxista_id(TaxiSetupObj.carregar(this).getTaxistaID());
        requisicao.setUser_id(FcmConfigObj.carregar(this).getToken());
        requisicao.setSolicitacao_id(sol.getSolicitacaoID());
        requisicao.setSolicitacao_espera_id(sol.getSolicitacaoEsperaID());
        enviar(new StatusCorridaTaxistaService(this, repassar()), requisicao);
    }

    /**
     * O saldo da resposta fica guardado no TaxiSetupObj antes de a resposta seguir.
     */
    @Override
    public void callServicePosicaoNow() {
        TaxiPosicaoObj requisicao = new TaxiPosicaoObj();
        requisicao.setTaxista_id(TaxiSetupObj.carregar(this).getTaxistaID());
        requisicao.setUser_id(FcmConfigObj.carregar(this).getToken());
        ICallback repassar = repassar();
        enviar(new TaxiPosicaoService(this, (erro, resposta) -> {
            TaxiPosicaoObj posicao = (TaxiPosicaoObj) resposta;
            // The balance is saved only for a successful reply whose response and saldo are both
            // non-null; otherwise the stored balance is left as it was, and the reply is forwarded
            // in either case.
            if (posicao != null && posicao.isSuccess() && posicao.getResponse() != null && posicao.getResponse().getSaldo() != null) {
                TaxiSetupObj taxi = TaxiSetupObj.carregar(this);
                taxi.setSaldoCreditos(posicao.getResponse().getSaldo());
                taxi.salvar(this);
            }
            repassar.callback(erro, resposta);
        }), requisicao);
    }

    @Override
    public void callServiceStatusNow() {
        TaxiSetupObj taxi = TaxiSetupObj.carregar(this);
        enviar(new AtualizarStatusTaxistaService(this, repassar()), new AtualizarStatusTaxistaService.StatusTaxistaObj(
                FcmConfigObj.carregar(this).getToken(), taxi.getTaxistaID(), taxi.getStatus().getData()));
    }

    /**
     * Only non-null replies reach MessageController; the erro argument is not examined here.
     */
    private ICallback repassar() {
        return (erro, resposta) -> {
            if (resposta != null) {
                MessageController.getInstance(this).notificationFromPollingArrived(resposta);
            }
        };
    }

    private void enviar(ServicoCore<?> servico, Object requisicao) {
        // Both flags are turned off before sending, so background polling shows neither a progress
        // indicator nor an error message.
        servico.setShowProgress(false);
        servico.setShowErrorMessage(false);
        servico.enviar(requisicao);
    }
}
