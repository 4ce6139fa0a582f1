/*
 * Connects RC2MainFragment to its layout. The two ValidatedEditText fields and two TextViews are
 * looked up by id and type and stored in the fragment, and the validate button gets a debouncing
 * listener that calls onValidButtonClicked. Only the button is kept, in view7f0a0139, because it
 * is the one view whose listener unbind must remove.
 */
package fr.mivaro.lapostemobile.rocs2.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.custom.ValidatedEditText;

public class RC2MainFragment_ViewBinding implements Unbinder {
  private RC2MainFragment target;

  private View view7f0a0139;

  public RC2MainFragment_ViewBinding(final RC2MainFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from source or the view is not of the given class.
    target.mInformationText = Utils.findRequiredViewAsType(source, R.id.informationText, "field 'mInformationText'", TextView.class);
    target.mNoticeNumber = Utils.findRequiredViewAsType(source, R.id.noticeNumber, "field 'mNoticeNumber'", ValidatedEditText.class);
    target.mPostalCode = Utils.findRequiredViewAsType(source, R.id.postalCode, "field 'mPostalCode'", ValidatedEditText.class);
    target.mTextViewPassageNumberInformation = Utils.findRequiredViewAsType(source, R.id.tv_passage_number_informations, "field 'mTextViewPassageNumberInformation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_validate, "method 'onValidButtonClicked'");
    view7f0a0139 = view;
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onValidButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    RC2MainFragment target = this.target;
    // unbind may run only once; afterwards the fragment fields are null and the button has no
    // listener.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInformationText = null;
    target.mNoticeNumber = null;
    target.mPostalCode = null;
    target.mTextViewPassageNumberInformation = null;

    InstrumentationCallbacks.setOnClickListenerCalled(view7f0a0139, null);
    view7f0a0139 = null;
  }
}
