/*
 * Binds the home shortcuts block: a RelativeLayout root containing a RecyclerView, a LinearLayout
 * container and a title TextView. inflate creates the tree from R.layout.block_home_shortcuts and
 * passes its root to bind. bind casts the root first, then looks up three IDs in order and throws
 * with the name of the first one that is absent. blockShortcuts is the root itself, so it and
 * getRoot return one object.
 */
package fr.mivaro.lapostemobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.mivaro.lapostemobile.R;

/**
 * A view-binding class for a layout file.
 *
 * <p>Provides direct access to the views that have IDs. Using this class to access views is
 * type-safe and allows for optimizations at build-time.</p>
 */
public final class BlockHomeShortcutsBinding implements ViewBinding {
    /**
     * The root view.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * The root view and all children that have IDs.
     */
    @NonNull
    public final RelativeLayout blockShortcuts;

    /**
     * One view with an ID.
     */
    @NonNull
    public final RecyclerView recyclerViewShortcuts;

    /**
     * One view with an ID.
     */
    @NonNull
    public final LinearLayout shortcutsListContainer;

    /**
     * One view with an ID.
     */
    @NonNull
    public final TextView yourShortcutsTxt;

    /**
     * Called only from bind. rootView and blockShortcuts always receive the same object.
     */
    private BlockHomeShortcutsBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout blockShortcuts, @NonNull RecyclerView recyclerViewShortcuts,
            @NonNull LinearLayout shortcutsListContainer, @NonNull TextView yourShortcutsTxt) {
        this.rootView = rootView;
        this.blockShortcuts = blockShortcuts;
        this.recyclerViewShortcuts = recyclerViewShortcuts;
        this.shortcutsListContainer = shortcutsListContainer;
        this.yourShortcutsTxt = yourShortcutsTxt;
    }

    @Override
    @NonNull
        public RelativeLayout getRoot() {
        // Returns the same RelativeLayout as blockShortcuts.
        return rootView;
    }

    @NonNull
    public static BlockHomeShortcutsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BlockHomeShortcutsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false so that the inflater returns the new root. A non-null parent is still used
        // for layout parameters, and addView below handles attaching.
        View root = inflater.inflate(R.layout.block_home_shortcuts, parent, false);
        // Requires a non-null parent when true, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BlockHomeShortcutsBinding bind(@NonNull View rootView) {
        // Leaves the block with the ID of the first missing view.
        int id;
        missingId: {
            // This cast comes before any lookup, so a root of another type fails with
            // ClassCastException even when all three IDs exist.
            RelativeLayout blockShortcuts = (RelativeLayout) rootView;

            // The order is recyclerViewShortcuts, shortcuts_list_container, your_shortcuts_txt. If
            // the RecyclerView is present but the container is absent, id is
            // R.id.shortcuts_list_container at the break.
            id = R.id.recyclerViewShortcuts;
            RecyclerView recyclerViewShortcuts = ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewShortcuts == null) {
                break missingId;
            }

            id = R.id.shortcuts_list_container;
            LinearLayout shortcutsListContainer = ViewBindings.findChildViewById(rootView, id);
            if (shortcutsListContainer == null) {
                break missingId;
            }

            id = R.id.your_shortcuts_txt;
            TextView yourShortcutsTxt = ViewBindings.findChildViewById(rootView, id);
            if (yourShortcutsTxt == null) {
                break missingId;
            }

            return new BlockHomeShortcutsBinding((RelativeLayout) rootView, blockShortcuts,
                    recyclerViewShortcuts, shortcutsListContainer, yourShortcutsTxt);
        }
        // Reached only through a break, with id holding the ID of the first missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
