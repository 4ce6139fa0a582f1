/*
 * Binds a table-row layout holding two texts, exposing the row and both texts as final typed
 * fields. The inflate overloads create the row and pass it to bind, which uses the root itself as
 * cellContainer and looks up first_txt and second_txt beneath it. A missing text makes bind throw
 * naming that ID, so a returned binding has all fields set.
 */
package fr.mivaro.lapostemobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.mivaro.lapostemobile.R;

public final class ItemTableCharacteristicsBinding implements ViewBinding {
  @NonNull
  private final TableRow rootView;

  /**
   * Same object as rootView; bind assigns the root row to both.
   */
  @NonNull
  public final TableRow cellContainer;

  @NonNull
  public final TextView firstTxt;

  @NonNull
  public final TextView secondTxt;

  private ItemTableCharacteristicsBinding(@NonNull TableRow rootView,
      @NonNull TableRow cellContainer, @NonNull TextView firstTxt, @NonNull TextView secondTxt) {
    this.rootView = rootView;
    this.cellContainer = cellContainer;
    this.firstTxt = firstTxt;
    this.secondTxt = secondTxt;
  }

  @Override
  @NonNull
  public TableRow getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTableCharacteristicsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the row no layout params from a table and leaves it detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTableCharacteristicsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the code below, so the parent only informs layout params;
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_table_characteristics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTableCharacteristicsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Taken from the root without a search, so there is no ID to report; the cast throws
      // ClassCastException if the layout's top view is not a TableRow.
      TableRow cellContainer = (TableRow) rootView;

      // id is first assigned here, before any break can occur, so the error path always has an ID
      // to name.
      id = R.id.first_txt;
      TextView firstTxt = ViewBindings.findChildViewById(rootView, id);
      if (firstTxt == null) {
        break missingId;
      }

      id = R.id.second_txt;
      TextView secondTxt = ViewBindings.findChildViewById(rootView, id);
      if (secondTxt == null) {
        break missingId;
      }

      return new ItemTableCharacteristicsBinding((TableRow) rootView, cellContainer, firstTxt,
          secondTxt);
    }
    // Converts the missing numeric ID, first_txt or second_txt, into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
