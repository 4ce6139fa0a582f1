/*
 * Binds the activity_colissimo_web_view layout to typed fields. inflate builds the view tree and
 * passes its root to bind. bind looks up each required child by id and wraps the included header
 * in its own binding. It then returns the filled object, or throws naming the first id it could
 * not find.
 */
package fr.mivaro.lapostemobile.newsuivi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.mivaro.lapostemobile.newsuivi.R;

/**
 * Holds the views of activity_colissimo_web_view: the included shipment header and the web view.
 */
public final class ActivityColissimoWebViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShipmentDetailHeaderBinding shipmentDetailHeader;

  @NonNull
  public final WebView webView;

  private ActivityColissimoWebViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShipmentDetailHeaderBinding shipmentDetailHeader, @NonNull WebView webView) {
    this.rootView = rootView;
    this.shipmentDetailHeader = shipmentDetailHeader;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root gets no layout params derived from a container.
   */
  @NonNull
  public static ActivityColissimoWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityColissimoWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. The root's layout params still come from parent, and a
    // requested attach happens afterwards through addView, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_colissimo_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityColissimoWebViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup first sets id to the view it checks, so a break leaves the block holding the id
    // of the first missing view.
    missingId: {
      id = R.id.shipmentDetailHeader;
      View shipmentDetailHeader = ViewBindings.findChildViewById(rootView, id);
      if (shipmentDetailHeader == null) {
        break missingId;
      }
      ShipmentDetailHeaderBinding binding_shipmentDetailHeader = ShipmentDetailHeaderBinding.bind(shipmentDetailHeader);

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ActivityColissimoWebViewBinding((ConstraintLayout) rootView,
          binding_shipmentDetailHeader, webView);
    }
    // getResourceName turns the int id into its package:id/entry name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
