/*
 * Builds one menu entry whose look comes entirely from constructor arguments: an icon name
 * resolved to a drawable resource, a title, an optional subtitle and colour strings for the
 * background. Views that callers change later (the favourites counter, the indicator, the title
 * and the separator line) are kept in fields behind getters and setters. Those members only work
 * after the full constructor has run. The id is stored for getItemId and plays no part in
 * rendering.
 */
package fr.mivaro.lapostemobile.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.custom.CustomTextView;

import timber.log.Timber;

public class MenuItemAdapter extends LinearLayout {

    /**
     * Compared with equals, so case-sensitively, to choose the subtitle colour.
     */
    private static final String COMMANDER_TITLE = "Commander";
    private static final String SUIVRE_TITLE = "Suivre";
    private String id;

    private CustomTextView mTxtFavoriteNo;
    private ImageView imageIndicator;
    private TextView tvMenuTitle;
    private View darkLine;

    public MenuItemAdapter(Context context) {
        super(context);
    }

    public MenuItemAdapter(Context context, String i, String title, String subtitle,
                           String icon, String background, String backgroundLine) {
        super(context);

        this.id = i;

        setOrientation(LinearLayout.VERTICAL);

        final LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot true makes the inflated layout a child of this vertical LinearLayout.
        View linearLayout = inflater.inflate(R.layout.item_menu, this, true);
        LinearLayout containerMenu = linearLayout.findViewById(R.id.container_menu);
        ImageView menuIcon = linearLayout.findViewById(R.id.img_menu_icon);
        RelativeLayout boxIconOverlay = linearLayout.findViewById(R.id.box_icon_overlay);
        ImageView imgIconOverlay = linearLayout.findViewById(R.id.img_icon_overlay);
        CustomTextView subTextView = linearLayout.findViewById(R.id.txt_menu_subtitle);
        mTxtFavoriteNo = linearLayout.findViewById(R.id.txt_favorite_no);
        imageIndicator = linearLayout.findViewById(R.id.image_indicator);
        darkLine = linearLayout.findViewById(R.id.line_menu);
        tvMenuTitle = linearLayout.findViewById(R.id.txt_menu_title);


        // Three layouts: a null icon gives a text-only centred entry; the title "bureaux favoris",
        // in any case, puts the icon in the overlay box and hides the plain icon view; any other
        // title uses the plain icon view.
        if (icon != null) {
            if(!title.equalsIgnoreCase("bureaux favoris")) {
                try {
                    // getIdentifier returns 0 for an unknown drawable name, and getDrawable then
                    // throws NotFoundException, which the catch turns into the launcher icon plus
                    // a log line naming the icon.
                    Drawable drawableIcon = ContextCompat
                            .getDrawable(context,
                                    context.getResources()
                                            .getIdentifier(icon, "drawable", context.getPackageName()));

                    menuIcon.setImageDrawable(drawableIcon);
                } catch (Resources.NotFoundException e) {
                    menuIcon.setImageResource(R.drawable.ic_launcher);
                    Timber.i("LaPosteApp : Not found menu icon" + icon);
                }

            }else{

                menuIcon.setVisibility(GONE);
                boxIconOverlay.setVisibility(VISIBLE);

                try {
                    Drawable drawableIcon = ContextCompat
                            .getDrawable(context,
                                    context.getResources()
                                            .getIdentifier(icon, "drawable", context.getPackageName()));
                    imgIconOverlay.setImageDrawable(drawableIcon);
                } catch (Resources.NotFoundException e) {
                    imgIconOverlay.setImageResource(R.drawable.ic_launcher);
                    Timber.i("LaPosteApp : Not found menu icon" + icon);
                }
            }
        } else {
            // Without an icon, the entry wraps its content height, shows a centred 10sp title and
            // hides every image, including the indicator that setIndicatorImage would otherwise
            // change.
            tvMenuTitle.setTextSize(10f);
            containerMenu.setLayoutParams(
                    new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT));
            boxIconOverlay.setVisibility(GONE);
            menuIcon.setVisibility(GONE);
            tvMenuTitle.setGravity(Gravity.CENTER);
            imageIndicator.setVisibility(GONE);
            menuIcon.setVisibility(View.GONE);
        }
        tvMenuTitle.setText(title);

        // A null or empty subtitle hides the subtitle view. A non-empty one is shown, turns white
        // for the title "Commander" or black for "Suivre", and makes the container wrap its
        // content height.
        if (subtitle != null) {
            if (!subtitle.isEmpty()) {
                subTextView.setVisibility(VISIBLE);
                if (title.equals(COMMANDER_TITLE)) {
                    subTextView.setTextColor(ContextCompat.getColor(context,
                            R.color.mc_white));
                }
                if (title.equals(SUIVRE_TITLE)) {
                    subTextView.setTextColor(ContextCompat.getColor(context,
                            R.color.black));
                }
                subTextView.setText(subtitle);
                containerMenu.setLayoutParams(
                        new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT));
            } else {
                subTextView.setVisibility(GONE);
            }
        } else {
            subTextView.setVisibility(GONE);
        }

        // backgroundLine wins when both strings are non-empty, then background, then the white
        // colour resource; an empty background ignores backgroundLine. Color.parseColor accepts
        // forms such as "#FFCC00" and throws IllegalArgumentException on text it cannot parse.
        if (!background.isEmpty()) {
            if (!backgroundLine.isEmpty()) {
                this.setBackgroundColor(Color.parseColor(backgroundLine));
            } else {
                this.setBackgroundColor(Color.parseColor(background));
            }
        } else {
            this.setBackgroundColor(ContextCompat.getColor(context,
                    R.color.white));
        }
    }

    /**
     * Null when the one-argument constructor was used, as are the other view fields.
     */
    public CustomTextView getTextViewFavoriteNo() {
        return mTxtFavoriteNo;
    }

    /**
     * Récupération de l'id
     *
     * @return identifiant du menu
     */
    public String getItemId() {
        return this.id;
    }

    public View getLine() {
        return darkLine;
    }

    public void setIndicatorImage(int drawableId) {
        imageIndicator.setImageResource(drawableId);
    }

    public void setTextColor(int color) {
        tvMenuTitle.setTextColor(color);
    }
}
