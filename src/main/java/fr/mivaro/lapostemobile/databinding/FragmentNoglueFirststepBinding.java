/*
 * Binds the views of the fragment_noglue_firststep layout, whose root is a NestedScrollView, to
 * typed final fields. inflate produces the view tree and passes its root to bind. bind resolves 20
 * required children by id in a fixed order and wraps the timeline include in its own binding. It
 * either returns a complete instance or throws, naming the first id it could not find. Nothing
 * changes after construction, so one instance maps one inflated tree.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.mivaro.lapostemobile.R;

public final class FragmentNoglueFirststepBinding implements ViewBinding {
  /**
   * bind casts its argument to NestedScrollView, so this must be the layout's top element; any
   * other root type fails with ClassCastException in bind.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ConstraintLayout blockPrice;

  @NonNull
  public final AppCompatButton btnBuyStemp;

  /**
   * The field for id btn_buy_stemp_2 is btnBuyStemp2: field names drop underscores and capitalize
   * the next letter, so search the layout by id, not by field name.
   */
  @NonNull
  public final AppCompatButton btnBuyStemp2;

  @NonNull
  public final ConstraintLayout clHeaderNoGlueFirstStep;

  @NonNull
  public final ConstraintLayout clHelpContainer;

  @NonNull
  public final ImageView closeNoglue;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView description;

  /**
   * Typed as plain View, so whatever element carries the divider id is accepted without a narrower
   * cast; the same goes for divider2 and vSeparatorHelp.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final View divider2;

  @NonNull
  public final TextView fromTxt;

  @NonNull
  public final ImageView ivConsultFaq;

  @NonNull
  public final LinearLayout llConsultFaq;

  @NonNull
  public final TextView secondTitleNoglue;

  @NonNull
  public final ImageView stampIcon;

  @NonNull
  public final TextView subdescription;

  /**
   * Holds a binding for an included layout, not a View; timeline.getRoot() gives the view found
   * under the timeline id.
   */
  @NonNull
  public final TimeLineNoglueBinding timeline;

  @NonNull
  public final TextView tvConsultFaq;

  @NonNull
  public final TextView tvNeedHelp;

  @NonNull
  public final View vSeparatorHelp;

  private FragmentNoglueFirststepBinding(@NonNull NestedScrollView rootView,
      @NonNull ConstraintLayout blockPrice, @NonNull AppCompatButton btnBuyStemp,
      @NonNull AppCompatButton btnBuyStemp2, @NonNull ConstraintLayout clHeaderNoGlueFirstStep,
      @NonNull ConstraintLayout clHelpContainer, @NonNull ImageView closeNoglue,
      @NonNull ConstraintLayout container, @NonNull TextView description, @NonNull View divider,
      @NonNull View divider2, @NonNull TextView fromTxt, @NonNull ImageView ivConsultFaq,
      @NonNull LinearLayout llConsultFaq, @NonNull TextView secondTitleNoglue,
      @NonNull ImageView stampIcon, @NonNull TextView subdescription,
      @NonNull TimeLineNoglueBinding timeline, @NonNull TextView tvConsultFaq,
      @NonNull TextView tvNeedHelp, @NonNull View vSeparatorHelp) {
    this.rootView = rootView;
    this.blockPrice = blockPrice;
    this.btnBuyStemp = btnBuyStemp;
    this.btnBuyStemp2 = btnBuyStemp2;
    this.clHeaderNoGlueFirstStep = clHeaderNoGlueFirstStep;
    this.clHelpContainer = clHelpContainer;
    this.closeNoglue = closeNoglue;
    this.container = container;
    this.description = description;
    this.divider = divider;
    this.divider2 = divider2;
    this.fromTxt = fromTxt;
    this.ivConsultFaq = ivConsultFaq;
    this.llConsultFaq = llConsultFaq;
    this.secondTitleNoglue = secondTitleNoglue;
    this.stampIcon = stampIcon;
    this.subdescription = subdescription;
    this.timeline = timeline;
    this.tvConsultFaq = tvConsultFaq;
    this.tvNeedHelp = tvNeedHelp;
    this.vSeparatorHelp = vSeparatorHelp;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNoglueFirststepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNoglueFirststepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root itself; with true it would
    // return parent instead, which bind could not cast to NestedScrollView.
    View root = inflater.inflate(R.layout.fragment_noglue_firststep, parent, false);
    // Attaching here requires a non-null parent; a null parent with true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNoglueFirststepBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id set, for the error below.
    int id;
    // Lookups run in this order, and the first absent id ends the search: if close_noglue and
    // fromTxt are both missing, only close_noglue is reported, because it is checked sixth and
    // fromTxt eleventh.
    missingId: {
      id = R.id.block_price;
      // The lookup's result is cast to the declared local type on assignment, so a view of the
      // wrong class under this id throws ClassCastException here, not the message at the end.
      ConstraintLayout blockPrice = ViewBindings.findChildViewById(rootView, id);
      if (blockPrice == null) {
        break missingId;
      }

      id = R.id.btn_buy_stemp;
      AppCompatButton btnBuyStemp = ViewBindings.findChildViewById(rootView, id);
      if (btnBuyStemp == null) {
        break missingId;
      }

      id = R.id.btn_buy_stemp_2;
      AppCompatButton btnBuyStemp2 = ViewBindings.findChildViewById(rootView, id);
      if (btnBuyStemp2 == null) {
        break missingId;
      }

      id = R.id.clHeaderNoGlueFirstStep;
      ConstraintLayout clHeaderNoGlueFirstStep = ViewBindings.findChildViewById(rootView, id);
      if (clHeaderNoGlueFirstStep == null) {
        break missingId;
      }

      id = R.id.clHelpContainer;
      ConstraintLayout clHelpContainer = ViewBindings.findChildViewById(rootView, id);
      if (clHelpContainer == null) {
        break missingId;
      }

      id = R.id.close_noglue;
      ImageView closeNoglue = ViewBindings.findChildViewById(rootView, id);
      if (closeNoglue == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.fromTxt;
      TextView fromTxt = ViewBindings.findChildViewById(rootView, id);
      if (fromTxt == null) {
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

      id = R.id.second_title_noglue;
      TextView secondTitleNoglue = ViewBindings.findChildViewById(rootView, id);
      if (secondTitleNoglue == null) {
        break missingId;
      }

      id = R.id.stamp_icon;
      ImageView stampIcon = ViewBindings.findChildViewById(rootView, id);
      if (stampIcon == null) {
        break missingId;
      }

      id = R.id.subdescription;
      TextView subdescription = ViewBindings.findChildViewById(rootView, id);
      if (subdescription == null) {
        break missingId;
      }

      id = R.id.timeline;
      View timeline = ViewBindings.findChildViewById(rootView, id);
      if (timeline == null) {
        break missingId;
      }
      // Wrapping happens before tvConsultFaq, tvNeedHelp and vSeparatorHelp are looked up, so any
      // exception from TimeLineNoglueBinding.bind surfaces ahead of a missing id among those
      // three.
      TimeLineNoglueBinding binding_timeline = TimeLineNoglueBinding.bind(timeline);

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

      id = R.id.vSeparatorHelp;
      View vSeparatorHelp = ViewBindings.findChildViewById(rootView, id);
      if (vSeparatorHelp == null) {
        break missingId;
      }

      // Arguments must follow the constructor order exactly. Several share a type
      // (ConstraintLayout, TextView, View), so swapping two would still compile and mis-wire the
      // fields without any error.
      return new FragmentNoglueFirststepBinding((NestedScrollView) rootView, blockPrice,
          btnBuyStemp, btnBuyStemp2, clHeaderNoGlueFirstStep, clHelpContainer, closeNoglue,
          container, description, divider, divider2, fromTxt, ivConsultFaq, llConsultFaq,
          secondTitleNoglue, stampIcon, subdescription, binding_timeline, tvConsultFaq, tvNeedHelp,
          vSeparatorHelp);
    }
    // getResourceName converts the numeric id into a readable resource name so the message
    // identifies the element; an id unknown to the resources would throw
    // Resources.NotFoundException here instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Either a fully populated binding is returned or this exception propagates, so callers never
    // see an instance with null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
