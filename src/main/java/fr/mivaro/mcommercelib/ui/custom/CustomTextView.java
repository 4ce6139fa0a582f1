/*
 * Forces one of two bundled Roboto asset fonts, bold or regular, onto a text view. Every typeface
 * change ends in the one-argument setTypeface override, which loads the file from assets on each
 * call. The style-argument overload and the XML path both reduce their style to bold or not bold,
 * then call that override.
 */
package fr.mivaro.mcommercelib.ui.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Classe pour appliquer les polices pour toutes les TextViews
 */
public class CustomTextView extends AppCompatTextView {

    public CustomTextView(Context context) {
        super(context);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Only this constructor applies the XML textStyle; the one- and two-argument constructors
        // do no font work of their own.
        if (!isInEditMode()) {
            setTypeface(context, attrs, defStyle);
        }
    }

    @Override
    public void setTypeface(Typeface tf) {
        // A null typeface, or any non-bold one such as italic, ends up as the regular font.
        if (tf != null && tf.isBold()) {
            tf = Typeface.createFromAsset(getContext()
                    .getAssets(), "fonts/roboto_bold.ttf");
        } else {
            tf = Typeface.createFromAsset(getContext()
                    .getAssets(), "fonts/roboto_regular.ttf");
        }

        super.setTypeface(tf);
    }

    @Override
    public void setTypeface(Typeface tf, int style) {
        super.setTypeface(tf, style);

        Typeface myTf = Typeface.createFromAsset(getContext().getAssets(), "fonts/roboto_regular.ttf");

        // Only an exact BOLD matches: BOLD_ITALIC (3) is not equal to BOLD (1), so it gets the
        // regular font.
        if (style == Typeface.BOLD) {
            myTf = Typeface.createFromAsset(getContext().getAssets(), "fonts/roboto_bold.ttf");
        }

        setTypeface(myTf);
    }

    private void setTypeface(Context context, AttributeSet attrs, int defStyle) {
        int[] attrsArray = new int[]{
                android.R.attr.textStyle, // 0
        };

        TypedArray ta = context.getTheme()
                .obtainStyledAttributes(attrs, attrsArray, defStyle, -1);

        // A missing textStyle reads as 0, normal, which keeps the regular font.
        int style = ta.getInt(0, 0);
        ta.recycle();

        Typeface myTf = Typeface.createFromAsset(context.getAssets(), "fonts/roboto_regular.ttf");

        if (style == Typeface.BOLD) {
            myTf = Typeface.createFromAsset(context.getAssets(), "fonts/roboto_bold.ttf");
        }

        setTypeface(myTf);
    }

    public void setSpannableText(SpannableString spannableString) {
        TextStyler.setSpannableText(this, spannableString);
    }

    public void setLink(String wording, ClickableSpan clickableSpan) {
        TextStyler.setLink(this, wording, clickableSpan);
    }
}
