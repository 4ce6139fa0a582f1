/*
 * Turns the scanner dialog layout into one object with typed fields. inflate builds the view tree
 * from the layout resource. bind looks up each required child by id and passes them all to the
 * private constructor, so a caller never holds a partly filled binding. The root RelativeLayout is
 * exposed both through getRoot and as rlDialog. Lookups run in a fixed order, and the first one
 * that fails stops the bind with an exception that names that id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import fr.mivaro.lapostemobile.ui.R;

public final class ActivityCustomScannerDialogBinding implements ViewBinding {
  /**
   * Root of the inflated tree; the same object is also stored in rlDialog.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView closeButtonVertical;

  @NonNull
  public final TextView goodToKnowDialog;

  @NonNull
  public final RelativeLayout rlDialog;

  @NonNull
  public final TextView txtBarcodeFooter;

  @NonNull
  public final TextView txtBarcodeTitle;

  /**
   * Scanner widget from the zxing barcode library; nothing here starts or pauses it, so the
   * binding only hands it to the caller.
   */
  @NonNull
  public final DecoratedBarcodeView zxingBarcodeScanner;

  private ActivityCustomScannerDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView closeButton, @NonNull ImageView closeButtonVertical,
      @NonNull TextView goodToKnowDialog, @NonNull RelativeLayout rlDialog,
      @NonNull TextView txtBarcodeFooter, @NonNull TextView txtBarcodeTitle,
      @NonNull DecoratedBarcodeView zxingBarcodeScanner) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.closeButtonVertical = closeButtonVertical;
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
  public static ActivityCustomScannerDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to resolve the root's layout attributes
    // against, and the returned tree stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomScannerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params for the
    // parent's type while the attaching is left to the explicit addView below; if attachToParent
    // is true, parent must not be null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_custom_scanner_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCustomScannerDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Labelled block: a failed lookup breaks out to the throw below with id still holding the
    // failing resource id, and a full match returns from inside the block. Example: if
    // close_button_vertical is absent, id keeps R.id.close_button_vertical and the message names
    // it.
    missingId: {
      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.close_button_vertical;
      ImageView closeButtonVertical = ViewBindings.findChildViewById(rootView, id);
      if (closeButtonVertical == null) {
        break missingId;
      }

      id = R.id.good_to_know_dialog;
      TextView goodToKnowDialog = ViewBindings.findChildViewById(rootView, id);
      if (goodToKnowDialog == null) {
        break missingId;
      }

      // rlDialog is not looked up; it is the root itself, so a root that is not a RelativeLayout
      // fails with ClassCastException rather than the missing-view message.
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

      return new ActivityCustomScannerDialogBinding((RelativeLayout) rootView, closeButton,
          closeButtonVertical, goodToKnowDialog, rlDialog, txtBarcodeFooter, txtBarcodeTitle,
          zxingBarcodeScanner);
    }
    // getResourceName returns the full package:type/entry form, so the message reads like "Missing
    // required view with ID: <package>:id/txt_barcode_title".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
