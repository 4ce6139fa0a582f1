/*
 * Binds ProductDetailsFragment's view fields to the views of an inflated layout through
 * ButterKnife's Utils, and turns the product title into a back control. The constructor looks up
 * every view in source and assigns it to the target's fields. unbind later nulls those same
 * fields, detaches the title's click listener and drops the target. A binding can be unbound only
 * once, after which the fragment must not use the cleared fields.
 */
package fr.mivaro.mcommercelib.ui.product.productDetails;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.ui.CirclePageIndicator;
import fr.mivaro.mcommercelib.ui.custom.CustomButton;
import fr.mivaro.mcommercelib.ui.custom.CustomTextView;

public class ProductDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, and that null also serves as the already-cleared check in unbind.
   */
  private ProductDetailsFragment target;

  /**
   * Kept only so unbind can remove the click listener that was set on the title view.
   */
  private View titleDetailView;

  /**
   * source must already contain the fragment's layout, because lookups run immediately and each
   * required lookup stops binding with an error if the view is missing or has another type.
   */
  @UiThread
  public ProductDetailsFragment_ViewBinding(final ProductDetailsFragment target,
      View source) {
    this.target = target;

    // First required lookup: product_detail_view_pager must exist in source and be a ViewPager.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.product_detail_view_pager, "field 'viewPager'", ViewPager.class);
    View view;
    // The title is looked up once as a plain View so the same instance serves as both the typed
    // field and the click target; the description string names the field and method in the error
    // if the id is absent.
    view = Utils.findRequiredView(source, R.id.product_title_detail, "field 'titleTextView' and method 'onBackPress'");
    target.titleTextView = Utils.castView(view, R.id.product_title_detail, "field 'titleTextView'", TextView.class);
    titleDetailView = view;
    // The debouncing listener keeps quick repeated taps on the title from calling onBackPress
    // several times in a row.
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackPress(v);
      }
    });
    target.priceTextView = Utils.findRequiredViewAsType(source, R.id.product_price_detail, "field 'priceTextView'", CustomTextView.class);
    target.availabilityTextView = Utils.findRequiredViewAsType(source, R.id.product_availabilty_detail, "field 'availabilityTextView'", TextView.class);
    target.descriptionTextView = Utils.findRequiredViewAsType(source, R.id.product_description_detail, "field 'descriptionTextView'", CustomTextView.class);
    target.quantitySpinner = Utils.findRequiredViewAsType(source, R.id.products_quantity_detail, "field 'quantitySpinner'", Spinner.class);
    target.addToCartButton = Utils.findRequiredViewAsType(source, R.id.product_add_detail, "field 'addToCartButton'", CustomButton.class);
    // Optional lookups such as this one leave the field null when the layout lacks the id, so
    // fragment code must null-check alertProductInStock and the other optional fields before using
    // them.
    target.alertProductInStock = Utils.findOptionalViewAsType(source, R.id.product_alert_stock, "field 'alertProductInStock'", CustomButton.class);
    target.titleIndicator = Utils.findRequiredViewAsType(source, R.id.image_indicator, "field 'titleIndicator'", CirclePageIndicator.class);
    target.shipment = Utils.findRequiredViewAsType(source, R.id.shipment, "field 'shipment'", TextView.class);
    target.destination = Utils.findRequiredViewAsType(source, R.id.destination, "field 'destination'", TextView.class);
    target.amountStampsTitle = Utils.findRequiredViewAsType(source, R.id.amount_stamps_title, "field 'amountStampsTitle'", TextView.class);
    target.amountStamps = Utils.findRequiredViewAsType(source, R.id.amount_stamps, "field 'amountStamps'", TextView.class);
    target.productPresentationTitle = Utils.findRequiredViewAsType(source, R.id.product_presentation_title, "field 'productPresentationTitle'", TextView.class);
    target.productPresentation = Utils.findRequiredViewAsType(source, R.id.product_presentation, "field 'productPresentation'", TextView.class);
    target.productWeight = Utils.findRequiredViewAsType(source, R.id.product_weight, "field 'productWeight'", TextView.class);
    target.modeCollageTitle = Utils.findRequiredViewAsType(source, R.id.mode_collage_title, "field 'modeCollageTitle'", TextView.class);
    target.modeCollage = Utils.findRequiredViewAsType(source, R.id.mode_collage, "field 'modeCollage'", TextView.class);
    target.permanentValidationTitle = Utils.findRequiredViewAsType(source, R.id.permanent_validation_title, "field 'permanentValidationTitle'", TextView.class);
    target.permanentValidation = Utils.findRequiredViewAsType(source, R.id.permanent_validation, "field 'permanentValidation'", TextView.class);
    target.validateZoneTitle = Utils.findRequiredViewAsType(source, R.id.validate_zone_title, "field 'validateZoneTitle'", TextView.class);
    target.validateZone = Utils.findRequiredViewAsType(source, R.id.validate_zone, "field 'validateZone'", TextView.class);
    target.characteristicsTitle = Utils.findRequiredViewAsType(source, R.id.characteristics_title, "field 'characteristicsTitle'", TextView.class);
    target.characteristics = Utils.findRequiredViewAsType(source, R.id.characteristics, "field 'characteristics'", TextView.class);
    target.emissionDateTitle = Utils.findRequiredViewAsType(source, R.id.emission_date_title, "field 'emissionDateTitle'", TextView.class);
    target.emissionDate = Utils.findRequiredViewAsType(source, R.id.emission_date, "field 'emissionDate'", TextView.class);
    target.dimensionsTitle = Utils.findRequiredViewAsType(source, R.id.dimensions_title, "field 'dimensionsTitle'", TextView.class);
    target.dimensions = Utils.findRequiredViewAsType(source, R.id.dimensions, "field 'dimensions'", TextView.class);
    target.legalTitle = Utils.findRequiredViewAsType(source, R.id.legal_title, "field 'legalTitle'", TextView.class);
    target.legal = Utils.findRequiredViewAsType(source, R.id.legal, "field 'legal'", TextView.class);
    // From here through the degressivity fields, every lookup is optional, so a layout variant may
    // omit the back button, the detail rows, the modulo block and the pricing table.
    target.mBtnBack = Utils.findOptionalViewAsType(source, R.id.btn_back, "field 'mBtnBack'", ImageView.class);
    target.detail_shipment = Utils.findOptionalViewAsType(source, R.id.product_detail_linear_shipment, "field 'detail_shipment'", LinearLayout.class);
    target.detail_weight = Utils.findOptionalViewAsType(source, R.id.product_detail_linear_weight, "field 'detail_weight'", LinearLayout.class);
    target.detail_destination = Utils.findOptionalViewAsType(source, R.id.product_detail_linear_destination, "field 'detail_destination'", LinearLayout.class);
    target.picto_availaibily = Utils.findOptionalViewAsType(source, R.id.product_picto_availability, "field 'picto_availaibily'", ImageView.class);
    target.modulo = Utils.findOptionalViewAsType(source, R.id.product_modulo, "field 'modulo'", CustomTextView.class);
    target.linear_modulo = Utils.findOptionalViewAsType(source, R.id.linear_modulo, "field 'linear_modulo'", LinearLayout.class);
    // This is a plain findViewById, so a missing id yields null without an error, and the result
    // type comes from the field's declaration rather than a checked cast.
    target.dividerContainerProductFiche = source.findViewById(R.id.DividerContainerProductFiche);
    target.tableLayoutDegressivite = Utils.findOptionalViewAsType(source, R.id.TableLayoutDegressivite, "field 'tableLayoutDegressivite'", TableLayout.class);
    target.product_soumis_degressivite_TV = Utils.findOptionalViewAsType(source, R.id.product_soumis_degressivite, "field 'product_soumis_degressivite_TV'", TextView.class);
    // The sticker section views are required again, so layouts without them fail at binding time.
    target.stickersHRView = Utils.findRequiredViewAsType(source, R.id.stickers_horizontalview, "field 'stickersHRView'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.stickers_horizontalScrollview, "field 'scrollView'", HorizontalScrollView.class);
    target.stickerSectionTitle = Utils.findRequiredViewAsType(source, R.id.stickers_section_title, "field 'stickerSectionTitle'", TextView.class);
  }

  /**
   * CallSuper makes any subclass that overrides unbind still run this clearing.
   */
  @Override
  @CallSuper
  public void unbind() {
    ProductDetailsFragment target = this.target;
    // A second call throws, so the owner must call unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields so the binding holds no reference to the
    // fragment afterwards.
    this.target = null;

    // Every field assigned in the constructor is nulled here, optional ones included. A new
    // binding needs its reset added here too, or the fragment keeps a stale view.
    target.viewPager = null;
    target.titleTextView = null;
    target.priceTextView = null;
    target.availabilityTextView = null;
    target.descriptionTextView = null;
    target.quantitySpinner = null;
    target.addToCartButton = null;
    target.alertProductInStock = null;
    target.titleIndicator = null;
    target.shipment = null;
    target.destination = null;
    target.amountStampsTitle = null;
    target.amountStamps = null;
    target.productPresentationTitle = null;
    target.productPresentation = null;
    target.productWeight = null;
    target.modeCollageTitle = null;
    target.modeCollage = null;
    target.permanentValidationTitle = null;
    target.permanentValidation = null;
    target.validateZoneTitle = null;
    target.validateZone = null;
    target.characteristicsTitle = null;
    target.characteristics = null;
    target.emissionDateTitle = null;
    target.emissionDate = null;
    target.dimensionsTitle = null;
    target.dimensions = null;
    target.legalTitle = null;
    target.legal = null;
    target.mBtnBack = null;
    target.detail_shipment = null;
    target.detail_weight = null;
    target.detail_destination = null;
    target.picto_availaibily = null;
    target.modulo = null;
    target.linear_modulo = null;
    target.dividerContainerProductFiche = null;
    target.tableLayoutDegressivite = null;
    target.product_soumis_degressivite_TV = null;
    target.stickersHRView = null;
    target.scrollView = null;
    target.stickerSectionTitle = null;

    // Passing null removes the back-click listener from the title view before the stored reference
    // is dropped.
    InstrumentationCallbacks.setOnClickListenerCalled(titleDetailView, null);
    titleDetailView = null;
  }
}
