/*
 * Wires the two buttons of the login/register screen to their handlers. The constructors look up
 * both views in the activity's view tree and attach click listeners that call the handlers. unbind
 * clears the listeners and the stored references, and may run only once.
 */
package fr.mivaro.lapostemobile.paplr.ui.auth;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;

import fr.mivaro.lapostemobile.R;

public class LRMOLoginRegister_ViewBinding implements Unbinder {
  private LRMOLoginRegister target;

  private View registerButtonView;

  private View loginButtonView;

  public LRMOLoginRegister_ViewBinding(LRMOLoginRegister activity) {
    // Uses the window's decor view as the root, so the layout must already be set before this
    // constructor runs.
    this(activity, activity.getWindow().getDecorView());
  }

  public LRMOLoginRegister_ViewBinding(final LRMOLoginRegister target, View view) {
    this.target = target;

    // findRequiredView fails if the id is not in the tree; the quoted method name appears in that
    // error. The debouncing listener drops extra clicks that arrive before it re-arms.
    InstrumentationCallbacks.setOnClickListenerCalled(registerButtonView = Utils.findRequiredView(view, R.id.lrmo_register_btn, "method 'onRegisterClicked'"), new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onRegisterClicked();
      }
    });
    InstrumentationCallbacks.setOnClickListenerCalled(loginButtonView = Utils.findRequiredView(view, R.id.lrmo_login_btn, "method 'onLoginClicked'"), new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onLoginClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // A second call throws, because the first one set target to null.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removes the listeners and then drops the view fields, so this binding stops referring to the
    // activity and its views.
    InstrumentationCallbacks.setOnClickListenerCalled(registerButtonView, null);
    registerButtonView = null;
    InstrumentationCallbacks.setOnClickListenerCalled(loginButtonView, null);
    loginButtonView = null;
  }
}
