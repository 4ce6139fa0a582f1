/*
 * Gives typed access to the many views of the view_custom_notifications_management layout through
 * the androidx ViewBinding contract. Both inflate overloads end in bind, which looks up each
 * required child by id in a fixed order. Lookup stops at the first missing child and throws with
 * that child's resource name. When every child is present, bind passes all of them to the private
 * constructor in one call. The root serves both as getRoot's result and as the layoutPush field,
 * and it must be a ConstraintLayout because bind casts it.
 */
package fr.mivaro.lapostemobile.newsuivi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.mivaro.lapostemobile.newsuivi.R;

/**
 * Every field is final and set once, and each holds the view object from the inflated tree, so
 * text, checked state or visibility set through a field act on the displayed layout.
 */
public final class ViewCustomNotificationsManagementBinding implements ViewBinding {
    /**
     * Exposed only through getRoot; it is the same object that bind also stores in layoutPush.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button buttonOkOtherMail;

    @NonNull
    public final TextView errorPush;

    /**
     * Typed as the platform EditText, so bind requires the view with id etOtherMail to be an
     * EditText or a subclass of it.
     */
    @NonNull
    public final EditText etOtherMail;

    @NonNull
    public final ImageView ivMailOther;

    @NonNull
    public final ImageView ivNotificationsChevron;

    @NonNull
    public final TextView labelNotificationOtherPerson;

    @NonNull
    public final TextView labelNotificationTitle;

    @NonNull
    public final TextView labelNotificationUser;

    @NonNull
    public final TextView labelNotificationsRGPD;

    @NonNull
    public final TextView labelOtherMail;

    @NonNull
    public final ConstraintLayout layoutInsertOtherMail;

    @NonNull
    public final ConstraintLayout layoutLabelNotificationOtherPerson;

    @NonNull
    public final ConstraintLayout layoutModifyDeleteOtherMail;

    @NonNull
    public final ConstraintLayout layoutOtherMailNotification;

    @NonNull
    public final ConstraintLayout layoutOtherNotifications;

    /**
     * Always the same object as rootView, because bind assigns the cast root here and never
     * searches for a child with this id.
     */
    @NonNull
    public final ConstraintLayout layoutPush;

    @NonNull
    public final ConstraintLayout layoutUserMailNotification;

    @NonNull
    public final ConstraintLayout layoutUserMobileNotification;

    /**
     * The three Switch fields use android.widget.Switch, so the views with these ids must be that
     * class or a subclass, or the lookup assignment throws ClassCastException.
     */
    @NonNull
    public final Switch switchOtherNotifcations;

    @NonNull
    public final Switch switchUserMobileNotif;

    @NonNull
    public final Switch switchUserNotificationByEmail;

    @NonNull
    public final TextView tvByMailNotification;

    @NonNull
    public final TextView tvDeleteOtherMail;

    @NonNull
    public final TextView tvModifyOtherMail;

    @NonNull
    public final TextView tvNotificationsTitle;

    @NonNull
    public final TextView tvOtherMailErrorMsg;

    @NonNull
    public final TextView tvUserMail;

    /**
     * The two separators are typed only as View, so bind checks just that they are present, and
     * only base View methods can be called on them without a cast.
     */
    @NonNull
    public final View vSeparatorMobileNotifications;

    @NonNull
    public final View vSeparatorNotifications;

