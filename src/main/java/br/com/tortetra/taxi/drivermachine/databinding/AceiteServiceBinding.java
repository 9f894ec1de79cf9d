/*
 * Abstract data binding base for the aceite_service layout. Each view with an id is a final field
 * assigned once by the constructor from the arguments the concrete subclass passes, alongside the
 * bindable AceiteViewModel. The static inflate methods build the layout through
 * ViewDataBinding.inflateInternal with the default binding component. bind attaches to a view
 * already inflated from it, and the concrete type returned comes from the mapper matching the
 * root's tag. The model is read with getViewmodel and written only through the subclass's
 * setViewmodel.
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
import br.com.tortetra.taxi.drivermachine.taxista.ui.aceite.AceiteViewModel;

/**
 * Typed handles to the views of the accept-ride overlay, plus the bindable view model. Subclasses
 * supply setViewmodel.
 */
public abstract class AceiteServiceBinding extends ViewDataBinding {
  /**
   * Like every view field here, this is final and assigned only in the constructor, so it refers
   * to the same view for the whole life of the binding.
   */
  @NonNull
  public final android.widget.Button btnAceitar;

  @NonNull
  public final android.widget.Button btnRejeitar;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clBackground;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clBottomArrastavel;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clBottomClicavel;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clInfoTop;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout constraintLayout;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout constraintLayout2;

  @NonNull
  public final android.widget.ImageView imgEstimativaKm;

  @NonNull
  public final android.widget.ImageView imgEstimativaKmPassageiro;

  /**
   * Typed as AppCompatImageView rather than plain ImageView, so its AppCompat methods are
   * reachable without a cast.
   */
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView imgExpandir;

  @NonNull
  public final android.widget.ImageView imgFatorDinamica;

  @NonNull
  public final android.widget.ImageView imgObservacao;

  @NonNull
  public final android.widget.ImageView imgParadas;

  @NonNull
  public final android.widget.ImageView imgSeekAceitar;

  @NonNull
  public final android.widget.ImageView imgSeekRejeitar;

  @NonNull
  public final android.widget.LinearLayout layAceitar;

  @NonNull
  public final android.widget.LinearLayout layRecusar;

  @NonNull
  public final android.widget.RelativeLayout laySeekAceitar;

  @NonNull
  public final android.widget.RelativeLayout laySeekRejeitar;

  @NonNull
  public final android.widget.LinearLayout llEstimativaKm;

  @NonNull
  public final android.widget.LinearLayout llEstimativaKmPassageiro;

  @NonNull
  public final android.widget.LinearLayout llFatorDinamica;

  @NonNull
  public final android.widget.LinearLayout llParadas;

  /**
   * Exposed as a ProgressBar, so callers set progress and max through the standard ProgressBar
   * API.
   */
  @NonNull
  public final android.widget.ProgressBar progressBarTemporizador;

  @NonNull
  public final android.widget.RelativeLayout rlObservacao;

  /**
   * Neither RecyclerView gets an adapter or layout manager in this class; code using the binding
   * has to attach them.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvRota;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvTags;

  /**
   * Declared with the app's own NoSkipSeekBar type instead of SeekBar, so callers reach that
   * class's methods directly.
   */
  @NonNull
  public final br.com.tortetra.taxi.drivermachine.util.NoSkipSeekBar seekAceite;

  /**
   * NestedScrollView wrapping is only known from the field type; the binding does nothing to its
   * scrolling.
   */
  @NonNull
  public final androidx.core.widget.NestedScrollView svRota;

  @NonNull
  public final android.widget.TextView txtEstimativaKm;

  @NonNull
  public final android.widget.TextView txtEstimativaKmPassageiro;

  @NonNull
  public final android.widget.TextView txtFatorDinamica;

  @NonNull
  public final android.widget.TextView txtNovaSolicitacao;

  @NonNull
  public final android.widget.TextView txtOS;

  @NonNull
  public final android.widget.TextView txtObservacao;

  @NonNull
  public final android.widget.TextView txtParadas;

  @NonNull
  public final android.widget.TextView txtTemporizadorArrastavel;

  @NonNull
  public final android.widget.TextView txtValorGanho;

  /**
   * Held as a plain View, so only the base View API is available on it.
   */
  @NonNull
  public final android.view.View viewSeparador;

  @Bindable
  protected AceiteViewModel mViewmodel;

