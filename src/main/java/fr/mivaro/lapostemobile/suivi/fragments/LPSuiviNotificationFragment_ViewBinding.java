/*
 * Fills the view fields of LPSuiviNotificationFragment from an inflated layout and clears them
 * again, following Butterknife's Unbinder contract. The constructor looks up ten views by id in
 * the given source view and assigns each one straight into a package-visible field of the
 * fragment. unbind drops the stored fragment reference and sets the same ten fields to null. The
 * constructor must run before the fragment uses those fields, and unbind may run only once per
 * binding.
 */
package fr.mivaro.lapostemobile.suivi.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.custom.CustomTextView;
import fr.mivaro.lapostemobile.reex.custom.RXCustomInputTextLayout;
import fr.mivaro.mcommercelib.ui.custom.CustomButton;
import fr.mivaro.mcommercelib.ui.custom.CustomSquareCheckBox;

public class LPSuiviNotificationFragment_ViewBinding implements Unbinder {
    private LPSuiviNotificationFragment target;

    public LPSuiviNotificationFragment_ViewBinding(LPSuiviNotificationFragment target, View source) {
        this.target = target;

        // Each findRequiredViewAsType call throws IllegalStateException when the id is absent from
        // source or the view is not of the given class, with the quoted field description in its
        // message. A layout missing any of these ten ids therefore fails here rather than later
        // through a null field.
        target.mImageColissimo = Utils.findRequiredViewAsType(source, R.id.image_colissimo, "field 'mImageColissimo'", ImageView.class);
        target.mNumberSuivi = Utils.findRequiredViewAsType(source, R.id.suivi_details_number, "field 'mNumberSuivi'", CustomTextView.class);
        target.mDeliveryMode = Utils.findRequiredViewAsType(source, R.id.suivi_details_livraison_mode, "field 'mDeliveryMode'", CustomTextView.class);
        target.mDestination = Utils.findRequiredViewAsType(source, R.id.suivi_details_destination, "field 'mDestination'", CustomTextView.class);
        target.events_container = Utils.findRequiredViewAsType(source, R.id.suivi_details_btn_events, "field 'events_container'", RelativeLayout.class);
        target.mNotifications_rv = Utils.findRequiredViewAsType(source, R.id.suivi_notifications_list, "field 'mNotifications_rv'", RecyclerView.class);
        target.memorise_container = Utils.findRequiredViewAsType(source, R.id.suvi_notification_memorise_container, "field 'memorise_container'", RelativeLayout.class);
        target.memorise_checkbox = Utils.findRequiredViewAsType(source, R.id.suivi_notification_memorise_check, "field 'memorise_checkbox'", CustomSquareCheckBox.class);
        target.edit_text_email = Utils.findRequiredViewAsType(source, R.id.suivi_notification_email_edit_text, "field 'edit_text_email'", RXCustomInputTextLayout.class);
        target.btn_save_notification = Utils.findRequiredViewAsType(source, R.id.suivi_notification_save, "field 'btn_save_notification'", CustomButton.class);

    }

    @Override
    public void unbind() {
        LPSuiviNotificationFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The reference is cleared before the fields, so a second unbind stops at the check above
        // instead of clearing the fields again.
        this.target = null;

        target.mImageColissimo = null;
        target.mNumberSuivi = null;
        target.mDeliveryMode = null;
        target.mDestination = null;
        target.events_container = null;
        target.mNotifications_rv = null;
        target.memorise_container = null;
        target.memorise_checkbox = null;
        target.edit_text_email = null;
        target.btn_save_notification = null;
        
    }
}
