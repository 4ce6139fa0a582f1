/*
 * Builds a single-line form input as a compound view: the constructor inflates a layout holding a
 * TextInputLayout, the EditText, a clear icon and an error label, then applies its settings and
 * installs listeners. Settings are applied in a fixed order. The numeric validation type sets the
 * keyboard first, and later settings such as an explicit input type, a digit set or a length limit
 * then override it or add to it. A focus listener and a text watcher share the clear icon, showing
 * a small gray version while a focused field is being typed into, and setShouldShowError reuses
 * the same icon in a larger error form. The error message, hint and underline colour can be
 * changed after construction through setters.
 */
package fr.mivaro.lapostemobile.formaddress.custom;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import fr.mivaro.lapostemobile.formaddress.R;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GenericEditText extends LinearLayout {

    /**
     * Widget references are looked up once in initView and stay null until it runs.
     */
    TextInputLayout text_input_layout;
    ImageView img_clear_field;
    EditText edt_input_info;
    TextView txt_validated_error;
    LinearLayout mEditTextContainer;
    private String mHint = "";
    private boolean isRequired = false;
    private boolean textAllCaps = false;
    /**
     * Allowed characters; any non-null value replaces the key listener in initializeAttributes.
     */
    private String mFieldDigits = "";
    /**
     * -1 means no length filter is added.
     */
    private int maxLength = -1;
    private boolean isLastField = false;
    /**
     * -1 keeps whatever keyboard type setupType chose.
     */
    private int inputType = -1;
    /**
     * Code read by setupType: 1 e-mail, 2 password, 4 number with a phone raw type, 6 numeric with
     * a digit key listener, 7 capitals limited to 13 characters; any other value, including the
     * default 0, changes nothing there.
     */
    private int mValidationType = 0;
    /**
     * Empty until setFieldErrorMsg sets it, or until getFieldErrorMsg fills it from the default
     * required-field string.
     */
    private String mErrorText = "";
    /**
     * Stored and handed out by reference; this class only keeps it.
     */
    private Map<Integer, List<String>> particularConditionList=new HashMap<>();

    public GenericEditText(Context context, String mHint, boolean isRequired, boolean textAllCaps, String mFieldDigits, int maxLength, boolean isLastField, int inputType, int mValidationType) {
        super(context);
        initView(context, mHint,isRequired,textAllCaps,mFieldDigits,maxLength,isLastField,inputType, mValidationType);
    }

    /**
     * Inflating with attachToRoot true adds the layout's children to this view, so the lookups
     * below find them here.
     */
    private void initView(Context ctx, String mHint, boolean isRequired, boolean textAllCaps, String mFieldDigits, int maxLength, boolean isLastField, int inputType, int mValidationType) {
        LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.generic_edit_text, this, true);
        text_input_layout = view.findViewById(R.id.text_input_layout);
        edt_input_info = view.findViewById(R.id.edt_input_info);
        img_clear_field = view.findViewById(R.id.img_clear_field);
        txt_validated_error = view.findViewById(R.id.txt_validated_error);
        mEditTextContainer = view.findViewById(R.id.generic_edit_text_container);

        // Emptying the text fires the text watcher with zero inserted characters, which also hides
        // the icon.
        img_clear_field.setOnClickListener(v -> edt_input_info.setText(""));

        setUpAttributes(mHint, isRequired, textAllCaps, mFieldDigits, maxLength, isLastField, inputType, mValidationType);
        initializeWatcher();
    }

    /**
     * The parameters are copied into the fields first because initializeAttributes reads only the
     * fields.
     */
    private void setUpAttributes(String mHint, boolean isRequired, boolean textAllCaps, String mFieldDigits, int maxLength, boolean isLastField, int inputType, int mValidationType) {
        this.mHint = mHint;
        this.isRequired = isRequired;
        this.textAllCaps = textAllCaps;
        this.mFieldDigits = mFieldDigits;
        this.maxLength = maxLength;
        this.isLastField = isLastField;
        this.inputType = inputType;
        this.mValidationType =mValidationType;
        initializeAttributes();
    }

    public ImageView getImgClear() {
        return img_clear_field;
    }

    public EditText getEdt_input_info() {
        return edt_input_info;
    }

    /**
     * Never returns null: a null or empty Editable yields an empty string.
     */
    public String getText() {
        return edt_input_info.getText() != null && !TextUtils.isEmpty(edt_input_info.getText().toString()) ? edt_input_info.getText().toString() : "";
    }

    /**
     * Writes only while the floating-label layout is visible; on a hidden field the call is
     * silently ignored, unlike setFormCityField.
     */
    public void setText(String text) {
        if (text_input_layout.getVisibility() == VISIBLE)
            edt_input_info.setText(text);
    }

    public void setEditTextContentDescription(String contentDescription) {
        edt_input_info.setContentDescription(contentDescription);
    }

    public EditText getEditText() {
        return edt_input_info;
    }

    /**
     * The hint goes on the TextInputLayout, so it appears as the floating label rather than on the
     * EditText itself.
     */
    public void setHint(String hint) {
        this.mHint = hint;
        text_input_layout.setHint(hint);
    }

    public LinearLayout getRootContainer(){
        return mEditTextContainer;
    }

    /**
     * Returns the validation type code, not the Android input type.
     */
    public int getType() {
        return mValidationType;
    }
    /**
     * Order matters here. setupType runs first, so an explicit inputType replaces its keyboard
     * choice, and the length and caps filters are appended after any filters it set. For type 7
     * with maxLength 20, the filters end as AllCaps, Length 13 and Length 20, so input still stops
     * at 13 characters.
     */
    private void initializeAttributes() {
        setupType();

        if (!TextUtils.isEmpty(mHint)) {
            setHint(mHint);
        }
        if (maxLength != -1) {
            addInputFilter(new InputFilter.LengthFilter(maxLength));
        }
        edt_input_info.setAllCaps(textAllCaps);
        if (textAllCaps) {
            addInputFilter(new InputFilter.AllCaps());
        }
        // A non-null digit set replaces the key listener, including the one type 6 installs.
        if (mFieldDigits != null) {
            edt_input_info.setKeyListener(DigitsKeyListener.getInstance(mFieldDigits));
        }
        if (inputType != -1) {
            edt_input_info.setInputType(inputType);
            // The raw call stores the same type directly without swapping the key listener.
            edt_input_info.setRawInputType(inputType);
        }
        edt_input_info.setSingleLine(true);
        // The last field offers a Done action; every other field offers Next.
        if(isLastField){
            edt_input_info.setImeOptions(EditorInfo.IME_ACTION_DONE);
        }else {
            edt_input_info.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        }
    }

    /**
     * Appends rather than replaces, so filters set earlier survive. With two filters present, the
     * array grows to three and the new filter goes at index 2.
     */
    private void addInputFilter(InputFilter filter) {
        InputFilter[] current = edt_input_info.getFilters();
        InputFilter[] updated = Arrays.copyOf(current, current.length + 1);
        updated[current.length] = filter;
        edt_input_info.setFilters(updated);
    }

    /**
     * Type 4 first sets a number input type, then overwrites it with a phone raw type without
     * changing the key listener. Type 7 replaces the whole filter array, dropping any filter set
     * before it.
     */
    private void setupType() {
        if (mValidationType == 2) {
           edt_input_info.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else if (mValidationType == 1) {
            edt_input_info.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        }else if (mValidationType == 4){
            edt_input_info.setInputType(InputType.TYPE_CLASS_NUMBER);
            edt_input_info.setRawInputType(InputType.TYPE_CLASS_PHONE);
        }else if (mValidationType == 6) {
            edt_input_info.setRawInputType(InputType.TYPE_CLASS_NUMBER);
            edt_input_info.setKeyListener(new DigitsKeyListener());
        }else if (mValidationType == 7){
            edt_input_info.setRawInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
            edt_input_info.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
            edt_input_info.setFilters(new InputFilter[] {new InputFilter.AllCaps(), new InputFilter.LengthFilter(13)});
        }

    }

    /**
     * Both branches end by resetting the label to getFieldErrorMsg, so text given to setErrorText
     * is overwritten on every call. The cast needs the clear icon to sit inside a RelativeLayout
     * in the inflated layout. The 120 size is in pixels, twice the 60 used for the gray typing
     * icon.
     */
    public void setShouldShowError(boolean showError) {
        if (showError) {
            img_clear_field.setVisibility(VISIBLE);
            img_clear_field.setImageResource(R.drawable.ic_clear_text);
            RelativeLayout.LayoutParams params12 = (RelativeLayout.LayoutParams) img_clear_field.getLayoutParams();
            params12.height = 120;
            params12.width = 120;
            params12.addRule(RelativeLayout.CENTER_VERTICAL);
            params12.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params12.addRule(RelativeLayout.ALIGN_PARENT_END);
            img_clear_field.setLayoutParams(params12);

            txt_validated_error.setVisibility(VISIBLE);

            // The error background replaces the underline, and the false branch restores it.
            text_input_layout.setBackgroundResource(R.drawable.shape_input_error);
        } else {
            img_clear_field.setVisibility(GONE);
            txt_validated_error.setVisibility(GONE);

            text_input_layout.setBackgroundResource(R.drawable.form_text_box_underline);
        }
        txt_validated_error.setText(getFieldErrorMsg());
    }

    public void setErrorText(String error) {
        txt_validated_error.setText(error);
    }

    public String getErrorText() {
        return txt_validated_error.getText().toString();
    }
    /**
     * On the first call with an empty message, the default required-field string is cached in
     * mErrorText, so later calls return that same text until setFieldErrorMsg changes it.
     */
    public String getFieldErrorMsg() {
        if(TextUtils.isEmpty(mErrorText)){
            mErrorText= this.getContext().getString(R.string.form_msg_error_field_requried);
        }
        return mErrorText;
    }

    public void setFieldErrorMsg(String mErrorText) {
        // The label is updated at once, even while it is hidden.
        this.mErrorText = mErrorText;
        txt_validated_error.setText(mErrorText);
    }

    /**
     * Reaches private TextInputLayout fields by name through reflection and sets the default and
     * focused hint colours to the same single-colour list, so the label keeps one colour whether
     * focused or not. If a field cannot be found or set, the exception is printed and the
     * remaining steps are skipped. A failure on the second field therefore leaves the first
     * already changed.
     */
    public void setInputTextLayoutColor(int color) {
        try {
            Field mDefaultTextColor = TextInputLayout.class.getDeclaredField("mDefaultTextColor");
            mDefaultTextColor.setAccessible(true);
            mDefaultTextColor.set(text_input_layout, new ColorStateList(new int[][]{new int[]{0}}, new int[]{color}));
            Field mFocusedTextColor = TextInputLayout.class.getDeclaredField("mFocusedTextColor");
            mFocusedTextColor.setAccessible(true);
            mFocusedTextColor.set(text_input_layout, new ColorStateList(new int[][]{new int[]{0}}, new int[]{color}));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setUnderlineColor(int color) {
        StateListDrawable stateListDrawable = makeSelector(color);
        edt_input_info.setBackground(stateListDrawable);
    }

    /**
     * StateListDrawable uses the first entry whose states match, so the empty catch-all entry has
     * to be added after the focused one; in the other order, the gray line would always show. The
     * coloured line needs the field to be both focused and enabled.
     */
    public StateListDrawable makeSelector(int color) {
        StateListDrawable res = new StateListDrawable();
        int[] focusedState = new int[]{android.R.attr.state_focused, android.R.attr.state_enabled};
        int[] defaultState = new int[]{};
        res.addState(focusedState, buildLayerDrawable(color));
        res.addState(defaultState, buildLayerDrawable(this.getResources().getColor(R.color.gray_line_devider)));
        return res;
    }

    /**
     * mutate gives this drawable its own state, so changing the stroke does not recolour other
     * users of the same resource, and the two calls in makeSelector produce independent copies.
     * The layer with this id must be a GradientDrawable, or the cast throws. The stroke width is
     * in pixels.
     */
    public LayerDrawable buildLayerDrawable(int color) {
        LayerDrawable layerDrawable = (LayerDrawable) this.getResources().getDrawable(R.drawable.classic_underline).mutate();
        GradientDrawable gradientDrawable = (GradientDrawable) layerDrawable.findDrawableByLayerId(R.id.selectable_kachel_shape);
        gradientDrawable.setStroke(2, color);
        return layerDrawable;
    }

    public void setIsRequired(boolean required) {
        this.isRequired = required;
    }

    public boolean isRequired() {
        return isRequired;
    }

    /**
     * Returns the stored map itself, so the caller's changes are seen by later readers.
     */
    public Map<Integer, List<String>> getParticularConditionList() {
        return particularConditionList;
    }

    public void setParticularConditionList(Map<Integer, List<String>> particularConditionList) {
        this.particularConditionList = particularConditionList;
    }

    /**
     * The focus listener and the text watcher both control the clear icon. It appears on gaining
     * focus when text is present, or when text is inserted while the field is focused.
     */
    private void initializeWatcher() {
        edt_input_info.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus always hides the icon, including one shown by setShouldShowError.
                if (!hasFocus) {
                    img_clear_field.setVisibility(GONE);
                } else {
                    if (!TextUtils.isEmpty(edt_input_info.getText())) {
                        img_clear_field.setImageResource(R.drawable.img_clear_gray);
                        img_clear_field.setVisibility(View.VISIBLE);

                        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) img_clear_field.getLayoutParams();
                        params1.height = 60;
                        params1.width = 60;
                        params1.addRule(RelativeLayout.CENTER_VERTICAL);
                        params1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        params1.addRule(RelativeLayout.ALIGN_PARENT_END);
                        img_clear_field.setLayoutParams(params1);
                    } else {
                        img_clear_field.setVisibility(GONE);
                    }
                }
            }
        });

       edt_input_info.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // i2 is the number of characters just inserted, so any pure deletion hides the
                // icon even when text remains: deleting one character of "abc" leaves "ab" with no
                // icon. Text inserted while unfocused, such as by setText, leaves the icon as it
                // was.
                if (i2 != 0) {
                    if (edt_input_info.isFocused()) {
                        img_clear_field.setVisibility(View.VISIBLE);
                        img_clear_field.setImageResource(R.drawable.img_clear_gray);

                        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) img_clear_field.getLayoutParams();
                        params1.height = 60;
                        params1.width = 60;
                        params1.addRule(RelativeLayout.CENTER_VERTICAL);
                        params1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        params1.addRule(RelativeLayout.ALIGN_PARENT_END);
                        img_clear_field.setLayoutParams(params1);
                    }
                } else {
                    img_clear_field.setVisibility(GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    public EditText getGenericEditTxt() {
        return edt_input_info;
    }
    /**
     * Writes without the visibility check that setText applies.
     */
    public void setFormCityField(String text) {
        edt_input_info.setText(text);
    }
    /**
     * Only disables the field: passing true leaves it as it is, so a field already made uneditable
     * stays that way.
     */
    public void setEditable(boolean editable) {
        if(!editable){
            edt_input_info.setFocusable(false);
            edt_input_info.setFocusableInTouchMode(false);
            edt_input_info.setClickable(false);
        }
    }

    public void setIdEditText(int idEditText) {
        // The id goes on the inner EditText, not on this container.
        edt_input_info.setId(idEditText);
    }
}
