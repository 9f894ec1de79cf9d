/*
 * Declares the personal-data registration form binding: public final references to its text inputs
 * and the layouts wrapping them, plus a bindable view model. A subclass must supply setModel,
 * which is where mModel gets written. Callers get an instance either by inflating the form's
 * layout resource through the inflate overloads or by wrapping a view already inflated from it
 * through bind. The overloads without a component parameter pass DataBindingUtil's default
 * component and then share one path with the component-taking versions.
 */
package br.com.tortetra.taxi.drivermachine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import br.com.tortetra.taxi.drivermachine.R;
import br.com.tortetra.taxi.drivermachine.viewmodels.cadastrodadospessoaisviewmodel.CadastroDadosPessoaisViewModel;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class FragmentCadastroDadosPessoaisFormularioBinding extends ViewDataBinding {
  @NonNull
  public final TextInputEditText cpf;

  @NonNull
  public final TextInputEditText dataNascimento;

  @NonNull
  public final TextInputEditText email;

  @NonNull
  public final TextInputEditText genero;

  @NonNull
  public final TextInputEditText nomeCompleto;

  @NonNull
  public final TextInputEditText telefone;

  @NonNull
  public final TextInputLayout txtDataNascimento;

  @NonNull
  public final TextInputLayout txtFieldCPF;

  @NonNull
  public final TextInputLayout txtFieldEmail;

  @NonNull
  public final TextInputLayout txtFieldNomeCompleto;

  @NonNull
  public final TextInputLayout txtFieldTelefone;

  @NonNull
  public final TextInputLayout txtGenero;

  /**
   * The bindable view model: getModel returns it, and only a subclass can assign it.
   */
  @Bindable
  protected CadastroDadosPessoaisViewModel mModel;

  /**
   * Receives widgets already found in the layout and stores each one once. The fields are final,
   * so a binding never points at other views later. _localFieldCount goes to ViewDataBinding,
   * which sizes its observable-field tracking by it.
   */
  protected FragmentCadastroDadosPessoaisFormularioBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextInputEditText cpf, TextInputEditText dataNascimento,
      TextInputEditText email, TextInputEditText genero, TextInputEditText nomeCompleto,
      TextInputEditText telefone, TextInputLayout txtDataNascimento, TextInputLayout txtFieldCPF,
      TextInputLayout txtFieldEmail, TextInputLayout txtFieldNomeCompleto,
      TextInputLayout txtFieldTelefone, TextInputLayout txtGenero) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cpf = cpf;
    this.dataNascimento = dataNascimento;
    this.email = email;
    this.genero = genero;
    this.nomeCompleto = nomeCompleto;
    this.telefone = telefone;
    this.txtDataNascimento = txtDataNascimento;
    this.txtFieldCPF = txtFieldCPF;
    this.txtFieldEmail = txtFieldEmail;
    this.txtFieldNomeCompleto = txtFieldNomeCompleto;
    this.txtFieldTelefone = txtFieldTelefone;
    this.txtGenero = txtGenero;
  }

  /**
   * Implemented by the concrete binding, which decides how assigning the model affects the views.
   */
  public abstract void setModel(@Nullable CadastroDadosPessoaisViewModel model);

  @Nullable
  public CadastroDadosPessoaisViewModel getModel() {
    return mModel;
  }

  @NonNull
  public static FragmentCadastroDadosPessoaisFormularioBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's current default component, so callers that never set one get the
    // same result as the component-taking overload with that value.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCadastroDadosPessoaisFormularioBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // inflateInternal inflates fragment_cadastro_dados_pessoais_formulario under root. It adds the
    // result to root only when attachToRoot is true.
    return ViewDataBinding.<FragmentCadastroDadosPessoaisFormularioBinding>inflateInternal(inflater, R.layout.fragment_cadastro_dados_pessoais_formulario, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCadastroDadosPessoaisFormularioBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCadastroDadosPessoaisFormularioBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent with attach false leaves the inflated view detached and without layout params
    // from any parent, so the caller must add it to a container.
    return ViewDataBinding.<FragmentCadastroDadosPessoaisFormularioBinding>inflateInternal(inflater, R.layout.fragment_cadastro_dados_pessoais_formulario, null, false, component);
  }

  public static FragmentCadastroDadosPessoaisFormularioBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCadastroDadosPessoaisFormularioBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Returns the binding for an existing view. The cast assumes the view was inflated from this
    // form's layout resource.
    return (FragmentCadastroDadosPessoaisFormularioBinding)bind(component, view, R.layout.fragment_cadastro_dados_pessoais_formulario);
  }
}
