/*
 * Tests the overlay that offers a ride to the driver, from the polling request to what is left
 * afterwards. Offers come either through ControlPollingService and the server data in servidor, or
 * by handing parsed JSON straight to a new FloatingAceiteWidget. The tests then tap accept or
 * reject, move the slider, tap the background or let time pass. Checks cover the shown texts, the
 * requests the server recorded, toasts, saved taxi and request state, and whether the overlay
 * windows are gone and the widget service stopped itself. Delayed work runs only when the main
 * looper is advanced with idleFor or rodar.
 */
package br.com.tortetra.taxi.drivermachine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import androidx.databinding.DataBindingUtil;

import br.com.tortetra.taxi.drivermachine.databinding.AceiteServiceBinding;
import br.com.tortetra.taxi.drivermachine.obj.GCM.ControlPollingService;
import br.com.tortetra.taxi.drivermachine.obj.enumerator.StatusTaxiEnum;
import br.com.tortetra.taxi.drivermachine.obj.enumerator.TipoCorridaEnum;
import br.com.tortetra.taxi.drivermachine.obj.json.CorridasPendentesObj;
import br.com.tortetra.taxi.drivermachine.obj.json.CorridasProgramadasObj;
import br.com.tortetra.taxi.drivermachine.obj.shared.ConfiguracaoTaxistaSetupObj;
import br.com.tortetra.taxi.drivermachine.obj.shared.RejeitarListSetupObj;
import br.com.tortetra.taxi.drivermachine.obj.shared.SolicitacaoSetupObj;
import br.com.tortetra.taxi.drivermachine.obj.shared.TaxiSetupObj;
import br.com.tortetra.taxi.drivermachine.taxista.DetalhesCorridaActivity;
import br.com.tortetra.taxi.drivermachine.taxista.MainTaxistaActivity;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.List;

public class FloatingAceiteWidgetTest extends TesteBase {
    /**
     * Runs before each test. The wait of 30 is what the timeout case gets past by idling 31
     * seconds.
     */
    @Before
    public void configurarSobreposicao() {
        permitirSobreposicao();
        ConfiguracaoTaxistaSetupObj.carregar(app).setTempo_espera(30);
    }

    /**
     * O polling pede as corridas disponíveis; a resposta chega ao MessageController, que inicia o
     * serviço da sobreposição.
     */
    private AceiteServiceBinding ofertaDoPolling() {
        // create() alone does not poll, so the request for available rides is fired directly;
        // ofertaAberta then returns the binding of the overlay that opened.
        ControlPollingService polling = Robolectric.buildService(ControlPollingService.class).create().get();
        polling.callServiceSolicitacaoNow();
        return ofertaAberta();
    }

    @Test
    public void telaInicialDoTaxistaLogadoIniciaOPollingQueOferece() {
        // Setting up the main screen for the logged-in driver must take a wake lock and ask for
        // the polling service; the test then runs that exact start intent itself.
        Robolectric.buildActivity(MainTaxistaActivity.class).setup();
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        Intent polling = shadowOf(app).getNextStartedService();
        assertEquals(ControlPollingService.class.getName(), polling.getComponent().getClassName());
        shadowOf(app).clearStartedServices();
        // startCommand(0, 1) runs onStartCommand with no flags and start id 1, and that alone must
        // bring up the first offer, #100.
        Robolectric.buildService(ControlPollingService.class, polling).create().startCommand(0, 1);
        assertEquals("#100", ofertaAberta().txtOS.getText().toString());
    }

    @Test
    public void ofertaDoPollingMostraOsDadosDaCorrida() {
        AceiteServiceBinding tela = ofertaDoPolling();
        assertEquals("#100", tela.txtOS.getText().toString());
        // Money and distance use a comma as the decimal separator, while the dynamic factor uses a
        // dot; both formats are part of the expected output.
        assertEquals("R$ 25,50", tela.txtValorGanho.getText().toString());
        assertEquals("1,8 km", tela.txtEstimativaKmPassageiro.getText().toString());
        assertEquals("1.5x", tela.txtFatorDinamica.getText().toString());
        assertEquals(View.VISIBLE, tela.llFatorDinamica.getVisibility());
        // The stops row is hidden for this ride, while the route and tag lists below must hold two
        // items each.
        assertEquals(View.GONE, tela.llParadas.getVisibility());
        assertEquals("Passageiro com bagagem grande", tela.txtObservacao.getText().toString());
        assertEquals(2, tela.rvRota.getAdapter().getItemCount());
        assertEquals(2, tela.rvTags.getAdapter().getItemCount());
        // Only the start of the button label is fixed here.
        assertTrue(tela.btnAceitar.getText().toString().startsWith("Aceitar ("));
        // Opening the offer reports it once to the server on solicitacao/avistar, with the ride
        // id.
        esperar(() -> servidor.getRecebidos("solicitacao/avistar").size() == 1);
        assertEquals("100", servidor.getRecebidos("solicitacao/avistar").get(0).get("solicitacao_id").getAsString());
    }

