/*
 * Binds the home news block, whose RelativeLayout root holds animations, a button, texts and
 * containers, plus three included sub-layouts that get binding objects of their own. inflate
 * builds the tree from R.layout.block_home_news and hands its root to bind. bind checks twelve IDs
 * in a fixed order and throws with the name of the first one that is absent. For each included
 * layout it finds that layout's root view and passes it to the matching nested binding's bind, so
 * those three fields hold bindings rather than views. blockNews is the root itself, so it and
 * getRoot return the same object.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import fr.mivaro.lapostemobile.R;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * A view-binding class for a layout file.
 *
 * <p>Provides direct access to the views that have IDs. Using this class to access views is
 * type-safe and allows for optimizations at build-time.</p>
 */
public final class BlockHomeNewsBinding implements ViewBinding {
    /**
     * The root view.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * One view with an ID.
     */
    @NonNull
    public final LottieAnimationView animNotConnected;

    /**
     * One view with an ID.
     */
    @NonNull
    public final LottieAnimationView animNotConnectedSecond;

    /**
     * The root view and all children that have IDs.
     */
    @NonNull
    public final RelativeLayout blockNews;

    /**
     * One view with an ID.
     */
    @NonNull
    public final AppCompatButton connected;

    /**
     * One view with an ID.
     */
    @NonNull
    public final LinearLayout container;

    /**
     * One view with an ID.
     */
    @NonNull
    public final ExpandableLayout expandableBlock;

    /**
     * One view with an ID.
     */
    @NonNull
    public final LinearLayout headerNotConnected;

    /**
     * One view with an ID.
     */
    @NonNull
    public final NewsLoadersLayoutBinding layoutConnected;

    /**
     * One view with an ID.
     */
    @NonNull
    public final NewsNoInternetLayoutBinding layoutNoInternet;

    /**
     * One view with an ID.
     */
    @NonNull
    public final NoNewsLayoutBinding layoutNoNews;

    /**
     * One view with an ID.
     */
    @NonNull
    public final LinearLayout layoutNotConnected;

    /**
     * One view with an ID.
     */
    @NonNull
    public final TextView notConnectedTxt;

    /**
     * One view with an ID.
     */
    @NonNull
    public final TextView yourNewsTxt;

    /**
     * Receives the three nested bindings already built. The views inside the included layouts are
     * reached through layoutConnected, layoutNoInternet and layoutNoNews, not through fields of
     * this class.
     */
    private BlockHomeNewsBinding(@NonNull RelativeLayout rootView,
            @NonNull LottieAnimationView animNotConnected,
            @NonNull LottieAnimationView animNotConnectedSecond,
            @NonNull RelativeLayout blockNews, @NonNull AppCompatButton connected,
            @NonNull LinearLayout container, @NonNull ExpandableLayout expandableBlock,
            @NonNull LinearLayout headerNotConnected, @NonNull NewsLoadersLayoutBinding layoutConnected,
            @NonNull NewsNoInternetLayoutBinding layoutNoInternet,
            @NonNull NoNewsLayoutBinding layoutNoNews, @NonNull LinearLayout layoutNotConnected,
            @NonNull TextView notConnectedTxt, @NonNull TextView yourNewsTxt) {
        this.rootView = rootView;
        this.animNotConnected = animNotConnected;
        this.animNotConnectedSecond = animNotConnectedSecond;
        this.blockNews = blockNews;
        this.connected = connected;
        this.container = container;
        this.expandableBlock = expandableBlock;
        this.headerNotConnected = headerNotConnected;
        this.layoutConnected = layoutConnected;
        this.layoutNoInternet = layoutNoInternet;
        this.layoutNoNews = layoutNoNews;
        this.layoutNotConnected = layoutNotConnected;
        this.notConnectedTxt = notConnectedTxt;
        this.yourNewsTxt = yourNewsTxt;
    }

