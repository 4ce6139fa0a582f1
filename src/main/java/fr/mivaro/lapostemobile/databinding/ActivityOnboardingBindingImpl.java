/*
 * Builds the concrete binding for activity_onboarding. A static table maps each view id to a slot
 * in an array that mapBindings fills from the inflated hierarchy, and the private constructor
 * casts each slot to its view type and passes it to ActivityOnboardingBinding. The layout declares
 * no variables and no observed fields, so the binding cycle only keeps a dirty flag. invalidateAll
 * sets the flag and requests a rebind, executeBindings clears it, and hasPendingBindings reports
 * whether it is set.
 */
package fr.mivaro.lapostemobile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import fr.mivaro.lapostemobile.R;

public class ActivityOnboardingBindingImpl extends ActivityOnboardingBinding  {

    /**
     * The layout has no included layouts, so sIncludes stays null and mapBindings has no nested
     * bindings to create.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. For example, R.id.buttonNextStep
        // goes to slot 34, and the constructor later reads bindings[34] as the ImageView for
        // buttonNextStep. Slot 0 is not listed because it holds the root layout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.motionLayoutOnBoarding, 1);
        sViewsWithIds.put(R.id.glBigIllustration, 2);
        sViewsWithIds.put(R.id.glMidScreen, 3);
        sViewsWithIds.put(R.id.glLittleIllustration, 4);
        sViewsWithIds.put(R.id.glSeparatorRgpd, 5);
        sViewsWithIds.put(R.id.glSeparatorBigIllustration, 6);
        sViewsWithIds.put(R.id.glMiddleOfSun, 7);
        sViewsWithIds.put(R.id.ivClientSpaceSun, 8);
        sViewsWithIds.put(R.id.ivClientSpace, 9);
        sViewsWithIds.put(R.id.ivShopSun, 10);
        sViewsWithIds.put(R.id.ivShop, 11);
        sViewsWithIds.put(R.id.ivShipmentSun, 12);
        sViewsWithIds.put(R.id.ivShipment, 13);
        sViewsWithIds.put(R.id.ivNotificationSun, 14);
        sViewsWithIds.put(R.id.ivNotificationImage, 15);
        sViewsWithIds.put(R.id.ivRgbdSun, 16);
        sViewsWithIds.put(R.id.ivCookie, 17);
        sViewsWithIds.put(R.id.ivWelcomeSun, 18);
        sViewsWithIds.put(R.id.ivWelcome, 19);
        sViewsWithIds.put(R.id.vSeparatorTitle, 20);
        sViewsWithIds.put(R.id.tvWelcomeTitle, 21);
        sViewsWithIds.put(R.id.tvWelcomeDescription, 22);
        sViewsWithIds.put(R.id.tvRgbdTitle, 23);
        sViewsWithIds.put(R.id.tvRgbdDescription, 24);
        sViewsWithIds.put(R.id.tvNotificationTitle, 25);
        sViewsWithIds.put(R.id.tvNotificationDescription, 26);
        sViewsWithIds.put(R.id.tvShipmentTitle, 27);
        sViewsWithIds.put(R.id.tvShipmentDescription, 28);
        sViewsWithIds.put(R.id.tvShopTitle, 29);
        sViewsWithIds.put(R.id.tvShopDescription, 30);
        sViewsWithIds.put(R.id.tvClientSpaceTitle, 31);
        sViewsWithIds.put(R.id.tvClientSpaceDescription, 32);
        sViewsWithIds.put(R.id.tvGoMainActivity, 33);
        sViewsWithIds.put(R.id.buttonNextStep, 34);
        sViewsWithIds.put(R.id.dotsIndicator, 35);
        sViewsWithIds.put(R.id.tvNextStep, 36);
        sViewsWithIds.put(R.id.tvAllAcceptStep, 37);
        sViewsWithIds.put(R.id.vSeparatorButtonsTagCo, 38);
        sViewsWithIds.put(R.id.buttonTagComander, 39);
        sViewsWithIds.put(R.id.tvContinueWithoutAccept, 40);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ActivityOnboardingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 41 slots are needed: slot 0 for the root plus slots 1 to 40 for the ids in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 41, sIncludes, sViewsWithIds));
    }
    private ActivityOnboardingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passing 0 as the local field count matches onFieldChange, which tracks nothing. The
        // casts follow the parent constructor's parameter order, not slot order; tvWelcomeTitle,
        // for instance, is the 38th view argument and is read from bindings[21].
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[34]
            , (android.widget.TextView) bindings[39]
            , (fr.mivaro.lapostemobile.ui.DotsIndicator) bindings[35]
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , (androidx.constraintlayout.widget.Guideline) bindings[7]
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[18]
            , (androidx.constraintlayout.motion.widget.MotionLayout) bindings[1]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[21]
            , (android.view.View) bindings[38]
            , (android.view.View) bindings[20]
            );
        // Slot 0 holds the layout's top-level view, which is a ConstraintLayout here.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's view tag before setRootTag stores this binding on the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Overrides the all-ones initial flag value with 0x1 and schedules the first
        // executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flag is read and written under this object's lock because a rebind may run on a
        // different thread from the caller.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag means a rebind is still pending; after executeBindings has cleared
            // the flag, this returns false.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable is stored; the call returns true whatever variableId is given.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registered no observable fields, so no field change ever triggers a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole pass, since the layout has no expressions to
            // evaluate.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
