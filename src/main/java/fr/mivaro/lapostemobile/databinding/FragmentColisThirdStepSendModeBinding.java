/*
 * Wraps one inflated layout in an object with a typed, non-null field for each view, so callers
 * reach views without doing their own lookups. inflate always inflates detached, adds the result
 * to the parent only on request, and passes it to bind. bind looks up every required view by
 * resource ID in a fixed order. It either builds the binding or throws a NullPointerException
 * naming the first ID it could not find. The root view also serves as the
 * colisExpeditorAddressContainer field, and instances come only from bind because the constructor
 * is private.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.mivaro.lapostemobile.R;

public final class FragmentColisThirdStepSendModeBinding implements ViewBinding {
  /**
   * Same object as colisExpeditorAddressContainer; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View Separator;

  @NonNull
  public final ConstraintLayout blockErrorFormat;

  @NonNull
  public final ConstraintLayout clHelpContainer;

  @NonNull
  public final ConstraintLayout colisExpeditorAddressContainer;

  @NonNull
  public final ImageView iconErrorFormat;

  @NonNull
  public final ImageView ivConsultFaq;

  @NonNull
  public final LinearLayout llConsultFaq;

  @NonNull
  public final AppCompatButton nextStep;

  @NonNull
  public final RecyclerView recyclerListFormat;

  @NonNull
  public final TextView retryFormats;

  @NonNull
  public final NestedScrollView scrollColisExpeditor;

  @NonNull
  public final TextView textErrorFormat;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvConsultFaq;

  @NonNull
  public final TextView tvNeedHelp;

  /**
   * Receives views that bind has already checked for null and stores them unchanged.
   */
  private FragmentColisThirdStepSendModeBinding(@NonNull ConstraintLayout rootView,
      @NonNull View Separator, @NonNull ConstraintLayout blockErrorFormat,
      @NonNull ConstraintLayout clHelpContainer,
      @NonNull ConstraintLayout colisExpeditorAddressContainer,
      @NonNull ImageView iconErrorFormat, @NonNull ImageView ivConsultFaq,
      @NonNull LinearLayout llConsultFaq, @NonNull AppCompatButton nextStep,
      @NonNull RecyclerView recyclerListFormat, @NonNull TextView retryFormats,
      @NonNull NestedScrollView scrollColisExpeditor, @NonNull TextView textErrorFormat,
      @NonNull TextView title, @NonNull TextView tvConsultFaq, @NonNull TextView tvNeedHelp) {
    this.rootView = rootView;
    this.Separator = Separator;
    this.blockErrorFormat = blockErrorFormat;
    this.clHelpContainer = clHelpContainer;
    this.colisExpeditorAddressContainer = colisExpeditorAddressContainer;
    this.iconErrorFormat = iconErrorFormat;
    this.ivConsultFaq = ivConsultFaq;
    this.llConsultFaq = llConsultFaq;
    this.nextStep = nextStep;
    this.recyclerListFormat = recyclerListFormat;
    this.retryFormats = retryFormats;
    this.scrollColisExpeditor = scrollColisExpeditor;
    this.textErrorFormat = textErrorFormat;
    this.title = title;
    this.tvConsultFaq = tvConsultFaq;
    this.tvNeedHelp = tvNeedHelp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentColisThirdStepSendModeBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the layout_ attributes of the inflated root are not turned into layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentColisThirdStepSendModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout params for the root. attachToRoot
    // stays false so the returned View is the layout root, which bind must cast to
    // ConstraintLayout; attaching here would return the parent instead.
    View root = inflater.inflate(R.layout.fragment_colis_third_step_send_mode, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this line throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentColisThirdStepSendModeBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block to report its resource ID.
    int id;
    // id always holds the ID of the lookup in progress, so after a break it names the view that
    // was not found. When several views are missing, only the first in this order is reported.
    missingId: {
      id = R.id.Separator;
      // findChildViewById searches the views under rootView for the ID. The result type comes from
      // the variable, so a view of another type fails with ClassCastException rather than giving
      // null.
      View Separator = ViewBindings.findChildViewById(rootView, id);
      if (Separator == null) {
        break missingId;
      }

      id = R.id.blockErrorFormat;
      ConstraintLayout blockErrorFormat = ViewBindings.findChildViewById(rootView, id);
      if (blockErrorFormat == null) {
        break missingId;
      }

      id = R.id.clHelpContainer;
      ConstraintLayout clHelpContainer = ViewBindings.findChildViewById(rootView, id);
      if (clHelpContainer == null) {
        break missingId;
      }

      // No lookup is done for this field: the root itself fills it, and the cast throws
      // ClassCastException if the layout root is not a ConstraintLayout.
      ConstraintLayout colisExpeditorAddressContainer = (ConstraintLayout) rootView;

      id = R.id.icon_error_format;
      ImageView iconErrorFormat = ViewBindings.findChildViewById(rootView, id);
      if (iconErrorFormat == null) {
        break missingId;
      }

      id = R.id.ivConsultFaq;
      ImageView ivConsultFaq = ViewBindings.findChildViewById(rootView, id);
      if (ivConsultFaq == null) {
        break missingId;
      }

      id = R.id.llConsultFaq;
      LinearLayout llConsultFaq = ViewBindings.findChildViewById(rootView, id);
      if (llConsultFaq == null) {
        break missingId;
      }

      id = R.id.nextStep;
      AppCompatButton nextStep = ViewBindings.findChildViewById(rootView, id);
      if (nextStep == null) {
        break missingId;
      }

      id = R.id.recycler_list_format;
      RecyclerView recyclerListFormat = ViewBindings.findChildViewById(rootView, id);
      if (recyclerListFormat == null) {
        break missingId;
      }

      id = R.id.retryFormats;
      TextView retryFormats = ViewBindings.findChildViewById(rootView, id);
      if (retryFormats == null) {
        break missingId;
      }

      id = R.id.scrollColisExpeditor;
      NestedScrollView scrollColisExpeditor = ViewBindings.findChildViewById(rootView, id);
      if (scrollColisExpeditor == null) {
        break missingId;
      }

      id = R.id.textErrorFormat;
      TextView textErrorFormat = ViewBindings.findChildViewById(rootView, id);
      if (textErrorFormat == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tvConsultFaq;
      TextView tvConsultFaq = ViewBindings.findChildViewById(rootView, id);
      if (tvConsultFaq == null) {
        break missingId;
      }

      id = R.id.tvNeedHelp;
      TextView tvNeedHelp = ViewBindings.findChildViewById(rootView, id);
      if (tvNeedHelp == null) {
        break missingId;
      }

      // Reached only when every lookup above succeeded, so bind never returns null. rootView is
      // cast again for the private root field.
      return new FragmentColisThirdStepSendModeBinding((ConstraintLayout) rootView, Separator,
          blockErrorFormat, clHelpContainer, colisExpeditorAddressContainer, iconErrorFormat,
          ivConsultFaq, llConsultFaq, nextStep, recyclerListFormat, retryFormats,
          scrollColisExpeditor, textErrorFormat, title, tvConsultFaq, tvNeedHelp);
    }
    // getResourceName turns the int ID into its package:type/entry name. For example, a missing
    // title view is reported by a name ending in id/title rather than by a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
