/*
 * Gives typed access to the fragment_ar_core layout, whose root must be a MotionLayout. inflate
 * builds the tree from that resource without attaching it, optionally adds it to a parent, then
 * passes the root to bind. bind resolves twenty-three required children by ID in a fixed order,
 * takes motionLayout from the root itself, and hands everything to the private constructor. The
 * first ID that cannot be found ends the lookups and is reported in a NullPointerException, so a
 * binding object exists only when every field is filled. Callers read the public final fields
 * directly, and none is reassigned after construction.
 */
package io.uad.lapostearlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import io.uad.lapostearlib.R;

public final class FragmentArCoreBinding implements ViewBinding {
  /**
   * Holds the same object as motionLayout. It is private and exposed through getRoot, so the
   * ViewBinding contract returns the concrete MotionLayout type.
   */
  @NonNull
  private final MotionLayout rootView;

  /**
   * Declared as FrameLayout, so the view under R.id.barrier must be a FrameLayout or a subclass.
   * Otherwise the assignment in bind throws ClassCastException, and the same holds for every typed
   * field here.
   */
  @NonNull
  public final FrameLayout barrier;

  /**
   * Typed as plain View, so only View-level operations such as visibility, background and layout
   * are available without a cast. The same applies to the five position fields and vScreenShotBg.
   */
  @NonNull
  public final View bgChoiceType;

  @NonNull
  public final FloatingActionButton fabBackStep;

  @NonNull
  public final FloatingActionButton fabReset;

  @NonNull
  public final FloatingActionButton fabTakeScreenshot;

  @NonNull
  public final FloatingActionButton fabValidatePosition;

  @NonNull
  public final View fifthPosition;

  @NonNull
  public final View firstPosition;

  @NonNull
  public final View fourthPosition;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageButton ibClose;

  @NonNull
  public final ImageButton ibResetPlane;

  @NonNull
  public final ImageFilterView ifvChoiceTypeButtonSecondBg;

  @NonNull
  public final ImageView ivChoiceTypeButton;

  @NonNull
  public final ImageView ivChoiceTypeButtonImage;

  /**
   * Not looked up by ID: bind assigns the root itself here, so this field and getRoot() return the
   * same instance.
   */
  @NonNull
  public final MotionLayout motionLayout;

  /**
   * Holds the stub object itself. An inflated ViewStub removes itself from its parent, so bind has
   * to run on the tree while the stub is still in it, or the lookup for this ID can fail.
   */
  @NonNull
  public final ViewStub notArCoreCompatibleDeviceLayout;

  @NonNull
  public final RecyclerView rvChoiceType;

  @NonNull
  public final View secondPosition;

  @NonNull
  public final TextView textSelectPlane;

  @NonNull
  public final View thirdPosition;

  @NonNull
  public final TextView tvResetPlane;

  @NonNull
  public final View vScreenShotBg;

