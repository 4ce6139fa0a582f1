/*
 * Connects LRMOSummary's fields and click handlers to the views of its layout. The constructor
 * looks up each required view under the source view and stores it in the matching target field.
 * For the four edit rows and the two validation buttons, it also installs a debouncing click
 * listener through InstrumentationCallbacks that calls the target's handler. The view7f0a* fields
 * keep those clickable views so unbind can remove their listeners. unbind nulls every target field
 * and may succeed only once.
 */
package fr.mivaro.lapostemobile.paplr.ui.summary;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;

import fr.mivaro.lapostemobile.R;

public class LRMOSummary_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value here marks the binding as already cleared.
   */
  private LRMOSummary target;

  private View view7f0a047e;

  private View view7f0a047d;

  private View view7f0a07a8;

  private View view7f0a07a9;

  private View view7f0a07ab;

  private View view7f0a07aa;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set or
   * the required lookups fail.
   */
  public LRMOSummary_ViewBinding(LRMOSummary target) {
    this(target, target.getWindow().getDecorView());
  }

  public LRMOSummary_ViewBinding(final LRMOSummary target, View source) {
    this.target = target;

    // Reused for each clickable lookup, because those views need both a field assignment and a
    // listener.
    View view;
    target.mLetterName = Utils.findRequiredViewAsType(source, R.id.nom_lettre, "field 'mLetterName'", TextView.class);
    target.mBarCode = Utils.findRequiredViewAsType(source, R.id.summary_code_barre, "field 'mBarCode'", TextView.class);
    // Lookup and cast are separate steps so the same view can also receive the listener. The
    // description string appears in the exception when the id is missing or the view has the wrong
    // type.
    view = Utils.findRequiredView(source, R.id.summary_edit_name_sending, "field 'mEditNameSending' and method 'doEditNameSending'");
    target.mEditNameSending = Utils.castView(view, R.id.summary_edit_name_sending, "field 'mEditNameSending'", LinearLayout.class);
    view7f0a07a8 = view;
    // ButterKnife's debouncing listener drops clicks that arrive before the previous one's reset
    // runs, so a quick double tap calls the handler once.
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doEditNameSending();
      }
    });
    view = Utils.findRequiredView(source, R.id.summary_edit_number, "field 'mEditNumber' and method 'doEditNumber'");
    target.mEditNumber = Utils.castView(view, R.id.summary_edit_number, "field 'mEditNumber'", LinearLayout.class);
    view7f0a07a9 = view;
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doEditNumber();
      }
    });
    view = Utils.findRequiredView(source, R.id.summary_edit_shipper_address, "field 'mEditShipperAddress' and method 'doEditShipperAddress'");
    target.mEditShipperAddress = Utils.castView(view, R.id.summary_edit_shipper_address, "field 'mEditShipperAddress'", LinearLayout.class);
    view7f0a07ab = view;
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doEditShipperAddress();
      }
    });
    view = Utils.findRequiredView(source, R.id.summary_edit_recipient_address, "field 'mEditRecipientAddress' and method 'doEditRecipientAddress'");
    target.mEditRecipientAddress = Utils.castView(view, R.id.summary_edit_recipient_address, "field 'mEditRecipientAddress'", LinearLayout.class);
    view7f0a07aa = view;
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doEditRecipientAddress();
      }
    });
    // Plain display views only need a typed lookup; they get no listener and no extra reference.
    target.mRecipientAddressTxtView = Utils.findRequiredViewAsType(source, R.id.address_destinataire, "field 'mRecipientAddressTxtView'", TextView.class);
    target.mShipperAddressTxtView = Utils.findRequiredViewAsType(source, R.id.address_expediteur, "field 'mShipperAddressTxtView'", TextView.class);
    target.mNameSending = Utils.findRequiredViewAsType(source, R.id.name_recipient, "field 'mNameSending'", TextView.class);
    target.mShipperName = Utils.findRequiredViewAsType(source, R.id.name_shipper, "field 'mShipperName'", TextView.class);
    target.mSocialreasonShipper = Utils.findRequiredViewAsType(source, R.id.social_reason_shipper, "field 'mSocialreasonShipper'", TextView.class);
    target.mSocialreasonRecipient = Utils.findRequiredViewAsType(source, R.id.social_reason_recipient, "field 'mSocialreasonRecipient'", TextView.class);
    target.mServiceShipper = Utils.findRequiredViewAsType(source, R.id.service_shipper, "field 'mServiceShipper'", TextView.class);
    target.mServiceRecipient = Utils.findRequiredViewAsType(source, R.id.service_recipient, "field 'mServiceRecipient'", TextView.class);
    target.notifSwitch = Utils.findRequiredViewAsType(source, R.id.lrmo_toogle_activ_notifis, "field 'notifSwitch'", SwitchCompat.class);
    // The validation buttons have no field in the activity; they are kept here only so their
    // listeners can be removed in unbind.
    view = Utils.findRequiredView(source, R.id.lrmo_summary_validation_up, "method 'doSummaryValidation'");
    view7f0a047e = view;
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doSummaryValidation();
      }
    });
    view = Utils.findRequiredView(source, R.id.lrmo_summary_validation_down, "method 'doSummaryValidation'");
    view7f0a047d = view;
    // Both validation buttons route to the same target method, so either one starts the same
    // validation.
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doSummaryValidation();
      }
    });
  }

  /**
   * A second call throws IllegalStateException, because target is cleared before anything else.
   */
  @Override
  public void unbind() {
    LRMOSummary target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the activity's fields stop pointing at the layout once it
    // is unbound.
    target.mLetterName = null;
    target.mBarCode = null;
    target.mEditNameSending = null;
    target.mEditNumber = null;
    target.mEditShipperAddress = null;
    target.mEditRecipientAddress = null;
    target.mRecipientAddressTxtView = null;
    target.mShipperAddressTxtView = null;
    target.mNameSending = null;
    target.mShipperName = null;
    target.mSocialreasonShipper = null;
    target.mSocialreasonRecipient = null;
    target.mServiceShipper = null;
    target.mServiceRecipient = null;
    target.notifSwitch = null;

    // Each listener is replaced with null before its reference is dropped, so the views no longer
    // call back into the activity.
    InstrumentationCallbacks.setOnClickListenerCalled(view7f0a07a8, null);
    view7f0a07a8 = null;
    InstrumentationCallbacks.setOnClickListenerCalled(view7f0a07a9, null);
    view7f0a07a9 = null;
    InstrumentationCallbacks.setOnClickListenerCalled(view7f0a07ab, null);
    view7f0a07ab = null;
    InstrumentationCallbacks.setOnClickListenerCalled(view7f0a07aa, null);
    view7f0a07aa = null;
    InstrumentationCallbacks.setOnClickListenerCalled(view7f0a047e, null);
    view7f0a047e = null;
    InstrumentationCallbacks.setOnClickListenerCalled(view7f0a047d, null);
    view7f0a047d = null;
  }
}
