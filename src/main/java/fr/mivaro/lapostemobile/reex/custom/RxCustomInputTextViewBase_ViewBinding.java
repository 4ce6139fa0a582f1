/*
 * Connects RxCustomInputTextViewBase's annotated fields to views found under a source view and
 * sends clicks on the clear icon to onImageClearFieldClicked; unbind undoes both. Every lookup is
 * required, so a layout without one of these ids fails as soon as binding runs, and the binding
 * holds the target and the clear view only until unbind.
 */
package fr.mivaro.lapostemobile.reex.custom;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.google.android.material.textfield.TextInputLayout;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.mcommercelib.ui.custom.CustomEditText;
import fr.mivaro.mcommercelib.ui.custom.CustomTextView;

public class RxCustomInputTextViewBase_ViewBinding implements Unbinder {
  private RxCustomInputTextViewBase target;

  private View imgClearView;

  public RxCustomInputTextViewBase_ViewBinding(RxCustomInputTextViewBase target) {
    // Searches for the child views inside the target itself.
    this(target, target);
  }

  public RxCustomInputTextViewBase_ViewBinding(final RxCustomInputTextViewBase target, View source) {
    this.target = target;

    View view;
    target.mTextInput = Utils.findRequiredViewAsType(source, R.id.text_input_layout, "field 'mTextInput'", TextInputLayout.class);
    target.mExtendedEditTxt = Utils.findRequiredViewAsType(source, R.id.edt_input_info, "field 'mExtendedEditTxt'", CustomEditText.class);
    target.mTextInput_white = Utils.findRequiredViewAsType(source, R.id.text_input_layout_white, "field 'mTextInput_white'", TextInputLayout.class);
    target.mExtendedEditTxt_white = Utils.findRequiredViewAsType(source, R.id.edt_input_info_white, "field 'mExtendedEditTxt_white'", CustomEditText.class);
    // A single lookup serves both the field and the click handler, so a failure message names
    // both.
    view = Utils.findRequiredView(source, R.id.img_clear_field, "field 'mImgClear' and method 'onImageClearFieldClicked'");
    target.mImgClear = Utils.castView(view, R.id.img_clear_field, "field 'mImgClear'", ImageView.class);
    imgClearView = view;
    // The debouncing listener drops a second click that arrives before the first one's handling
    // frame ends.
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageClearFieldClicked();
      }
    });
    target.mErrorLabelTxtView = Utils.findRequiredViewAsType(source, R.id.txt_validated_error, "field 'mErrorLabelTxtView'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    RxCustomInputTextViewBase target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextInput = null;
    target.mExtendedEditTxt = null;
    target.mTextInput_white = null;
    target.mExtendedEditTxt_white = null;
    target.mImgClear = null;
    target.mErrorLabelTxtView = null;

    // Removes the click listener so the detached view no longer calls back into the target.
    InstrumentationCallbacks.setOnClickListenerCalled(imgClearView, null);
    imgClearView = null;
  }
}