    /**
     * Parameters are assigned by position, and many share a type such as TextView or
     * ConstraintLayout; swapping two of them in the call from bind would still compile but would
     * bind the wrong views, so that call's argument order must match this list exactly.
     */
    private ViewCustomNotificationsManagementBinding(@NonNull ConstraintLayout rootView,
            @NonNull Button buttonOkOtherMail, @NonNull TextView errorPush,
            @NonNull EditText etOtherMail, @NonNull ImageView ivMailOther,
            @NonNull ImageView ivNotificationsChevron, @NonNull TextView labelNotificationOtherPerson,
            @NonNull TextView labelNotificationTitle, @NonNull TextView labelNotificationUser,
            @NonNull TextView labelNotificationsRGPD, @NonNull TextView labelOtherMail,
            @NonNull ConstraintLayout layoutInsertOtherMail,
            @NonNull ConstraintLayout layoutLabelNotificationOtherPerson,
            @NonNull ConstraintLayout layoutModifyDeleteOtherMail,
            @NonNull ConstraintLayout layoutOtherMailNotification,
            @NonNull ConstraintLayout layoutOtherNotifications,
            @NonNull ConstraintLayout layoutPush,
            @NonNull ConstraintLayout layoutUserMailNotification,
            @NonNull ConstraintLayout layoutUserMobileNotification,
            @NonNull Switch switchOtherNotifcations, @NonNull Switch switchUserMobileNotif,
            @NonNull Switch switchUserNotificationByEmail, @NonNull TextView tvByMailNotification,
            @NonNull TextView tvDeleteOtherMail, @NonNull TextView tvModifyOtherMail,
            @NonNull TextView tvNotificationsTitle, @NonNull TextView tvOtherMailErrorMsg,
            @NonNull TextView tvUserMail, @NonNull View vSeparatorMobileNotifications,
            @NonNull View vSeparatorNotifications) {
        this.rootView = rootView;
        this.buttonOkOtherMail = buttonOkOtherMail;
        this.errorPush = errorPush;
        this.etOtherMail = etOtherMail;
        this.ivMailOther = ivMailOther;
        this.ivNotificationsChevron = ivNotificationsChevron;
        this.labelNotificationOtherPerson = labelNotificationOtherPerson;
        this.labelNotificationTitle = labelNotificationTitle;
        this.labelNotificationUser = labelNotificationUser;
        this.labelNotificationsRGPD = labelNotificationsRGPD;
        this.labelOtherMail = labelOtherMail;
        this.layoutInsertOtherMail = layoutInsertOtherMail;
        this.layoutLabelNotificationOtherPerson = layoutLabelNotificationOtherPerson;
        this.layoutModifyDeleteOtherMail = layoutModifyDeleteOtherMail;
        this.layoutOtherMailNotification = layoutOtherMailNotification;
        this.layoutOtherNotifications = layoutOtherNotifications;
        this.layoutPush = layoutPush;
        this.layoutUserMailNotification = layoutUserMailNotification;
        this.layoutUserMobileNotification = layoutUserMobileNotification;
        this.switchOtherNotifcations = switchOtherNotifcations;
        this.switchUserMobileNotif = switchUserMobileNotif;
        this.switchUserNotificationByEmail = switchUserNotificationByEmail;
        this.tvByMailNotification = tvByMailNotification;
        this.tvDeleteOtherMail = tvDeleteOtherMail;
        this.tvModifyOtherMail = tvModifyOtherMail;
        this.tvNotificationsTitle = tvNotificationsTitle;
        this.tvOtherMailErrorMsg = tvOtherMailErrorMsg;
        this.tvUserMail = tvUserMail;
        this.vSeparatorMobileNotifications = vSeparatorMobileNotifications;
        this.vSeparatorNotifications = vSeparatorNotifications;
    }

