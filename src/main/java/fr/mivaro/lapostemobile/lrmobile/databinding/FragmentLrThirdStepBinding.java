/*
 * Binds the fragment_lr_third_step layout, giving fragment code typed fields for its root and for
 * the named views below it. Both inflate overloads inflate the layout and hand the root to bind.
 * bind resolves each id in declaration order and builds the object through the private
 * constructor; if an id cannot be found, it throws an error naming the first missing one. The
 * fields are final and set once, so a binding keeps pointing at the same views for its whole life,
 * and a fresh inflate creates a new tree and a new binding.
 */
package fr.mivaro.lapostemobile.lrmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import fr.mivaro.lapostemobile.ui.edittext.CustomAutoCompleteText;
import fr.mivaro.lapostemobile.ui.edittext.CustomEditText;
import fr.mivaro.lapostemobile.ui.spinner.CustomSpinnerFrance;

@SuppressWarnings("LexicalError")
public final class FragmentLrThirdStepBinding implements ViewBinding {
	/**
	 * rootView and lrExpeditorContainer refer to the same ConstraintLayout, because bind passes
	 * the root for both.
	 */
	@NonNull
	private final ConstraintLayout rootView;

	@NonNull
	public final AppCompatButton btnLrAccount;

	@NonNull
	public final AppCompatButton btnValidateExpeditor;

	@NonNull
	public final CustomEditText cetApartmentFloorExp;

	@NonNull
	public final CustomEditText cetFirstNameExp;

	@NonNull
	public final CustomEditText cetLastNameExp;

	@NonNull
	public final CustomEditText cetLocalityExp;

	@NonNull
	public final CustomEditText cetPlaceBuildingExp;

	@NonNull
	public final CustomEditText cetPostalCodeExp;

	@NonNull
	public final CustomEditText cetServiceExp;

	@NonNull
	public final CustomEditText cetSocialExp;

	@NonNull
	public final CustomAutoCompleteText cetStreetExp;

	@NonNull
	public final TextView errorExpeditor;

	@NonNull
	public final CustomHeaderWithTitleBackClose headerLrExpeditor;

	@NonNull
	public final ImageView ivDotted;

	/**
	 * Holds the root view, not a descendant; bind sets it without a lookup.
	 */
	@NonNull
	public final ConstraintLayout lrExpeditorContainer;

	@NonNull
	public final NestedScrollView scrollViewExpeditor;

	@NonNull
	public final CustomSpinnerFrance spCountryExp;

	@NonNull
	public final TextView tvLrAccountConnexion;

	@NonNull
	public final TextView tvLrExpeditorAddress;

	private FragmentLrThirdStepBinding(@NonNull ConstraintLayout rootView,
			@NonNull AppCompatButton btnLrAccount,
			@NonNull AppCompatButton btnValidateExpeditor,
			@NonNull CustomEditText cetApartmentFloorExp,
			@NonNull CustomEditText cetFirstNameExp, @NonNull CustomEditText cetLastNameExp,
			@NonNull CustomEditText cetLocalityExp, @NonNull CustomEditText cetPlaceBuildingExp,
			@NonNull CustomEditText cetPostalCodeExp, @NonNull CustomEditText cetServiceExp,
			@NonNull CustomEditText cetSocialExp, @NonNull CustomAutoCompleteText cetStreetExp,
			@NonNull TextView errorExpeditor,
			@NonNull CustomHeaderWithTitleBackClose headerLrExpeditor,
			@NonNull ImageView ivDotted, @NonNull ConstraintLayout lrExpeditorContainer,
			@NonNull NestedScrollView scrollViewExpeditor,
			@NonNull CustomSpinnerFrance spCountryExp, @NonNull TextView tvLrAccountConnexion,
			@NonNull TextView tvLrExpeditorAddress) {
		this.rootView = rootView;
		this.btnLrAccount = btnLrAccount;
		this.btnValidateExpeditor = btnValidateExpeditor;
		this.cetApartmentFloorExp = cetApartmentFloorExp;
		this.cetFirstNameExp = cetFirstNameExp;
		this.cetLastNameExp = cetLastNameExp;
		this.cetLocalityExp = cetLocalityExp;
		this.cetPlaceBuildingExp = cetPlaceBuildingExp;
		this.cetPostalCodeExp = cetPostalCodeExp;
		this.cetServiceExp = cetServiceExp;
		this.cetSocialExp = cetSocialExp;
		this.cetStreetExp = cetStreetExp;
		this.errorExpeditor = errorExpeditor;
		this.headerLrExpeditor = headerLrExpeditor;
		this.ivDotted = ivDotted;
		this.lrExpeditorContainer = lrExpeditorContainer;
		this.scrollViewExpeditor = scrollViewExpeditor;
		this.spCountryExp = spCountryExp;
		this.tvLrAccountConnexion = tvLrAccountConnexion;
		this.tvLrExpeditorAddress = tvLrExpeditorAddress;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	/**
	 * Same as calling the three-argument form with a null parent and no attaching.
	 */
	@NonNull
	public static FragmentLrThirdStepBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static FragmentLrThirdStepBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// Passing false keeps the return value as the inflated root. With true, the inflater would
		// return parent, and bind would then search from the wrong view.
		View root = inflater.inflate(R.layout.fragment_lr_third_step, parent, false);
		// parent may be null only when this flag is false, since addView is called on it without a
		// check.
		if (attachToParent) {
			parent.addView(root);
		}
		// If a view is missing, bind throws after the root has already been added to parent when
		// attachToParent is true.
		return bind(root);
	}

