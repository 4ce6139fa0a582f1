/*
 * Wraps a custom edit text, a clear image and an error text in a linear layout, and sets up the
 * input from XML attributes. initView reads the attributes, inflates the child views, and then
 * picks the keyboard type, filters and line mode from the validation type. Callers switch the
 * error look with setShowErrorState and change the message with setErrorText. The view saves its
 * children's state in its own bundle, so several instances on one screen do not overwrite each
 * other's field contents.
 */
package fr.mivaro.lapostemobile.custom;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.mcommercelib.ui.custom.CustomEditText;

/**
 * Améliore le composant edit text habituel en y ajoutant une étiquette
 * indiquant s'il y a une
 * faute de frappe. Cela embarque un composant edit text personalisé en y
 * ajoutant les polices
 * customisés. Cela hérite un linear layout.
 * <p>
 * Cela contient plusieurs options de type, dont :
 * <ul>
 * Le premier type sert à controler les email.
 * Le deuxième type sert à controler les mots de passe
 * </ul>
 *
 */
public class ValidatedEditText extends LinearLayout {

    /**
     * Valider un email
     */
    public static final int VALID_EMAIL = 0;
    /**
     * Valider d'un mot de passe
     */
    public static final int VALID_PASSWORD = 1;
    /**
     * These codes are compared with the integer read from the type attribute; a value matching
     * none of them leaves the input type the inflated layout gave.
     */
    public static final int VALID_TEXT = 2;
    public static final int VALID_PHONE = 3;
    public static final int VALID_TEXT_NUMBER = 4;
    public static final int VALID_PHONE_NUMBER = 100;
    /**
     * Type de validation
     */
    public int VALID_TYPE = VALID_EMAIL;
    /**
     * the height of the input field
     */
    public int height = 0;
    /**
     * the number of lines of the input field
     */
    public int numberLine = 1;
    /**
     * Image clear error
     */
    private ImageView mImgClear;
    /**
     * Champ de textearea de texte pour l'utilisateur
     */
    private CustomEditText mEdtValidation;
    /**
     * Texte sur l'erreur personalisé
     */
    private CustomTextView mTxtError;
    /**
     * True si l'EditText est dans l'état d'erreur
     */
    private boolean isShowErrorState = false;
    /**
     * False si l'EditText n'est pas editable
     */
    private boolean isEnableInput = true;
    /**
     * Filled by TypedArray.getString, which gives null when the attribute is absent; errorText is
     * kept so setErrorDefault can restore it after setErrorText changed the message.
     */
    private String errorText = "";
    private String hint = "";
    /**
     * Stays -1 when the attribute is absent, and initView treats any value not above 0 as keeping
     * the layout's text size.
     */
    private float textSize = 0;
    /**
     * Check if this edittext is last field otherwise
     */
    private boolean isLastField;
    /**
     * May stay null; the clear image checks it before calling.
     */
    private ClearErrorListener clearListener;

