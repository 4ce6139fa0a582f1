/*
 * Holds typed references to the views of the fragment_main_suivi layout, so callers reach them
 * without their own id lookups. Callers get an instance from inflate, which inflates the layout
 * and hands its root to bind, or by calling bind on a view that is already inflated. bind looks up
 * each required child by id in a fixed order and wraps three included sub-layouts in their own
 * binding classes. It then passes everything to the private constructor. The object keeps no state
 * beyond these final references, so it is only meaningful while the views it points to are in use.
 */
package fr.mivaro.lapostemobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.features.custom.CustomBasketBottomView;
import fr.mivaro.lapostemobile.features.suivi.custom.CustomSearchView;
import fr.mivaro.lapostemobile.ui.custominformation.CustomInformationsView;

public final class FragmentMainSuiviBinding implements ViewBinding {
  /**
   * bind casts its argument to LinearLayout, so the layout's top element must be one; any other
   * root type fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * This field, blockSuiviShortList and suiviHeader hold binding objects for included sub-layouts
   * rather than Views; each one's getRoot returns the view bind found under the matching id.
   */
  @NonNull
  public final BlockSuiviErrorLoadBinding blockSuiviErrorLoad;

  @NonNull
  public final BlockSuiviShortListBinding blockSuiviShortList;

  /**
   * Declared with the app's own view class, so the element under connectionView must be an
   * instance of it; the same holds for errorView and scanShipmentBlock.
   */
  @NonNull
  public final CustomBasketBottomView connectionView;

  @NonNull
  public final CustomInformationsView errorView;

  @NonNull
  public final ImageView ibChronopost;

  @NonNull
  public final ImageView ibColissimo;

  @NonNull
  public final ImageView ibCourrier;

  @NonNull
  public final RelativeLayout infoAlertView;

  @NonNull
  public final TextView infoTextAlert;

  @NonNull
  public final LinearLayout layoutSearchFooter;

  @NonNull
  public final TextView newFeature;

  @NonNull
  public final RelativeLayout newService;

  @NonNull
  public final RelativeLayout otherTransporter;

  @NonNull
  public final TextView otherTransporterText;

  @NonNull
  public final CustomSearchView scanShipmentBlock;

  @NonNull
  public final NestedScrollView scrolledContent;

  @NonNull
  public final CustomHeaderSuiviBinding suiviHeader;

