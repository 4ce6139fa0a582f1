/*
 * Gives typed, one-time references to the views of the fragment_category layout so callers avoid
 * repeated id lookups. inflate builds the view tree from the layout and hands its root to bind.
 * bind looks up each required child by id, wraps the header child in a nested CustomHeaderBinding,
 * and passes everything to the private constructor. Every field is final and set once, so a
 * binding always reflects the tree it was bound to. Each inflate call yields a new tree and a new
 * binding.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import fr.mivaro.lapostemobile.R;

/**
 * Binding for {@link fr.mivaro.lapostemobile.R.layout#fragment_category}
 */
public final class FragmentCategoryBinding implements ViewBinding {
	/**
	 * Top view of the layout, returned by getRoot; bind casts the root it receives to
	 * ConstraintLayout, so the layout's root must be of that type.
	 */
	@NonNull
	private final ConstraintLayout rootView;

	@NonNull
	public final LottieAnimationView animCategory1;

	@NonNull
	public final LottieAnimationView animCategory2;

	@NonNull
	public final LottieAnimationView animCategory3;

	@NonNull
	public final LottieAnimationView animCategory4;

	@NonNull
	public final LinearLayout animCategoryLoader;

	@NonNull
	public final TextView btnRetry;

	@NonNull
	public final ConstraintLayout categoriesContainer;

	@NonNull
	public final NestedScrollView emptyCategory;

	@NonNull
	public final TextView emptyCategoryDescription;

	@NonNull
	public final TextView emptyCategoryTitle;

	/**
	 * Holds a nested binding built from the child with id header rather than the raw view, so that
	 * child's own views are reached through this object's fields.
	 */
	@NonNull
	public final CustomHeaderBinding header;

	@NonNull
	public final ImageView iconCategoryEmpty;

	@NonNull
	public final RecyclerView recyclerViewShop;

