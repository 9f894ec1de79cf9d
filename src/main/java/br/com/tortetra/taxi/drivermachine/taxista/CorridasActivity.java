/*
 * Shows the driver's rides under three tabs and a credit balance line, and opens on the tab index
 * passed in EXTRA_ABA. The balance is read from the stored TaxiSetupObj each time the screen
 * resumes, and again when a credit-operation push reaches notificationCallback. A cancelled
 * current ride is handed to MainTaxistaActivity before any other push handling.
 */
package br.com.tortetra.taxi.drivermachine.taxista;

import android.os.Bundle;
import android.widget.TextView;

import br.com.tortetra.taxi.drivermachine.BaseFragmentActivity;
import br.com.tortetra.taxi.drivermachine.R;
import br.com.tortetra.taxi.drivermachine.obj.GCM.GCMConstants;
import br.com.tortetra.taxi.drivermachine.obj.GCM.IStatusChangeReceiver;
import br.com.tortetra.taxi.drivermachine.obj.GCM.PushPayloadObj;
import br.com.tortetra.taxi.drivermachine.obj.enumerator.TipoCorridaEnum;
import br.com.tortetra.taxi.drivermachine.obj.shared.ConfiguracaoTaxistaSetupObj;
import br.com.tortetra.taxi.drivermachine.obj.shared.TaxiSetupObj;
import br.com.tortetra.taxi.drivermachine.util.Util;

import com.google.android.material.tabs.TabLayout;

/**
 * As corridas do taxista por aba (disponíveis, pendentes, programadas), com a barra de créditos.
 */
public class CorridasActivity extends BaseFragmentActivity implements IStatusChangeReceiver {
    /**
     * Intent extra holding the index of the tab to open on.
     */
    public static final String EXTRA_ABA = "mostrar_aba_padrao";

    private TextView txtSaldo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_corridas);
        inicializarCabecalho(R.string.corridas);
        txtSaldo = findViewById(R.id.txtSaldo);
        TabLayout tabs = findViewById(R.id.tabCorridas);
        tabs.addTab(tabs.newTab().setText(R.string.aba_disponiveis));
        tabs.addTab(tabs.newTab().setText(R.string.aba_pendentes));
        tabs.addTab(tabs.newTab().setText(R.string.aba_programadas));
        // getTabAt takes a position, so the extra must follow the order the tabs are added above.
        // An index outside the three tabs gives null, and the default selection is left as it is.
        TabLayout.Tab aba = tabs.getTabAt(getIntent().getIntExtra(EXTRA_ABA, TipoCorridaEnum.DISPONIVEIS.getID()));
        if (aba != null) {
            aba.select();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        atualizarSaldo();
    }

    /**
     * Formats the stored credit balance with the configured currency abbreviation. Both setup
     * objects are reloaded on every call, so the line always shows what was last saved.
     */
    private void atualizarSaldo() {
        txtSaldo.setText(getString(R.string.saldo_creditos, Util.formatarMoeda(TaxiSetupObj.carregar(this).getSaldoCreditos(),
                ConfiguracaoTaxistaSetupObj.carregar(this).getSiglaMoeda())));
    }

    /**
     * A operação de crédito atualiza a barra de créditos; a corrida cancelada abre a tela
     * principal. O resto segue para as outras telas.
     */
    @Override
    public boolean notificationCallback(Object obj) {
        // Checked first so a cancellation wins over every other push; returning true tells the
        // caller the object was handled here.
        if (MainTaxistaActivity.abrirSeCorridaCancelada(this, obj)) {
            return true;
        }
        if (obj instanceof PushPayloadObj && GCMConstants.PUSH_OPERACAO_CREDITO.equals(((PushPayloadObj) obj).getTipo())) {
            // Posted to the UI thread so the TextView is touched only there, whatever thread
            // delivers the push.
            runOnUiThread(this::atualizarSaldo);
            return true;
        }
        // Any other object returns false so it can be offered elsewhere.
        return false;
    }
}
