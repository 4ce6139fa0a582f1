/*
 * Binds RXAbstractFragment's view fields to views found in the inflated layout and wires the close
 * button and both validation buttons to the fragment's click methods. A click listener is attached
 * only when its view exists. unbind undoes this once, clearing the fields and detaching listeners;
 * a second call throws IllegalStateException.
 */
package fr.mivaro.lapostemobile.reex.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.custom.CustomButton;
import fr.mivaro.lapostemobile.custom.CustomTextView;

public class RXAbstractFragment_ViewBinding implements Unbinder {
  private RXAbstractFragment target;

  /**
   * Views that received a click listener, kept so unbind can detach it: validationBtnView1 is the
   * top validation button and validationBtnView the bottom one.
   */
  private View validationBtnView1;

  private View validationBtnView;

  private View closePickerView;

  public RXAbstractFragment_ViewBinding(final RXAbstractFragment target, View source) {
    this.target = target;

    target.headerImg = Utils.findOptionalViewAsType(source, R.id.headerImg, "field 'headerImg'", ImageView.class);
    target.headerTitle = Utils.findOptionalViewAsType(source, R.id.headerTitle, "field 'headerTitle'", CustomTextView.class);
    View view;
    view = source.findViewById(R.id.rx_validation_btn);
    target.validationBtn = Utils.castView(view, R.id.rx_validation_btn, "field 'validationBtn'", CustomButton.class);
    // The listener is attached only when the view exists, matching @Optional on the fragment's
    // handler.
    if (view != null) {
      validationBtnView1 = view;
      // DebouncingOnClickListener filters rapid repeated clicks, so a quick double tap calls the
      // handler once.
      InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onValidateBtnClicked();
        }
      });
    }
    view = source.findViewById(R.id.rx_validation_btn_bottom);
    target.mValidationBtnBottom = Utils.castView(view, R.id.rx_validation_btn_bottom, "field 'mValidationBtnBottom'", CustomButton.class);
    if (view != null) {
      validationBtnView = view;
      InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onBottomValidateBtnClicked();
        }
      });
    }
    target.mDeclarationTxt = Utils.findOptionalViewAsType(source, R.id.declarationTxt, "field 'mDeclarationTxt'", TextView.class);
    view = source.findViewById(R.id.closePicker);
    if (view != null) {
      closePickerView = view;
      InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.closePicker();
        }
      });
    }
  }

  @Override
  public void unbind() {
    RXAbstractFragment target = this.target;
    // target is cleared right after this check, so a second unbind is caught here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerImg = null;
    target.headerTitle = null;
    target.validationBtn = null;
    target.mValidationBtnBottom = null;
    target.mDeclarationTxt = null;

    // Listeners are removed so the views no longer call into the fragment after unbinding.
    if (validationBtnView1 != null) {
      InstrumentationCallbacks.setOnClickListenerCalled(validationBtnView1, null);
      validationBtnView1 = null;
    }
    if (validationBtnView != null) {
      InstrumentationCallbacks.setOnClickListenerCalled(validationBtnView, null);
      validationBtnView = null;
    }
    if (closePickerView != null) {
      InstrumentationCallbacks.setOnClickListenerCalled(closePickerView, null);
      closePickerView = null;
    }
  }
}
