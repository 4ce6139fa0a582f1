/*
 * Binds the view tree of R.layout.activity_suivi_filter_1 to typed, final references so callers
 * can reach each child view without their own findViewById calls or casts. Either inflate method
 * builds the view tree and passes its root to bind. bind looks up every required id below that
 * root in a fixed order and builds the object only if all of them are found. If one is missing,
 * bind throws an exception naming the first missing id, so a half-filled binding is never
 * returned. The root must be a ConstraintLayout, and it is exposed both through getRoot and
 * through filterRootLayout.
 */
package fr.mivaro.lapostemobile.newsuivi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.mivaro.lapostemobile.newsuivi.R;
import fr.mivaro.lapostemobile.newsuivi.ui.customs.CustomTagView;

/**
 * Holds 58 public view fields plus the private root, all set once in the private constructor, so
 * an instance never changes after bind returns it.
 */
public final class ActivitySuiviFilter1Binding implements ViewBinding {
  /**
   * Same object as filterRootLayout, because bind passes the one rootView to both constructor
   * parameters.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field is non-null once bind returns, because bind throws before calling the
   * constructor if any lookup comes back null.
   */
  @NonNull
  public final Button buttonDateEnd;

  @NonNull
  public final Button buttonDateStart;

  @NonNull
  public final ConstraintLayout buttonFilter;

  @NonNull
  public final ConstraintLayout buttonFilterFixe;

  @NonNull
  public final ImageView buttonReturn;

  @NonNull
  public final ImageView checkBoxChrono;

  @NonNull
  public final ImageView checkBoxColi;

  @NonNull
  public final ImageView checkBoxCourr;

  @NonNull
  public final ImageView checkBoxDest;

  @NonNull
  public final ImageView checkBoxEncoursDePrep;

  @NonNull
  public final ImageView checkBoxExp;

  @NonNull
  public final ImageView checkBoxLivre;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ConstraintLayout constraintLayoutDate;

  @NonNull
  public final ConstraintLayout constraintLayoutExpDest;

  @NonNull
  public final ConstraintLayout constraintLayoutLibelle;

  @NonNull
  public final ConstraintLayout constraintLayoutStatut;

  @NonNull
  public final ConstraintLayout constraintLayoutTypeObject;

  @NonNull
  public final ConstraintLayout containerBlockReturn;

  @NonNull
  public final ConstraintLayout containerHeader;

  @NonNull
  public final ConstraintLayout containerNoResult;

  @NonNull
  public final ConstraintLayout deleteFiltersContainer;

  @NonNull
  public final EditText editTextLibelle;

  /**
   * Not found by id like the other fields: it is rootView itself cast to ConstraintLayout, so it
   * and getRoot() refer to the same view.
   */
  @NonNull
  public final ConstraintLayout filterRootLayout;

  @NonNull
  public final ProgressBar filterSpinner;

  @NonNull
  public final ImageView imageColissimo;

  @NonNull
  public final ImageView imageViewChrono;

  @NonNull
  public final ImageView imageViewCourrier;

  @NonNull
  public final ImageView imageViewNoResult;

  @NonNull
  public final TextView labelReturn;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final LinearLayout linearLayout4;

  @NonNull
  public final LinearLayout linearLayout5;

  /**
   * Typed as ConstraintLayout, so only ConstraintLayout and View methods are reachable through
   * this field, whatever its name suggests.
   */
  @NonNull
  public final ConstraintLayout radioGroup;

  @NonNull
  public final ImageView supprAllFiltr;

  /**
   * Uses the project's CustomTagView type, so the view carrying this id in the layout must be that
   * class or a subclass, or bind fails with a ClassCastException.
   */
  @NonNull
  public final CustomTagView tagLayout;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView13;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView textViewDate;

  @NonNull
  public final TextView textViewExp;

  @NonNull
  public final TextView textViewFiltreSelect;

  @NonNull
  public final TextView textViewNoResult;

  @NonNull
  public final TextView txtApplyFilter;

  @NonNull
  public final TextView txtViewDest;

  @NonNull
  public final TextView txtViewEcdl;

  @NonNull
  public final TextView txtViewExpDest;

  @NonNull
  public final TextView txtViewLibelle;

  @NonNull
  public final TextView txtViewLivre;

  @NonNull
  public final TextView txtViewNbrFiltre;

  @NonNull
  public final TextView txtViewNbrFiltreFixe;

  @NonNull
  public final TextView txtViewStatut;

  @NonNull
  public final TextView txtViewTypeObjet;

