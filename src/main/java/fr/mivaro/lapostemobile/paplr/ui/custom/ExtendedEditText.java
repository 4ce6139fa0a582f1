package fr.mivaro.lapostemobile.paplr.ui.custom;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.reex.UiHelper.FormValidatorHelper;
import fr.mivaro.mcommercelib.ui.custom.CustomEditText;
import fr.mivaro.mcommercelib.ui.custom.CustomTextView;
import fr.mivaro.mcommercelib.ui.custom.ValidatedEditText;

import java.util.Locale;

/**
 * Attributes are read at construction, but they are applied only in onAttachedToWindow. Setters
 * such as setType therefore take effect only if they are called before the view is attached.
 */
public class ExtendedEditText extends LinearLayout implements FormValidatorHelper.IInputTextView {

    // the maximum length of the input
    private int maxLength = -1;
    // keep track if the row is required and its validation
    private boolean isRequired;
    // if it has an error or not
    private boolean isShouldShowError = false;
    //if the field supports upper case
    private boolean mFieldTextAllCaps;
    // all the chars that the input field accept
    private String mFieldDigits;
    // the custom regexp pattern
    private String customRegEx;
    // type of the validation
    private int mValidationType = 0;
    // the field error label
    private String mErrorText = "";
    // the hint of the input
    private String mHint = "";
    // input is enabled or not?!
    private boolean isInputEnabled = true;
    // the input type of the field
    private int inputType = -1;
    // is last field or not?!
    private boolean isLastField;
    @BindView(R.id.img_clear_field)
    ImageView mImgClear;
    @BindView(R.id.edt_input_info)
    CustomEditText mExtendedEditTxt;
    @BindView(R.id.txt_validated_error)
    CustomTextView mErrorLabelTxtView;
    private ValidatedEditText.ClearErrorListener clearListener;

    /**
     * Instantiates a new Extended edit text.
     *
     * @param context the context
     */
    public ExtendedEditText(Context context) {
        super(context);
        initView(context, null, 0);
    }

