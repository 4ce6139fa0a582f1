/*
 * Builds the fifth-step binding from an inflated tree: construction walks the tree once, collects
 * views into an array at fixed indexes, hands them to the parent constructor and clears the marker
 * tag on the root container. The layout has no variables or observed fields, so the dirty flag
 * only moves between "needs a pass" and "clean", and a binding pass updates no views. mDirtyFlags
 * is the only shared state; every read and write of it takes the instance lock, since a rebind
 * request may come from another thread while passes run on the UI thread.
 */
package fr.mivaro.lapostemobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fr.mivaro.lapostemobile.R;

@SuppressWarnings("unchecked")
public class FragmentColisFifthStepBindingImpl extends FragmentColisFifthStepBinding  {

    /**
     * Null, so mapBindings creates no nested bindings for included layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array; slot 0 is kept for the root container,
     * which is found by its tag, so id slots run from 1 to 29 and the array size given to
     * mapBindings is 30.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // A slot number here must match the bindings[n] cast in the constructor; for example
        // block_container_customes is slot 11, and bindings[11] is the first view argument,
        // becoming blockContainerCustomes.
        sViewsWithIds.put(R.id.errorMessage, 1);
        sViewsWithIds.put(R.id.nestedScrollView, 2);
        sViewsWithIds.put(R.id.block_header_customs, 3);
        sViewsWithIds.put(R.id.customs_formalities_id, 4);
        sViewsWithIds.put(R.id.customs_step_description, 5);
        sViewsWithIds.put(R.id.more_customs_step_description, 6);
        sViewsWithIds.put(R.id.nature_your_package_id, 7);
        sViewsWithIds.put(R.id.list_nature_package, 8);
        sViewsWithIds.put(R.id.reason_your_return, 9);
        sViewsWithIds.put(R.id.precision, 10);
        sViewsWithIds.put(R.id.block_container_customes, 11);
        sViewsWithIds.put(R.id.title_list_article, 12);
        sViewsWithIds.put(R.id.recycler_list_objet, 13);
        sViewsWithIds.put(R.id.block_totals, 14);
        sViewsWithIds.put(R.id.weight_total_block, 15);
        sViewsWithIds.put(R.id.weight_total_txt, 16);
        sViewsWithIds.put(R.id.weight_total, 17);
        sViewsWithIds.put(R.id.value_total_block, 18);
        sViewsWithIds.put(R.id.value_total_txt, 19);
        sViewsWithIds.put(R.id.value_total, 20);
        sViewsWithIds.put(R.id.btn_add_an_item, 21);
        sViewsWithIds.put(R.id.txt_btn_add_item, 22);
        sViewsWithIds.put(R.id.btn_add_to_cart, 23);
        sViewsWithIds.put(R.id.txt_btn_add_to_cart, 24);
        sViewsWithIds.put(R.id.clHelpContainer, 25);
        sViewsWithIds.put(R.id.tvNeedHelp, 26);
        sViewsWithIds.put(R.id.llConsultFaq, 27);
        sViewsWithIds.put(R.id.ivConsultFaq, 28);
        sViewsWithIds.put(R.id.tvConsultFaq, 29);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * Entry point used by the runtime after inflation; mapBindings traverses root once and fills
     * the 30-slot array, leaving a slot null when its view is absent from the tree.
     */
    public FragmentColisFifthStepBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    /**
     * The array is a separate parameter so it can be computed inside the this(...) call before
     * super runs; each slot is cast to the type of the matching parent parameter, so a wrong index
     * surfaces here as a ClassCastException.
     */
    private FragmentColisFifthStepBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[23]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[25]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (fr.mivaro.lapostemobile.ui.custominformation.CustomInformationsView) bindings[1]
            , (android.widget.ImageView) bindings[28]
            , (fr.mivaro.lapostemobile.ui.spinnerwithtwoholder.CustomSpinnerWithTwoHolder) bindings[8]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (androidx.core.widget.NestedScrollView) bindings[2]
            , (fr.mivaro.lapostemobile.ui.edittext.CustomEditText) bindings[10]
            , (fr.mivaro.lapostemobile.ui.edittext.CustomEditText) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (android.widget.TextView) bindings[16]
            );
        // Slot 0 is the root ConstraintLayout, located through its layout tag rather than an id,
        // and kept only in this private field.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the layout marker tag now that the root has been found, which leaves the view's
        // plain tag free for other code.
        this.mboundView0.setTag(null);
        // Records this binding on the root view so DataBindingUtil.getBinding(root) can return it
        // later.
        setRootTag(root);
        // By this point the field initializer has set the flag to -1; invalidateAll replaces it
        // with 1 and schedules the first pass, so hasPendingBindings reports true until that pass
        // runs.
        invalidateAll();
    }

    /**
     * Sets the flag to 1, the only bit in use, and requestRebind posts executeBindings to a later
     * frame instead of running it at once.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Reads under the lock so a change made on another thread is seen; the result is true from
     * construction until executeBindings resets the flag.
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

    /**
     * Stores nothing and returns true for every variable id.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * Returning false tells the runtime no rebind is needed; with a local field count of 0 there
     * are no observed fields to report changes for.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * There are no binding expressions to evaluate, so a pass only resets the flag to 0, which
     * makes hasPendingBindings return false.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
}
