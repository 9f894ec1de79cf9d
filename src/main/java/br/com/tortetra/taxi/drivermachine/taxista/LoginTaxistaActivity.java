package br.com.tortetra.taxi.drivermachine.taxista;

import android.os.Bundle;

import br.com.tortetra.taxi.drivermachine.BaseFragmentActivity;
import br.com.tortetra.taxi.drivermachine.R;

/**
 * A tela de entrada, para onde o app volta ao sair.
 */
public class LoginTaxistaActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_taxista);
    }
}
