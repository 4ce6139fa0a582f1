/*
 * Binds ExtendedEditText's edit field, clear icon and error label by id and routes clicks on the
 * clear icon to onImageClearFieldClicked through a debouncing listener; unbind reverses this once.
 */
package fr.mivaro.lapostemobile.paplr.ui.custom;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.mcommercelib.ui.custom.CustomEditText;
import fr.mivaro.mcommercelib.ui.custom.CustomTextView;

public class ExtendedEditText_ViewBinding implements Unbinder {
  private ExtendedEditText target;

  private View view7f0a0376;

  public ExtendedEditText_ViewBinding(ExtendedEditText target) {
    // The custom view is both target and search root, because its layout is inflated into itself
    // before ButterKnife.bind(this) runs in initView.
    this(target, target);
  }

  public ExtendedEditText_ViewBinding(final ExtendedEditText target, View source) {
    this.target = target;

    View view;
    target.mExtendedEditTxt = Utils.findRequiredViewAsType(source, R.id.edt_input_info, "field 'mExtendedEditTxt'", CustomEditText.class);
    view = Utils.findRequiredView(source, R.id.img_clear_field, "field 'mImgClear' and method 'onImageClearFieldClicked'");
    target.mImgClear = Utils.castView(view, R.id.img_clear_field, "field 'mImgClear'", ImageView.class);
    // Kept so unbind can remove the click listener after the fields are cleared.
    view7f0a0376 = view;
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
    ExtendedEditText target = this.target;
    // Calling unbind a second time throws since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mExtendedEditTxt = null;
    target.mImgClear = null;
    target.mErrorLabelTxtView = null;

    InstrumentationCallbacks.setOnClickListenerCalled(view7f0a0376, null);
    view7f0a0376 = null;
  }
}
