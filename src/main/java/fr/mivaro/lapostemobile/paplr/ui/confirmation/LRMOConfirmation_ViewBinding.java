/*
 * Connects LRMOConfirmation's annotated fields and click handlers to the inflated views: the
 * constructor looks up each id under the source view, stores the found views in the activity's
 * fields, and attaches a debouncing click listener per clickable view that calls back into the
 * activity. The clickable views are also kept here so unbind can detach their listeners after
 * clearing the activity's fields; unbind works once per binding.
 */
package fr.mivaro.lapostemobile.paplr.ui.confirmation;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;

import fr.mivaro.lapostemobile.R;

public class LRMOConfirmation_ViewBinding implements Unbinder {
  private LRMOConfirmation target;

  private View view7f0a060f;

  private View view7f0a06cc;

  private View view7f0a0310;

  public LRMOConfirmation_ViewBinding(LRMOConfirmation target) {
    // The window's decor view is used as the search root, so the content layout must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public LRMOConfirmation_ViewBinding(final LRMOConfirmation target, View source) {
    this.target = target;

    View view;
    target.titleScreen = Utils.findRequiredViewAsType(source, R.id.title_screen, "field 'titleScreen'", TextView.class);
    target.DateLimit = Utils.findRequiredViewAsType(source, R.id.datelimit, "field 'DateLimit'", TextView.class);
    target.DescriptionActive = Utils.findRequiredViewAsType(source, R.id.description_active, "field 'DescriptionActive'", TextView.class);
    target.BlocPart = Utils.findRequiredView(source, R.id.bloc_part, "field 'BlocPart'");
    // findRequiredView fails instead of returning null when the id is missing, so the layout must
    // contain every bound id.
    view = Utils.findRequiredView(source, R.id.return_home, "field 'ReturnHome' and method 'goToHome'");
    target.ReturnHome = Utils.castView(view, R.id.return_home, "field 'ReturnHome'", Button.class);
    view7f0a060f = view;
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToHome();
      }
    });
    view = Utils.findRequiredView(source, R.id.search_office, "field 'SearchOffice' and method 'findPostOffice'");
    target.SearchOffice = Utils.castView(view, R.id.search_office, "field 'SearchOffice'", LinearLayout.class);
    view7f0a06cc = view;
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.findPostOffice();
      }
    });
    // go_to_myspace has no field in the activity; only its click handler is bound, and the view is
    // kept just for unbind.
    view = Utils.findRequiredView(source, R.id.go_to_myspace, "method 'onGoToUserSpaceClicked'");
    view7f0a0310 = view;
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGoToUserSpaceClicked();
      }
    });
  }

  @Override
  public void unbind() {
    LRMOConfirmation target = this.target;
    // A second unbind throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleScreen = null;
    target.DateLimit = null;
    target.DescriptionActive = null;
    target.BlocPart = null;
    target.ReturnHome = null;
    target.SearchOffice = null;

    InstrumentationCallbacks.setOnClickListenerCalled(view7f0a060f, null);
    view7f0a060f = null;
    InstrumentationCallbacks.setOnClickListenerCalled(view7f0a06cc, null);
    view7f0a06cc = null;
    InstrumentationCallbacks.setOnClickListenerCalled(view7f0a0310, null);
    view7f0a0310 = null;
  }
}
