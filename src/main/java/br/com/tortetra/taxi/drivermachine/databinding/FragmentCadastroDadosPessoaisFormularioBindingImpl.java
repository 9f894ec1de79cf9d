/*
 * Binds a form of six text inputs, each wrapped in a Material TextInputLayout, to a
 * CadastroDadosPessoaisViewModel and its dadosPessoais fields object. Data flows from model to
 * views through executeBindings, which writes text, dates, error flags, enabled state, focus
 * listeners and text watchers. It flows back through five InverseBindingListener fields that copy
 * changed text into dadosPessoais setters. The shared state is the mDirtyFlags word, whose bits 0
 * to 17 each stand for one observed source. setModel, invalidateAll and the onChange* callbacks
 * only set bits and ask for a rebind; executeBindings later takes and clears the bits, re-reads
 * what they name, re-registers observers on re-read holders and updates only the views whose masks
 * they hit.
 */
package br.com.tortetra.taxi.drivermachine.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import br.com.tortetra.taxi.drivermachine.BR;

public class FragmentCadastroDadosPessoaisFormularioBindingImpl extends FragmentCadastroDadosPessoaisFormularioBinding  {

    /**
     * Both static tables stay null, so mapBindings has no included layouts to resolve and no extra
     * id-only views to collect. The 13 slots it fills come only from the layout's tagged views.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout rootFrame;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener cpfandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs whenever the cpf view's text changes, through the TextWatcher that executeBindings
        // installs on the 0x20000 pass. It reads the current text, then walks mModel and
        // dadosPessoais, checking each for null. If either is null the text is dropped and nothing
        // is stored. The one boolean holds the result of both null checks in turn, despite its
        // name.
        @Override
        public void onChange() {
            // Inverse of model.dadosPessoais.cpf
            //         is model.getDadosPessoais().setCpf((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(cpf);
            // localize variables for thread safety
            // model
            br.com.tortetra.taxi.drivermachine.viewmodels.cadastrodadospessoaisviewmodel.CadastroDadosPessoaisViewModel model = mModel;
            // model.dadosPessoais
            br.com.tortetra.taxi.drivermachine.viewmodels.cadastrodadospessoaisviewmodel.CadastroDadosPessoaisFields modelDadosPessoais = null;
            // model.dadosPessoais != null
            boolean modelDadosPessoaisJavaLangObjectNull = false;



            modelDadosPessoaisJavaLangObjectNull = (model) != (null);
            if (modelDadosPessoaisJavaLangObjectNull) {




                modelDadosPessoais = model.getDadosPessoais();

                modelDadosPessoaisJavaLangObjectNull = (modelDadosPessoais) != (null);
                if (modelDadosPessoaisJavaLangObjectNull) {




                    // If this setter notifies BR.cpf on dadosPessoais, onChangeModelDadosPessoais
                    // sets 0x4000 and the next pass writes the same string back through
                    // TextViewBindingAdapter.setText. That adapter leaves the view alone when the
                    // content is unchanged, so the round trip does not reset what the user is
                    // typing.
                    modelDadosPessoais.setCpf(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener emailandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Same path as the cpf listener, for the email view: the text reaches setEmail only when
        // both mModel and its dadosPessoais are non-null, and is otherwise discarded.
        @Override
        public void onChange() {
            // Inverse of model.dadosPessoais.email
            //         is model.getDadosPessoais().setEmail((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(email);
            // localize variables for thread safety
            // model
            br.com.tortetra.taxi.drivermachine.viewmodels.cadastrodadospessoaisviewmodel.CadastroDadosPessoaisViewModel model = mModel;
            // model.dadosPessoais
            br.com.tortetra.taxi.drivermachine.viewmodels.cadastrodadospessoaisviewmodel.CadastroDadosPessoaisFields modelDadosPessoais = null;
            // model.dadosPessoais != null
            boolean modelDadosPessoaisJavaLangObjectNull = false;



            modelDadosPessoaisJavaLangObjectNull = (model) != (null);
            if (modelDadosPessoaisJavaLangObjectNull) {




                modelDadosPessoais = model.getDadosPessoais();

                modelDadosPessoaisJavaLangObjectNull = (modelDadosPessoais) != (null);
                if (modelDadosPessoaisJavaLangObjectNull) {




                    modelDadosPessoais.setEmail(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener generoandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Same path for the genero view into setGenero. The view also gets the perform-click focus
        // helper in executeBindings. Any text change on it, including one made by a setText call,
        // still flows back through this listener.
        @Override
        public void onChange() {
            // Inverse of model.dadosPessoais.genero
            //         is model.getDadosPessoais().setGenero((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(genero);
            // localize variables for thread safety
            // model.dadosPessoais
            br.com.tortetra.taxi.drivermachine.viewmodels.cadastrodadospessoaisviewmodel.CadastroDadosPessoaisFields modelDadosPessoais = null;
            // model.dadosPessoais != null
            boolean modelDadosPessoaisJavaLangObjectNull = false;
            // model
            br.com.tortetra.taxi.drivermachine.viewmodels.cadastrodadospessoaisviewmodel.CadastroDadosPessoaisViewModel model = mModel;



            modelDadosPessoaisJavaLangObjectNull = (model) != (null);
            if (modelDadosPessoaisJavaLangObjectNull) {




                modelDadosPessoais = model.getDadosPessoais();

                modelDadosPessoaisJavaLangObjectNull = (modelDadosPessoais) != (null);
                if (modelDadosPessoaisJavaLangObjectNull) {




                    modelDadosPessoais.setGenero(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener nomeCompletoandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Same path for the nomeCompleto view into setNome. The matching property bit is BR.nome
        // (0x10000), so a model-side notification for this field refreshes this view through the
        // 0x30c00 mask.
        @Override
        public void onChange() {
            // Inverse of model.dadosPessoais.nome
            //         is model.getDadosPessoais().setNome((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(nomeCompleto);
            // localize variables for thread safety
            // model.dadosPessoais != null
            boolean modelDadosPessoaisJavaLangObjectNull = false;
            // model
            br.com.tortetra.taxi.drivermachine.viewmodels.cadastrodadospessoaisviewmodel.CadastroDadosPessoaisViewModel model = mModel;
            // model.dadosPessoais
            br.com.tortetra.taxi.drivermachine.viewmodels.cadastrodadospessoaisviewmodel.CadastroDadosPessoaisFields modelDadosPessoais = null;



            modelDadosPessoaisJavaLangObjectNull = (model) != (null);
            if (modelDadosPessoaisJavaLangObjectNull) {




                modelDadosPessoais = model.getDadosPessoais();

                modelDadosPessoaisJavaLangObjectNull = (modelDadosPessoais) != (null);
                if (modelDadosPessoaisJavaLangObjectNull) {




                    modelDadosPessoais.setNome(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener telefoneandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Same path for the telefone view into setTelefoneContato. This view also carries a
        // weak-reference watcher built from telefoneContatoTextWatcherInstantiator, so two
        // watchers sit on the same EditText.
        @Override
        public void onChange() {
            // Inverse of model.dadosPessoais.telefoneContato
            //         is model.getDadosPessoais().setTelefoneContato((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(telefone);
            // localize variables for thread safety
            // model
            br.com.tortetra.taxi.drivermachine.viewmodels.cadastrodadospessoaisviewmodel.CadastroDadosPessoaisViewModel model = mModel;
            // model.dadosPessoais != null
            boolean modelDadosPessoaisJavaLangObjectNull = false;
            // model.dadosPessoais
            br.com.tortetra.taxi.drivermachine.viewmodels.cadastrodadospessoaisviewmodel.CadastroDadosPessoaisFields modelDadosPessoais = null;



            modelDadosPessoaisJavaLangObjectNull = (model) != (null);
            if (modelDadosPessoaisJavaLangObjectNull) {




                modelDadosPessoais = model.getDadosPessoais();

                modelDadosPessoaisJavaLangObjectNull = (modelDadosPessoais) != (null);
                if (modelDadosPessoaisJavaLangObjectNull) {




                    modelDadosPessoais.setTelefoneContato(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * mapBindings walks root and returns an array of 13 views, indexed as the layout numbered
     * them. The private constructor casts that array into typed fields.
     */
    public FragmentCadastroDadosPessoaisFormularioBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    /**
     * Slot 0 is the root FrameLayout. Slots 1, 3, 5, 7, 9 and 11 are TextInputLayouts, and slots
     * 2, 4, 6, 8, 10 and 12 are TextInputEditTexts; they are passed to the superclass in its
     * parameter order. The 11 is the count of local observer ids, 0 through 10, used by
     * updateRegistration and onFieldChange.
     */
    private FragmentCadastroDadosPessoaisFormularioBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 11
            , (com.google.android.material.textfield.TextInputEditText) bindings[6]
            , (com.google.android.material.textfield.TextInputEditText) bindings[10]
            , (com.google.android.material.textfield.TextInputEditText) bindings[4]
            , (com.google.android.material.textfield.TextInputEditText) bindings[12]
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            , (com.google.android.material.textfield.TextInputEditText) bindings[8]
            , (com.google.android.material.textfield.TextInputLayout) bindings[9]
            , (com.google.android.material.textfield.TextInputLayout) bindings[5]
            , (com.google.android.material.textfield.TextInputLayout) bindings[3]
            , (com.google.android.material.textfield.TextInputLayout) bindings[1]
            , (com.google.android.material.textfield.TextInputLayout) bindings[7]
            , (com.google.android.material.textfield.TextInputLayout) bindings[11]
            );
        // mapBindings located these views by their layout tags. Once the references are held, the
        // tags are cleared.
        this.cpf.setTag(null);
        this.dataNascimento.setTag(null);
        this.email.setTag(null);
        this.genero.setTag(null);
        this.rootFrame = (android.widget.FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        this.nomeCompleto.setTag(null);
        this.telefone.setTag(null);
        this.txtDataNascimento.setTag(null);
        this.txtFieldCPF.setTag(null);
        this.txtFieldEmail.setTag(null);
        this.txtFieldNomeCompleto.setTag(null);
        this.txtFieldTelefone.setTag(null);
        this.txtGenero.setTag(null);
        // setRootTag ties the root view to this binding. invalidateAll comes last so that the
        // first pass runs only after every view field has been assigned.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets only bit 17 (0x20000), but every mask tested in executeBindings includes that bit, so
     * the next pass re-reads and re-applies everything. No other path sets this bit. As a result,
     * the block that installs the inverse text watchers runs only after a call to this method.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR: it also replaces the all-ones start value of
                // the field. Dropping other pending bits loses nothing, because 0x20000 already
                // selects every block.
                mDirtyFlags = 0x20000L;
        }
        requestRebind();
    }

    /**
     * Reports true between a change and the executeBindings pass that consumes it. The lock pairs
     * with the one in executeBindings that clears the flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.model is accepted. Any other id returns false, so the caller knows this layout
        // has no such variable.
        if (BR.model == variableId) {
            // A null variable is passed through as a cleared model. An object of any other type
            // fails the cast.
            setModel((br.com.tortetra.taxi.drivermachine.viewmodels.cadastrodadospessoaisviewmodel.CadastroDadosPessoaisViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The field is written outside the lock; the lock guards only the flag update. Bit 0x800
     * appears in every mask except the bare 0x20000 one. So a new model refreshes all views and
     * re-registers every observer, but does not reinstall the inverse text watchers.
     * notifyPropertyChanged informs listeners on this binding object itself.
     */
    public void setModel(@Nullable br.com.tortetra.taxi.drivermachine.viewmodels.cadastrodadospessoaisviewmodel.CadastroDadosPessoaisViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    /**
     * Dispatches on the local id each observable was registered under in executeBindings (0 to
     * 10), casting the object back to the type used at registration. Returning true makes the base
     * class request a rebind. An unregistered id returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModelDadosPessoaisGeneroError((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeModelIsEditActive((androidx.lifecycle.MediatorLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeModelIsEditMode((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeModelDadosPessoaisDataNascimentoError((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 4 :
                return onChangeModelDadosPessoaisNomeError((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 5 :
                return onChangeModelDadosPessoaisEmailError((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 6 :
                return onChangeModelDadosPessoaisMaxDate((androidx.databinding.ObservableField<java.util.Date>) object, fieldId);
            case 7 :
                return onChangeModelDadosPessoaisDataNascimento((androidx.databinding.ObservableField<java.util.Date>) object, fieldId);
            case 8 :
                return onChangeModelDadosPessoaisCpfError((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 9 :
                return onChangeModelDadosPessoaisTelefoneContatoError((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 10 :
                return onChangeModelDadosPessoais((br.com.tortetra.taxi.drivermachine.viewmodels.cadastrodadospessoaisviewmodel.CadastroDadosPessoaisFields) object, fieldId);
        }
        // Ids outside 0 to 10 are never registered by this class, so they fall through here with
        // no bit set.
        return false;
    }
    private boolean onChangeModelDadosPessoaisGeneroError(androidx.databinding.ObservableField<java.lang.Integer> ModelDadosPessoaisGeneroError, int fieldId) {
        // A fieldId of BR._all means the whole observable changed. Other property ids on a single-value
        // holder are ignored and return false, so no rebind is requested.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelIsEditActive(androidx.lifecycle.MediatorLiveData<java.lang.Boolean> ModelIsEditActive, int fieldId) {
        // isEditActive is observed as LiveData. Its emissions arrive with BR._all and set bit
        // 0x2.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * isEditMode sets bit 0x4, which only the 0x20804 mask contains. It therefore drives the
     * enabled state of the email, nome and telefone layouts and nothing else.
     */
    private boolean onChangeModelIsEditMode(androidx.lifecycle.LiveData<java.lang.Boolean> ModelIsEditMode, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 is tested by the 0x20c08 read and apply blocks for the date layout's error. It is
     * also inside 0x3fff9, so dadosPessoais is re-read before the error holder.
     */
    private boolean onChangeModelDadosPessoaisDataNascimentoError(androidx.databinding.ObservableField<java.lang.Integer> ModelDadosPessoaisDataNascimentoError, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 feeds the 0x20c10 blocks that set the error on the nome layout.
     */
    private boolean onChangeModelDadosPessoaisNomeError(androidx.databinding.ObservableField<java.lang.Integer> ModelDadosPessoaisNomeError, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 feeds the 0x20c20 blocks that set the error on the email layout.
     */
    private boolean onChangeModelDadosPessoaisEmailError(androidx.databinding.ObservableField<java.lang.Integer> ModelDadosPessoaisEmailError, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 enters the shared 0x20cc0 block, but only its nested 0x20c40 test fetches the
     * maxDate value. The click helper is given the holder, not the value.
     */
    private boolean onChangeModelDadosPessoaisMaxDate(androidx.databinding.ObservableField<java.util.Date> ModelDadosPessoaisMaxDate, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80 example: 0x80 & 0x20c40 is 0, so a birth-date change fetches only the date value.
     * It then runs both bindTextViewDate (0x20c80) and bindTextViewDateClicks (0x20cc0).
     */
    private boolean onChangeModelDadosPessoaisDataNascimento(androidx.databinding.ObservableField<java.util.Date> ModelDadosPessoaisDataNascimento, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x100 feeds the 0x20d00 blocks for the CPF layout's error.
     */
    private boolean onChangeModelDadosPessoaisCpfError(androidx.databinding.ObservableField<java.lang.Integer> ModelDadosPessoaisCpfError, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x200 feeds the 0x20e00 blocks for the telefone layout's error.
     */
    private boolean onChangeModelDadosPessoaisTelefoneContatoError(androidx.databinding.ObservableField<java.lang.Integer> ModelDadosPessoaisTelefoneContatoError, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * dadosPessoais is itself observable. A general change (BR._all) sets 0x400, which every
     * dadosPessoais mask includes, while a single-property change sets only the bit for the one
     * text view that shows it.
     */
    private boolean onChangeModelDadosPessoais(br.com.tortetra.taxi.drivermachine.viewmodels.cadastrodadospessoaisviewmodel.CadastroDadosPessoaisFields ModelDadosPessoais, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == BR.genero) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        else if (fieldId == BR.email) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        else if (fieldId == BR.cpf) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        else if (fieldId == BR.telefoneContato) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        else if (fieldId == BR.nome) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        // Any other property id notified by dadosPessoais sets no bit and returns false, so no
        // view is refreshed for it.
        return false;
    }

    /**
     * Works in two phases: a read phase fills locals from the model graph, then an apply phase
     * writes views. Both phases are gated by the same masks. Every local starts as null or false,
     * so a view whose block runs without its source being reached gets that default. For example,
     * with a null model and bit 0x800 set, each text view gets null text, each error is disabled
     * and the three isEditActive layouts are disabled. The three isEdit layouts are enabled,
     * because isEdit becomes true.
     */
    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed under the lock, and the model is read outside it. A
        // change that lands mid-pass sets fresh bits and schedules another pass instead of being
        // lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // model.dadosPessoais.generoError
        androidx.databinding.ObservableField<java.lang.Integer> modelDadosPessoaisGeneroError = null;
        // safeUnbox(model.isEditActive.getValue())
        boolean isEditActive = false;
        // !safeUnbox(model.isEditMode.getValue())
        boolean isEdit = false;
        // model.dadosPessoais.generoError.get()
        java.lang.Integer modelDadosPessoaisGeneroErrorGet = null;
        // model.dadosPessoais.telefoneContatoTextWatcherInstantiator
        br.com.tortetra.taxi.drivermachine.textwatchers.WeakEditTextWatcherInstantiator modelDadosPessoaisTelefoneContatoTextWatcherInstantiator = null;
        // model.onFocusTelefone
        android.view.View.OnFocusChangeListener modelOnFocusTelefone = null;
        // model.onFocusEmail
        android.view.View.OnFocusChangeListener modelOnFocusEmail = null;
        // model.dadosPessoais.dataNascimentoError
        androidx.databinding.ObservableField<java.lang.Integer> modelDadosPessoaisDataNascimentoError = null;
        // model.dadosPessoais.getGenero()
        java.lang.String modelDadosPessoaisGetGenero = null;
        // model.dadosPessoais.nomeError
        androidx.databinding.ObservableField<java.lang.Integer> modelDadosPessoaisNomeError = null;
        // model.dadosPessoais.cpfTextWatcherInstantiator
        br.com.tortetra.taxi.drivermachine.textwatchers.WeakEditTextWatcherInstantiator modelDadosPessoaisCpfTextWatcherInstantiator = null;
        // model.dadosPessoais.emailError
        androidx.databinding.ObservableField<java.lang.Integer> modelDadosPessoaisEmailError = null;
        // model.onFocusGenero
        android.view.View.OnFocusChangeListener modelOnFocusGenero = null;
        // model.onFocusDataNascimento
        android.view.View.OnFocusChangeListener modelOnFocusDataNascimento = null;
        // model.dadosPessoais
        br.com.tortetra.taxi.drivermachine.viewmodels.cadastrodadospessoaisviewmodel.CadastroDadosPessoaisFields modelDadosPessoais = null;
        // model.dadosPessoais.nomeError.get()
        java.lang.Integer modelDadosPessoaisNomeErrorGet = null;
        // model.dadosPessoais.emailError.get() != null
        boolean modelDadosPessoaisEmailErrorJavaLangObjectNull = false;
        // model.dadosPessoais.maxDate
        androidx.databinding.ObservableField<java.util.Date> modelDadosPessoaisMaxDate = null;
        // model.dadosPessoais.cpfError.get()
        java.lang.Integer modelDadosPessoaisCpfErrorGet = null;
        // model.isEditActive
        androidx.lifecycle.MediatorLiveData<java.lang.Boolean> modelIsEditActive = null;
        // model.dadosPessoais.cpfError
        androidx.databinding.ObservableField<java.lang.Integer> modelDadosPessoaisCpfError = null;
        // isEditActive.getValue()
        java.lang.Boolean isEditActiveGetValue = null;
        // model.dadosPessoais.getEmail()
        java.lang.String modelDadosPessoaisGetEmail = null;
        // model.dadosPessoais.nomeError.get() != null
        boolean modelDadosPessoaisNomeErrorJavaLangObjectNull = false;
        // model.dadosPessoais.telefoneContatoError
        androidx.databinding.ObservableField<java.lang.Integer> modelDadosPessoaisTelefoneContatoError = null;
        // model.onFocusCPF
        android.view.View.OnFocusChangeListener modelOnFocusCPF = null;
        // model.dadosPessoais.getTelefoneContato()
        java.lang.String modelDadosPessoaisGetTelefoneContato = null;
        // model.dadosPessoais.telefoneContatoError.get()
        java.lang.Integer modelDadosPessoaisTelefoneContatoErrorGet = null;
        // model.isEditMode
        androidx.lifecycle.LiveData<java.lang.Boolean> modelIsEditMode = null;
        // model.dadosPessoais.getCpf()
        java.lang.String modelDadosPessoaisGetCpf = null;
        // model.dadosPessoais.getNome()
        java.lang.String modelDadosPessoaisGetNome = null;
        // model.onFocusNomeCompleto
        android.view.View.OnFocusChangeListener modelOnFocusNomeCompleto = null;
        // isEditMode.getValue()
        java.lang.Boolean isEditModeGetValue = null;
        // model.dadosPessoais.emailError.get()
        java.lang.Integer modelDadosPessoaisEmailErrorGet = null;
        // model.dadosPessoais.cpfError.get() != null
        boolean modelDadosPessoaisCpfErrorJavaLangObjectNull = false;
        // model.dadosPessoais.generoError.get() != null
        boolean modelDadosPessoaisGeneroErrorGetJavaLangObjectNull = false;
        // model.dadosPessoais.dataNascimento
        androidx.databinding.ObservableField<java.util.Date> modelDadosPessoaisDataNascimento = null;
        // model.dadosPessoais.dataNascimentoError.get()
        java.lang.Integer modelDadosPessoaisDataNascimentoErrorGet = null;
        // model.dadosPessoais.telefoneContatoError.get() != null
        boolean modelDadosPessoaisTelefoneContatoErrorJavaLangObjectNull = false;
        // model.dadosPessoais.maxDate.get()
        java.util.Date modelDadosPessoaisMaxDateGet = null;
        // model.dadosPessoais.dataNascimento.get()
        java.util.Date modelDadosPessoaisDataNascimentoGet = null;
        // model.dadosPessoais.dataNascimentoError.get() != null
        boolean modelDadosPessoaisDataNascimentoErrorJavaLangObjectNull = false;
        // model
        br.com.tortetra.taxi.drivermachine.viewmodels.cadastrodadospessoaisviewmodel.CadastroDadosPessoaisViewModel model = mModel;

        // 0x3ffff covers all 18 bits in use, so the read phase is skipped only when nothing is
        // pending.
        if ((dirtyFlags & 0x3ffffL) != 0) {


            // The six focus listeners come from plain getters with no observer. They are re-read
            // only when the model is replaced or after invalidateAll (0x20800).
            if ((dirtyFlags & 0x20800L) != 0) {
                    if (model != null) {
                        // read model.onFocusTelefone
                        modelOnFocusTelefone = model.getOnFocusTelefone();
                        // read model.onFocusEmail
                        modelOnFocusEmail = model.getOnFocusEmail();
                        // read model.onFocusGenero
                        modelOnFocusGenero = model.getOnFocusGenero();
                        // read model.onFocusCPF
                        modelOnFocusCPF = model.getOnFocusCPF();
                        // read model.onFocusNomeCompleto
                        modelOnFocusNomeCompleto = model.getOnFocusNomeCompleto();
                        // read model.onFocusDataNascimento
                        modelOnFocusDataNascimento = model.getOnFocusDataNascimento();
                    }
            }
            // The LiveData holder is re-fetched and registered under id 1, so a holder swapped by
            // the model is followed. A null holder drops the previous observer. safeUnbox turns a
            // null value into false, so an empty LiveData leaves the date, CPF and genero layouts
            // disabled.
            if ((dirtyFlags & 0x20802L) != 0) {

                    if (model != null) {
                        // read model.isEditActive
                        modelIsEditActive = model.getIsEditActive();
                    }
                    updateLiveDataRegistration(1, modelIsEditActive);


                    if (modelIsEditActive != null) {
                        // read isEditActive.getValue()
                        isEditActiveGetValue = modelIsEditActive.getValue();
                    }
                    // read safeUnbox(isEditActive.getValue())
                    isEditActive = androidx.databinding.ViewDataBinding.safeUnbox(isEditActiveGetValue);
            }
            // isEdit is the negation of the unboxed value. isEditMode holding true gives false and
            // disables the email, nome and telefone layouts. A null or false value gives true and
            // enables them.
            if ((dirtyFlags & 0x20804L) != 0) {

                    if (model != null) {
                        // read model.isEditMode
                        modelIsEditMode = model.getIsEditMode();
                    }
                    updateLiveDataRegistration(2, modelIsEditMode);


                    if (modelIsEditMode != null) {
                        // read isEditMode.getValue()
                        isEditModeGetValue = modelIsEditMode.getValue();
                    }


                        // read !(safeUnbox(isEditMode.getValue()))
                        isEdit = !(androidx.databinding.ViewDataBinding.safeUnbox(isEditModeGetValue));
            }
            // 0x3fff9 is every bit except 0x2 and 0x4. Any change other than the two LiveData
            // flags re-reads dadosPessoais and re-registers it under id 10, keeping the listener
            // on the current fields object.
            if ((dirtyFlags & 0x3fff9L) != 0) {



                    if (model != null) {
                        // read model.dadosPessoais
                        modelDadosPessoais = model.getDadosPessoais();
                    }
                    updateRegistration(10, modelDadosPessoais);


                // The two watcher factories are plain fields with no bit of their own. They are
                // refreshed only by model, dadosPessoais or invalidate bits (0x20c00).
                if ((dirtyFlags & 0x20c00L) != 0) {

                        if (modelDadosPessoais != null) {
                            // read model.dadosPessoais.telefoneContatoTextWatcherInstantiator
                            modelDadosPessoaisTelefoneContatoTextWatcherInstantiator = modelDadosPessoais.telefoneContatoTextWatcherInstantiator;
                            // read model.dadosPessoais.cpfTextWatcherInstantiator
                            modelDadosPessoaisCpfTextWatcherInstantiator = modelDadosPessoais.cpfTextWatcherInstantiator;
                        }
                }


                // Each error block first re-fetches its ObservableField holder and registers it
                // under its local id, then reads the value. The not-null result later drives
                // setErrorEnabled. For example, generoError holding any Integer gives true;
                // holding null gives false, which turns the error off.
                if ((dirtyFlags & 0x20c01L) != 0) {

                        if (modelDadosPessoais != null) {
                            // read model.dadosPessoais.generoError
                            modelDadosPessoaisGeneroError = modelDadosPessoais.generoError;
                        }
                    updateRegistration(0, modelDadosPessoaisGeneroError);


                    if ((dirtyFlags & 0x20c01L) != 0) {
                        if (modelDadosPessoaisGeneroError != null) {
                            // read model.dadosPessoais.generoError.get()
                            modelDadosPessoaisGeneroErrorGet = modelDadosPessoaisGeneroError.get();
                        }


                        // read model.dadosPessoais.generoError.get() != null
                        modelDadosPessoaisGeneroErrorGetJavaLangObjectNull = (modelDadosPessoaisGeneroErrorGet) != (null);
                    }
                }
                if ((dirtyFlags & 0x20c08L) != 0) {

                        if (modelDadosPessoais != null) {
                            // read model.dadosPessoais.dataNascimentoError
                            modelDadosPessoaisDataNascimentoError = modelDadosPessoais.dataNascimentoError;
                        }
                    updateRegistration(3, modelDadosPessoaisDataNascimentoError);


                    if ((dirtyFlags & 0x20c08L) != 0) {
                        if (modelDadosPessoaisDataNascimentoError != null) {
                            // read model.dadosPessoais.dataNascimentoError.get()
                            modelDadosPessoaisDataNascimentoErrorGet = modelDadosPessoaisDataNascimentoError.get();
                        }


                        // read model.dadosPessoais.dataNascimentoError.get() != null
                        modelDadosPessoaisDataNascimentoErrorJavaLangObjectNull = (modelDadosPessoaisDataNascimentoErrorGet) != (null);
                    }
                }
                if ((dirtyFlags & 0x20c10L) != 0) {

                        if (modelDadosPessoais != null) {
                            // read model.dadosPessoais.nomeError
                            modelDadosPessoaisNomeError = modelDadosPessoais.nomeError;
                        }
                    updateRegistration(4, modelDadosPessoaisNomeError);


                    if ((dirtyFlags & 0x20c10L) != 0) {
                        if (modelDadosPessoaisNomeError != null) {
                            // read model.dadosPessoais.nomeError.get()
                            modelDadosPessoaisNomeErrorGet = modelDadosPessoaisNomeError.get();
                        }


                        // read model.dadosPessoais.nomeError.get() != null
                        modelDadosPessoaisNomeErrorJavaLangObjectNull = (modelDadosPessoaisNomeErrorGet) != (null);
                    }
                }
                if ((dirtyFlags & 0x20c20L) != 0) {

                        if (modelDadosPessoais != null) {
                            // read model.dadosPessoais.emailError
                            modelDadosPessoaisEmailError = modelDadosPessoais.emailError;
                        }
                    updateRegistration(5, modelDadosPessoaisEmailError);


                    if ((dirtyFlags & 0x20c20L) != 0) {
                        if (modelDadosPessoaisEmailError != null) {
                            // read model.dadosPessoais.emailError.get()
                            modelDadosPessoaisEmailErrorGet = modelDadosPessoaisEmailError.get();
                        }


                        // read model.dadosPessoais.emailError.get() != null
                        modelDadosPessoaisEmailErrorJavaLangObjectNull = (modelDadosPessoaisEmailErrorGet) != (null);
                    }
                }
                // Both date holders are fetched and registered together, under ids 6 and 7,
                // whenever either date bit or a parent bit is set. The nested 0x20c40 and 0x20c80
                // tests decide which value is actually read.
                if ((dirtyFlags & 0x20cc0L) != 0) {

                        if (modelDadosPessoais != null) {
                            // read model.dadosPessoais.maxDate
                            modelDadosPessoaisMaxDate = modelDadosPessoais.maxDate;
                                // read model.dadosPessoais.dataNascimento
                                modelDadosPessoaisDataNascimento = modelDadosPessoais.dataNascimento;
                        }
                    updateRegistration(6, modelDadosPessoaisMaxDate);
                    updateRegistration(7, modelDadosPessoaisDataNascimento);


                    if ((dirtyFlags & 0x20c40L) != 0) {
                        if (modelDadosPessoaisMaxDate != null) {
                            // read model.dadosPessoais.maxDate.get()
                            modelDadosPessoaisMaxDateGet = modelDadosPessoaisMaxDate.get();
                        }
                    }
                    if ((dirtyFlags & 0x20c80L) != 0) {
                        if (modelDadosPessoaisDataNascimento != null) {
                            // read model.dadosPessoais.dataNascimento.get()
                            modelDadosPessoaisDataNascimentoGet = modelDadosPessoaisDataNascimento.get();
                        }
                    }
                }
                // Each text getter has its own bit on top of 0x20c00. For example, 0x21c00 =
                // 0x20c00 | 0x1000, so a change to that one property re-reads only genero.
                if ((dirtyFlags & 0x21c00L) != 0) {

                        if (modelDadosPessoais != null) {
                            // read model.dadosPessoais.getGenero()
                            modelDadosPessoaisGetGenero = modelDadosPessoais.getGenero();
                        }
                }
                if ((dirtyFlags & 0x22c00L) != 0) {

                        if (modelDadosPessoais != null) {
                            // read model.dadosPessoais.getEmail()
                            modelDadosPessoaisGetEmail = modelDadosPessoais.getEmail();
                        }
                }
                if ((dirtyFlags & 0x28c00L) != 0) {

                        if (modelDadosPessoais != null) {
                            // read model.dadosPessoais.getTelefoneContato()
                            modelDadosPessoaisGetTelefoneContato = modelDadosPessoais.getTelefoneContato();
                        }
                }
                // 0x20d00 is 0x20c00 plus cpfError's 0x100, so this runs on a CPF error change or
                // any parent change.
                if ((dirtyFlags & 0x20d00L) != 0) {

                        if (modelDadosPessoais != null) {
                            // read model.dadosPessoais.cpfError
                            modelDadosPessoaisCpfError = modelDadosPessoais.cpfError;
                        }
                    updateRegistration(8, modelDadosPessoaisCpfError);


                    if ((dirtyFlags & 0x20d00L) != 0) {
                        if (modelDadosPessoaisCpfError != null) {
                            // read model.dadosPessoais.cpfError.get()
                            modelDadosPessoaisCpfErrorGet = modelDadosPessoaisCpfError.get();
                        }


                        // read model.dadosPessoais.cpfError.get() != null
                        modelDadosPessoaisCpfErrorJavaLangObjectNull = (modelDadosPessoaisCpfErrorGet) != (null);
                    }
                }
                // 0x20e00 is 0x20c00 plus telefoneContatoError's 0x200.
                if ((dirtyFlags & 0x20e00L) != 0) {

                        if (modelDadosPessoais != null) {
                            // read model.dadosPessoais.telefoneContatoError
                            modelDadosPessoaisTelefoneContatoError = modelDadosPessoais.telefoneContatoError;
                        }
                    updateRegistration(9, modelDadosPessoaisTelefoneContatoError);


                    if ((dirtyFlags & 0x20e00L) != 0) {
                        if (modelDadosPessoaisTelefoneContatoError != null) {
                            // read model.dadosPessoais.telefoneContatoError.get()
                            modelDadosPessoaisTelefoneContatoErrorGet = modelDadosPessoaisTelefoneContatoError.get();
                        }


                        // read model.dadosPessoais.telefoneContatoError.get() != null
                        modelDadosPessoaisTelefoneContatoErrorJavaLangObjectNull = (modelDadosPessoaisTelefoneContatoErrorGet) != (null);
                    }
                }
                // 0x30c00 is 0x20c00 plus 0x10000, the bit set when dadosPessoais notifies
                // BR.nome.
                if ((dirtyFlags & 0x30c00L) != 0) {

                        if (modelDadosPessoais != null) {
                            // read model.dadosPessoais.getNome()
                            modelDadosPessoaisGetNome = modelDadosPessoais.getNome();
                        }
                }
                // Worked case: a BR.cpf notification sets 0x4000, and 0x4000 & 0x24c00 is
                // non-zero, so getCpf is read and the cpf view's text is set. 0x4000 & 0x20c00 is
                // 0, so the watcher factories and focus listeners are left as they were.
                if ((dirtyFlags & 0x24c00L) != 0) {

                        if (modelDadosPessoais != null) {
                            // read model.dadosPessoais.getCpf()
                            modelDadosPessoaisGetCpf = modelDadosPessoais.getCpf();
                        }
                }
            }
        }
        // Each apply block tests the same mask that loaded its values, so a view is written only
        // when its inputs were re-read in this pass.
        if ((dirtyFlags & 0x24c00L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cpf, modelDadosPessoaisGetCpf);
        }
        // The factories may be null when the model or dadosPessoais is null. Only the cpf and
        // telefone views receive this weak-reference watcher binding.
        if ((dirtyFlags & 0x20c00L) != 0) {

            br.com.tortetra.taxi.drivermachine.viewmodels.CustomBindings.bindTextWeakRefWatcher(this.cpf, modelDadosPessoaisCpfTextWatcherInstantiator);
            br.com.tortetra.taxi.drivermachine.viewmodels.CustomBindings.bindTextWeakRefWatcher(this.telefone, modelDadosPessoaisTelefoneContatoTextWatcherInstantiator);
        }
        // dataNascimento and genero get the perform-click variant with true, and the other four
        // views get the plain focus binding.
        if ((dirtyFlags & 0x20800L) != 0) {

            br.com.tortetra.taxi.drivermachine.viewmodels.CustomBindings.bindFocusChange(this.cpf, modelOnFocusCPF);
            br.com.tortetra.taxi.drivermachine.viewmodels.CustomBindings.bindFocusChangePerformClick(this.dataNascimento, modelOnFocusDataNascimento, true);
            br.com.tortetra.taxi.drivermachine.viewmodels.CustomBindings.bindFocusChange(this.email, modelOnFocusEmail);
            br.com.tortetra.taxi.drivermachine.viewmodels.CustomBindings.bindFocusChangePerformClick(this.genero, modelOnFocusGenero, true);
            br.com.tortetra.taxi.drivermachine.viewmodels.CustomBindings.bindFocusChange(this.nomeCompleto, modelOnFocusNomeCompleto);
            br.com.tortetra.taxi.drivermachine.viewmodels.CustomBindings.bindFocusChange(this.telefone, modelOnFocusTelefone);
        }
        // Runs only after invalidateAll, since nothing else sets 0x20000. The before, on and after
        // callbacks are null, so only the inverse listener is attached to each view.
        // dataNascimento gets none, so its text never flows back through this path.
        if ((dirtyFlags & 0x20000L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.cpf, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, cpfandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.email, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, emailandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.genero, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, generoandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.nomeCompleto, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, nomeCompletoandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.telefone, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, telefoneandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x20c80L) != 0) {

            // Receives the Date value read from the dataNascimento holder, which is null when the
            // model or holder is absent.
            br.com.tortetra.taxi.drivermachine.viewmodels.CustomBindings.bindTextViewDate(this.dataNascimento, modelDadosPessoaisDataNascimentoGet, "");
        }
        if ((dirtyFlags & 0x20cc0L) != 0) {

            // Receives the dataNascimento and maxDate holders themselves rather than their values,
            // with null and 0 for the remaining parameters.
            br.com.tortetra.taxi.drivermachine.viewmodels.CustomBindings.bindTextViewDateClicks(this.dataNascimento, modelDadosPessoaisDataNascimento, modelDadosPessoaisMaxDate, null, 0);
        }
        if ((dirtyFlags & 0x22c00L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.email, modelDadosPessoaisGetEmail);
        }
        if ((dirtyFlags & 0x21c00L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.genero, modelDadosPessoaisGetGenero);
        }
        if ((dirtyFlags & 0x30c00L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nomeCompleto, modelDadosPessoaisGetNome);
        }
        if ((dirtyFlags & 0x28c00L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.telefone, modelDadosPessoaisGetTelefoneContato);
        }
        if ((dirtyFlags & 0x20c08L) != 0) {

            // setErrorEnabled runs before setError. The flag and the value come from the same
            // get() call in the read phase, so they never disagree within a pass.
            this.txtDataNascimento.setErrorEnabled(modelDadosPessoaisDataNascimentoErrorJavaLangObjectNull);
            br.com.tortetra.taxi.drivermachine.viewmodels.CustomBindings.setError(this.txtDataNascimento, modelDadosPessoaisDataNascimentoErrorGet);
        }
        if ((dirtyFlags & 0x20802L) != 0) {

            // isEditActive gates the date, CPF and genero layouts, while isEdit gates the other
            // three layouts in the 0x20804 block below.
            this.txtDataNascimento.setEnabled(isEditActive);
            this.txtFieldCPF.setEnabled(isEditActive);
            this.txtGenero.setEnabled(isEditActive);
        }
        if ((dirtyFlags & 0x20d00L) != 0) {

            // Same error pattern for the CPF layout: an Integer in cpfError enables the error, and
            // null disables it.
            this.txtFieldCPF.setErrorEnabled(modelDadosPessoaisCpfErrorJavaLangObjectNull);
            br.com.tortetra.taxi.drivermachine.viewmodels.CustomBindings.setError(this.txtFieldCPF, modelDadosPessoaisCpfErrorGet);
        }
        if ((dirtyFlags & 0x20c20L) != 0) {

            this.txtFieldEmail.setErrorEnabled(modelDadosPessoaisEmailErrorJavaLangObjectNull);
            br.com.tortetra.taxi.drivermachine.viewmodels.CustomBindings.setError(this.txtFieldEmail, modelDadosPessoaisEmailErrorGet);
        }
        if ((dirtyFlags & 0x20804L) != 0) {

            // isEdit is true when isEditMode is false or null, so these three layouts stay enabled
            // until the model reports edit mode.
            this.txtFieldEmail.setEnabled(isEdit);
            this.txtFieldNomeCompleto.setEnabled(isEdit);
            this.txtFieldTelefone.setEnabled(isEdit);
        }
        if ((dirtyFlags & 0x20c10L) != 0) {

            this.txtFieldNomeCompleto.setErrorEnabled(modelDadosPessoaisNomeErrorJavaLangObjectNull);
            br.com.tortetra.taxi.drivermachine.viewmodels.CustomBindings.setError(this.txtFieldNomeCompleto, modelDadosPessoaisNomeErrorGet);
        }
        if ((dirtyFlags & 0x20e00L) != 0) {

            this.txtFieldTelefone.setErrorEnabled(modelDadosPessoaisTelefoneContatoErrorJavaLangObjectNull);
            br.com.tortetra.taxi.drivermachine.viewmodels.CustomBindings.setError(this.txtFieldTelefone, modelDadosPessoaisTelefoneContatoErrorGet);
        }
        if ((dirtyFlags & 0x20c01L) != 0) {

            this.txtGenero.setErrorEnabled(modelDadosPessoaisGeneroErrorGetJavaLangObjectNull);
            // Last of the error blocks: genero's layout follows the same flag-then-value order as
            // the others.
            br.com.tortetra.taxi.drivermachine.viewmodels.CustomBindings.setError(this.txtGenero, modelDadosPessoaisGeneroErrorGet);
        }
    }
    /* flag mapping
        flag 0 (0x1L): model.dadosPessoais.generoError
        flag 1 (0x2L): model.isEditActive
        flag 2 (0x4L): model.isEditMode
        flag 3 (0x8L): model.dadosPessoais.dataNascimentoError
        flag 4 (0x10L): model.dadosPessoais.nomeError
        flag 5 (0x20L): model.dadosPessoais.emailError
        flag 6 (0x40L): model.dadosPessoais.maxDate
        flag 7 (0x80L): model.dadosPessoais.dataNascimento
        flag 8 (0x100L): model.dadosPessoais.cpfError
        flag 9 (0x200L): model.dadosPessoais.telefoneContatoError
        flag 10 (0x400L): model.dadosPessoais
        flag 11 (0x800L): model
        flag 12 (0x1000L): model.dadosPessoais.genero
        flag 13 (0x2000L): model.dadosPessoais.email
        flag 14 (0x4000L): model.dadosPessoais.cpf
        flag 15 (0x8000L): model.dadosPessoais.telefoneContato
        flag 16 (0x10000L): model.dadosPessoais.nome
        flag 17 (0x20000L): android.databinding.inverseBindings
    flag mapping end*/
}