	/**
	 * Reached only from bind, which checks every looked-up view for null before calling, so each
	 * field ends up holding a view that was actually found.
	 */
	private FragmentCategoryBinding(@NonNull final ConstraintLayout rootView,
									@Nullable final LottieAnimationView animCategory1,
									@Nullable final LottieAnimationView animCategory2,
									@Nullable final LottieAnimationView animCategory3,
									@Nullable final LottieAnimationView animCategory4,
									@Nullable final LinearLayout animCategoryLoader,
									@Nullable final TextView btnRetry,
									@Nullable final ConstraintLayout categoriesContainer,
									@Nullable final NestedScrollView emptyCategory,
									@Nullable final TextView emptyCategoryDescription,
									@Nullable final TextView emptyCategoryTitle,
									@Nullable final CustomHeaderBinding header,
									@Nullable final ImageView iconCategoryEmpty,
									@Nullable final RecyclerView recyclerViewShop) {
		this.rootView = rootView;
		this.animCategory1 = animCategory1;
		this.animCategory2 = animCategory2;
		this.animCategory3 = animCategory3;
		this.animCategory4 = animCategory4;
		this.animCategoryLoader = animCategoryLoader;
		this.btnRetry = btnRetry;
		this.categoriesContainer = categoriesContainer;
		this.emptyCategory = emptyCategory;
		this.emptyCategoryDescription = emptyCategoryDescription;
		this.emptyCategoryTitle = emptyCategoryTitle;
		this.header = header;
		this.iconCategoryEmpty = iconCategoryEmpty;
		this.recyclerViewShop = recyclerViewShop;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	/**
	 * Inflates with no parent, so the root is left unattached and its layout_* attributes get no
	 * parent to build layout params from; the caller attaches it later.
	 */
	@NonNull
	public static FragmentCategoryBinding inflate(@NonNull final LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static FragmentCategoryBinding inflate(@NonNull final LayoutInflater inflater,
			@Nullable final ViewGroup parent, final boolean attachToParent) {
		// Passing false lets the inflater use parent only to build the root's layout params
		// without adding it. The root is then added just below, once, and only when asked. When
		// attachToParent is true, parent must be non-null because addView is called on it.
		final View root = inflater.inflate(R.layout.fragment_category, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		// bind runs on the same root whether or not it was attached, so attaching does not change
		// which views are found.
		return bind(root);
	}

	@NonNull
	public static FragmentCategoryBinding bind(@NonNull final View rootView) {
		// id always holds the id of the lookup in progress; a failed lookup breaks out of the
		// labeled block with id unchanged, so the code after the block knows which view was
		// missing.
		int id;
		missingId: {
			// Lookups run in this fixed order and stop at the first miss. If both anim_category_2
			// and btn_retry are absent, the exception names anim_category_2 only.
			id = R.id.anim_category_1;
			LottieAnimationView animCategory1 = ViewBindings.findChildViewById(rootView, id);
			if (animCategory1 == null) {
				break missingId;
			}

			id = R.id.anim_category_2;
			LottieAnimationView animCategory2 = ViewBindings.findChildViewById(rootView, id);
			if (animCategory2 == null) {
				break missingId;
			}

			id = R.id.anim_category_3;
			LottieAnimationView animCategory3 = ViewBindings.findChildViewById(rootView, id);
			if (animCategory3 == null) {
				break missingId;
			}

			id = R.id.anim_category_4;
			LottieAnimationView animCategory4 = ViewBindings.findChildViewById(rootView, id);
			if (animCategory4 == null) {
				break missingId;
			}

			id = R.id.anim_category_loader;
			LinearLayout animCategoryLoader = ViewBindings.findChildViewById(rootView, id);
			if (animCategoryLoader == null) {
				break missingId;
			}

			id = R.id.btn_retry;
			TextView btnRetry = ViewBindings.findChildViewById(rootView, id);
			if (btnRetry == null) {
				break missingId;
			}

			id = R.id.categories_container;
			ConstraintLayout categoriesContainer = ViewBindings.findChildViewById(rootView, id);
			if (categoriesContainer == null) {
				break missingId;
			}

			id = R.id.empty_category;
			NestedScrollView emptyCategory = ViewBindings.findChildViewById(rootView, id);
			if (emptyCategory == null) {
				break missingId;
			}

			id = R.id.empty_category_description;
			TextView emptyCategoryDescription = ViewBindings.findChildViewById(rootView, id);
			if (emptyCategoryDescription == null) {
				break missingId;
			}

			id = R.id.empty_category_title;
			TextView emptyCategoryTitle = ViewBindings.findChildViewById(rootView, id);
			if (emptyCategoryTitle == null) {
				break missingId;
			}

			id = R.id.header;
			// Typed as plain View because it is not stored itself; it is handed to
			// CustomHeaderBinding.bind, and that result is stored.
			View header = ViewBindings.findChildViewById(rootView, id);
			if (header == null) {
				break missingId;
			}
			final CustomHeaderBinding headerBinding = CustomHeaderBinding.bind(header);

			id = R.id.icon_category_empty;
			ImageView iconCategoryEmpty = ViewBindings.findChildViewById(rootView, id);
			if (iconCategoryEmpty == null) {
				break missingId;
			}

			id = R.id.recyclerView_shop;
			RecyclerView recyclerViewShop = ViewBindings.findChildViewById(rootView, id);
			if (recyclerViewShop == null) {
				break missingId;
			}

			// Reached only when all thirteen lookups succeeded; the cast throws ClassCastException
			// if the root passed in is not a ConstraintLayout.
			return new FragmentCategoryBinding((ConstraintLayout) rootView, animCategory1,
					animCategory2, animCategory3, animCategory4, animCategoryLoader, btnRetry,
					categoriesContainer, emptyCategory, emptyCategoryDescription, emptyCategoryTitle,
					headerBinding, iconCategoryEmpty, recyclerViewShop);
		}
		// Reached only through a break. getResourceName turns the numeric id into its full
		// package:type/entry name, so the message names the layout entry instead of a bare
		// integer.
		final String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
