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
public final class BlockHomeDiscoverBinding implements ViewBinding {
    /**
     * The root view.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * The root view and all children that have IDs.
     */
    @NonNull
    public final RelativeLayout discoverContainer;

    /**
     * One view with an ID.
     */
    @NonNull
    public final LinearLayout discoverListContainer;

    /**
     * One view with an ID.
     */
    @NonNull
    public final TextView discoverTxt;

    /**
     * One view with an ID.
     */
    @NonNull
    public final RecyclerView recyclerViewDiscover;

    private BlockHomeDiscoverBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout discoverContainer,
            @NonNull LinearLayout discoverListContainer, @NonNull TextView discoverTxt,
            @NonNull RecyclerView recyclerViewDiscover) {
        this.rootView = rootView;
        this.discoverContainer = discoverContainer;
        this.discoverListContainer = discoverListContainer;
        this.discoverTxt = discoverTxt;
        this.recyclerViewDiscover = recyclerViewDiscover;
    }

    @Override
    @NonNull
        public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BlockHomeDiscoverBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root's layout_ attributes are not turned into layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BlockHomeDiscoverBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates against the parent only for layout params; attaching is left to the addView
        // below.
        View root = inflater.inflate(R.layout.block_home_discover, parent, false);
        // attachToParent true with a null parent throws NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BlockHomeDiscoverBinding bind(@NonNull View rootView) {
        // Leaves the block with the ID of the first missing view.
        int id;
        missingId: {
            // The root itself carries the discover_container ID, and findChildViewById searches
            // only below the root, so the container is the cast root rather than a lookup. The
            // cast runs before any lookup and throws ClassCastException if the root is not a
            // RelativeLayout.
            RelativeLayout discoverContainer = (RelativeLayout) rootView;

            id = R.id.discover_list_container;
            LinearLayout discoverListContainer = ViewBindings.findChildViewById(rootView, id);
            if (discoverListContainer == null) {
                break missingId;
            }

            id = R.id.discover_txt;
            TextView discoverTxt = ViewBindings.findChildViewById(rootView, id);
            if (discoverTxt == null) {
                break missingId;
            }

            id = R.id.recyclerView_discover;
            RecyclerView recyclerViewDiscover = ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewDiscover == null) {
                break missingId;
            }

            // discoverContainer and rootView are the same object, so the root is held twice.
            return new BlockHomeDiscoverBinding((RelativeLayout) rootView, discoverContainer,
                    discoverListContainer, discoverTxt, recyclerViewDiscover);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
