/*
 * Declares the address registration form binding: public final references to its text inputs and
 * the text-input layouts around them, plus a bindable view model. Construction takes every widget
 * at once and stores them unchanged. mModel is exposed read-only through getModel, while assigning
 * it is left to the subclass's setModel. The static inflate overloads create the view from
 * fragment_cadastro_endereco_formulario, and the bind overloads adopt a view already built from
 * it. The overloads without a component delegate to the ones that take one, passing
 * DataBindingUtil's default component.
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
import br.com.tortetra.taxi.drivermachine.viewmodels.cadastroenderecoviewmodel.CadastroEnderecoViewModel;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class FragmentCadastroEnderecoFormularioBinding extends ViewDataBinding {
  @NonNull
  public final TextInputEditText bairro;

  @NonNull
  public final TextInputEditText cep;

  @NonNull
  public final TextInputEditText cidade;

  @NonNull
  public final TextInputEditText email;

  @NonNull
  public final TextInputEditText endereco;

  @NonNull
  public final TextInputEditText estado;

  @NonNull
  public final TextInputEditText numero;

  @NonNull
  public final TextInputLayout txtFieldBairro;

  @NonNull
  public final TextInputLayout txtFieldCEP;

  @NonNull
  public final TextInputLayout txtFieldCidade;

  @NonNull
  public final TextInputLayout txtFieldComplemento;

  @NonNull
  public final TextInputLayout txtFieldEnderecp;

  @NonNull
  public final TextInputLayout txtFieldEstado;

  @NonNull
  public final TextInputLayout txtFieldNumero;

  /**
   * Read through getModel; only subclass code can assign it.
   */
  @Bindable
  protected CadastroEnderecoViewModel mModel;

  /**
   * Each widget is stored once in a final field, so the binding's view references stay the same
   * for its lifetime. _localFieldCount is passed to ViewDataBinding to size its tracking of
   * observable fields.
   */
  protected FragmentCadastroEnderecoFormularioBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextInputEditText bairro, TextInputEditText cep,
      TextInputEditText cidade, TextInputEditText email, TextInputEditText endereco,
      TextInputEditText estado, TextInputEditText numero, TextInputLayout txtFieldBairro,
      TextInputLayout txtFieldCEP, TextInputLayout txtFieldCidade,
      TextInputLayout txtFieldComplemento, TextInputLayout txtFieldEnderecp,
      TextInputLayout txtFieldEstado, TextInputLayout txtFieldNumero) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bairro = bairro;
    this.cep = cep;
    this.cidade = cidade;
    this.email = email;
    this.endereco = endereco;
    this.estado = estado;
    this.numero = numero;
    this.txtFieldBairro = txtFieldBairro;
    this.txtFieldCEP = txtFieldCEP;
    this.txtFieldCidade = txtFieldCidade;
    this.txtFieldComplemento = txtFieldComplemento;
    this.txtFieldEnderecp = txtFieldEnderecp;
    this.txtFieldEstado = txtFieldEstado;
    this.txtFieldNumero = txtFieldNumero;
  }

  /**
   * Left to the concrete binding, which controls what happens to the views when a model is
   * assigned.
   */
  public abstract void setModel(@Nullable CadastroEnderecoViewModel model);

  @Nullable
  public CadastroEnderecoViewModel getModel() {
    return mModel;
  }

  @NonNull
  public static FragmentCadastroEnderecoFormularioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil, giving the same outcome as calling the
    // four-argument overload with that component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCadastroEnderecoFormularioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal builds fragment_cadastro_endereco_formulario with root as parent. The new
    // view is added to root only when attachToRoot is true.
    return ViewDataBinding.<FragmentCadastroEnderecoFormularioBinding>inflateInternal(inflater, R.layout.fragment_cadastro_endereco_formulario, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCadastroEnderecoFormularioBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates to the two-argument overload below with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCadastroEnderecoFormularioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attach set to false, the view comes back detached and without
    // parent-derived layout params; the caller is responsible for adding it to the hierarchy.
    return ViewDataBinding.<FragmentCadastroEnderecoFormularioBinding>inflateInternal(inflater, R.layout.fragment_cadastro_endereco_formulario, null, false, component);
  }

  public static FragmentCadastroEnderecoFormularioBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCadastroEnderecoFormularioBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps a view inflated earlier. The cast assumes that view came from this address form's
    // layout resource.
    return (FragmentCadastroEnderecoFormularioBinding)bind(component, view, R.layout.fragment_cadastro_endereco_formulario);
  }
}
