/*
 * Builds the first-step binding from an inflated tree. Construction walks the tree once into a
 * 25-slot array, casts each slot into the parent's fields, and binds the timeline slot as a nested
 * binding instead of casting it. It then clears the marker tags on the two containers that have no
 * id. With no variables or observed fields, a binding pass only clears the dirty flag, and every
 * read or write of that flag happens under the instance lock.
 */
package fr.mivaro.lapostemobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fr.mivaro.lapostemobile.R;

@SuppressWarnings("unchecked")
public class FragmentColisFirstStepBindingImpl extends FragmentColisFirstStepBinding  {

    /**
     * Null, so mapBindings builds no included-layout bindings itself; the timeline view is found
     * by its id and bound separately in the constructor.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Slots 0 and 1 hold containers without ids that are located by tag, so id slots run from 2 to
     * 24, which is why the array size given to mapBindings is 25.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The timeline view sits in slot 2 and is wrapped with TimeLineColisBinding.bind in the
        // constructor rather than cast to a view type.
        sViewsWithIds.put(R.id.timeline, 2);
        sViewsWithIds.put(R.id.errorMessage, 3);
        sViewsWithIds.put(R.id.stamp_icon, 4);
        sViewsWithIds.put(R.id.send_colissimo, 5);
        sViewsWithIds.put(R.id.container, 6);
        sViewsWithIds.put(R.id.description, 7);
        sViewsWithIds.put(R.id.divider, 8);
        sViewsWithIds.put(R.id.yourColis, 9);
        sViewsWithIds.put(R.id.departure, 10);
        sViewsWithIds.put(R.id.arrival, 11);
        sViewsWithIds.put(R.id.about_destination, 12);
        sViewsWithIds.put(R.id.message_arrival_block, 13);
        sViewsWithIds.put(R.id.icon, 14);
        sViewsWithIds.put(R.id.message_arrival_title, 15);
        sViewsWithIds.put(R.id.arrival_description, 16);
        sViewsWithIds.put(R.id.nextStep, 17);
        sViewsWithIds.put(R.id.firstSeparator, 18);
        sViewsWithIds.put(R.id.secondSeparator, 19);
        sViewsWithIds.put(R.id.clHelpContainer, 20);
        sViewsWithIds.put(R.id.tvNeedHelp, 21);
        sViewsWithIds.put(R.id.llConsultFaq, 22);
        sViewsWithIds.put(R.id.ivConsultFaq, 23);
        sViewsWithIds.put(R.id.tvConsultFaq, 24);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;

    /**
     * Runtime entry after inflation; slots whose views are absent from the tree stay null in the
     * array.
     */
    public FragmentColisFirstStepBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    /**
     * super must run first, so the array is built in the this(...) call and each slot is cast to
     * its parameter's type; slot 2 becomes a TimeLineColisBinding when present and null otherwise.
     */
    private FragmentColisFirstStepBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[12]
            , (fr.mivaro.lapostemobile.ui.spinnerwithtwoholder.CustomSpinnerWithTwoHolder) bindings[11]
            , (android.widget.TextView) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (fr.mivaro.lapostemobile.ui.spinnerwithtwoholder.CustomSpinnerWithTwoHolder) bindings[10]
            , (android.widget.TextView) bindings[7]
            , (android.view.View) bindings[8]
            , (fr.mivaro.lapostemobile.ui.custominformation.CustomInformationsView) bindings[3]
            , (android.view.View) bindings[18]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.LinearLayout) bindings[22]
            , (net.cachapa.expandablelayout.ExpandableLayout) bindings[13]
            , (android.widget.TextView) bindings[15]
            , (androidx.appcompat.widget.AppCompatButton) bindings[17]
            , (android.view.View) bindings[19]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , bindings[2] != null ? fr.mivaro.lapostemobile.databinding.TimeLineColisBinding.bind((android.view.View) bindings[2]) : null
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[9]
            );
        // Slot 0 is the root container and slot 1 an inner container; neither has an id or a
        // public field, so they are kept only in private fields.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the layout marker tag on each container now that it has been found.
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Stores this binding on root so DataBindingUtil.getBinding(root) returns it later.
        setRootTag(root);
        // The field initializer has already set the flag to -1; invalidateAll replaces it with 1
        // and schedules the first pass.
        invalidateAll();
    }

    /**
     * Sets the single flag bit, and requestRebind posts executeBindings to a later frame instead
     * of running it at once.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Reads under the lock; the result is true from construction until the first executeBindings
     * clears the flag.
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
     * Nothing is stored, and true is returned for any variable id.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * false means no rebind is needed; there are no observed fields to report changes for.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * There are no expressions to apply, so a pass only sets the flag to 0 and hasPendingBindings
     * turns false.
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
