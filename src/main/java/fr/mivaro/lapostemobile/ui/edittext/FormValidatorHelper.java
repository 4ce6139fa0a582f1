/*
 * Validates form fields and scanned code strings with static rules. validateField clears the
 * field's layout error, rejects an empty required field with a fixed message, then dispatches on
 * the field's validation type to a checker. A failed check shows the field's stored error text.
 * Public predicates test raw strings against patterns compiled once in static fields.
 */
package fr.mivaro.lapostemobile.ui.edittext;

import android.content.Context;
import android.text.TextUtils;
import android.util.Patterns;

import androidx.annotation.NonNull;

import fr.mivaro.lapostemobile.ui.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.regex.Pattern;

public class FormValidatorHelper {

    /**
     * Same as BAR_CODE_REGX: "3P" or "4P" followed by exactly 11 digits, 13 characters in all, so
     * "3P12345678901" passes and "3P1234" fails.
     */
    private static final Pattern mPattern = Pattern.compile("^(3P|4P)\\d{11}");




    /**
     * Compared with CustomTextInput.getType(); types with no case in validateField, such as NONE
     * and VALID_LR_CODE, pass once the required check is done.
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
    public static final int VALID_LR_CODE = 13;
    /**
     * The two-character prefix plus 11 digits.
     */
    public static final int BAR_CODE_LENGTH = 13;

    public static final String SMART_LR_PREFIX = "3L";
    /**
     * String.matches needs the whole input to match, so patterns used with it match entire values
     * even without anchors.
     */
    private static final String TEXT_NUMBER_REGX = "[\\p{L} 0-9 .'-]+";
    private static final String TEXT_ALPHANUMERIC_REGX = "^[\\p{L}0-9 .'-]+$";
    private static final String NAME_REGX = "[\\p{L} 0-9 _.'-]+";
    /**
     * 11 or more uppercase ASCII letters or digits.
     */
    private static final String TRACKING_CODE_REGX = "[A-Z0-9]{11,}";
    private static final String TEXT_ONLY_REGX = "^[\\p{L} ]+$";
    private static final String TEXT_REGX = "^[\\p{L} .'-]+$";
    private static final String BAR_CODE_REGX = "^(3P|4P)\\d{11}";
    private static final String LR_CODE_START_REGX = "^(3P|4P|3L)";
    private static final String LR_CODE_REGX = "^(3P|4P|3L)\\d{11}";
    /**
     * "87", then 12 digits, then one word character: 15 characters in all.
     */
    private static final String LR_SD_REGX = "^(87)\\d{12}\\w";
    private static final String ZIP_CODE_REGX = "\\d{5}";
    private static final String PHONE_REGX = "[\\p{Latin}0-9§ '-]+";

    private static final Pattern lrStartPattern = Pattern.compile(LR_CODE_START_REGX);
    private static final Pattern lrPattern = Pattern.compile(LR_CODE_REGX);
    private static final Pattern lrSdPattern = Pattern.compile(LR_SD_REGX);
    private static final Pattern trackingPattern = Pattern.compile(TRACKING_CODE_REGX);

    /**
     * Source-only marker with no listed values, so it places no limit on the ints passed where it
     * is used.
     */
    @Retention(RetentionPolicy.SOURCE)
    public static @interface ValidationType {
    }




    public static boolean validateField(Context context, CustomTextInput textInput) {

        textInput.setShouldShowError(false);
        // An empty but optional field falls through to the switch, where the zip, bar code and
        // phone checks still reject empty text because their patterns need at least one character.
        if (TextUtils.isEmpty(textInput.getText()) && textInput.isRequired()) {
            // Sets a fixed resource string on the layout directly, leaving the field's stored
            // error text unchanged.
            textInput.getTextInput().setError(context.getString(R.string.msg_error_field_requried));
            return false;
        }

        switch (textInput.getType()) {
            case VALID_EMAIL:
                if (!isValidEmail(textInput)) {
                    textInput.setShouldShowError(true);
                    return false;
                }
                break;
            case VALID_PASSWORD:
                if (!isValidPassword(textInput)) {
                    textInput.setShouldShowError(true);
                    return false;
                }
                break;
            case VALID_TEXT_ONLY:
                if (!isValidTextOnly(textInput)) {
                    textInput.setShouldShowError(true);
                    return false;
                }
                break;
            case VALID_TEXT_NUMBER:
                if (!isValidTextNumber(textInput)) {
                    textInput.setShouldShowError(true);
                    return false;
                }
                break;
            case VALID_BAR_CODE:
                if (!isValidBarCode(textInput)) {
                    textInput.setShouldShowError(true);
                    return false;
                }
                break;
            case VALID_ZIP_CODE:
                if (!isValidZipCode(textInput)) {
                    textInput.setShouldShowError(true);
                    return false;
                }
                break;
            case VALID_TEXT:
                if (!validText(textInput)) {
                    textInput.setShouldShowError(true);
                    return false;
                }
                break;
            case VALID_PHONE:
                if (!textInput.getText().matches(PHONE_REGX)) {
                    textInput.setShouldShowError(true);
                    return false;
                }
                break;

        }

        return true;


    }





