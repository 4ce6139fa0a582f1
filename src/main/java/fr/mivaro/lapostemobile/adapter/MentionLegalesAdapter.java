/*
 * Shows a block of HTML text inside an inflated description layout, optionally with a number
 * written into it.
 */
package fr.mivaro.lapostemobile.adapter;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.custom.CustomTextView;
import fr.mivaro.lapostemobile.util.StringHelper;

/**
 * Adapter used for HTML
 */
public class MentionLegalesAdapter extends LinearLayout {
    public MentionLegalesAdapter(Context context) {
        super(context);
    }

    public MentionLegalesAdapter(Context context, String text, String number) {
        super(context);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View linearLayout = inflater.inflate(R.layout.item_text_desc, this, true);
        CustomTextView textView = linearLayout.findViewById(R.id.txt_desc);
        // Only a non-empty number triggers substitution: every literal "{0}" is replaced, so
        // "Appel {0}" with "12" gives "Appel 12". StringHelper then renders it and
        // LinkMovementMethod makes links tappable. A null or empty number renders the raw text
        // through Html.fromHtml with no movement method set here.
        if (number != null) {
            if (!number.isEmpty()) {
                StringHelper.setTextViewHTML(context, textView, text.replace("{0}", number));
                textView.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                textView.setText(Html.fromHtml(text));
            }
        } else {
            textView.setText(Html.fromHtml(text));
        }
    }
}
