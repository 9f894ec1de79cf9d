/*
 * Fills the current ride's screen from the stored SolicitacaoSetupObj each time it resumes, and
 * again when new ride data arrives by push. Two intent extras drive one-off alerts: a boolean asks
 * for the destination-changed warning on the next resume, and a text carries changed order
 * details, shown once on creation. setExibirAlertaDestinoAtualAlterado lets a caller re-arm that
 * warning for the next onResume.
 */
package br.com.tortetra.taxi.drivermachine.taxista;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import br.com.tortetra.taxi.drivermachine.BaseFragmentActivity;
import br.com.tortetra.taxi.drivermachine.R;
import br.com.tortetra.taxi.drivermachine.obj.GCM.IStatusChangeReceiver;
import br.com.tortetra.taxi.drivermachine.obj.json.DetalhesCorridaJson;
import br.com.tortetra.taxi.drivermachine.obj.json.DetalhesCorridaTaxistaObj;
import br.com.tortetra.taxi.drivermachine.obj.shared.SolicitacaoSetupObj;
import br.com.tortetra.taxi.drivermachine.util.Util;

/**
 * A corrida atual: número, partida, paradas e destino, com os avisos de alteração.
 */
public class DetalhesCorridaActivity extends BaseFragmentActivity implements IStatusChangeReceiver {
    /**
     * Boolean extra: when true, the destination-changed warning appears on the first resume.
     */
    public static final String INTENT_EXIBIR_ALERTA_DESTINO_ATUAL_ALTERADO = "INTENT_EXIBIR_ALERTA_DESTINO_ATUAL_ALTERADO";
    /**
     * String extra with the changed order text; it may contain newlines and HTML.
     */
    public static final String INTENT_DADOS_OS_ALTERADO = "INTENT_DADOS_OS_ALTERADO";

    /**
     * Pending flag that onResume reads and clears.
     */
    private boolean exibirAlertaDestinoAtualAlterado;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detalhes_corrida);
        inicializarCabecalho(R.string.detalhes_corrida);
        exibirAlertaDestinoAtualAlterado = getIntent().getBooleanExtra(INTENT_EXIBIR_ALERTA_DESTINO_ATUAL_ALTERADO, false);
        String osAlterada = getIntent().getStringExtra(INTENT_DADOS_OS_ALTERADO);
        // An empty or absent text shows no dialog.
        if (!Util.ehVazio(osAlterada)) {
            // Newlines become <br> before parsing because fromHtml collapses plain line breaks;
            // the parsed result is turned back into plain text for the dialog.
            Util.showMessageAviso(this, Html.fromHtml(osAlterada.replace("\n", "<br>"), Html.FROM_HTML_MODE_LEGACY).toString());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The fields are refilled on every resume, so changes saved while the screen was hidden
        // show up.
        preencher();
        if (exibirAlertaDestinoAtualAlterado) {
            // Cleared before the dialog is shown so the warning appears once, not on every later
            // resume.
            exibirAlertaDestinoAtualAlterado = false;
            Util.showMessageAviso(this, R.string.destino_alterado);
        }
    }

    /**
     * Only takes effect on the next onResume; it does not show anything by itself.
     */
    public void setExibirAlertaDestinoAtualAlterado(boolean exibir) {
        this.exibirAlertaDestinoAtualAlterado = exibir;
    }

    private void preencher() {
        // The stored ride is reloaded here, so this reflects the latest saved data rather than the
        // launch intent.
        SolicitacaoSetupObj sol = SolicitacaoSetupObj.carregar(this);
        DetalhesCorridaJson corrida = sol.getSolicitacao();
        ((TextView) findViewById(R.id.txtOS)).setText(Util.ehVazio(sol.getSolicitacaoID()) ? "" : "#" + sol.getSolicitacaoID());
        ((TextView) findViewById(R.id.txtPartida)).setText(corrida.getEndereco_partida());
        StringBuilder paradas = new StringBuilder();
        // A null stop list leaves the stops field empty.
        if (corrida.getSolicitacao_paradas() != null) {
            for (DetalhesCorridaJson.SolicitacaoParada parada : corrida.getSolicitacao_paradas()) {
                // The newline goes in only once the builder already has text, so two stops give
                // "A\nB" with no leading or trailing break.
                paradas.append(paradas.length() > 0 ? "\n" : "").append(parada.getProcessedEndereco());
            }
        }
        ((TextView) findViewById(R.id.txtParadas)).setText(paradas);
        ((TextView) findViewById(R.id.txtDestino)).setText(corrida.getEnderecoDesejado());
    }

    /**
     * Dados novos da corrida: a tela se atualiza e avisa que o destino mudou. A corrida cancelada
     * abre a tela principal.
     */
    @Override
    public boolean notificationCallback(Object obj) {
        if (MainTaxistaActivity.abrirSeCorridaCancelada(this, obj)) {
            return true;
        }
        if (obj instanceof DetalhesCorridaTaxistaObj) {
            // Unlike the intent extra, the warning here is shown at once rather than deferred to
            // onResume.
            preencher();
            Util.showMessageAviso(this, R.string.destino_alterado);
            return true;
        }
        return false;
    }
}
