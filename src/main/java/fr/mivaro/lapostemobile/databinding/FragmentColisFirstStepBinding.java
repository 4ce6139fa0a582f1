/*
 * Gives typed access to the views of the fragment_colis_first_step layout: two selector holders,
 * an expandable message block, a button, an error view, image and text views, separators, a help
 * row and an included timeline. The static inflate and bind factories give the layout id to the
 * data binding runtime, which builds the concrete subclass. That subclass's constructor passes the
 * views into the protected constructor here, which fixes them in final fields. Unlike the other
 * fields, timeline holds a nested binding, so its children are reached through that binding rather
 * than directly.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.ui.custominformation.CustomInformationsView;
import fr.mivaro.lapostemobile.ui.spinnerwithtwoholder.CustomSpinnerWithTwoHolder;

import net.cachapa.expandablelayout.ExpandableLayout;

public abstract class FragmentColisFirstStepBinding extends ViewDataBinding {
  /**
   * Every field is final and assigned once, so a binding refers to exactly one view tree.
   */
  @NonNull
  public final TextView aboutDestination;

  @NonNull
  public final CustomSpinnerWithTwoHolder arrival;

  @NonNull
  public final TextView arrivalDescription;

  @NonNull
  public final ConstraintLayout clHelpContainer;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final CustomSpinnerWithTwoHolder departure;

  @NonNull
  public final TextView description;

  /**
   * divider, firstSeparator and secondSeparator are typed as plain View, so only View methods are
   * available on them without a cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final CustomInformationsView errorMessage;

  @NonNull
  public final View firstSeparator;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView ivConsultFaq;

  @NonNull
  public final LinearLayout llConsultFaq;

  /**
   * Typed as the library's ExpandableLayout rather than a plain view, so callers can use that
   * class's own methods on it directly.
   */
  @NonNull
  public final ExpandableLayout messageArrivalBlock;

  @NonNull
  public final TextView messageArrivalTitle;

  @NonNull
  public final AppCompatButton nextStep;

  @NonNull
  public final View secondSeparator;

  @NonNull
  public final TextView sendColissimo;

  @NonNull
  public final ImageView stampIcon;

  /**
   * A nested binding for the included timeline layout, not a view; timeline.getRoot() gives its
   * container, and its own fields give its children.
   */
  @NonNull
  public final TimeLineColisBinding timeline;

  @NonNull
  public final TextView tvConsultFaq;

  @NonNull
  public final TextView tvNeedHelp;

  @NonNull
  public final TextView yourColis;

  /**
   * Parameters follow alphabetical field order, and the subclass supplies each one from its mapped
   * view array by index; _localFieldCount is 0 there, since no observable fields are tracked.
   */
  protected FragmentColisFirstStepBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView aboutDestination, CustomSpinnerWithTwoHolder arrival,
      TextView arrivalDescription, ConstraintLayout clHelpContainer, ConstraintLayout container,
      CustomSpinnerWithTwoHolder departure, TextView description, View divider,
      CustomInformationsView errorMessage, View firstSeparator, ImageView icon, ImageView ivConsultFaq,
      LinearLayout llConsultFaq, ExpandableLayout messageArrivalBlock,
      TextView messageArrivalTitle, AppCompatButton nextStep, View secondSeparator,
      TextView sendColissimo, ImageView stampIcon, TimeLineColisBinding timeline,
      TextView tvConsultFaq, TextView tvNeedHelp, TextView yourColis) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aboutDestination = aboutDestination;
    this.arrival = arrival;
    this.arrivalDescription = arrivalDescription;
    this.clHelpContainer = clHelpContainer;
    this.container = container;
    this.departure = departure;
    this.description = description;
    this.divider = divider;
    this.errorMessage = errorMessage;
    this.firstSeparator = firstSeparator;
    this.icon = icon;
    this.ivConsultFaq = ivConsultFaq;
    this.llConsultFaq = llConsultFaq;
    this.messageArrivalBlock = messageArrivalBlock;
    this.messageArrivalTitle = messageArrivalTitle;
    this.nextStep = nextStep;
    this.secondSeparator = secondSeparator;
    this.sendColissimo = sendColissimo;
    this.stampIcon = stampIcon;
    this.timeline = timeline;
    this.tvConsultFaq = tvConsultFaq;
    this.tvNeedHelp = tvNeedHelp;
    this.yourColis = yourColis;
  }

  /**
   * Uses the default component; when attachToRoot is true the tree is added to root, and when
   * false root only lends layout parameters.
   */
  @NonNull
  public static FragmentColisFirstStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates the layout with the given binding component, passed as Object.
   */
  @Deprecated
  @NonNull
  public static FragmentColisFirstStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_colis_first_step through DataBindingUtil and returns the
    // binding the runtime builds for it.
    return ViewDataBinding.<FragmentColisFirstStepBinding>inflateInternal(inflater, R.layout.fragment_colis_first_step, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the result is detached and its root has no container layout
   * parameters yet.
   */
  @NonNull
  public static FragmentColisFirstStepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates the layout without a parent, with the given binding component passed as Object.
   */
  @Deprecated
  @NonNull
  public static FragmentColisFirstStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false gives a detached tree that the caller must add to a
    // hierarchy itself.
    return ViewDataBinding.<FragmentColisFirstStepBinding>inflateInternal(inflater, R.layout.fragment_colis_first_step, null, false, component);
  }

  /**
   * Binds a tree already inflated from this layout instead of inflating a new one, using the
   * default component.
   */
  public static FragmentColisFirstStepBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds an existing view with the given binding component, passed as Object.
   */
  @Deprecated
  public static FragmentColisFirstStepBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The runtime matches the root view's layout tag against this layout id and throws if the view
    // came from a different layout.
    return (FragmentColisFirstStepBinding)bind(component, view, R.layout.fragment_colis_first_step);
  }
}
