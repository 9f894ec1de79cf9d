package br.com.tortetra.taxi.drivermachine.viewmodels.cadastroenderecoviewmodel;

import androidx.lifecycle.ViewModel;

/**
 * O modelo do formulário de endereço (o layout não liga expressões a ele).
 */
public class CadastroEnderecoViewModel extends ViewModel {
}
