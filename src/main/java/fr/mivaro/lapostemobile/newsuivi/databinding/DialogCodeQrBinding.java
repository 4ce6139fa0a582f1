/*
 * Holds typed references to the views of the dialog_code_qr layout, whose root is a
 * ConstraintLayout. Inflation goes through bind, which looks up the ten required children by ID in
 * alphabetical order of their field names and passes them to the private constructor. bind can
 * also be given a tree inflated elsewhere. Fields are final and set once, and a missing child ends
 * binding with a NullPointerException naming the first absent ID rather than yielding a partial
 * binding.
 */
package fr.mivaro.lapostemobile.newsuivi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.mivaro.lapostemobile.newsuivi.R;

public final class DialogCodeQrBinding implements ViewBinding {
  /**
   * Top-level view returned by getRoot. Unlike the public fields, it is not looked up but taken
   * from the view passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView colis;

  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final CardView peekDialog;

  @NonNull
  public final ImageView qrCodeImage;

  @NonNull
  public final TextView qrCodeText;

  @NonNull
  public final RelativeLayout shareBtn;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView title;

  /**
   * Private so that instances come only from bind, after every view has been found.
   */
  private DialogCodeQrBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeButton,
      @NonNull ImageView colis, @NonNull ConstraintLayout header, @NonNull ImageView icon,
      @NonNull CardView peekDialog, @NonNull ImageView qrCodeImage, @NonNull TextView qrCodeText,
      @NonNull RelativeLayout shareBtn, @NonNull TextView text, @NonNull TextView title) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.colis = colis;
    this.header = header;
    this.icon = icon;
    this.peekDialog = peekDialog;
    this.qrCodeImage = qrCodeImage;
    this.qrCodeText = qrCodeText;
    this.shareBtn = shareBtn;
    this.text = text;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the layout parameters of the layout's root are
   * not resolved against a container.
   */
  @NonNull
  public static DialogCodeQrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCodeQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. parent is passed only so matching layout parameters
    // can be created, and any attachment is done by hand below, so the binding always wraps the
    // layout's own root.
    View root = inflater.inflate(R.layout.dialog_code_qr, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCodeQrBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // A failed lookup breaks out of this block to the throw, leaving id at the ID that failed. For
    // example, if header and title are both absent, header is reported because it is checked
    // first.
    missingId: {
      id = R.id.close_button;
      // findChildViewById searches among the children of rootView. A view found under this ID but
      // of another type fails with a ClassCastException when assigned, not with the missing-view
      // error.
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.colis;
      ImageView colis = ViewBindings.findChildViewById(rootView, id);
      if (colis == null) {
        break missingId;
      }

      id = R.id.header;
      ConstraintLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.peek_dialog;
      CardView peekDialog = ViewBindings.findChildViewById(rootView, id);
      if (peekDialog == null) {
        break missingId;
      }

      id = R.id.qr_code_image;
      ImageView qrCodeImage = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeImage == null) {
        break missingId;
      }

      id = R.id.qr_code_text;
      TextView qrCodeText = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeText == null) {
        break missingId;
      }

      id = R.id.share_btn;
      RelativeLayout shareBtn = ViewBindings.findChildViewById(rootView, id);
      if (shareBtn == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast only here, after all ten lookups pass, so a root that is not a
      // ConstraintLayout surfaces as a ClassCastException only when every child was found.
      return new DialogCodeQrBinding((ConstraintLayout) rootView, closeButton, colis, header, icon,
          peekDialog, qrCodeImage, qrCodeText, shareBtn, text, title);
    }
    // The resource name has the full package:type/entry form, so the message names the exact
    // missing entry in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
