/*
 * Smoke tests over app components under Robolectric. Each listed activity is launched with the
 * extras its callers put and must not be finishing once setup ends, and each listed service must
 * get through onCreate. A failure points at a screen that rejects its start intent or a service
 * that throws while it is created.
 */
package br.com.tortetra.taxi.drivermachine;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;

import br.com.tortetra.taxi.drivermachine.obj.GCM.ControlPollingService;
import br.com.tortetra.taxi.drivermachine.obj.GCM.PushPayloadObj;
import br.com.tortetra.taxi.drivermachine.obj.json.Conversa;
import br.com.tortetra.taxi.drivermachine.obj.json.SaldoObj;
import br.com.tortetra.taxi.drivermachine.taxista.CorridasActivity;
import br.com.tortetra.taxi.drivermachine.taxista.DetalhesCorridaActivity;
import br.com.tortetra.taxi.drivermachine.taxista.ExtratoActivity;
import br.com.tortetra.taxi.drivermachine.taxista.FichaTecnicaActivity;
import br.com.tortetra.taxi.drivermachine.taxista.GestaoCreditosActivity;
import br.com.tortetra.taxi.drivermachine.taxista.LoginTaxistaActivity;
import br.com.tortetra.taxi.drivermachine.taxista.MainTaxistaActivity;
import br.com.tortetra.taxi.drivermachine.taxista.SobreTaxistaActivity;
import br.com.tortetra.taxi.drivermachine.taxista.msgs.MensagensActivity;
import br.com.tortetra.taxi.drivermachine.util.location.TrajetoService;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ComponentesTest extends TesteBase {

    private void abre(Class<? extends Activity> tela, Intent intent) {
        // setClass points a bare or action-only intent at the screen, and setup() drives the
        // lifecycle through resume, so checks made in any of those callbacks count.
        Activity a = Robolectric.buildActivity(tela, intent.setClass(app, tela)).setup().get();
        // The simple class name is the assertion message, so a failure names the screen.
        assertFalse(tela.getSimpleName(), a.isFinishing());
    }

    @Test
    public void cadaTelaDoManifestoAbreComOsExtrasDeQuemAChama() {
        // A conversation id is the only value set; the payload is then wrapped in a Conversa for
        // the MensagensActivity extra.
        PushPayloadObj p = new PushPayloadObj();
        p.setConversaId("c1");
        abre(MainTaxistaActivity.class, new Intent(Intent.ACTION_MAIN).putExtra(MainTaxistaActivity.EXTRA_MENSAGEM, "Olá"));
        abre(LoginTaxistaActivity.class, new Intent());
        abre(ExtratoActivity.class, new Intent().putExtra(ExtratoActivity.INTENT_PERIODO, "M"));
        abre(GestaoCreditosActivity.class, new Intent().putExtra(GestaoCreditosActivity.INTENT_TIPO_OPERACAO, GestaoCreditosActivity.TIPO_OPERACAO_RETIRAR)
                .putExtra(GestaoCreditosActivity.INTENT_METODOS_RECARGA_SAQUE, new SaldoObj.MetodosRecargaSaqueObj(true, "Rua A", "1133334444", false)));
        abre(SobreTaxistaActivity.class, new Intent());
        abre(FichaTecnicaActivity.class, new Intent().putExtra(FichaTecnicaActivity.INTENT_SOLICITACAO_ID, "100"));
        // This extra and the next one use literal keys, so the keys must match the strings the
        // screens read.
        abre(CorridasActivity.class, new Intent().putExtra("mostrar_aba_padrao", 2));
        abre(DetalhesCorridaActivity.class, new Intent().putExtra("INTENT_DADOS_OS_ALTERADO", "<b>Entrega 1</b>\nEndereço alterado"));
        abre(MensagensActivity.class, new Intent().putExtra(MensagensActivity.EXTRA_CONVERSA, new Conversa(p)));
        abre(CreditosInsuficientesPopupActivity.class, new Intent());
    }

    @Test
    public void cadaServicoDoManifestoECriado() {
        Class<?>[] servicos = {FloatingWidgetService.class, ControlPollingService.class, TrajetoService.class, TxmFirebaseMessagingService.class};
        for (Class<?> servico : servicos) {
            @SuppressWarnings("unchecked")
            Service s = Robolectric.buildService((Class<Service>) servico).create().get();
            assertNotNull(s);
        }
    }
}
