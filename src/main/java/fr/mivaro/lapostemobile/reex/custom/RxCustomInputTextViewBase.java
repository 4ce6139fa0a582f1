/*
 * A compound form field that inflates a layout with two parallel text-input layouts, a gray one
 * and a white one, each holding its own edit text, plus a clear icon and an error label, and
 * applies most settings to both edit texts. The constructor reads the XML attributes into fields,
 * but they reach the child views only in onAttachedToWindow, so setter calls made before
 * attachment (such as setType) take effect there. Whether the gray layout is visible decides which
 * edit text getText, setText and getExtendedEditTxt use, and HideGrayTextInput switches it.
 * setShouldShowError turns the error look (clear icon, label, error background) on or off, and
 * tapping the clear icon hides the error, empties both texts and notifies an optional listener.
 */
package fr.mivaro.lapostemobile.reex.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.google.android.material.textfield.TextInputLayout;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.reex.UiHelper.FormValidatorHelper;
import fr.mivaro.mcommercelib.ui.custom.CustomEditText;
import fr.mivaro.mcommercelib.ui.custom.CustomTextView;
import fr.mivaro.mcommercelib.ui.custom.ValidatedEditText;

/**
 * Abstract, so it is only used through subclasses.
 */
public abstract class RxCustomInputTextViewBase extends LinearLayout implements FormValidatorHelper.IInputTextView {

    @BindView(R.id.text_input_layout)
    TextInputLayout mTextInput;

    @BindView(R.id.edt_input_info)
    CustomEditText mExtendedEditTxt;

    @BindView(R.id.text_input_layout_white)
    TextInputLayout mTextInput_white;

    @BindView(R.id.edt_input_info_white)
    CustomEditText mExtendedEditTxt_white;

    @BindView(R.id.img_clear_field)
    ImageView mImgClear;

    @BindView(R.id.txt_validated_error)
    CustomTextView mErrorLabelTxtView;

    /**
     * Optional; while it is null, tapping the clear icon only resets the field.
     */
    private ValidatedEditText.ClearErrorListener clearListener;

    /**
     * Stays 0 without attributes, but becomes -1 when attributes are given and this one is
     * missing; setupType reacts only to 1, 2, 4, 6 and 7 and leaves any other value to the XML
     * inputType.
     */
    private int mValidationType = 0;
    private boolean isShouldShowError = false;
    private boolean isInputEnabled = true;
    /**
     * Can become null from getString when the attribute is absent; getFieldErrorMsg replaces null
     * or empty with a default message.
     */
    private String mErrorText = "";
    private String mHint = "";
    /**
     * -1 means android:inputType was not set in the XML.
     */
    private int inputType;
    private String customRegEx;
    private boolean isLastField;
    private String mFieldDigits;
    private boolean isRequired;
    private boolean mFieldTextAllCaps;
    /**
     * -1 means no length filter is installed.
     */
    private int maxLength = -1;

    public ImageView getmImgClear() {
        return mImgClear;
    }

    public RxCustomInputTextViewBase(Context context) {
        super(context);
        // With null attributes the read is skipped, so every field keeps its declared default.
        initView(context, null, 0);
    }

