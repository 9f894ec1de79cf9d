/*
 * Concrete binding for the address form: mapBindings locates the tagged views, the constructor
 * hands the form views to the superclass and clears their tags, then schedules one rebind. Pending
 * work is tracked in one long of dirty bits, always read and written inside synchronized(this).
 * executeBindings only clears those bits, so after the first pass the binding writes nothing to
 * the views.
 */
package br.com.tortetra.taxi.drivermachine.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds the address form. The layout binds no expressions, so the model is only stored: slot 0 of
 * the bindings array is the root, and slots 1 to 14 are the views passed to the superclass.
 */
public class FragmentCadastroEnderecoFormularioBindingImpl extends FragmentCadastroEnderecoFormularioBinding  {

    /**
     * Both tables are null, so mapBindings gets no included layouts and no id-only views, and
     * every view in the array is found by its binding tag.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.FrameLayout rootFrame;

    public FragmentCadastroEnderecoFormularioBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 15 sizes the array mapBindings fills; every index read in the private
        // constructor must stay below it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentCadastroEnderecoFormularioBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable local fields are tracked, which is why onFieldChange can
        // return false. The casts follow the superclass's parameter order, not the array order:
        // bindings[9] comes first, then bindings[2], and the layouts begin with bindings[8].
        super(bindingComponent, root, 0
            , (com.google.android.material.textfield.TextInputEditText) bindings[9]
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            , (com.google.android.material.textfield.TextInputEditText) bindings[11]
            , (com.google.android.material.textfield.TextInputEditText) bindings[14]
            , (com.google.android.material.textfield.TextInputEditText) bindings[4]
            , (com.google.android.material.textfield.TextInputEditText) bindings[13]
            , (com.google.android.material.textfield.TextInputEditText) bindings[6]
            , (com.google.android.material.textfield.TextInputLayout) bindings[8]
            , (com.google.android.material.textfield.TextInputLayout) bindings[1]
            , (com.google.android.material.textfield.TextInputLayout) bindings[10]
            , (com.google.android.material.textfield.TextInputLayout) bindings[7]
            , (com.google.android.material.textfield.TextInputLayout) bindings[3]
            , (com.google.android.material.textfield.TextInputLayout) bindings[12]
            , (com.google.android.material.textfield.TextInputLayout) bindings[5]
            );
        this.rootFrame = (android.widget.FrameLayout) bindings[0];
        // Clearing the tags removes the binding tags the inflater set, after which setRootTag
        // records this binding on the root view.
        this.rootFrame.setTag(null);
        this.bairro.setTag(null);
        this.cep.setTag(null);
        this.cidade.setTag(null);
        this.email.setTag(null);
        this.endereco.setTag(null);
        this.estado.setTag(null);
        this.numero.setTag(null);
        this.txtFieldBairro.setTag(null);
        this.txtFieldCEP.setTag(null);
        this.txtFieldCidade.setTag(null);
        this.txtFieldComplemento.setTag(null);
        this.txtFieldEnderecp.setTag(null);
        this.txtFieldEstado.setTag(null);
        this.txtFieldNumero.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests its first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x2, the null flag, is set, and the model bit stays clear. Any nonzero
                // value makes hasPendingBindings return true until executeBindings resets it.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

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
        // 12 is BR.model; any other id, such as BR.viewmodel (19), leaves the binding unchanged
        // and returns false.
        if (12 == variableId) {
            setModel((br.com.tortetra.taxi.drivermachine.viewmodels.cadastroenderecoviewmodel.CadastroEnderecoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable br.com.tortetra.taxi.drivermachine.viewmodels.cadastroenderecoviewmodel.CadastroEnderecoViewModel Model) {
        // Unlike invalidateAll, this sets no dirty bit and requests no rebind, and nothing in
        // executeBindings reads mModel.
        this.mModel = Model;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // After this reset, hasPendingBindings returns false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
