/*
 * Binds the views of the activity_paypal_payment layout to typed fields, so callers need no
 * repeated id lookups. A caller can inflate the layout through either inflate overload, and both
 * end in bind, or it can pass an already inflated root straight to bind. bind resolves each
 * required child by id and wraps the payment_header child in its own nested binding. It throws a
 * NullPointerException that names the first id it cannot find.
 */
package fr.mivaro.lapostemobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.mivaro.lapostemobile.R;

public final class ActivityPaypalPaymentBinding implements ViewBinding {

	@NonNull

	private final ConstraintLayout rootView;

	@NonNull

	public final CustomHeaderProductsBinding paymentHeader;

	@NonNull

	public final TextView textView10;

	private ActivityPaypalPaymentBinding(@NonNull ConstraintLayout rootView,

			@NonNull CustomHeaderProductsBinding paymentHeader, @NonNull TextView textView10) {

		this.rootView = rootView;

		this.paymentHeader = paymentHeader;

		this.textView10 = textView10;

	}

	@Override
	@NonNull

	public ConstraintLayout getRoot() {

		return rootView;

	}

	public static ActivityPaypalPaymentBinding

	inflate(@NonNull LayoutInflater inflater) {

		return inflate(inflater, null, false);

	}

	public static ActivityPaypalPaymentBinding

	inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,

			boolean attachToParent) {

		// The parent is passed only so the inflater can build matching layout params for the root.
		// Attachment stays false here and is done below, so bind always receives the layout's own
		// root and not the parent.
		View root = inflater.inflate(R.layout.activity_paypal_payment, parent, false);

		if (attachToParent) {

			// parent must be non-null whenever attachToParent is true; the one-argument overload
			// passes null together with false, so it never reaches this call.
			parent.addView(root);

		}

		return bind(root);

	}

	public static ActivityPaypalPaymentBinding bind(@NonNull View rootView) {

		// Each required child is looked up in turn; the first missing one breaks out to the error below.

		int id;

		missingId:

		{

			id = R.id.payment_header;

			View paymentHeader = ViewBindings.findChildViewById(rootView, id);

			if (paymentHeader == null) {

				break missingId;

			}

			CustomHeaderProductsBinding binding_paymentHeader =

					CustomHeaderProductsBinding.bind(paymentHeader);

			id = R.id.textView10;

			TextView textView10 = ViewBindings.findChildViewById(rootView, id);

			if (textView10 == null) {

				break missingId;

			}

			// This cast throws ClassCastException if the given root is not a ConstraintLayout,
			// even when both children were found.
			return new ActivityPaypalPaymentBinding((ConstraintLayout) rootView,

					binding_paymentHeader, textView10);

		}

		String missingId = rootView.getResources().getResourceName(id);

		throw new NullPointerException("Missing required view with ID: ".concat(missingId));

	}

}