  /**
   * Private, so bind is the only way to get an instance. It only stores references and checks
   * nothing, relying on bind to pass non-null views in the right order.
   */
  private ActivitySuiviFilter1Binding(@NonNull ConstraintLayout rootView, @NonNull Button buttonDateEnd,
      @NonNull Button buttonDateStart, @NonNull ConstraintLayout buttonFilter,
      @NonNull ConstraintLayout buttonFilterFixe, @NonNull ImageView buttonReturn,
      @NonNull ImageView checkBoxChrono, @NonNull ImageView checkBoxColi,
      @NonNull ImageView checkBoxCourr, @NonNull ImageView checkBoxDest,
      @NonNull ImageView checkBoxEncoursDePrep, @NonNull ImageView checkBoxExp,
      @NonNull ImageView checkBoxLivre, @NonNull ConstraintLayout constraintLayout,
      @NonNull ConstraintLayout constraintLayoutDate,
      @NonNull ConstraintLayout constraintLayoutExpDest,
      @NonNull ConstraintLayout constraintLayoutLibelle,
      @NonNull ConstraintLayout constraintLayoutStatut,
      @NonNull ConstraintLayout constraintLayoutTypeObject,
      @NonNull ConstraintLayout containerBlockReturn, @NonNull ConstraintLayout containerHeader,
      @NonNull ConstraintLayout containerNoResult, @NonNull ConstraintLayout deleteFiltersContainer,
      @NonNull EditText editTextLibelle, @NonNull ConstraintLayout filterRootLayout,
      @NonNull ProgressBar filterSpinner, @NonNull ImageView imageColissimo,
      @NonNull ImageView imageViewChrono, @NonNull ImageView imageViewCourrier,
      @NonNull ImageView imageViewNoResult, @NonNull TextView labelReturn,
      @NonNull LinearLayout linearLayout, @NonNull LinearLayout linearLayout2,
      @NonNull LinearLayout linearLayout3, @NonNull LinearLayout linearLayout4,
      @NonNull LinearLayout linearLayout5, @NonNull ConstraintLayout radioGroup,
      @NonNull ImageView supprAllFiltr, @NonNull CustomTagView tagLayout,
      @NonNull TextView textView, @NonNull TextView textView13, @NonNull TextView textView2,
      @NonNull TextView textView6, @NonNull TextView textView7, @NonNull TextView textView8,
      @NonNull TextView textViewDate, @NonNull TextView textViewExp,
      @NonNull TextView textViewFiltreSelect, @NonNull TextView textViewNoResult,
      @NonNull TextView txtApplyFilter, @NonNull TextView txtViewDest,
      @NonNull TextView txtViewEcdl, @NonNull TextView txtViewExpDest,
      @NonNull TextView txtViewLibelle, @NonNull TextView txtViewLivre,
      @NonNull TextView txtViewNbrFiltre, @NonNull TextView txtViewNbrFiltreFixe,
      @NonNull TextView txtViewStatut, @NonNull TextView txtViewTypeObjet) {
    // Many parameters share a type, such as the TextViews. Reordering the parameters here or at
    // the call in bind would still compile but would silently point fields at the wrong views.
    this.rootView = rootView;
    this.buttonDateEnd = buttonDateEnd;
    this.buttonDateStart = buttonDateStart;
    this.buttonFilter = buttonFilter;
    this.buttonFilterFixe = buttonFilterFixe;
    this.buttonReturn = buttonReturn;
    this.checkBoxChrono = checkBoxChrono;
    this.checkBoxColi = checkBoxColi;
    this.checkBoxCourr = checkBoxCourr;
    this.checkBoxDest = checkBoxDest;
    this.checkBoxEncoursDePrep = checkBoxEncoursDePrep;
    this.checkBoxExp = checkBoxExp;
    this.checkBoxLivre = checkBoxLivre;
    this.constraintLayout = constraintLayout;
    this.constraintLayoutDate = constraintLayoutDate;
    this.constraintLayoutExpDest = constraintLayoutExpDest;
    this.constraintLayoutLibelle = constraintLayoutLibelle;
    this.constraintLayoutStatut = constraintLayoutStatut;
    this.constraintLayoutTypeObject = constraintLayoutTypeObject;
    this.containerBlockReturn = containerBlockReturn;
    this.containerHeader = containerHeader;
    this.containerNoResult = containerNoResult;
    this.deleteFiltersContainer = deleteFiltersContainer;
    this.editTextLibelle = editTextLibelle;
    this.filterRootLayout = filterRootLayout;
    this.filterSpinner = filterSpinner;
    this.imageColissimo = imageColissimo;
    this.imageViewChrono = imageViewChrono;
    this.imageViewCourrier = imageViewCourrier;
    this.imageViewNoResult = imageViewNoResult;
    this.labelReturn = labelReturn;
    this.linearLayout = linearLayout;
    this.linearLayout2 = linearLayout2;
    this.linearLayout3 = linearLayout3;
    this.linearLayout4 = linearLayout4;
    this.linearLayout5 = linearLayout5;
    this.radioGroup = radioGroup;
    this.supprAllFiltr = supprAllFiltr;
    this.tagLayout = tagLayout;
    this.textView = textView;
    this.textView13 = textView13;
    this.textView2 = textView2;
    this.textView6 = textView6;
    this.textView7 = textView7;
    this.textView8 = textView8;
    this.textViewDate = textViewDate;
    this.textViewExp = textViewExp;
    this.textViewFiltreSelect = textViewFiltreSelect;
    this.textViewNoResult = textViewNoResult;
    this.txtApplyFilter = txtApplyFilter;
    this.txtViewDest = txtViewDest;
    this.txtViewEcdl = txtViewEcdl;
    this.txtViewExpDest = txtViewExpDest;
    this.txtViewLibelle = txtViewLibelle;
    this.txtViewLivre = txtViewLivre;
    this.txtViewNbrFiltre = txtViewNbrFiltre;
    this.txtViewNbrFiltreFixe = txtViewNbrFiltreFixe;
    this.txtViewStatut = txtViewStatut;
    this.txtViewTypeObjet = txtViewTypeObjet;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySuiviFilter1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySuiviFilter1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. With attach set to true, LayoutInflater returns
    // the parent instead of the layout root, and bind would then cast and search the wrong view.
    View root = inflater.inflate(R.layout.activity_suivi_filter_1, parent, false);
    // Attaching by hand after inflation keeps root pointing at the layout's own root while still
    // honouring the caller's attach request.
    if (attachToParent) {
      parent.addView(root);
    }
    // Inflation and lookup share one path: whatever inflate produced is validated by bind exactly
    // as an externally supplied view would be.
    return bind(root);
  }

