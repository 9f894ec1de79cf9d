/*
 * Tests for the statement screen (the classic layout and the reskinned paginated one), the
 * technical-sheet page and the about page. All of them run against the fake server held by
 * TesteBase. Each test first edits the server's JSON data for the first driver, then opens the
 * screen. Asynchronous loads are awaited with esperar, and the requests the server received are
 * inspected with getRecebidos.
 */
package br.com.tortetra.taxi.drivermachine.taxista;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import br.com.tortetra.taxi.drivermachine.R;
import br.com.tortetra.taxi.drivermachine.TesteBase;
import br.com.tortetra.taxi.drivermachine.obj.enumerator.FiltroPeriodoEnum;
import br.com.tortetra.taxi.drivermachine.obj.shared.TaxiSetupObj;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

public class TelasCreditoTest extends TesteBase {

    private JsonObject taxista7() {
        // Gson returns the element already held inside the server's data tree, not a copy.
        // Properties added to this object therefore change that data directly.
        return servidor.getDados().getAsJsonArray("taxistas").get(0).getAsJsonObject();
    }

    /**
     * Builds quantidade entries, all on the given date, with valor running from 1 to quantidade.
     * JsonObject.add replaces any existing "extrato" array. With 0, the driver gets an empty
     * statement.
     */
    private void lancamentos(int quantidade, LocalDate data) {
        JsonArray extrato = new JsonArray();
        for (int i = 0; i < quantidade; i++) {
            JsonObject item = new JsonObject();
            item.addProperty("data", data.toString());
            item.addProperty("descricao", "Lançamento " + i);
            item.addProperty("valor", i + 1);
            extrato.add(item);
        }
        taxista7().add("extrato", extrato);
    }

    @Test
    public void extratoClassicoListaOPeriodoEVoltaFecha() {
        lancamentos(3, LocalDate.now());
        // This entry is dated two months back and is appended after the three current ones. The
        // list is expected to hold 3 items, so it must fall outside ESTE_MES.
        JsonObject antigo = new JsonObject();
        antigo.addProperty("data", LocalDate.now().minusMonths(2).toString());
        antigo.addProperty("descricao", "Fora do período");
        antigo.addProperty("valor", 1);
        taxista7().getAsJsonArray("extrato").add(antigo);
        Intent intent = new Intent(app, ExtratoActivity.class).putExtra(ExtratoActivity.INTENT_PERIODO, FiltroPeriodoEnum.ESTE_MES.getSigla());
        ExtratoActivity tela = Robolectric.buildActivity(ExtratoActivity.class, intent).setup().get();
        RecyclerView lista = tela.findViewById(R.id.recyclerExtrato);

        esperar(() -> lista.getAdapter().getItemCount() == 3);
        // ESTE_MES travels to the server as the code "M".
        assertEquals("M", servidor.getRecebidos("taxista/extrato").get(0).get("periodo").getAsString());
        assertEquals(View.GONE, tela.findViewById(R.id.layExtratoVazio).getVisibility());
        tela.findViewById(R.id.btnBackHeader).performClick();
        assertTrue(tela.isFinishing());
    }

