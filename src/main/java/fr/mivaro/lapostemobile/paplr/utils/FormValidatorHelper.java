/*
 * Validates ExtendedEditText fields against a type code chosen per field, and checks raw bar code
 * strings. The one-argument validateField reads the field's type and required flag, runs the
 * matching regular expression or length rule, and sets the field's error flag on failure. The
 * three-argument overload applies one name pattern and also sets the error text itself. Every
 * pattern is used through String.matches or Matcher.matches, so it must match the whole text, not
 * just a part.
 */
package fr.mivaro.lapostemobile.paplr.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Patterns;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.paplr.ui.custom.ExtendedEditText;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

public class FormValidatorHelper {

    /**
     * Type codes compared with editText.getType() in validateField. NONE accepts any non-blank
     * text, and a code not listed falls through the switch as valid.
     */
    public static final int NONE = 0;
    public static final int VALID_EMAIL = 1;
    public static final int VALID_PASSWORD = 2;
    public static final int VALID_TEXT = 3;
    public static final int VALID_PHONE = 4;
    public static final int VALID_TEXT_NUMBER = 5;
    public static final int VALID_ZIP_CODE = 6;
    public static final int VALID_BAR_CODE = 7;
    public static final int VALID_TEXT_ONLY = 8;
    /**
     * Matches the length the bar code pattern allows: two prefix characters plus 11 digits.
     */
    public static final int BAR_CODE_LENGTH = 13;
    /**
     * One of the prefixes 3P, 4P or 3L followed by exactly 11 digits, for example "3P12345678901";
     * lowercase "3p" fails.
     */
    private static final String BAR_CODE_REGX = "^(3P|4P|3L)\\d{11}";
    /**
     * Letters of any script, digits, space, underscore, dot, apostrophe and hyphen.
     */
    private static final String NAME_REGX = "[\\p{L} 0-9 _.'-]+";
    /**
     * Paired in validText with a check that the first character is a letter, so "Anne-Marie"
     * passes and "-Anne" fails.
     */
    private static final String TEXT_REGX = "^[\\p{L} .'-]+$";
    private static final String TEXT_ONLY_REGX = "^[\\p{L} ]+$";
    /**
     * Exactly five digits: "75008" passes, while "7500" and "75008A" fail.
     */
    private static final String ZIP_CODE_REGX = "\\d{5}";
    private static final String TEXT_NUMBER_REGX = "[\\p{L} 0-9 .'-]+";
    /**
     * Latin-script letters, digits, §, space, apostrophe and hyphen. "+" and "." are not in the
     * set, so "+33 6 12" fails.
     */
    private static final String PHONE_REGX = "[\\p{Latin}0-9§ '-]+";


    /**
     * Compiled once and shared by both isValidBarCode overloads.
     */
    private static final Pattern mPattern = Pattern.compile(BAR_CODE_REGX);

    /**
     * The error flag is reset first. A blank optional field skips the type check and is accepted,
     * because no pattern here accepts empty text.
     */
    public static boolean validateField(ExtendedEditText editText) {
        boolean valid;
        editText.setShouldShowError(false);
        // isBlank treats whitespace-only text as blank, so "   " counts as empty here and never
        // reaches the type checks.
        if (StringUtils.isBlank(editText.getText())) {
            if(editText.isRequired()) {
                editText.showRequiredFieldErrorMsg();
                valid = false;
                return valid;
            }
            valid = true;
            return valid;
        }

        switch (editText.getType()) {
            case NONE:
                break;
            case VALID_EMAIL:
                if (!isValidEmail(editText)) {
                    valid = false;
                    editText.setShouldShowError(true);
                    return valid;
                }
                break;
            case VALID_PASSWORD:
                if (!isValidPassword(editText)) {
                    valid = false;
                    editText.setShouldShowError(true);
                    return valid;
                }
                break;
            case VALID_TEXT:
                if (!validText(editText)) {
                    valid = false;
                    editText.setShouldShowError(true);
                    return valid;
                }
                break;
            case VALID_PHONE:
                if (!editText.getText().matches(PHONE_REGX)) {
                    valid = false;
                    editText.setShouldShowError(true);
                    return valid;
                }
                break;
            case VALID_TEXT_NUMBER:
                if (!isValidTextNumber(editText)) {
                    valid = false;
                    editText.setShouldShowError(true);
                    return valid;
                }
                break;
            case VALID_ZIP_CODE:
                if (!isValidZipCode(editText)) {
                    valid = false;
                    editText.setShouldShowError(true);
                    return valid;
                }
                break;
            case VALID_BAR_CODE:
                if (!isValidBarCode(editText)) {

                    valid = false;
                    editText.setShouldShowError(true);
                    return valid;
                }
                break;
            case VALID_TEXT_ONLY:
                if (!isValidTextOnly(editText)) {

                    valid = false;
                    editText.setShouldShowError(true);
                    return valid;
                }
                break;
        }
        valid = true;
        return valid;
    }

