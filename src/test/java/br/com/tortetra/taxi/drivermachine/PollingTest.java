/*
 * Tests how ControlPollingService and MessageController react to server-side changes. A fresh
 * polling service is created before each test, and helpers set up the state. corridaAtual loads a
 * ride's details from the server and saves them as the driver's current ride with the taxi
 * OCUPADO. alterarEConsultar edits the server JSON, triggers a status check and waits for exactly
 * one new details fetch. reler clears cached objects so that later checks read what was saved. The
 * cases cover available rides, a cancelled current or next ride, a changed destination, an added
 * stop, changed delivery data, the logged-out start, and the start and stop of services.
 */
package br.com.tortetra.taxi.drivermachine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.PowerManager;
import android.widget.TextView;

import br.com.tortetra.taxi.drivermachine.gps.GPSDataObj;
import br.com.tortetra.taxi.drivermachine.obj.GCM.ControlPollingService;
import br.com.tortetra.taxi.drivermachine.obj.GCM.MessageController;
import br.com.tortetra.taxi.drivermachine.obj.enumerator.StatusTaxiEnum;
import br.com.tortetra.taxi.drivermachine.obj.enumerator.TipoCorridaEnum;
import br.com.tortetra.taxi.drivermachine.obj.json.DetalhesCorridaTaxistaObj;
import br.com.tortetra.taxi.drivermachine.obj.json.StatusCorridaTaxistaObj;
import br.com.tortetra.taxi.drivermachine.obj.shared.SharedObj;
import br.com.tortetra.taxi.drivermachine.obj.shared.SolicitacaoSetupObj;
import br.com.tortetra.taxi.drivermachine.obj.shared.TaxiSetupObj;
import br.com.tortetra.taxi.drivermachine.servico.CorridasDisponiveisService;
import br.com.tortetra.taxi.drivermachine.servico.DetalhesCorridaTaxistaService;
import br.com.tortetra.taxi.drivermachine.taxista.CorridasActivity;
import br.com.tortetra.taxi.drivermachine.taxista.DetalhesCorridaActivity;
import br.com.tortetra.taxi.drivermachine.taxista.LoginTaxistaActivity;
import br.com.tortetra.taxi.drivermachine.taxista.MainTaxistaActivity;
import br.com.tortetra.taxi.drivermachine.util.location.TrajetoManager;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;

import java.util.function.Consumer;

public class PollingTest extends TesteBase {
    private ControlPollingService polling;

    @Before
    public void criarPolling() {
        polling = Robolectric.buildService(ControlPollingService.class).create().get();
    }

    /**
     * Searches the server's corridas array by id and returns the live object, so properties added
     * to it change later server answers; an unknown id fails with the id as the message.
     */
    private JsonObject corrida(String id) {
        for (com.google.gson.JsonElement e : servidor.getDados().getAsJsonArray("corridas")) {
            if (id.equals(e.getAsJsonObject().get("id").getAsString())) return e.getAsJsonObject();
        }
        throw new AssertionError(id);
    }

    /**
     * A corrida, com o status dado, como corrida atual do taxista (os dados vindos do servidor).
     */
    private void corridaAtual(String id, String status) {
        corrida(id).addProperty("status", status);
        // A lambda cannot assign a local variable, so the answer goes into a one-element array;
        // the error argument is ignored, and the test waits until the array is filled.
        DetalhesCorridaTaxistaObj[] resposta = new DetalhesCorridaTaxistaObj[1];
        new DetalhesCorridaTaxistaService(app, false, (erro, r) -> resposta[0] = (DetalhesCorridaTaxistaObj) r)
                .enviar(new DetalhesCorridaTaxistaObj("token-7", "7", id));
        esperar(() -> resposta[0] != null);
        // Copying the details into SolicitacaoSetupObj makes this the current ride. The status is
        // set before salvar so that it is stored.
        SolicitacaoSetupObj.carregar(app).updateFromDetalhesCorrida(app, resposta[0].getResponse());
        TaxiSetupObj.carregar(app).setStatus(StatusTaxiEnum.OCUPADO);
        TaxiSetupObj.carregar(app).salvar(app);
    }

    /**
     * Os objetos guardados relidos das preferências, como num processo novo.
     */
    private void reler() throws Exception {
        // The field names are passed as strings, so they must stay in step with the fields in
        // SharedObj and TrajetoManager.
        zerar(SharedObj.class, "contexto");
        zerar(TrajetoManager.class, "instance");
    }

