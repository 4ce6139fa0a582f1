/*
 * Binds and unbinds the views of LPSuiviDetailActivity. The two-argument constructor looks up each
 * required view by id under the given root and assigns it to the matching activity field, so a
 * missing or wrongly typed view fails at bind time. The one-argument form uses the window's decor
 * view as the root. unbind clears the stored target and every view field, and a second call throws
 * IllegalStateException.
 */
package fr.mivaro.lapostemobile.suivi.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.custom.CustomTextView;
import fr.mivaro.mcommercelib.ui.custom.CustomButton;

public class LPSuiviDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind runs; it is null afterwards, which marks the binding as cleared.
   */
  private LPSuiviDetailActivity target;

  public LPSuiviDetailActivity_ViewBinding(LPSuiviDetailActivity target) {
    // Delegates with the activity's decor view, so the lookups search the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  public LPSuiviDetailActivity_ViewBinding(LPSuiviDetailActivity target, View source) {
    this.target = target;

    // The quoted string names the field only for the exception message raised when the view is
    // absent or of another type.
    target.mNumberSuivi = Utils.findRequiredViewAsType(source, R.id.suivi_details_number, "field 'mNumberSuivi'", CustomTextView.class);
    target.mDeliveryMode = Utils.findRequiredViewAsType(source, R.id.suivi_details_livraison_mode, "field 'mDeliveryMode'", CustomTextView.class);
    target.mDestination = Utils.findRequiredViewAsType(source, R.id.suivi_details_destination, "field 'mDestination'", CustomTextView.class);
    target.mBtnEvents = Utils.findRequiredViewAsType(source, R.id.suivi_details_btn_events, "field 'mBtnEvents'", RelativeLayout.class);
    target.mContainerLastEvent = Utils.findRequiredViewAsType(source, R.id.suivi_details_last_event, "field 'mContainerLastEvent'", RelativeLayout.class);
    target.mBtnNouveauSuivi = Utils.findRequiredViewAsType(source, R.id.suivi_details_btn_nouveau_suivi, "field 'mBtnNouveauSuivi'", CustomButton.class);
    target.mBtnEnregistrerSuivi = Utils.findRequiredViewAsType(source, R.id.suivi_details_btn_enregistrer_ce_suivi, "field 'mBtnEnregistrerSuivi'", CustomButton.class);
    target.mListSuiviEvent = Utils.findRequiredViewAsType(source, R.id.suivi_event_list, "field 'mListSuiviEvent'", RecyclerView.class);
    target.mImageColissimo = Utils.findRequiredViewAsType(source, R.id.image_colissimo, "field 'mImageColissimo'", ImageView.class);
    target.mTxtNeedHelp = Utils.findRequiredViewAsType(source, R.id.need_help, "field 'mTxtNeedHelp'", CustomTextView.class);
    target.mLayoutNeedHelp = Utils.findRequiredViewAsType(source, R.id.linear_need_help, "field 'mLayoutNeedHelp'", LinearLayout.class);
    target.mLayoutNeedDetailChronopost = Utils.findRequiredViewAsType(source, R.id.linear_need_detail_chronopost, "field 'mLayoutNeedDetailChronopost'", LinearLayout.class);
    target.mLayoutContactUs = Utils.findRequiredViewAsType(source, R.id.linear_contact_us, "field 'mLayoutContactUs'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    LPSuiviDetailActivity target = this.target;
    // Guards against a second unbind: target is nulled on the next line, so a repeat call finds
    // null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the views, so any later access from
    // the activity sees null.
    target.mNumberSuivi = null;
    target.mDeliveryMode = null;
    target.mDestination = null;
    target.mBtnEvents = null;
    target.mContainerLastEvent = null;
    target.mBtnNouveauSuivi = null;
    target.mBtnEnregistrerSuivi = null;
    target.mListSuiviEvent = null;
    target.mImageColissimo = null;
    target.mTxtNeedHelp = null;
    target.mLayoutNeedHelp = null;
    target.mLayoutNeedDetailChronopost = null;
    target.mLayoutContactUs = null;
  }
}
