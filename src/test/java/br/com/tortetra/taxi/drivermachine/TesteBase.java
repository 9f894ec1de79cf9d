/*
 * Setup runs before every test and the server stops after it, so each test has its own server and
 * fresh static singletons. Robolectric runs main-looper work only when it is idled. For that
 * reason esperar and rodar pump the looper in a loop while the stub answers from other threads.
 * Helpers bind the polling service, read notification text, allow overlays and open the overlay
 * offer window so tests can inspect its binding.
 */
package br.com.tortetra.taxi.drivermachine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import br.com.tortetra.taxi.drivermachine.databinding.AceiteServiceBinding;
import br.com.tortetra.taxi.drivermachine.obj.GCM.ControlPollingService;
import br.com.tortetra.taxi.drivermachine.obj.GCM.MessageController;
import br.com.tortetra.taxi.drivermachine.obj.shared.ConfiguracaoTaxistaSetupObj;
import br.com.tortetra.taxi.drivermachine.obj.shared.FcmConfigObj;
import br.com.tortetra.taxi.drivermachine.obj.shared.TaxiSetupObj;
import br.com.tortetra.taxi.drivermachine.servico.CorridasDisponiveisService;
import br.com.tortetra.taxi.drivermachine.util.Util;
import br.com.tortetra.taxi.drivermachine.util.location.TrajetoManager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import servidor.ServidorStub;

/**
 * Base dos testes: o servidor stub com os dados de exemplo numa porta livre, o app apontado para
 * ele e o taxista 7 logado, com os singletons do processo zerados.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class TesteBase {
    protected Application app;
    protected ServidorStub servidor;
    /**
     * Set by ofertaAberta so a test can reach the overlay service after opening an offer; it is
     * null until then.
     */
    protected ServiceController<FloatingWidgetService> widgetService;

    @Before
    public void iniciarServidor() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Static fields survive between tests in the same process. Nulling them here keeps one
        // test's controller, wake lock and route state from carrying into the next.
        zerar(MessageController.class, "instance");
        zerar(MessageController.class, "powerLockStatic");
        zerar(TrajetoManager.class, "instance");
        CorridasDisponiveisService.setCorridasDisponiveis(null);
        // Paths.get resolves a relative path against the working directory, so the tests must run
        // from the directory that contains stubs.
        JsonObject dados = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/dados-exemplo.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        servidor = new ServidorStub(dados, 0);
        servidor.iniciar();
        // commit writes synchronously, so the URL is in place before any code reads it.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString(Util.PREF_URL_API, servidor.getUrl()).commit();
        TaxiSetupObj taxi = TaxiSetupObj.carregar(app);
        taxi.setTaxistaID("7");
        taxi.setLogado(true);
        taxi.salvar(app);
        FcmConfigObj fcm = FcmConfigObj.carregar(app);
        fcm.setToken("token-7");
        fcm.salvar(app);
    }

    @After
    public void pararServidor() {
        servidor.parar();
    }

    /**
     * O serviço de polling criado e ligado ao MessageController por iniciarServicos.
     */
    protected ControlPollingService iniciarPolling() {
        // Robolectric's bindService connects only when a binder is registered for the component.
        // The created service's binder is therefore registered before iniciarServicos binds, and
        // the idle delivers the connection.
        ControlPollingService polling = Robolectric.buildService(ControlPollingService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ControlPollingService.class), polling.onBind(null));
        MessageController.getInstance(app).iniciarServicos();
        shadowOf(Looper.getMainLooper()).idle();
        return polling;
    }

    /**
     * O texto da notificação de id dado; null quando não há.
     */
    protected String notificacao(int id) {
        // If the notification has no text, String.valueOf returns the string null rather than a
        // null reference.
        Notification n = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(id);
        return n == null ? null : String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    /**
     * A oferta pode vir na sobreposição (permissão e configuração).
     */
    protected void permitirSobreposicao() {
        // Both the overlay permission and the configuration flag are set, and the flag is saved,
        // so code checking either one sees overlays allowed.
        ShadowSettings.setCanDrawOverlays(true);
        ConfiguracaoTaxistaSetupObj config = ConfiguracaoTaxistaSetupObj.carregar(app);
        config.setReskinTelaAceite(true);
        config.salvar(app);
    }

    /**
     * As janelas de oferta sobre as telas (as das activities ficam de fora).
     */
    protected static List<View> janelas(Context ctx) {
        ShadowWindowManagerImpl wm = Shadow.extract(ctx.getSystemService(Context.WINDOW_SERVICE));
        // Views are kept only if they carry a data binding; any overlay inflated without binding
        // would be dropped as well.
        return wm.getViews().stream().filter(v -> DataBindingUtil.getBinding(v) != null).collect(Collectors.toList());
    }

    /**
     * O serviço da sobreposição, iniciado pelo MessageController, abre a janela da oferta.
     */
    protected AceiteServiceBinding ofertaAberta() {
        // Waits for the start request and then builds the service from that exact intent, so its
        // extras reach onStartCommand. Exactly one bound window must exist. The clock is advanced
        // a second before its binding is returned.
        esperar(() -> shadowOf(app).peekNextStartedService() != null);
        Intent iniciado = shadowOf(app).getNextStartedService();
        assertEquals(FloatingWidgetService.class.getName(), iniciado.getComponent().getClassName());
        widgetService = Robolectric.buildService(FloatingWidgetService.class, iniciado).create().startCommand(0, 1);
        List<View> views = janelas(widgetService.get());
        assertEquals(1, views.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return DataBindingUtil.getBinding(views.get(0));
    }

    protected static void zerar(Class<?> classe, String campo) throws Exception {
        // Passing a null target to set works only for static fields; an instance field would throw
        // NullPointerException. A renamed field fails with NoSuchFieldException.
        java.lang.reflect.Field f = classe.getDeclaredField(campo);
        f.setAccessible(true);
        f.set(null, null);
    }

    /**
     * Roda a thread principal até a condição valer (respostas do servidor chegam por ela).
     */
    protected static void esperar(BooleanSupplier condicao) {
        // The 8 s timeout is measured on the wall clock. The condition is checked right after each
        // idle, so one that already holds returns without sleeping. The 20 ms sleep gives server
        // threads time to post replies.
        long limite = System.currentTimeMillis() + 8000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condicao.getAsBoolean()) return;
            if (System.currentTimeMillis() > limite) throw new AssertionError("a condição não se cumpriu a tempo");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Roda a thread principal por um tempo (para o que não deve acontecer).
     */
    protected static void rodar(long ms) {
        // Keeps pumping until the deadline even when nothing happens, so unwanted effects get a
        // chance to show before their absence is asserted. A value of zero or less returns without
        // idling.
        long fim = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < fim) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