    /**
     * A corrida cancelada abriu a tela principal: o taxista livre, o trajeto e a corrida
     * esquecidos, e isso gravado.
     */
    private void telaPrincipalAposCancelamento(String id) throws Exception {
        // Waits for the screen start caused by the cancel, then sets up MainTaxistaActivity, after
        // which the recontextualizacao flag must be cleared.
        esperar(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent tela = shadowOf(app).getNextStartedActivity();
        assertEquals(MainTaxistaActivity.class.getName(), tela.getComponent().getClassName());
        Robolectric.buildActivity(MainTaxistaActivity.class, tela).setup();
        assertFalse(MainTaxistaActivity.recontextualizacao);
        // Rereading shows that the free status, the dropped request id and the empty track were
        // saved, not only held in memory.
        reler();
        assertEquals(StatusTaxiEnum.LIVRE, TaxiSetupObj.carregar(app).getStatus());
        assertNull(SolicitacaoSetupObj.carregar(app).getSolicitacaoID());
        assertTrue(TrajetoManager.getInstance(app).getCorridaGPX(id).isEmpty());
    }

    /**
     * Altera os dados da corrida no servidor e consulta o status: o checksum novo faz o app buscar
     * os dados de novo.
     */
    private void alterarEConsultar(String id, Consumer<JsonObject> alteracao) {
        // Counting the requests before the change makes the wait end on exactly one more details
        // request, which the new checksum should cause; rodar(200) then lets the result be
        // handled.
        int buscas = servidor.getRecebidos("solicitacao/detalhes").size();
        alteracao.accept(corrida(id).getAsJsonObject("detalhes"));
        polling.callServiceStatusCorridaNow();
        esperar(() -> servidor.getRecebidos("solicitacao/detalhes").size() == buscas + 1);
        rodar(200);
    }

    @Test
    public void corridasDisponiveisSemSobreposicaoAbremATelaPrincipal() {
        // This test does not call permitirSobreposicao, and the available rides open
        // MainTaxistaActivity with ACTION_MAIN and are kept in CorridasDisponiveisService with
        // ride 100 first.
        polling.callServiceSolicitacaoNow();
        esperar(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent tela = shadowOf(app).getNextStartedActivity();
        assertEquals(MainTaxistaActivity.class.getName(), tela.getComponent().getClassName());
        assertEquals(Intent.ACTION_MAIN, tela.getAction());
        assertEquals("100", CorridasDisponiveisService.getCorridasDisponiveis().getResponse().getDisponiveis()[0].getId());
    }

    @Test
    public void corridaCanceladaPeloPassageiroLiberaOTaxistaEAsOfertasVoltam() throws Exception {
        // Unlike the test above, the overlay is allowed here, so the poll after the cancel shows
        // the offer.
        permitirSobreposicao();
        corridaAtual("200", "A");
        // One GPS point gives ride 200 a non-empty track, which the cancel must clear.
        TrajetoManager.getInstance(app).addPosition(new GPSDataObj(-23.5, -46.6, 5f, 1000L));
        assertFalse(TrajetoManager.getInstance(app).getCorridaGPX("200").isEmpty());
        // The ride is cancelled with responsavel "P"; before the main screen is set up, both the
        // recontextualizacao flag and the app review flag must be set.
        corrida("200").addProperty("status", "C");
        corrida("200").addProperty("responsavel_cancelamento", "P");
        polling.callServiceStatusCorridaNow();
        esperar(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertTrue(MainTaxistaActivity.recontextualizacao);
        assertTrue(SolicitacaoSetupObj.carregar(app).isShowAppReview());
        telaPrincipalAposCancelamento("200");

        // After the cancel the driver is free again, so a new poll offers ride #100.
        shadowOf(app).clearStartedServices();
        polling.callServiceSolicitacaoNow();
        assertEquals("#100", ofertaAberta().txtOS.getText().toString());
    }

    @Test
    public void corridaCanceladaComATelaDaCorridaNaFrenteLiberaOTaxista() throws Exception {
        corridaAtual("100", "A");
        TrajetoManager.getInstance(app).addPosition(new GPSDataObj(-23.5, -46.6, 5f, 1000L));
        // Same cancel, but with DetalhesCorridaActivity open and no responsavel_cancelamento; the
        // outcome must match.
        Robolectric.buildActivity(DetalhesCorridaActivity.class).setup();
        corrida("100").addProperty("status", "C");
        polling.callServiceStatusCorridaNow();
        telaPrincipalAposCancelamento("100");
    }

    @Test
    public void proximaCorridaCanceladaNotifica() {
        corridaAtual("200", "E");
        // Ride 101 waits as the next ride behind ride 200 in status "E". Cancelling it with
        // responsavel "C" posts notification 5 and clears the waiting ride.
        SolicitacaoSetupObj.carregar(app).setSolicitacaoEspera(new StatusCorridaTaxistaObj.StatusCorridaJson("101", "A"));
        corrida("101").addProperty("status", "C");
        corrida("101").addProperty("responsavel_cancelamento", "C");
        polling.callServiceStatusCorridaNow();
        esperar(() -> notificacao(5) != null);
        assertEquals("A central cancelou a sua próxima corrida.", notificacao(5));
        assertNull(SolicitacaoSetupObj.carregar(app).getSolicitacaoEspera());
    }

    @Test
    public void destinoAlteradoNaCorridaEmAndamentoAbreOsDetalhes() {
        corridaAtual("100", "E");
        // A new destination during a ride in "E" starts DetalhesCorridaActivity with the alert
        // extra and saves the new address; opening that intent then shows the destino_alterado
        // dialog and the new destination.
        alterarEConsultar("100", d -> d.addProperty("endereco_desejado", "Rua Nova, 99"));
        Intent detalhes = shadowOf(app).getNextStartedActivity();
        assertEquals(DetalhesCorridaActivity.class.getName(), detalhes.getComponent().getClassName());
        assertTrue(detalhes.getBooleanExtra(DetalhesCorridaActivity.INTENT_EXIBIR_ALERTA_DESTINO_ATUAL_ALTERADO, false));
        assertEquals("Rua Nova, 99", SolicitacaoSetupObj.carregar(app).getSolicitacao().getEnderecoDesejado());

        DetalhesCorridaActivity tela = Robolectric.buildActivity(DetalhesCorridaActivity.class, detalhes).setup().get();
        assertEquals(app.getString(R.string.destino_alterado), ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertEquals("Rua Nova, 99", ((TextView) tela.findViewById(R.id.txtDestino)).getText().toString());
    }

    @Test
    public void paradaIncluidaNaCorridaAceitaNotificaOPercurso() {
        corridaAtual("100", "A");
        // A stop added to an accepted ride posts notification 113 and starts no screen.
        alterarEConsultar("100", d -> {
            JsonObject parada = new JsonObject();
            parada.addProperty("status", "A");
            parada.addProperty("endereco", "Rua Extra, 5");
            d.getAsJsonArray("solicitacao_paradas").add(parada);
        });
        assertEquals(app.getString(R.string.percursoAlteradoNotificacaoMensagem), notificacao(113));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void dadosDaEntregaAlteradosNotificamEAbremOsDetalhes() {
        corridaAtual("200", "E");
        // Changing the complement of the second stop posts notification 114 and passes a text that
        // names it as delivery 2.
        alterarEConsultar("200", d -> d.getAsJsonArray("solicitacao_paradas").get(1).getAsJsonObject().addProperty("complemento", "Fundos"));
        assertEquals(app.getString(R.string.alteracaoPedidoMensagem), notificacao(114));
        assertEquals("<b>Entrega 2</b>\nComplemento alterado",
                shadowOf(app).getNextStartedActivity().getStringExtra(DetalhesCorridaActivity.INTENT_DADOS_OS_ALTERADO));

        // Removing that stop and changing the destination in one update yields both notes in a
        // single extra, joined by a newline.
        alterarEConsultar("200", d -> {
            d.getAsJsonArray("solicitacao_paradas").remove(1);
            d.addProperty("endereco_desejado", "Rua do Comércio, 1");
        });
        assertEquals("Foi adicionado o retorno ao ponto de partida.\n1 parada(s) removida(s).",
                shadowOf(app).getNextStartedActivity().getStringExtra(DetalhesCorridaActivity.INTENT_DADOS_OS_ALTERADO));
    }

    @Test
    public void telaInicialDoTaxistaDeslogadoAbreOLogin() {
        TaxiSetupObj.carregar(app).setLogado(false);
        // Only create() runs. A logged-out driver is sent to the login screen, the main screen
        // finishes, and no service is started.
        MainTaxistaActivity tela = Robolectric.buildActivity(MainTaxistaActivity.class).create().get();
        assertEquals(LoginTaxistaActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(tela.isFinishing());
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void servicosLigadosDesligadosESaida() {
        MessageController mc = MessageController.getInstance(app);
        // Starting the polling takes a wake lock, starts ControlPollingService and gives
        // MessageController a reference to it.
        iniciarPolling();
        PowerManager.WakeLock trava = ShadowPowerManager.getLatestWakeLock();
        assertTrue(trava.isHeld());
        assertEquals(ControlPollingService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertNotNull(mc.getPollingService());

        mc.showPendentesNotification();
        // The pending-rides notification opens CorridasActivity on the PENDENTES tab through the
        // mostrar_aba_padrao extra.
        Notification pendentes = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(4);
        Intent aba = shadowOf(pendentes.contentIntent).getSavedIntent();
        assertEquals(CorridasActivity.class.getName(), aba.getComponent().getClassName());
        assertEquals(TipoCorridaEnum.PENDENTES.getID(), aba.getIntExtra("mostrar_aba_padrao", -1));
        mc.hidePendentesNotification();
        assertNull(notificacao(4));

        // Leaving the app releases the wake lock, stops the polling service and opens the login
        // screen.
        mc.sairApp();
        assertFalse(trava.isHeld());
        assertEquals(ControlPollingService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals(LoginTaxistaActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
