package br.com.tortetra.taxi.drivermachine.taxista.ui.aceite;

import androidx.lifecycle.ViewModel;

/**
 * O modelo da tela de aceite, guardado pela AceiteServiceBinding.
 */
public class AceiteViewModel extends ViewModel {
}
