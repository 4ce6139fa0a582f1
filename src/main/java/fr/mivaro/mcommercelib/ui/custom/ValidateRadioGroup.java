/*
 * A linear layout that toggles an error label found among its inflated children. showError and
 * hideError only work after inflation has finished.
 */
package fr.mivaro.mcommercelib.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.mivaro.lapostemobile.R;

public class ValidateRadioGroup extends LinearLayout {

    private TextView errorText;

    public ValidateRadioGroup(Context context) {
        super(context);
    }

    public ValidateRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ValidateRadioGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ValidateRadioGroup(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Needs a descendant with id title_error; without one the lookup gives null and the next
        // line throws.
        errorText = (TextView) findViewById(R.id.title_error);
        // INVISIBLE, not GONE, keeps the label's space, so showing the error never shifts the
        // layout.
        errorText.setVisibility(INVISIBLE);
    }

    public void showError() {
        errorText.setVisibility(VISIBLE);
    }

    public void hideError() {
        errorText.setVisibility(INVISIBLE);
    }
}
