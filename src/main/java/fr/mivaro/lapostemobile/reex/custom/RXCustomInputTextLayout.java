/*
 * An input text widget whose behaviour comes entirely from RxCustomInputTextViewBase.
 */
package fr.mivaro.lapostemobile.reex.custom;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Custom Input Text View Widget
 */
public class RXCustomInputTextLayout extends RxCustomInputTextViewBase {

    public RXCustomInputTextLayout(Context context) {
        super(context);
    }
    public RXCustomInputTextLayout(Context context, AttributeSet attrs) {
        // Passing style 0 means both attribute-taking constructors end in the base three-argument
        // constructor.
        this(context, attrs, 0);
    }
    public RXCustomInputTextLayout(Context context, AttributeSet attrs, int styles) {
        super(context, attrs, styles);
    }
}
