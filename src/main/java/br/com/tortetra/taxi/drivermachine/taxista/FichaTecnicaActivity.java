/*
 * Shows the technical sheet of one request in the web-view screen inherited from
 * SobreTaxistaActivity, with its own header text and URL. The request ID comes from an intent
 * extra. Without that extra, the activity finishes.
 */
package br.com.tortetra.taxi.drivermachine.taxista;

import android.os.Bundle;

import br.com.tortetra.taxi.drivermachine.util.Util;

public class FichaTecnicaActivity extends SobreTaxistaActivity {
    public static String INTENT_SOLICITACAO_ID = "INTENT_SOLICITACAO_ID";
    private String solicitacao_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void carregarExtras() {
        if (getIntent().hasExtra(INTENT_SOLICITACAO_ID)) {
            solicitacao_id = getIntent().getStringExtra(INTENT_SOLICITACAO_ID);
        } else {
            finish();
        }
    }

    @Override
    protected void inicializarView() {
        super.inicializarView();

        txtHeader.setText("Ficha técnica");
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public String getWebViewUrl() {

        // The base URL's ".com.br/api/" becomes ".com.br/", followed by
        // solicitacao/fichaTecnica?solicitacao_id= and the ID. An empty or null ID yields an empty
        // string.
        return Util.ehVazio(solicitacao_id) ? "" : Util.getURL(this).replace(".com.br/api/", ".com.br/") + "solicitacao/fichaTecnica?solicitacao_id=" + solicitacao_id;
    }
}
