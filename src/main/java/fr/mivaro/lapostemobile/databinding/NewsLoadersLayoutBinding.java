/*
 * Holds typed references to the news loaders layout: a ConstraintLayout root with three Lottie
 * animation views and a RecyclerView. inflate builds the tree from R.layout.news_loaders_layout
 * and passes its root to bind, and bind can also be called directly on a tree that is already
 * inflated. bind resolves every child once, so the public fields are non-null for the life of the
 * binding and need no further lookups.
 */
package fr.mivaro.lapostemobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import fr.mivaro.lapostemobile.R;

public final class NewsLoadersLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView newsLoaderBottom;

  @NonNull
  public final LottieAnimationView newsLoaderMid;

  @NonNull
  public final LottieAnimationView newsLoaderTop;

  @NonNull
  public final RecyclerView recyclerNews;

  /**
   * Private so that bind is the only way in, which means every field has been checked for null
   * before it is stored.
   */
  private NewsLoadersLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView newsLoaderBottom, @NonNull LottieAnimationView newsLoaderMid,
      @NonNull LottieAnimationView newsLoaderTop, @NonNull RecyclerView recyclerNews) {
    this.rootView = rootView;
    this.newsLoaderBottom = newsLoaderBottom;
    this.newsLoaderMid = newsLoaderMid;
    this.newsLoaderTop = newsLoaderTop;
    this.recyclerNews = recyclerNews;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsLoadersLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsLoadersLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is false here even when the caller asks to attach, because inflating with
    // true would return parent instead of the layout root, and bind needs the root itself; parent,
    // when given, still supplies layout parameters.
    View root = inflater.inflate(R.layout.news_loaders_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsLoadersLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.news_loader_bottom;
      // findChildViewById searches the views below rootView, not rootView itself; lookups run in
      // declaration order, so if several views are absent only the first one is reported.
      LottieAnimationView newsLoaderBottom = ViewBindings.findChildViewById(rootView, id);
      if (newsLoaderBottom == null) {
        break missingId;
      }

      id = R.id.news_loader_mid;
      LottieAnimationView newsLoaderMid = ViewBindings.findChildViewById(rootView, id);
      if (newsLoaderMid == null) {
        break missingId;
      }

      id = R.id.news_loader_top;
      LottieAnimationView newsLoaderTop = ViewBindings.findChildViewById(rootView, id);
      if (newsLoaderTop == null) {
        break missingId;
      }

      id = R.id.recycler_news;
      RecyclerView recyclerNews = ViewBindings.findChildViewById(rootView, id);
      if (recyclerNews == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new NewsLoadersLayoutBinding((ConstraintLayout) rootView, newsLoaderBottom,
          newsLoaderMid, newsLoaderTop, recyclerNews);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
