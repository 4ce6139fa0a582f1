/*
 * Binds the layout_details_no_glue resource, whose root is a NestedScrollView, to twenty-one typed
 * child references, among them a RecyclerView, a CustomBlockError, a CustomCharacteristicView, a
 * ConstraintLayout and many text views. Both inflate overloads finish in bind, which can also take
 * an already inflated tree. bind resolves twenty children by id in a fixed order and takes the
 * twenty-first, nestedViewNoGlue, directly from the root. One missing child stops the whole
 * binding with an exception naming the first absent id. All fields are final and set once in the
 * private constructor.
 */
package fr.mivaro.lapostemobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.features.custom.CustomCharacteristicView;
import fr.mivaro.lapostemobile.ui.customerror.CustomBlockError;

public final class LayoutDetailsNoGlueBinding implements ViewBinding {
  /**
   * The root NestedScrollView that bind received; getRoot returns it.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView btnAccessFaqNoGlue;

  @NonNull
  public final TextView btnCLientServiceNoGlue;

  @NonNull
  public final CustomCharacteristicView clCharacteristicsNoGlue;

  @NonNull
  public final ImageView ivNoGlue;

  /**
   * Not looked up by id: bind stores the root itself here, so this field and rootView refer to the
   * same object.
   */
  @NonNull
  public final NestedScrollView nestedViewNoGlue;

  /**
   * bind only locates this list; no adapter or layout manager is set in this class.
   */
  @NonNull
  public final RecyclerView noGlueCodeGrid;

  @NonNull
  public final AppCompatImageView noGlueCodeLectureBtn;

  /**
   * Resolved from the snake_case id no_glue_detail; this and no_glue_error are the only ids here
   * that do not match their field names.
   */
  @NonNull
  public final ConstraintLayout noGlueDetail;

  /**
   * Project error view found by the id no_glue_error; bind only checks that it exists.
   */
  @NonNull
  public final CustomBlockError noGlueError;

  @NonNull
  public final RelativeLayout rlNoGluePicto;

  @NonNull
  public final TextView tvNeedHelp;

  @NonNull
  public final TextView tvNoGlueDetails;

  @NonNull
  public final TextView tvNoGlueDetailsTitle;

  @NonNull
  public final TextView tvNoGlueDetailsValidity;

  @NonNull
  public final TextView tvNoGlueDetailsValidityTitle;

  @NonNull
  public final TextView tvNoGlueGoodToKnow;

  @NonNull
  public final TextView tvNoGlueGoodToKnowTitle;

  @NonNull
  public final TextView tvNoGlueRecommendations;

  @NonNull
  public final TextView tvNoGlueRecommendationsTitle;

  @NonNull
  public final TextView tvNoGlueTitle;

  @NonNull
  public final TextView tvNoGlueValidityDate;

