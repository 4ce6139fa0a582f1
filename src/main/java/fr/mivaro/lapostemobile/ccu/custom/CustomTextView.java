/*
 * A text view that draws its text in one of two bundled font assets, regular or bold, and behaves
 * as if it always held focus. Every typeface change ends in the one-argument setTypeface override,
 * which keeps only the bold flag of the requested typeface and loads the matching asset. The
 * three-argument constructor chooses the starting weight from the textStyle attribute.
 */
package fr.mivaro.lapostemobile.ccu.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import fr.mivaro.lapostemobile.ccu.mngr.CcuManager;
import fr.mivaro.lapostemobile.ccu.models.UserSetting;

public class CustomTextView extends AppCompatTextView {

    public CustomTextView(Context context){
        super(context, null);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        if (!isInEditMode()) {
            setTypeface(context, attrs, defStyle);
        }
    }

    /**
     * Reporting focus at all times lets TextView behaviour that depends on focus run even while
     * the view is not focused.
     */
    @Override
    public boolean isFocused() {
        return true;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction,
                                  Rect previouslyFocusedRect) {
        // Losses of focus are not passed on, so the view never handles becoming unfocused.
        if (focused)
            super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        if (hasWindowFocus)
            super.onWindowFocusChanged(hasWindowFocus);
    }

    @Override
    public void setTypeface(Typeface tf) {

        //Check bold
        super.setTypeface(tf != null && tf.isBold()
                //Get bold
                ? Typeface.createFromAsset(getContext().getAssets(), CcuManager.FONT_BOLD)
                //Get normal
                : Typeface.createFromAsset(getContext().getAssets(), CcuManager.FONT));
    }

    @Override
    public void setTypeface(Typeface tf, int style) {
        super.setTypeface(tf, style);

        Typeface tfRegular = Typeface.createFromAsset(getContext().getAssets(), CcuManager.FONT);

        // Only a style of exactly BOLD picks the bold asset; ITALIC and BOLD_ITALIC fall back to
        // regular.
        tfRegular = style == Typeface.BOLD
                ? Typeface.createFromAsset(getContext().getAssets(), CcuManager.FONT_BOLD)
                : tfRegular;

        setTypeface(tfRegular);
    }

    private void  setTypeface(Context context, AttributeSet attrs, int defStyle) {
        int fontStyle=0;
        Typeface tf;

        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs,
                new int[] {
                        android.R.attr.textStyle}, defStyle, -1);
        // The textStyle attribute is read from attrs and defStyle, and it defaults to NORMAL when
        // it is absent.
        fontStyle = typedArray.getInt(0, Typeface.NORMAL);

        typedArray.recycle();

        tf = UserSetting.getInstance().getTypeface(context);
        // setTypeface(tf) resolves to the one-argument override, so the UserSetting typeface only
        // decides regular or bold through its isBold flag.
        tf = fontStyle == Typeface.BOLD ?  UserSetting.getInstance().getBoldTypeface(context) :  tf;
        setTypeface(tf);
    }
}
