/*
 * Wraps the view tree of the fragment_lr_second_step layout in one object that holds typed
 * references to its root and to each named view below it, so fragment code reaches them through
 * fields instead of repeated id lookups. Callers either inflate the layout through one of the
 * inflate overloads or hand an already inflated root to bind. Both routes end in bind, which looks
 * up every id in a fixed order under the root and then calls the private constructor. If any
 * lookup fails, no object is produced and bind throws instead, so a binding that exists always has
 * every field set.
 */
package fr.mivaro.lapostemobile.lrmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.mivaro.lapostemobile.lrmobile.R;
import fr.mivaro.lapostemobile.ui.customHeader.CustomHeaderWithTitleBackClose;
import fr.mivaro.lapostemobile.ui.customswitch.CustomSwitchGeneric;
import fr.mivaro.lapostemobile.ui.edittext.CustomAutoCompleteText;
import fr.mivaro.lapostemobile.ui.edittext.CustomEditText;
import fr.mivaro.lapostemobile.ui.spinner.CustomSpinnerFrance;

@SuppressWarnings("LexicalError")
public final class FragmentLrSecondStepBinding implements ViewBinding {
	/**
	 * Backs getRoot and holds the same object as lrDestinationContainer, because bind passes the
	 * root view for both.
	 */
	@NonNull
	private final ConstraintLayout rootView;

	@NonNull
	public final AppCompatButton btnValidateDestination;

	@NonNull
	public final CustomEditText cetApartmentFloor;

	@NonNull
	public final CustomEditText cetFirstName;

	@NonNull
	public final CustomEditText cetFirstNamePro;

	@NonNull
	public final CustomEditText cetLastName;

	@NonNull
	public final CustomEditText cetLastNamePro;

	@NonNull
	public final CustomEditText cetLocality;

	@NonNull
	public final CustomEditText cetPlaceBuilding;

	@NonNull
	public final CustomEditText cetPostalCode;

	@NonNull
	public final CustomEditText cetServiceDest;

	@NonNull
	public final CustomEditText cetShipmentName;

	@NonNull
	public final CustomEditText cetSocial;

	@NonNull
	public final CustomAutoCompleteText cetStreet;

	@NonNull
	public final TextView errorDestination;

	@NonNull
	public final CustomHeaderWithTitleBackClose headerLrDestination;

	/**
	 * Not found by id: bind fills it with the root view itself, so it is the same object that
	 * getRoot returns.
	 */
	@NonNull
	public final ConstraintLayout lrDestinationContainer;

	@NonNull
	public final NestedScrollView scrollView;

	@NonNull
	public final CustomSpinnerFrance spCountry;

	@NonNull
	public final CustomSwitchGeneric switchDestination;

	@NonNull
	public final TextView tvLr;

	@NonNull
	public final TextView tvLrName;

	@NonNull
	public final TextView tvLrShipmentName;

	@NonNull
	public final TextView tvLrTitle;

	/**
	 * Typed as plain View, so only View methods such as visibility or click listeners are
	 * reachable without a cast.
	 */
	@NonNull
	public final View vDisableLocality;

	@NonNull
	public final View vDisableStreet;

