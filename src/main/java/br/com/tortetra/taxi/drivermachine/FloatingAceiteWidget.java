/*
 * Shows an incoming ride request as a full-screen overlay window drawn over other apps, and lets
 * the driver accept or reject it with buttons or a drag slider. The widget registers with
 * MessageController, and each request object reaches notificationCallback. That method reloads the
 * persisted taxi, request and driver setup, filters the request through verificarAptoAceite, and
 * opens the overlay through exibirTelaAceite, which fills the views through getters that read from
 * whichever of the three ride fields tipoCorrida selects. An accept goes out through
 * AceitarCorridaService, whose callback hands the wait, loss or win answer to its handler and then
 * calls doStop, which fades out and removes the window. When enabled, a self-rescheduling
 * countdown closes the overlay once its time runs out.
 */
package br.com.tortetra.taxi.drivermachine;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.tortetra.taxi.drivermachine.databinding.AceiteServiceBinding;
import br.com.tortetra.taxi.drivermachine.databinding.AceiteServiceBindingImpl;
import br.com.tortetra.taxi.drivermachine.obj.GCM.ControlPollingService;
import br.com.tortetra.taxi.drivermachine.obj.GCM.ISolicitacaoReceiver;
import br.com.tortetra.taxi.drivermachine.obj.GCM.MessageController;
import br.com.tortetra.taxi.drivermachine.obj.Rota;
import br.com.tortetra.taxi.drivermachine.obj.enumerator.StatusTaxiEnum;
import br.com.tortetra.taxi.drivermachine.obj.enumerator.TipoCorridaEnum;
import br.com.tortetra.taxi.drivermachine.obj.json.AceitarCorridaObj;
import br.com.tortetra.taxi.drivermachine.obj.json.CorridasDisponiveisObj;
import br.com.tortetra.taxi.drivermachine.obj.json.CorridasPendentesObj;
import br.com.tortetra.taxi.drivermachine.obj.json.CorridasProgramadasObj;
import br.com.tortetra.taxi.drivermachine.obj.json.DetalhesCorridaJson;
import br.com.tortetra.taxi.drivermachine.obj.json.ParadaObj;
import br.com.tortetra.taxi.drivermachine.obj.shared.ConfiguracaoTaxistaSetupObj;
import br.com.tortetra.taxi.drivermachine.obj.shared.FcmConfigObj;
import br.com.tortetra.taxi.drivermachine.obj.shared.PreferencesObj;
import br.com.tortetra.taxi.drivermachine.obj.shared.RejeitarListSetupObj;
import br.com.tortetra.taxi.drivermachine.obj.shared.SolicitacaoSetupObj;
import br.com.tortetra.taxi.drivermachine.obj.shared.TaxiSetupObj;
import br.com.tortetra.taxi.drivermachine.servico.AceitarCorridaService;
import br.com.tortetra.taxi.drivermachine.servico.AvistarCorridaService;
import br.com.tortetra.taxi.drivermachine.servico.core.ICallbackIncompletePost;
import br.com.tortetra.taxi.drivermachine.taxista.DetalhesCorridaActivity;
import br.com.tortetra.taxi.drivermachine.taxista.adapters.RotaAdapter;
import br.com.tortetra.taxi.drivermachine.taxista.adapters.TagsAdapter;
import br.com.tortetra.taxi.drivermachine.util.CrashUtil;
import br.com.tortetra.taxi.drivermachine.util.ManagerUtil;
import br.com.tortetra.taxi.drivermachine.util.Util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Locale;

public class FloatingAceiteWidget implements ISolicitacaoReceiver, View.OnClickListener {
    /**
     * Fade-in and fade-out length in milliseconds; doStop also uses it as the delay before
     * removeView, so the window is removed only after it has faded.
     */
    private int ANIMATION_DURATION = 200;
    /**
     * Milliseconds between countdown ticks in slider mode, short enough for a smooth progress bar;
     * button mode ticks every 500 ms instead.
     */
    private static final int ANIM_DELAY_PROGRESSBAR = 50;
    /**
     * Countdown length in seconds. It is static and exibirTelaAceite overwrites it with the
     * configured wait time, so every instance created afterwards starts with that value rather
     * than 10.
     */
    private static Integer TEMPO_ACEITE_SEGUNDOS = 10;
    /**
     * Slider thresholds: the slider rests at 50 (resetSlide), progress above 95 accepts and
     * progress below 5 rejects.
     */
    private static int PROGRESSO_ACEITE = 95;
    private static int PROGRESSO_RECUSA = 5;
    protected AceitarCorridaService aceitarService = null;
    /**
     * True from an accept tap until the service answers; while it is true, onClick ignores further
     * accept taps.
     */
    private boolean aceitandoCorrida = false;
    private Context ctx;
    private FcmConfigObj configObj;
    private TaxiSetupObj taxiObj;
    private SolicitacaoSetupObj solObj;
    private ConfiguracaoTaxistaSetupObj configTaxistaObj;
    private OnFinishCallback onFinishCallback;
    private OnAceitarCallback onAceitarCallback;
    private OnRejeitarCallback onRejeitarCallback;
    private Handler handler;
    private WindowManager wm;
    private View view;
    private WindowManager.LayoutParams params;
    /**
     * Only requests of the available type fill this, from the chosen ride; the rejected-list check
     * in verificarAptoAceite reads its first entry.
     */
    private CorridasDisponiveisObj.EventoSolicitacao[] eventos;
    /**
     * Only one of these three ride fields is read at a time: the one matching tipoCorrida, which
     * verificarAptoAceite fills.
     */
    private CorridasDisponiveisObj.CorridaJson corridaEscolhidaDisponivel = null;
    private CorridasPendentesObj.CorridaPendenteJson corridaEscolhidaPendente = null;
    private CorridasProgramadasObj.CorridaProgramadaJson corridaEscolhidaProgramada = null;
    /**
     * elapsedRealtime at the moment the countdown started, or 0 when no countdown is running;
     * onClick measures its 800 ms tap guard against it.
     */
    private long startingTime = 0;
    private AceiteServiceBinding binding;
    private TipoCorridaEnum tipoCorrida;
    private RotaAdapter rotaAdapter;
    private TagsAdapter tagsAdapter;
    /**
     * Set at the start of exibirTelaAceite so that notificationCallback does not open a second
     * overlay; doStop(true) clears it, and so does a failure while the overlay is being built.
     */
    private boolean isExibindoAceite = false;
    /**
     * When true, this turns on both the countdown and the filtering of requests already in the
     * rejected list.
     */
    private boolean rejeitarIgnoradas;
    private boolean isBotaoArrastavel = true;
    /**
     * Latch for the slider: once a threshold has fired, later progress events are ignored until
     * the finger lifts and onStopTrackingTouch clears it.
     */
    private boolean botaoArrastavelAtuou = false;
    private AnimatorSet progressBarAnimation;
    private AnimatorSet seekAceiteAnimation;
    /**
     * Marker that getFatorPelaObservacao looks for in the observation text; the number right after
     * it is read as the dynamic factor.
     */
    private String tarifaDinamicaHardCoded = "Tarifa dinâmica:";

    /**
     * Registers this instance as a MessageController receiver so that request objects arrive
     * through notificationCallback. The handler is bound to the main looper, so work posted to it
     * always runs on the UI thread whatever thread calls in, and tipoCorrida fixes which ride
     * field every getter reads.
     */
    public FloatingAceiteWidget(Context ctx, TipoCorridaEnum tipoCorrida, boolean rejeitarIgnoradas) {
        this.ctx = ctx;
        this.tipoCorrida = tipoCorrida;
        this.rejeitarIgnoradas = rejeitarIgnoradas;
        this.handler = new Handler(Looper.getMainLooper());
        MessageController.getInstance(ctx).addClientReceiver(this);
    }

