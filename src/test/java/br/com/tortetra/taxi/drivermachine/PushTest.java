/*
 * Drives each push-message type through the Firebase messaging service and checks the visible
 * result: a notification, an opened screen or dialog, a stored preference, or a request recorded
 * by the stub server. push() packs alternating key/value strings into a RemoteMessage and hands it
 * to a newly built service, so pushes share only process-wide singletons and stored preferences.
 * Effects that depend on server replies are awaited with esperar, which keeps idling the main
 * looper until a condition holds. Effects that happen synchronously are asserted right after the
 * push. Foreground state, device positions and the default time zone are faked per test through
 * Robolectric shadows.
 */
package br.com.tortetra.taxi.drivermachine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.tortetra.taxi.drivermachine.obj.GCM.ControlPollingService;
import br.com.tortetra.taxi.drivermachine.obj.GCM.IPontoApoioReceiver;
import br.com.tortetra.taxi.drivermachine.obj.GCM.MessageController;
import br.com.tortetra.taxi.drivermachine.obj.json.Conversa;
import br.com.tortetra.taxi.drivermachine.obj.json.DetalhesCorridaJson;
import br.com.tortetra.taxi.drivermachine.obj.shared.ConfiguracaoTaxistaSetupObj;
import br.com.tortetra.taxi.drivermachine.obj.shared.FcmConfigObj;
import br.com.tortetra.taxi.drivermachine.obj.shared.SolicitacaoSetupObj;
import br.com.tortetra.taxi.drivermachine.obj.shared.TaxiSetupObj;
import br.com.tortetra.taxi.drivermachine.obj.shared.UltimaPosicaoSetupObj;
import br.com.tortetra.taxi.drivermachine.taxista.CorridasActivity;
import br.com.tortetra.taxi.drivermachine.taxista.MainTaxistaActivity;
import br.com.tortetra.taxi.drivermachine.taxista.msgs.MensagensActivity;
import br.com.tortetra.taxi.drivermachine.util.location.TrajetoManager;
import br.com.tortetra.taxi.drivermachine.util.location.TrajetoService;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

import javax.xml.parsers.DocumentBuilderFactory;

public class PushTest extends TesteBase {

    /**
     * Arguments are read in pairs, key then value. For example,
     * push("tipo","ping","tipo_evento","77") yields a Bundle with two entries. An odd count throws
     * ArrayIndexOutOfBoundsException on the last key. The service is built and created anew on
     * every call.
     */
    private void push(String... chavesValores) {
        Bundle dados = new Bundle();
        for (int i = 0; i < chavesValores.length; i += 2) dados.putString(chavesValores[i], chavesValores[i + 1]);
        Robolectric.buildService(TxmFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(dados));
    }