	/**
	 * Private, so bind is the only way to build an instance, and every argument it passes has
	 * already been checked for null.
	 */
	private FragmentLrSecondStepBinding(@NonNull ConstraintLayout rootView,
			@NonNull AppCompatButton btnValidateDestination,
			@NonNull CustomEditText cetApartmentFloor, @NonNull CustomEditText cetFirstName,
			@NonNull CustomEditText cetFirstNamePro, @NonNull CustomEditText cetLastName,
			@NonNull CustomEditText cetLastNamePro, @NonNull CustomEditText cetLocality,
			@NonNull CustomEditText cetPlaceBuilding, @NonNull CustomEditText cetPostalCode,
			@NonNull CustomEditText cetServiceDest, @NonNull CustomEditText cetShipmentName,
			@NonNull CustomEditText cetSocial, @NonNull CustomAutoCompleteText cetStreet,
			@NonNull TextView errorDestination,
			@NonNull CustomHeaderWithTitleBackClose headerLrDestination,
			@NonNull ConstraintLayout lrDestinationContainer, @NonNull NestedScrollView scrollView,
			@NonNull CustomSpinnerFrance spCountry,
			@NonNull CustomSwitchGeneric switchDestination, @NonNull TextView tvLr,
			@NonNull TextView tvLrName, @NonNull TextView tvLrShipmentName,
			@NonNull TextView tvLrTitle, @NonNull View vDisableLocality,
			@NonNull View vDisableStreet) {
		this.rootView = rootView;
		this.btnValidateDestination = btnValidateDestination;
		this.cetApartmentFloor = cetApartmentFloor;
		this.cetFirstName = cetFirstName;
		this.cetFirstNamePro = cetFirstNamePro;
		this.cetLastName = cetLastName;
		this.cetLastNamePro = cetLastNamePro;
		this.cetLocality = cetLocality;
		this.cetPlaceBuilding = cetPlaceBuilding;
		this.cetPostalCode = cetPostalCode;
		this.cetServiceDest = cetServiceDest;
		this.cetShipmentName = cetShipmentName;
		this.cetSocial = cetSocial;
		this.cetStreet = cetStreet;
		this.errorDestination = errorDestination;
		this.headerLrDestination = headerLrDestination;
		this.lrDestinationContainer = lrDestinationContainer;
		this.scrollView = scrollView;
		this.spCountry = spCountry;
		this.switchDestination = switchDestination;
		this.tvLr = tvLr;
		this.tvLrName = tvLrName;
		this.tvLrShipmentName = tvLrShipmentName;
		this.tvLrTitle = tvLrTitle;
		this.vDisableLocality = vDisableLocality;
		this.vDisableStreet = vDisableStreet;
	}

