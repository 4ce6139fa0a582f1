/*
 * Declares the typed view fields of the data-binding class for the fragment_colis_second_step
 * layout, along with the static factories that produce it. Every inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout's id. The
 * non-deprecated overloads pass DataBindingUtil.getDefaultComponent() as the binding component.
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
import androidx.recyclerview.widget.RecyclerView;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.ui.edittext.CustomTextInputEditText;
import fr.mivaro.lapostemobile.ui.radiogroup.CustomRadioGroup;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * Abstract, with a protected constructor, so callers obtain instances through the static factories
 * below. The factories return the bound object typed as this class.
 */
public abstract class FragmentColisSecondStepBinding extends ViewDataBinding {
  /**
   * The capitalised name is kept as written, so callers refer to it as binding.Separator.
   */
  @NonNull
  public final View Separator;

  @NonNull
  public final ConstraintLayout blockErrorFormat;

  @NonNull
  public final ConstraintLayout blockFormat;

  @NonNull
  public final ConstraintLayout blockWeight;

  @NonNull
  public final ConstraintLayout calculateContainer;

  @NonNull
  public final ConstraintLayout clHelpContainer;

  @NonNull
  public final TextView description;

  @NonNull
  public final CustomTextInputEditText editWeight;

  @NonNull
  public final TextView format;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView iconErrorFormat;

  @NonNull
  public final ImageView ivConsultFaq;

  @NonNull
  public final CustomRadioGroup kiloGramme;

  @NonNull
  public final LinearLayout llConsultFaq;

  @NonNull
  public final ExpandableLayout messageAlertWeight;

  @NonNull
  public final AppCompatButton nextStep;

  @NonNull
  public final RecyclerView recyclerListFormat;

  @NonNull
  public final TextView retryFormats;

  @NonNull
  public final TextView textErrorFormat;

  @NonNull
  public final TextView tvConsultFaq;

  @NonNull
  public final TextView tvNeedHelp;

  @NonNull
  public final TextView txtDescription;

  @NonNull
  public final TextView txtDescriptionFormat;

  @NonNull
  public final TextView txtWeight;

  @NonNull
  public final TextView unit;

  @NonNull
  public final TextView weight;

  /**
   * _bindingComponent, _root and _localFieldCount are passed unchanged to the ViewDataBinding
   * constructor, which must run before the fields are set. The view arguments are stored as given,
   * with no null checks in this class.
   */
  protected FragmentColisSecondStepBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View Separator, ConstraintLayout blockErrorFormat, ConstraintLayout blockFormat,
      ConstraintLayout blockWeight, ConstraintLayout calculateContainer,
      ConstraintLayout clHelpContainer, TextView description, CustomTextInputEditText editWeight,
      TextView format, ImageView icon, ImageView iconErrorFormat, ImageView ivConsultFaq,
      CustomRadioGroup kiloGramme, LinearLayout llConsultFaq, ExpandableLayout messageAlertWeight,
      AppCompatButton nextStep, RecyclerView recyclerListFormat, TextView retryFormats,
      TextView textErrorFormat, TextView tvConsultFaq, TextView tvNeedHelp,
      TextView txtDescription, TextView txtDescriptionFormat, TextView txtWeight, TextView unit,
      TextView weight) {
    super(_bindingComponent, _root, _localFieldCount);
    this.Separator = Separator;
    this.blockErrorFormat = blockErrorFormat;
    this.blockFormat = blockFormat;
    this.blockWeight = blockWeight;
    this.calculateContainer = calculateContainer;
    this.clHelpContainer = clHelpContainer;
    this.description = description;
    this.editWeight = editWeight;
    this.format = format;
    this.icon = icon;
    this.iconErrorFormat = iconErrorFormat;
    this.ivConsultFaq = ivConsultFaq;
    this.kiloGramme = kiloGramme;
    this.llConsultFaq = llConsultFaq;
    this.messageAlertWeight = messageAlertWeight;
    this.nextStep = nextStep;
    this.recyclerListFormat = recyclerListFormat;
    this.retryFormats = retryFormats;
    this.textErrorFormat = textErrorFormat;
    this.tvConsultFaq = tvConsultFaq;
    this.tvNeedHelp = tvNeedHelp;
    this.txtDescription = txtDescription;
    this.txtDescriptionFormat = txtDescriptionFormat;
    this.txtWeight = txtWeight;
    this.unit = unit;
    this.weight = weight;
  }

  @NonNull
  public static FragmentColisSecondStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is whatever was last set through DataBindingUtil.setDefaultComponent,
    // and it may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentColisSecondStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout by id under root, attaches it only when attachToRoot is
    // true, and binds the result. The explicit type argument fixes the return type, so no cast is
    // needed here.
    return ViewDataBinding.<FragmentColisSecondStepBinding>inflateInternal(inflater, R.layout.fragment_colis_second_step, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentColisSecondStepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentColisSecondStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and no attachment, the returned tree has no parent and no layout params
    // taken from a parent until the caller adds it somewhere.
    return ViewDataBinding.<FragmentColisSecondStepBinding>inflateInternal(inflater, R.layout.fragment_colis_second_step, null, false, component);
  }

  @NonNull
  public static FragmentColisSecondStepBinding bind(@NonNull View view) {
    // For a view already inflated from fragment_colis_second_step, for example by a plain
    // LayoutInflater, rather than created through the inflate factories.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentColisSecondStepBinding bind(@NonNull View view, @Nullable Object component) {
    // The inherited bind returns a general ViewDataBinding for this layout id. The cast narrows it
    // and fails with a ClassCastException if the result is a binding of a different type.
    return (FragmentColisSecondStepBinding)bind(component, view, R.layout.fragment_colis_second_step);
  }
}
