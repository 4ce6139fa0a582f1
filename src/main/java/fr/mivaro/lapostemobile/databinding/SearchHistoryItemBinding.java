/*
 * Binds the search_history_item layout, a LinearLayout row, to its delete-button image, text view
 * and second image. inflate builds the row, and bind resolves the three ids in order. It throws a
 * NullPointerException naming the first missing id, so a returned binding has all three fields
 * set.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.mivaro.lapostemobile.R;

public final class SearchHistoryItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView deleteHistoryBtn;

  @NonNull
  public final TextView historyWord;

  @NonNull
  public final ImageView imageView2;

  private SearchHistoryItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView deleteHistoryBtn, @NonNull TextView historyWord,
      @NonNull ImageView imageView2) {
    this.rootView = rootView;
    this.deleteHistoryBtn = deleteHistoryBtn;
    this.historyWord = historyWord;
    this.imageView2 = imageView2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false and adds to parent afterwards; a true attachToParent needs a
    // non-null parent or addView throws.
    View root = inflater.inflate(R.layout.search_history_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchHistoryItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is set before each lookup. With deleteHistoryBtn present and history_word absent, the
    // break leaves id at R.id.history_word and that name is reported.
    missingId: {
      id = R.id.deleteHistoryBtn;
      ImageView deleteHistoryBtn = ViewBindings.findChildViewById(rootView, id);
      if (deleteHistoryBtn == null) {
        break missingId;
      }

      id = R.id.history_word;
      TextView historyWord = ViewBindings.findChildViewById(rootView, id);
      if (historyWord == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      // The LinearLayout cast throws ClassCastException if bind was given a root of another type.
      return new SearchHistoryItemBinding((LinearLayout) rootView, deleteHistoryBtn, historyWord,
          imageView2);
    }
    // Turns the numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