    public RxCustomInputTextViewBase(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RxCustomInputTextViewBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs, defStyle);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is true, so the layout's views become children of this LinearLayout, and
        // binding has to happen before any method touches them.
        View view = inflater.inflate(R.layout.rx_extented_inputtextlayout, this, true);
        ButterKnife.bind(this, view);
        setupFromAttributeSet(context, attrs, defStyleAttr);
    }

    private void setupFromAttributeSet(Context context, AttributeSet attrs, int defStyleAttr) {
        /* Get the attribute value from the XML  styleable */
        if (attrs != null) {
            // Read through the theme with defStyleAttr, so style defaults fill attributes the XML
            // leaves out.
            TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ValidationType, defStyleAttr, 0);

            try {
                // Attribute initialization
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
                // Read straight from the raw AttributeSet with a -1 default, so a value that comes
                // only from a style or theme is not seen here.
                inputType = attrs.getAttributeIntValue(android.R.attr.inputType, -1);
            } finally {
                // Recycling in finally returns the TypedArray to the pool even if a read throws.
                a.recycle();
            }

        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Applies the error state now that the views exist, using either the XML value or a value
        // from an earlier setter call.
        setShouldShowError(isShouldShowError);

        setupContents();
        setupType();
        if (isLastField) {
            // The last field gets a Done keyboard action instead of moving focus to a next field.
            mExtendedEditTxt.setImeOptions(EditorInfo.IME_ACTION_DONE);
            mExtendedEditTxt_white.setImeOptions(EditorInfo.IME_ACTION_DONE);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    private void setupContents() {
        mExtendedEditTxt.setEnabled(isInputEnabled);
        mExtendedEditTxt_white.setEnabled(isInputEnabled);
        // setShouldShowError ran just before and already swapped an empty mErrorText for the
        // default message, so the label shows that default here.
        mErrorLabelTxtView.setText(mErrorText);
        mTextInput.setHint(mHint);

        mTextInput_white.setHint(mHint);
        mExtendedEditTxt.setHint(mHint);
        mExtendedEditTxt_white.setHint(mHint);
    }

    /**
     * Later steps override earlier ones: a validation type replaces the XML inputType, and type 7
     * replaces the maxLength filter, so with maxLength 5 and type 7 the field accepts 13
     * characters.
     */
    private void setupType() {
        // Force rawInputType=text allCaps=true || rawInputType=email etc
        if (maxLength != -1) {
            // setFilters replaces any filters already on the field instead of adding to them.
            mExtendedEditTxt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
            mExtendedEditTxt_white.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            mExtendedEditTxt.setAllCaps(mFieldTextAllCaps);
            mExtendedEditTxt_white.setAllCaps(mFieldTextAllCaps);
        }
        if (mFieldDigits != null) {
            // Limits accepted characters to those listed in mFieldDigits, for example
            // "0123456789".
            mExtendedEditTxt.setKeyListener(DigitsKeyListener.getInstance(mFieldDigits));
            mExtendedEditTxt_white.setKeyListener(DigitsKeyListener.getInstance(mFieldDigits));
        }
        if (inputType != -1) {
            mExtendedEditTxt.setInputType(inputType);
            mExtendedEditTxt_white.setInputType(inputType);
            mExtendedEditTxt.setRawInputType(inputType);
            mExtendedEditTxt_white.setRawInputType(inputType);
        }
        mExtendedEditTxt.setSingleLine(true);
        if (mValidationType == 2) {
            // The password variation also makes the edit text mask the typed characters.
            mExtendedEditTxt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            mExtendedEditTxt_white.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else if (mValidationType == 1) {
            mExtendedEditTxt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            mExtendedEditTxt_white.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        } else if (mValidationType == 4) {
            mExtendedEditTxt.setInputType(InputType.TYPE_CLASS_NUMBER);
            mExtendedEditTxt_white.setInputType(InputType.TYPE_CLASS_NUMBER);
            // setRawInputType requests a phone keypad without replacing the numeric key listener
            // that setInputType just installed.
            mExtendedEditTxt.setRawInputType(InputType.TYPE_CLASS_PHONE);
            mExtendedEditTxt_white.setRawInputType(InputType.TYPE_CLASS_PHONE);
        } else if (mValidationType == 6) {
            mExtendedEditTxt.setRawInputType(InputType.TYPE_CLASS_NUMBER);
            mExtendedEditTxt_white.setRawInputType(InputType.TYPE_CLASS_NUMBER);
            // The default DigitsKeyListener accepts unsigned whole numbers only, with no sign and
            // no decimal point.
            mExtendedEditTxt.setKeyListener(new DigitsKeyListener());
            mExtendedEditTxt_white.setKeyListener(new DigitsKeyListener());
        } else if (mValidationType == 7) {
            mExtendedEditTxt.setRawInputType(InputType.TYPE_NUMBER_FLAG_SIGNED);
            mExtendedEditTxt_white.setRawInputType(InputType.TYPE_NUMBER_FLAG_SIGNED);
            mExtendedEditTxt.setInputType(InputType.TYPE_NUMBER_FLAG_SIGNED);
            mExtendedEditTxt_white.setInputType(InputType.TYPE_NUMBER_FLAG_SIGNED);
            // filter of max length
            mExtendedEditTxt.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(13)});
            mExtendedEditTxt_white.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(13)});
        }
    }

    @OnClick(R.id.img_clear_field)
    void onImageClearFieldClicked() {
        // The error is hidden first; then clearing both texts fires any shared text watchers with
        // an empty string, and the listener is called last.
        setShouldShowError(false);
        mExtendedEditTxt.setText("");
        mExtendedEditTxt_white.setText("");
        if (clearListener != null) {
            clearListener.onClickClearError();
        }
    }

    public void setShouldShowError(boolean shouldShowError) {
        this.isShouldShowError = shouldShowError;
        if (isShouldShowError) {
            mImgClear.setVisibility(VISIBLE);
            mImgClear.setImageResource(R.drawable.mc_ic_delete);
            // The cast requires the clear icon's parent to be a RelativeLayout, otherwise it
            // throws ClassCastException.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mImgClear.getLayoutParams();
            // Raw pixels, not dp, so the icon's visible size depends on screen density.
            layoutParams.height = 120;
            layoutParams.width = 120;

            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                // The end-alignment rule exists only from API 17, so older devices rely on
                // ALIGN_PARENT_RIGHT alone.
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
            }
            mImgClear.setLayoutParams(layoutParams);
            mErrorLabelTxtView.setVisibility(VISIBLE);
            mTextInput.setBackgroundResource(R.drawable.rx_shape_edittext_error);
            mTextInput_white.setBackgroundResource(R.drawable.rx_shape_edittext_error);

        } else {
            mImgClear.setVisibility(GONE);
            mErrorLabelTxtView.setVisibility(GONE);
            mTextInput.setBackgroundResource(R.drawable.text_box_underline_white);
            mTextInput_white.setBackgroundResource(R.drawable.text_box_underline_white);
        }
        // Runs in both branches and overwrites any text set earlier through setErrorText.
        mErrorLabelTxtView.setText(getFieldErrorMsg());
    }


    public int getType() {
        return mValidationType;
    }

    /**
     * Only stores the value; the input type changes at the next onAttachedToWindow.
     */
    public void setType(int type) {
        this.mValidationType = type;
    }

    /**
     * Returns what the label shows, which after setErrorText can differ from getFieldErrorMsg.
     */
    public String getErrorText() {
        return this.mErrorLabelTxtView.getText().toString();
    }

    public String getFieldErrorMsg() {
        if (TextUtils.isEmpty(mErrorText)) {
            // The default is stored in mErrorText, so later calls return it without another
            // lookup.
            mErrorText = getContext().getString(R.string.mc_msg_error_field_requried);
        }

        return mErrorText;
    }

    public void setErrorText(String textError) {
        mErrorLabelTxtView.setText(textError);
    }

    public String getText() {
        // Only GONE selects the white field, so an INVISIBLE gray layout is still read here.
        if (mTextInput.getVisibility() == GONE) {
            return mExtendedEditTxt_white.getText().toString();
        }
        return mExtendedEditTxt.getText().toString();
    }

    public void setText(String value) {
        // Only VISIBLE selects the gray field, so when the gray layout is INVISIBLE the value goes
        // to the white field.
        if (mTextInput.getVisibility() == VISIBLE) {
            mExtendedEditTxt.setText(value);
        }
        else {
            mExtendedEditTxt_white.setText(value);
        }
    }

    public CustomEditText getEditText() {
        // Always returns the gray edit text; getExtendedEditTxt returns whichever one is showing.
        return mExtendedEditTxt;
    }

    public void setTagForEditText(int TAG){
        // Only the gray edit text gets the tag.
        mExtendedEditTxt.setTag(TAG);
    }

    public void setOnClickClearListener(ValidatedEditText.ClearErrorListener clearListener) {
        this.clearListener = clearListener;
    }

    public boolean isRequired() {
        return isRequired;
    }

    public void addTextChangedListener(TextWatcher watch) {
        // The same watcher goes on both edit texts, so it fires for whichever one is edited.
        mExtendedEditTxt.addTextChangedListener(watch);
        mExtendedEditTxt_white.addTextChangedListener(watch);
    }

    /**
     * Replaces View.setOnFocusChangeListener and passes the listener for the two edit texts, not
     * for this container.
     */
    public void setOnFocusChangeListener(View.OnFocusChangeListener listener) {
        InstrumentationCallbacks.setOnFocusChangeListenerCalled(mExtendedEditTxt, listener);
        InstrumentationCallbacks.setOnFocusChangeListenerCalled(mExtendedEditTxt_white, listener);
    }

    public String getCustomRegEx() {
        return customRegEx;
    }

    public CustomEditText getExtendedEditTxt() {
        if (mTextInput.getVisibility() == VISIBLE) {
            return mExtendedEditTxt;
        }
        return mExtendedEditTxt_white;
    }

    public void HideGrayTextInput() {
        // After this, getText, setText and getExtendedEditTxt use the white edit text.
        mTextInput.setVisibility(GONE); // hiding layout with gray background
        mTextInput_white.setVisibility(VISIBLE);
    }

    @Override
    public boolean isInEditMode() {
        return true;
    }

}
