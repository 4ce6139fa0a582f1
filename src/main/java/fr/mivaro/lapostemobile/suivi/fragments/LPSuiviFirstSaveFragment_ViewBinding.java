/*
 * Binds thirteen view fields of LPSuiviFirstSaveFragment to views found by id under a given root
 * view, and clears the same thirteen fields on unbind. The constructor fills each field with
 * Utils.findRequiredViewAsType, which throws if an id is missing or the view has another type.
 * unbind is allowed once; after that the fields are null again.
 */
package fr.mivaro.lapostemobile.suivi.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.custom.CustomRadioButton;
import fr.mivaro.lapostemobile.custom.CustomTextView;
import fr.mivaro.lapostemobile.reex.custom.RXCustomInputTextLayout;

public class LPSuiviFirstSaveFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment from construction until unbind; a null value here means the bindings are
   * already cleared.
   */
  private LPSuiviFirstSaveFragment target;

  /**
   * The source view must contain every id below, because each lookup is required; the quoted field
   * name is only used in the error message.
   */
  public LPSuiviFirstSaveFragment_ViewBinding(LPSuiviFirstSaveFragment target, View source) {
    this.target = target;

    target.mDeliveryMode = Utils.findRequiredViewAsType(source,
        R.id.suivi_details_livraison_mode, "field 'mDeliveryMode'", CustomTextView.class);
    target.mDestination = Utils.findRequiredViewAsType(source,
        R.id.suivi_details_destination, "field 'mDestination'", CustomTextView.class);
    target.mBtnEvents = Utils.findRequiredViewAsType(source,
        R.id.suivi_details_btn_events, "field 'mBtnEvents'", RelativeLayout.class);
    target.mImageColissimo = Utils.findRequiredViewAsType(source,
        R.id.image_colissimo, "field 'mImageColissimo'", ImageView.class);
    target.mNumberSuivi = Utils.findRequiredViewAsType(source,
        R.id.suivi_details_number, "field 'mNumberSuivi'", CustomTextView.class);
    target.mNameShipment = Utils.findRequiredViewAsType(source,
        R.id.suivi_name_shipment, "field 'mNameShipment'", RXCustomInputTextLayout.class);
    target.mRecipient = Utils.findRequiredViewAsType(source,
        R.id.suivi_recipient, "field 'mRecipient'", RXCustomInputTextLayout.class);
    target.mSender = Utils.findRequiredViewAsType(source,
        R.id.suivi_sender, "field 'mSender'", RXCustomInputTextLayout.class);
    target.mSuiviBtnContinue = Utils.findRequiredViewAsType(source,
        R.id.suivi_continuer, "field 'mSuiviBtnContinue'", Button.class);
    target.mUserType = Utils.findRequiredViewAsType(source,
        R.id.user_type, "field 'mUserType'", RadioGroup.class);
    // The two radio buttons are bound on their own as well as through their group mUserType, so
    // the fragment can reach them directly.
    target.radioButton_recipient = Utils.findRequiredViewAsType(source,
        R.id.choice_recipient, "field 'radioButton_recipient'", CustomRadioButton.class);
    target.radioButton_sender = Utils.findRequiredViewAsType(source,
        R.id.choice_sender, "field 'radioButton_sender'", CustomRadioButton.class);
    target.mTextErrorUserType = Utils.findRequiredViewAsType(source,
        R.id.txt_error_radiogroup, "field 'mTextErrorUserType'", TextView.class);
  }

  @Override
  public void unbind() {
    LPSuiviFirstSaveFragment target = this.target;
    // A second call to unbind fails here rather than silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding stops holding the
    // fragment even if a later line fails.
    this.target = null;

    target.mDeliveryMode = null;
    target.mDestination = null;
    target.mBtnEvents = null;
    target.mImageColissimo = null;
    target.mNumberSuivi = null;
    target.mNameShipment = null;
    target.mRecipient = null;
    target.mSender = null;
    target.mSuiviBtnContinue = null;
    target.mUserType = null;
    target.radioButton_recipient = null;
    target.radioButton_sender = null;
    target.mTextErrorUserType = null;
  }
}
