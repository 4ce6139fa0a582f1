/*
 * Static helpers for custom text widgets: one sets spannable text with link-style touch handling,
 * one builds a fully underlined clickable link from plain text, and one applies a font chosen by
 * style. Font asset paths come from string resources. The fonts are kept in a process-wide cache
 * keyed by style, so each style's file is loaded once.
 */
package fr.mivaro.mcommercelib.ui.custom;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.util.SparseArray;
import android.widget.TextView;

import fr.mivaro.lapostemobile.R;

public class TextStyler {

    /**
     * Keyed by the style int, not by the font name, so the first load for a style serves every
     * later context.
     */
    private static SparseArray<Typeface> typefaces = new SparseArray<Typeface>();

    public static void setSpannableText(TextView view, SpannableString spannableString) {
        view.setText(spannableString);
        // Without LinkMovementMethod, a ClickableSpan in the text does not react to taps.
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public static void setLink(TextView view, String wording, ClickableSpan clickableSpan) {
        SpannableString spannableString = new SpannableString(wording);

        spannableString.setSpan(new UnderlineSpan(), 0, wording.length(), 0);

        spannableString.setSpan(clickableSpan, 0, wording.length(), 0);

        setSpannableText(view, spannableString);
    }

    public static void setTypeface(TextView textView, int styleOpt) {
        textView.setTypeface(getFontType(textView.getContext(), styleOpt));
    }

    private static Typeface getFontType(Context context, int styleOpt) {
        Typeface typeface = typefaces.get(styleOpt);
        if (typeface == null) {
            typeface = loadFontType(context, styleOpt);
        }
        return typeface;
    }

    private static Typeface loadFontType(Context context, int styleOpt) {
        String fontTypeName = fontTypeNameFromTextStyle(context, styleOpt);
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), fontTypeName);
        typefaces.put(styleOpt, typeface);
        return typeface;
    }

    private static String fontTypeNameFromTextStyle(Context context, int styleOpt) {
        String string;
        // Only BOLD (1) gets the bold font; ITALIC and BOLD_ITALIC fall to regular.
        switch (styleOpt) {
            case Typeface.BOLD:
                string = context.getString(R.string.mcommerce_font_bold);
                break;
            default:
                string = context.getString(R.string.mcommerce_font_regular);
                break;
        }
        return string;
    }
}
