/*
 * Binds the views of the fragment_coli_fourth_step_return_instruction layout to final typed
 * fields. inflate builds the tree from that layout and passes its root to bind. bind resolves ten
 * children by id in a fixed order and fails at the first absent one.
 * colisExpeditorAddressContainer is not looked up but set to the root itself, so it always matches
 * getRoot.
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
 * Binding for {@link fr.mivaro.lapostemobile.R.layout#fragment_coli_fourth_step_return_instruction}
 */
public final class FragmentColiFourthStepReturnInstructionBinding implements ViewBinding {
	@NonNull
	private final ConstraintLayout rootView;

	@NonNull
	public final View Separator;

	@NonNull
	public final ConstraintLayout clHelpContainer;

	/**
	 * Set by bind to the root view, not found by id, so it is the same object getRoot returns.
	 */
	@NonNull
	public final ConstraintLayout colisExpeditorAddressContainer;

	@NonNull
	public final CustomInformationsView errorUpdateAddress;

	@NonNull
	public final ImageView ivConsultFaq;

	@NonNull
	public final LinearLayout llConsultFaq;

	@NonNull
	public final AppCompatButton nextStep;

	/**
	 * Named for its layout id recycler_list_return_instruction; bind requires this view to exist
	 * or binding fails.
	 */
	@NonNull
	public final RecyclerView recyclerListReturnInstruction;

	@NonNull
	public final NestedScrollView scrollColisExpeditor;

	@NonNull
	public final TextView tvConsultFaq;

	@NonNull
	public final TextView tvNeedHelp;

	/**
	 * Private; bind calls it only after every lookup returned non-null, so no field is left null.
	 */
	private FragmentColiFourthStepReturnInstructionBinding(
			@NonNull final ConstraintLayout rootView,
			@NonNull final View Separator,
			@NonNull final ConstraintLayout clHelpContainer,
			@NonNull final ConstraintLayout colisExpeditorAddressContainer,
			@NonNull final CustomInformationsView errorUpdateAddress,
			@NonNull final ImageView ivConsultFaq,
			@NonNull final LinearLayout llConsultFaq,
			@NonNull final AppCompatButton nextStep,
			@NonNull final RecyclerView recyclerListReturnInstruction,
			@NonNull final NestedScrollView scrollColisExpeditor,
			@NonNull final TextView tvConsultFaq,
			@NonNull final TextView tvNeedHelp) {
		this.rootView = rootView;
		this.Separator = Separator;
		this.clHelpContainer = clHelpContainer;
		this.colisExpeditorAddressContainer = colisExpeditorAddressContainer;
		this.errorUpdateAddress = errorUpdateAddress;
		this.ivConsultFaq = ivConsultFaq;
		this.llConsultFaq = llConsultFaq;
		this.nextStep = nextStep;
		this.recyclerListReturnInstruction = recyclerListReturnInstruction;
		this.scrollColisExpeditor = scrollColisExpeditor;
		this.tvConsultFaq = tvConsultFaq;
		this.tvNeedHelp = tvNeedHelp;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	/**
	 * Uses no parent and does not attach, leaving the caller to place the root and supply its
	 * layout params.
	 */
	@NonNull
	public static FragmentColiFourthStepReturnInstructionBinding inflate(
			@NonNull final LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static FragmentColiFourthStepReturnInstructionBinding inflate(
			@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent,
			final boolean attachToParent) {
		// false keeps the inflater from attaching while still using parent for the root's layout
		// params. The root is added just below only on request, and a null parent with
		// attachToParent true fails at addView.
		final View root = inflater.inflate(R.layout.fragment_coli_fourth_step_return_instruction,
				parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static FragmentColiFourthStepReturnInstructionBinding bind(@NonNull final View rootView) {
		// Tracks the id currently being resolved; a break leaves it pointing at the missing view
		// for the error message below.
		int id;
		missingId: {
			// Checked first, so if Separator and nextStep are both absent, the exception reports
			// Separator.
			id = R.id.Separator;
			View Separator = ViewBindings.findChildViewById(rootView, id);
			if (Separator == null) {
				break missingId;
			}

			id = R.id.clHelpContainer;
			ConstraintLayout clHelpContainer = ViewBindings.findChildViewById(rootView, id);
			if (clHelpContainer == null) {
				break missingId;
			}

			// Not a lookup, so it cannot break out of the block. A root that is not a
			// ConstraintLayout throws ClassCastException here, before errorUpdateAddress or any
			// later id is checked.
			ConstraintLayout colisExpeditorAddressContainer = (ConstraintLayout) rootView;

			id = R.id.errorUpdateAddress;
			CustomInformationsView errorUpdateAddress = ViewBindings.findChildViewById(rootView, id);
			if (errorUpdateAddress == null) {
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

			id = R.id.recycler_list_return_instruction;
			RecyclerView recyclerListReturnInstruction = ViewBindings.findChildViewById(rootView, id);
			if (recyclerListReturnInstruction == null) {
				break missingId;
			}

			id = R.id.scrollColisExpeditor;
			NestedScrollView scrollColisExpeditor = ViewBindings.findChildViewById(rootView, id);
			if (scrollColisExpeditor == null) {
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

			// Reached only when all ten lookups returned a view; root and
			// colisExpeditorAddressContainer receive the same cast object.
			return new FragmentColiFourthStepReturnInstructionBinding(
					(ConstraintLayout) rootView, Separator, clHelpContainer,
					colisExpeditorAddressContainer, errorUpdateAddress, ivConsultFaq, llConsultFaq,
					nextStep, recyclerListReturnInstruction, scrollColisExpeditor, tvConsultFaq,
					tvNeedHelp);
		}
		// Runs only after a break. The numeric id is turned into its full resource name so the
		// NullPointerException names the missing entry.
		final String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
