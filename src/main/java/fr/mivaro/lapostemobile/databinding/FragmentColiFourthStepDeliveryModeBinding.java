/*
 * Binds the views of the fragment_coli_fourth_step_delivery_mode layout to final typed fields for
 * the delivery-mode step screen. inflate creates the view tree and passes its root to bind. bind
 * finds each required child by id in a fixed order, gives up at the first one missing, and
 * otherwise hands all of them to the private constructor. One field,
 * colisExpeditorAddressContainer, is not looked up: it is the root view itself. So getRoot and
 * that field return the same object.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.ui.custominformation.CustomInformationsView;

/**
 * Binding for {@link fr.mivaro.lapostemobile.R.layout#fragment_coli_fourth_step_delivery_mode}
 */
public final class FragmentColiFourthStepDeliveryModeBinding implements ViewBinding {
	@NonNull
	private final ConstraintLayout rootView;

	@NonNull
	public final View Separator;

	@NonNull
	public final ConstraintLayout blockErrorMode;

	@NonNull
	public final ConstraintLayout clHelpContainer;

	/**
	 * Not found by id: bind assigns the root view here, so this field and getRoot refer to one and
	 * the same ConstraintLayout.
	 */
	@NonNull
	public final ConstraintLayout colisExpeditorAddressContainer;

	/**
	 * findChildViewById is generic, so if a view of another class sits under this id, the
	 * assignment in bind throws ClassCastException rather than returning null.
	 */
	@NonNull
	public final CustomInformationsView errorUpdateAddress;

	@NonNull
	public final ImageView iconErrorMode;

	@NonNull
	public final ImageView ivConsultFaq;

	@NonNull
	public final LinearLayout llConsultFaq;

	@NonNull
	public final AppCompatButton nextStep;

	@NonNull
	public final RecyclerView recyclerListMode;

	@NonNull
	public final TextView retryMode;

	@NonNull
	public final NestedScrollView scrollColisExpeditor;

	@NonNull
	public final TextView textErrorMode;

	@NonNull
	public final TextView title;

	@NonNull
	public final TextView tvConsultFaq;

	@NonNull
	public final TextView tvNeedHelp;

