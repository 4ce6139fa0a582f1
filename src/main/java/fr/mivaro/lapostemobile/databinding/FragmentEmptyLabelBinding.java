/*
 * Holds typed references to the views of one fragment layout, including a nested binding for an
 * included header. inflate builds the view tree detached, attaches it to the parent only when
 * asked, and delegates to bind. bind resolves each view by resource ID in a fixed order and throws
 * a NullPointerException carrying the resource name of the first view it cannot find. The root
 * also fills productsContainer, and the header field holds the included view wrapped in its own
 * binding.
 */
package fr.mivaro.lapostemobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.features.custom.CustomHelpContactView;
import fr.mivaro.lapostemobile.ui.custominformation.CustomInformationsView;

/**
 * Three ConstraintLayout fields are filled: container by lookup, productsContainer by the root
 * itself, and the private rootView by the root as well.
 */
public final class FragmentEmptyLabelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnCommand;

  @NonNull
  public final CustomHelpContactView btnHelp;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final CustomInformationsView errorView;

  /**
   * A binding for the included header rather than a View; the header's own views are reached
   * through this object.
   */
  @NonNull
  public final CustomHeaderLabelBinding header;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ConstraintLayout productsContainer;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView txtLabelTitle;

  private FragmentEmptyLabelBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnCommand, @NonNull CustomHelpContactView btnHelp,
      @NonNull ConstraintLayout container, @NonNull CustomInformationsView errorView,
      @NonNull CustomHeaderLabelBinding header, @NonNull ImageView imageView3,
      @NonNull ConstraintLayout productsContainer, @NonNull TextView textView4,
      @NonNull TextView txtLabelTitle) {
    this.rootView = rootView;
    this.btnCommand = btnCommand;
    this.btnHelp = btnHelp;
    this.container = container;
    this.errorView = errorView;
    this.header = header;
    this.imageView3 = imageView3;
    this.productsContainer = productsContainer;
    this.textView4 = textView4;
    this.txtLabelTitle = txtLabelTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmptyLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmptyLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned View as the layout root, which bind
    // casts to ConstraintLayout. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.fragment_empty_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmptyLabelBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block to report its resource ID.
    int id;
    // After a break, id is the ID of the lookup that failed, so the report names the first missing
    // view in this sequence.
    missingId: {
      id = R.id.btn_command;
      TextView btnCommand = ViewBindings.findChildViewById(rootView, id);
      if (btnCommand == null) {
        break missingId;
      }

      id = R.id.btnHelp;
      CustomHelpContactView btnHelp = ViewBindings.findChildViewById(rootView, id);
      if (btnHelp == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.errorView;
      CustomInformationsView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.header;
      // The include is first found as a plain View. Only after the null check is it passed to
      // CustomHeaderLabelBinding.bind.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // An exception thrown by the nested bind propagates from here unchanged, before the
      // remaining lookups run.
      CustomHeaderLabelBinding binding_header = CustomHeaderLabelBinding.bind(header);

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      // The root itself fills productsContainer, so a root that is not a ConstraintLayout throws
      // ClassCastException.
      ConstraintLayout productsContainer = (ConstraintLayout) rootView;

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.txt_label_title;
      TextView txtLabelTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtLabelTitle == null) {
        break missingId;
      }

      // binding_header goes into the header slot, and rootView and productsContainer are the same
      // object.
      return new FragmentEmptyLabelBinding((ConstraintLayout) rootView, btnCommand, btnHelp,
          container, errorView, binding_header, imageView3, productsContainer, textView4,
          txtLabelTitle);
    }
    // The message holds the full resource name for id rather than its int value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
