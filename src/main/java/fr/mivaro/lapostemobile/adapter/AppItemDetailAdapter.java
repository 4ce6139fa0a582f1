/*
 * Builds one row showing an app's icon, title and subtitle by inflating a layout into this
 * LinearLayout and filling it once, in the constructor. The id is kept only so callers can read it
 * back through getAppId. The logo string is either one of three fixed keys that select bundled
 * drawables or an address that Picasso loads in the background.
 */
package fr.mivaro.lapostemobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import fr.mivaro.lapostemobile.R;

public class AppItemDetailAdapter extends LinearLayout {
    private String appId;

    public AppItemDetailAdapter(Context context) {
        super(context);

    }

    public AppItemDetailAdapter(Context context,
                                String id,
                                String title,
                                String subtitle,
                                String logoUrl) {
        super(context);

        this.appId = id;

        // Inflate the layout
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = null;
        if (inflater != null) {
            // With a root and attachToRoot true, inflate returns this object itself, so the
            // lookups below search the children just attached.
            view = inflater.inflate(R.layout.item_app_detail, this, true);
        }

        ImageView appLogo = view.findViewById(R.id.img_app_icon);
        TextView txtAppTitle = view.findViewById(R.id.txt_app_title);
        txtAppTitle.setText(title);

        TextView txtSubtitleTitle = view.findViewById(R.id.txt_app_subtitle);
        txtSubtitleTitle.setText(subtitle);

        // Keys are matched exactly and case-sensitively; any other value goes to Picasso, which
        // shows ic_launcher if loading fails.
        switch (logoUrl) {
            case "logo_digiposte":
                appLogo.setImageResource(R.drawable.bloc_app_digiposte);
                break;

            case "logo_cote_pro":
                appLogo.setImageResource(R.drawable.img_logo_cote_pro);
                break;

            case "logo_chronopost":
                appLogo.setImageResource(R.drawable.img_logo_chronopost);
                break;

            default:
                Picasso.get().load(logoUrl).error(R.drawable.ic_launcher).into(appLogo);
                break;
        }
    }

    public String getAppId() {
        return appId;
    }
}
