/*
 * Binds the home header block, whose RelativeLayout root holds seven required views: two bubbles
 * with their texts, an arrow icon, a logo and a CartHeaderView. inflate creates the tree from
 * R.layout.block_home_header and hands its root to bind. bind looks up the seven IDs in a fixed
 * order and throws with the name of the first one that is absent; otherwise it builds the binding
 * through the private constructor. The fields are final and point into that single tree.
 */
package fr.mivaro.lapostemobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.features.custom.mvvm.cartheader.CartHeaderView;

/**
 * A view-binding class for a layout file.
 *
 * <p>Provides direct access to the views that have IDs. Using this class to access views is
 * type-safe and allows for optimizations at build-time.</p>
 */
public final class BlockHomeHeaderBinding implements ViewBinding {
    /**
     * The root view.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * One view with an ID.
     */
    @NonNull
    public final ConstraintLayout firstBubble;

    /**
     * One view with an ID.
     */
    @NonNull
    public final TextView firstText;

    /**
     * One view with an ID.
     */
    @NonNull
    public final CartHeaderView homeCartHeader;

    /**
     * One view with an ID.
     */
    @NonNull
    public final ImageView iconArrowRight;

    /**
     * One view with an ID.
     */
    @NonNull
    public final ImageView logo;

    /**
     * One view with an ID.
     */
    @NonNull
    public final RelativeLayout secondBubble;

    /**
     * One view with an ID.
     */
    @NonNull
    public final TextView secondText;

    /**
     * Called only from bind once all seven views are found. firstBubble is a ConstraintLayout and
     * secondBubble a RelativeLayout, so the two bubbles cannot be swapped here without a compile
     * error.
     */
    private BlockHomeHeaderBinding(@NonNull RelativeLayout rootView,
            @NonNull ConstraintLayout firstBubble, @NonNull TextView firstText,
            @NonNull CartHeaderView homeCartHeader, @NonNull ImageView iconArrowRight,
            @NonNull ImageView logo, @NonNull RelativeLayout secondBubble,
            @NonNull TextView secondText) {
        this.rootView = rootView;
        this.firstBubble = firstBubble;
        this.firstText = firstText;
        this.homeCartHeader = homeCartHeader;
        this.iconArrowRight = iconArrowRight;
        this.logo = logo;
        this.secondBubble = secondBubble;
        this.secondText = secondText;
    }

    /**
     * Returns the RelativeLayout passed to bind. None of the seven fields is this root itself.
     */
    @Override
    @NonNull
        public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BlockHomeHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root's layout parameters are left unresolved and the view is
        // not attached to anything.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BlockHomeHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false so that the inflater returns the new RelativeLayout itself. A non-null
        // parent still supplies layout parameters for that container.
        View root = inflater.inflate(R.layout.block_home_header, parent, false);
        // A true flag needs a non-null parent, because addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root must be a RelativeLayout. Because the cast runs only after every lookup succeeds, a
     * tree with a missing ID reports that ID before any ClassCastException.
     */
    @NonNull
    public static BlockHomeHeaderBinding bind(@NonNull View rootView) {
        // Leaves the block with the ID of the first missing view.
        int id;
        // Lookups run in this order: first_bubble, first_text, homeCartHeader, icon_arrow_right,
        // logo, second_bubble, second_text. If logo and second_text are both missing, id is
        // R.id.logo at the break and only logo is reported.
        missingId: {
            id = R.id.first_bubble;
            ConstraintLayout firstBubble = ViewBindings.findChildViewById(rootView, id);
            if (firstBubble == null) {
                break missingId;
            }

            id = R.id.first_text;
            TextView firstText = ViewBindings.findChildViewById(rootView, id);
            if (firstText == null) {
                break missingId;
            }

            id = R.id.homeCartHeader;
            // The view found must be a CartHeaderView or a subclass. Any other view type with this
            // ID fails with ClassCastException at this assignment.
            CartHeaderView homeCartHeader = ViewBindings.findChildViewById(rootView, id);
            if (homeCartHeader == null) {
                break missingId;
            }

            id = R.id.icon_arrow_right;
            ImageView iconArrowRight = ViewBindings.findChildViewById(rootView, id);
            if (iconArrowRight == null) {
                break missingId;
            }

            id = R.id.logo;
            ImageView logo = ViewBindings.findChildViewById(rootView, id);
            if (logo == null) {
                break missingId;
            }

            id = R.id.second_bubble;
            RelativeLayout secondBubble = ViewBindings.findChildViewById(rootView, id);
            if (secondBubble == null) {
                break missingId;
            }

            id = R.id.second_text;
            TextView secondText = ViewBindings.findChildViewById(rootView, id);
            if (secondText == null) {
                break missingId;
            }

            return new BlockHomeHeaderBinding((RelativeLayout) rootView, firstBubble, firstText,
                    homeCartHeader, iconArrowRight, logo, secondBubble, secondText);
        }
        // Reached only through a break, with id still holding the ID whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
