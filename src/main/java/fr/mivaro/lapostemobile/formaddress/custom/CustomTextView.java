/*
 * A text view with uniform auto-sizing whose typeface setters always load one of two bundled
 * Roboto assets, regular or bold. The three-argument constructor reads android:textStyle and
 * routes through setTypeface, whose override keeps only whether the given typeface is bold. The
 * view also reports itself as focused at all times and does not pass focus-loss events to the
 * superclass. clickify turns the first occurrence of a substring into a grey clickable span.
 */
package fr.mivaro.lapostemobile.formaddress.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import fr.mivaro.lapostemobile.ccu.models.UserSetting;
import fr.mivaro.lapostemobile.formaddress.R;

public class CustomTextView extends AppCompatTextView {
    private static final String TEXT_STYLE = "textStyle";
    private static final String ANDROID_SCHEMA = "http://schemas.android.com/apk/res/android";

    /**
     * The one- and two-argument constructors only turn on auto-sizing. The textStyle lookup and
     * the UserSetting typeface are applied only by the three-argument constructor.
     */
    public CustomTextView(final Context context) {
        super(context, null);
        setAutoSizeTextTypeWithDefaults(AppCompatTextView.AUTO_SIZE_TEXT_TYPE_UNIFORM);

    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        setAutoSizeTextTypeWithDefaults(AppCompatTextView.AUTO_SIZE_TEXT_TYPE_UNIFORM);

    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        // Only focus gains reach the superclass, and a focus loss returns without calling super.
        if (focused) {
            super.onFocusChanged(focused, direction, previouslyFocusedRect);

        }
    }

    @Override
    public void onWindowFocusChanged(boolean focused) {
        if (focused) {
            super.onWindowFocusChanged(focused);

        }
    }

    @Override
    public boolean isFocused() {
        // Returns true whether or not the view really holds focus, so any code that tests
        // isFocused treats it as focused.
        return true;

    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setAutoSizeTextTypeWithDefaults(AppCompatTextView.AUTO_SIZE_TEXT_TYPE_UNIFORM);
        if(!isInEditMode()){
            setTypeface(context,attrs,defStyle);
        }
    }

    @Override
    public void setTypeface(Typeface tf) {
        // Only isBold of the argument matters. A bold face loads roboto_bold, and anything else,
        // null included, loads roboto_regular. Each call reads the asset file again.
        if (tf != null && tf.isBold())
            super.setTypeface(Typeface.createFromAsset(this.getContext().getAssets(), "fonts/roboto_bold.ttf"));
        else
            super.setTypeface(Typeface.createFromAsset(this.getContext().getAssets(), "fonts/roboto_regular.ttf"));
    }

    @Override
    public void setTypeface(Typeface tf, int style) {
        // The superclass call runs first, and the chosen asset then replaces whatever it set. Only
        // a style exactly equal to BOLD picks the bold file, so BOLD_ITALIC (3) falls back to
        // regular.
        super.setTypeface(tf, style);
        Typeface typeFace = Typeface.createFromAsset(this.getContext().getAssets(), "fonts/roboto_regular.ttf"); // default regular typeface
        if (style == Typeface.BOLD) {
            typeFace = Typeface.createFromAsset(this.getContext().getAssets(), "fonts/roboto_bold.ttf");
        }
        setTypeface(typeFace);
    }

    private void setTypeface(Context context, AttributeSet attrs, int defStyle){
        // Reads android:textStyle from the XML attributes or the default style. Index 0 is the
        // only attribute requested, and NORMAL is used when it is absent.
        final TypedArray styledAttributes = context.getTheme().obtainStyledAttributes(attrs, new int[] {android.R.attr.textStyle}, defStyle, -1);
        int style = styledAttributes.getInt(0, Typeface.NORMAL);
        styledAttributes.recycle();

        final Typeface defaultTf = UserSetting.getInstance().getTypeface(context);

        // setTypeface(Typeface) keeps only isBold, so the UserSetting faces decide only regular
        // versus bold. ITALIC and every other style take the default branch.
        switch (style){
            case Typeface.NORMAL:
                setTypeface(defaultTf);
                break;
            case Typeface.BOLD:
                setTypeface(UserSetting.getInstance().getBoldTypeface(context));
                break;
            default:
                setTypeface(defaultTf);
                break;
        }
    }

    public void clickify(String value, ClickableSpan span){
        String text;
        int clickStartIndex;
        int clickEndIndex;
        CharSequence original;

        // A transparent highlight hides the coloured background normally drawn while a link is
        // pressed.
        this.setHighlightColor(ContextCompat.getColor(this.getContext(), android.R.color.transparent));

        text = value;
        original = this.getText();
        // Only the first occurrence gets linked. With the text "Read the terms" and the value
        // "terms", start is 9 and end is 14.
        clickStartIndex = original.toString().indexOf(text);
        clickEndIndex = clickStartIndex + text.length();

        // If the value is absent, the text stays unchanged and no movement method is installed.
        if(clickStartIndex == -1)
            return;

        // Spannable text receives the spans in place, with no setText call. Otherwise a
        // SpannableString is built and set. Exclusive-inclusive means characters inserted at the
        // span's end join the span.
        if (original instanceof Spannable) {
            ((Spannable)original).setSpan(span, clickStartIndex, clickEndIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            ((Spannable)original).setSpan(new ForegroundColorSpan(ContextCompat.getColor(this.getContext(), R.color.text_blur_gray)), clickStartIndex, clickEndIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        } else {
            SpannableString s = SpannableString.valueOf(original);
            s.setSpan(span, clickStartIndex, clickEndIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this.getContext(), R.color.text_blur_gray)), clickStartIndex, clickEndIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            this.setText(s);
        }

        MovementMethod m = this.getMovementMethod();
        // Without LinkMovementMethod, touches never reach the ClickableSpan. It is installed only
        // when no method or a different one is set.
        if ((m == null) || !(m instanceof LinkMovementMethod)) {
            this.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
}
