/*
 * Inflates or wraps a voucher-code view with a ConstraintLayout root, and exposes its add button,
 * delete icon, edit container, text input, progress bar and label as typed fields. The inflate
 * overloads route the inflated root into bind. bind resolves the six ids one by one and constructs
 * the holder only if every one is found, so callers can use each field without null checks.
 */
package fr.mivaro.lapostemobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.mivaro.lapostemobile.R;

/**
 * Created only through bind, because the constructor is private; every field is final and
 * non-null.
 */
public final class CartVoucherViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnAddVoucherCode;

  @NonNull
  public final ImageView btnDeleteVoucherCode;

  @NonNull
  public final ConstraintLayout containerEditVoucherCode;

  @NonNull
  public final EditText etVoucherCode;

  @NonNull
  public final ProgressBar loaderVoucher;

  @NonNull
  public final TextView tvVoucher;

  private CartVoucherViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnAddVoucherCode, @NonNull ImageView btnDeleteVoucherCode,
      @NonNull ConstraintLayout containerEditVoucherCode, @NonNull EditText etVoucherCode,
      @NonNull ProgressBar loaderVoucher, @NonNull TextView tvVoucher) {
    this.rootView = rootView;
    this.btnAddVoucherCode = btnAddVoucherCode;
    this.btnDeleteVoucherCode = btnDeleteVoucherCode;
    this.containerEditVoucherCode = containerEditVoucherCode;
    this.etVoucherCode = etVoucherCode;
    this.loaderVoucher = loaderVoucher;
    this.tvVoucher = tvVoucher;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CartVoucherViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the view comes back unattached and the caller adds getRoot wherever
    // it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CartVoucherViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so that the inflater returns this view's root, not the parent.
    // The manual addView covers the attach case.
    View root = inflater.inflate(R.layout.cart_voucher_view, parent, false);
    // A true flag with a null parent leads to addView on null and a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CartVoucherViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so the break that follows a null result leaves it naming that
    // view. For example, if etVoucherCode is missing, the three views before it are found, the
    // fourth check breaks, and the exception names etVoucherCode.
    missingId: {
      id = R.id.btnAddVoucherCode;
      TextView btnAddVoucherCode = ViewBindings.findChildViewById(rootView, id);
      if (btnAddVoucherCode == null) {
        break missingId;
      }

      id = R.id.btnDeleteVoucherCode;
      ImageView btnDeleteVoucherCode = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteVoucherCode == null) {
        break missingId;
      }

      id = R.id.containerEditVoucherCode;
      ConstraintLayout containerEditVoucherCode = ViewBindings.findChildViewById(rootView, id);
      if (containerEditVoucherCode == null) {
        break missingId;
      }

      id = R.id.etVoucherCode;
      EditText etVoucherCode = ViewBindings.findChildViewById(rootView, id);
      if (etVoucherCode == null) {
        break missingId;
      }

      id = R.id.loaderVoucher;
      ProgressBar loaderVoucher = ViewBindings.findChildViewById(rootView, id);
      if (loaderVoucher == null) {
        break missingId;
      }

      id = R.id.tvVoucher;
      TextView tvVoucher = ViewBindings.findChildViewById(rootView, id);
      if (tvVoucher == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException at this cast, after all
      // six lookups have already succeeded.
      return new CartVoucherViewBinding((ConstraintLayout) rootView, btnAddVoucherCode,
          btnDeleteVoucherCode, containerEditVoucherCode, etVoucherCode, loaderVoucher, tvVoucher);
    }
    // The failing id is turned into its resource name, such as package:id/etVoucherCode, so the
    // message can name the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
