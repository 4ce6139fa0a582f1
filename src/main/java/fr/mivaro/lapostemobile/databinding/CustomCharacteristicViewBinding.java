/*
 * Holds typed references to the views of the custom_characteristic_view layout, so callers need no
 * findViewById of their own. An instance comes from one of the inflate overloads or from bind. The
 * inflate overloads inflate the layout and hand its root to bind, while bind can also be called
 * directly on a tree that is already inflated. bind looks up fourteen child views by id and throws
 * on the first one that is absent. Every reference is final, so a binding stays tied to the view
 * tree it was built from.
 */
package fr.mivaro.lapostemobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.mivaro.lapostemobile.R;

/** Binds custom_characteristic_view. Every field is non-null once bind returns. */
public final class CustomCharacteristicViewBinding implements ViewBinding {
  /**
   * The root stays private and is reached only through getRoot, which narrows the ViewBinding
   * return type to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout charact1;

  @NonNull
  public final LinearLayout charact2;

  @NonNull
  public final LinearLayout charact3;

  @NonNull
  public final ImageView ivMainCharacteristic;

  @NonNull
  public final ImageView ivMainCharacteristic2;

  @NonNull
  public final ImageView ivMainCharacteristic3;

  @NonNull
  public final TextView tvMainCharacteristicLabel;

  @NonNull
  public final TextView tvMainCharacteristicLabel2;

  @NonNull
  public final TextView tvMainCharacteristicLabel3;

  @NonNull
  public final TextView tvMainCharacteristicTitle;

  @NonNull
  public final TextView tvMainCharacteristicTitle2;

  @NonNull
  public final TextView tvMainCharacteristicTitle3;

  /**
   * Both divider fields are typed only as View, so callers can change their visibility or layout
   * but get no subclass methods.
   */
  @NonNull
  public final View vDiviverEnd2;

  @NonNull
  public final View vDiviverStart2;

