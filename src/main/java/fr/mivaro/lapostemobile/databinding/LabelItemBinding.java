/*
 * Binds a card-shaped list item whose MaterialCardView root holds a download button area, a
 * download text, a date text and an identifier text, all exposed as final typed fields. The
 * inflate overloads create the card and hand it to bind, which looks up the four children by ID
 * and takes the root itself as viewForeground. A missing child makes bind throw naming its ID, so
 * a returned binding has every field set.
 */
package fr.mivaro.lapostemobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import fr.mivaro.lapostemobile.R;

public final class LabelItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * A ConstraintLayout found by ID rather than a button widget; it is the download area's
   * container.
   */
  @NonNull
  public final ConstraintLayout btnDownloadLabel;

  @NonNull
  public final TextView downloadLabel;

  @NonNull
  public final TextView labelDate;

  @NonNull
  public final TextView labelId;

  /**
   * Same object as rootView, since bind assigns the root card to both.
   */
  @NonNull
  public final MaterialCardView viewForeground;

  private LabelItemBinding(@NonNull MaterialCardView rootView,
      @NonNull ConstraintLayout btnDownloadLabel, @NonNull TextView downloadLabel,
      @NonNull TextView labelDate, @NonNull TextView labelId,
      @NonNull MaterialCardView viewForeground) {
    this.rootView = rootView;
    this.btnDownloadLabel = btnDownloadLabel;
    this.downloadLabel = downloadLabel;
    this.labelDate = labelDate;
    this.labelId = labelId;
    this.viewForeground = viewForeground;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LabelItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the card gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LabelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand below, so the parent only supplies layout params; attachToParent
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.label_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LabelItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run as btn_download_label, download_label, label_date, label_id; if label_date and
    // label_id were both missing, the error would name label_date.
    missingId: {
      id = R.id.btn_download_label;
      ConstraintLayout btnDownloadLabel = ViewBindings.findChildViewById(rootView, id);
      if (btnDownloadLabel == null) {
        break missingId;
      }

      id = R.id.download_label;
      TextView downloadLabel = ViewBindings.findChildViewById(rootView, id);
      if (downloadLabel == null) {
        break missingId;
      }

      id = R.id.label_date;
      TextView labelDate = ViewBindings.findChildViewById(rootView, id);
      if (labelDate == null) {
        break missingId;
      }

      id = R.id.label_id;
      TextView labelId = ViewBindings.findChildViewById(rootView, id);
      if (labelId == null) {
        break missingId;
      }

      // No search and no ID check here, since the card is the root; the cast throws
      // ClassCastException if the root is another view class.
      MaterialCardView viewForeground = (MaterialCardView) rootView;

      // The root card is passed twice, as rootView and as viewForeground.
      return new LabelItemBinding((MaterialCardView) rootView, btnDownloadLabel, downloadLabel,
          labelDate, labelId, viewForeground);
    }
    // Reached only by a break, so id holds the child that was searched for and not found, turned
    // into its resource name here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
