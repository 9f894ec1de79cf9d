package br.com.tortetra.taxi.drivermachine;

import android.os.Bundle;

import br.com.tortetra.taxi.drivermachine.obj.shared.ConfiguracaoTaxistaSetupObj;
import br.com.tortetra.taxi.drivermachine.obj.shared.TaxiSetupObj;

/**
 * Base das telas com layout por operação: no onCreate carrega a configuração e o taxista, chama
 * setContentView() e depois inicializarView(), que as subclasses sobrescrevem.
 */
public class FooterControllerActivity extends BaseFragmentActivity {
    protected ConfiguracaoTaxistaSetupObj configTaxistaObj;
    protected TaxiSetupObj taxiObj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configTaxistaObj = ConfiguracaoTaxistaSetupObj.carregar(this);
        taxiObj = TaxiSetupObj.carregar(this);
        setContentView();
        inicializarView();
    }

    /**
     * Usar o layout novo (entregas) em vez do clássico.
     */
    public boolean usarReskin() {
        return false;
    }

    protected void setContentView() {
    }

    protected void setContentViewMultioperacaoCorridas() {
    }

    protected void setContentViewEntregas() {
    }

    protected void inicializarView() {
    }

    protected void inicializarViewMultioperacaoCorridas() {
    }

    protected void inicializarViewEntregas() {
    }
}
