/*
 * A compound field that inflates an edit text, a clear button and an error label, then configures
 * them from XML attributes. The validation type read at inflation decides the input type and, for
 * the two text kinds, a character filter. setShowErrorState switches the clear button, error label
 * and background together. The clear button resets both state and text before notifying an
 * optional listener. setMaxDigit wholly replaces the filters installed at construction and reads
 * the type again for each typed chunk.
 */
package fr.mivaro.mcommercelib.ui.custom;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;

import fr.mivaro.lapostemobile.R;

public class ValidatedEditText extends LinearLayout {
    /**
     * Type codes compared against the int read from the styleable at construction and against
     * later setType values.
     */
    public static final int VALID_EMAIL = 0, VALID_PASSWORD = 1, VALID_TEXT = 2, VALID_PHONE = 3;
    /**
     * Private, yet still reachable through the XML attribute or setType, since both take a raw
     * int.
     */
    private static final int VALID_TEXT_NUMBER = 4;

    /**
     * Public and mutable; setType changes it without redoing the input setup, but setMaxDigit
     * filters read it on every edit.
     */
    public int VALID_TYPE = VALID_EMAIL;

    private boolean isShowErrorState = false;
    private boolean isEnableInput = true;
    private boolean isLastField;
    private CustomEditText mEdtValidation;
    private ImageView mImgClear;
    private CustomTextView mTxtError;

    private String errorText = "";
    private String hint = "";

    private ClearErrorListener clearListener;

    public ValidatedEditText(Context context) {
        super(context);
        initView(context, null, 0);
    }