    /**
     * Instantiates a new Extended edit text.
     *
     * @param context      the context
     * @param attrs        the attrs
     * @param defStyleAttr the def style attr
     */
    public ExtendedEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    /**
     * Instantiates a new Extended edit text.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public ExtendedEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The children must be inflated into this layout before binding, because the binding
        // requires the clear icon, the edit text and the error label.
        inflater.inflate(R.layout.extended_edittext_item, this, true);
        ButterKnife.bind(this);
        setupFromAttributeSet(context, attrs, defStyleAttr);
    }

    private void setupFromAttributeSet(Context context, AttributeSet attrs, int defStyleAttr) {
        if (attrs != null) {
            // The numeric indices are positions in the ValidationType styleable array and must
            // stay in step with its attribute order.
            final TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ValidationType, defStyleAttr, 0);
            try {

                // from your attributes file
                mValidationType = a.getInt(12, -1);
                isShouldShowError = a.getBoolean(10, false);
                mErrorText = a.getString(2);
                isInputEnabled = a.getBoolean(5, true);
                mHint = a.getString(3);
                isRequired = a.getBoolean(7, false);
                mFieldTextAllCaps = a.getBoolean(11, false);
                mFieldDigits = a.getString(1);
                maxLength = a.getInt(8, -1);
                isLastField = a.getBoolean(6, false);
                customRegEx = a.getString(0);

                // from generalAttrs
                final TypedArray general = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.inputType});
                inputType = general.getInt(0, -1);
                general.recycle();
            } finally {
                // recycle runs in finally so the TypedArray is returned even if reading an
                // attribute throws.
                a.recycle();
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // This applies the declared error state and fills the error label before the contents and
        // type are set up.
        setShouldShowError(isShouldShowError);

        // update the contents
        setupContents();
        setupType();

        // Only the field marked last shows a Done action on the keyboard.
        if (isLastField)
            mExtendedEditTxt.setImeOptions(EditorInfo.IME_ACTION_DONE);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    private void setupContents() {
        mExtendedEditTxt.setEnabled(isInputEnabled);
        mErrorLabelTxtView.setText(mErrorText);
        mExtendedEditTxt.setHint(mHint);
    }

    /**
     * This method serves to configure the type of extended field and set the validation needed
     */
    private void setupType() {
        if (maxLength != -1) {
            // Type 7 below replaces this filter array, so maxLength has no effect for that type.
            mExtendedEditTxt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
        // setAllCaps needs API level 14.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            mExtendedEditTxt.setAllCaps(mFieldTextAllCaps);
        }
        // setup the input type of the field
        if (inputType != -1) {
            mExtendedEditTxt.setInputType(inputType);
            mExtendedEditTxt.setRawInputType(inputType);
        }

        // Setting up the field to be single line mode
        mExtendedEditTxt.setSingleLine(true);

        // set the appropriate text mode
        if (mValidationType == 2) {
            mExtendedEditTxt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else if (mValidationType == 1) {
            mExtendedEditTxt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        } else if (mValidationType == 4) {
            mExtendedEditTxt.setInputType(InputType.TYPE_CLASS_NUMBER);
            // The raw input type receives a Configuration keyboard constant, not an InputType
            // flag.
            mExtendedEditTxt.setRawInputType(Configuration.KEYBOARD_12KEY);
        } else if (mValidationType == 6) {
            mExtendedEditTxt.setRawInputType(InputType.TYPE_CLASS_NUMBER);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // On API 26 and above the digit listener follows French locale rules.
                mExtendedEditTxt.setKeyListener(new DigitsKeyListener(Locale.FRANCE));
            } else {
                mExtendedEditTxt.setKeyListener(new DigitsKeyListener());
            }
        } else if (mValidationType == 7) {
            mExtendedEditTxt.setRawInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
            mExtendedEditTxt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
            // Type 7 upper-cases the input and caps it at 13 characters.
            mExtendedEditTxt.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(13)});
        }
        if (mFieldDigits != null) {
            // setInputType installs its own key listener, so this digits restriction is applied
            // after the input type has been set.
            mExtendedEditTxt.setKeyListener(DigitsKeyListener.getInstance(mFieldDigits));
        }
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.img_clear_field)
    void onImageClearFieldClicked() {
        // The error is hidden before the text is cleared, so text watchers that fire on the change
        // see the field without an error.
        setShouldShowError(false);
        mExtendedEditTxt.setText("");

        if (clearListener != null) {
            clearListener.onClickClearError();
        }
    }


    /**
     * Sets should show error.
     *
     * @param shouldShowError the should show error
     */
    @Override
    public void setShouldShowError(boolean shouldShowError) {
        this.isShouldShowError = shouldShowError;
        if (isShouldShowError) {
            mImgClear.setVisibility(VISIBLE);
            mErrorLabelTxtView.setVisibility(VISIBLE);
            mExtendedEditTxt.setBackgroundResource(R.drawable.lrm_shape_edittext_error);
        } else {
            mImgClear.setVisibility(GONE);
            mErrorLabelTxtView.setVisibility(GONE);
            mExtendedEditTxt.setBackgroundResource(R.drawable.lrm_shape_edittext_simple);
        }
        // The label is reset to the configured message each time, overwriting any text set with
        // setErrorText.
        mErrorLabelTxtView.setText(getFieldErrorMsg());
    }

    /**
     * Gets type.
     *
     * @return the type
     */
    @Override
    public int getType() {
        return mValidationType;
    }

    public void setType(int type) {
        this.mValidationType = type;
    }

    /**
     * Gets field error.
     *
     * @return the error text
     */
    public String getErrorText() {
        // This returns what the label shows, which can differ from mErrorText after setErrorText
        // or showRequiredFieldErrorMsg.
        return mErrorLabelTxtView.getText().toString();
    }

    /**
     * Sets the error text.
     *
     * @param errorText the error text
     */
    @Override
    public void setErrorText(String errorText) {
        mErrorLabelTxtView.setText(errorText);
    }

    /**
     * Gets field error msg.
     *
     * @return the field error msg
     */
    public String getFieldErrorMsg() {
        // A null or empty message is replaced by the default required-field text, which is then
        // kept in mErrorText.
        if (TextUtils.isEmpty(mErrorText)) {
            mErrorText = getContext().getString(R.string.mc_msg_error_field_requried);
        }
        return mErrorText;
    }

    /**
     * Gets text.
     *
     * @return the text
     */
    @Override
    public String getText() {
        return mExtendedEditTxt.getText().toString();
    }

    public void setText(String text) {
        mExtendedEditTxt.setText(text);
    }

    public CustomEditText getEditText() {
        return mExtendedEditTxt;
    }

    public void setTagForEditText(int tag) {
        mExtendedEditTxt.setTag(tag);
    }

    public void setOnClickClearListener(ValidatedEditText.ClearErrorListener clearListener) {
        this.clearListener = clearListener;
    }

    @Override
    public boolean isRequired() {
        return isRequired;
    }

    public void setIsRequired(boolean required) {
        isRequired = required;
    }

    /**
     * Add text changed listener.
     *
     * @param textWatcher the text watcher
     */
    public void addTextChangedListener(TextWatcher textWatcher) {
        mExtendedEditTxt.addTextChangedListener(textWatcher);
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener onFocusChangeListener) {
        // The listener goes to the inner edit text, not to this container, so focus changes on the
        // input itself are reported.
        InstrumentationCallbacks.setOnFocusChangeListenerCalled(mExtendedEditTxt, onFocusChangeListener);
    }

    public String getCustomRegEx() {
        return customRegEx;
    }

    public CustomEditText getExtendedEditTxt() {
        return mExtendedEditTxt;
    }


    public void setHint() {
        mExtendedEditTxt.setHint("Service");
    }

    public void setHint(String hintText) {
        mExtendedEditTxt.setHint(hintText);
    }

    /**
     * This shows the error views without setting isShouldShowError or changing mErrorText. A later
     * setShouldShowError call restores the configured message.
     */
    public void showRequiredFieldErrorMsg() {
        mImgClear.setVisibility(VISIBLE);
        mErrorLabelTxtView.setVisibility(VISIBLE);
        mExtendedEditTxt.setBackgroundResource(R.drawable.lrm_shape_edittext_error);
        mErrorLabelTxtView.setText(getContext().getString(R.string.mc_msg_error_field_requried));
    }

    @Override
    public boolean isInEditMode() {
        return true;
    }
}
