/*
 * Maps the activity_product_characteristics layout onto typed fields, one of which is a nested
 * binding for its header. Both inflate overloads inflate the layout and hand its root to bind.
 * bind checks the required ids in a fixed order and builds the instance only when all of them are
 * present. The first id that is not found is turned into a resource name and reported in a
 * NullPointerException. The root must be a LinearLayout, and it becomes the value of getRoot.
 */
package fr.mivaro.lapostemobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.mivaro.lapostemobile.R;

public final class ActivityProductCharacteristicsBinding implements ViewBinding {

	@NonNull

	private final LinearLayout rootView;

	@NonNull

	public final TextView description;

	@NonNull

	public final CustomHeaderCharacteristicsBinding header;

	@NonNull

	public final ConstraintLayout productCharacteristics;

	@NonNull

	public final TableLayout tableLayoutCharateristics;

	/**
	 * The constructor is private, so instances come only from bind after every lookup has
	 * succeeded; this is why each field can be marked non-null.
	 */
	private ActivityProductCharacteristicsBinding(@NonNull LinearLayout rootView,

			@NonNull TextView description, @NonNull CustomHeaderCharacteristicsBinding header,

			@NonNull ConstraintLayout productCharacteristics,

			@NonNull TableLayout tableLayoutCharateristics) {

		this.rootView = rootView;

		this.description = description;

		this.header = header;

		this.productCharacteristics = productCharacteristics;

		this.tableLayoutCharateristics = tableLayoutCharateristics;

	}

	@Override
	@NonNull
	public LinearLayout  getRoot() {

		return rootView;

	}

	public static ActivityProductCharacteristicsBinding
	inflate(@NonNull LayoutInflater inflater) {

		return inflate(inflater, null, false);

	}

	public static ActivityProductCharacteristicsBinding
	inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,

			boolean attachToParent) {

		// The parent only supplies layout params for the inflated root. Because attachToRoot is
		// false, inflate returns the layout's own root, which is what bind expects.
		View root = inflater.inflate(R.layout.activity_product_characteristics, parent, false);

		if (attachToParent) {

			// parent must be non-null here; only the three-argument overload can set
			// attachToParent, and the one-argument form always passes false.
			parent.addView(root);

		}

		return bind(root);

	}

	public static ActivityProductCharacteristicsBinding bind(@NonNull View rootView) {

		// Each required child is looked up in turn; the first missing one breaks out to the error below.

		int id;

		missingId:

		{

			id = R.id.description;

			TextView description = ViewBindings.findChildViewById(rootView, id);

			if (description == null) {

				break missingId;

			}

			id = R.id.header;

			View header = ViewBindings.findChildViewById(rootView, id);

			if (header == null) {

				break missingId;

			}

			// The header child is exposed as this nested binding instead of a raw View, so callers
			// reach the header's inner views through it.
			CustomHeaderCharacteristicsBinding binding_header =

					CustomHeaderCharacteristicsBinding.bind(header);

			id = R.id.product_characteristics;

			ConstraintLayout productCharacteristics = ViewBindings.findChildViewById(rootView, id);

			if (productCharacteristics == null) {

				break missingId;

			}

			id = R.id.table_layout_charateristics;

			TableLayout tableLayoutCharateristics = ViewBindings.findChildViewById(rootView, id);

			if (tableLayoutCharateristics == null) {

				break missingId;

			}

			// A root that is not a LinearLayout fails at this cast with ClassCastException, after
			// all four lookups have already passed.
			return new ActivityProductCharacteristicsBinding((LinearLayout) rootView, description,

					binding_header, productCharacteristics, tableLayoutCharateristics);

		}

		// This line is reached only through a break, so id still holds the value set just before
		// the failed lookup. If description and header are present but product_characteristics is
		// absent, id is R.id.product_characteristics.
		String missingId = rootView.getResources().getResourceName(id);

		throw new NullPointerException("Missing required view with ID: ".concat(missingId));

	}

}
