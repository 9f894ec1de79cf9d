/*
 * Holds the personal-data form values for data binding. The five text values sit in private fields
 * behind @Bindable getters, and each setter stores the value and then calls notifyPropertyChanged
 * with the matching BR id so bound views refresh. The birth date and the error slots are public
 * ObservableFields, which notify on their own. The view model owns one instance, reads the values
 * in its focus listeners and writes the error slots.
 */
package br.com.tortetra.taxi.drivermachine.viewmodels.cadastrodadospessoaisviewmodel;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;
import androidx.databinding.ObservableField;

import br.com.tortetra.taxi.drivermachine.BR;
import br.com.tortetra.taxi.drivermachine.textwatchers.WeakEditTextWatcherInstantiator;

import java.util.Date;

/**
 * Os campos do formulário de dados pessoais; os erros são ids de texto (null sem erro).
 */
public class CadastroDadosPessoaisFields extends BaseObservable {
    /**
     * These are private, so the setters are the only way to change them and every change fires a
     * notification.
     */
    private String nome;
    private String cpf;
    private String email;
    private String genero;
    private String telefoneContato;

    /**
     * The view model's erro helper writes these on focus loss, setting a resource id or clearing
     * the slot back to null.
     */
    public final ObservableField<Integer> nomeError = new ObservableField<>();
    public final ObservableField<Integer> cpfError = new ObservableField<>();
    public final ObservableField<Integer> emailError = new ObservableField<>();
    public final ObservableField<Integer> generoError = new ObservableField<>();
    public final ObservableField<Integer> telefoneContatoError = new ObservableField<>();
    public final ObservableField<Integer> dataNascimentoError = new ObservableField<>();
    public final ObservableField<Date> dataNascimento = new ObservableField<>();
    /**
     * This is taken once when the object is built, so the upper bound on the birth date does not
     * move while the form stays open.
     */
    public final ObservableField<Date> maxDate = new ObservableField<>(new Date());

    /**
     * Each field gets its own instantiator, built once with that field's mask string.
     */
    public final WeakEditTextWatcherInstantiator cpfTextWatcherInstantiator = new WeakEditTextWatcherInstantiator("###.###.###-##");
    public final WeakEditTextWatcherInstantiator telefoneContatoTextWatcherInstantiator = new WeakEditTextWatcherInstantiator("(##) #####-####");

    @Bindable
    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
        // The BR id must be the one generated for getNome, because a wrong id refreshes the wrong
        // binding and leaves this field's views stale.
        notifyPropertyChanged(BR.nome);
    }

    @Bindable
    public String getCpf() {
        return cpf;
    }

    public void setCpf(String cpf) {
        this.cpf = cpf;
        notifyPropertyChanged(BR.cpf);
    }

    @Bindable
    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
        notifyPropertyChanged(BR.email);
    }

    @Bindable
    public String getGenero() {
        return genero;
    }

    public void setGenero(String genero) {
        this.genero = genero;
        notifyPropertyChanged(BR.genero);
    }

    @Bindable
    public String getTelefoneContato() {
        return telefoneContato;
    }

    public void setTelefoneContato(String telefoneContato) {
        this.telefoneContato = telefoneContato;
        notifyPropertyChanged(BR.telefoneContato);
    }
}
