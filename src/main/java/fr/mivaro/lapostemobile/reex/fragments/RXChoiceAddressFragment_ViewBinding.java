/*
 * Connects RXChoiceAddressFragment's view fields to the views found inside source, and releases
 * them again. The constructor lets the base binding set up the base fragment's fields first, then
 * looks up each view by its id and stores it in the matching field of target. unbind clears those
 * fields and then the base ones, and it may run only once per binding.
 */
package fr.mivaro.lapostemobile.reex.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.custom.CustomTextView;
import fr.mivaro.lapostemobile.reex.base.RXAbstractFragment_ViewBinding;
import fr.mivaro.mcommercelib.ui.custom.CustomButton;

public class RXChoiceAddressFragment_ViewBinding extends RXAbstractFragment_ViewBinding {
  private RXChoiceAddressFragment target;

  public RXChoiceAddressFragment_ViewBinding(RXChoiceAddressFragment target, View source) {
    super(target, source);
    this.target = target;

    // findRequiredViewAsType fails when the id is missing from source or the view has a different
    // type; the quoted field name is used only to describe that failure.
    target.rv_name_concerned = Utils.findRequiredViewAsType(source, R.id.rx_name_concerned_address_choice, "field 'rv_name_concerned'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.rx_name_choice_address, "field 'tv_name'", CustomTextView.class);
    target.tv_appartment_building = Utils.findRequiredViewAsType(source, R.id.rx_appartment_building_choice_address, "field 'tv_appartment_building'", CustomTextView.class);
    target.tv_street = Utils.findRequiredViewAsType(source, R.id.rx_street_choice_address, "field 'tv_street'", CustomTextView.class);
    target.tv_cp_city = Utils.findRequiredViewAsType(source, R.id.rx_cp_city_choice_address, "field 'tv_cp_city'", CustomTextView.class);
    target.tv_country = Utils.findRequiredViewAsType(source, R.id.rx_country_choice_address, "field 'tv_country'", CustomTextView.class);
    target.btn_address_origin = Utils.findRequiredViewAsType(source, R.id.rx_btn_address_origin, "field 'btn_address_origin'", CustomButton.class);
    target.btn_address_dest = Utils.findRequiredViewAsType(source, R.id.rx_btn_address_dest, "field 'btn_address_dest'", CustomButton.class);
    target.btn_no_choice_address = Utils.findRequiredViewAsType(source, R.id.rx_btn_no_choice_address, "field 'btn_no_choice_address'", CustomButton.class);
    target.bloc_rx_address_choice = Utils.findRequiredViewAsType(source, R.id.rx_address_choice, "field 'bloc_rx_address_choice'", LinearLayout.class);
    target.mDestinationContainer = Utils.findRequiredViewAsType(source, R.id.destination_container, "field 'mDestinationContainer'", LinearLayout.class);
    target.mOriginContainer = Utils.findRequiredViewAsType(source, R.id.origin_container, "field 'mOriginContainer'", LinearLayout.class);
    target.rx_address_icon = Utils.findRequiredViewAsType(source, R.id.rx_address_icon, "field 'rx_address_icon'", ImageView.class);
    // The two separators are bound as plain View, so no type cast is checked for them.
    target.mSeparatorDestination = Utils.findRequiredView(source, R.id.separatorDestination, "field 'mSeparatorDestination'");
    target.mSeparatorOrigin = Utils.findRequiredView(source, R.id.separator_origin, "field 'mSeparatorOrigin'");
  }

  @Override
  public void unbind() {
    RXChoiceAddressFragment target = this.target;
    // target doubles as the bound flag: a second unbind finds it null and throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_name_concerned = null;
    target.tv_name = null;
    target.tv_appartment_building = null;
    target.tv_street = null;
    target.tv_cp_city = null;
    target.tv_country = null;
    target.btn_address_origin = null;
    target.btn_address_dest = null;
    target.btn_no_choice_address = null;
    target.bloc_rx_address_choice = null;
    target.mDestinationContainer = null;
    target.mOriginContainer = null;
    target.rx_address_icon = null;
    target.mSeparatorDestination = null;
    target.mSeparatorOrigin = null;

    // This class's own fields are cleared before the base binding releases its fields.
    super.unbind();
  }
}