  /**
   * Private, so instances come only from bind, which passes the views in this exact order. A new
   * view needs a parameter, a field and a lookup in bind kept in step.
   */
  private CustomCharacteristicViewBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout charact1, @NonNull LinearLayout charact2, @NonNull LinearLayout charact3, @NonNull ImageView ivMainCharacteristic, @NonNull ImageView ivMainCharacteristic2, @NonNull ImageView ivMainCharacteristic3, @NonNull TextView tvMainCharacteristicLabel, @NonNull TextView tvMainCharacteristicLabel2, @NonNull TextView tvMainCharacteristicLabel3, @NonNull TextView tvMainCharacteristicTitle, @NonNull TextView tvMainCharacteristicTitle2, @NonNull TextView tvMainCharacteristicTitle3, @NonNull View vDiviverEnd2, @NonNull View vDiviverStart2) {
    this.rootView = rootView;
    this.charact1 = charact1;
    this.charact2 = charact2;
    this.charact3 = charact3;
    this.ivMainCharacteristic = ivMainCharacteristic;
    this.ivMainCharacteristic2 = ivMainCharacteristic2;
    this.ivMainCharacteristic3 = ivMainCharacteristic3;
    this.tvMainCharacteristicLabel = tvMainCharacteristicLabel;
    this.tvMainCharacteristicLabel2 = tvMainCharacteristicLabel2;
    this.tvMainCharacteristicLabel3 = tvMainCharacteristicLabel3;
    this.tvMainCharacteristicTitle = tvMainCharacteristicTitle;
    this.tvMainCharacteristicTitle2 = tvMainCharacteristicTitle2;
    this.tvMainCharacteristicTitle3 = tvMainCharacteristicTitle3;
    this.vDiviverEnd2 = vDiviverEnd2;
    this.vDiviverStart2 = vDiviverStart2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout attributes are dropped until the view is added
   * to a container.
   */
  @NonNull
  public static CustomCharacteristicViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent but never lets the inflater attach, so the root gets layout params
   * built by parent while attaching stays a separate step. With attachToParent true, parent must
   * be non-null because addView is called on it.
   */
  @NonNull
  public static CustomCharacteristicViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_characteristic_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each child in a fixed order inside the labeled block missingId. A null result breaks
   * out with id still holding the id just tried, so the exception names the first missing view.
   * For example, if charact1 and charact2 are found but charact3 is not, the break happens with id
   * = R.id.charact3 and the message ends with a name of the form package:id/charact3.
   */
  @NonNull
  public static CustomCharacteristicViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // ViewBindings.findChildViewById searches the views below rootView, not rootView itself.
      id = R.id.charact1;
      LinearLayout charact1 = ViewBindings.findChildViewById(rootView, id);
      if (charact1 == null) {
        break missingId;
      }

      id = R.id.charact2;
      LinearLayout charact2 = ViewBindings.findChildViewById(rootView, id);
      if (charact2 == null) {
        break missingId;
      }

      id = R.id.charact3;
      LinearLayout charact3 = ViewBindings.findChildViewById(rootView, id);
      if (charact3 == null) {
        break missingId;
      }

      id = R.id.ivMainCharacteristic;
      ImageView ivMainCharacteristic = ViewBindings.findChildViewById(rootView, id);
      if (ivMainCharacteristic == null) {
        break missingId;
      }

      id = R.id.ivMainCharacteristic2;
      ImageView ivMainCharacteristic2 = ViewBindings.findChildViewById(rootView, id);
      if (ivMainCharacteristic2 == null) {
        break missingId;
      }

      id = R.id.ivMainCharacteristic3;
      ImageView ivMainCharacteristic3 = ViewBindings.findChildViewById(rootView, id);
      if (ivMainCharacteristic3 == null) {
        break missingId;
      }

      id = R.id.tvMainCharacteristicLabel;
      TextView tvMainCharacteristicLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvMainCharacteristicLabel == null) {
        break missingId;
      }

      id = R.id.tvMainCharacteristicLabel2;
      TextView tvMainCharacteristicLabel2 = ViewBindings.findChildViewById(rootView, id);
      if (tvMainCharacteristicLabel2 == null) {
        break missingId;
      }

      id = R.id.tvMainCharacteristicLabel3;
      TextView tvMainCharacteristicLabel3 = ViewBindings.findChildViewById(rootView, id);
      if (tvMainCharacteristicLabel3 == null) {
        break missingId;
      }

      id = R.id.tvMainCharacteristicTitle;
      TextView tvMainCharacteristicTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMainCharacteristicTitle == null) {
        break missingId;
      }

      id = R.id.tvMainCharacteristicTitle2;
      TextView tvMainCharacteristicTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvMainCharacteristicTitle2 == null) {
        break missingId;
      }

      id = R.id.tvMainCharacteristicTitle3;
      TextView tvMainCharacteristicTitle3 = ViewBindings.findChildViewById(rootView, id);
      if (tvMainCharacteristicTitle3 == null) {
        break missingId;
      }

      id = R.id.vDiviverEnd2;
      View vDiviverEnd2 = ViewBindings.findChildViewById(rootView, id);
      if (vDiviverEnd2 == null) {
        break missingId;
      }

      id = R.id.vDiviverStart2;
      View vDiviverStart2 = ViewBindings.findChildViewById(rootView, id);
      if (vDiviverStart2 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, for example when
      // bind is handed a view from another layout.
      return new CustomCharacteristicViewBinding((LinearLayout) rootView, charact1, charact2, charact3, ivMainCharacteristic, ivMainCharacteristic2, ivMainCharacteristic3, tvMainCharacteristicLabel, tvMainCharacteristicLabel2, tvMainCharacteristicLabel3, tvMainCharacteristicTitle, tvMainCharacteristicTitle2, tvMainCharacteristicTitle3, vDiviverEnd2, vDiviverStart2);
    }
    // Reached only through a break. getResourceName turns the int id into its package:type/name
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

