/*
 * Binds one send-mode list item: inflates the format_item_send_mode layout, finds fourteen
 * required child views by resource ID and keeps them in final fields for direct access. Control
 * runs from either inflate overload into bind, which performs every lookup and only then calls the
 * private constructor. A missing child stops binding with a NullPointerException naming that ID,
 * so a built instance always holds every view.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.mivaro.lapostemobile.R;

public final class FormatItemSendModeBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, unlike the child views, which are public
     * fields.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout blockCell;

    @NonNull
    public final LinearLayout blockContainerSendMode;

    @NonNull
    public final ConstraintLayout blockInfo;

    @NonNull
    public final TextView blockPractical;

    @NonNull
    public final ConstraintLayout checkCell;

    @NonNull
    public final ConstraintLayout desc;

    @NonNull
    public final TextView firstTxt;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final ImageView iconMode;

    @NonNull
    public final LinearLayout linearInfo;

    @NonNull
    public final TextView secondTxt;

    @NonNull
    public final TextView seeTheMapTxt;

    /**
     * Typed as plain View, so callers get only View methods without a cast.
     */
    @NonNull
    public final View tuile;

    @NonNull
    public final TextView tvBlockInfo;

    /**
     * Private, so instances come only from bind, after each argument has passed its null check.
     */
    private FormatItemSendModeBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout blockCell, @NonNull LinearLayout blockContainerSendMode,
            @NonNull ConstraintLayout blockInfo, @NonNull TextView blockPractical,
            @NonNull ConstraintLayout checkCell, @NonNull ConstraintLayout desc,
            @NonNull TextView firstTxt, @NonNull ImageView icon, @NonNull ImageView iconMode,
            @NonNull LinearLayout linearInfo, @NonNull TextView secondTxt,
            @NonNull TextView seeTheMapTxt, @NonNull View tuile, @NonNull TextView tvBlockInfo) {
        this.rootView = rootView;
        this.blockCell = blockCell;
        this.blockContainerSendMode = blockContainerSendMode;
        this.blockInfo = blockInfo;
        this.blockPractical = blockPractical;
        this.checkCell = checkCell;
        this.desc = desc;
        this.firstTxt = firstTxt;
        this.icon = icon;
        this.iconMode = iconMode;
        this.linearInfo = linearInfo;
        this.secondTxt = secondTxt;
        this.seeTheMapTxt = seeTheMapTxt;
        this.tuile = tuile;
        this.tvBlockInfo = tvBlockInfo;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the same view that was handed to bind, already cast to ConstraintLayout.
        return rootView;
    }

    @NonNull
    public static FormatItemSendModeBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and no attach, so the layout's root layout parameters have no parent to
        // be resolved against.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FormatItemSendModeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attach false and adds the view by hand below, so the inflated root,
        // not the parent, is what gets bound; the parent still supplies layout parameters. Calling
        // with attachToParent true and a null parent fails at addView.
        View root = inflater.inflate(R.layout.format_item_send_mode, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FormatItemSendModeBinding bind(@NonNull View rootView) {
        // Holds the ID of the lookup in progress, so after a break it names exactly the view that
        // was missing.
        int id;
        // Labeled block: each failed lookup breaks out to the exception below, and only a run
        // where all fourteen views are found reaches the return. Lookups run in a fixed order, so
        // when several views are absent only the first one is reported.
        missingId: {
            id = R.id.block_cell;
            // The generic result is cast to the declared type on assignment, so a view with this
            // ID but a different class fails with ClassCastException rather than the missing-view
            // error.
            ConstraintLayout blockCell = ViewBindings.findChildViewById(rootView, id);
            if (blockCell == null) {
                break missingId;
            }

            id = R.id.blockContainerSendMode;
            LinearLayout blockContainerSendMode = ViewBindings.findChildViewById(rootView, id);
            if (blockContainerSendMode == null) {
                break missingId;
            }

            id = R.id.block_info;
            ConstraintLayout blockInfo = ViewBindings.findChildViewById(rootView, id);
            if (blockInfo == null) {
                break missingId;
            }

            id = R.id.block_practical;
            TextView blockPractical = ViewBindings.findChildViewById(rootView, id);
            if (blockPractical == null) {
                break missingId;
            }

            id = R.id.check_cell;
            ConstraintLayout checkCell = ViewBindings.findChildViewById(rootView, id);
            if (checkCell == null) {
                break missingId;
            }

            id = R.id.desc;
            ConstraintLayout desc = ViewBindings.findChildViewById(rootView, id);
            if (desc == null) {
                break missingId;
            }

            id = R.id.first_txt;
            TextView firstTxt = ViewBindings.findChildViewById(rootView, id);
            if (firstTxt == null) {
                break missingId;
            }

            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.icon_mode;
            ImageView iconMode = ViewBindings.findChildViewById(rootView, id);
            if (iconMode == null) {
                break missingId;
            }

            id = R.id.linear_info;
            LinearLayout linearInfo = ViewBindings.findChildViewById(rootView, id);
            if (linearInfo == null) {
                break missingId;
            }

            id = R.id.second_txt;
            TextView secondTxt = ViewBindings.findChildViewById(rootView, id);
            if (secondTxt == null) {
                break missingId;
            }

            id = R.id.see_the_map_txt;
            TextView seeTheMapTxt = ViewBindings.findChildViewById(rootView, id);
            if (seeTheMapTxt == null) {
                break missingId;
            }

            id = R.id.tuile;
            // Declared as View, so any view class carrying this ID is accepted here.
            View tuile = ViewBindings.findChildViewById(rootView, id);
            if (tuile == null) {
                break missingId;
            }

            id = R.id.tv_block_info;
            TextView tvBlockInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvBlockInfo == null) {
                break missingId;
            }

            // The root itself is not looked up by ID; it is cast directly, so a root that is not a
            // ConstraintLayout fails here only after every child lookup has succeeded.
            return new FormatItemSendModeBinding((ConstraintLayout) rootView, blockCell,
                    blockContainerSendMode, blockInfo, blockPractical, checkCell, desc, firstTxt,
                    icon, iconMode, linearInfo, secondTxt, seeTheMapTxt, tuile, tvBlockInfo);
        }
        // Converts the numeric ID into its full resource name, giving a readable message instead
        // of a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
