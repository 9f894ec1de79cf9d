/*
 * Robolectric checks of rules that need no screen. They cover number and date formatting and enum
 * lookup by code, including the Gson form of an enum. They also cover the API URL read from
 * preferences, and the cached and persisted shared objects and whether they survive losing that
 * cache. The rest covers current and waiting rides, and the accept-button type, where a preference
 * overrides the configuration.
 */
package br.com.tortetra.taxi.drivermachine.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.preference.PreferenceManager;

import br.com.tortetra.taxi.drivermachine.R;
import br.com.tortetra.taxi.drivermachine.obj.enumerator.FiltroPeriodoEnum;
import br.com.tortetra.taxi.drivermachine.obj.enumerator.ResponsavelCancelamentoEnum;
import br.com.tortetra.taxi.drivermachine.obj.enumerator.StatusTaxiEnum;
import br.com.tortetra.taxi.drivermachine.obj.json.DetalhesCorridaJson;
import br.com.tortetra.taxi.drivermachine.obj.json.StatusCorridaTaxistaObj;
import br.com.tortetra.taxi.drivermachine.obj.shared.ConfiguracaoTaxistaSetupObj;
import br.com.tortetra.taxi.drivermachine.obj.shared.PreferencesObj;
import br.com.tortetra.taxi.drivermachine.obj.shared.RejeitarListSetupObj;
import br.com.tortetra.taxi.drivermachine.obj.shared.SolicitacaoSetupObj;
import br.com.tortetra.taxi.drivermachine.obj.shared.TaxiSetupObj;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RegrasTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void formatacaoDeMoedaDistanciaEDatas() {
        // Brazilian formatting uses "." for thousands, "," for decimals, and the symbol followed
        // by a space. A null symbol leaves no prefix.
        assertEquals("R$ 1.234,50", Util.formatarMoeda(1234.5, "R$"));
        assertEquals("R$ -4,50", Util.formatarMoeda(-4.5f, "R$"));
        assertEquals("0,00", Util.formatarMoeda(0, null));
        // 3.25 gives "3,3", so a tie rounds up. A distance of zero yields an empty string rather
        // than "0,0 km".
        assertEquals("3,3 km", Util.formatarDistanciaKm(3.25));
        assertEquals("", Util.formatarDistanciaKm(0));
        assertEquals("14:30", Util.getHoraFormatada("2026-12-18 14:30:00"));
        assertEquals("18/12/2026", Util.getDataFormatada("2026-12-18"));
        // Text that is not a date comes back unchanged.
        assertEquals("amanhã", Util.getDataFormatada("amanhã"));
    }

    @Test
    public void buscasPorCodigo() {
        assertEquals(FiltroPeriodoEnum.ESTA_SEMANA, FiltroPeriodoEnum.getFiltroPeriodoFromSigla("S"));
        // An unknown code such as "X" falls back to ESTE_MES. Gson writes the enum as its code
        // "S", not as its constant name.
        assertEquals(FiltroPeriodoEnum.ESTE_MES, FiltroPeriodoEnum.getFiltroPeriodoFromSigla("X"));
        assertEquals("{\"periodo\":\"S\"}", new Gson().toJson(Map.of("periodo", FiltroPeriodoEnum.ESTA_SEMANA)));
        assertEquals("Ocupado", StatusTaxiEnum.getText("O", app));
        // An unknown status code gives an empty string. A null responsible party maps to the
        // passenger.
        assertEquals("", StatusTaxiEnum.getText("?", app));
        assertEquals(R.string.cancelamento_central, ResponsavelCancelamentoEnum.getDescricao(app, "C"));
        assertEquals(R.string.cancelamento_passageiro, ResponsavelCancelamentoEnum.getDescricao(app, null));
    }

    @Test
    public void enderecoDoServidorPorPreferencia() {
        // With no preference set, the default local URL is used. A stored URL without a trailing
        // slash gets one appended.
        assertEquals("http://localhost:8080/api/", Util.getURL(app));
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString(Util.PREF_URL_API, "http://localhost:9999/api").commit();
        assertEquals("http://localhost:9999/api/", Util.getURL(app));
    }

    @Test
    public void objetosGuardadosTemUmaInstanciaVivaERejeitadosSobrevivem() throws Exception {
        TaxiSetupObj taxi = TaxiSetupObj.carregar(app);
        taxi.setStatus(StatusTaxiEnum.OCUPADO);
        // Loading with the application context returns the very same object, so instances are
        // cached.
        assertSame(taxi, TaxiSetupObj.carregar(app.getApplicationContext()));

        SolicitacaoSetupObj.carregar(app);
        RejeitarListSetupObj.getInstance().addSolicitacaoID(app, "100");
        RejeitarListSetupObj.getInstance().addEventoSolicitacaoID(app, "e7");
        taxi.salvar(app);
        // Clearing SharedObj's static "instancias" map by reflection mimics a fresh process, so
        // the next loads must come from storage. The rejected IDs survive without any salvar call
        // on the list. The taxi status was saved through salvar.
        Field instancias = Class.forName("br.com.tortetra.taxi.drivermachine.obj.shared.SharedObj").getDeclaredField("instancias");
        instancias.setAccessible(true);
        ((Map<?, ?>) instancias.get(null)).clear();
        assertTrue(RejeitarListSetupObj.getInstance().isSolicitacaoIDRejected("100"));
        assertTrue(RejeitarListSetupObj.getInstance().isEventoSolicitacaoIDRejected("e7"));
        assertFalse(RejeitarListSetupObj.getInstance().isSolicitacaoIDRejected("101"));
        assertEquals(StatusTaxiEnum.OCUPADO, TaxiSetupObj.carregar(app).getStatus());
    }

    @Test
    public void corridaAtualEProximaEmEspera() {
        SolicitacaoSetupObj sol = SolicitacaoSetupObj.carregar(app);
        // A current ride in status "E" offers no waiting slot until the configuration allows
        // waiting rides.
        sol.updateFromDetalhesCorrida(app, new Gson().fromJson("{\"id\":\"1\",\"checksum\":\"x\",\"statusSolicitacao\":{\"status\":\"E\"}}", DetalhesCorridaJson.class));
        assertFalse(sol.isDisponivelSolicitacaoEmEspera(app));
        ConfiguracaoTaxistaSetupObj.carregar(app).setPermite_solicitacao_espera(true);
        assertTrue(sol.isDisponivelSolicitacaoEmEspera(app));

        // A second ride that arrives while ride 1 is in status "E" goes into the waiting slot and
        // does not replace the current ride. Once the slot is filled, it is no longer offered.
        sol.updateFromDetalhesCorrida(app, new Gson().fromJson("{\"id\":\"2\",\"statusSolicitacao\":{\"status\":\"A\"}}", DetalhesCorridaJson.class));
        assertEquals("1", sol.getSolicitacaoID());
        assertEquals("2", sol.getSolicitacaoEsperaID());
        assertFalse(sol.isDisponivelSolicitacaoEmEspera(app));

        // Status updates are matched by solicitacao_id: ride 1 becomes "F" and ride 2 is cancelled
        // by "P".
        sol.updateFromStatusCorrida(app, new Gson().fromJson("{\"success\":true,\"response\":{\"solicitacoes\":["
                + "{\"solicitacao_id\":\"1\",\"statusSolicitacao_status\":\"F\"},"
                + "{\"solicitacao_id\":\"2\",\"statusSolicitacao_status\":\"C\",\"responsavel_cancelamento\":\"P\"}]}}", StatusCorridaTaxistaObj.class));
        assertEquals("F", sol.getSolicitacao().getStatusSolicitacao().getStatus());
        assertTrue(sol.getSolicitacaoEspera().isCancelada());
        // An argument that is not a StatusCorridaTaxistaObj is ignored and leaves the state as it
        // was.
        sol.updateFromStatusCorrida(app, "outro objeto");
        assertEquals("F", sol.getSolicitacao().getStatusSolicitacao().getStatus());
    }

    @Test
    public void tipoDoBotaoDeAceitePelaPreferenciaOuConfiguracao() {
        ConfiguracaoTaxistaSetupObj config = ConfiguracaoTaxistaSetupObj.carregar(app);
        config.setTipo_botao_aceite("1");
        // With no preference stored, the configuration's value is returned.
        assertEquals("1", PreferencesObj.getInstance(app).getTipoBotaoAceite(config));
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("pref_tipo_botao_aceite", "2").commit();
        assertEquals("2", PreferencesObj.getInstance(app).getTipoBotaoAceite(config));
    }
}
