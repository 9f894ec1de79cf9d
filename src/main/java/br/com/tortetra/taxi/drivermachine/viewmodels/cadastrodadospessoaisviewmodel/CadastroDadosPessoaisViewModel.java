/*
 * Drives the personal-data form. It owns one CadastroDadosPessoaisFields and gives the layout one
 * focus listener per field; each listener validates only its own field when the view loses focus
 * and writes a string resource id or null into that field's error slot. The listeners are built
 * once as fields, so every getter call returns the same instance. isEditMode starts false, and
 * isEditActive follows it as its negation through a MediatorLiveData seeded in the constructor.
 * The CPF and phone checks are static helpers that first strip every non-digit, so masked and raw
 * input validate alike.
 */
package br.com.tortetra.taxi.drivermachine.viewmodels.cadastrodadospessoaisviewmodel;

import android.view.View;

import androidx.databinding.ObservableField;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import br.com.tortetra.taxi.drivermachine.R;
import br.com.tortetra.taxi.drivermachine.util.Util;

import java.util.Date;

/**
 * O formulário de dados pessoais: os campos, o modo de edição (um cadastro já feito, em que CPF,
 * nascimento e gênero não mudam) e a validação de cada campo ao perder o foco.
 */
public class CadastroDadosPessoaisViewModel extends ViewModel {
    private final CadastroDadosPessoaisFields dadosPessoais = new CadastroDadosPessoaisFields();
    private final MutableLiveData<Boolean> isEditMode = new MutableLiveData<>(false);
    /**
     * A MediatorLiveData only follows its sources while it has an active observer; until then it
     * keeps the value set in the constructor.
     */
    private final MediatorLiveData<Boolean> isEditActive = new MediatorLiveData<>();

    private final View.OnFocusChangeListener onFocusNomeCompleto = validarAoSair(() ->
            erro(dadosPessoais.nomeError, Util.ehVazio(dadosPessoais.getNome()), R.string.erro_nome));
    private final View.OnFocusChangeListener onFocusCPF = validarAoSair(() ->
            erro(dadosPessoais.cpfError, !isCpfValido(dadosPessoais.getCpf()), R.string.erro_cpf));
    private final View.OnFocusChangeListener onFocusEmail = validarAoSair(() ->
            erro(dadosPessoais.emailError, dadosPessoais.getEmail() == null
                    || !dadosPessoais.getEmail().trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"), R.string.erro_email));
    private final View.OnFocusChangeListener onFocusTelefone = validarAoSair(() ->
            erro(dadosPessoais.telefoneContatoError, !isTelefoneValido(dadosPessoais.getTelefoneContato()), R.string.erro_telefone));
    private final View.OnFocusChangeListener onFocusDataNascimento = validarAoSair(() -> {
        Date data = dadosPessoais.dataNascimento.get();
        Date maxima = dadosPessoais.maxDate.get();
        // A null maxDate disables only the upper bound, and a date equal to maxDate passes because
        // after is strict.
        erro(dadosPessoais.dataNascimentoError, data == null || (maxima != null && data.after(maxima)), R.string.erro_data_nascimento);
    });
    private final View.OnFocusChangeListener onFocusGenero = validarAoSair(() ->
            erro(dadosPessoais.generoError, Util.ehVazio(dadosPessoais.getGenero()), R.string.erro_genero));

    public CadastroDadosPessoaisViewModel() {
        // Boolean.TRUE.equals treats a null mode as not editing, so isEditActive becomes true
        // instead of the code failing on unboxing.
        isEditActive.addSource(isEditMode, editando -> isEditActive.setValue(!Boolean.TRUE.equals(editando)));
        isEditActive.setValue(true);
    }

    public CadastroDadosPessoaisFields getDadosPessoais() {
        return dadosPessoais;
    }

    public LiveData<Boolean> getIsEditMode() {
        return isEditMode;
    }

    public void setEditMode(boolean editando) {
        isEditMode.setValue(editando);
    }

    /**
     * CPF, nascimento e gênero só podem ser preenchidos fora do modo de edição.
     */
    public MediatorLiveData<Boolean> getIsEditActive() {
        return isEditActive;
    }

    public View.OnFocusChangeListener getOnFocusNomeCompleto() {
        return onFocusNomeCompleto;
    }

    public View.OnFocusChangeListener getOnFocusCPF() {
        return onFocusCPF;
    }

    public View.OnFocusChangeListener getOnFocusEmail() {
        return onFocusEmail;
    }

    public View.OnFocusChangeListener getOnFocusTelefone() {
        return onFocusTelefone;
    }

    public View.OnFocusChangeListener getOnFocusDataNascimento() {
        return onFocusDataNascimento;
    }

    public View.OnFocusChangeListener getOnFocusGenero() {
        return onFocusGenero;
    }

    private static View.OnFocusChangeListener validarAoSair(Runnable validacao) {
        return (v, hasFocus) -> {
            // Only focus loss runs the validation, so gaining focus leaves any shown error in
            // place.
            if (!hasFocus) validacao.run();
        };
    }

    private static void erro(ObservableField<Integer> campo, boolean invalido, int texto) {
        campo.set(invalido ? texto : null);
    }

    /**
     * 11 dígitos, não todos iguais, com os dois dígitos verificadores certos.
     */
    static boolean isCpfValido(String cpf) {
        String d = cpf == null ? "" : cpf.replaceAll("\\D", "");
        // All-equal strings have to be rejected here because the checksum alone accepts them: for
        // "11111111111" both sums (54 and 65) give a verifier of 1.
        if (d.length() != 11 || d.chars().distinct().count() == 1) return false;
        // Pass n=9 weighs digits 0 to 8 by 10 down to 2 and checks digit 9. Pass n=10 weighs
        // digits 0 to 9 by 11 down to 2, which includes the first verifier, and checks digit 10.
        for (int n = 9; n <= 10; n++) {
            int soma = 0;
            for (int i = 0; i < n; i++) soma += (d.charAt(i) - '0') * (n + 1 - i);
            // soma*10 mod 11 lies between 0 and 10, and the trailing %10 turns 10 into 0. For
            // example, soma 12 gives 120 mod 11 = 10, so the digit must be 0.
            int digito = (soma * 10) % 11 % 10;
            if (digito != d.charAt(n) - '0') return false;
        }
        return true;
    }

    /**
     * DDD e número: 10 ou 11 dígitos.
     */
    static boolean isTelefoneValido(String telefone) {
        int digitos = telefone == null ? 0 : telefone.replaceAll("\\D", "").length();
        // A fully masked "(##) #####-####" value has 11 digits and passes, as does a 10-digit
        // value; null counts as 0 digits and fails.
        return digitos == 10 || digitos == 11;
    }
}
