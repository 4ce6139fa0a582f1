/*
 * Renders a section heading row: the three-argument constructor inflates the section layout into
 * this LinearLayout and writes the given title into it, while the one-argument constructor adds no
 * children.
 */
package fr.mivaro.lapostemobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.mivaro.lapostemobile.R;

public class AppSectionsAdapter extends LinearLayout {
    public AppSectionsAdapter(Context context) {
        super(context);
    }

    public AppSectionsAdapter(Context context, String title, boolean top) {
        super(context);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View linearLayout = inflater.inflate(R.layout.item_app_section, this, true);
        TextView textView = linearLayout.findViewById(R.id.txt_section_title);
        textView.setText(title);
    }

}
