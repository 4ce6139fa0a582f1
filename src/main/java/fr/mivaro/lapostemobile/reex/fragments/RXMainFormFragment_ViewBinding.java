/*
 * Binds an RXMainFormFragment to the views of its layout. These are the summary blocks for each
 * form section, the progress header, two communication switches, the continue and payment buttons,
 * and a notice text. The constructor lets the parent binding attach its views first, then finds
 * each view by id in source and wires the payment button to the fragment's OnPayementClicked.
 * unbind must run exactly once. Afterwards the fragment's fields are null, and the payment button
 * no longer holds a listener that points back at the fragment.
 */
package fr.mivaro.lapostemobile.reex.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.reex.base.RXAbstractFragment_ViewBinding;
import fr.mivaro.mcommercelib.ui.custom.CustomTextView;

public class RXMainFormFragment_ViewBinding extends RXAbstractFragment_ViewBinding {
    /**
     * The fragment being bound. unbind sets this to null, which makes any later unbind call throw.
     */
    private RXMainFormFragment target;

    /**
     * Kept only so unbind can remove the click listener from the payment button.
     * target.btn_payment is nulled separately and so cannot be used for that.
     */
    private View btnPaymentView;

    /**
     * target is final because the anonymous payment click listener below captures it.
     */
    public RXMainFormFragment_ViewBinding(final RXMainFormFragment target, View source) {
        // The parent binding attaches its views before any of the ones below.
        super(target, source);

        this.target = target;

        // Every lookup here is required. A missing id, or a view of another class, makes Butter
        // Knife's Utils throw IllegalStateException naming the quoted field, and the whole binding
        // fails.
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.rx_main_scroll_view, "field 'mScrollView'", NestedScrollView.class);
        target.block_periode = Utils.findRequiredViewAsType(source, R.id.rx_block_periode, "field 'block_periode'", RelativeLayout.class);
        target.img_picto_periode = Utils.findRequiredViewAsType(source, R.id.rx_picto_dates, "field 'img_picto_periode'", ImageView.class);
        // The block titles and information texts use CustomTextView, so the layout must declare
        // that class, or a subclass, for these ids.
        target.tv_periode_title = Utils.findRequiredViewAsType(source, R.id.rx_dates_title, "field 'tv_periode_title'", CustomTextView.class);
        target.tv_periode_information = Utils.findRequiredViewAsType(source, R.id.rx_periode_information, "field 'tv_periode_information'", CustomTextView.class);
        target.tv_date_start = Utils.findRequiredViewAsType(source, R.id.tv_date_start, "field 'tv_date_start'", TextView.class);
        target.tv_date_end = Utils.findRequiredViewAsType(source, R.id.tv_date_end, "field 'tv_date_end'", TextView.class);
        target.tv_duration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tv_duration'", TextView.class);
        target.tv_cost = Utils.findRequiredViewAsType(source, R.id.tv_cost, "field 'tv_cost'", TextView.class);
        target.edit_periode = Utils.findRequiredViewAsType(source, R.id.edit_periode, "field 'edit_periode'", ImageView.class);
        target.block_address_origin = Utils.findRequiredViewAsType(source, R.id.rx_block_address_origin, "field 'block_address_origin'", RelativeLayout.class);
        target.img_picto_address_origin = Utils.findRequiredViewAsType(source, R.id.rx_picto_address_origin, "field 'img_picto_address_origin'", ImageView.class);
        target.tv_address_origin_title = Utils.findRequiredViewAsType(source, R.id.rx_address_origin_title, "field 'tv_address_origin_title'", CustomTextView.class);
        target.tv_address_origin_information = Utils.findRequiredViewAsType(source, R.id.rx_address_origin_information, "field 'tv_address_origin_information'", CustomTextView.class);
        target.tv_street_origin = Utils.findRequiredViewAsType(source, R.id.tv_street_origin, "field 'tv_street_origin'", TextView.class);
        target.tv_cp_city_origin = Utils.findRequiredViewAsType(source, R.id.tv_cp_city_origin, "field 'tv_cp_city_origin'", TextView.class);
        target.tv_country_origin = Utils.findRequiredViewAsType(source, R.id.tv_country_origin, "field 'tv_country_origin'", TextView.class);
        target.edit_address_origin = Utils.findRequiredViewAsType(source, R.id.edit_address_origin, "field 'edit_address_origin'", ImageView.class);
        target.block_address_detination = Utils.findRequiredViewAsType(source, R.id.rx_block_destination, "field 'block_address_detination'", RelativeLayout.class);
        target.img_picto_address_destination = Utils.findRequiredViewAsType(source, R.id.rx_picto_address_destination, "field 'img_picto_address_destination'", ImageView.class);
        target.tv_address_destination_title = Utils.findRequiredViewAsType(source, R.id.rx_address_destination_title, "field 'tv_address_destination_title'", CustomTextView.class);
        target.tv_address_destination_information = Utils.findRequiredViewAsType(source, R.id.rx_address_destination_information, "field 'tv_address_destination_information'", CustomTextView.class);
        target.tv_name_destination = Utils.findRequiredViewAsType(source, R.id.tv_name_destination, "field 'tv_name_destination'", TextView.class);
        target.tv_street_destination = Utils.findRequiredViewAsType(source, R.id.tv_street_destination, "field 'tv_street_destination'", TextView.class);
        target.tv_cp_city_destination = Utils.findRequiredViewAsType(source, R.id.tv_cp_city_destination, "field 'tv_cp_city_destination'", TextView.class);
        target.tv_country_destination = Utils.findRequiredViewAsType(source, R.id.tv_country_destination, "field 'tv_country_destination'", TextView.class);
        target.edit_address_destination = Utils.findRequiredViewAsType(source, R.id.edit_address_destination, "field 'edit_address_destination'", ImageView.class);
        target.block_beneficiaries = Utils.findRequiredViewAsType(source, R.id.rx_block_beneficiaries, "field 'block_beneficiaries'", RelativeLayout.class);
        target.img_picto_beneficiaries = Utils.findRequiredViewAsType(source, R.id.rx_picto_beneficiaries, "field 'img_picto_beneficiaries'", ImageView.class);
        target.tv_beneficiaries_title = Utils.findRequiredViewAsType(source, R.id.rx_beneficiaries_title, "field 'tv_beneficiaries_title'", CustomTextView.class);
        // The section containers are typed as LinearLayout, so the layout must use a LinearLayout
        // or a subclass for each of these ids.
        target.beneficiaries_container = Utils.findRequiredViewAsType(source, R.id.beneficiaries_container, "field 'beneficiaries_container'", LinearLayout.class);
        target.tv_beneficiaries_information = Utils.findRequiredViewAsType(source, R.id.rx_beneficiaries_information, "field 'tv_beneficiaries_information'", CustomTextView.class);
        target.edit_beneficiaries = Utils.findRequiredViewAsType(source, R.id.edit_beneficiaries, "field 'edit_beneficiaries'", ImageView.class);
        target.block_activation = Utils.findRequiredViewAsType(source, R.id.rx_block_activation, "field 'block_activation'", RelativeLayout.class);
        target.img_picto_activation = Utils.findRequiredViewAsType(source, R.id.rx_picto_activation, "field 'img_picto_activation'", ImageView.class);
        target.tv_activation_title = Utils.findRequiredViewAsType(source, R.id.rx_activation_title, "field 'tv_activation_title'", CustomTextView.class);
        target.activation_container = Utils.findRequiredViewAsType(source, R.id.rx_activation_container, "field 'activation_container'", LinearLayout.class);
        target.tv_activation_information = Utils.findRequiredViewAsType(source, R.id.rx_activation_information, "field 'tv_activation_information'", CustomTextView.class);
        target.edit_activation = Utils.findRequiredViewAsType(source, R.id.edit_activation, "field 'edit_activation'", ImageView.class);
        target.block_declaration = Utils.findRequiredViewAsType(source, R.id.rx_block_declaration, "field 'block_declaration'", RelativeLayout.class);
        target.img_picto_declaration = Utils.findRequiredViewAsType(source, R.id.rx_picto_declaration, "field 'img_picto_declaration'", ImageView.class);
        target.tv_declaration_title = Utils.findRequiredViewAsType(source, R.id.rx_declaration_title, "field 'tv_declaration_title'", CustomTextView.class);
        target.declaration_container = Utils.findRequiredViewAsType(source, R.id.rx_declaration_container, "field 'declaration_container'", LinearLayout.class);
        target.tv_declaration_information = Utils.findRequiredViewAsType(source, R.id.rx_declaration_information, "field 'tv_declaration_information'", CustomTextView.class);
        target.edit_declaration = Utils.findRequiredViewAsType(source, R.id.edit_declaration, "field 'edit_declaration'", ImageView.class);

