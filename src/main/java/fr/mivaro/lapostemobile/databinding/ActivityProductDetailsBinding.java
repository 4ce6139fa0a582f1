/*
 * Gives typed access to the children of the activity_product_details layout, whose root is a
 * MotionLayout. The inflate overloads hand the inflated root to bind. bind looks up twenty-five
 * required children by id in a fixed order and wraps two of them in nested bindings. It builds the
 * instance only when every lookup succeeds; the first absent id stops the walk and is reported by
 * name in a NullPointerException. The root fills two roles: getRoot returns it, and it is also
 * stored as motionLayoutContainer.
 */
package fr.mivaro.lapostemobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.features.custom.CustomCarouselView;
import fr.mivaro.lapostemobile.features.custom.CustomCharacteristicView;
import fr.mivaro.lapostemobile.features.custom.CustomPager;
import fr.mivaro.lapostemobile.features.custom.mvvm.addproduct.CustomAddProductButton;

public final class ActivityProductDetailsBinding implements ViewBinding {

	/**
	 * This holds the same object as motionLayoutContainer; it is kept private and is exposed only
	 * through getRoot.
	 */
	@NonNull

	private final MotionLayout rootView;

	/**
	 * This is a nested binding built in bind from the block_characteristics child, so that block's
	 * inner views are reached through it.
	 */
	@NonNull

	public final BlockCharacteristicsBinding blockCharacteristics;

	/**
	 * This is a nested binding built from the block_degressive_price child in the same way as
	 * blockCharacteristics.
	 */
	@NonNull

	public final BlockDegressivePriceBinding blockDegressivePrice;

	@NonNull

	public final View bottomView;

	@NonNull

	public final CustomAddProductButton btnAddingProduct;

	@NonNull

	public final CustomCarouselView crosselingContainer;

	@NonNull

	public final TextView descriptioView;

	@NonNull

	public final ImageFilterView home;

	@NonNull

	public final LinearLayout layoutContainer;

	@NonNull

	public final CustomCharacteristicView llMainCharacteristics;

	/**
	 * bind does not look this up by id. It assigns the root view itself, so this field always
	 * refers to the same MotionLayout that getRoot returns.
	 */
	@NonNull

	public final MotionLayout motionLayoutContainer;

	@NonNull

	public final ConstraintLayout productCharacteristics;

	@NonNull

	public final ConstraintLayout productDegressivePrice;

	@NonNull

	public final TextView productPrice;

	@NonNull

	public final TextView productPriceUnitaire;

	@NonNull

	public final TextView productStatus;

	@NonNull

	public final NestedScrollView recyclerview;

	@NonNull

	public final TextView servicePlusDescription;

	@NonNull

	public final View servicePlusSeperator;

	@NonNull

	public final TextView servicePlusTitle;

	@NonNull

	public final ImageFilterView titleBackground;

	@NonNull

	public final TextView titleBackgroundSecond;

	@NonNull

	public final TextView titleProduct;

	@NonNull

	public final TextView titleProductBackground;

	@NonNull

	public final View toolbarBackgroundTransparent;

	@NonNull

	public final CustomPager toolbarImage;

	@NonNull

	public final View translationBottomAddProductButton;

	/**
	 * The constructor is private, so an instance exists only after bind has found every required
	 * view; this is why every field can carry the non-null annotation.
	 */
	private ActivityProductDetailsBinding(@NonNull MotionLayout rootView,

			@NonNull BlockCharacteristicsBinding blockCharacteristics,

			@NonNull BlockDegressivePriceBinding blockDegressivePrice,

			@NonNull View bottomView, @NonNull CustomAddProductButton btnAddingProduct,

			@NonNull CustomCarouselView crosselingContainer, @NonNull TextView descriptioView,

			@NonNull ImageFilterView home, @NonNull LinearLayout layoutContainer,

			@NonNull CustomCharacteristicView llMainCharacteristics,

			@NonNull MotionLayout motionLayoutContainer,

			@NonNull ConstraintLayout productCharacteristics,

			@NonNull ConstraintLayout productDegressivePrice, @NonNull TextView productPrice,

			@NonNull TextView productPriceUnitaire, @NonNull TextView productStatus,

			@NonNull NestedScrollView recyclerview, @NonNull TextView servicePlusDescription,

			@NonNull View servicePlusSeperator, @NonNull TextView servicePlusTitle,

			@NonNull ImageFilterView titleBackground, @NonNull TextView titleBackgroundSecond,

			@NonNull TextView titleProduct, @NonNull TextView titleProductBackground,

			@NonNull View toolbarBackgroundTransparent, @NonNull CustomPager toolbarImage,

			@NonNull View translationBottomAddProductButton) {

		this.rootView = rootView;

		this.blockCharacteristics = blockCharacteristics;

		this.blockDegressivePrice = blockDegressivePrice;

		this.bottomView = bottomView;

		this.btnAddingProduct = btnAddingProduct;

		this.crosselingContainer = crosselingContainer;

		this.descriptioView = descriptioView;

		this.home = home;

		this.layoutContainer = layoutContainer;

		this.llMainCharacteristics = llMainCharacteristics;

		this.motionLayoutContainer = motionLayoutContainer;

		this.productCharacteristics = productCharacteristics;

		this.productDegressivePrice = productDegressivePrice;

		this.productPrice = productPrice;

		this.productPriceUnitaire = productPriceUnitaire;

		this.productStatus = productStatus;

		this.recyclerview = recyclerview;

		this.servicePlusDescription = servicePlusDescription;

		this.servicePlusSeperator = servicePlusSeperator;

		this.servicePlusTitle = servicePlusTitle;

		this.titleBackground = titleBackground;

		this.titleBackgroundSecond = titleBackgroundSecond;

		this.titleProduct = titleProduct;

		this.titleProductBackground = titleProductBackground;

		this.toolbarBackgroundTransparent = toolbarBackgroundTransparent;

		this.toolbarImage = toolbarImage;

		this.translationBottomAddProductButton = translationBottomAddProductButton;

	}