  /**
   * Private, so bind is the only way to build an instance, and every argument has passed its null
   * check before it gets here.
   */
  private FragmentMainSuiviBinding(@NonNull LinearLayout rootView,
      @NonNull BlockSuiviErrorLoadBinding blockSuiviErrorLoad,
      @NonNull BlockSuiviShortListBinding blockSuiviShortList,
      @NonNull CustomBasketBottomView connectionView, @NonNull CustomInformationsView errorView,
      @NonNull ImageView ibChronopost, @NonNull ImageView ibColissimo,
      @NonNull ImageView ibCourrier, @NonNull RelativeLayout infoAlertView,
      @NonNull TextView infoTextAlert, @NonNull LinearLayout layoutSearchFooter,
      @NonNull TextView newFeature, @NonNull RelativeLayout newService,
      @NonNull RelativeLayout otherTransporter, @NonNull TextView otherTransporterText,
      @NonNull CustomSearchView scanShipmentBlock, @NonNull NestedScrollView scrolledContent,
      @NonNull CustomHeaderSuiviBinding suiviHeader) {
    this.rootView = rootView;
    this.blockSuiviErrorLoad = blockSuiviErrorLoad;
    this.blockSuiviShortList = blockSuiviShortList;
    this.connectionView = connectionView;
    this.errorView = errorView;
    this.ibChronopost = ibChronopost;
    this.ibColissimo = ibColissimo;
    this.ibCourrier = ibCourrier;
    this.infoAlertView = infoAlertView;
    this.infoTextAlert = infoTextAlert;
    this.layoutSearchFooter = layoutSearchFooter;
    this.newFeature = newFeature;
    this.newService = newService;
    this.otherTransporter = otherTransporter;
    this.otherTransporterText = otherTransporterText;
    this.scanShipmentBlock = scanShipmentBlock;
    this.scrolledContent = scrolledContent;
    this.suiviHeader = suiviHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainSuiviBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainSuiviBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout's own root; with true it would
    // return parent, which bind could not cast to LinearLayout. A given parent still supplies
    // layout params for the root's attributes.
    View root = inflater.inflate(R.layout.fragment_main_suivi, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainSuiviBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id set, for the error below.
    int id;
    // Checks stop at the first miss, so only that id is reported: if ibColissimo and newFeature
    // were both absent, the message names ibColissimo, which is checked sixth, not newFeature,
    // which is checked eleventh.
    missingId: {
      id = R.id.block_suivi_error_load;
      // Included layouts are found as plain Views and then wrapped; an exception from the nested
      // bind surfaces before any later id in this method is checked.
      View blockSuiviErrorLoad = ViewBindings.findChildViewById(rootView, id);
      if (blockSuiviErrorLoad == null) {
        break missingId;
      }
      BlockSuiviErrorLoadBinding binding_blockSuiviErrorLoad = BlockSuiviErrorLoadBinding.bind(blockSuiviErrorLoad);

      id = R.id.block_suivi_short_list;
      View blockSuiviShortList = ViewBindings.findChildViewById(rootView, id);
      if (blockSuiviShortList == null) {
        break missingId;
      }
      BlockSuiviShortListBinding binding_blockSuiviShortList = BlockSuiviShortListBinding.bind(blockSuiviShortList);

      id = R.id.connectionView;
      // The generic lookup is cast to the declared local type on assignment, so a view of another
      // class under this id throws ClassCastException instead of the message at the end.
      CustomBasketBottomView connectionView = ViewBindings.findChildViewById(rootView, id);
      if (connectionView == null) {
        break missingId;
      }

      id = R.id.errorView;
      CustomInformationsView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.ibChronopost;
      ImageView ibChronopost = ViewBindings.findChildViewById(rootView, id);
      if (ibChronopost == null) {
        break missingId;
      }

      id = R.id.ibColissimo;
      ImageView ibColissimo = ViewBindings.findChildViewById(rootView, id);
      if (ibColissimo == null) {
        break missingId;
      }

      id = R.id.ibCourrier;
      ImageView ibCourrier = ViewBindings.findChildViewById(rootView, id);
      if (ibCourrier == null) {
        break missingId;
      }

      id = R.id.info_alert_view;
      RelativeLayout infoAlertView = ViewBindings.findChildViewById(rootView, id);
      if (infoAlertView == null) {
        break missingId;
      }

      id = R.id.info_text_alert;
      TextView infoTextAlert = ViewBindings.findChildViewById(rootView, id);
      if (infoTextAlert == null) {
        break missingId;
      }

      id = R.id.layoutSearchFooter;
      LinearLayout layoutSearchFooter = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearchFooter == null) {
        break missingId;
      }

      id = R.id.new_feature;
      TextView newFeature = ViewBindings.findChildViewById(rootView, id);
      if (newFeature == null) {
        break missingId;
      }

      id = R.id.new_service;
      RelativeLayout newService = ViewBindings.findChildViewById(rootView, id);
      if (newService == null) {
        break missingId;
      }

      id = R.id.other_transporter;
      RelativeLayout otherTransporter = ViewBindings.findChildViewById(rootView, id);
      if (otherTransporter == null) {
        break missingId;
      }

      id = R.id.other_transporter_text;
      TextView otherTransporterText = ViewBindings.findChildViewById(rootView, id);
      if (otherTransporterText == null) {
        break missingId;
      }

      id = R.id.scan_shipment_block;
      CustomSearchView scanShipmentBlock = ViewBindings.findChildViewById(rootView, id);
      if (scanShipmentBlock == null) {
        break missingId;
      }

      id = R.id.scrolled_content;
      NestedScrollView scrolledContent = ViewBindings.findChildViewById(rootView, id);
      if (scrolledContent == null) {
        break missingId;
      }

      id = R.id.suivi_header;
      View suiviHeader = ViewBindings.findChildViewById(rootView, id);
      if (suiviHeader == null) {
        break missingId;
      }
      CustomHeaderSuiviBinding binding_suiviHeader = CustomHeaderSuiviBinding.bind(suiviHeader);

      // The nested bindings, not the raw included views, go into the constructor, in exactly its
      // parameter order.
      return new FragmentMainSuiviBinding((LinearLayout) rootView, binding_blockSuiviErrorLoad,
          binding_blockSuiviShortList, connectionView, errorView, ibChronopost, ibColissimo,
          ibCourrier, infoAlertView, infoTextAlert, layoutSearchFooter, newFeature, newService,
          otherTransporter, otherTransporterText, scanShipmentBlock, scrolledContent,
          binding_suiviHeader);
    }
    // getResourceName turns the numeric id into the resource's full name for the message; an id
    // unknown to the resources would throw Resources.NotFoundException here instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers therefore get either a fully populated binding or this exception, never an instance
    // with null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
