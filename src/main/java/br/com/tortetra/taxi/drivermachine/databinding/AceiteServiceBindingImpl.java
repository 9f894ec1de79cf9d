/*
 * Holds the accept-service screen's widgets and a tracked "dirty" state for it. The static table
 * gives 39 view ids a slot from 1 to 39, and slot 0 is the root. The public constructor fills a
 * 40-slot array from that table and hands each slot, cast to its widget type, to the parent class.
 * A flag word, read and written only under this object's lock, records whether a rebind is
 * pending: invalidateAll sets it, executeBindings clears it and hasPendingBindings reads it. The
 * view model is stored, but executeBindings never reads it, so a rebind changes no view.
 */
package br.com.tortetra.taxi.drivermachine.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import br.com.tortetra.taxi.drivermachine.BR;
import br.com.tortetra.taxi.drivermachine.R;

public class AceiteServiceBindingImpl extends AceiteServiceBinding {

    /**
     * Null because this layout has no included sub-layouts whose bindings need mapping.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each entry maps a view id to its slot in the bindings array. A new view needs a slot
        // number not used here, and the array size passed to mapBindings must grow to match.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.txtOS, 1);
        sViewsWithIds.put(R.id.btnRejeitar, 2);
        sViewsWithIds.put(R.id.constraintLayout2, 3);
        sViewsWithIds.put(R.id.constraintLayout, 4);
        sViewsWithIds.put(R.id.txtNovaSolicitacao, 5);
        sViewsWithIds.put(R.id.txtValorGanho, 6);
        sViewsWithIds.put(R.id.clInfoTop, 7);
        sViewsWithIds.put(R.id.llEstimativaKmPassageiro, 8);
        sViewsWithIds.put(R.id.imgEstimativaKmPassageiro, 9);
        sViewsWithIds.put(R.id.txtEstimativaKmPassageiro, 10);
        sViewsWithIds.put(R.id.llFatorDinamica, 11);
        sViewsWithIds.put(R.id.imgFatorDinamica, 12);
        sViewsWithIds.put(R.id.txtFatorDinamica, 13);
        sViewsWithIds.put(R.id.llEstimativaKm, 14);
        sViewsWithIds.put(R.id.imgEstimativaKm, 15);
        sViewsWithIds.put(R.id.txtEstimativaKm, 16);
        sViewsWithIds.put(R.id.llParadas, 17);
        sViewsWithIds.put(R.id.imgParadas, 18);
        sViewsWithIds.put(R.id.txtParadas, 19);
        sViewsWithIds.put(R.id.viewSeparador, 20);
        sViewsWithIds.put(R.id.svRota, 21);
        sViewsWithIds.put(R.id.rvRota, 22);
        sViewsWithIds.put(R.id.rvTags, 23);
        sViewsWithIds.put(R.id.rlObservacao, 24);
        sViewsWithIds.put(R.id.imgObservacao, 25);
        sViewsWithIds.put(R.id.imgExpandir, 26);
        sViewsWithIds.put(R.id.txtObservacao, 27);
        sViewsWithIds.put(R.id.clBottomArrastavel, 28);
        sViewsWithIds.put(R.id.layRecusar, 29);
        sViewsWithIds.put(R.id.layAceitar, 30);
        sViewsWithIds.put(R.id.laySeekRejeitar, 31);
        sViewsWithIds.put(R.id.imgSeekRejeitar, 32);
        sViewsWithIds.put(R.id.laySeekAceitar, 33);
        sViewsWithIds.put(R.id.imgSeekAceitar, 34);
        sViewsWithIds.put(R.id.txtTemporizadorArrastavel, 35);
        sViewsWithIds.put(R.id.seekAceite, 36);
        sViewsWithIds.put(R.id.progressBarTemporizador, 37);
        sViewsWithIds.put(R.id.clBottomClicavel, 38);
        sViewsWithIds.put(R.id.btnAceitar, 39);
    }

    public AceiteServiceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the views under root and fills a 40-element array using this table, so
        // 40 must stay one more than the highest slot number.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 40, sIncludes, sViewsWithIds));
    }
    private AceiteServiceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's parameter order, not slot order. For example
        // slot 39 (btnAceitar) is passed first and slot 2 (btnRejeitar) second, so reordering them
        // would give fields the wrong views or fail the casts. The 0 means no observable fields
        // are tracked. Slot 0, the root, becomes clBackground.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[39]
            , (android.widget.Button) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[28]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[38]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[26]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[34]
            , (android.widget.ImageView) bindings[32]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.RelativeLayout) bindings[33]
            , (android.widget.RelativeLayout) bindings[31]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.ProgressBar) bindings[37]
            , (android.widget.RelativeLayout) bindings[24]
            , (androidx.recyclerview.widget.RecyclerView) bindings[22]
            , (androidx.recyclerview.widget.RecyclerView) bindings[23]
            , (br.com.tortetra.taxi.drivermachine.util.NoSkipSeekBar) bindings[36]
            , (androidx.core.widget.NestedScrollView) bindings[21]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[6]
            , (android.view.View) bindings[20]
            );
        // Clears the tag on the root view, then setRootTag records this binding on root so the
        // binding can later be looked up from the view.
        this.clBackground.setTag(null);
        setRootTag(root);
        // Sets the pending flag and schedules the first rebind as soon as the widgets are in
        // place.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value counts as pending, so this single bit is enough to make
                // hasPendingBindings return true until executeBindings runs.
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
        // BR.viewmodel is the variable id this class accepts. Any other id is rejected with false,
        // and the value is ignored.
        if (BR.viewmodel == variableId) {
            setViewmodel((br.com.tortetra.taxi.drivermachine.taxista.ui.aceite.AceiteViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable br.com.tortetra.taxi.drivermachine.taxista.ui.aceite.AceiteViewModel Viewmodel) {
        // Only stores the reference: no flag is set and no rebind is requested, so nothing on
        // screen changes because of this call.
        this.mViewmodel = Viewmodel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero tracked fields nothing registers for changes, so no field change can ever mark
        // this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is all a rebind does here, since no view is driven by the view
            // model; afterwards hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x2 before
     * the constructor returns.
     */
    private  long mDirtyFlags = -1L;
}