    private static boolean validText(CustomTextInput mTextInput) {
        if(!mTextInput.isRequired() && TextUtils.isEmpty(mTextInput.getText())){
            return true;
        }
        return mTextInput.getText().matches(TEXT_ALPHANUMERIC_REGX);
    }

    private static boolean isValidTextOnly(CustomTextInput mTextInput) {
        if(!mTextInput.isRequired() && TextUtils.isEmpty(mTextInput.getText())){
            return true;
        }
        // Letters and spaces only, and the first character must be a letter: "Ann Lee" passes, "
        // Ann" fails.
        return mTextInput.getText().matches(TEXT_ONLY_REGX ) && Character.isLetter(mTextInput.getText().charAt(0));
    }

    private static boolean isValidBarCode(CustomTextInput mTextInput) {
        return mPattern.matcher(mTextInput.getText()).matches();
    }

    private static boolean isValidZipCode(CustomTextInput mTextInput) {
        return mTextInput.getText().matches(ZIP_CODE_REGX);
    }


    private static boolean isValidTextNumber(CustomTextInput mTextInput) {
        if(!mTextInput.isRequired() && TextUtils.isEmpty(mTextInput.getText())){
            return true;
        }
        // Also needs a letter or digit first and at least 3 characters: "12 rue" passes, "ab" and
        // "-ab" fail.
        return mTextInput.getText().matches(TEXT_NUMBER_REGX) && (Character.isDigit(mTextInput.getText().charAt(0)) || Character.isLetter(mTextInput.getText().charAt(0))) && mTextInput.getText().length() >= 3;

    }

    public static boolean isValidBarCode(@NonNull String code){
        return mPattern.matcher(code).matches();
    }
    public static boolean isValidLrCodeStart(@NonNull String code){
        return lrStartPattern.matcher(code).matches();
    }


    /**
     * 3P, 4P or 3L followed by exactly 11 digits.
     */
    public static boolean isValidLrCode(@NonNull String code){
       return lrPattern.matcher(code).matches();

    }

    public static boolean isValidSdCode(@NonNull String code){
       return lrSdPattern.matcher(code).matches();
    }

    /**
     * isEmpty guards against null before the prefix test.
     */
    public static boolean isSmartLR(String value) {
        return !TextUtils.isEmpty(value)&& value.startsWith(SMART_LR_PREFIX);
}




    public static boolean isValidTrackingCode(@NonNull String code) {
        return trackingPattern.matcher(code).matches();
    }
    
    private static boolean isValidPassword(CustomTextInput mTextInput) {

        if(!mTextInput.isRequired() && TextUtils.isEmpty(mTextInput.getText())){
            return true;
        }
        // Any text of 8 or more characters passes; shorter text passes only at exactly 7
        // characters with at least one digit and one lowercase letter: "abc1234" passes, "abcdefg"
        // fails.
        return mTextInput.getText().length() > 7  || (mTextInput.getText().matches("((?=.*\\d)(?=.*[a-z]).{7,20})"));
    }

    private static boolean isValidEmail(CustomTextInput mTextInput) {
       if(!mTextInput.isRequired() && TextUtils.isEmpty(mTextInput.getText())){
           return true;
       }

       // Uses the platform's built-in email address pattern, which must match the whole text.
       return Patterns.EMAIL_ADDRESS.matcher(mTextInput.getText()).matches();

    }


}