        // The header views are bound like the others. A layout without them fails the whole
        // binding, not just the header.
        target.mHeaderProgessImage = Utils.findRequiredViewAsType(source, R.id.rx_progess_image, "field 'mHeaderProgessImage'", ImageView.class);
        target.mHeaderTitle = Utils.findRequiredViewAsType(source, R.id.rx_title, "field 'mHeaderTitle'", TextView.class);
        target.mHeaderProgressText = Utils.findRequiredViewAsType(source, R.id.rx_progress, "field 'mHeaderProgressText'", TextView.class);

        // Typed as the AppCompat SwitchCompat rather than the platform Switch, so the layout must
        // use that widget for these ids.
        target.switchRejectCommunicationsTelephone = Utils.findRequiredViewAsType(source, R.id.switchRejectCommunicationsTelephone, "field 'switchRejectCommunicationsTelephone'", SwitchCompat.class);
        target.switchRejectCommunicationsMail = Utils.findRequiredViewAsType(source, R.id.switchRejectCommunicationsMail, "field 'switchRejectCommunicationsMail'", SwitchCompat.class);
        // This binding gives the continue button only a field, with no click handler, unlike the
        // payment button below.
        target.btn_validate_and_continue = Utils.findRequiredViewAsType(source, R.id.btn_continue, "field 'btn_validate_and_continue'", Button.class);