    /**
     * Treats every field as required, whatever isRequired says. TextUtils.isEmpty does not trim,
     * so "   " passes the first check and then matches NAME_REGX, which allows spaces. The error
     * flag is set on failure but not cleared on success.
     */
    public static boolean validateField(Context context, ExtendedEditText editText, String key) {
        // Required field check
        if (TextUtils.isEmpty(editText.getText())) {
            editText.setShouldShowError(true);
            editText.setErrorText(context.getString(R.string.mc_msg_error_field_requried));
            return false;
        }

        // Match regex
        boolean isMatched = editText.getText().matches(NAME_REGX);
        if(!isMatched){
            editText.setShouldShowError(true);
            editText.setErrorText("Le format de saisie n'est pas conforme.");
        }
        return isMatched;
    }


    private static boolean validText(ExtendedEditText edt) {
        // The pattern alone would allow a leading space, dot, apostrophe or hyphen; the
        // letter-first check excludes them. charAt(0) is reached only with non-blank text, because
        // this is called only after the blank check.
        return edt.getText().matches(TEXT_REGX) && Character.isLetter(edt.getText().charAt(0));
    }

    private static boolean isValidTextOnly(ExtendedEditText edt) {
        return edt.getText().matches(TEXT_ONLY_REGX) && Character.isLetter(edt.getText().charAt(0));
    }

    private static boolean isValidBarCode(ExtendedEditText edt) {
        return mPattern.matcher(edt.getText()).matches();
    }

    private static boolean isValidZipCode(ExtendedEditText edt) {
        return edt.getText().matches(ZIP_CODE_REGX);
    }

    private static boolean isValidTextNumber(ExtendedEditText edt) {
        // Needs a letter or digit first and at least 3 characters: "12 rue" passes, while "ab" and
        // ".ab" fail.
        return edt.getText().matches(TEXT_NUMBER_REGX) && (Character.isDigit(edt.getText().charAt(0)) || Character.isLetter(edt.getText().charAt(0))) && edt.getText().length() >= 3;
    }

    private static boolean isValidPassword(ExtendedEditText edit) {
        // Strictly more than 6 characters, so at least 7: "abcdef" fails and "abcdefg" passes.
        return edit.getText().length() > 6;
    }

    private static boolean isValidEmail(ExtendedEditText edit) {
        return Patterns.EMAIL_ADDRESS.matcher(edit.getText()).matches();
    }

    public static boolean isValidBarCode(String barcode) {
        return mPattern.matcher(barcode).matches();
    }

    public static boolean isValidBarCodeSuivi(String barcode) {
        // Accepts lengths 11 to 15 inclusive, with no check on the characters: 13 characters pass,
        // while 10 or 16 fail. A null barcode throws NullPointerException.
        if (!barcode.isEmpty() && barcode.length() > 10 && barcode.length() < 16) {
            return true;
        }
        return false;
    }

    /**
     * Source retention only, so the annotation is absent from compiled classes; it has no members.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ValidationType {
    }





}