    /**
     * Replaces the process list that ActivityManager reports with a single entry for this package,
     * marked foreground or cached. Code that asks whether the app is in front then sees the chosen
     * state. The pid 1 and null package list only serve to build the entry.
     */
    private void emPrimeiroPlano(boolean frente) {
        ActivityManager.RunningAppProcessInfo processo = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, null);
        processo.importance = frente ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                : ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(processo));
    }

    /**
     * Reads the message text of the most recent dialog. It throws NullPointerException if no
     * dialog was shown or if that dialog has no standard message view.
     */
    private static String mensagemDoDialogo() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void tokenNovoGuardadoEEntregueUmaVez() {
        List<Object> recebidos = new ArrayList<>();
        // The single-use receiver must fire for the first new token only, while storage keeps the
        // latest one. After tk-1 and then tk-2, the stored token is tk-2 but the receiver list
        // holds just tk-1.
        MessageController.getInstance(app).setSingleUseNewTokenReceiver(recebidos::add);
        Robolectric.buildService(TxmFirebaseMessagingService.class).create().get().onNewToken("tk-1");
        Robolectric.buildService(TxmFirebaseMessagingService.class).create().get().onNewToken("tk-2");
        assertEquals("tk-2", FcmConfigObj.carregar(app).getToken());
        assertEquals(1, recebidos.size());
        assertEquals("tk-1", ((TxmFirebaseMessagingService.FcmToken) recebidos.get(0)).getToken());
    }

    @Test
    public void mensagemDeChatNotificaOuVaiParaATelaDaConversa() {
        String msg = "{\"sq\":\"3\",\"au\":\"Central\",\"tx\":\"Chegou?\"}";
        // With the app in background, a chat push becomes notification id 2. Its text is expected
        // as author, colon, text, taken from the JSON in mensagem rather than from the message
        // key.
        emPrimeiroPlano(false);
        push("tipo", "mensagem_chat", "message", "Chegou?", "conversa_id", "c1", "solicitacao_id", "200", "mensagem", msg);
        assertEquals("Central: Chegou?", notificacao(2));

        emPrimeiroPlano(true);
        // The conversation screen opens on conversation c1. The list must hold two views before
        // any push-driven line is counted.
        Intent intent = new Intent(app, MensagensActivity.class).putExtra(MensagensActivity.EXTRA_CONVERSA, new Gson().fromJson("{\"conversaId\":\"c1\"}", Conversa.class));
        MensagensActivity tela = Robolectric.buildActivity(MensagensActivity.class, intent).setup().get();
        LinearLayout lista = tela.findViewById(R.id.layMensagens);
        esperar(() -> lista.getChildCount() == 2);
        // A push for the open conversation c1 is expected to be appended to the list as a third
        // view instead of being notified. Idling the looper lets that append run before the check.
        push("tipo", "mensagem_chat", "message", "Chegou?", "conversa_id", "c1", "mensagem", msg);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Central: Chegou?", ((TextView) lista.getChildAt(2)).getText().toString());
        // A message for another conversation, c2, is still notified, here under id 6. The open
        // list stays at three views.
        push("tipo", "mensagem_chat", "message", "Bom dia", "conversa_id", "c2", "mensagem", "{\"sq\":\"1\",\"au\":\"Central\",\"tx\":\"Bom dia\"}");
        assertEquals("Central: Bom dia", notificacao(6));
        assertEquals(3, lista.getChildCount());
        // Detaching the screen as a receiver and turning on the popup preference changes what the
        // next c1 message does. Instead of updating a list, it starts MensagensActivity with that
        // conversation as a serializable extra.
        MessageController.getInstance(app).removeClientReceiver(tela);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("pref_popup_messages", true).commit();
        push("tipo", "mensagem_chat", "message", "Oi", "conversa_id", "c1", "mensagem", msg);
        Intent aberta = shadowOf(app).getNextStartedActivity();
        assertEquals(MensagensActivity.class.getName(), aberta.getComponent().getClassName());
        assertEquals("c1", ((Conversa) aberta.getSerializableExtra(MensagensActivity.EXTRA_CONVERSA)).getConversaId());
    }

    @Test
    public void mensagemSemTextoBuscaAMensagemNoServidorENotifica() {
        emPrimeiroPlano(true);
        // The payload carries only a sequence number and no text, so the text is fetched from the
        // server. The test expects the request to mensageria/mensagens to send ultima 1 while the
        // push carried sq 2. The notification text must come from the stub's reply, which is why
        // the check waits.
        push("tipo", "mensagem_chat", "conversa_id", "c1", "solicitacao_id", "200", "mensagem", "{\"sq\":\"2\"}");
        esperar(() -> notificacao(2) != null);
        assertEquals("Central: O cliente pediu para tocar o interfone.", notificacao(2));
        assertEquals("1", servidor.getRecebidos("mensageria/mensagens").get(0).get("ultima").getAsString());
    }

    @Test
    public void statusDeCorridaEPontoDeApoio() {
        // For event type 1, status P is expected to leave notification id 1 empty, while status A
        // posts it. Event type 2, which carries no status, notifies under id 2.
        push("tipo", "status_solicitacao", "tipo_evento", "1", "status", "P", "message", "Aguardando");
        assertNull(notificacao(1));
        push("tipo", "status_solicitacao", "tipo_evento", "1", "status", "A", "message", "Corrida confirmada");
        assertEquals("Corrida confirmada", notificacao(1));
        push("tipo", "status_solicitacao", "tipo_evento", "2", "message", "Passageiro a caminho");
        assertEquals("Passageiro a caminho", notificacao(2));

        // Two ponto_apoio pushes must reach the registered receiver once each, two objects in all.
        // Meanwhile the support point name and queue position are stored in UltimaPosicaoSetupObj.
        List<Object> recebidos = new ArrayList<>();
        IPontoApoioReceiver receptor = obj -> recebidos.add(obj);
        MessageController.getInstance(app).addClientReceiver(receptor);
        Robolectric.buildActivity(CorridasActivity.class).setup();
        push("tipo", "ponto_apoio", "ponto_apoio", "PA Centro", "posicao_fila", "4");
        assertEquals("PA Centro", UltimaPosicaoSetupObj.carregar(app).getPontoApoio());
        assertEquals("4", UltimaPosicaoSetupObj.carregar(app).getPosicaoFilaPA());
        // pa_saida 1 is expected to clear the stored support point to an empty string, not to
        // null.
        push("tipo", "ponto_apoio", "pa_saida", "1");
        assertEquals("", UltimaPosicaoSetupObj.carregar(app).getPontoApoio());
        assertEquals(2, recebidos.size());
    }

    /**
     * Uma posição do aparelho (o LocationManager do Robolectric), passado o intervalo pedido,
     * entregue ao TrajetoService.
     */
    private void posicao(double lat, double lon, String horaUtc) {
        Location local = new Location(LocationManager.GPS_PROVIDER);
        local.setLatitude(lat);
        local.setLongitude(lon);
        // The accuracy and time set here are what the route keeps; the GPX time asserted later is
        // this horaUtc.
        local.setAccuracy(5f);
        local.setTime(Instant.parse(horaUtc).toEpochMilli());
        // The clock moves forward before each position, and the elapsed realtime is stamped
        // afterwards. This way the position counts as fresh relative to the advanced clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        local.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(local);
        shadowOf(Looper.getMainLooper()).idle();
        // The location update is expected to arrive as a started-service intent for
        // TrajetoService. Robolectric does not run started services by itself, so the intent is
        // delivered by hand through a built service.
        Intent entrega = shadowOf(app).getNextStartedService();
        assertEquals(TrajetoService.class.getName(), entrega.getComponent().getClassName());
        Robolectric.buildService(TrajetoService.class, entrega).create().startCommand(0, 1);
    }

    @Test
    public void pedidoDeLogEnviaOGpxEOLogDaCorrida() throws Exception {
        // The default zone is forced so that any formatting based on the default zone gives fixed
        // output. The finally block restores it so the change does not leak into other tests
        // running in the same JVM.
        TimeZone fuso = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("America/Sao_Paulo"));
        try {
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
            // Location permission is granted and the polling service is started before the
            // positions are simulated. The test relies on this setup for the positions to reach
            // TrajetoService.
            Robolectric.buildService(ControlPollingService.class).create().startCommand(0, 1);
            SolicitacaoSetupObj sol = SolicitacaoSetupObj.carregar(app);
            // Ride 200 with status A opens the first leg, and the first position must land in the
            // accepted route as one Kalman point. Switching to status E then starts a second leg,
            // which receives the second position.
            sol.updateFromDetalhesCorrida(app, new Gson().fromJson("{\"id\":\"200\",\"statusSolicitacao\":{\"status\":\"A\"}}", DetalhesCorridaJson.class));
            posicao(-23.55, -46.63, "2026-12-18T14:00:00Z");
            esperar(() -> TrajetoManager.getInstance(app).getTrajetoAceito().obterTrajetoKalman().size() == 1);
            sol.updateFromDetalhesCorrida(app, new Gson().fromJson("{\"id\":\"200\",\"statusSolicitacao\":{\"status\":\"E\"}}", DetalhesCorridaJson.class));
            posicao(-23.56, -46.64, "2026-12-18T14:01:00Z");
            // obterTrajetoKalman can be null before the second leg exists, so the null check comes
            // before size.
            esperar(() -> TrajetoManager.getInstance(app).obterTrajetoKalman() != null && TrajetoManager.getInstance(app).obterTrajetoKalman().size() == 1);

            // The log request for ride 200 is expected to upload both positions as two trkpt
            // elements. The first has its latitude at six decimals and its time in UTC, and the
            // second is tagged trecho 2. The log text must mention trecho 1.
            push("tipo", "log_corrida", "solicitacao_id", "200");
            esperar(() -> servidor.getRecebidos("solicitacao/log").size() == 1);
            String gpx = servidor.getRecebidos("solicitacao/log").get(0).get("trajeto_gpx").getAsString();
            NodeList pontos = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(gpx.getBytes(StandardCharsets.UTF_8))).getElementsByTagName("trkpt");
            assertEquals(2, pontos.getLength());
            assertEquals("-23.550000", ((Element) pontos.item(0)).getAttribute("lat"));
            assertEquals("2026-12-18T14:00:00Z", ((Element) pontos.item(0)).getElementsByTagName("time").item(0).getTextContent());
            assertEquals("2", ((Element) pontos.item(1)).getAttribute("trecho"));
            assertTrue(servidor.getRecebidos("solicitacao/log").get(0).get("logCorrida").getAsString().contains("trecho 1"));
        } finally {
            TimeZone.setDefault(fuso);
        }

        // A ride with no recorded route still posts a log, with a fixed error text in place of the
        // GPX.
        push("tipo", "log_corrida", "solicitacao_id", "100");
        esperar(() -> servidor.getRecebidos("solicitacao/log").size() == 2);
        assertEquals("Não foi possível obter o arquivo para o trajeto desejado", servidor.getRecebidos("solicitacao/log").get(1).get("trajeto_gpx").getAsString());
    }

    @Test
    public void atualizacaoDeConfiguracaoBuscaEGuarda() {
        // The push makes the app fetch its configuration from the stub. The wait ends once the
        // minimum balance is no longer null, and then the stub's values are checked.
        push("tipo", "atualizar_configuracao");
        esperar(() -> ConfiguracaoTaxistaSetupObj.carregar(app).getSaldo_minimo_corrida_presencial() != null);
        assertEquals(10f, ConfiguracaoTaxistaSetupObj.carregar(app).getSaldo_minimo_corrida_presencial(), 0f);
        assertEquals("2", ConfiguracaoTaxistaSetupObj.carregar(app).getTipo_botao_aceite());
    }

    @Test
    public void mensagemDeAlertaNaTelaAbertaOuGuardada() {
        // With no screen open, the alert is both stored under PUSH_MESSAGE_KEY and notified under
        // id 18.
        push("tipo", "mensagem_alerta", "message", "Blitz na avenida");
        assertEquals("Blitz na avenida", app.getSharedPreferences("SHARED_PREFS", Context.MODE_PRIVATE).getString("PUSH_MESSAGE_KEY", null));
        assertEquals("Blitz na avenida", notificacao(18));

        // Opening the main screen shows the stored alert in a dialog and removes the key, so it
        // appears once. While the screen stays open, a later alert goes straight to a dialog.
        MainTaxistaActivity tela = Robolectric.buildActivity(MainTaxistaActivity.class).setup().get();
        assertEquals("Blitz na avenida", mensagemDoDialogo());
        assertNull(app.getSharedPreferences("SHARED_PREFS", Context.MODE_PRIVATE).getString("PUSH_MESSAGE_KEY", null));
        push("tipo", "mensagem_alerta", "message", "Chuva forte");
        assertEquals("Chuva forte", mensagemDoDialogo());
        tela.finish();
    }

    @Test
    public void pingConfirmadoAoServidor() {
        // The ping is expected to echo tipo_evento back to the server as pushId.
        push("tipo", "ping", "tipo_evento", "77");
        esperar(() -> servidor.getRecebidos("taxista/ping").size() == 1);
        assertEquals("77", servidor.getRecebidos("taxista/ping").get(0).get("pushId").getAsString());
    }

    @Test
    public void corridaDisponivelEDadosAlteradosConsultamNaHora() {
        // The count is taken after polling is bound, because starting it may already query. The
        // push must then add exactly one availability query, and dados_corrida_alterados must add
        // one status query.
        iniciarPolling();
        int antes = servidor.getRecebidos("solicitacao/disponiveis").size();
        push("tipo", "corrida_disponivel");
        esperar(() -> servidor.getRecebidos("solicitacao/disponiveis").size() == antes + 1);
        push("tipo", "dados_corrida_alterados");
        esperar(() -> servidor.getRecebidos("solicitacao/status").size() == 1);
    }

    @Test
    public void operacaoDeCreditoNaTelaAbertaOuNotificada() {
        iniciarPolling();
        // Event type 1 credits 50, shown in Brazilian currency with a comma decimal under
        // notification id 10. Notifications are then cleared so this one cannot satisfy the next
        // check.
        push("tipo", "operacao_credito", "tipo_evento", "1", "valor", "50");
        assertEquals("Foram adicionados R$ 50,00 à sua conta.", notificacao(10));
        app.getSystemService(NotificationManager.class).cancelAll();

        MainTaxistaActivity tela = Robolectric.buildActivity(MainTaxistaActivity.class).setup().get();
        // With the main screen open, event type 4 with 7.5 must show a refund dialog and no
        // notification. The clock is run 1.6 s so that work delayed by the push has run. The
        // balance text is then awaited as the stub's updated value.
        push("tipo", "operacao_credito", "tipo_evento", "4", "valor", "7.5");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertNull(notificacao(10));
        assertEquals("Um estorno devolveu R$ 7,50 à sua conta.", mensagemDoDialogo());
        TextView saldo = tela.findViewById(R.id.txtSaldo);
        esperar(() -> "Saldo: R$ 120,50".equals(saldo.getText().toString()));
    }

    @Test
    public void creditosInsuficientesAbreOPopupSemCorridaAceita() {
        // The minimum balance set here, 10, must appear in the popup text as R$ 10,00.
        ConfiguracaoTaxistaSetupObj.carregar(app).setSaldo_minimo_corrida_presencial(10f);
        push("tipo", "creditos_insuficientes");
        Intent popup = shadowOf(app).getNextStartedActivity();
        assertEquals(CreditosInsuficientesPopupActivity.class.getName(), popup.getComponent().getClassName());
        CreditosInsuficientesPopupActivity tela = Robolectric.buildActivity(CreditosInsuficientesPopupActivity.class, popup).setup().get();
        assertTrue(((TextView) tela.findViewById(R.id.txtMensagem)).getText().toString().contains("R$ 10,00"));

        // Once a ride with id 200 is loaded, the same push must not open any activity.
        SolicitacaoSetupObj.carregar(app).updateFromDetalhesCorrida(app, new Gson().fromJson("{\"id\":\"200\"}", DetalhesCorridaJson.class));
        push("tipo", "creditos_insuficientes");
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void atualizacaoDaLojaNotificaComAPaginaDoApp() {
        // A resolver entry for the store intent lets the app find an activity for the app's market
        // URI. Notification 116 is then expected to hold that URI in its content intent.
        ResolveInfo appLoja = new ResolveInfo();
        appLoja.activityInfo = new ActivityInfo();
        appLoja.activityInfo.packageName = "com.android.vending";
        appLoja.activityInfo.name = "Loja";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=br.com.tortetra.taxi.drivermachine")), appLoja);
        push("tipo", "atualizar_loja");
        assertEquals(app.getString(R.string.nova_atualizacao_disponivel), notificacao(116));
        // The content PendingIntent is unwrapped through its shadow to the intent it was created
        // from.
        Intent loja = shadowOf(shadowOf(app.getSystemService(NotificationManager.class)).getNotification(116).contentIntent).getSavedIntent();
        assertEquals("market://details?id=br.com.tortetra.taxi.drivermachine", loja.getDataString());
    }
}
