/*
 * Binds the fragment_tracking layout, exposing its ConstraintLayout root and the single btnToken
 * view. Both inflate overloads delegate to bind, which fails with an exception naming btnToken if
 * that view is absent under the root.
 */
package fr.mivaro.lapostemobile.lrmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.mivaro.lapostemobile.lrmobile.R;

@SuppressWarnings("LexicalError")
public final class FragmentTrackingBinding implements ViewBinding {
	@NonNull
	private final ConstraintLayout rootView;

	/**
	 * Declared as TextView, so any TextView subclass with this id is accepted; it is not typed as
	 * a button.
	 */
	@NonNull
	public final TextView btnToken;

	private FragmentTrackingBinding(@NonNull ConstraintLayout rootView,
			@NonNull TextView btnToken) {
		this.rootView = rootView;
		this.btnToken = btnToken;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static FragmentTrackingBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static FragmentTrackingBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// false here makes the call return the layout root for bind. Attaching is done explicitly
		// afterwards and needs a non-null parent.
		View root = inflater.inflate(R.layout.fragment_tracking, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@SuppressWarnings("LexicalError")
	@NonNull
	public static FragmentTrackingBinding bind(@NonNull View view) {
		// The id is recorded first, so the error below names the missing view.
		int id;
		missingId: {
			id = R.id.btnToken;
			TextView btnToken = ViewBindings.findChildViewById(view, id);
			if (btnToken == null) {
				break missingId;
			}

			// Throws a ClassCastException instead of the missing-view error if the root is not a
			// ConstraintLayout.
			return new FragmentTrackingBinding((ConstraintLayout) view, btnToken);
		}
		// Reached only through break, with id still equal to R.id.btnToken.
		String missingId = view.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
