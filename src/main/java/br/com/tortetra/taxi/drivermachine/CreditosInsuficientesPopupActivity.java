/*
 * Shows the configured minimum balance for in-person rides, formatted in the configured currency,
 * with a button that closes the screen.
 */
package br.com.tortetra.taxi.drivermachine;

import android.os.Bundle;
import android.widget.TextView;

import br.com.tortetra.taxi.drivermachine.obj.shared.ConfiguracaoTaxistaSetupObj;
import br.com.tortetra.taxi.drivermachine.util.Util;

/**
 * Aviso de que o saldo está abaixo do mínimo para corridas presenciais.
 */
public class CreditosInsuficientesPopupActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creditos_insuficientes_popup);
        ConfiguracaoTaxistaSetupObj config = ConfiguracaoTaxistaSetupObj.carregar(this);
        // A null minimum is formatted as zero, so the message still receives a number and the
        // format call never unboxes null.
        Float minimo = config.getSaldo_minimo_corrida_presencial();
        ((TextView) findViewById(R.id.txtMensagem)).setText(getString(R.string.creditos_insuficientes_mensagem,
                Util.formatarMoeda(minimo == null ? 0 : minimo, config.getSiglaMoeda())));
        findViewById(R.id.btnFechar).setOnClickListener(v -> finish());
    }
}
