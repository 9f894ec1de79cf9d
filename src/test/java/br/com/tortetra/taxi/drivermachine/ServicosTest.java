/*
 * Sends the credits statement request to the stub server and checks how its one callback reports
 * each outcome: success, a server-side error, and a transport failure. The anonymous callback
 * built by servico copies what it receives into the test's fields. Each test waits until chamadas
 * reaches one, because replies are handled on the main looper.
 */
package br.com.tortetra.taxi.drivermachine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import br.com.tortetra.taxi.drivermachine.obj.enumerator.FiltroPeriodoEnum;
import br.com.tortetra.taxi.drivermachine.obj.json.ObterExtratoObj;
import br.com.tortetra.taxi.drivermachine.servico.ObterExtratoCreditosService;
import br.com.tortetra.taxi.drivermachine.servico.core.ICallbackIncompletePost;
import br.com.tortetra.taxi.drivermachine.taxista.LoginTaxistaActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.Serializable;

public class ServicosTest extends TesteBase {
    /**
     * The callback writes these fields and the tests read them. JUnit makes a new instance per
     * test, so they start at null and zero.
     */
    private String erro;
    private Serializable resposta;
    private Throwable falha;
    private int chamadas;

    private ObterExtratoCreditosService servico(android.content.Context ctx) {
        return new ObterExtratoCreditosService(ctx, new ICallbackIncompletePost() {
            @Override
            public void onIncompletePost(Throwable throwable) {
                falha = throwable;
            }

            @Override
            public void callback(String e, Serializable r) {
                erro = e;
                resposta = r;
                chamadas++;
            }
        });
    }

    /**
     * Builds a request for the given driver over the current month. The stub is expected to
     * receive that period as M.
     */
    private static ObterExtratoObj pedido(String taxista) {
        ObterExtratoObj pedido = new ObterExtratoObj();
        pedido.setTaxista_id(taxista);
        pedido.setPeriodo(FiltroPeriodoEnum.ESTE_MES);
        return pedido;
    }

    @Test
    public void respostaDeSucessoLidaNaThreadPrincipal() {
        servico(app).enviar(pedido("7"));
        esperar(() -> chamadas == 1);
        assertNull(erro);
        assertTrue(((ObterExtratoObj) resposta).isSuccess());
        assertNotNull(((ObterExtratoObj) resposta).getResponse().getExtrato());
        assertEquals("M", servidor.getRecebidos("taxista/extrato").get(0).get("periodo").getAsString());
    }

    @Test
    public void respostaSemSucessoTrazOTextoDoErroEMostraNaTela() {
        // The activity is used as context so the service can show the error dialog. Driver 999 is
        // unknown to the stub, so the error text is expected both as the callback string and under
        // the taxista key of the response.
        LoginTaxistaActivity tela = Robolectric.buildActivity(LoginTaxistaActivity.class).setup().get();
        servico(tela).enviar(pedido("999"));
        esperar(() -> chamadas == 1);
        assertEquals("Motorista não encontrado.", erro);
        assertEquals("Motorista não encontrado.", ((ObterExtratoObj) resposta).getError("taxista"));
        assertNull(falha);
        assertEquals("Motorista não encontrado.", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void falhaDeTransporteSemRespostaEPostIncompleto() {
        // Stopping the stub before sending turns the call into a transport failure. With forced
        // retry on, onIncompletePost must get the throwable, and the callback must get the
        // connection-error string with no response.
        servidor.parar();
        ObterExtratoCreditosService s = servico(app);
        s.setForceRetry(true);
        s.enviar(pedido("7"));
        esperar(() -> chamadas == 1);
        assertNull(resposta);
        assertNotNull(falha);
        assertEquals(app.getString(R.string.erro_conexao), erro);
    }
}
