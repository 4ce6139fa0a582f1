/*
 * Builds a form field from an inflated layout that holds a TextInputLayout, a custom edit text and
 * an overlay view, and configures it from XML attributes. The constructor reads the attribute
 * values into fields. setupContents pushes them onto the child views each time the view is
 * attached. The validation type sets the keyboard input type and the filters, and
 * FormValidatorHelper reads the text, type and required flag back to decide which error to show.
 * An internal text watcher clears the layout error after every edit.
 */
package fr.mivaro.lapostemobile.ui.edittext;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputLayout;

import fr.mivaro.lapostemobile.ui.R;

public class CustomTextInput extends LinearLayout {
    TextInputLayout mTextInput;

    CustomTextInputEditText mEditTxt;
    View mDisableView;

    /**
     * Overwritten whenever an AttributeSet is given: a missing FieldType then yields -1, which
     * matches no branch in setType or in validateField.
     */
    private int mValidationType = FormValidatorHelper.NONE;
    private boolean mFieldTextAllCaps;
    private String mFieldDigits;

    /**
     * Without attributes this stays 0, which is not -1, so setupContents still passes 0 to
     * setImeOptions on attach.
     */
    private int imeActions = 0;

    private int nextFocus = 0;

    /**
     * -1 means setMaxLength installs no length filter.
     */
    private int maxLength = -1;

    private boolean isShouldShowError = false;

    private boolean isInputEnabled = true;

    private String mErrorText = "";

    /**
     * Carries the " *" suffix once the field is marked required; setupContents copies it to both
     * the edit text and the layout.
     */
    private String mHint = "";

    private boolean isRequired;

    private boolean isLastField;

    private String customRegEx;

    private int inputType;

    public CustomTextInput(Context context) {
        super(context);
        initView(context, null, 0);
    }

    public CustomTextInput(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomTextInput(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    /**
     * Inflating with attachToRoot true makes contentView this layout, and the three lookups must
     * run before setupFromAttributeSet, which writes to mEditTxt and mTextInput.
     */
    private void initView(Context mContext, AttributeSet attrs, int defStyleAttr) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.sharedui_edit_text, this, true);
        mTextInput = contentView.findViewById(R.id.text_input_layout);
        mEditTxt = contentView.findViewById(R.id.auto_complete_text_view);
        mDisableView = contentView.findViewById(R.id.vDisableView);

        setupFromAttributeSet(mContext, attrs, defStyleAttr);

        // The watcher is added after attribute setup, so every later edit, including setText,
        // clears the layout error.
        mEditTxt.addTextChangedListener(textWatcher);
    }

    /**
     * With no AttributeSet, as from the one-argument constructor, every field keeps its declared
     * default and the hint stays empty.
     */
    private void setupFromAttributeSet(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        if (attrs == null) {
            return;
        }
        // The TypedArray is recycled in the finally block, so it is released even if a read
        // throws.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ValidationType, defStyleAttr, 0);
        try {
            @FormValidatorHelper.ValidationType
            int validationType = a.getInt(
                    R.styleable.ValidationType_FieldType, -1);
            mValidationType = validationType;
            isShouldShowError = a.getBoolean(R.styleable.ValidationType_FieldShouldShowError, false);

            mErrorText = a.getString(R.styleable.ValidationType_FieldErrorMsg);
            isInputEnabled = a.getBoolean(R.styleable.ValidationType_FieldIsEnabled, true);
            isRequired = a.getBoolean(R.styleable.ValidationType_FieldIsRequired, false);

            // getString returns null when the attribute is absent; TextUtils.isEmpty in the hint
            // helpers treats null as empty and leaves the hint untouched.
            mHint = a.getString(R.styleable.ValidationType_FieldHint);
            // -1 when absent. Otherwise setupContents applies this on attach, replacing the DONE/NEXT
            // option chosen below.
            imeActions = a.getInt(R.styleable.ValidationType_FieldImeActions, -1);

            // -1 when absent, which setupContents passes on as View.NO_ID.
            nextFocus = a.getInt(R.styleable.ValidationType_FieldNextFocus, -1);
            // The hint must be read before this, so that the required suffix applies to it: hint
            // "Email" becomes "Email *".
            if (isRequired) {
                updateHintRequired();
            } else {
                updateHintNotRequired();
            }

            mFieldTextAllCaps = a.getBoolean(R.styleable.ValidationType_FieldTextAllCaps, false);
            mFieldDigits = a.getString(R.styleable.ValidationType_FieldDigits);
            maxLength = a.getInt(R.styleable.ValidationType_FieldMaxLength, -1);

            isLastField = a.getBoolean(R.styleable.ValidationType_FieldIsLast, false);
            if (isLastField) {
                mEditTxt.setImeOptions(EditorInfo.IME_ACTION_DONE);
            } else {
                mEditTxt.setImeOptions(EditorInfo.IME_ACTION_NEXT);
            }

            customRegEx = a.getString(R.styleable.ValidationType_FieldCustomRegEx);

            // Read straight from the platform inputType attribute, giving -1 if it is not set.
            inputType = attrs.getAttributeIntValue(android.R.attr.inputType, -1);
        } finally {
            a.recycle();
        }

    }