  @NonNull
  public static ActivitySuiviFilter1Binding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that, after a break, it still holds the id whose
    // lookup failed, which the error message after the block reads.
    int id;
    // The block always ends in return when every view is found. Only a break missingId reaches the
    // throw below it. Because the first null breaks out at once, later ids are never checked, and
    // the message reports only the earliest missing id in this order.
    missingId: {
      id = R.id.buttonDateEnd;
      // Worked case: if buttonDateEnd is found but buttonDateStart is not, id is
      // R.id.buttonDateStart when the break runs, and the exception names that id. A view found
      // with an unexpected type fails instead with a ClassCastException when the result is
      // assigned to the typed local.
      Button buttonDateEnd = ViewBindings.findChildViewById(rootView, id);
      if (buttonDateEnd == null) {
        break missingId;
      }

      id = R.id.buttonDateStart;
      Button buttonDateStart = ViewBindings.findChildViewById(rootView, id);
      if (buttonDateStart == null) {
        break missingId;
      }

      id = R.id.buttonFilter;
      ConstraintLayout buttonFilter = ViewBindings.findChildViewById(rootView, id);
      if (buttonFilter == null) {
        break missingId;
      }

      id = R.id.buttonFilterFixe;
      ConstraintLayout buttonFilterFixe = ViewBindings.findChildViewById(rootView, id);
      if (buttonFilterFixe == null) {
        break missingId;
      }

      id = R.id.buttonReturn;
      ImageView buttonReturn = ViewBindings.findChildViewById(rootView, id);
      if (buttonReturn == null) {
        break missingId;
      }

      id = R.id.checkBoxChrono;
      ImageView checkBoxChrono = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxChrono == null) {
        break missingId;
      }

