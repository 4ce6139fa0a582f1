/*
 * Binds the activity_splash_screen layout, which exposes only its root view. The inflate overloads
 * inflate the layout and pass its root to bind. bind performs no id lookups and stores the root
 * twice: once as the value of getRoot and once as rootContainerSplash.
 */
package fr.mivaro.lapostemobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import fr.mivaro.lapostemobile.R;

public final class ActivitySplashScreenBinding implements ViewBinding {

	@NonNull

	private final ConstraintLayout rootView;

	@NonNull

	public final ConstraintLayout rootContainerSplash;

	private ActivitySplashScreenBinding(@NonNull ConstraintLayout rootView,

			@NonNull ConstraintLayout rootContainerSplash) {

		this.rootView = rootView;

		this.rootContainerSplash = rootContainerSplash;

	}

	@Override
	@NonNull

	public ConstraintLayout getRoot() {

		return rootView;

	}

	public static ActivitySplashScreenBinding

	inflate(@NonNull LayoutInflater inflater) {

		return inflate(inflater, null, false);

	}

	public static ActivitySplashScreenBinding

	inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,

			boolean attachToParent) {

		// The parent only provides layout params; attachment, when requested, happens below, so
		// bind receives the layout's own root.
		View root = inflater.inflate(R.layout.activity_splash_screen, parent, false);

		if (attachToParent) {

			// parent must be non-null whenever attachToParent is true.
			parent.addView(root);

		}

		return bind(root);

	}

	public static ActivitySplashScreenBinding bind(@NonNull View rootView) {

		// @NonNull is only an annotation and is not enforced at run time, so a null root is
		// rejected here with a NullPointerException naming the parameter.
		if (rootView == null) {

			throw new NullPointerException("rootView");

		}

		// The root must itself be a ConstraintLayout; otherwise this cast throws
		// ClassCastException.
		ConstraintLayout rootContainerSplash = (ConstraintLayout) rootView;

		return new ActivitySplashScreenBinding((ConstraintLayout) rootView, rootContainerSplash);

	}

}
