/*
 * Binds the views of one fragment layout by slot number. A static table maps each view ID to a
 * slot, and the constructor has mapBindings fill a 27-entry array in which slot 0 is the root. The
 * typed slots are then handed to the superclass fields. The layout declares no variables and no
 * observable fields, so the dirty-flag cycle only records that a rebind was asked for and clears
 * that record when bindings run. invalidateAll, hasPendingBindings and executeBindings share
 * mDirtyFlags under the instance lock.
 */
package fr.mivaro.lapostemobile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import fr.mivaro.lapostemobile.R;

public class FragmentColisSecondStepBindingImpl extends FragmentColisSecondStepBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No layout is included here, so mapBindings receives null for included layouts.
        sIncludes = null;
        // Slot indexes run from 1 to 26 without gaps, and slot 0 is kept for the root, which is
        // why mapBindings is asked for 27 slots. Adding a view needs a new index here, a larger
        // count in the constructor and a new cast in the super call.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.weight, 1);
        sViewsWithIds.put(R.id.txt_description, 2);
        sViewsWithIds.put(R.id.block_weight, 3);
        sViewsWithIds.put(R.id.calculate_container, 4);
        sViewsWithIds.put(R.id.editWeight, 5);
        sViewsWithIds.put(R.id.unit, 6);
        sViewsWithIds.put(R.id.kilo_gramme, 7);
        sViewsWithIds.put(R.id.txtWeight, 8);
        sViewsWithIds.put(R.id.message_alert_weight, 9);
        sViewsWithIds.put(R.id.icon, 10);
        sViewsWithIds.put(R.id.description, 11);
        sViewsWithIds.put(R.id.block_format, 12);
        sViewsWithIds.put(R.id.format, 13);
        sViewsWithIds.put(R.id.txt_description_format, 14);
        sViewsWithIds.put(R.id.blockErrorFormat, 15);
        sViewsWithIds.put(R.id.icon_error_format, 16);
        sViewsWithIds.put(R.id.textErrorFormat, 17);
        sViewsWithIds.put(R.id.retryFormats, 18);
        sViewsWithIds.put(R.id.recycler_list_format, 19);
        sViewsWithIds.put(R.id.nextStep, 20);
        sViewsWithIds.put(R.id.Separator, 21);
        sViewsWithIds.put(R.id.clHelpContainer, 22);
        sViewsWithIds.put(R.id.tvNeedHelp, 23);
        sViewsWithIds.put(R.id.llConsultFaq, 24);
        sViewsWithIds.put(R.id.ivConsultFaq, 25);
        sViewsWithIds.put(R.id.tvConsultFaq, 26);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout boundRootView;

    public FragmentColisSecondStepBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree under root once and places each view whose ID appears in
        // sViewsWithIds into its slot. It returns the array that the private constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private FragmentColisSecondStepBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast to the type of the superclass field it fills, in the superclass
        // parameter order rather than slot order. A view of another type throws ClassCastException
        // here. The 0 is the number of observable local fields.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[21]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[22]
            , (android.widget.TextView) bindings[11]
            , (fr.mivaro.lapostemobile.ui.edittext.CustomTextInputEditText) bindings[5]
            , (android.widget.TextView) bindings[13]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[25]
            , (fr.mivaro.lapostemobile.ui.radiogroup.CustomRadioGroup) bindings[7]
            , (android.widget.LinearLayout) bindings[24]
            , (net.cachapa.expandablelayout.ExpandableLayout) bindings[9]
            , (androidx.appcompat.widget.AppCompatButton) bindings[20]
            , (androidx.recyclerview.widget.RecyclerView) bindings[19]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[1]
            );
        this.boundRootView = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root's tag is cleared once mapping is done. setRootTag then records this binding on
        // the root so the binding can be found from the view.
        this.boundRootView.setTag(null);
        setRootTag(root);
        // Marks the binding dirty, so the first scheduled rebind runs executeBindings once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag set anywhere; hasPendingBindings treats any non-zero
                // value as pending.
                mDirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings instead of running it inline.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the same lock that guards the writes in invalidateAll and
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable ID is matched and nothing is stored, so every call returns true whatever
        // variableId or variable is passed.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields registered, no field change can trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no expressions to apply, so clearing the flags is the whole binding pass.
            // After it, hasPendingBindings reports false.
            mDirtyFlags = 0;
        }
    }
    /**
     * All bits set means everything is dirty. This initializer runs after the superclass
     * constructor returns, and the constructor's invalidateAll then replaces the value with 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