  /**
   * _bindingComponent, _root and _localFieldCount are forwarded unchanged to ViewDataBinding. The
   * view arguments must arrive in exactly this order, since each is stored in the field of the
   * same name, and swapping two of the same type would compile but bind the wrong view.
   */
  protected AceiteServiceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.Button btnAceitar,
      android.widget.Button btnRejeitar,
      androidx.constraintlayout.widget.ConstraintLayout clBackground,
      androidx.constraintlayout.widget.ConstraintLayout clBottomArrastavel,
      androidx.constraintlayout.widget.ConstraintLayout clBottomClicavel,
      androidx.constraintlayout.widget.ConstraintLayout clInfoTop,
      androidx.constraintlayout.widget.ConstraintLayout constraintLayout,
      androidx.constraintlayout.widget.ConstraintLayout constraintLayout2,
      android.widget.ImageView imgEstimativaKm,
      android.widget.ImageView imgEstimativaKmPassageiro,
      androidx.appcompat.widget.AppCompatImageView imgExpandir,
      android.widget.ImageView imgFatorDinamica,
      android.widget.ImageView imgObservacao,
      android.widget.ImageView imgParadas,
      android.widget.ImageView imgSeekAceitar,
      android.widget.ImageView imgSeekRejeitar,
      android.widget.LinearLayout layAceitar,
      android.widget.LinearLayout layRecusar,
      android.widget.RelativeLayout laySeekAceitar,
      android.widget.RelativeLayout laySeekRejeitar,
      android.widget.LinearLayout llEstimativaKm,
      android.widget.LinearLayout llEstimativaKmPassageiro,
      android.widget.LinearLayout llFatorDinamica,
      android.widget.LinearLayout llParadas,
      android.widget.ProgressBar progressBarTemporizador,
      android.widget.RelativeLayout rlObservacao,
      androidx.recyclerview.widget.RecyclerView rvRota,
      androidx.recyclerview.widget.RecyclerView rvTags,
      br.com.tortetra.taxi.drivermachine.util.NoSkipSeekBar seekAceite,
      androidx.core.widget.NestedScrollView svRota,
      android.widget.TextView txtEstimativaKm,
      android.widget.TextView txtEstimativaKmPassageiro,
      android.widget.TextView txtFatorDinamica,
      android.widget.TextView txtNovaSolicitacao,
      android.widget.TextView txtOS,
      android.widget.TextView txtObservacao,
      android.widget.TextView txtParadas,
      android.widget.TextView txtTemporizadorArrastavel,
      android.widget.TextView txtValorGanho,
      android.view.View viewSeparador) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAceitar = btnAceitar;
    this.btnRejeitar = btnRejeitar;
    this.clBackground = clBackground;
    this.clBottomArrastavel = clBottomArrastavel;
    this.clBottomClicavel = clBottomClicavel;
    this.clInfoTop = clInfoTop;
    this.constraintLayout = constraintLayout;
    this.constraintLayout2 = constraintLayout2;
    this.imgEstimativaKm = imgEstimativaKm;
    this.imgEstimativaKmPassageiro = imgEstimativaKmPassageiro;
    this.imgExpandir = imgExpandir;
    this.imgFatorDinamica = imgFatorDinamica;
    this.imgObservacao = imgObservacao;
    this.imgParadas = imgParadas;
    this.imgSeekAceitar = imgSeekAceitar;
    this.imgSeekRejeitar = imgSeekRejeitar;
    this.layAceitar = layAceitar;
    this.layRecusar = layRecusar;
    this.laySeekAceitar = laySeekAceitar;
    this.laySeekRejeitar = laySeekRejeitar;
    this.llEstimativaKm = llEstimativaKm;
    this.llEstimativaKmPassageiro = llEstimativaKmPassageiro;
    this.llFatorDinamica = llFatorDinamica;
    this.llParadas = llParadas;
    this.progressBarTemporizador = progressBarTemporizador;
    this.rlObservacao = rlObservacao;
    this.rvRota = rvRota;
    this.rvTags = rvTags;
    this.seekAceite = seekAceite;
    this.svRota = svRota;
    this.txtEstimativaKm = txtEstimativaKm;
    this.txtEstimativaKmPassageiro = txtEstimativaKmPassageiro;
    this.txtFatorDinamica = txtFatorDinamica;
    this.txtNovaSolicitacao = txtNovaSolicitacao;
    this.txtOS = txtOS;
    this.txtObservacao = txtObservacao;
    this.txtParadas = txtParadas;
    this.txtTemporizadorArrastavel = txtTemporizadorArrastavel;
    this.txtValorGanho = txtValorGanho;
    this.viewSeparador = viewSeparador;
  }

  /**
   * Implemented by the concrete subclass; the annotation allows null, which leaves the binding
   * without a model.
   */
  public abstract void setViewmodel(@Nullable AceiteViewModel viewmodel);

  @Nullable
  public AceiteViewModel getViewmodel() {
    // Returns whatever the subclass last stored, or null if setViewmodel has not stored a model
    // yet.
    return mViewmodel;
  }

  @NonNull
  public static AceiteServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the caller adds the
    // returned root view to a parent itself.
    return ViewDataBinding.<AceiteServiceBinding>inflateInternal(inflater, R.layout.aceite_service, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AceiteServiceBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root gets no layout parameters from a container and is
    // attached nowhere.
    return ViewDataBinding.<AceiteServiceBinding>inflateInternal(inflater, R.layout.aceite_service, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds a view inflated from aceite_service.
   */
  public static AceiteServiceBinding bind(@NonNull View view) {
    // The lookup goes through the registered mapper, which in DataBinderMapperImpl requires the
    // root's tag to be layout/aceite_service_0; an untagged view makes it throw, and a wrongly
    // tagged one yields null.
    return (AceiteServiceBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.aceite_service);
  }
}