	@Override
	@NonNull
	public MotionLayout  getRoot() {

		return rootView;

	}

	public static ActivityProductDetailsBinding
	inflate(@NonNull LayoutInflater inflater) {

		// This overload passes a null parent, so the inflated root gets no container-generated
		// layout params and is not attached anywhere.
		return inflate(inflater, null, false);

	}

	public static ActivityProductDetailsBinding
	inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,

			boolean attachToParent) {

		// Passing the parent with attachToRoot false lets the inflater size the root from the
		// parent's layout params. It also makes inflate return the layout's own root instead of
		// the parent, which bind needs.
		View root = inflater.inflate(R.layout.activity_product_details, parent, false);

		if (attachToParent) {

			// parent must be non-null whenever attachToParent is true; no null check guards this
			// call.
			parent.addView(root);

		}

		return bind(root);

	}

	public static ActivityProductDetailsBinding bind(@NonNull View rootView) {

		// Each required child is looked up in turn; the first missing one breaks out to the error below.

		int id;

		missingId:

		{

			id = R.id.block_characteristics;

			View blockCharacteristics = ViewBindings.findChildViewById(rootView, id);

			if (blockCharacteristics == null) {

				break missingId;

			}

			// The nested binding is built right after the presence check, before the lookup moves
			// on to block_degressive_price.
			BlockCharacteristicsBinding binding_blockCharacteristics =

					BlockCharacteristicsBinding.bind(blockCharacteristics);

			id = R.id.block_degressive_price;

			View blockDegressivePrice = ViewBindings.findChildViewById(rootView, id);

			if (blockDegressivePrice == null) {

				break missingId;

			}

			BlockDegressivePriceBinding binding_blockDegressivePrice =

					BlockDegressivePriceBinding.bind(blockDegressivePrice);

			id = R.id.bottom_view;

			// For plain View targets such as this one, the assignment needs no cast, so only
			// presence is checked.
			View bottomView = ViewBindings.findChildViewById(rootView, id);

			if (bottomView == null) {

				break missingId;

			}

			id = R.id.btnAddingProduct;

			// findChildViewById is generic, so the result is typed by the variable it is assigned
			// to. A view with this id but of another class fails here with ClassCastException
			// instead of the missing-view error.
			CustomAddProductButton btnAddingProduct = ViewBindings.findChildViewById(rootView, id);

			if (btnAddingProduct == null) {

				break missingId;

			}

			id = R.id.crosselingContainer;

			CustomCarouselView crosselingContainer = ViewBindings.findChildViewById(rootView, id);

			if (crosselingContainer == null) {

				break missingId;

			}

			id = R.id.descriptio_view;

			TextView descriptioView = ViewBindings.findChildViewById(rootView, id);

			if (descriptioView == null) {

				break missingId;

			}

			id = R.id.home;

			ImageFilterView home = ViewBindings.findChildViewById(rootView, id);

			if (home == null) {

				break missingId;

			}

			id = R.id.layout_container;

			LinearLayout layoutContainer = ViewBindings.findChildViewById(rootView, id);

			if (layoutContainer == null) {

				break missingId;

			}

			id = R.id.llMainCharacteristics;

			// The custom view types are checked at assignment in the same way, so the layout must
			// declare these ids with exactly these classes or their subclasses.
			CustomCharacteristicView llMainCharacteristics =

					ViewBindings.findChildViewById(rootView, id);

			if (llMainCharacteristics == null) {

				break missingId;

			}

			// This step is not a lookup. Because the root is cast here, a root that is not a
			// MotionLayout throws ClassCastException before product_characteristics or any later
			// id is checked.
			MotionLayout motionLayoutContainer = (MotionLayout) rootView;

			id = R.id.product_characteristics;

			ConstraintLayout productCharacteristics = ViewBindings.findChildViewById(rootView, id);

			if (productCharacteristics == null) {

				break missingId;

			}

			id = R.id.product_degressive_price;

			ConstraintLayout productDegressivePrice = ViewBindings.findChildViewById(rootView, id);

			if (productDegressivePrice == null) {

				break missingId;

			}

			id = R.id.product_price;

			TextView productPrice = ViewBindings.findChildViewById(rootView, id);

			if (productPrice == null) {

				break missingId;

			}

			id = R.id.product_price_unitaire;

			TextView productPriceUnitaire = ViewBindings.findChildViewById(rootView, id);

			if (productPriceUnitaire == null) {

				break missingId;

			}

			id = R.id.product_status;

			TextView productStatus = ViewBindings.findChildViewById(rootView, id);

			if (productStatus == null) {

				break missingId;

			}

			id = R.id.recyclerview;

			NestedScrollView recyclerview = ViewBindings.findChildViewById(rootView, id);

			if (recyclerview == null) {

				break missingId;

			}

			id = R.id.service_plus_description;

			TextView servicePlusDescription = ViewBindings.findChildViewById(rootView, id);

			if (servicePlusDescription == null) {

				break missingId;

			}

			id = R.id.service_plus_seperator;

			View servicePlusSeperator = ViewBindings.findChildViewById(rootView, id);

			if (servicePlusSeperator == null) {

				break missingId;

			}

			id = R.id.service_plus_title;

			TextView servicePlusTitle = ViewBindings.findChildViewById(rootView, id);

			if (servicePlusTitle == null) {

				break missingId;

			}

			id = R.id.titleBackground;

			ImageFilterView titleBackground = ViewBindings.findChildViewById(rootView, id);

			if (titleBackground == null) {

				break missingId;

			}

			id = R.id.titleBackgroundSecond;

			TextView titleBackgroundSecond = ViewBindings.findChildViewById(rootView, id);

			if (titleBackgroundSecond == null) {

				break missingId;

			}

			id = R.id.titleProduct;

			TextView titleProduct = ViewBindings.findChildViewById(rootView, id);

			if (titleProduct == null) {

				break missingId;

			}

			id = R.id.titleProductBackground;

			TextView titleProductBackground = ViewBindings.findChildViewById(rootView, id);

			if (titleProductBackground == null) {

				break missingId;

			}

			id = R.id.toolbar_background_transparent;

			View toolbarBackgroundTransparent = ViewBindings.findChildViewById(rootView, id);

			if (toolbarBackgroundTransparent == null) {

				break missingId;

			}

			id = R.id.toolbar_image;

			// The toolbar_image child must be a CustomPager; any other class fails at this
			// assignment.
			CustomPager toolbarImage = ViewBindings.findChildViewById(rootView, id);

			if (toolbarImage == null) {

				break missingId;

			}

			id = R.id.translationBottomAddProductButton;

			View translationBottomAddProductButton = ViewBindings.findChildViewById(rootView, id);

			// This is the last lookup, so reaching the return below means all twenty-five ids were
			// found.
			if (translationBottomAddProductButton == null) {

				break missingId;

			}

			// The root is cast again for the private rootView field; it is the same object already
			// held in motionLayoutContainer.
			return new ActivityProductDetailsBinding((MotionLayout) rootView,

					binding_blockCharacteristics, binding_blockDegressivePrice, bottomView,

					btnAddingProduct, crosselingContainer, descriptioView, home, layoutContainer,

					llMainCharacteristics, motionLayoutContainer, productCharacteristics,

					productDegressivePrice, productPrice, productPriceUnitaire, productStatus,

					recyclerview, servicePlusDescription, servicePlusSeperator, servicePlusTitle,

					titleBackground, titleBackgroundSecond, titleProduct, titleProductBackground,

					toolbarBackgroundTransparent, toolbarImage, translationBottomAddProductButton);

		}

		// id is the failing lookup; getResourceName gives the package:type/name form, for example
		// fr.mivaro.lapostemobile:id/home when the home view is absent.
		String missingId = rootView.getResources().getResourceName(id);

		// Every failed lookup ends here, so a caller sees one exception naming a single id, even
		// when several views are missing.
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));

	}

}