	/**
	 * Returns the ConstraintLayout that bind received, with a narrower return type than the View
	 * the interface declares.
	 */
	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	/**
	 * With no parent, the layout root has no container to turn its layout_ attributes into
	 * LayoutParams, so whoever later adds the root must supply them.
	 */
	@NonNull
	public static FragmentLrSecondStepBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static FragmentLrSecondStepBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// The parent is passed only so the inflater can build LayoutParams for the root. Attaching
		// is done by hand below so that this call returns the layout root rather than the parent,
		// which is the view bind needs.
		View root = inflater.inflate(R.layout.fragment_lr_second_step, parent, false);
		// When attachToParent is true, parent must be non-null, because addView is called on it
		// directly.
		if (attachToParent) {
			parent.addView(root);
		}
		// Attaching happens before bind checks the ids, so if a view is missing, the root is
		// already in the parent when the exception is thrown.
		return bind(root);
	}

	@SuppressWarnings("LexicalError")
	@NonNull
	public static FragmentLrSecondStepBinding bind(@NonNull View view) {
		// Each lookup records its id first, so the error below names the missing view.
		int id;
		// The labeled block works as a jump target: a failed lookup breaks out past the return and
		// lands on the error code, with id still holding the id that failed. Lookups stop at the
		// first missing view, so only that one is reported even if several are absent.
		missingId: {
			id = R.id.btnValidateDestination;
			// findChildViewById searches the view's descendants and returns null when none has
			// this id. The assignment fixes the type, so a view of another class under this id
			// fails with a ClassCastException rather than returning null.
			AppCompatButton btnValidateDestination = ViewBindings.findChildViewById(view, id);
			if (btnValidateDestination == null) {
				break missingId;
			}

			id = R.id.cetApartmentFloor;
			CustomEditText cetApartmentFloor = ViewBindings.findChildViewById(view, id);
			if (cetApartmentFloor == null) {
				break missingId;
			}

			id = R.id.cetFirstName;
			CustomEditText cetFirstName = ViewBindings.findChildViewById(view, id);
			if (cetFirstName == null) {
				break missingId;
			}

			id = R.id.cetFirstNamePro;
			CustomEditText cetFirstNamePro = ViewBindings.findChildViewById(view, id);
			if (cetFirstNamePro == null) {
				break missingId;
			}

			id = R.id.cetLastName;
			CustomEditText cetLastName = ViewBindings.findChildViewById(view, id);
			if (cetLastName == null) {
				break missingId;
			}

			id = R.id.cetLastNamePro;
			CustomEditText cetLastNamePro = ViewBindings.findChildViewById(view, id);
			if (cetLastNamePro == null) {
				break missingId;
			}

			id = R.id.cetLocality;
			CustomEditText cetLocality = ViewBindings.findChildViewById(view, id);
			if (cetLocality == null) {
				break missingId;
			}

			id = R.id.cetPlaceBuilding;
			CustomEditText cetPlaceBuilding = ViewBindings.findChildViewById(view, id);
			if (cetPlaceBuilding == null) {
				break missingId;
			}

			id = R.id.cetPostalCode;
			CustomEditText cetPostalCode = ViewBindings.findChildViewById(view, id);
			if (cetPostalCode == null) {
				break missingId;
			}

			id = R.id.cetServiceDest;
			CustomEditText cetServiceDest = ViewBindings.findChildViewById(view, id);
			if (cetServiceDest == null) {
				break missingId;
			}

			id = R.id.cetShipmentName;
			CustomEditText cetShipmentName = ViewBindings.findChildViewById(view, id);
			if (cetShipmentName == null) {
				break missingId;
			}

			id = R.id.cetSocial;
			CustomEditText cetSocial = ViewBindings.findChildViewById(view, id);
			if (cetSocial == null) {
				break missingId;
			}

			id = R.id.cetStreet;
			CustomAutoCompleteText cetStreet = ViewBindings.findChildViewById(view, id);
			if (cetStreet == null) {
				break missingId;
			}

			id = R.id.errorDestination;
			TextView errorDestination = ViewBindings.findChildViewById(view, id);
			if (errorDestination == null) {
				break missingId;
			}

			id = R.id.headerLrDestination;
			CustomHeaderWithTitleBackClose headerLrDestination = ViewBindings.findChildViewById(view, id);
			if (headerLrDestination == null) {
				break missingId;
			}

			// The container is the root itself, so no lookup is needed and id keeps its last
			// checked value. The cast fails with a ClassCastException if the layout's root is not
			// a ConstraintLayout.
			ConstraintLayout lrDestinationContainer = (ConstraintLayout) view;

			id = R.id.scrollView;
			NestedScrollView scrollView = ViewBindings.findChildViewById(view, id);
			if (scrollView == null) {
				break missingId;
			}

			id = R.id.spCountry;
			CustomSpinnerFrance spCountry = ViewBindings.findChildViewById(view, id);
			if (spCountry == null) {
				break missingId;
			}

			id = R.id.switchDestination;
			CustomSwitchGeneric switchDestination = ViewBindings.findChildViewById(view, id);
			if (switchDestination == null) {
				break missingId;
			}

			id = R.id.tvLr;
			TextView tvLr = ViewBindings.findChildViewById(view, id);
			if (tvLr == null) {
				break missingId;
			}

			id = R.id.tvLrName;
			TextView tvLrName = ViewBindings.findChildViewById(view, id);
			if (tvLrName == null) {
				break missingId;
			}

			id = R.id.tvLrShipmentName;
			TextView tvLrShipmentName = ViewBindings.findChildViewById(view, id);
			if (tvLrShipmentName == null) {
				break missingId;
			}

			id = R.id.tvLrTitle;
			TextView tvLrTitle = ViewBindings.findChildViewById(view, id);
			if (tvLrTitle == null) {
				break missingId;
			}

			id = R.id.vDisableLocality;
			View vDisableLocality = ViewBindings.findChildViewById(view, id);
			if (vDisableLocality == null) {
				break missingId;
			}

			id = R.id.vDisableStreet;
			View vDisableStreet = ViewBindings.findChildViewById(view, id);
			if (vDisableStreet == null) {
				break missingId;
			}

			// view is passed twice, once as rootView and once as lrDestinationContainer, matching
			// the constructor's parameter order. Many neighbouring arguments share the
			// CustomEditText type, so swapping two of them would still compile and silently bind
			// the wrong views.
			return new FragmentLrSecondStepBinding((ConstraintLayout) view, btnValidateDestination,
					cetApartmentFloor, cetFirstName, cetFirstNamePro, cetLastName, cetLastNamePro,
					cetLocality, cetPlaceBuilding, cetPostalCode, cetServiceDest, cetShipmentName,
					cetSocial, cetStreet, errorDestination, headerLrDestination, lrDestinationContainer,
					scrollView, spCountry, switchDestination, tvLr, tvLrName, tvLrShipmentName,
					tvLrTitle, vDisableLocality, vDisableStreet);
		}
		// getResourceName turns the numeric id back into its full name of the form
		// package:id/entry, so a missing cetStreet is reported with a name ending in id/cetStreet.
		String missingId = view.getResources().getResourceName(id);
		// The error is thrown rather than null being returned, so callers never receive a partly
		// bound object.
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
