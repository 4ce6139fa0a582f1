/*
 * Connects the fragment's view fields to views in the inflated layout and sends clicks on the
 * card-scan button to backCardIO through a debouncing listener registered via the monitoring
 * agent. The constructor fails if a required view is missing or has the wrong type. unbind undoes
 * each assignment and may run only once.
 */
package fr.mivaro.mcommercelib.ui.payment.payment;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;

import fr.mivaro.lapostemobile.R;

public class PaymentFragment_ViewBinding implements Unbinder {
  private PaymentFragment target;

  /**
   * Kept so unbind can remove the click listener from the same view.
   */
  private View cardIoView;

  public PaymentFragment_ViewBinding(final PaymentFragment target, View source) {
    this.target = target;

    View view;
    target.webView = Utils.findRequiredViewAsType(source, R.id.payment_webView, "field 'webView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.btn_card_io, "field 'mBtnCardIO' and method 'backCardIO'");
    target.mBtnCardIO = Utils.castView(view, R.id.btn_card_io, "field 'mBtnCardIO'", Button.class);
    cardIoView = view;
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backCardIO();
      }
    });
    target.layoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'layoutRoot'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    PaymentFragment target = this.target;
    // A second unbind throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.mBtnCardIO = null;
    target.layoutRoot = null;

    InstrumentationCallbacks.setOnClickListenerCalled(cardIoView, null);
    cardIoView = null;
  }
}