    /**
     * Returns the same object as layoutPush.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewCustomNotificationsManagementBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Calls the three-argument inflate with no parent and no attaching, so the caller must
        // place the returned root in a hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewCustomNotificationsManagementBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done by hand below rather than by the inflater; a true attachToParent with
        // a null parent throws at addView, and the root is added before bind checks its children.
        View root = inflater.inflate(R.layout.view_custom_notifications_management, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewCustomNotificationsManagementBinding bind(@NonNull View rootView) {
        // id holds the first required view that could not be found, for the error message.
        int id;
        // Each lookup sets id before it searches, so a break leaves id naming the first view that
        // was not found and skips all later lookups. Example: if everything up to labelOtherMail
        // is found but layoutInsertOtherMail is not, id is R.id.layoutInsertOtherMail when the
        // block exits, and the message names that view even if views later in the list are missing
        // too.
        missingId: {
            id = R.id.buttonOkOtherMail;
            // findChildViewById is generic, so the cast to the declared type happens at this
            // assignment; a view with the right id but the wrong class throws ClassCastException
            // here instead of producing the missing-view message, and the same holds for every
            // lookup below.
            Button buttonOkOtherMail = ViewBindings.findChildViewById(rootView, id);
            if (buttonOkOtherMail == null) {
                break missingId;
            }

            // The id is error_push while the field is errorPush, so renaming the id in the layout
            // changes the R.id constant read here, not the field name callers use.
            id = R.id.error_push;
            TextView errorPush = ViewBindings.findChildViewById(rootView, id);
            if (errorPush == null) {
                break missingId;
            }

            id = R.id.etOtherMail;
            EditText etOtherMail = ViewBindings.findChildViewById(rootView, id);
            if (etOtherMail == null) {
                break missingId;
            }

            id = R.id.ivMailOther;
            ImageView ivMailOther = ViewBindings.findChildViewById(rootView, id);
            if (ivMailOther == null) {
                break missingId;
            }

            id = R.id.ivNotificationsChevron;
            ImageView ivNotificationsChevron = ViewBindings.findChildViewById(rootView, id);
            if (ivNotificationsChevron == null) {
                break missingId;
            }

            id = R.id.labelNotificationOtherPerson;
            TextView labelNotificationOtherPerson = ViewBindings.findChildViewById(rootView, id);
            if (labelNotificationOtherPerson == null) {
                break missingId;
            }

            id = R.id.labelNotificationTitle;
            TextView labelNotificationTitle = ViewBindings.findChildViewById(rootView, id);
            if (labelNotificationTitle == null) {
                break missingId;
            }

            id = R.id.labelNotificationUser;
            TextView labelNotificationUser = ViewBindings.findChildViewById(rootView, id);
            if (labelNotificationUser == null) {
                break missingId;
            }

            id = R.id.labelNotificationsRGPD;
            TextView labelNotificationsRGPD = ViewBindings.findChildViewById(rootView, id);
            if (labelNotificationsRGPD == null) {
                break missingId;
            }

            id = R.id.labelOtherMail;
            TextView labelOtherMail = ViewBindings.findChildViewById(rootView, id);
            if (labelOtherMail == null) {
                break missingId;
            }

            // The ConstraintLayout lookups that follow only succeed for views of that class; a
            // view with the same id that is some other ViewGroup fails with ClassCastException.
            id = R.id.layoutInsertOtherMail;
            ConstraintLayout layoutInsertOtherMail = ViewBindings.findChildViewById(rootView, id);
            if (layoutInsertOtherMail == null) {
                break missingId;
            }

            id = R.id.layoutLabelNotificationOtherPerson;
            ConstraintLayout layoutLabelNotificationOtherPerson = ViewBindings.findChildViewById(rootView, id);
            if (layoutLabelNotificationOtherPerson == null) {
                break missingId;
            }

            id = R.id.layoutModifyDeleteOtherMail;
            ConstraintLayout layoutModifyDeleteOtherMail = ViewBindings.findChildViewById(rootView, id);
            if (layoutModifyDeleteOtherMail == null) {
                break missingId;
            }

            id = R.id.layoutOtherMailNotification;
            ConstraintLayout layoutOtherMailNotification = ViewBindings.findChildViewById(rootView, id);
            if (layoutOtherMailNotification == null) {
                break missingId;
            }

            id = R.id.layoutOtherNotifications;
            ConstraintLayout layoutOtherNotifications = ViewBindings.findChildViewById(rootView, id);
            if (layoutOtherNotifications == null) {
                break missingId;
            }

            // The root stands for this id, so no lookup is made and id is not changed; a break
            // after this line still reports the next missing view, never layoutPush.
            ConstraintLayout layoutPush = (ConstraintLayout) rootView;

            id = R.id.layoutUserMailNotification;
            ConstraintLayout layoutUserMailNotification = ViewBindings.findChildViewById(rootView, id);
            if (layoutUserMailNotification == null) {
                break missingId;
            }

            id = R.id.layoutUserMobileNotification;
            ConstraintLayout layoutUserMobileNotification = ViewBindings.findChildViewById(rootView, id);
            if (layoutUserMobileNotification == null) {
                break missingId;
            }

            // The id keeps the spelling switchOtherNotifcations, and it must match the layout id
            // exactly, because the R.id constant is derived from that spelling.
            id = R.id.switchOtherNotifcations;
            Switch switchOtherNotifcations = ViewBindings.findChildViewById(rootView, id);
            if (switchOtherNotifcations == null) {
                break missingId;
            }

            id = R.id.switchUserMobileNotif;
            Switch switchUserMobileNotif = ViewBindings.findChildViewById(rootView, id);
            if (switchUserMobileNotif == null) {
                break missingId;
            }

            id = R.id.switchUserNotificationByEmail;
            Switch switchUserNotificationByEmail = ViewBindings.findChildViewById(rootView, id);
            if (switchUserNotificationByEmail == null) {
                break missingId;
            }

            id = R.id.tvByMailNotification;
            TextView tvByMailNotification = ViewBindings.findChildViewById(rootView, id);
            if (tvByMailNotification == null) {
                break missingId;
            }

            id = R.id.tvDeleteOtherMail;
            TextView tvDeleteOtherMail = ViewBindings.findChildViewById(rootView, id);
            if (tvDeleteOtherMail == null) {
                break missingId;
            }

            id = R.id.tvModifyOtherMail;
            TextView tvModifyOtherMail = ViewBindings.findChildViewById(rootView, id);
            if (tvModifyOtherMail == null) {
                break missingId;
            }

            id = R.id.tvNotificationsTitle;
            TextView tvNotificationsTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvNotificationsTitle == null) {
                break missingId;
            }

            id = R.id.tvOtherMailErrorMsg;
            TextView tvOtherMailErrorMsg = ViewBindings.findChildViewById(rootView, id);
            if (tvOtherMailErrorMsg == null) {
                break missingId;
            }

            id = R.id.tvUserMail;
            TextView tvUserMail = ViewBindings.findChildViewById(rootView, id);
            if (tvUserMail == null) {
                break missingId;
            }

            // A plain View type matches any view class, so for the two separators only presence is
            // checked, never the class.
            id = R.id.vSeparatorMobileNotifications;
            View vSeparatorMobileNotifications = ViewBindings.findChildViewById(rootView, id);
            if (vSeparatorMobileNotifications == null) {
                break missingId;
            }

            id = R.id.vSeparatorNotifications;
            View vSeparatorNotifications = ViewBindings.findChildViewById(rootView, id);
            if (vSeparatorNotifications == null) {
                break missingId;
            }

            // Reached only when every lookup returned a view; the cast throws ClassCastException
            // if the root is not a ConstraintLayout, and layoutPush is that same root passed a
            // second time.
            return new ViewCustomNotificationsManagementBinding((ConstraintLayout) rootView,
                    buttonOkOtherMail, errorPush, etOtherMail, ivMailOther, ivNotificationsChevron,
                    labelNotificationOtherPerson, labelNotificationTitle, labelNotificationUser,
                    labelNotificationsRGPD, labelOtherMail, layoutInsertOtherMail,
                    layoutLabelNotificationOtherPerson, layoutModifyDeleteOtherMail,
                    layoutOtherMailNotification, layoutOtherNotifications, layoutPush,
                    layoutUserMailNotification, layoutUserMobileNotification,
                    switchOtherNotifcations, switchUserMobileNotif, switchUserNotificationByEmail,
                    tvByMailNotification, tvDeleteOtherMail, tvModifyOtherMail,
                    tvNotificationsTitle, tvOtherMailErrorMsg, tvUserMail,
                    vSeparatorMobileNotifications, vSeparatorNotifications);
        }
        // The resource name has the form package:id/entry, so a missing view is reported by its
        // layout id, for instance one ending in id/tvUserMail.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