    public TextInputLayout getTextInput() {
        return mTextInput;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs on every attach and reapplies the stored attribute values. This replaces earlier
        // setLastField (unless the IME actions are -1), setNextFoucsDown and
        // setEnabled(Context, boolean) effects on the edit text.
        setupContents();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public int getType() {
        return mValidationType;
    }

    /**
     * setType runs after setMaxLength, and setFilters replaces the whole array, so for
     * VALID_BAR_CODE the AllCaps and 13-character filters displace any FieldMaxLength filter.
     */
    private void setupContents() {
        if (imeActions != -1) {
            mEditTxt.setImeOptions(imeActions);
        }
        mEditTxt.setNextFocusDownId(nextFocus);
        mEditTxt.setEnabled(isInputEnabled);
        mEditTxt.setHint(mHint);
        setMaxLength();

        mTextInput.setHint(mHint);
        setType(mValidationType);
    }

    /**
     * Installs a single LengthFilter in place of any existing filters: maxLength 5 caps input at 5
     * characters.
     */
    private void setMaxLength() {
        if (maxLength != -1) {
            InputFilter[] FilterArray = new InputFilter[1];
            FilterArray[0] = new InputFilter.LengthFilter(maxLength);
            mEditTxt.setFilters(FilterArray);
        }
    }

    /**
     * Appends " *" on every call with a non-empty hint; updateRequired avoids a double suffix by
     * calling this only when the flag flips.
     */
    public void updateHintRequired() {
        if (!TextUtils.isEmpty(mHint)) {
            mHint = mHint + " *";
            mTextInput.setHint(mHint);
        }
    }

    /**
     * Removes every '*' and leaves the space before it, so "Name *" becomes "Name ".
     */
    public void updateHintNotRequired() {
        if (!TextUtils.isEmpty(mHint)) {
            mHint = mHint.replace("*", "");
            mTextInput.setHint(mHint);
        }
    }

    /**
     * Acts on the TextInputLayout error; setError below sets the edit text's own error instead.
     */
    public void setShouldShowError(boolean showError) {
        if (showError) {
            mTextInput.setError(mErrorText);
        } else {
            mTextInput.setError(null);
        }
    }

    /**
     * NONE, VALID_TEXT, VALID_TEXT_ONLY and VALID_LR_CODE only record the type and leave the input
     * type and filters as they were.
     */
    public void setType(@FormValidatorHelper.ValidationType int type) {
        mValidationType = type;
        if (type == FormValidatorHelper.VALID_TEXT_NUMBER) {
            // setRawInputType changes only the content type the keyboard sees and, unlike
            // setInputType, leaves the key listener and other state unchanged.
            mEditTxt.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        } else if (type == FormValidatorHelper.VALID_PASSWORD) {
            mEditTxt.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            mTextInput.setPasswordVisibilityToggleEnabled(true);
        } else if (type == FormValidatorHelper.VALID_EMAIL) {
            mEditTxt.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS | InputType.TYPE_CLASS_TEXT);
        } else if (type == FormValidatorHelper.VALID_PHONE) {
            mEditTxt.setInputType(InputType.TYPE_CLASS_PHONE);
            mEditTxt.setRawInputType(InputType.TYPE_CLASS_PHONE);
        } else if (type == FormValidatorHelper.VALID_ZIP_CODE) {
            mEditTxt.setRawInputType(InputType.TYPE_CLASS_NUMBER);
            // The default DigitsKeyListener accepts only the digits 0 to 9, which limits what can
            // be typed beyond what the keyboard type suggests.
            mEditTxt.setKeyListener(new DigitsKeyListener());
        } else if (type == FormValidatorHelper.VALID_BAR_CODE) {
            mEditTxt.setRawInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
            mEditTxt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);

            // AllCaps uppercases any text the keyboard sends in lower case, and the length filter
            // stops input at BAR_CODE_LENGTH characters.
            InputFilter[] filterArray = new InputFilter[2];
            filterArray[0] = new InputFilter.AllCaps();
            filterArray[1] = new InputFilter.LengthFilter(FormValidatorHelper.BAR_CODE_LENGTH);
            mEditTxt.setFilters(filterArray);
        }
    }

    public String getText() {
        return mEditTxt.getText().toString();
    }

    public void setText(String message) {
        mEditTxt.setText(message);
    }

    public EditText getEditText() {
        return mEditTxt;
    }

    public View getDisabledView() {
        return mDisableView;
    }

    /**
     * Also stores the message, so that a later setShouldShowError(true) shows it on the layout.
     */
    public void setError(String error) {
        mErrorText = error;
        mEditTxt.setError(error);
    }

    /**
     * Clears only the edit text's error; the layout error is cleared by setShouldShowError(false).
     */
    public void hideError() {
        mEditTxt.setError(null);
    }

    public void setTagForEditText(int cvvEdittext) {
        mEditTxt.setTag(cvvEdittext);
    }


    public boolean isRequired() {
        return isRequired;
    }

    /**
     * Update required field
     * set to='true' if field is mandatory
     *
     * @param required
     */
    public void updateRequired(boolean required) {
        // Does nothing when the flag is unchanged, which keeps the hint suffix from being added or
        // stripped twice.
        if (isRequired != required) {
            isRequired = required;
            if (isRequired) {
                updateHintRequired();
            } else {
                updateHintNotRequired();
            }
        }
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            setShouldShowError(false);
        }
    };

    public void addTextChangedListener(TextWatcher textWatcher) {
        mEditTxt.addTextChangedListener(textWatcher);
    }

    public void setOnFocusChangeListener(OnFocusChangeListener listener) {
        mEditTxt.setOnFocusChangeListener(listener);
    }

    public String getCustomRegEx() {
        return customRegEx;
    }

    /**
     * Updates only the edit text hint right away and adds no required suffix; the layout hint
     * takes mHint on the next attach.
     */
    public void setHint(String hint) {
        this.mHint = hint;
        mEditTxt.setHint(hint);
    }

    public void setLastField(boolean lastField) {
        isLastField = lastField;
        if (isLastField) {
            mEditTxt.setImeOptions(EditorInfo.IME_ACTION_DONE);
        } else {
            mEditTxt.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        }
    }

    public void setCallbackEditTextBackPressed(ICustomTextInputEditText callbackEditTextBackPressed) {
        mEditTxt.setCallbackEditText(callbackEditTextBackPressed);
    }

    public void setNextFoucsDown(int id) {
        mEditTxt.setNextFocusDownId(id);
    }

    @Override
    public boolean isInEditMode() {
        return true;
    }

    /**
     * An overload, not an override of View.setEnabled: it changes only the inner edit text, its
     * colour and the overlay, which is shown while the field is disabled.
     */
    public void setEnabled(Context context, boolean isEnabled) {
        mEditTxt.setEnabled(isEnabled);
        // Clearing focusability keeps a disabled field from taking focus.
        mEditTxt.setFocusable(isEnabled); //block focus
        mEditTxt.setTextColor(ContextCompat.getColor(context, isEnabled ? R.color.blue_edit : R.color.grey));
        mDisableView.setVisibility(isEnabled ? GONE : VISIBLE);
    }
}
