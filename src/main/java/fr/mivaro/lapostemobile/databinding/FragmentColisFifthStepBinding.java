/*
 * Gives typed, direct access to the views of the fragment_colis_fifth_step layout, so callers read
 * fields instead of searching by id. The views include an error view, a nested scroll view, a
 * selector holder, two custom text inputs, a RecyclerView, text labels, several ConstraintLayout
 * containers and a help row. The static inflate and bind factories pass the layout id to the data
 * binding runtime, which builds the concrete subclass. That subclass's constructor passes every
 * view into the protected constructor here, which stores each one in a final field.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.ui.custominformation.CustomInformationsView;
import fr.mivaro.lapostemobile.ui.edittext.CustomEditText;
import fr.mivaro.lapostemobile.ui.spinnerwithtwoholder.CustomSpinnerWithTwoHolder;

public abstract class FragmentColisFifthStepBinding extends ViewDataBinding {
  /**
   * Every view field is final and set once in the constructor, so a binding refers to the same
   * view objects for its whole lifetime; a different view tree needs a new binding instance.
   */
  @NonNull
  public final ConstraintLayout blockContainerCustomes;

  @NonNull
  public final ConstraintLayout blockHeaderCustoms;

  @NonNull
  public final ConstraintLayout blockTotals;

  @NonNull
  public final ConstraintLayout btnAddAnItem;

  @NonNull
  public final ConstraintLayout btnAddToCart;

  @NonNull
  public final ConstraintLayout clHelpContainer;

  @NonNull
  public final TextView customsFormalitiesId;

  @NonNull
  public final TextView customsStepDescription;

  @NonNull
  public final CustomInformationsView errorMessage;

  @NonNull
  public final ImageView ivConsultFaq;

  @NonNull
  public final CustomSpinnerWithTwoHolder listNaturePackage;

  @NonNull
  public final LinearLayout llConsultFaq;

  @NonNull
  public final TextView moreCustomsStepDescription;

  @NonNull
  public final TextView natureYourPackageId;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final CustomEditText precision;

  @NonNull
  public final CustomEditText reasonYourReturn;

  @NonNull
  public final RecyclerView recyclerListObjet;

  @NonNull
  public final TextView titleListArticle;

  @NonNull
  public final TextView tvConsultFaq;

  @NonNull
  public final TextView tvNeedHelp;

  @NonNull
  public final TextView txtBtnAddItem;

  @NonNull
  public final TextView txtBtnAddToCart;

  @NonNull
  public final TextView valueTotal;

  @NonNull
  public final ConstraintLayout valueTotalBlock;

  @NonNull
  public final TextView valueTotalTxt;

  @NonNull
  public final TextView weightTotal;

  @NonNull
  public final ConstraintLayout weightTotalBlock;

  @NonNull
  public final TextView weightTotalTxt;

  /**
   * Views arrive in alphabetical field order, not layout order, and the subclass picks each one
   * from its mapped array by index, so adding or removing a field means changing this parameter
   * list and the matching cast in the subclass together; _localFieldCount is the number of
   * observable fields the runtime tracks, and the subclass passes 0.
   */
  protected FragmentColisFifthStepBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout blockContainerCustomes, ConstraintLayout blockHeaderCustoms,
      ConstraintLayout blockTotals, ConstraintLayout btnAddAnItem, ConstraintLayout btnAddToCart,
      ConstraintLayout clHelpContainer, TextView customsFormalitiesId,
      TextView customsStepDescription, CustomInformationsView errorMessage, ImageView ivConsultFaq,
      CustomSpinnerWithTwoHolder listNaturePackage, LinearLayout llConsultFaq,
      TextView moreCustomsStepDescription, TextView natureYourPackageId,
      NestedScrollView nestedScrollView, CustomEditText precision,
      CustomEditText reasonYourReturn, RecyclerView recyclerListObjet, TextView titleListArticle,
      TextView tvConsultFaq, TextView tvNeedHelp, TextView txtBtnAddItem, TextView txtBtnAddToCart,
      TextView valueTotal, ConstraintLayout valueTotalBlock, TextView valueTotalTxt,
      TextView weightTotal, ConstraintLayout weightTotalBlock, TextView weightTotalTxt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.blockContainerCustomes = blockContainerCustomes;
    this.blockHeaderCustoms = blockHeaderCustoms;
    this.blockTotals = blockTotals;
    this.btnAddAnItem = btnAddAnItem;
    this.btnAddToCart = btnAddToCart;
    this.clHelpContainer = clHelpContainer;
    this.customsFormalitiesId = customsFormalitiesId;
    this.customsStepDescription = customsStepDescription;
    this.errorMessage = errorMessage;
    this.ivConsultFaq = ivConsultFaq;
    this.listNaturePackage = listNaturePackage;
    this.llConsultFaq = llConsultFaq;
    this.moreCustomsStepDescription = moreCustomsStepDescription;
    this.natureYourPackageId = natureYourPackageId;
    this.nestedScrollView = nestedScrollView;
    this.precision = precision;
    this.reasonYourReturn = reasonYourReturn;
    this.recyclerListObjet = recyclerListObjet;
    this.titleListArticle = titleListArticle;
    this.tvConsultFaq = tvConsultFaq;
    this.tvNeedHelp = tvNeedHelp;
    this.txtBtnAddItem = txtBtnAddItem;
    this.txtBtnAddToCart = txtBtnAddToCart;
    this.valueTotal = valueTotal;
    this.valueTotalBlock = valueTotalBlock;
    this.valueTotalTxt = valueTotalTxt;
    this.weightTotal = weightTotal;
    this.weightTotalBlock = weightTotalBlock;
    this.weightTotalTxt = weightTotalTxt;
  }

  /**
   * Uses the default binding component held by DataBindingUtil and otherwise behaves like the
   * four-argument overload; when attachToRoot is true the inflated tree is added to root, and when
   * false root only supplies layout parameters.
   */
  @NonNull
  public static FragmentColisFifthStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates the layout with the given binding component, passed as Object.
   */
  @Deprecated
  @NonNull
  public static FragmentColisFifthStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_colis_fifth_step through DataBindingUtil and
    // returns the binding the runtime creates for that layout, typed as this class.
    return ViewDataBinding.<FragmentColisFifthStepBinding>inflateInternal(inflater, R.layout.fragment_colis_fifth_step, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root view gets no layout parameters from a container until the
   * caller adds it to one.
   */
  @NonNull
  public static FragmentColisFifthStepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates the layout without a parent, with the given binding component passed as Object.
   */
  @Deprecated
  @NonNull
  public static FragmentColisFifthStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false yields a detached tree; the caller must add
    // binding.getRoot() to a view hierarchy itself.
    return ViewDataBinding.<FragmentColisFifthStepBinding>inflateInternal(inflater, R.layout.fragment_colis_fifth_step, null, false, component);
  }

  /**
   * Binds a view tree that was already inflated from this layout instead of inflating a new one,
   * using the default component.
   */
  public static FragmentColisFifthStepBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds an existing view with the given binding component, passed as Object.
   */
  @Deprecated
  public static FragmentColisFifthStepBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The runtime checks the root view's layout tag against this layout id and throws if they do
    // not match, so a view from another layout fails here instead of producing a binding with the
    // wrong views.
    return (FragmentColisFifthStepBinding)bind(component, view, R.layout.fragment_colis_fifth_step);
  }
}