  /**
   * Only bind calls this, after every argument has been checked for null. The parameter order must
   * match the call in bind exactly, because many parameters share the type View or
   * FloatingActionButton and a swap would still compile.
   */
  private FragmentArCoreBinding(@NonNull MotionLayout rootView, @NonNull FrameLayout barrier,
      @NonNull View bgChoiceType, @NonNull FloatingActionButton fabBackStep,
      @NonNull FloatingActionButton fabReset, @NonNull FloatingActionButton fabTakeScreenshot,
      @NonNull FloatingActionButton fabValidatePosition, @NonNull View fifthPosition,
      @NonNull View firstPosition, @NonNull View fourthPosition,
      @NonNull FragmentContainerView fragmentContainer, @NonNull Guideline guideline,
      @NonNull ImageButton ibClose, @NonNull ImageButton ibResetPlane,
      @NonNull ImageFilterView ifvChoiceTypeButtonSecondBg, @NonNull ImageView ivChoiceTypeButton,
      @NonNull ImageView ivChoiceTypeButtonImage, @NonNull MotionLayout motionLayout,
      @NonNull ViewStub notArCoreCompatibleDeviceLayout, @NonNull RecyclerView rvChoiceType,
      @NonNull View secondPosition, @NonNull TextView textSelectPlane, @NonNull View thirdPosition,
      @NonNull TextView tvResetPlane, @NonNull View vScreenShotBg) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.bgChoiceType = bgChoiceType;
    this.fabBackStep = fabBackStep;
    this.fabReset = fabReset;
    this.fabTakeScreenshot = fabTakeScreenshot;
    this.fabValidatePosition = fabValidatePosition;
    this.fifthPosition = fifthPosition;
    this.firstPosition = firstPosition;
    this.fourthPosition = fourthPosition;
    this.fragmentContainer = fragmentContainer;
    this.guideline = guideline;
    this.ibClose = ibClose;
    this.ibResetPlane = ibResetPlane;
    this.ifvChoiceTypeButtonSecondBg = ifvChoiceTypeButtonSecondBg;
    this.ivChoiceTypeButton = ivChoiceTypeButton;
    this.ivChoiceTypeButtonImage = ivChoiceTypeButtonImage;
    this.motionLayout = motionLayout;
    this.notArCoreCompatibleDeviceLayout = notArCoreCompatibleDeviceLayout;
    this.rvChoiceType = rvChoiceType;
    this.secondPosition = secondPosition;
    this.textSelectPlane = textSelectPlane;
    this.thirdPosition = thirdPosition;
    this.tvResetPlane = tvResetPlane;
    this.vScreenShotBg = vScreenShotBg;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for a detached tree. With no parent, the root's layout_ attributes are not turned
   * into LayoutParams until the caller adds the view to a container.
   */
  @NonNull
  public static FragmentArCoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentArCoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so the returned view is the inflated MotionLayout rather than the
    // parent. The parent only supplies the type of LayoutParams for the root.
    View root = inflater.inflate(R.layout.fragment_ar_core, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws a NullPointerException here, before bind
      // runs.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also binds a tree that was inflated elsewhere. rootView must be the layout's own root, not an
   * ancestor, because the lookups search beneath it and the root is cast to MotionLayout.
   */
  @NonNull
  public static FragmentArCoreBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; id then holds the missing view's ID.
    int id;
    // Lookups run in the order below, and the first null wins. For example, if both fabReset and
    // ibClose are absent, the message names fabReset, because its check comes first.
    missingId: {
      id = R.id.barrier;
      FrameLayout barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.bgChoiceType;
      View bgChoiceType = ViewBindings.findChildViewById(rootView, id);
      if (bgChoiceType == null) {
        break missingId;
      }

      id = R.id.fabBackStep;
      FloatingActionButton fabBackStep = ViewBindings.findChildViewById(rootView, id);
      if (fabBackStep == null) {
        break missingId;
      }

      id = R.id.fabReset;
      FloatingActionButton fabReset = ViewBindings.findChildViewById(rootView, id);
      if (fabReset == null) {
        break missingId;
      }

      id = R.id.fabTakeScreenshot;
      FloatingActionButton fabTakeScreenshot = ViewBindings.findChildViewById(rootView, id);
      if (fabTakeScreenshot == null) {
        break missingId;
      }

      id = R.id.fabValidatePosition;
      FloatingActionButton fabValidatePosition = ViewBindings.findChildViewById(rootView, id);
      if (fabValidatePosition == null) {
        break missingId;
      }

      id = R.id.fifthPosition;
      View fifthPosition = ViewBindings.findChildViewById(rootView, id);
      if (fifthPosition == null) {
        break missingId;
      }

      id = R.id.firstPosition;
      View firstPosition = ViewBindings.findChildViewById(rootView, id);
      if (firstPosition == null) {
        break missingId;
      }

      id = R.id.fourthPosition;
      View fourthPosition = ViewBindings.findChildViewById(rootView, id);
      if (fourthPosition == null) {
        break missingId;
      }

      id = R.id.fragmentContainer;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.ibClose;
      ImageButton ibClose = ViewBindings.findChildViewById(rootView, id);
      if (ibClose == null) {
        break missingId;
      }

      id = R.id.ibResetPlane;
      ImageButton ibResetPlane = ViewBindings.findChildViewById(rootView, id);
      if (ibResetPlane == null) {
        break missingId;
      }

      id = R.id.ifvChoiceTypeButtonSecondBg;
      ImageFilterView ifvChoiceTypeButtonSecondBg = ViewBindings.findChildViewById(rootView, id);
      if (ifvChoiceTypeButtonSecondBg == null) {
        break missingId;
      }

      id = R.id.ivChoiceTypeButton;
      ImageView ivChoiceTypeButton = ViewBindings.findChildViewById(rootView, id);
      if (ivChoiceTypeButton == null) {
        break missingId;
      }

      id = R.id.ivChoiceTypeButtonImage;
      ImageView ivChoiceTypeButtonImage = ViewBindings.findChildViewById(rootView, id);
      if (ivChoiceTypeButtonImage == null) {
        break missingId;
      }

      // The cast sits between lookups. A root that is not a MotionLayout raises ClassCastException
      // only after the sixteen lookups above succeed; a view missing earlier is reported first as
      // a NullPointerException.
      MotionLayout motionLayout = (MotionLayout) rootView;

      id = R.id.notArCoreCompatibleDeviceLayout;
      ViewStub notArCoreCompatibleDeviceLayout = ViewBindings.findChildViewById(rootView, id);
      if (notArCoreCompatibleDeviceLayout == null) {
        break missingId;
      }

      id = R.id.rvChoiceType;
      RecyclerView rvChoiceType = ViewBindings.findChildViewById(rootView, id);
      if (rvChoiceType == null) {
        break missingId;
      }

      id = R.id.secondPosition;
      View secondPosition = ViewBindings.findChildViewById(rootView, id);
      if (secondPosition == null) {
        break missingId;
      }

      id = R.id.textSelectPlane;
      TextView textSelectPlane = ViewBindings.findChildViewById(rootView, id);
      if (textSelectPlane == null) {
        break missingId;
      }

      id = R.id.thirdPosition;
      View thirdPosition = ViewBindings.findChildViewById(rootView, id);
      if (thirdPosition == null) {
        break missingId;
      }

      id = R.id.tvResetPlane;
      TextView tvResetPlane = ViewBindings.findChildViewById(rootView, id);
      if (tvResetPlane == null) {
        break missingId;
      }

      id = R.id.vScreenShotBg;
      View vScreenShotBg = ViewBindings.findChildViewById(rootView, id);
      if (vScreenShotBg == null) {
        break missingId;
      }

      // The root is cast again for the rootView argument; it is the same object that is passed as
      // motionLayout.
      return new FragmentArCoreBinding((MotionLayout) rootView, barrier, bgChoiceType, fabBackStep,
          fabReset, fabTakeScreenshot, fabValidatePosition, fifthPosition, firstPosition,
          fourthPosition, fragmentContainer, guideline, ibClose, ibResetPlane,
          ifvChoiceTypeButtonSecondBg, ivChoiceTypeButton, ivChoiceTypeButtonImage, motionLayout,
          notArCoreCompatibleDeviceLayout, rvChoiceType, secondPosition, textSelectPlane,
          thirdPosition, tvResetPlane, vScreenShotBg);
    }
    // getResourceName gives the full name in package:type/entry form, such as
    // package:id/tvResetPlane, so the message identifies the exact view.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so callers never receive a binding with null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