	/**
	 * Private, so instances come only from bind, which passes each argument only after its lookup
	 * returned non-null.
	 */
	private FragmentColiFourthStepDeliveryModeBinding(@NonNull final ConstraintLayout rootView,
													  @NonNull final View Separator,
													  @NonNull final ConstraintLayout blockErrorMode,
													  @NonNull final ConstraintLayout clHelpContainer,
													  @NonNull final ConstraintLayout colisExpeditorAddressContainer,
													  @NonNull final CustomInformationsView errorUpdateAddress,
													  @NonNull final ImageView iconErrorMode,
													  @NonNull final ImageView ivConsultFaq,
													  @NonNull final LinearLayout llConsultFaq,
													  @NonNull final AppCompatButton nextStep,
													  @NonNull final RecyclerView recyclerListMode,
													  @NonNull final TextView retryMode,
													  @NonNull final NestedScrollView scrollColisExpeditor,
													  @NonNull final TextView textErrorMode,
													  @NonNull final TextView title,
													  @NonNull final TextView tvConsultFaq,
													  @NonNull final TextView tvNeedHelp) {
		this.rootView = rootView;
		this.Separator = Separator;
		this.blockErrorMode = blockErrorMode;
		this.clHelpContainer = clHelpContainer;
		this.colisExpeditorAddressContainer = colisExpeditorAddressContainer;
		this.errorUpdateAddress = errorUpdateAddress;
		this.iconErrorMode = iconErrorMode;
		this.ivConsultFaq = ivConsultFaq;
		this.llConsultFaq = llConsultFaq;
		this.nextStep = nextStep;
		this.recyclerListMode = recyclerListMode;
		this.retryMode = retryMode;
		this.scrollColisExpeditor = scrollColisExpeditor;
		this.textErrorMode = textErrorMode;
		this.title = title;
		this.tvConsultFaq = tvConsultFaq;
		this.tvNeedHelp = tvNeedHelp;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	/**
	 * Delegates with a null parent and no attach. The returned root has no layout params from a
	 * container until the caller adds it to one.
	 */
	@NonNull
	public static FragmentColiFourthStepDeliveryModeBinding inflate(
			@NonNull final LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static FragmentColiFourthStepDeliveryModeBinding inflate(
			@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent,
			final boolean attachToParent) {
		// The inflater gets parent only to derive layout params, never to attach. Attaching
		// happens in the next step, and only when attachToParent is true. In that case parent must
		// not be null, since addView is called on it.
		final View root = inflater.inflate(R.layout.fragment_coli_fourth_step_delivery_mode, parent,
				false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static FragmentColiFourthStepDeliveryModeBinding bind(@NonNull final View rootView) {
		// Set before each lookup so that, after any break, it still names the view that was not
		// found.
		int id;
		missingId: {
			// Order matters for error reporting: with both Separator and tvNeedHelp missing, only
			// Separator is reported, because the block is left at the first null.
			id = R.id.Separator;
			View Separator = ViewBindings.findChildViewById(rootView, id);
			if (Separator == null) {
				break missingId;
			}

			id = R.id.blockErrorMode;
			ConstraintLayout blockErrorMode = ViewBindings.findChildViewById(rootView, id);
			if (blockErrorMode == null) {
				break missingId;
			}

			id = R.id.clHelpContainer;
			ConstraintLayout clHelpContainer = ViewBindings.findChildViewById(rootView, id);
			if (clHelpContainer == null) {
				break missingId;
			}

			// No lookup and no break here. The root is used directly, and a root that is not a
			// ConstraintLayout throws ClassCastException before any later id is checked.
			ConstraintLayout colisExpeditorAddressContainer = (ConstraintLayout) rootView;

			id = R.id.errorUpdateAddress;
			CustomInformationsView errorUpdateAddress = ViewBindings.findChildViewById(rootView, id);
			if (errorUpdateAddress == null) {
				break missingId;
			}

			id = R.id.icon_error_mode;
			ImageView iconErrorMode = ViewBindings.findChildViewById(rootView, id);
			if (iconErrorMode == null) {
				break missingId;
			}

			id = R.id.ivConsultFaq;
			ImageView ivConsultFaq = ViewBindings.findChildViewById(rootView, id);
			if (ivConsultFaq == null) {
				break missingId;
			}

			id = R.id.llConsultFaq;
			LinearLayout llConsultFaq = ViewBindings.findChildViewById(rootView, id);
			if (llConsultFaq == null) {
				break missingId;
			}

			id = R.id.nextStep;
			AppCompatButton nextStep = ViewBindings.findChildViewById(rootView, id);
			if (nextStep == null) {
				break missingId;
			}

			id = R.id.recycler_list_mode;
			RecyclerView recyclerListMode = ViewBindings.findChildViewById(rootView, id);
			if (recyclerListMode == null) {
				break missingId;
			}

			id = R.id.retryMode;
			TextView retryMode = ViewBindings.findChildViewById(rootView, id);
			if (retryMode == null) {
				break missingId;
			}

			id = R.id.scrollColisExpeditor;
			NestedScrollView scrollColisExpeditor = ViewBindings.findChildViewById(rootView, id);
			if (scrollColisExpeditor == null) {
				break missingId;
			}

			id = R.id.textErrorMode;
			TextView textErrorMode = ViewBindings.findChildViewById(rootView, id);
			if (textErrorMode == null) {
				break missingId;
			}

			id = R.id.title;
			TextView title = ViewBindings.findChildViewById(rootView, id);
			if (title == null) {
				break missingId;
			}

			id = R.id.tvConsultFaq;
			TextView tvConsultFaq = ViewBindings.findChildViewById(rootView, id);
			if (tvConsultFaq == null) {
				break missingId;
			}

			id = R.id.tvNeedHelp;
			TextView tvNeedHelp = ViewBindings.findChildViewById(rootView, id);
			if (tvNeedHelp == null) {
				break missingId;
			}

			// Reached only after all fifteen id lookups succeed. rootView is cast again for the
			// root field, giving the same object already stored in colisExpeditorAddressContainer.
			return new FragmentColiFourthStepDeliveryModeBinding((ConstraintLayout) rootView,
					Separator, blockErrorMode, clHelpContainer, colisExpeditorAddressContainer,
					errorUpdateAddress, iconErrorMode, ivConsultFaq, llConsultFaq, nextStep,
					recyclerListMode, retryMode, scrollColisExpeditor, textErrorMode, title,
					tvConsultFaq, tvNeedHelp);
		}
		// Only a break gets here. getResourceName expands the numeric id into its full resource
		// name, so the message identifies the missing layout entry by name.
		final String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