	@SuppressWarnings("LexicalError")
	@NonNull
	public static FragmentLrThirdStepBinding bind(@NonNull View view) {
		// Each lookup records its id first, so the error below names the missing view.
		int id;
		// break missingId skips the return and falls through to the throw. id still holds the
		// value set just before the failed lookup, for example R.id.ivDotted if that image is
		// absent, and none of the later ids are checked.
		missingId: {
			id = R.id.btnLrAccount;
			AppCompatButton btnLrAccount = ViewBindings.findChildViewById(view, id);
			if (btnLrAccount == null) {
				break missingId;
			}

			id = R.id.btnValidateExpeditor;
			AppCompatButton btnValidateExpeditor = ViewBindings.findChildViewById(view, id);
			if (btnValidateExpeditor == null) {
				break missingId;
			}

			id = R.id.cetApartmentFloorExp;
			CustomEditText cetApartmentFloorExp = ViewBindings.findChildViewById(view, id);
			if (cetApartmentFloorExp == null) {
				break missingId;
			}

			id = R.id.cetFirstNameExp;
			CustomEditText cetFirstNameExp = ViewBindings.findChildViewById(view, id);
			if (cetFirstNameExp == null) {
				break missingId;
			}

			id = R.id.cetLastNameExp;
			CustomEditText cetLastNameExp = ViewBindings.findChildViewById(view, id);
			if (cetLastNameExp == null) {
				break missingId;
			}

			id = R.id.cetLocalityExp;
			CustomEditText cetLocalityExp = ViewBindings.findChildViewById(view, id);
			if (cetLocalityExp == null) {
				break missingId;
			}

			id = R.id.cetPlaceBuildingExp;
			CustomEditText cetPlaceBuildingExp = ViewBindings.findChildViewById(view, id);
			if (cetPlaceBuildingExp == null) {
				break missingId;
			}

			id = R.id.cetPostalCodeExp;
			CustomEditText cetPostalCodeExp = ViewBindings.findChildViewById(view, id);
			if (cetPostalCodeExp == null) {
				break missingId;
			}

			id = R.id.cetServiceExp;
			CustomEditText cetServiceExp = ViewBindings.findChildViewById(view, id);
			if (cetServiceExp == null) {
				break missingId;
			}

			id = R.id.cetSocialExp;
			CustomEditText cetSocialExp = ViewBindings.findChildViewById(view, id);
			if (cetSocialExp == null) {
				break missingId;
			}

			id = R.id.cetStreetExp;
			CustomAutoCompleteText cetStreetExp = ViewBindings.findChildViewById(view, id);
			if (cetStreetExp == null) {
				break missingId;
			}

			id = R.id.errorExpeditor;
			TextView errorExpeditor = ViewBindings.findChildViewById(view, id);
			if (errorExpeditor == null) {
				break missingId;
			}

			id = R.id.headerLrExpeditor;
			CustomHeaderWithTitleBackClose headerLrExpeditor = ViewBindings.findChildViewById(view, id);
			if (headerLrExpeditor == null) {
				break missingId;
			}

			id = R.id.ivDotted;
			ImageView ivDotted = ViewBindings.findChildViewById(view, id);
			if (ivDotted == null) {
				break missingId;
			}

			// No id is set here, so if a later lookup fails, that lookup first overwrites id and
			// the message still names the right view. The cast throws a ClassCastException if the
			// root is another layout type.
			ConstraintLayout lrExpeditorContainer = (ConstraintLayout) view;

			id = R.id.scrollViewExpeditor;
			NestedScrollView scrollViewExpeditor = ViewBindings.findChildViewById(view, id);
			if (scrollViewExpeditor == null) {
				break missingId;
			}

			id = R.id.spCountryExp;
			CustomSpinnerFrance spCountryExp = ViewBindings.findChildViewById(view, id);
			if (spCountryExp == null) {
				break missingId;
			}

			id = R.id.tvLrAccountConnexion;
			TextView tvLrAccountConnexion = ViewBindings.findChildViewById(view, id);
			if (tvLrAccountConnexion == null) {
				break missingId;
			}

			id = R.id.tvLrExpeditorAddress;
			TextView tvLrExpeditorAddress = ViewBindings.findChildViewById(view, id);
			if (tvLrExpeditorAddress == null) {
				break missingId;
			}

			// The arguments follow the constructor's parameter order. Most neighbours share a
			// type, so a swap would compile and bind the wrong views.
			return new FragmentLrThirdStepBinding((ConstraintLayout) view, btnLrAccount,
					btnValidateExpeditor, cetApartmentFloorExp, cetFirstNameExp, cetLastNameExp,
					cetLocalityExp, cetPlaceBuildingExp, cetPostalCodeExp, cetServiceExp,
					cetSocialExp, cetStreetExp, errorExpeditor, headerLrExpeditor, ivDotted,
					lrExpeditorContainer, scrollViewExpeditor, spCountryExp, tvLrAccountConnexion,
					tvLrExpeditorAddress);
		}
		// Converts the failed numeric id into its package:id/entry name for the message.
		String missingId = view.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