    /**
     * Shows the remaining seconds and reschedules itself until none are left. Example: with a
     * limit of 10 and 3400 ms elapsed, the long division gives 3, so 7 is shown; once 10000 ms
     * have elapsed the remaining value is 0 and the overlay closes. The progress bar is fed the
     * elapsed milliseconds, measured against the maximum of seconds times 1000 set in
     * exibirTelaAceite.
     */
    private void contarTempoAceite() {
        long timerRunningTime = SystemClock.elapsedRealtime() - startingTime;
        int tempoDecorrido = TEMPO_ACEITE_SEGUNDOS - (int) Math.floor(timerRunningTime / 1000);

        if (tempoDecorrido > 0) {
            if (isBotaoArrastavel) {
                binding.txtTemporizadorArrastavel.setText(Integer.toString(tempoDecorrido));
                binding.progressBarTemporizador.setProgress((int) timerRunningTime);
                handler.postDelayed(this::contarTempoAceite, ANIM_DELAY_PROGRESSBAR);
            } else {
                // Button mode shows the seconds inside the accept label, so a half-second tick is
                // enough.
                binding.btnAceitar.setText(Util.getDynamicString(ctx, R.string.aceitar_corrida_tempo, Integer.toString(tempoDecorrido)));
                handler.postDelayed(this::contarTempoAceite, 500);
            }
        } else {
            // A null view means doStop has already run, so the timeout does not stop the overlay a
            // second time.
            if (view != null) {
                doStop(true);
            }
        }
    }

    /**
     * Closes the overlay as a finished stop, which also clears isExibindoAceite.
     */
    public void doStop() {
        doStop(true);
    }

    /**
     * Detaches and fades out the overlay and then fires onFinishCallback. Passing false keeps
     * isExibindoAceite as it is; the wait outcome relies on this so that no new overlay opens
     * while the server is still choosing a driver. Passing true always clears the flag. Calls made
     * after the first find view null and return before the callback runs, so the callback fires at
     * most once for each overlay shown.
     */
    public void doStop(boolean stopFromFinish) {
        isExibindoAceite = !stopFromFinish && isExibindoAceite;
        // Resetting to 0 also ends a countdown loop that is still running: its next tick measures
        // from boot time, gets a negative remaining value and stops, because view is null by then.
        startingTime = 0;

        if (view == null) return;
        // The field is cleared before the delayed removal so that re-entrant calls and the
        // countdown already see the stopped state; the lambda keeps its own reference to the view
        // for removeView.
        View viewAux = view;
        view = null;

        // A window token exists only while the view is attached; if addView never ran, there is
        // nothing to fade or remove.
        if (viewAux.getWindowToken() != null) {
            viewAux.animate().setDuration(ANIMATION_DURATION).alpha(0);
            handler.postDelayed(() -> wm.removeView(viewAux), ANIMATION_DURATION);
            // The arrow frame animations are started only by exibirBotaoArrastavel, so they are
            // stopped only in slider mode.
            if (this.isBotaoArrastavel) {
                ((AnimationDrawable) this.binding.imgSeekAceitar.getDrawable()).stop();
                ((AnimationDrawable) this.binding.imgSeekRejeitar.getDrawable()).stop();
            }
        }
        
        // Runs only when a view was actually detached, because a null view returns earlier.
        if (onFinishCallback != null) {
            onFinishCallback.onFinish();
        }
    }

    /**
     * Reloads persisted setup on every delivery, since the driver's status and the waiting request
     * change between messages. It returns false when the request is not eligible, and true when it
     * is, whether or not a new overlay opens, because an overlay already on screen is not rebuilt.
     * It is synchronized so that concurrent deliveries do not overwrite the shared ride fields
     * halfway through.
     */
    @Override
    public synchronized boolean notificationCallback(Object args) {
        //ao receber Objeto para aceitar, verificar condicoes
        this.solObj = SolicitacaoSetupObj.carregar(ctx);
        this.taxiObj = TaxiSetupObj.carregar(ctx);
        this.configTaxistaObj = ConfiguracaoTaxistaSetupObj.carregar(ctx);

        //verifica apto para aceite
        if (!verificarAptoAceite(args)) {
            return false;
        }

        // Tipo botao para aceitar: 1 arrastavel, demais clicavel
        String tipoBotaoAceite = PreferencesObj.getInstance(ctx).getTipoBotaoAceite(configTaxistaObj);
        // Only the value "1" selects the drag slider; any other value, null included, gives the
        // clickable buttons.
        this.isBotaoArrastavel = "1".equals(tipoBotaoAceite);

        // The flag check skips building a second window while one is on screen; exibirTelaAceite
        // sets the flag before anything can fail.
        if (!isExibindoAceite) exibirTelaAceite();

        return true;
    }

    public boolean isExibindoAceite() {
        return isExibindoAceite;
    }

    /**
     * Builds and attaches the overlay. The steps run in order: window params, the accept service,
     * the binding, fresh setup, field filling, control wiring, the countdown, attaching the
     * window, and finally reporting the request as seen. Any exception is logged and resets
     * isExibindoAceite, so a later request can try again.
     */
    public void exibirTelaAceite() {
        this.isExibindoAceite = true;

        try {
            this.wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);

            int type;
            // Before API 26 overlays use TYPE_PHONE; from Android O on, apps must use
            // TYPE_APPLICATION_OVERLAY to draw over other apps.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                type = WindowManager.LayoutParams.TYPE_PHONE;
            } else {
                type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            }
            // The window never takes key focus and lets touches outside it pass through. The
            // lock-screen flags make it show over the keyguard and turn the display on, so a
            // locked phone still shows the request.
            int flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS |
                    WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH |
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                    WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                    WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD,
                    format = PixelFormat.TRANSLUCENT;