    /**
     * Returns the same object that the blockNews field holds.
     */
    @Override
    @NonNull
        public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BlockHomeNewsBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root's layout parameters are left unresolved and the view
        // starts detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BlockHomeNewsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false so that the inflater returns the new root, which bind needs. A non-null
        // parent still provides layout parameters.
        View root = inflater.inflate(R.layout.block_home_news, parent, false);
        // A true flag needs a non-null parent, or addView throws a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Eleven of the twelve public view fields come from lookups. blockNews needs no search,
     * because it is the root cast to RelativeLayout.
     */
    @NonNull
    public static BlockHomeNewsBinding bind(@NonNull View rootView) {
        // Leaves the block with the ID of the first missing view.
        int id;
        // Order decides what gets reported: if container and your_news_txt are both missing, the
        // break happens at container and only its name appears in the message.
        missingId: {
            id = R.id.anim_not_connected;
            LottieAnimationView animNotConnected = ViewBindings.findChildViewById(rootView, id);
            if (animNotConnected == null) {
                break missingId;
            }

            id = R.id.anim_not_connected_second;
            LottieAnimationView animNotConnectedSecond = ViewBindings.findChildViewById(rootView, id);
            if (animNotConnectedSecond == null) {
                break missingId;
            }

            // This cast sits between the second and third lookups. A root that is not a
            // RelativeLayout therefore throws ClassCastException here, after both animation views
            // were found and before connected is checked.
            RelativeLayout blockNews = (RelativeLayout) rootView;

            id = R.id.connected;
            AppCompatButton connected = ViewBindings.findChildViewById(rootView, id);
            if (connected == null) {
                break missingId;
            }

            id = R.id.container;
            LinearLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.expandable_block;
            ExpandableLayout expandableBlock = ViewBindings.findChildViewById(rootView, id);
            if (expandableBlock == null) {
                break missingId;
            }

            id = R.id.header_not_connected;
            LinearLayout headerNotConnected = ViewBindings.findChildViewById(rootView, id);
            if (headerNotConnected == null) {
                break missingId;
            }

            id = R.id.layout_connected;
            // Found as a plain View because only the included layout's root is needed at this
            // point. Its inner views are exposed through the nested binding built next.
            View layoutConnected = ViewBindings.findChildViewById(rootView, id);
            if (layoutConnected == null) {
                break missingId;
            }
            // Runs only after the null check, so the nested bind receives a real view. If that
            // call throws, the exception leaves this method before the remaining IDs are checked.
            NewsLoadersLayoutBinding binding_layoutConnected = NewsLoadersLayoutBinding.bind(layoutConnected);

            id = R.id.layout_no_internet;
            View layoutNoInternet = ViewBindings.findChildViewById(rootView, id);
            if (layoutNoInternet == null) {
                break missingId;
            }
            // Same pattern as the step above: the no-internet layout's root is checked for null
            // first, then wrapped by its own binding.
            NewsNoInternetLayoutBinding binding_layoutNoInternet = NewsNoInternetLayoutBinding.bind(layoutNoInternet);

            id = R.id.layout_no_news;
            View layoutNoNews = ViewBindings.findChildViewById(rootView, id);
            if (layoutNoNews == null) {
                break missingId;
            }
            // Same pattern for the no-news layout, whose binding is stored in layoutNoNews.
            NoNewsLayoutBinding binding_layoutNoNews = NoNewsLayoutBinding.bind(layoutNoNews);

            id = R.id.layout_not_connected;
            LinearLayout layoutNotConnected = ViewBindings.findChildViewById(rootView, id);
            if (layoutNotConnected == null) {
                break missingId;
            }

            id = R.id.not_connected_txt;
            TextView notConnectedTxt = ViewBindings.findChildViewById(rootView, id);
            if (notConnectedTxt == null) {
                break missingId;
            }

            id = R.id.your_news_txt;
            TextView yourNewsTxt = ViewBindings.findChildViewById(rootView, id);
            if (yourNewsTxt == null) {
                break missingId;
            }

            // The binding_ variables fill the nested-binding parameters, not the plain Views found
            // above. blockNews and the first argument are the same root object.
            return new BlockHomeNewsBinding((RelativeLayout) rootView, animNotConnected,
                    animNotConnectedSecond, blockNews, connected, container, expandableBlock,
                    headerNotConnected, binding_layoutConnected, binding_layoutNoInternet,
                    binding_layoutNoNews, layoutNotConnected, notConnectedTxt, yourNewsTxt);
        }
        // Reached only through a break, so id is the last ID assigned before the failed lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
