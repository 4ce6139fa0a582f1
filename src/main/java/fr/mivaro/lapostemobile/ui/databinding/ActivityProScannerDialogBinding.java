/*
 * Binds the pro scanner dialog layout to typed fields. It follows the same inflate-then-bind path
 * as ActivityCustomScannerDialogBinding, but it requires a CardView named barcodeScannerCardView
 * and a single close button. The static inflate methods create the tree, and bind checks that
 * every required child exists before anything is constructed. The root RelativeLayout serves as
 * both getRoot and rlDialog, and a missing child raises an exception that names its id.
 */
package fr.mivaro.lapostemobile.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import fr.mivaro.lapostemobile.ui.R;

public final class ActivityProScannerDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Container found by id inside the root; it is the first lookup, so it is the first id reported
   * when the layout lacks it.
   */
  @NonNull
  public final CardView barcodeScannerCardView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView goodToKnowDialog;

  @NonNull
  public final RelativeLayout rlDialog;

  @NonNull
  public final TextView txtBarcodeFooter;

  @NonNull
  public final TextView txtBarcodeTitle;

  /**
   * zxing scanner widget held without being started; its lifecycle belongs to whoever uses the
   * binding.
   */
  @NonNull
  public final DecoratedBarcodeView zxingBarcodeScanner;

  private ActivityProScannerDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView barcodeScannerCardView, @NonNull ImageView closeButton,
      @NonNull TextView goodToKnowDialog, @NonNull RelativeLayout rlDialog,
      @NonNull TextView txtBarcodeFooter, @NonNull TextView txtBarcodeTitle,
      @NonNull DecoratedBarcodeView zxingBarcodeScanner) {
    this.rootView = rootView;
    this.barcodeScannerCardView = barcodeScannerCardView;
    this.closeButton = closeButton;
    this.goodToKnowDialog = goodToKnowDialog;
    this.rlDialog = rlDialog;
    this.txtBarcodeFooter = txtBarcodeFooter;
    this.txtBarcodeTitle = txtBarcodeTitle;
    this.zxingBarcodeScanner = zxingBarcodeScanner;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProScannerDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attaching, so the root's layout attributes are
    // not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProScannerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to shape the layout params, while attach stays false; the
    // conditional addView then does the attaching. If attachToParent is true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_pro_scanner_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProScannerDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Each break leaves id at the lookup that failed; a compile-time rule requires id to be
    // assigned before every break, which the order of the statements ensures. Example: a layout
    // without good_to_know_dialog exits here with id set to R.id.good_to_know_dialog.
    missingId: {
      id = R.id.barcodeScannerCardView;
      CardView barcodeScannerCardView = ViewBindings.findChildViewById(rootView, id);
      if (barcodeScannerCardView == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.good_to_know_dialog;
      TextView goodToKnowDialog = ViewBindings.findChildViewById(rootView, id);
      if (goodToKnowDialog == null) {
        break missingId;
      }

      // Taken from the root by cast instead of by lookup, so this step can never produce the
      // missing-view error; a non-RelativeLayout root throws ClassCastException.
      RelativeLayout rlDialog = (RelativeLayout) rootView;

      id = R.id.txt_barcode_footer;
      TextView txtBarcodeFooter = ViewBindings.findChildViewById(rootView, id);
      if (txtBarcodeFooter == null) {
        break missingId;
      }

      id = R.id.txt_barcode_title;
      TextView txtBarcodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtBarcodeTitle == null) {
        break missingId;
      }

      id = R.id.zxing_barcode_scanner;
      DecoratedBarcodeView zxingBarcodeScanner = ViewBindings.findChildViewById(rootView, id);
      if (zxingBarcodeScanner == null) {
        break missingId;
      }

      return new ActivityProScannerDialogBinding((RelativeLayout) rootView, barcodeScannerCardView,
          closeButton, goodToKnowDialog, rlDialog, txtBarcodeFooter, txtBarcodeTitle,
          zxingBarcodeScanner);
    }
    // Converts the numeric id into its package:id/name resource name so the exception message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