    @Test
    public void aceiteVencidoOcupaOTaxistaEAbreACorrida() {
        AceiteServiceBinding tela = ofertaDoPolling();
        tela.btnAceitar.performClick();
        // The request id is saved only once the accept has been processed, so it serves as the
        // wait condition for the checks that follow.
        esperar(() -> SolicitacaoSetupObj.carregar(app).getSolicitacaoID() != null);
        assertEquals(StatusTaxiEnum.OCUPADO, TaxiSetupObj.carregar(app).getStatus());
        assertEquals("A", SolicitacaoSetupObj.carregar(app).getSolicitacao().getStatusSolicitacao().getStatus());
        assertEquals("100", SolicitacaoSetupObj.carregar(app).getSolicitacaoID());
        // The accept request carries the app version, expected here to be 1.0.0.
        assertEquals("1.0.0", servidor.getRecebidos("solicitacao/aceitar").get(0).get("versao").getAsString());
        // One second of looper time lets the overlay close and the ride screen start; after that
        // no overlay window remains and the service has stopped itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(DetalhesCorridaActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(janelas(widgetService.get()).isEmpty());
        assertTrue(shadowOf(widgetService.get()).isStoppedBySelf());
    }

    @Test
    public void aceitePerdidoAvisaELiberaOTaxista() {
        AceiteServiceBinding tela = ofertaDoPolling();
        // Marking ride 100 as "A" on the server after the offer opened makes the accept answer
        // report the ride as already taken.
        servidor.getDados().getAsJsonArray("corridas").get(0).getAsJsonObject().addProperty("status", "A");
        tela.btnAceitar.performClick();
        esperar(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("A corrida já foi aceita por outro motorista.", ShadowToast.getTextOfLatestToast());
        assertEquals(StatusTaxiEnum.LIVRE, TaxiSetupObj.carregar(app).getStatus());
        // The driver is back to LIVRE and no request id stays saved.
        assertEquals(null, SolicitacaoSetupObj.carregar(app).getSolicitacaoID());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(janelas(widgetService.get()).isEmpty());
        assertTrue(shadowOf(widgetService.get()).isStoppedBySelf());
        // The stopped service is destroyed before polling again; with ride 100 now "A", the next
        // offer is #101.
        widgetService.destroy();
        assertEquals("#101", ofertaDoPolling().txtOS.getText().toString());
    }

    @Test
    public void aceiteComEsperaReenviaDepoisDoTempo() {
        // The ride is marked before polling, so the offer shown is #101 rather than #100.
        servidor.getDados().getAsJsonArray("corridas").get(0).getAsJsonObject().addProperty("status", "A");
        AceiteServiceBinding tela = ofertaDoPolling();
        assertEquals("#101", tela.txtOS.getText().toString());
        tela.btnAceitar.performClick();
        // The first accept goes out with estadoAceite 0 and shows the selecao_motorista toast
        // instead of completing.
        esperar(() -> app.getString(R.string.selecao_motorista).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, servidor.getRecebidos("solicitacao/aceitar").get(0).get("estadoAceite").getAsInt());
        // After three seconds of looper time the widget sends the accept again with estadoAceite
        // 1; this time ride 101 is saved and the driver is OCUPADO.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        esperar(() -> "101".equals(SolicitacaoSetupObj.carregar(app).getSolicitacaoID()));
        assertEquals(1, servidor.getRecebidos("solicitacao/aceitar").get(1).get("estadoAceite").getAsInt());
        assertEquals(StatusTaxiEnum.OCUPADO, TaxiSetupObj.carregar(app).getStatus());
    }

    @Test
    public void versaoAntigaAvisaEPedeAtualizacao() {
        // A minimum version of 9.0.0 puts the app's 1.0.0 below it.
        servidor.getDados().addProperty("versao_minima", "9.0.0");
        AceiteServiceBinding tela = ofertaDoPolling();
        tela.btnAceitar.performClick();
        esperar(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Versão 1.0.0 desatualizada"));
        // The outdated-version case also posts notification 116.
        assertNotNull(shadowOf(app.getSystemService(android.app.NotificationManager.class)).getNotification(116));
        // The second tap must still reach the server, so the wait is for two recorded accept
        // requests; the version warning does not block sending.
        tela.btnAceitar.performClick();
        esperar(() -> servidor.getRecebidos("solicitacao/aceitar").size() == 2);
    }

    @Test
    public void recusarPeloBotaoOuPeloSliderEOTempoFecham() {
        AceiteServiceBinding tela = ofertaDoPolling();
        tela.btnRejeitar.performClick();
        // The rejection is recorded right after the tap, before any looper time passes, and
        // closing the overlay takes the following second.
        assertTrue(RejeitarListSetupObj.getInstance().isSolicitacaoIDRejected("100"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(janelas(widgetService.get()).isEmpty());
        assertTrue(shadowOf(widgetService.get()).isStoppedBySelf());

        // With tipo_botao_aceite set to "1", the offer shows the drag area, which the next
        // assertions check.
        ConfiguracaoTaxistaSetupObj.carregar(app).setTipo_botao_aceite("1");
        // This widget is built directly instead of through the polling service, and a true return
        // from notificationCallback shows that the offer was displayed.
        FloatingAceiteWidget slider = new FloatingAceiteWidget(app, TipoCorridaEnum.DISPONIVEIS, false);
        servidor.getDados().getAsJsonArray("corridas").get(0).getAsJsonObject().addProperty("status", "A");
        assertTrue(slider.notificationCallback(new Gson().fromJson("{\"success\":true,\"response\":{\"disponiveis\":["
                + "{\"id\":\"101\",\"eventoSolicitacaos\":[{\"id\":\"e101\",\"taxistaEventoSolicitacaos\":[{\"distancia_km\":0.9}]}]}]}}",
                br.com.tortetra.taxi.drivermachine.obj.json.CorridasDisponiveisObj.class)));
        // The new overlay is the first window the window manager holds, and its binding is read
        // back from that view.
        AceiteServiceBinding arrastavel = DataBindingUtil.getBinding(janelas(app).get(0));
        assertEquals(View.VISIBLE, arrastavel.clBottomArrastavel.getVisibility());
        // Progress 2 on the slider counts as a reject: ride 101 lands in the rejected list and the
        // widget stops showing at once, with no looper time needed.
        arrastavel.seekAceite.setProgress(2);
        assertTrue(RejeitarListSetupObj.getInstance().isSolicitacaoIDRejected("101"));
        assertFalse(slider.isExibindoAceite());

        // Nothing is pressed here. After 31 seconds, one more than the 30 set in
        // configurarSobreposicao, the widget closes by itself.
        FloatingAceiteWidget tempo = new FloatingAceiteWidget(app, TipoCorridaEnum.DISPONIVEIS, true);
        tempo.notificationCallback(new Gson().fromJson("{\"success\":true,\"response\":{\"disponiveis\":["
                + "{\"id\":\"102\",\"eventoSolicitacaos\":[{\"id\":\"e102\",\"taxistaEventoSolicitacaos\":[{\"distancia_km\":2}]}]}]}}",
                br.com.tortetra.taxi.drivermachine.obj.json.CorridasDisponiveisObj.class));
        assertTrue(tempo.isExibindoAceite());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertFalse(tempo.isExibindoAceite());
    }

    @Test
    public void corridaPendenteOfereceAceiteEProgramadaNao() {
        CorridasPendentesObj.CorridaPendenteJson pendente = new Gson().fromJson(
                "{\"id\":\"400\",\"distancia_km\":0.9,\"tipo_operacao\":\"P\",\"data_hora_solicitacao\":\"2026-12-18 10:15:00\"}",
                CorridasPendentesObj.CorridaPendenteJson.class);
        FloatingAceiteWidget widgetPendente = new FloatingAceiteWidget(app, TipoCorridaEnum.PENDENTES, true);
        // A pending ride with only an id, a distance, an operation type and a request time is
        // enough for the offer to show with its accept button.
        assertTrue(widgetPendente.notificationCallback(pendente));
        AceiteServiceBinding telaPendente = DataBindingUtil.getBinding(janelas(app).get(0));
        assertEquals("0,9 km", telaPendente.txtEstimativaKmPassageiro.getText().toString());
        assertEquals(View.VISIBLE, telaPendente.btnAceitar.getVisibility());
        // The saved request time is the hour and minute part of data_hora_solicitacao.
        assertEquals("10:15", SolicitacaoSetupObj.getHoraSolicitacao());
        // Stopping and idling one second removes this overlay before the next one opens.
        widgetPendente.doStop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        CorridasProgramadasObj.CorridaProgramadaJson programada = new Gson().fromJson(
                "{\"id\":\"300\",\"data\":\"2026-12-24\",\"hora\":\"08:30\",\"endereco_partida\":\"Rua A, 1\",\"valor_ganho\":40}",
                CorridasProgramadasObj.CorridaProgramadaJson.class);
        ConfiguracaoTaxistaSetupObj.carregar(app).setTipo_botao_aceite("1");
        FloatingAceiteWidget widget = new FloatingAceiteWidget(app, TipoCorridaEnum.PROGRAMADAS, false);
        // A scheduled ride still opens an offer in slider mode, but the accept, reject and drag
        // controls are all hidden; the newest window is the last one in the list.
        assertTrue(widget.notificationCallback(programada));
        List<View> views = janelas(app);
        AceiteServiceBinding tela = DataBindingUtil.getBinding(views.get(views.size() - 1));
        assertEquals("#300", tela.txtOS.getText().toString());
        assertEquals(View.GONE, tela.btnAceitar.getVisibility());
        assertEquals(View.GONE, tela.btnRejeitar.getVisibility());
        assertEquals(View.GONE, tela.clBottomArrastavel.getVisibility());
        // Moving the hidden slider near its end and then running 300 must not send any accept.
        tela.seekAceite.setProgress(98);
        rodar(300);
        assertTrue(servidor.getRecebidos("solicitacao/aceitar").isEmpty());
        // A tap on the background closes the scheduled offer, and after one second the window
        // count has dropped by one.
        tela.clBackground.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(widget.isExibindoAceite());
        assertEquals(views.size() - 1, janelas(app).size());
    }
}
