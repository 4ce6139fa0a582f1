/*
 * Builds the placeholder shown when a favorites list is empty: it inflates item_empty_list into
 * itself, fills a title and a message, and turns the third text into a link, or hides it when that
 * text is empty. The link's destination is chosen by comparing its text with string resources, so
 * the caller must pass the exact resource text for a destination to open.
 */
package fr.mivaro.lapostemobile.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.custom.CustomTextView;
import fr.mivaro.lapostemobile.gui.extras.BureauxFavoritesActivity;
import fr.mivaro.lapostemobile.suivi.activities.LPSuiviMainActivity;
import fr.mivaro.lapostemobile.util.UIIntents;

public class EmptyFavoriteAdapter extends LinearLayout {


    public EmptyFavoriteAdapter(Context context) {
        super(context);
    }

    /**
     * Clicking the link opens the post office finder when the text matches R.string.localiser,
     * opens the tracking screen when it matches suivre_empty_favoris_label, and does nothing for
     * any other text. emptyRedirection must not be null, since isEmpty is called on it.
     */
    public EmptyFavoriteAdapter(Context context, String emptyTitle, String emptyMessage, final String emptyRedirection) {
        super(context);

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_empty_list, this, true);
        CustomTextView txtTitle = (CustomTextView) view.findViewById(R.id.txt_empty_title);
        CustomTextView txtMess = (CustomTextView) view.findViewById(R.id.txt_empty_mess);
        CustomTextView txtRedir = (CustomTextView) view.findViewById(R.id.txt_redirection);

        txtTitle.setText(emptyTitle);
        txtMess.setText(emptyMessage);
        if (!emptyRedirection.isEmpty()) {
            txtRedir.setText(emptyRedirection);
            txtRedir.setOnClickListener((View v) -> {
                if (emptyRedirection.equals(context.getString(R.string.localiser))) {
                    LaunchScreenLocaliser(context);
                } else if (emptyRedirection.equals(context.getString(R.string.suivre_empty_favoris_label))) {
                    context.startActivity(new Intent(context, LPSuiviMainActivity.class));
                }
            });
        } else {
            txtRedir.setVisibility(GONE);
        }
    }

    /**
     * With the localiser text and fromBureauxacitivity true, a click finishes the current
     * activity, which requires the context to be a BureauxFavoritesActivity; in every other case,
     * including any other non-empty text, it opens the finder. fromBureauxacitivity is unboxed
     * when the localiser text is clicked, so it must not be null then.
     */
    public EmptyFavoriteAdapter(Context context, String emptyTitle, String emptyMessage, final String emptyRedirection, Boolean fromBureauxacitivity) {
        super(context);

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_empty_list, this, true);
        CustomTextView txtTitle = (CustomTextView) view.findViewById(R.id.txt_empty_title);
        CustomTextView txtMess = (CustomTextView) view.findViewById(R.id.txt_empty_mess);
        CustomTextView txtRedir = (CustomTextView) view.findViewById(R.id.txt_redirection);

        txtTitle.setText(emptyTitle);
        txtMess.setText(emptyMessage);
        if (!emptyRedirection.isEmpty()) {
            txtRedir.setText(emptyRedirection);
            txtRedir.setOnClickListener((View v) -> {
                if (emptyRedirection.equals(context.getString(R.string.localiser))) {
                    if (fromBureauxacitivity) {
                        ((BureauxFavoritesActivity) context).finish();
                    } else {
                        LaunchScreenLocaliser(context);
                    }

                } else {
                    LaunchScreenLocaliser(context);
                }
            });
        } else {
            txtRedir.setVisibility(GONE);
        }
    }

    private void LaunchScreenLocaliser(Context context) {
        UIIntents.launchFindPostOffice(context);
    }
}