  /**
   * Private, so bind is the only way to create an instance, and every one of its twenty-one child
   * references is non-null.
   */
  private LayoutDetailsNoGlueBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView btnAccessFaqNoGlue, @NonNull TextView btnCLientServiceNoGlue,
      @NonNull CustomCharacteristicView clCharacteristicsNoGlue, @NonNull ImageView ivNoGlue,
      @NonNull NestedScrollView nestedViewNoGlue, @NonNull RecyclerView noGlueCodeGrid,
      @NonNull AppCompatImageView noGlueCodeLectureBtn, @NonNull ConstraintLayout noGlueDetail,
      @NonNull CustomBlockError noGlueError, @NonNull RelativeLayout rlNoGluePicto,
      @NonNull TextView tvNeedHelp, @NonNull TextView tvNoGlueDetails,
      @NonNull TextView tvNoGlueDetailsTitle, @NonNull TextView tvNoGlueDetailsValidity,
      @NonNull TextView tvNoGlueDetailsValidityTitle, @NonNull TextView tvNoGlueGoodToKnow,
      @NonNull TextView tvNoGlueGoodToKnowTitle, @NonNull TextView tvNoGlueRecommendations,
      @NonNull TextView tvNoGlueRecommendationsTitle, @NonNull TextView tvNoGlueTitle,
      @NonNull TextView tvNoGlueValidityDate) {
    this.rootView = rootView;
    this.btnAccessFaqNoGlue = btnAccessFaqNoGlue;
    this.btnCLientServiceNoGlue = btnCLientServiceNoGlue;
    this.clCharacteristicsNoGlue = clCharacteristicsNoGlue;
    this.ivNoGlue = ivNoGlue;
    this.nestedViewNoGlue = nestedViewNoGlue;
    this.noGlueCodeGrid = noGlueCodeGrid;
    this.noGlueCodeLectureBtn = noGlueCodeLectureBtn;
    this.noGlueDetail = noGlueDetail;
    this.noGlueError = noGlueError;
    this.rlNoGluePicto = rlNoGluePicto;
    this.tvNeedHelp = tvNeedHelp;
    this.tvNoGlueDetails = tvNoGlueDetails;
    this.tvNoGlueDetailsTitle = tvNoGlueDetailsTitle;
    this.tvNoGlueDetailsValidity = tvNoGlueDetailsValidity;
    this.tvNoGlueDetailsValidityTitle = tvNoGlueDetailsValidityTitle;
    this.tvNoGlueGoodToKnow = tvNoGlueGoodToKnow;
    this.tvNoGlueGoodToKnowTitle = tvNoGlueGoodToKnowTitle;
    this.tvNoGlueRecommendations = tvNoGlueRecommendations;
    this.tvNoGlueRecommendationsTitle = tvNoGlueRecommendationsTitle;
    this.tvNoGlueTitle = tvNoGlueTitle;
    this.tvNoGlueValidityDate = tvNoGlueValidityDate;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDetailsNoGlueBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDetailsNoGlueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false lets the inflater build matching layout params
    // without adding the view, so the explicit addView below is the only attach.
    View root = inflater.inflate(R.layout.layout_details_no_glue, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDetailsNoGlueBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btnAccessFaqNoGlue;
      // The generic result is cast to the declared type on assignment, so a child that has this id
      // but a different class throws ClassCastException instead of being reported as missing.
      TextView btnAccessFaqNoGlue = ViewBindings.findChildViewById(rootView, id);
      if (btnAccessFaqNoGlue == null) {
        break missingId;
      }

      id = R.id.btnCLientServiceNoGlue;
      TextView btnCLientServiceNoGlue = ViewBindings.findChildViewById(rootView, id);
      if (btnCLientServiceNoGlue == null) {
        break missingId;
      }

      id = R.id.clCharacteristicsNoGlue;
      CustomCharacteristicView clCharacteristicsNoGlue = ViewBindings.findChildViewById(rootView, id);
      if (clCharacteristicsNoGlue == null) {
        break missingId;
      }

      id = R.id.ivNoGlue;
      ImageView ivNoGlue = ViewBindings.findChildViewById(rootView, id);
      if (ivNoGlue == null) {
        break missingId;
      }

      // This cast runs in the middle of the lookups. If the root is not a NestedScrollView, bind
      // throws ClassCastException before checking noGlueCodeGrid and the ids after it, so later
      // missing ids are never reported.
      NestedScrollView nestedViewNoGlue = (NestedScrollView) rootView;

      id = R.id.noGlueCodeGrid;
      RecyclerView noGlueCodeGrid = ViewBindings.findChildViewById(rootView, id);
      if (noGlueCodeGrid == null) {
        break missingId;
      }

      id = R.id.noGlueCodeLectureBtn;
      AppCompatImageView noGlueCodeLectureBtn = ViewBindings.findChildViewById(rootView, id);
      if (noGlueCodeLectureBtn == null) {
        break missingId;
      }

      // The check order sets which id is named. If both no_glue_detail and tvNeedHelp are absent,
      // the message names no_glue_detail because it is checked first.
      id = R.id.no_glue_detail;
      ConstraintLayout noGlueDetail = ViewBindings.findChildViewById(rootView, id);
      if (noGlueDetail == null) {
        break missingId;
      }

      id = R.id.no_glue_error;
      CustomBlockError noGlueError = ViewBindings.findChildViewById(rootView, id);
      if (noGlueError == null) {
        break missingId;
      }

      id = R.id.rlNoGluePicto;
      RelativeLayout rlNoGluePicto = ViewBindings.findChildViewById(rootView, id);
      if (rlNoGluePicto == null) {
        break missingId;
      }

      id = R.id.tvNeedHelp;
      TextView tvNeedHelp = ViewBindings.findChildViewById(rootView, id);
      if (tvNeedHelp == null) {
        break missingId;
      }

      id = R.id.tvNoGlueDetails;
      TextView tvNoGlueDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvNoGlueDetails == null) {
        break missingId;
      }

      id = R.id.tvNoGlueDetailsTitle;
      TextView tvNoGlueDetailsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNoGlueDetailsTitle == null) {
        break missingId;
      }

      id = R.id.tvNoGlueDetailsValidity;
      TextView tvNoGlueDetailsValidity = ViewBindings.findChildViewById(rootView, id);
      if (tvNoGlueDetailsValidity == null) {
        break missingId;
      }

      id = R.id.tvNoGlueDetailsValidityTitle;
      TextView tvNoGlueDetailsValidityTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNoGlueDetailsValidityTitle == null) {
        break missingId;
      }

      id = R.id.tvNoGlueGoodToKnow;
      TextView tvNoGlueGoodToKnow = ViewBindings.findChildViewById(rootView, id);
      if (tvNoGlueGoodToKnow == null) {
        break missingId;
      }

      id = R.id.tvNoGlueGoodToKnowTitle;
      TextView tvNoGlueGoodToKnowTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNoGlueGoodToKnowTitle == null) {
        break missingId;
      }

      id = R.id.tvNoGlueRecommendations;
      TextView tvNoGlueRecommendations = ViewBindings.findChildViewById(rootView, id);
      if (tvNoGlueRecommendations == null) {
        break missingId;
      }

      id = R.id.tvNoGlueRecommendationsTitle;
      TextView tvNoGlueRecommendationsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNoGlueRecommendationsTitle == null) {
        break missingId;
      }

      id = R.id.tvNoGlueTitle;
      TextView tvNoGlueTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNoGlueTitle == null) {
        break missingId;
      }

      id = R.id.tvNoGlueValidityDate;
      TextView tvNoGlueValidityDate = ViewBindings.findChildViewById(rootView, id);
      if (tvNoGlueValidityDate == null) {
        break missingId;
      }

      // The root is cast again for rootView. After the cast at nestedViewNoGlue, this one cannot
      // fail.
      return new LayoutDetailsNoGlueBinding((NestedScrollView) rootView, btnAccessFaqNoGlue,
          btnCLientServiceNoGlue, clCharacteristicsNoGlue, ivNoGlue, nestedViewNoGlue,
          noGlueCodeGrid, noGlueCodeLectureBtn, noGlueDetail, noGlueError, rlNoGluePicto,
          tvNeedHelp, tvNoGlueDetails, tvNoGlueDetailsTitle, tvNoGlueDetailsValidity,
          tvNoGlueDetailsValidityTitle, tvNoGlueGoodToKnow, tvNoGlueGoodToKnowTitle,
          tvNoGlueRecommendations, tvNoGlueRecommendationsTitle, tvNoGlueTitle,
          tvNoGlueValidityDate);
    }
    // id holds the last lookup that was tried, which is the first one that failed; getResourceName
    // expands it to its full package:id/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