        // This uses an untyped lookup followed by castView, rather than one typed lookup, because
        // the raw view is also needed for the listener and for btnPaymentView. The description
        // names both the field and the method, so a missing id reports both.
        View viewPayment = Utils.findRequiredView(source, R.id.btn_payment, "field 'btn_payment' and method 'OnPayementClicked'");
        target.btn_payment = Utils.castView(viewPayment, R.id.btn_payment, "field 'btn_payment'", Button.class);
        btnPaymentView = viewPayment;
        // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself on the
        // main thread, so a quick double tap calls OnPayementClicked only once. The listener is
        // installed through InstrumentationCallbacks and is removed the same way in unbind.
        InstrumentationCallbacks.setOnClickListenerCalled(viewPayment, new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Calls the fragment captured at bind time. unbind removes this listener, so it is
                // not reached once the fragment's fields are cleared.
                target.OnPayementClicked();
            }
        });

        // The last required lookup. By the time it runs, the payment listener is already attached.
        target.tvCnilMentionsShort = Utils.findRequiredViewAsType(source, R.id.tvCnilMentionsShort, "field 'tvCnilMentionsShort'", TextView.class);
    }

    @Override
    public void unbind() {
        RXMainFormFragment target = this.target;
        // A second call finds target already null and throws here, so the fields and listener are
        // never cleared twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before anything else is cleared, so the check above catches any
        // later call.
        this.target = null;

        // Each field set in the constructor is nulled here, so the fragment keeps no views of a
        // layout that is going away. A field added to the constructor needs a matching line here.
        target.mScrollView = null;
        target.block_periode = null;
        target.img_picto_periode = null;
        target.tv_periode_title = null;
        target.tv_periode_information = null;
        target.tv_date_start = null;
        target.tv_date_end = null;
        target.tv_duration = null;
        target.tv_cost = null;
        target.edit_periode = null;
        target.block_address_origin = null;
        target.img_picto_address_origin = null;
        target.tv_address_origin_title = null;
        target.tv_address_origin_information = null;
        target.tv_street_origin = null;
        target.tv_cp_city_origin = null;
        target.tv_country_origin = null;
        target.edit_address_origin = null;
        target.block_address_detination = null;
        target.img_picto_address_destination = null;
        target.tv_address_destination_title = null;
        target.tv_address_destination_information = null;
        target.tv_name_destination = null;
        target.tv_street_destination = null;
        target.tv_cp_city_destination = null;
        target.tv_country_destination = null;
        target.edit_address_destination = null;
        target.block_beneficiaries = null;
        target.img_picto_beneficiaries = null;
        target.tv_beneficiaries_title = null;
        target.beneficiaries_container = null;
        target.tv_beneficiaries_information = null;
        target.edit_beneficiaries = null;
        target.block_activation = null;
        target.img_picto_activation = null;
        target.tv_activation_title = null;
        target.activation_container = null;
        target.tv_activation_information = null;
        target.edit_activation = null;
        target.block_declaration = null;
        target.img_picto_declaration = null;
        target.tv_declaration_title = null;
        target.declaration_container = null;
        target.tv_declaration_information = null;
        target.edit_declaration = null;

        target.mHeaderProgessImage = null;
        target.mHeaderTitle = null;
        target.mHeaderProgressText = null;

        target.switchRejectCommunicationsTelephone = null;
        target.switchRejectCommunicationsMail = null;

        target.btn_validate_and_continue = null;

        // Clearing the button field does not remove its listener, which lives on the view held in
        // btnPaymentView. That listener is detached separately.
        target.btn_payment = null;
        // Passing null removes the listener, which holds the fragment through its captured target.
        // This must run before btnPaymentView is set to null, or the view can no longer be
        // reached.
        InstrumentationCallbacks.setOnClickListenerCalled(btnPaymentView, null);
        btnPaymentView = null;

        // The last field nulled in this class. The fields the parent bound are still set at this
        // point.
        target.tvCnilMentionsShort = null;

        // The parent's bindings are released last, mirroring the constructor, where the parent
        // bound first.
        super.unbind();
    }
}