    public ValidatedEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs, defStyle);
    }

    public ValidatedEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView(Context context, AttributeSet attrs, int defStyle) {
        // Attributes are read by raw index into the ValidationField styleable: 8 type, 6 error
        // state, 0 enabled, 1 error text, 3 hint, 4 last field.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ValidationField, defStyle, 0);
        try {
            VALID_TYPE = a.getInt(8, VALID_EMAIL);
            isShowErrorState = a.getBoolean(6, false);
            isEnableInput = a.getBoolean(0, true);
            // getString returns null when the attribute is absent, so errorText and hint may be
            // null from here on.
            errorText = a.getString(1);
            hint = a.getString(3);
            isLastField = a.getBoolean(4, false);
        } finally {
            // release the TypedArray so that it can be reuse.
            a.recycle();
        }
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View root = inflater.inflate(R.layout.mc_item_validated_edittext, this, true);

        mEdtValidation = (CustomEditText) root.findViewById(R.id.edt_input_info);
        mImgClear = (ImageView) root.findViewById(R.id.img_clear_field);
        mTxtError = (CustomTextView) root.findViewById(R.id.txt_validated_error);

        InstrumentationCallbacks.setOnClickListenerCalled(mImgClear, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Resets the error visuals first, then empties the text, then notifies the
                // listener, so the listener sees a cleared field.
                setShowErrorState(false);
                mEdtValidation.setText("");
                if (clearListener != null) {
                    clearListener.onClickClearError();
                }
            }
        });

        // Must come after the lookups above, since it touches all three child views.
        setShowErrorState(isShowErrorState);

        mEdtValidation.setEnabled(isEnableInput);

        mTxtError.setText(errorText);

        mEdtValidation.setHint(hint);
        if (VALID_TYPE == VALID_PASSWORD) {
            mEdtValidation.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        } else if (VALID_TYPE == VALID_EMAIL) {
            mEdtValidation.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS | InputType.TYPE_CLASS_TEXT);
            mEdtValidation.setSingleLine(true);
        } else if (VALID_TYPE == VALID_PHONE) {
            mEdtValidation.setInputType(InputType.TYPE_CLASS_NUMBER);
            mEdtValidation.setSingleLine(true);
            mEdtValidation.setRawInputType(Configuration.KEYBOARD_12KEY);

        } else if (VALID_TYPE == VALID_TEXT) { // pas de chiffre
            InputFilter filter = new InputFilter() {
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    if (source.equals("")) { // for backspace
                        return source;
                    }
                    // The whole inserted chunk must match: typing 'é' passes, but pasting 'Jean2'
                    // is dropped entirely because the filter returns an empty string.
                    if (source.toString().matches("[\\p{Latin}§ '-]+")) {
                        return source;
                    }
                    return "";
                }
            };
            mEdtValidation.setFilters(new InputFilter[]{filter});
            mEdtValidation.setSingleLine(true);
        } else if (VALID_TYPE == VALID_TEXT_NUMBER) { // avec chiffre
            InputFilter filter = new InputFilter() {
                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    if (source.equals("")) { // for backspace
                        return source;
                    }
                    // Same rule plus digits 0-9, so 'Rue 12' is accepted.
                    if (source.toString().matches("[\\p{Latin}0-9§ '-]+")) {
                        return source;
                    }
                    return "";
                }
            };
            mEdtValidation.setFilters(new InputFilter[]{filter});
            mEdtValidation.setSingleLine(true);
        }

        if (isLastField) {
            // Gives the keyboard a Done action when the field is flagged as last.
            mEdtValidation.setImeOptions(EditorInfo.IME_ACTION_DONE);
        }
    }

    /**
     * Turning the error on shows the clear button and the label with the error background. Turning
     * it off hides both with GONE, so they take no space, and restores the plain background.
     */
    public void setShowErrorState(boolean isShowErrorState) {
        this.isShowErrorState = isShowErrorState;
        if (this.isShowErrorState) {
            mImgClear.setVisibility(View.VISIBLE);
            mTxtError.setVisibility(View.VISIBLE);
            mEdtValidation.setBackgroundResource(R.drawable.mc_shape_edittext_error);
        } else {
            mImgClear.setVisibility(View.GONE);
            mTxtError.setVisibility(View.GONE);
            mEdtValidation.setBackgroundResource(R.drawable.mc_shape_edittext_simple);
        }
    }

    /**
     * Only the stored code changes; the input type and filters set at construction stay until
     * setMaxDigit rebuilds them.
     */
    public void setType(int type) {
        VALID_TYPE = type;
    }

    public int getType() {
        return VALID_TYPE;
    }

    public void setErrorText(String strError) {
        mTxtError.setText(strError);
    }

    public String getErrorText() {
        return mTxtError.getText().toString();
    }

    public String getText() {
        return mEdtValidation.getText().toString();
    }

    public void setText(String text) {
        mEdtValidation.setText(text);
    }

    public CustomEditText getEditText() {
        return mEdtValidation;
    }

    public void setTagForEditText(int tag) {
        mEdtValidation.setTag(tag);
    }

    /**
     * Replaces every filter on the edit text. For the two text types, the length limit runs first
     * and then the character check, so setMaxDigit(5) on a text field caps it at five characters
     * and rejects digits. Other types keep only the length limit.
     */
    public void setMaxDigit(int maxDigit) {
        InputFilter filterString = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (source.equals("")) { // for backspace
                    return source;
                }
                // The type is read when each chunk is typed, not when the filter is built, so a
                // later setType changes which characters pass.
                if ((VALID_TYPE == VALID_TEXT) && source.toString().matches("[\\p{Latin}§ '-]+")) {
                    return source;
                } else if ((VALID_TYPE == VALID_TEXT_NUMBER) && source.toString()
                        .matches("[\\p{Latin}0-9§ '-]+")) {
                    return source;
                }
                return "";
            }
        };
        if ((VALID_TYPE == VALID_TEXT) || (VALID_TYPE == VALID_TEXT_NUMBER)) {
            mEdtValidation.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxDigit), filterString});
        } else {
            mEdtValidation.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxDigit)});
        }
    }

    public void setOnClickClearListener(ClearErrorListener clearListener) {
        this.clearListener = clearListener;
    }

    /**
     * Callback run after the clear button has reset the error state and the text.
     */
    public interface ClearErrorListener {
        public void onClickClearError();
    }
}
