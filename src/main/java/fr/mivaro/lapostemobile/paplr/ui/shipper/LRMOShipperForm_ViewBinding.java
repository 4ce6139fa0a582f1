/*
 * Connects the shipper form's fields to the views in its layout and sets click handlers for the
 * login and register buttons. unbind reverses this. The button views are kept in fields so their
 * listeners can be cleared later.
 */
package fr.mivaro.lapostemobile.paplr.ui.shipper;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.custom.CustomTextView;
import fr.mivaro.lapostemobile.formaddress.custom.GenericForm;

public class LRMOShipperForm_ViewBinding implements Unbinder {
  private LRMOShipperForm target;

  private View subscribeBtnView;
  private View loginBtnView;

  /**
   * Uses the window's decor view as the root, so the layout must already be set on the activity.
   */
  public LRMOShipperForm_ViewBinding(LRMOShipperForm target) {
    this(target, target.getWindow().getDecorView());
  }

  public LRMOShipperForm_ViewBinding(LRMOShipperForm target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception naming the field if the id is missing from the layout.
    // Clicks go through a debouncing listener, which drops rapid repeat taps.
    view = Utils.findRequiredView(source, R.id.subscribeBtn, "field 'mSubscribeBtn' and method 'onSubscribeBtnClicked'");
    target.mSubscribeBtn = Utils.castView(view, R.id.subscribeBtn, "field 'mSubscribeBtn'", CustomTextView.class);
    subscribeBtnView = view;
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubscribeBtnClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.loginBtn, "field 'mLoginBtn' and method 'onLoginButtonClicked'");
    target.mLoginBtn = Utils.castView(view, R.id.loginBtn, "field 'mLoginBtn'", CustomTextView.class);
    loginBtnView = view;
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginButtonClicked();
      }
    });
    target.connexionHeaderContainer = Utils.findRequiredViewAsType(source, R.id.header_login_box, "field 'connexionHeaderContainer'", LinearLayout.class);
    target.genericForm = Utils.findRequiredViewAsType(source, R.id.form, "field 'genericForm'", GenericForm.class);
  }

  /**
   * Can run only once: a second call throws because target is already null. Fields are nulled and
   * listeners removed so the views no longer hold the activity.
   */
  @Override
  public void unbind() {
    LRMOShipperForm target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSubscribeBtn = null;
    target.mLoginBtn = null;
    target.connexionHeaderContainer = null;
    target.genericForm = null;

    InstrumentationCallbacks.setOnClickListenerCalled(subscribeBtnView, null);
    subscribeBtnView = null;
    InstrumentationCallbacks.setOnClickListenerCalled(loginBtnView, null);
    loginBtnView = null;
  }
}