    @Test
    public void extratoClassicoVazioMostraOLayoutVazioEOErroUmaVez() {
        lancamentos(0, LocalDate.now());
        ExtratoActivity tela = Robolectric.buildActivity(ExtratoActivity.class).setup().get();
        esperar(() -> !servidor.getRecebidos("taxista/extrato").isEmpty());
        esperar(() -> tela.findViewById(R.id.layExtratoVazio).getVisibility() == View.VISIBLE);

        // Driver ID "99" is not in the server data, so the second screen's request fails with
        // "Motorista não encontrado.". The first, empty load must not raise a dialog of its own,
        // which is why only one AlertDialog is counted. rodar(300) gives any duplicate dialog time
        // to appear before the count.
        TaxiSetupObj.carregar(app).setTaxistaID("99");
        Robolectric.buildActivity(ExtratoActivity.class).setup();
        esperar(() -> servidor.getRecebidos("taxista/extrato").size() == 2);
        rodar(300);
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AlertDialog).count());
        assertEquals("Motorista não encontrado.", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void extratoNovoPaginaDe25ComCabecalhoDoSaldo() {
        lancamentos(30, LocalDate.now());
        // The reskin flag is set both in the server data and in the local configuration.
        taxista7().getAsJsonObject("configuracao").addProperty("usarReskinEstatisticasExtrato", true);
        br.com.tortetra.taxi.drivermachine.obj.shared.ConfiguracaoTaxistaSetupObj config =
                br.com.tortetra.taxi.drivermachine.obj.shared.ConfiguracaoTaxistaSetupObj.carregar(app);
        config.setUsarReskinEstatisticasExtrato(true);
        // A balance of 120.5 is shown in the header as "R$ 120,50".
        TaxiSetupObj.carregar(app).setSaldoCreditos(120.5f);
        Intent intent = new Intent(app, ExtratoActivity.class).putExtra(ExtratoActivity.INTENT_PERIODO, "S");
        ActivityController<ExtratoActivity> controle = Robolectric.buildActivity(ExtratoActivity.class, intent).setup();
        ExtratoActivity tela = controle.get();
        RecyclerView lista = tela.findViewById(R.id.recyclerExtrato);

        // 26 is the first page of 25 entries plus the balance header row. After the second page,
        // the remaining 5 bring it to 31.
        esperar(() -> lista.getAdapter().getItemCount() == 26);
        lista.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        lista.layout(0, 0, 480, 800);
        assertEquals("R$ 120,50", ((TextView) lista.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txtCreditoAtualValue)).getText().toString());
        // Scrolling to the end requests the next page. Moving up and back down before that reply
        // arrives must not send another request. The server therefore sees exactly two paginated
        // calls, and the second starts at position 25 and asks for 25.
        lista.scrollBy(0, 100000);
        // de volta ao fim antes da resposta: nenhum pedido repetido
        lista.scrollBy(0, -1);
        lista.scrollBy(0, 1);
        esperar(() -> lista.getAdapter().getItemCount() == 31);
        rodar(300);
        assertEquals(31, lista.getAdapter().getItemCount());
        assertEquals(2, servidor.getRecebidos("taxista/extratoPaginado").size());
        JsonObject segunda = servidor.getRecebidos("taxista/extratoPaginado").get(1);
        assertEquals(25, segunda.get("posicao_partida").getAsInt());
        assertEquals(25, segunda.get("qtd").getAsInt());
        tela.findViewById(R.id.btnBack).performClick();
        assertTrue(tela.isFinishing());
    }

    @Test
    public void fichaTecnicaCarregaAPaginaDaCorridaOuFechaSemId() {
        Intent intent = new Intent(app, FichaTecnicaActivity.class).putExtra(FichaTecnicaActivity.INTENT_SOLICITACAO_ID, "200");
        FichaTecnicaActivity tela = Robolectric.buildActivity(FichaTecnicaActivity.class, intent).setup().get();
        WebView web = tela.findViewById(R.id.webView);
        // The page URL is the server URL plus the path, with the request ID as a query parameter.
        assertEquals(servidor.getUrl() + "solicitacao/fichaTecnica?solicitacao_id=200", shadowOf(web).getLastLoadedUrl());
        assertEquals("Ficha técnica", ((TextView) tela.findViewById(R.id.txtHeader)).getText().toString());

        // Without the ID extra, the activity finishes and never loads a page.
        FichaTecnicaActivity semId = Robolectric.buildActivity(FichaTecnicaActivity.class).setup().get();
        assertTrue(semId.isFinishing());
        assertNull(shadowOf((WebView) semId.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void sobreCarregaAPaginaDaCentral() {
        SobreTaxistaActivity tela = Robolectric.buildActivity(SobreTaxistaActivity.class).setup().get();
        assertEquals(servidor.getUrl() + "central/sobre", shadowOf((WebView) tela.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals(app.getString(R.string.fale_conosco), ((TextView) tela.findViewById(R.id.txtHeader)).getText().toString());
    }
}
