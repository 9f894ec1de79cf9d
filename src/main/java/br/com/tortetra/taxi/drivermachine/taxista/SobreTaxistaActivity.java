/*
 * Web screen with a header that loads the server's central/sobre page by default. onCreate calls
 * carregarExtras, inicializarView and getWebViewUrl in that order, so a subclass can read intent
 * extras, change the header or point at another URL. A subclass that finishes inside
 * carregarExtras stops onCreate before any view is set up or page is loaded.
 */
package br.com.tortetra.taxi.drivermachine.taxista;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import br.com.tortetra.taxi.drivermachine.BaseFragmentActivity;
import br.com.tortetra.taxi.drivermachine.R;
import br.com.tortetra.taxi.drivermachine.util.Util;

/**
 * Tela web com cabeçalho: por padrão a página de contato da central, vinda do servidor.
 */
public class SobreTaxistaActivity extends BaseFragmentActivity {
    protected TextView txtHeader;
    protected WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sobre_taxista);
        carregarExtras();
        // Skips view setup and loading when carregarExtras has already closed the screen.
        if (isFinishing()) {
            return;
        }
        inicializarView();
        webView.loadUrl(getWebViewUrl());
    }

    protected void carregarExtras() {
    }

    protected void inicializarView() {
        // Keeps the header TextView so subclasses can change its title.
        txtHeader = inicializarCabecalho(R.string.fale_conosco);
        findViewById(R.id.btnContinueHeader).setVisibility(View.GONE);
        webView = findViewById(R.id.webView);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        webView.setWebViewClient(new WebViewClient());
    }

    public String getWebViewUrl() {
        // The path is appended directly to the server URL from Util.getURL.
        return Util.getURL(this) + "central/sobre";
    }
}