    public ValidatedEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initView(context, attrs, defStyle);
    }

    public ValidatedEditText(Context context) {
        super(context);
        // With null attributes, every field takes the default passed to the getters in initView,
        // so the view starts as an email field with no error shown.
        initView(context, null, 0);
    }

    public ValidatedEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Pour personalisé les composants.
     */
    private void initView(Context context, AttributeSet attrs, int defStyle) {
        // Attributes are read before anything else because the rest of initView depends on them;
        // recycle in finally releases the array even if a read throws.
        final TypedArray ta = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.ValidationField, defStyle, 0);
        try {
            // Récuperation des attributs
            VALID_TYPE = ta.getInt(R.styleable.ValidationField_type, VALID_EMAIL);
            isShowErrorState = ta.getBoolean(R.styleable.ValidationField_isShowErrorState, false);
            isEnableInput = ta.getBoolean(R.styleable.ValidationField_isEnableInput, true);
            errorText = ta.getString(R.styleable.ValidationField_text);
            hint = ta.getString(R.styleable.ValidationField_hint);
            isLastField = ta.getBoolean(R.styleable.ValidationField_isLastField, false);
            height = ta.getInteger(R.styleable.ValidationField_cheight, 0);
            textSize = ta.getFloat(R.styleable.ValidationField_textSize, -1);
            // Defaults to 0, so multi-line mode only turns on when the attribute is 2 or more.
            numberLine = ta.getInteger(R.styleable.ValidationField_numbLinee, 0);
        } finally {
            ta.recycle();
        }
        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // attachToRoot is true, so the inflated children are added to this layout and the returned
        // view is this layout; the lookups below search it.
        View view = layoutInflater.inflate(R.layout.item_validated_edittext,
                this, true);

        // Associe layout
        mEdtValidation = view.findViewById(R.id.edt_input_info);

        mImgClear = view.findViewById(R.id.img_clear_field);

        mTxtError = view.findViewById(R.id.txt_validated_error);

        mImgClear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setShowErrorState(false);
                // Only password fields lose their text on clear; other types keep the typed value
                // so it can be corrected.
                if (VALID_TYPE == VALID_PASSWORD) {
                    mEdtValidation.setText("");
                }
                if (clearListener != null)
                    clearListener.onClickClearError();
            }
        });

        // Called only after all three children are found, because setShowErrorState changes each
        // of them.
        setShowErrorState(isShowErrorState);
        mEdtValidation.setEnabled(isEnableInput);
        mTxtError.setText(errorText);
        mEdtValidation.setHint(hint);

        if (textSize > 0)
            mEdtValidation.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        //set size height if has been set as xml
        if (height > 0) {
            // The layout params are changed in place while still in the constructor, before the
            // first layout pass; the attribute value is used as a raw pixel height.
            ViewGroup.LayoutParams param = mEdtValidation.getLayoutParams();
            param.height = height;
        }

        // Valides les mots de passe
        if (VALID_TYPE == VALID_PASSWORD) {
            mEdtValidation.setInputType(InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        // Valides les adresses emails
        else if (VALID_TYPE == VALID_EMAIL) {
            mEdtValidation.setInputType(InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            mEdtValidation.setSingleLine(true);
        } else if (VALID_TYPE == VALID_PHONE) {
            mEdtValidation.setInputType(InputType.TYPE_CLASS_NUMBER);
            mEdtValidation.setSingleLine(true);
            mEdtValidation.setRawInputType(Configuration.KEYBOARD_12KEY);
        } else if (VALID_TYPE == VALID_PHONE_NUMBER) {
            mEdtValidation.setInputType(InputType.TYPE_CLASS_PHONE);
            mEdtValidation.setSingleLine(true);
            mEdtValidation.setRawInputType(Configuration.KEYBOARD_12KEY);
        } else if (VALID_TYPE == VALID_TEXT) {
            // The whole inserted chunk is kept or dropped: typing "é" or pasting "Jean-Luc"
            // passes, while pasting "Rue 5" is rejected entirely because of the digit.
            mEdtValidation.setFilters(new InputFilter[]{new InputFilter() {
                public CharSequence filter(CharSequence source, int start,
                                           int end, Spanned dest, int dstart, int dend) {

                    // An empty source is a deletion, and returning it lets the removal go through.
                    if (source.equals("")) { // for backspace
                        return source;
                    }

                    if (source.toString().matches("[\\p{Latin}§ '-]+")) {
                        return source;
                    }

                    return "";
                }
            }});
            mEdtValidation.setSingleLine(true);
        } else if (VALID_TYPE == VALID_TEXT_NUMBER) {
            // Same rule as the text filter with digits added, so "Rue 5" passes here but "a@b" is
            // dropped.
            mEdtValidation.setFilters(new InputFilter[]{new InputFilter() {
                public CharSequence filter(CharSequence source, int start,
                                           int end, Spanned dest, int dstart, int dend) {

                    if (source.equals("")) { // for backspace
                        return source;
                    }

                    if (source.toString().matches("[\\p{Latin}0-9§ '-]+")) {
                        return source;
                    }

                    return "";
                }
            }});
            mEdtValidation.setSingleLine(true);
        }

        // Runs after the type branches and overrides their input type and single-line setting, so
        // an email field with numberLine 3 becomes plain multi-line text.
        if (numberLine > 1) {
            mEdtValidation.setInputType(InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
            mEdtValidation.setSingleLine(false);
            mEdtValidation.setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION);
        }

        // setImeOptions replaces the options rather than adding to them, so a last field that is
        // also multi-line ends with the done action and no longer carries the no-enter flag.
        if (isLastField) {
            mEdtValidation.setImeOptions(EditorInfo.IME_ACTION_DONE);
        }

    }

    /**
     * Activation de l'état d'erreur de l'EditText.
     */
    public void setShowErrorState(boolean isActive) {
        setShowErrorState(isActive, true);
    }

    /**
     * showClearImage only matters when the error is shown; clearing the error always hides the
     * image along with the message and restores the plain background.
     */
    public void setShowErrorState(boolean isActive, boolean showClearImage) {

        isShowErrorState = isActive;
        if (isShowErrorState) {
            mImgClear.setVisibility(showClearImage ? View.VISIBLE : View.GONE);
            mTxtError.setVisibility(View.VISIBLE);
            mEdtValidation.setBackgroundResource(R.drawable.shape_edittext_error);
        } else {
            mImgClear.setVisibility(View.GONE);
            mTxtError.setVisibility(View.GONE);
            mEdtValidation.setBackgroundResource(R.drawable.shape_edittext_simple);
        }
    }

    /**
     * Pour récuperer le type de l'input
     */
    public int getType() {

        return VALID_TYPE;
    }

    /**
     * Pour changer le type d'input après avec la création
     */
    public void setType(int type) {
        // Only the field changes: the input type and filters chosen in initView stay, while
        // setMaxDigit and the clear image read the new value.
        VALID_TYPE = type;
    }

    /**
     * Puts back the message from the text attribute, which may be null if none was given.
     */
    public void setErrorDefault() {
        mTxtError.setText(errorText);
    }

    /**
     * Reads the message currently shown, which may come from setErrorText rather than the
     * attribute.
     */
    public String getErrorText() {
        return mTxtError.getText().toString();
    }

    public void setErrorText(String text) {
        mTxtError.setText(text);

    }

    /**
     * Récupere le texte de l'EditText.
     *
     * @return String du champ saisi par l'utilisateur.
     */
    public String getText() {
        return mEdtValidation.getText().toString();
    }

    /**
     * Code le texte en parametre dans le champ.
     *
     * @param text à insérér dans le champ.
     */
    public void setText(String text) {
        mEdtValidation.setText(text);
    }

    /**
     * Get Custom Edit Text in this view
     *
     * @return CustomEditText
     */
    public CustomEditText getEditText() {
        return mEdtValidation;
    }

    /**
     * Set Tag information
     */
    public void setTagForEditText(int tag) {
        mEdtValidation.setTag(tag);
    }

    /**
     * Set editable and non editable for edit text
     *
     * @param isEditable : true or flase
     */
    public void setIsEditable(boolean isEditable) {
        mEdtValidation.setEnabled(isEditable);
    }

    /**
     * Set max digit for input field
     */
    public void setMaxDigit(int maxDigit) {
        // setFilters replaces every filter set before, including the character filter from
        // initView, so for text types the same character rule is rebuilt here next to the length
        // limit. For example, with maxDigit 5 on a text-number field, "Rue 12" is cut to "Rue 1".
        // Other types get only the length limit.
        final InputFilter filter = new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start,
                                       int end, Spanned dest, int dstart, int dend) {

                if (source.equals("")) { // for backspace
                    return source;
                }
                if (VALID_TYPE == VALID_TEXT) {
                    if (source.toString().matches("[\\p{Latin}§ '-]+")) {
                        return source;
                    }
                } else if (VALID_TYPE == VALID_TEXT_NUMBER) {
                    if (source.toString().matches("[\\p{Latin}0-9§ '-]+")) {
                        return source;
                    }
                }
                return "";
            }
        };
        if (VALID_TYPE == VALID_TEXT || VALID_TYPE == VALID_TEXT_NUMBER) {
            this.mEdtValidation.setFilters(new InputFilter[]{
                    new InputFilter.LengthFilter(maxDigit), filter});
        } else
            this.mEdtValidation.setFilters(new InputFilter[]{
                    new InputFilter.LengthFilter(maxDigit)});

    }

    /**
     * Add on click clear listener
     */
    public void setOnClickClearListener(ClearErrorListener listener) {
        this.clearListener = listener;
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // The children are saved into a SparseArray held by this view's own state, keyed by their
        // ids.
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);

        savedState.childrenStates = new SparseArray();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).saveHierarchyState(savedState.childrenStates);
        }

        return savedState;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Restores the children from the private array filled in onSaveInstanceState.
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());

        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).restoreHierarchyState(savedState.childrenStates);
        }
    }

    /**
     * Saves only this view and not its children into the shared container. Each instance inflates
     * the same layout, so the children share ids, and a shared container would let the last
     * instance overwrite the others.
     */
    @Override
    protected void dispatchSaveInstanceState(SparseArray<Parcelable> container) {
        dispatchFreezeSelfOnly(container);
    }

    @Override
    protected void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
        dispatchThawSelfOnly(container);
    }

    /**
     * Listener to clear error.
     */
    public interface ClearErrorListener {
        void onClickClearError();
    }


    /**
     * Parcels the children's SparseArray after the parent state. The class loader passed to the
     * creator is used to read the child states back.
     */
    static class SavedState extends BaseSavedState {
        public static final ClassLoaderCreator<SavedState> CREATOR =
                new ClassLoaderCreator<SavedState>() {

                    @Override
                    public SavedState createFromParcel(Parcel in,
                                                       ClassLoader loader) {
                        return new SavedState(in, loader);
                    }

                    // Without a loader it delegates to the two-argument form with null, so
                    // readSparseArray uses its default loader.
                    public SavedState createFromParcel(Parcel in) {
                        return createFromParcel(in, null);
                    }

                    @Override
                    public SavedState[] newArray(int size) {
                        return new SavedState[size];
                    }
                };
        SparseArray childrenStates;

        SavedState(Parcelable superState) {
            super(superState);
        }

        @SuppressWarnings("unchecked")
        private SavedState(Parcel in, ClassLoader loader) {
            super(in);

            childrenStates = in.readSparseArray(loader);
        }

        /**
         * The write order must match the Parcel constructor: the parent state first, then the
         * SparseArray.
         */
        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);

            out.writeSparseArray(childrenStates);
        }
    }
}