            LayoutInflater inflater = LayoutInflater.from(ctx);
            // Inflated with no parent because the WindowManager supplies the root when the view is
            // added.
            View view = inflater.inflate(R.layout.aceite_service, null);
            this.params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT,
                    type,
                    flags,
                    format);
            // Assigned before binding and filling, because bind, the getWindowToken check and
            // doStop all read this.view.
            this.view = view;
            view.setLayoutParams(params);

            // The accept service is created only on the first overlay and reused afterwards.
            prepararAceitarCorridaService();

            binding = AceiteServiceBindingImpl.bind(this.view);

            configObj = FcmConfigObj.carregar(ctx);
            taxiObj = TaxiSetupObj.carregar(ctx);
            solObj = SolicitacaoSetupObj.carregar(ctx);
            // The request time is stored statically here; vitoriaAceite later copies it into the
            // request's timestamp.
            SolicitacaoSetupObj.setHoraSolicitacao(getDataHoraSolicitacao());
            configTaxistaObj = ConfiguracaoTaxistaSetupObj.carregar(ctx);

            //exibir informacoes
            preencherInformacoes();

            // The slider is used only when accepting is allowed. Otherwise the buttons are wired,
            // and a tap on the background closes the overlay without recording a rejection.
            if (isBotaoArrastavel && isExibirAceitar()) exibirBotaoArrastavel();
            else {
                binding.btnRejeitar.setOnClickListener(this);
                binding.btnAceitar.setOnClickListener(this);
                binding.clBackground.setOnClickListener(this);
            }

            // The countdown runs only when rejeitarIgnoradas is set and a wait time is configured.
            // For example, a configured 15 makes the progress bar maximum 15000 ms and changes the
            // shared static limit for later instances too.
            if (rejeitarIgnoradas && !Util.ehVazio(String.valueOf(configTaxistaObj.getTempo_espera()))) {
                startingTime = SystemClock.elapsedRealtime();
                TEMPO_ACEITE_SEGUNDOS = configTaxistaObj.getTempo_espera();
                contarTempoAceite();
                if (isBotaoArrastavel) {
                    binding.progressBarTemporizador.setMax((TEMPO_ACEITE_SEGUNDOS * 1000));
                }
            }

            // The view is attached only if it is not attached yet, starting fully transparent and
            // fading in over ANIMATION_DURATION.
            if (this.view.getWindowToken() == null) {
                this.view.setAlpha(0);
                wm.addView(this.view, params);
                this.view.animate().alpha(1).setDuration(ANIMATION_DURATION);
            }

            // Runs last, so the server is told the request was seen only after the window has been
            // added without error.
            AvistarCorridaService.avistarCorrida(ctx, getSolicitacaoId());
        } catch (Exception err) {
            CrashUtil.logException(err);
            isExibindoAceite = false;
        }
    }

    /**
     * Needs overlay permission and a non-null object whose class matches tipoCorrida; any other
     * combination is rejected. On a match it stores the ride in its field, which all the getters
     * then read. It then rejects requests that were already refused and requests that clash with
     * ride state. A request passes when waiting requests are allowed or the driver is not OCUPADO.
     */
    private boolean verificarAptoAceite(Object args) {
        if (ManagerUtil.hasSystemOverlayPermission(ctx) && args != null) {
            //valida objeto de solicitacao
            if (tipoCorrida == TipoCorridaEnum.DISPONIVEIS && args instanceof CorridasDisponiveisObj) {
                // An available-rides response may list several rides, but only the first one is
                // ever considered.
                CorridasDisponiveisObj objDisponivel = (CorridasDisponiveisObj) args;
                if (objDisponivel.getResponse().getDisponiveis().length == 0 || objDisponivel.getResponse().getDisponiveis()[0] == null) {
                    // An empty list or a null first entry leaves the previously chosen ride in
                    // place and reports not eligible.
                    return false;
                }
                corridaEscolhidaDisponivel = objDisponivel.getResponse().getDisponiveis()[0];
                this.eventos = corridaEscolhidaDisponivel.getEventoSolicitacaos();
            } else if (tipoCorrida == TipoCorridaEnum.PENDENTES && args instanceof CorridasPendentesObj.CorridaPendenteJson) {
                corridaEscolhidaPendente = (CorridasPendentesObj.CorridaPendenteJson) args;
            } else if (tipoCorrida == TipoCorridaEnum.PROGRAMADAS && args instanceof CorridasProgramadasObj.CorridaProgramadaJson) {
                corridaEscolhidaProgramada = (CorridasProgramadasObj.CorridaProgramadaJson) args;
            } else {
                return false;
            }
            
            if (rejeitarIgnoradas) {
                RejeitarListSetupObj rejeitarList = RejeitarListSetupObj.getInstance();

                // A request whose id, or whose first event id, is already in the rejected list is
                // not shown again. Only available rides carry events.
                if (rejeitarList.isSolicitacaoIDRejected(getSolicitacaoId()) || (this.eventos != null && rejeitarList.isEventoSolicitacaoIDRejected(this.eventos[0].getId()))) {
                    // Applies only when rejeitarIgnoradas is set; otherwise refused requests can
                    // be shown again.
                    return false;
                }
            }
            
            //valida se possui alguma corrida em atendimento
            if (taxiObj.getStatus() != StatusTaxiEnum.LIVRE && solObj.getSolicitacaoEspera() != null) {
                // A driver who is not LIVRE and already has a waiting request gets nothing new.
                return false;
            }

            //verifica se existe solicitacao que nao permite aceite em espera
            if (!Util.ehVazio(solObj.getSolicitacaoID()) && !solObj.isDisponivelSolicitacaoEmEspera(ctx)) {
                // An existing request id blocks new requests unless waiting is allowed.
                return false;
            }

            // Final rule: eligible when waiting is allowed, or else when the driver is not
            // OCUPADO.
            return solObj.isDisponivelSolicitacaoEmEspera(ctx) || taxiObj.getStatus() != StatusTaxiEnum.OCUPADO;
        }
        return false;
    }

    /**
     * Turns the ride values into display strings and toggles field visibility. Delivery rides show
     * total distance and stops; all other operation types show pickup distance and the dynamic
     * factor. It ends by persisting the corporate flag on the request.
     */
    private void preencherInformacoes() {
        String valorGanhoTaxista = "";
        String qtdParadas = "", estimativaKmPassageiro, estimativaKm;

        // Earnings of 0 or less leave the string empty, which hides the earnings field.
        if (getValorGanho() > 0) {
            valorGanhoTaxista = Util.formatarMoeda(getValorGanho(), ConfiguracaoTaxistaSetupObj.carregar(ctx).getSiglaMoeda());
        }

        if (!Util.ehVazio(getQtdParadas())) {
            // The stop count comes as a string. 1 gives the singular text, more than 1 the plural,
            // and 0 leaves the text empty.
            int numeroParadas = Integer.parseInt(getQtdParadas());
            if (numeroParadas == 1) {
                qtdParadas = ctx.getString(R.string.qtd_parada, numeroParadas);
            } else if (numeroParadas > 1) {
                qtdParadas = ctx.getString(R.string.qtd_paradas, numeroParadas);
            }
        }

        estimativaKm = Util.formatarDistanciaKm(getEstimativaKm());
        // The pickup distance comes from calcularDistancia, which closes the overlay itself when
        // an available ride carries no distance.
        estimativaKmPassageiro = Util.formatarDistanciaKm(getEstimativaKmPartida());
        final String fator = getFatorDinamica();

        // exibir valor ganho taxista
        binding.txtValorGanho.setVisibility(Util.ehVazio(valorGanhoTaxista) ? View.GONE : View.VISIBLE);

        // exibir estimativas por tipo de operacao
        if (DetalhesCorridaJson.TIPO_OPERACAO_ENTREGA.equals(getTipoOperacao())) {
            binding.llEstimativaKmPassageiro.setVisibility(View.GONE);
            binding.llFatorDinamica.setVisibility(View.GONE);

            binding.llEstimativaKm.setVisibility(Util.ehVazio(estimativaKm) ? View.GONE : View.VISIBLE);
            binding.llParadas.setVisibility(Util.ehVazio(getQtdParadas()) ? View.GONE : View.VISIBLE);
        } else {
            binding.llEstimativaKmPassageiro.setVisibility(Util.ehVazio(estimativaKmPassageiro) ? View.GONE : View.VISIBLE);
            binding.llFatorDinamica.setVisibility(Util.ehVazio(fator) ? View.GONE : View.VISIBLE);

            binding.llEstimativaKm.setVisibility(View.GONE);
            binding.llParadas.setVisibility(View.GONE);
        }

        // exibir botoes
        binding.btnAceitar.setVisibility(isExibirAceitar() ? View.VISIBLE : View.GONE);
        binding.btnRejeitar.setVisibility(isExibirRejeitar() ? View.VISIBLE : View.GONE);

        // exibir observacao e realizar ajustes para exibicao
        binding.rlObservacao.setVisibility(Util.ehVazio(getObservacao()) ? View.GONE : View.VISIBLE);
        // The text is set before the delayed check so that layout can measure it.
        binding.txtObservacao.setText(getObservacao());
        // Delayed 100 ms so the TextView has been laid out before the ellipsis test. If the text
        // is cut, tapping the box switches between 2 and 10 lines and rotates the arrow.
        handler.postDelayed(() -> {
            if (Util.hasEllipsis(binding.txtObservacao)) {
                binding.imgExpandir.setVisibility(View.VISIBLE);
                binding.rlObservacao.setOnClickListener(v -> {
                    if (binding.txtObservacao.getMaxLines() == 2) {
                        binding.txtObservacao.setMaxLines(10);
                        binding.imgExpandir.animate().rotation(90);
                    } else {
                        binding.txtObservacao.setMaxLines(2);
                        binding.imgExpandir.animate().rotation(-90);
                    }
                });
            } else {
                binding.imgExpandir.setVisibility(View.GONE);
            }
        }, 100);

        // exibir informacoes
        binding.txtOS.setText("#" + getSolicitacaoId());
        // Filled regardless of visibility; hidden fields simply keep the text.
        binding.txtEstimativaKmPassageiro.setText(estimativaKmPassageiro);
        if (!Util.ehVazio(fator)) {
            // Parsed as a float and printed with one decimal and an English locale, so "1.5"
            // becomes "1.5x" and "2" becomes "2.0x".
            binding.txtFatorDinamica.setText(String.format(Locale.ENGLISH, "%.1fx", Float.parseFloat(fator)));
        }
        binding.txtEstimativaKm.setText(estimativaKm);
        binding.txtParadas.setText(qtdParadas);
        binding.txtValorGanho.setText(valorGanhoTaxista);
        binding.btnAceitar.setText(Util.getDynamicString(ctx, R.string.aceitar_corrida));

        carregarRota(ctx, this.binding.rvRota);
        carregarTags(ctx, this.binding.rvTags);

        // Ticket or voucher rides mark the request as corporate, and the flag is saved at once so
        // other screens read it.
        solObj.setCorridaCoorporativa(isPedidoViaTicket() || isPedido_via_voucher());
        solObj.salvar(ctx);
    }

    /**
     * Returns the driver's distance to pickup in km. It returns 0 for null, for unknown types and
     * for scheduled rides. An available ride takes distancia_km from the first driver entry of its
     * first event; when that is missing it logs, closes the overlay and returns 0. Pending rides
     * read the value directly.
     */
    public double calcularDistancia(Object corrida) {
        double distancia = 0D;

        if(corrida == null) return distancia;

        TipoCorridaEnum tipoCorrida = null;
        CorridasDisponiveisObj.CorridaJson corridaDisponivel = null;
        CorridasPendentesObj.CorridaPendenteJson corridaPendente = null;

        if (corrida instanceof CorridasDisponiveisObj.CorridaJson) {
            tipoCorrida = TipoCorridaEnum.DISPONIVEIS;
            corridaDisponivel = (CorridasDisponiveisObj.CorridaJson) corrida;
        } else if (corrida instanceof CorridasPendentesObj.CorridaPendenteJson) {
            tipoCorrida = TipoCorridaEnum.PENDENTES;
            corridaPendente = (CorridasPendentesObj.CorridaPendenteJson) corrida;
        } else if (corrida instanceof CorridasProgramadasObj.CorridaProgramadaJson) {
            tipoCorrida = TipoCorridaEnum.PROGRAMADAS;
        } else {
            return distancia;
        }

        if (tipoCorrida == TipoCorridaEnum.PROGRAMADAS) {
            return distancia;
        }

        if (tipoCorrida == TipoCorridaEnum.DISPONIVEIS) {
            CorridasDisponiveisObj.EventoSolicitacao[] eventoSolicitacaoList = corridaDisponivel.getEventoSolicitacaos();
            // Both arrays must be non-empty; otherwise the request is treated as having no
            // distance and is hidden.
            if (eventoSolicitacaoList.length > 0 && eventoSolicitacaoList[0].getTaxistaEventoSolicitacaos().length > 0) {
                distancia = eventoSolicitacaoList[0].getTaxistaEventoSolicitacaos()[0].getDistancia_km();
            } else {
                CrashUtil.logException(new Exception("Solicitação sem distância, vamos esconder..."));
                doStop();
            }
        } else {
            distancia = corridaPendente.getDistancia_km();
        }

        return distancia;
    }

    /**
     * Builds the route rows in order: pickup, then stops, then destination, each joined as address
     * plus " - " plus district. The pickup also gets ", city" unless the city matches the
     * configured city name, ignoring case. Example: "Rua A", "Centro" and a different city "X"
     * give "Rua A - Centro, X".
     */
    public void carregarRota(Context context, RecyclerView recyclerView) {
        ArrayList<ParadaObj> paradas = getParadas();
        ArrayList<Rota> listaRotas = new ArrayList<>();
        ConfiguracaoTaxistaSetupObj config = ConfiguracaoTaxistaSetupObj.carregar(context);

        if (!Util.ehVazio(getEndereco())) {
            Rota r = new Rota();
            String strEnderecoCompleto = getEndereco();

            if (!Util.ehVazio(getBairro())) {
                // When the street is empty the district stands alone, with no leading separator.
                strEnderecoCompleto += Util.ehVazio(strEnderecoCompleto) ? "" : " - ";

                strEnderecoCompleto += getBairro();
            }

            if (!Util.ehVazio(getCidade()) && !getCidade().equalsIgnoreCase(config.getNomeCidadeBandeira())) {
                strEnderecoCompleto += ", " + getCidade();
            }

            r.setEndereco(strEnderecoCompleto);
            r.setTipo(Rota.ENDERECO_PARTIDA);
            listaRotas.add(r);
        }

        if (paradas != null && !paradas.isEmpty()) {
            for (ParadaObj parada : paradas) {
                Rota r = new Rota();
                String strEnderecoCompleto = parada.getEndereco_parada();

                if (!Util.ehVazio(parada.getBairro_parada())) {
                    strEnderecoCompleto += Util.ehVazio(strEnderecoCompleto) ? "" : " - ";

                    strEnderecoCompleto += parada.getBairro_parada();
                }

                r.setEndereco(strEnderecoCompleto);
                r.setTipo(Rota.ENDERECO_PARADA);
                listaRotas.add(r);
            }
        } else if (getQtdParadasRota() > 0) {
            // caso seja mandado no ajuste qtd parada da rota
            Rota r = new Rota();
            // No stop list but a positive stop count gives one blank stop row; the count goes to
            // the adapter separately.
            r.setEndereco("");
            r.setTipo(Rota.ENDERECO_PARADA);
            listaRotas.add(r);
        }

        if (!Util.ehVazio(getEnderecoDesejado())) {
            Rota r = new Rota();
            String strEnderecoCompleto = getEnderecoDesejado();

            if (!Util.ehVazio(getBairroDesejado())) {
                strEnderecoCompleto += Util.ehVazio(strEnderecoCompleto) ? "" : " - ";

                strEnderecoCompleto += getBairroDesejado();
            }

            r.setEndereco(strEnderecoCompleto);
            r.setTipo(Rota.ENDERECO_DESTINO);
            listaRotas.add(r);
        }

        if (listaRotas.size() > 0) {
            // The adapter gets the pickup distance only for delivery rides and the trip estimate
            // only for passenger rides; the other slot is 0.
            rotaAdapter = new RotaAdapter(context, R.layout.list_rota_floating_aceite_row, getQtdParadasRota(), listaRotas, getNomeEmpresa(), DetalhesCorridaJson.TIPO_OPERACAO_ENTREGA.equals(getTipoOperacao()) ? getEstimativaKmPartida() : 0,
                    DetalhesCorridaJson.TIPO_OPERACAO_PASSAGEIRO.equals(getTipoOperacao()) ? getEstimativaKm() : 0, getTipoOperacao(), isRetorno_rota());
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(rotaAdapter);
        } else {
            // With no rows at all the list is hidden instead of left empty.
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the ride's tags in a horizontal list; a null or empty tag array hides the list.
     */
    public void carregarTags(Context context, RecyclerView recyclerView) {
        if (getTags() == null || getTags().length <= 0) {
            recyclerView.setVisibility(View.GONE);
            return;
        }

        tagsAdapter = new TagsAdapter(context, getTags());
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(tagsAdapter);
    }

    /**
     * Scheduled rides never get an accept control. Other types get one when waiting requests are
     * allowed or the driver is not OCUPADO.
     */
    public boolean isExibirAceitar() {
        if (solObj.isDisponivelSolicitacaoEmEspera(ctx) && tipoCorrida != TipoCorridaEnum.PROGRAMADAS) {
            return true;
        }

        return taxiObj.getStatus() != StatusTaxiEnum.OCUPADO && tipoCorrida != TipoCorridaEnum.PROGRAMADAS;
    }

    /**
     * Like isExibirAceitar, but without waiting allowed only available rides can be rejected, so
     * pending rides show reject only when waiting is allowed.
     */
    public boolean isExibirRejeitar() {
        if (solObj.isDisponivelSolicitacaoEmEspera(ctx) && tipoCorrida != TipoCorridaEnum.PROGRAMADAS) {
            return true;
        }

        return taxiObj.getStatus() != StatusTaxiEnum.OCUPADO && tipoCorrida == TipoCorridaEnum.DISPONIVEIS;
    }

    /**
     * Any type other than available or pending reads the scheduled field. The matching field must
     * have been set by verificarAptoAceite before any of these getters is called.
     */
    private String getSolicitacaoId() {
        if (tipoCorrida == TipoCorridaEnum.DISPONIVEIS) {
            return corridaEscolhidaDisponivel.getId();
        }

        if (tipoCorrida == TipoCorridaEnum.PENDENTES) {
            return corridaEscolhidaPendente.getId();
        } else {
            return corridaEscolhidaProgramada.getId();
        }
    }

    /**
     * Scheduled rides have no request time here and give null.
     */
    private String getDataHoraSolicitacao() {
        if (tipoCorrida == TipoCorridaEnum.DISPONIVEIS) {
            return Util.getHoraFormatada(corridaEscolhidaDisponivel.getEventoSolicitacaos()[0].getData_hora());
        }

        if (tipoCorrida == TipoCorridaEnum.PENDENTES) {
            return Util.getHoraFormatada(corridaEscolhidaPendente.getData_hora_solicitacao());
        }

        return null;
    }

    /**
     * Date, a dash, then hours and minutes from the first five characters of the time, so "14:30"
     * becomes "14h30"; the time must be at least 5 characters long.
     */
    private String getDataHoraFormatada() {
        return Util.getDataFormatada(corridaEscolhidaProgramada.getData()) + " - " + corridaEscolhidaProgramada.getHora().substring(0, 2) + "h" + corridaEscolhidaProgramada.getHora().substring(3, 5);
    }

    private String getObservacao() {
        if (tipoCorrida == TipoCorridaEnum.DISPONIVEIS) {
            return corridaEscolhidaDisponivel.getObservacao();
        }

        if (tipoCorrida == TipoCorridaEnum.PENDENTES) {
            return corridaEscolhidaPendente.getObservacao();
        } else {
            return corridaEscolhidaProgramada.getObservacao();
        }
    }

    private String[] getTags() {
        if (tipoCorrida == TipoCorridaEnum.DISPONIVEIS) {
            return corridaEscolhidaDisponivel.getTags();
        }

        if (tipoCorrida == TipoCorridaEnum.PENDENTES) {
            return corridaEscolhidaPendente.getTags();
        } else {
            return corridaEscolhidaProgramada.getTags();
        }
    }

    /**
     * Reads the factor from the observation text. Example: "Tarifa dinâmica: 1,5x" gives " 1,5" up
     * to the next "x"; with no dot present the comma becomes a dot, and after trimming it parses
     * to 1.5. If no "x" follows, or the text is not a number, the exception is logged and null is
     * returned.
     */
    private Double getFatorPelaObservacao() {
        String observacao = getObservacao();
        if (!Util.ehVazio(observacao) && observacao.contains(tarifaDinamicaHardCoded)) {
            try {
                int posInicio = observacao.indexOf(tarifaDinamicaHardCoded);
                posInicio += tarifaDinamicaHardCoded.length();

                String substring = observacao.substring(posInicio, observacao.indexOf("x", posInicio));
                // A comma is replaced only when no dot is present, so "1.234,5" keeps the comma
                // and fails to parse.
                if (substring.contains(",") && !substring.contains(".")) {
                    substring = substring.replace(",", ".");
                }
                substring = substring.trim();

                return Double.parseDouble(substring);
            } catch (Exception e) {
                CrashUtil.logException(e);
            }
        }
        return null;
    }

    private String getNota() {
        if (tipoCorrida == TipoCorridaEnum.DISPONIVEIS) {
            return corridaEscolhidaDisponivel.getAviso_taxista();
        }

        if (tipoCorrida == TipoCorridaEnum.PENDENTES) {
            return corridaEscolhidaPendente.getAviso_taxista();
        } else {
            return corridaEscolhidaProgramada.getAviso_taxista();
        }
    }

    private boolean isPedidoViaTicket() {
        if (tipoCorrida == TipoCorridaEnum.DISPONIVEIS) {
            return corridaEscolhidaDisponivel.isPedido_via_ticket();
        }

        if (tipoCorrida == TipoCorridaEnum.PENDENTES) {
            return corridaEscolhidaPendente.isPedido_via_ticket();
        } else {
            return corridaEscolhidaProgramada.isPedido_via_ticket();
        }
    }

    private boolean isPedido_via_voucher() {
        if (tipoCorrida == TipoCorridaEnum.DISPONIVEIS) {
            return corridaEscolhidaDisponivel.isPedido_via_voucher();
        }

        if (tipoCorrida == TipoCorridaEnum.PENDENTES) {
            return corridaEscolhidaPendente.isPedido_via_voucher();
        } else {
            return corridaEscolhidaProgramada.isPedido_via_voucher();
        }
    }

    private String getCategoriaString() {
        if (tipoCorrida == TipoCorridaEnum.DISPONIVEIS) {
            return corridaEscolhidaDisponivel.getNome_categoria();
        }

        if (tipoCorrida == TipoCorridaEnum.PENDENTES) {
            return corridaEscolhidaPendente.getNome_categoria();
        } else {
            return corridaEscolhidaProgramada.getNome_categoria();
        }
    }

    private String getTipoOperacao() {
        if (tipoCorrida == TipoCorridaEnum.DISPONIVEIS) {
            return corridaEscolhidaDisponivel.getTipo_operacao();
        }

        if (tipoCorrida == TipoCorridaEnum.PENDENTES) {
            return corridaEscolhidaPendente.getTipo_operacao();
        } else {
            return corridaEscolhidaProgramada.getTipo_operacao();
        }
    }

    private String getEndereco() {
        if (tipoCorrida == TipoCorridaEnum.DISPONIVEIS) {
            return corridaEscolhidaDisponivel.getEndereco_partida();
        }

        if (tipoCorrida == TipoCorridaEnum.PENDENTES) {
            return corridaEscolhidaPendente.getEndereco_partida();
        } else {
            return corridaEscolhidaProgramada.getEndereco_partida();
        }
    }

    private String getBairro() {
        if (tipoCorrida == TipoCorridaEnum.DISPONIVEIS) {
            return corridaEscolhidaDisponivel.getBairro_partida();
        }

        if (tipoCorrida == TipoCorridaEnum.PENDENTES) {
            return corridaEscolhidaPendente.getBairro_partida();
        } else {
            return corridaEscolhidaProgramada.getBairro_partida();
        }
    }

    private String getCidade() {
        if (tipoCorrida == TipoCorridaEnum.DISPONIVEIS) {
            return corridaEscolhidaDisponivel.getNome_cidade_partida();
        }

        if (tipoCorrida == TipoCorridaEnum.PENDENTES) {
            return corridaEscolhidaPendente.getNome_cidade_partida();
        } else {
            return corridaEscolhidaProgramada.getNome_cidade_partida();
        }
    }

    private String getApelido() {
        if (tipoCorrida == TipoCorridaEnum.DISPONIVEIS) {
            return corridaEscolhidaDisponivel.getApelido_endereco_partida();
        }

        if (tipoCorrida == TipoCorridaEnum.PENDENTES) {
            return corridaEscolhidaPendente.getApelido_endereco_partida();
        } else {
            return corridaEscolhidaProgramada.getApelido_endereco_partida();
        }
    }

    /**
     * Scheduled rides have no value here and give null.
     */
    private String getBandeira() {
        if (tipoCorrida == TipoCorridaEnum.DISPONIVEIS) {
            return corridaEscolhidaDisponivel.getNome_bandeira_chamada();
        }

        if (tipoCorrida == TipoCorridaEnum.PENDENTES) {
            return corridaEscolhidaPendente.getNome_bandeira_chamada();
        }

        return null;
    }

    private Boolean getSolicitacao_via_app() {
        if (tipoCorrida == TipoCorridaEnum.DISPONIVEIS) {
            return corridaEscolhidaDisponivel.getSolicitacao_via_app();
        }

        if (tipoCorrida == TipoCorridaEnum.PENDENTES) {
            return corridaEscolhidaPendente.getSolicitacao_via_app();
        } else {
            return corridaEscolhidaProgramada.getSolicitacao_via_app();
        }
    }

    private ArrayList<ParadaObj> getParadas() {
        if (tipoCorrida == TipoCorridaEnum.DISPONIVEIS) {
            return corridaEscolhidaDisponivel.getParadas();
        }

        if (tipoCorrida == TipoCorridaEnum.PENDENTES) {
            return corridaEscolhidaPendente.getParadas();
        } else {
            return corridaEscolhidaProgramada.getParadas();
        }
    }

    private int getQtdParadasRota() {
        if (tipoCorrida == TipoCorridaEnum.DISPONIVEIS) {
            return corridaEscolhidaDisponivel.getQtd_paradas_rota();
        }

        if (tipoCorrida == TipoCorridaEnum.PENDENTES) {
            return corridaEscolhidaPendente.getQtd_paradas_rota();
        } else {
            return corridaEscolhidaProgramada.getQtd_paradas_rota();
        }
    }

    private String getQtdParadas() {
        if (tipoCorrida == TipoCorridaEnum.DISPONIVEIS) {
            return corridaEscolhidaDisponivel.getQtd_paradas();
        }

        if (tipoCorrida == TipoCorridaEnum.PENDENTES) {
            return corridaEscolhidaPendente.getQtd_paradas();
        } else {
            return corridaEscolhidaProgramada.getQtd_paradas();
        }
    }

    /**
     * A null discount from the ride gives 0 instead of failing on unboxing.
     */
    private float getPercDesconto() {
        Float desconto = null;

        if (tipoCorrida == TipoCorridaEnum.DISPONIVEIS) {
            desconto = corridaEscolhidaDisponivel.getPerc_desconto();
        } else if (tipoCorrida == TipoCorridaEnum.PENDENTES) {
            desconto = corridaEscolhidaPendente.getPerc_desconto();
        } else if (tipoCorrida == TipoCorridaEnum.PROGRAMADAS) {
            desconto = corridaEscolhidaProgramada.getPerc_desconto();
        }

        return desconto == null ? 0f : desconto;
    }

    private String getNomeEmpresa() {
        if (tipoCorrida == TipoCorridaEnum.DISPONIVEIS) {
            return corridaEscolhidaDisponivel.getNomeEmpresa();
        }

        if (tipoCorrida == TipoCorridaEnum.PENDENTES) {
            return corridaEscolhidaPendente.getNomeEmpresa();
        } else {
            return corridaEscolhidaProgramada.getNomeEmpresa();
        }
    }

    private String getEnderecoDesejado() {
        if (tipoCorrida == TipoCorridaEnum.DISPONIVEIS) {
            return corridaEscolhidaDisponivel.getEndereco_desejado();
        }

        if (tipoCorrida == TipoCorridaEnum.PENDENTES) {
            return corridaEscolhidaPendente.getEndereco_desejado();
        } else {
            return corridaEscolhidaProgramada.getEndereco_desejado();
        }
    }

    private String getBairroDesejado() {
        if (tipoCorrida == TipoCorridaEnum.DISPONIVEIS) {
            return corridaEscolhidaDisponivel.getBairro_desejado();
        }

        if (tipoCorrida == TipoCorridaEnum.PENDENTES) {
            return corridaEscolhidaPendente.getBairro_desejado();
        } else {
            return corridaEscolhidaProgramada.getBairro_desejado();
        }
    }

    /**
     * Returns the chosen ride without its type so calcularDistancia can tell the kinds apart with
     * instanceof.
     */
    private Object getObjeto(){
        if (tipoCorrida == TipoCorridaEnum.DISPONIVEIS) {
            return corridaEscolhidaDisponivel;
        }

        if (tipoCorrida == TipoCorridaEnum.PENDENTES) {
            return corridaEscolhidaPendente;
        } else {
            return corridaEscolhidaProgramada;
        }
    }

    private boolean isRetorno_rota() {
        if (tipoCorrida == TipoCorridaEnum.DISPONIVEIS) {
            return corridaEscolhidaDisponivel.isRetorno_rota();
        }

        if (tipoCorrida == TipoCorridaEnum.PENDENTES) {
            return corridaEscolhidaPendente.isRetorno_rota();
        } else {
            return corridaEscolhidaProgramada.isRetorno_rota();
        }
    }

    private double getValorGanho() {
        if (tipoCorrida == TipoCorridaEnum.DISPONIVEIS) {
            return corridaEscolhidaDisponivel.getValor_ganho();
        }

        if (tipoCorrida == TipoCorridaEnum.PENDENTES) {
            return corridaEscolhidaPendente.getValor_ganho();
        } else {
            return corridaEscolhidaProgramada.getValor_ganho();
        }
    }

    private double getEstimativaKm() {
        if (tipoCorrida == TipoCorridaEnum.DISPONIVEIS) {
            return corridaEscolhidaDisponivel.getEstimativa_km();
        }

        if (tipoCorrida == TipoCorridaEnum.PENDENTES) {
            return corridaEscolhidaPendente.getEstimativa_km();
        } else {
            return corridaEscolhidaProgramada.getEstimativa_km();
        }
    }

    /**
     * Runs the full distance lookup on every call, including its possible doStop.
     */
    private double getEstimativaKmPartida() {
        return calcularDistancia(getObjeto());
    }

    private String getFatorDinamica() {
        if (tipoCorrida == TipoCorridaEnum.DISPONIVEIS) {
            return corridaEscolhidaDisponivel.getFator();
        }

        if (tipoCorrida == TipoCorridaEnum.PENDENTES) {
            return corridaEscolhidaPendente.getFator();
        } else {
            return corridaEscolhidaProgramada.getFator();
        }
    }

    /**
     * Accept taps may come from the button or its layout, and reject taps likewise. A background
     * tap closes the overlay without recording a rejection.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == binding.btnAceitar.getId() || view.getId() == binding.layAceitar.getId()) {
            // IGNORAR CLIQUE FEITO MENOS DE 800MS APOS O INICIO DO TEMPORIZADOR, OU COM UM ACEITE EM ANDAMENTO
            if (SystemClock.elapsedRealtime() - startingTime < 800 || aceitandoCorrida) {
                return;
            }

            // CALLBACK PERSONALIZADO SUBSTITUI O ENVIO DO ACEITE PARA A API
            if (this.onAceitarCallback != null) {
                this.onAceitarCallback.onAceitar(getSolicitacaoId(), isPedidoViaTicket(), isPedido_via_voucher());
                return;
            }

            // Fresh loads into locals that shadow the fields, so the request is built from the
            // latest persisted token and ids.
            FcmConfigObj configObj = FcmConfigObj.carregar(this.ctx);
            TaxiSetupObj taxiObj = TaxiSetupObj.carregar(this.ctx);
            SolicitacaoSetupObj solObj = SolicitacaoSetupObj.carregar(this.ctx);

            AceitarCorridaObj obj = new AceitarCorridaObj();
            obj.setId(getSolicitacaoId());
            obj.setUser_id(configObj.getToken());
            obj.setTaxista_id(taxiObj.getTaxistaID());
            obj.setVersao(ManagerUtil.getAppVersion(this.ctx));
            // 0 marks the first accept; esperaAceite sends the same request again with 1.
            obj.setEstadoAceite(0);
            solObj.setCorridaCoorporativa(isPedidoViaTicket() || isPedido_via_voucher());
            solObj.salvar(this.ctx);

            // Set before sending so that a second tap is ignored until the service callback clears
            // it.
            aceitandoCorrida = true;
            aceitarCorrida(obj);

        } else if (view.getId() == binding.btnRejeitar.getId() || view.getId() == binding.layRecusar.getId()) {
            // Without a custom callback the id goes into the rejected list, which
            // verificarAptoAceite checks when rejeitarIgnoradas is set.
            if (this.onRejeitarCallback != null) {
                this.onRejeitarCallback.onRejeitar(getSolicitacaoId());
            } else {
                RejeitarListSetupObj rejectList = RejeitarListSetupObj.getInstance();
                rejectList.addSolicitacaoID(this.ctx, getSolicitacaoId());
            }
            doStop(true);
        } else if (view.getId() == binding.clBackground.getId()) {
            doStop(true);
        }
    }

    protected void setOnFinishCallback(final OnFinishCallback onFinishCallback) {
        this.onFinishCallback = onFinishCallback;
    }

    protected void setOnAceitarCallback(final OnAceitarCallback onAceitarCallback) {
        this.onAceitarCallback = onAceitarCallback;
    }

    protected void setOnRejeitarCallback(final OnRejeitarCallback onRejeitarCallback) {
        this.onRejeitarCallback = onRejeitarCallback;
    }

    /**
     * Marks the driver as in transition before the request leaves; the callback later sets LIVRE
     * or OCUPADO.
     */
    protected void aceitarCorrida(final AceitarCorridaObj aceitarObj){
        taxiObj.setStatus(StatusTaxiEnum.TRANSICAO);
        aceitarService.enviar(aceitarObj);
    }

    /**
     * Creates the accept service once. Its callback is posted to the main handler because it
     * touches views and shows toasts. A post that never completes returns the driver to LIVRE. The
     * service's own error display is turned off because this callback shows the message.
     */
    protected void prepararAceitarCorridaService() {
        if (aceitarService == null) {
            aceitarService = new AceitarCorridaService(ctx, new ICallbackIncompletePost() {

                @Override
                public void onIncompletePost(Throwable throwable) {
                    taxiObj.setStatus(StatusTaxiEnum.LIVRE);
                }

                @Override
                public void callback(String mensagemErro, final Serializable resposta) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The answer has arrived, so the accept is no longer in flight.
                            aceitandoCorrida = false;
                            // Starts true so that the fallback below runs: return to LIVRE, show
                            // the error, close. Each outcome handler returns true once it has
                            // dealt with the answer, and the negation then skips the fallback. A
                            // null answer always reaches the fallback.
                            boolean sucessoAceite = true;
                            if (resposta != null) {
                                AceitarCorridaObj obj = (AceitarCorridaObj) resposta;
                                if (obj.isSuccess()) {
                                    // Waiting uses doStop(false), so isExibindoAceite stays true
                                    // and no new overlay opens while the server decides.
                                    if (obj.getResponse().getStatusAceite() == AceitarCorridaObj.StatusAceiteEnum.ESPERA) {
                                        sucessoAceite = !esperaAceite(obj);
                                        doStop(false);
                                    } else if (obj.getResponse().getStatusAceite() == AceitarCorridaObj.StatusAceiteEnum.DERROTA) {
                                        sucessoAceite = !derrotaAceite(obj);
                                        doStop(true);
                                    } else if (obj.getResponse().getStatusAceite() == AceitarCorridaObj.StatusAceiteEnum.VITORIA) {
                                        sucessoAceite = !vitoriaAceite(obj);
                                        doStop(true);
                                    }
                                } else {
                                    // VERIFICAR SE POSSUI ERRO DE VERSAO ANTIGA
                                    String messageAtualizar = obj.getError("versao");
                                    // An old-version error shows the update prompt and returns,
                                    // which skips the fallback and keeps the current status.
                                    if (!Util.ehVazio(messageAtualizar)) {
                                        Toast.makeText(ctx, messageAtualizar, Toast.LENGTH_LONG).show();
                                        exibirNotificacaoAtualizacao();
                                        return;
                                    } else {
                                        // Any other failure closes now; the fallback's doStop then
                                        // returns early because view is already null.
                                        doStop();
                                    }
                                }
                            }

                            if (sucessoAceite) {
                                taxiObj.setStatus(StatusTaxiEnum.LIVRE);
                                if (!Util.ehVazio(mensagemErro)) {
                                    Toast.makeText(ctx, mensagemErro, Toast.LENGTH_LONG).show();
                                }
                                doStop();
                            }
                        }
                    });
                }
            });
        }

        aceitarService.setShowErrorMessage(false);
    }

    /**
     * Clears notification 4 and posts notification 116, which opens the store page for this
     * package. A market-scheme intent is tried first. When nothing resolves it, the web URL is
     * used instead and opened right away, and the notification then points at that web intent.
     */
    private void exibirNotificacaoAtualizacao() {
        NotificationManager mNotifyMgr = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotifyMgr.cancel(4);
        String packageName = ctx.getPackageName();
        Intent intent;
        try {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Without a store app nothing takes the market scheme, and the browser is used.
            if (intent.resolveActivity(ctx.getPackageManager()) == null) throw new ActivityNotFoundException();
        } catch (ActivityNotFoundException anfe) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Only the browser fallback is started immediately; the market intent opens only from
            // the notification.
            ctx.startActivity(intent);
        }
        String title = ctx.getString(R.string.nova_atualizacao_disponivel);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(ctx, Util.NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(ctx.getString(R.string.nova_atualizacao))
                .setTicker(title)
                .setContentText(title)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setLargeIcon(BitmapFactory.decodeResource(ctx.getResources(), R.drawable.ic_launcher))
                .setStyle(new NotificationCompat.BigTextStyle().bigText(title))
                .setWhen(System.currentTimeMillis())
                .setDefaults(Notification.DEFAULT_LIGHTS | Notification.DEFAULT_VIBRATE)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(ctx, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | ManagerUtil.getSafeImmutableFlag()));

        mNotifyMgr.notify(116, mBuilder.build());
    }

    /**
     * Shows a toast about every 4 s during the server's wait, then sends the accept again with
     * state 1. A negative wait becomes 0, which finishes at once; for example 10 gives 10000 ms of
     * toasts. It always returns true, so the caller skips its fallback.
     */
    protected boolean esperaAceite(AceitarCorridaObj aceitarObj) {
        int espera = aceitarObj.getResponse().getTempo_espera();
        espera = Math.max(espera, 0);
        new CountDownTimer(espera * 1000, 4000) {
            @Override
            public void onTick(long millisUntilFinished) {
                Toast.makeText(ctx, R.string.selecao_motorista, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish() {
                // Cleared before the resend; the resend itself does not set the flag again.
                aceitandoCorrida = false;
                aceitarCorrida(1);
            }
        }.start();
        return true;
    }

    /**
     * Records the event id that a subclass supplies, so the lost request is filtered out later.
     * The base returns null, so nothing is recorded. It then frees the driver, shows the server's
     * message, runs the hook and returns true.
     */
    protected boolean derrotaAceite(AceitarCorridaObj aceitarObj) {
        RejeitarListSetupObj list = RejeitarListSetupObj.getInstance();
        if (getCorridaEventoSolicitacaoID() != null) {
            list.addEventoSolicitacaoID(ctx, getCorridaEventoSolicitacaoID());
        }
        taxiObj.setStatus(StatusTaxiEnum.LIVRE);
        Toast.makeText(ctx, aceitarObj.getResponse().getMessage(), Toast.LENGTH_LONG).show();

        onPostDerrotaAceite();
        
        return true;
    }

    /**
     * Marks the driver OCUPADO and saves it, then copies the returned ride details into the
     * request, resetting km and seconds and using the time stored when the overlay opened. It asks
     * the polling service for an immediate status refresh, ignoring its errors, then runs the hook
     * and opens the ride screen. Any exception returns false, and the caller's fallback then sets
     * LIVRE and closes.
     */
    protected boolean vitoriaAceite(AceitarCorridaObj aceitarObj) {
        try {
            Util.showIconStatusBar(ctx, StatusTaxiEnum.getText(StatusTaxiEnum.OCUPADO.getData(), ctx));
            taxiObj.setStatus(StatusTaxiEnum.OCUPADO);
            taxiObj.salvar(this.ctx);

            DetalhesCorridaJson obj = aceitarObj.getResponse().getDados_solicitacao();

            CrashUtil.log("(ACEITE)");
            solObj.updateFromDetalhesCorrida(ctx, obj);
            solObj.setKm("0");
            solObj.setSec("0");
            solObj.setTimestampSolicitacao(SolicitacaoSetupObj.getHoraSolicitacao());
            ControlPollingService controlPollingService = MessageController.getInstance(ctx).getPollingService();
            if (controlPollingService != null) {
                try {
                    controlPollingService.callServiceStatusCorridaNow();
                } catch (Exception e) {
                }
            }

            // Called with no error and no response; subclasses that override it get only the
            // notification of success.
            onPostAceitarCorrida(null, null);

            // CHAMANDO EM HANDLER PARA ABRIR A ATIVIDADE APENAS APOS
            // FINALIZAR EXIBICAO DA TELA DE ACEITE
            handler.post(new Runnable() {
                @Override
                public void run() {
                    acompanharSolicitacao();
                }
            });

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    protected void onPostAceitarCorrida(String errorMessage, Serializable jsonResponse) {
        // METODO PARA SOBRESCREVER EM SUBCLASSES
    }

    protected void onPostDerrotaAceite() {
        // METODO PARA SOBRESCREVER EM SUBCLASSES
    }

    /**
     * A null result makes derrotaAceite record nothing in the rejected list.
     */
    protected String getCorridaEventoSolicitacaoID() {
        // METODO PARA SOBRESCREVER EM SUBCLASSES
        return null;
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is required when ctx is not an Activity, as with a service context.
     */
    protected void acompanharSolicitacao() {
        Intent intent = new Intent(ctx, DetalhesCorridaActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent);
    }

    /**
     * Used by the slider with state 0 and by the wait resend with state 1. It does nothing when
     * the request id is null. Unlike onClick, it reads the configObj and taxiObj fields loaded
     * when the overlay opened.
     */
    protected void aceitarCorrida(int estadoAceite) {
        if (getSolicitacaoId() == null) {
            return;
        }

        AceitarCorridaObj aceitarObj = new AceitarCorridaObj();
        aceitarObj.setId(getSolicitacaoId());
        aceitarObj.setUser_id(configObj.getToken());
        aceitarObj.setTaxista_id(taxiObj.getTaxistaID());
        aceitarObj.setVersao(ManagerUtil.getAppVersion(ctx));
        aceitarObj.setEstadoAceite(estadoAceite);
        solObj.setCorridaCoorporativa(isPedidoViaTicket() || isPedido_via_voucher());
        solObj.salvar(ctx);

        aceitarCorrida(aceitarObj);
    }

    /**
     * 50 lies between both thresholds, so a reset never triggers accept or reject; the timer view
     * also returns to its original offset.
     */
    private void resetSlide(SeekBar seekBar) {
        seekBar.setProgress(50);
        binding.progressBarTemporizador.setTranslationX(0);
    }

    private void exibirBotaoArrastavel() {
        // The clickable row is hidden while the reject button only turns INVISIBLE, so it keeps
        // its layout space.
        binding.clBottomClicavel.setVisibility(View.GONE);
        binding.btnRejeitar.setVisibility(View.INVISIBLE);
        binding.clBottomArrastavel.setVisibility(View.VISIBLE);

        // Exibir animacao no botao e no slider do temporizador
        binding.seekAceite.postDelayed(() -> {
            // Started after a 1 s delay; the sets are kept so the first drag can end them.
            progressBarAnimation = animarAceite(binding.progressBarTemporizador);
            seekAceiteAnimation = animarAceite(binding.seekAceite);
        }, 1000);

        // Carregar logo operacao no botao
        binding.seekAceite.setThumb(Util.getBotaoAceiteOperacao(ctx));

        // Posicionar slide no centro
        resetSlide(binding.seekAceite);

        // Also fires for programmatic resets, but those set 50, which stays between the
        // thresholds.
        binding.seekAceite.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Parar animacao do botao e slider de temporizador
                if (progressBarAnimation != null) {
                    // Listeners are removed before end so nothing reacts to it; end snaps the
                    // views to their final values before the drag takes over.
                    progressBarAnimation.removeAllListeners();
                    progressBarAnimation.end();
                    progressBarAnimation.cancel();
                }

                if (seekAceiteAnimation != null) {
                    seekAceiteAnimation.removeAllListeners();
                    seekAceiteAnimation.end();
                    seekAceiteAnimation.cancel();
                }

                // Movimentar animacao de temporizador junto com o slider
                Rect bounds = seekBar.getThumb().getBounds();
                // Keeps the countdown view centred on the thumb: thumb centre minus half the start
                // padding.
                binding.progressBarTemporizador.setX(bounds.centerX() - (seekBar.getPaddingStart() / 2f));

                // Seek aceitar corrida
                if (progress > PROGRESSO_ACEITE && !botaoArrastavelAtuou) {
                    // Example: progress 97 fires once, with vibration, sound and an accept in
                    // state 0. The overlay stays open until the server answers.
                    ManagerUtil.vibrate(ctx, 100, 0, 0);
                    ManagerUtil.playAceite();
                    botaoArrastavelAtuou = true;
                    aceitarCorrida(0);

                    // Seek recusar corrida
                } else if (progress < PROGRESSO_RECUSA && !botaoArrastavelAtuou) {
                    // Example: progress 3 rejects through the callback or the rejected list and
                    // closes at once.
                    ManagerUtil.vibrate(ctx, 100, 0, 0);
                    botaoArrastavelAtuou = true;

                    if (onRejeitarCallback != null) {
                        onRejeitarCallback.onRejeitar(getSolicitacaoId());
                    } else {
                        RejeitarListSetupObj rejectList = RejeitarListSetupObj.getInstance();
                        rejectList.addSolicitacaoID(ctx, getSolicitacaoId());
                    }

                    doStop(true);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // A release anywhere from 5 to 95 snaps the slider back to the centre; a release
                // past a threshold leaves it there.
                if (binding.seekAceite.getProgress() >= PROGRESSO_RECUSA && binding.seekAceite.getProgress() <= PROGRESSO_ACEITE) {
                    resetSlide(binding.seekAceite);
                }
                // Clearing the latch on release lets the next drag fire again.
                botaoArrastavelAtuou = false;
            }
        });

        // Animacao botao aceitar e recusar corrida
        ((AnimationDrawable) binding.imgSeekAceitar.getDrawable()).start();
        ((AnimationDrawable) binding.imgSeekRejeitar.getDrawable()).start();
    }

    /**
     * Nudges the view right to the slider's X plus 25 and back, then left to minus X minus 25 and
     * back. Each animator repeats once in reverse and runs for 500 ms per pass. Example: X = 40
     * swings to 65 and then to -65. The set starts at once and is returned so a drag can end it.
     */
    private AnimatorSet animarAceite(View view) {
        float position = binding.seekAceite.getX();

        ObjectAnimator objectAnimatorSeekDir = ObjectAnimator.ofFloat(view, "translationX", position + 25f);
        objectAnimatorSeekDir.setRepeatMode(ObjectAnimator.REVERSE);
        objectAnimatorSeekDir.setRepeatCount(1);

        ObjectAnimator objectAnimatorSeekEsq = ObjectAnimator.ofFloat(view, "translationX", (position * -1f) - 25f);
        objectAnimatorSeekEsq.setRepeatMode(ObjectAnimator.REVERSE);
        objectAnimatorSeekEsq.setRepeatCount(1);

        AnimatorSet animSetXY = new AnimatorSet();
        animSetXY.playSequentially(objectAnimatorSeekDir, objectAnimatorSeekEsq);
        animSetXY.setDuration(500);
        animSetXY.start();

        return animSetXY;
    }

    /**
     * Fired by doStop after a visible overlay has been detached.
     */
    protected interface OnFinishCallback {
        void onFinish();
    }

    /**
     * Replaces the API accept on the tap path only; the slider always goes through
     * aceitarCorrida(0).
     */
    protected interface OnAceitarCallback {
        void onAceitar(final String solicitacaoId, final boolean isPedidoViaTicket, final boolean isPedidoViaVoucher);
    }

    /**
     * Replaces the rejected-list entry for both the reject button and the slider.
     */
    protected interface OnRejeitarCallback {
        void onRejeitar(final String solicitacaoId);
    }
}
