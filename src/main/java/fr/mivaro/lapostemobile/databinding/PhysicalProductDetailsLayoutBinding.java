/*
 * Binds the physical_product_details_layout resource, whose LinearLayout root holds a
 * characteristics view, a product image, the RelativeLayout around that image, and a title. The
 * entry points are inflate and bind. bind looks up all four children by ID and hands them to the
 * private constructor, so no field can be left unset. getRoot returns the LinearLayout root, which
 * is not exposed through any public field.
 */
package fr.mivaro.lapostemobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.features.custom.CustomCharacteristicView;

public final class PhysicalProductDetailsLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomCharacteristicView clCharacteristicsPhysicalProduct;

  @NonNull
  public final ImageView ivPhysicalProduct;

  @NonNull
  public final RelativeLayout rlBlockImagePhysicalProduct;

  @NonNull
  public final TextView tvTitlePhyisicalProduct;

  private PhysicalProductDetailsLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull CustomCharacteristicView clCharacteristicsPhysicalProduct,
      @NonNull ImageView ivPhysicalProduct, @NonNull RelativeLayout rlBlockImagePhysicalProduct,
      @NonNull TextView tvTitlePhyisicalProduct) {
    this.rootView = rootView;
    this.clCharacteristicsPhysicalProduct = clCharacteristicsPhysicalProduct;
    this.ivPhysicalProduct = ivPhysicalProduct;
    this.rlBlockImagePhysicalProduct = rlBlockImagePhysicalProduct;
    this.tvTitlePhyisicalProduct = tvTitlePhyisicalProduct;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhysicalProductDetailsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhysicalProductDetailsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets attachToRoot false every time, so the returned root is the inflated view
    // and not the parent. attachToParent true with a null parent throws a NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.physical_product_details_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhysicalProductDetailsLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The four lookups stop at the first null. The id variable tells the error path below which ID
    // failed, e.g. R.id.rlBlockImagePhysicalProduct if only that view is missing.
    missingId: {
      id = R.id.clCharacteristicsPhysicalProduct;
      // The assignment casts to CustomCharacteristicView, so a view with this ID of another class
      // throws ClassCastException rather than the missing-view error.
      CustomCharacteristicView clCharacteristicsPhysicalProduct = ViewBindings.findChildViewById(rootView, id);
      if (clCharacteristicsPhysicalProduct == null) {
        break missingId;
      }

      id = R.id.ivPhysicalProduct;
      ImageView ivPhysicalProduct = ViewBindings.findChildViewById(rootView, id);
      if (ivPhysicalProduct == null) {
        break missingId;
      }

      id = R.id.rlBlockImagePhysicalProduct;
      RelativeLayout rlBlockImagePhysicalProduct = ViewBindings.findChildViewById(rootView, id);
      if (rlBlockImagePhysicalProduct == null) {
        break missingId;
      }

      id = R.id.tvTitlePhyisicalProduct;
      TextView tvTitlePhyisicalProduct = ViewBindings.findChildViewById(rootView, id);
      if (tvTitlePhyisicalProduct == null) {
        break missingId;
      }

      // The root cast to LinearLayout happens only after every child is found, so a wrong root
      // type shows up as ClassCastException at this point.
      return new PhysicalProductDetailsLayoutBinding((LinearLayout) rootView,
          clCharacteristicsPhysicalProduct, ivPhysicalProduct, rlBlockImagePhysicalProduct,
          tvTitlePhyisicalProduct);
    }
    // id is resolved to its package:type/name form so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