      id = R.id.checkBoxColi;
      ImageView checkBoxColi = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxColi == null) {
        break missingId;
      }

      id = R.id.checkBoxCourr;
      ImageView checkBoxCourr = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxCourr == null) {
        break missingId;
      }

      id = R.id.checkBoxDest;
      ImageView checkBoxDest = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxDest == null) {
        break missingId;
      }

      id = R.id.checkBoxEncoursDePrep;
      ImageView checkBoxEncoursDePrep = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxEncoursDePrep == null) {
        break missingId;
      }

      id = R.id.checkBoxExp;
      ImageView checkBoxExp = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxExp == null) {
        break missingId;
      }

      id = R.id.checkBoxLivre;
      ImageView checkBoxLivre = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxLivre == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.constraintLayoutDate;
      ConstraintLayout constraintLayoutDate = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutDate == null) {
        break missingId;
      }

      id = R.id.constraintLayoutExpDest;
      ConstraintLayout constraintLayoutExpDest = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutExpDest == null) {
        break missingId;
      }

      id = R.id.constraintLayoutLibelle;
      ConstraintLayout constraintLayoutLibelle = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutLibelle == null) {
        break missingId;
      }

      id = R.id.constraintLayoutStatut;
      ConstraintLayout constraintLayoutStatut = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutStatut == null) {
        break missingId;
      }

      id = R.id.constraintLayoutTypeObject;
      ConstraintLayout constraintLayoutTypeObject = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutTypeObject == null) {
        break missingId;
      }

      // The resource id is container_block_return but the field is containerBlockReturn.
      // Underscored names like this one, txt_applyFilter and txtView_livre are looked up under the
      // id shown in R.id, which is the name to search for in the layout.
      id = R.id.container_block_return;
      ConstraintLayout containerBlockReturn = ViewBindings.findChildViewById(rootView, id);
      if (containerBlockReturn == null) {
        break missingId;
      }

      id = R.id.container_header;
      ConstraintLayout containerHeader = ViewBindings.findChildViewById(rootView, id);
      if (containerHeader == null) {
        break missingId;
      }

      id = R.id.containerNoResult;
      ConstraintLayout containerNoResult = ViewBindings.findChildViewById(rootView, id);
      if (containerNoResult == null) {
        break missingId;
      }

      id = R.id.deleteFiltersContainer;
      ConstraintLayout deleteFiltersContainer = ViewBindings.findChildViewById(rootView, id);
      if (deleteFiltersContainer == null) {
        break missingId;
      }

      id = R.id.editTextLibelle;
      EditText editTextLibelle = ViewBindings.findChildViewById(rootView, id);
      if (editTextLibelle == null) {
        break missingId;
      }

      // No lookup or null check is needed, because rootView is the view bind was given. If the
      // root is not a ConstraintLayout, this cast throws a ClassCastException before any of the
      // remaining ids are checked.
      ConstraintLayout filterRootLayout = (ConstraintLayout) rootView;

      // Lookups go on from here in the same pattern. Each one overwrites id first, so a failure at
      // any point is reported under the right name.
      id = R.id.filterSpinner;
      ProgressBar filterSpinner = ViewBindings.findChildViewById(rootView, id);
      if (filterSpinner == null) {
        break missingId;
      }

      id = R.id.imageColissimo;
      ImageView imageColissimo = ViewBindings.findChildViewById(rootView, id);
      if (imageColissimo == null) {
        break missingId;
      }

      id = R.id.imageViewChrono;
      ImageView imageViewChrono = ViewBindings.findChildViewById(rootView, id);
      if (imageViewChrono == null) {
        break missingId;
      }

      id = R.id.imageViewCourrier;
      ImageView imageViewCourrier = ViewBindings.findChildViewById(rootView, id);
      if (imageViewCourrier == null) {
        break missingId;
      }

      id = R.id.imageViewNoResult;
      ImageView imageViewNoResult = ViewBindings.findChildViewById(rootView, id);
      if (imageViewNoResult == null) {
        break missingId;
      }

      id = R.id.labelReturn;
      TextView labelReturn = ViewBindings.findChildViewById(rootView, id);
      if (labelReturn == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.linearLayout3;
      LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = R.id.linearLayout4;
      LinearLayout linearLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout4 == null) {
        break missingId;
      }

      id = R.id.linearLayout5;
      LinearLayout linearLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout5 == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      ConstraintLayout radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.supprAllFiltr;
      ImageView supprAllFiltr = ViewBindings.findChildViewById(rootView, id);
      if (supprAllFiltr == null) {
        break missingId;
      }

      // The typed local is where a type mismatch for the custom tag view would appear, since the
      // generic lookup itself does not check the class.
      id = R.id.tagLayout;
      CustomTagView tagLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagLayout == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView13;
      TextView textView13 = ViewBindings.findChildViewById(rootView, id);
      if (textView13 == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.textView8;
      TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      id = R.id.textViewDate;
      TextView textViewDate = ViewBindings.findChildViewById(rootView, id);
      if (textViewDate == null) {
        break missingId;
      }

      id = R.id.textViewExp;
      TextView textViewExp = ViewBindings.findChildViewById(rootView, id);
      if (textViewExp == null) {
        break missingId;
      }

      id = R.id.textViewFiltreSelect;
      TextView textViewFiltreSelect = ViewBindings.findChildViewById(rootView, id);
      if (textViewFiltreSelect == null) {
        break missingId;
      }

      id = R.id.textViewNoResult;
      TextView textViewNoResult = ViewBindings.findChildViewById(rootView, id);
      if (textViewNoResult == null) {
        break missingId;
      }

      // Here the id txt_applyFilter maps to the field txtApplyFilter, and further down
      // txtView_livre maps to txtViewLivre, so renaming either id in the layout means changing the
      // matching R.id reference here.
      id = R.id.txt_applyFilter;
      TextView txtApplyFilter = ViewBindings.findChildViewById(rootView, id);
      if (txtApplyFilter == null) {
        break missingId;
      }

      id = R.id.txtViewDest;
      TextView txtViewDest = ViewBindings.findChildViewById(rootView, id);
      if (txtViewDest == null) {
        break missingId;
      }

      id = R.id.txtViewEcdl;
      TextView txtViewEcdl = ViewBindings.findChildViewById(rootView, id);
      if (txtViewEcdl == null) {
        break missingId;
      }

      id = R.id.txtViewExpDest;
      TextView txtViewExpDest = ViewBindings.findChildViewById(rootView, id);
      if (txtViewExpDest == null) {
        break missingId;
      }

      id = R.id.txtViewLibelle;
      TextView txtViewLibelle = ViewBindings.findChildViewById(rootView, id);
      if (txtViewLibelle == null) {
        break missingId;
      }

      id = R.id.txtView_livre;
      TextView txtViewLivre = ViewBindings.findChildViewById(rootView, id);
      if (txtViewLivre == null) {
        break missingId;
      }

      id = R.id.txtViewNbrFiltre;
      TextView txtViewNbrFiltre = ViewBindings.findChildViewById(rootView, id);
      if (txtViewNbrFiltre == null) {
        break missingId;
      }

      id = R.id.txtViewNbrFiltreFixe;
      TextView txtViewNbrFiltreFixe = ViewBindings.findChildViewById(rootView, id);
      if (txtViewNbrFiltreFixe == null) {
        break missingId;
      }

      id = R.id.txtViewStatut;
      TextView txtViewStatut = ViewBindings.findChildViewById(rootView, id);
      if (txtViewStatut == null) {
        break missingId;
      }

      // Last required lookup. Reaching the return below means all lookups succeeded and every
      // local is non-null.
      id = R.id.txtViewTypeObjet;
      TextView txtViewTypeObjet = ViewBindings.findChildViewById(rootView, id);
      if (txtViewTypeObjet == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order exactly, with rootView cast again for
      // the private root field. Adding a view means adding it here, to the constructor and to the
      // fields in matching positions.
      return new ActivitySuiviFilter1Binding((ConstraintLayout) rootView, buttonDateEnd,
          buttonDateStart, buttonFilter, buttonFilterFixe, buttonReturn, checkBoxChrono,
          checkBoxColi, checkBoxCourr, checkBoxDest, checkBoxEncoursDePrep, checkBoxExp,
          checkBoxLivre, constraintLayout, constraintLayoutDate, constraintLayoutExpDest,
          constraintLayoutLibelle, constraintLayoutStatut, constraintLayoutTypeObject,
          containerBlockReturn, containerHeader, containerNoResult, deleteFiltersContainer,
          editTextLibelle, filterRootLayout, filterSpinner, imageColissimo, imageViewChrono,
          imageViewCourrier, imageViewNoResult, labelReturn, linearLayout, linearLayout2,
          linearLayout3, linearLayout4, linearLayout5, radioGroup, supprAllFiltr, tagLayout,
          textView, textView13, textView2, textView6, textView7, textView8, textViewDate,
          textViewExp, textViewFiltreSelect, textViewNoResult, txtApplyFilter, txtViewDest,
          txtViewEcdl, txtViewExpDest, txtViewLibelle, txtViewLivre, txtViewNbrFiltre,
          txtViewNbrFiltreFixe, txtViewStatut, txtViewTypeObjet);
    }
    // Runs only after a break. getResourceName turns the numeric id into its full name, package
    // plus "id/" plus the entry, so for R.id.textView13 the message ends in "id/textView13" rather
    // than showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, instead of returning null, means callers never have to null-check the binding
    // or any of its fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
