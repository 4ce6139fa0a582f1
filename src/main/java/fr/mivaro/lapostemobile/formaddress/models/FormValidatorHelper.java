/*
 * Validates GenericEditText fields by their declared type and writes the result back onto the
 * field. validateField first clears the error flag and checks required blanks. It then picks a
 * fallback message from the field's tag and dispatches on getType() to a private regex or length
 * check. Each failing branch sets the error flag, usually a message too, and returns false; a type
 * outside the table passes. String-based checks for bar codes and phone numbers, and a
 * country-aware postcode check that flags both the postcode and city fields, serve callers without
 * a single field. The regex patterns are static and shared.
 */
package fr.mivaro.lapostemobile.formaddress.models;

import android.content.Context;
import android.text.TextUtils;
import android.util.Patterns;

import fr.mivaro.lapostemobile.formaddress.R;
import fr.mivaro.lapostemobile.formaddress.custom.FormKeys;
import fr.mivaro.lapostemobile.formaddress.custom.GenericEditText;
import fr.mivaro.lapostemobile.sercadia.PostCodeUtilsKt;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

public class FormValidatorHelper {



    /**
     * Type codes compared with GenericEditText.getType() in validateField. NONE and any unlisted
     * value reach the default branch and pass.
     */
    public static final int VALID_EMAIL = 0x1;
    public static final int VALID_PASSWORD = 0x2;
    public static final int VALID_TEXT = 0x3;
    public static final int VALID_PHONE = 0x4;
    public static final int VALID_TEXT_NUMBER = 0x5;
    public static final int VALID_ZIP_CODE = 0x6;
    public static final int VALID_BAR_CODE = 0x7;
    public static final int VALID_TEXT_ONLY = 0x8;
    public static final int VALID_PHONE_NUMBER = 0x9;
    public static final int VALID_PHONE_NUMBER_INTERNATIONAL = 0xA;


    public static final int NONE = 0x0;
    /**
     * Holds the 52 ASCII letters, lower case then upper case, and no digits.
     */
    public static final String ALPHEBTIC_DIGITS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";

    /**
     * Used by VALID_PHONE. It accepts Latin-script letters, digits, §, space, apostrophe and
     * hyphen, so "01 23-45" passes. String.matches needs the whole text to match.
     */
    private static final String PHONE_REGX = "[\\p{Latin}0-9§ '-]+";
    /**
     * Accepts any Unicode letter, digit, space, underscore, dot, apostrophe or hyphen. Only the
     * three-argument validateField uses it.
     */
    private static final String NAME_REGX = "[\\p{L} 0-9 _.'-]+";
    /**
     * "3P" or "4P" followed by exactly 11 digits gives 13 characters, the value of
     * BAR_CODE_LENGTH. For example, "3P12345678901" matches.
     */
    private static final String BAR_CODE_REGX = "^(3P|4P)\\d{11}";
    private static final String ZIP_CODE_REGX = "\\d{5}";
    /**
     * Used with String.matches, so the whole code must match. Any code starting with "00" or "99"
     * (for example "99100") counts as forbidden unless a field condition lists it.
     */
    private static final String ZIP_CODE_FORBIDDEN = "(00.*)|^(99.*)";
    /**
     * TEXT_REGX also allows dot, apostrophe and hyphen; TEXT_ONLY_REGX allows letters and spaces
     * only.
     */
    private static final String TEXT_REGX = "^[\\p{L} .'-]+$";
    private static final String TEXT_ONLY_REGX = "^[\\p{L} ]+$";

    private static final String TEXT_NUMBER_REGX = "[\\p{L} 0-9 .'-]+";

    /**
     * Allows up to 32 characters from +, digits, parentheses, hyphen and dot. Both ends are
     * anchored, so find() behaves like a whole match.
     */
    private static final String PHONE_NUMBER_REGEX_2 = "^[+0-9\\(\\)\\-\\.]{0,32}$";
    /**
     * Exactly ten digits starting with 06 or 07. "0612345678" passes; "+33612345678" fails because
     * "+" is not allowed.
     */
    private static final String PHONE_NUMBER_REGX = "^(06|07)\\d{8}";

    /**
     * An optional leading + or digit followed by up to 19 digits, so at most 20 characters.
     * "+33612345678" passes, and so does a lone "+".
     */
    private static final String INTERNATIONAL_PHONE_REGX = "(?:(?:\\+|[0-9])[0-9]{0,19})";


    public static final int BAR_CODE_LENGTH = 13;

    /**
     * Compiled once when the class loads and shared by both isValidBarCode overloads.
     */
    private static final Pattern mPattern = Pattern.compile(BAR_CODE_REGX);
    /**
     * Compiled on first use by getPatternPhoneNumber.
     */
    private static Pattern patternPhoneNumber;


    /**
     * Returns true when the field passes; on failure shouldShowError is left true and a message is
     * set. An optional blank field skips every type check except the forbidden-postcode test, and
     * an empty string cannot match that pattern.
     */
    public static boolean validateField(Context context, GenericEditText editText) {

        // Reset first so an earlier failure does not stay visible once the field passes.
        editText.setShouldShowError(false);

        // StringUtils.isBlank treats null, empty and whitespace-only text as blank. Such a
        // required field fails at once and gets its message through setErrorText, not
        // setFieldErrorMsg.
        if (StringUtils.isBlank(editText.getText()) && editText.isRequired()) {

            editText.setShouldShowError(true);
            editText.setErrorText(context.getString(R.string.mc_msg_error_field_requried));
            return false;

        } else {

            // Sets a default bad-format message before the type checks. Branches without their own
            // message (password, text, zip code, bar code) leave it in place. For first and last
            // names, one character gets the generic text and longer entries get a name-specific
            // one. getTag() is dereferenced here, so every field reaching this point needs a tag.
            if (editText.getTag().equals(FormKeys.FirstName.getKey())) {
                if (editText.getText().length() <= 1)
                    editText.setFieldErrorMsg(context.getString(R.string.form_msg_error_field_bad_formatting));
                else
                    editText.setFieldErrorMsg(context.getString(R.string.form_msg_error_field_bad_formatting_first_name));

            } else if (editText.getTag().equals(FormKeys.LastName.getKey())) {
                if (editText.getText().length() <= 1)
                    editText.setFieldErrorMsg(context.getString(R.string.form_msg_error_field_bad_formatting));
                else
                    editText.setFieldErrorMsg(context.getString(R.string.form_msg_error_field_bad_formatting_last_name));

            } else {
                editText.setFieldErrorMsg(context.getString(R.string.form_msg_error_field_bad_formatting));
            }
            // Each case follows the same pattern: blank optional text skips the check, and
            // non-blank text that fails sets the error flag and returns false.
            switch (editText.getType()) {

                case VALID_PHONE_NUMBER:

                    if (!StringUtils.isBlank(editText.getText())) {
                        if (!editText.getText().matches(PHONE_NUMBER_REGX)) {
                            editText.setFieldErrorMsg(context.getString(R.string.form_phone_number_msg_error_bad_formatting));
                            editText.setShouldShowError(true);
                            return false;
                        }
                    }

                    break;

                case VALID_PHONE_NUMBER_INTERNATIONAL:

                    if (!StringUtils.isBlank(editText.getText())) {
                        if (!editText.getText().matches(INTERNATIONAL_PHONE_REGX)) {
                            editText.setFieldErrorMsg(context.getString(R.string.form_phone_number_msg_error_bad_formatting));
                            editText.setShouldShowError(true);
                            return false;
                        }
                    }

                    break;

                case VALID_EMAIL:

                    if (!StringUtils.isBlank(editText.getText())) {
                        if (!isValidEmail(editText)) {
                            editText.setFieldErrorMsg(context.getString(R.string.form_email_msg_error_bad_formatting));
                            editText.setShouldShowError(true);
                            return false;
                        }
                    }

                    break;

                case VALID_PASSWORD:

                    if (!StringUtils.isBlank(editText.getText())) {
                        // No message override here, so the fallback chosen above is shown.
                        if (!isValidPassword(editText)) {
                            editText.setShouldShowError(true);
                            return false;
                        }
                    }

                    break;

                case VALID_TEXT:

                    if (!StringUtils.isBlank(editText.getText())) {
                        if (!validText(editText)) {
                            editText.setShouldShowError(true);
                            return false;
                        }
                    }

                    break;

                case VALID_PHONE:

                    if (!StringUtils.isBlank(editText.getText())) {

                        if (!editText.getText().matches(PHONE_REGX)) {
                            editText.setFieldErrorMsg(context.getString(R.string.form_phone_number_msg_error_bad_formatting));
                            editText.setShouldShowError(true);
                            return false;
                        }

                    }

                    break;

                case VALID_TEXT_ONLY:

                    if (!StringUtils.isBlank(editText.getText())) {

                        if (!isValidTextOnly(editText)) {
                            editText.setShouldShowError(true);
                            return false;
                        }
                    }

                    break;

                case VALID_TEXT_NUMBER:

                    if (!StringUtils.isBlank(editText.getText())) {

                        if (!isValidTextNumber(editText)) {
                            editText.setShouldShowError(true);
                            return false;
                        }
                    }

                    break;

                case VALID_ZIP_CODE:

                    if (!StringUtils.isBlank(editText.getText())) {

                        if (!isValidZipCode(editText)) {
                            editText.setShouldShowError(true);
                            return false;
                        }
                    }

                    // Runs even when the text is blank. It replaces the message through
                    // setErrorText with a fixed text rather than a string resource.
                    if (isPostCodeForbiden(editText)) {
                        editText.setShouldShowError(true);
                        editText.setErrorText("Code postal interdit");
                        return false;
                    }

                    break;

                case VALID_BAR_CODE:

                    if (!StringUtils.isBlank(editText.getText())) {

                        if (!isValidBarCode(editText)) {
                            editText.setShouldShowError(true);
                            return false;
                        }
                    }

                    break;

                default:
                    break;
            }
        }

        return true;
    }


    /**
     * Treats the field as required whatever isRequired() says, and does not clear the error flag
     * first. Empty text fails with the required-field message. TextUtils.isEmpty lets
     * whitespace-only text through to NAME_REGX, which allows spaces, so "   " passes.
     */
    public static boolean validateField(Context context, GenericEditText editText, String fieldText) {

        if (TextUtils.isEmpty(editText.getText())) {

            editText.setShouldShowError(true);
            editText.setErrorText(context.getString(R.string.mc_msg_error_field_requried));
            return false;

        } else {

            boolean validate = editText.getText().matches(NAME_REGX);

            if (!validate) {
                editText.setShouldShowError(true);
                editText.setErrorText("Le format de saisie n'est pas conforme.");
            }

            return validate;

        }


    }

    /**
     * The text must match TEXT_REGX, start with a letter and have at least 2 characters.
     * "Jean-Luc" passes, "-Jean" fails on its first character, and "J" fails on length. charAt(0)
     * relies on the caller having rejected blank text.
     */
    private static boolean validText(GenericEditText editText) {

        boolean isValid = (editText.getText().matches(TEXT_REGX)) &&
                Character.isLetter(editText.getText().charAt(0))
                && editText.getText().length() >= 2;
        return isValid;
    }

    /**
     * Letters and spaces only, starting with a letter, with no minimum length, so "A" passes.
     */
    private static boolean isValidTextOnly(GenericEditText editText) {
        boolean isValid = (editText.getText().matches(TEXT_ONLY_REGX))
                && (Character.isLetter(editText.getText().charAt(0)));
        return isValid;
    }

    private static boolean isValidBarCode(GenericEditText editText) {
        Matcher matcher = mPattern.matcher(editText.getText());
        return matcher.matches();
    }

    /**
     * Java's \d matches only ASCII digits by default, so exactly five of 0-9. "75001" passes and
     * "7500" fails.
     */
    private static boolean isValidZipCode(GenericEditText editText) {

        return (editText.getText().matches(ZIP_CODE_REGX));
    }

    /**
     * Returns true when the code matches ZIP_CODE_FORBIDDEN and is not listed as an exception.
     * Exceptions come from getParticularConditionList(), whose entries keyed by VALID_ZIP_CODE
     * hold allowed codes. `valid` stays true unless one of them equals the text.
     * getParticularConditionList() must not return null.
     */
    private static boolean isPostCodeForbiden(GenericEditText editText) {

        String zipCode = editText.getText();
        boolean valid = true;

        if (editText.getType() == VALID_ZIP_CODE && !editText.getParticularConditionList().isEmpty()) {

            valid = true;

            // Post codes listed for the zip code type are allowed even if they match the forbidden pattern
            for (Map.Entry<Integer, List<String>> entry : editText.getParticularConditionList().entrySet()) {

                // The Integer key is unboxed for this comparison, so values are compared, not
                // references. Entries for other type codes are skipped.
                if (entry.getKey() != VALID_ZIP_CODE)
                    continue;

                for (String postcode : entry.getValue()) {

                    if (postcode.equals(zipCode))
                        valid = false;

                }

            }

        }

        // With "99100" and no exception listed, matches is true and valid is true, so the result
        // is forbidden. If "99100" is listed, valid is false and the code passes.
        return zipCode.matches(ZIP_CODE_FORBIDDEN) && valid ? true : false;
    }

    /**
     * The text must match TEXT_NUMBER_REGX, start with a letter or digit, and have at least 3
     * characters. "12 rue" passes, "A1" fails on length, and ".5 rue" fails on its first
     * character.
     */
    private static boolean isValidTextNumber(GenericEditText editText) {
        boolean isValid = (editText.getText().matches(TEXT_NUMBER_REGX))
                && (Character.isDigit(editText.getText().charAt(0)) || Character.isLetter(editText.getText().charAt(0)))
                && editText.getText().length() >= 3;
        return isValid;
    }

    /**
     * Strictly more than 6 characters, so 7 is the minimum; no character classes are required.
     */
    private static boolean isValidPassword(GenericEditText editText) {
        return editText.getText().length() > 6;
    }

    /**
     * Uses Android's Patterns.EMAIL_ADDRESS with a whole-string match.
     */
    private static boolean isValidEmail(GenericEditText editText) {
        Pattern mPattern = Patterns.EMAIL_ADDRESS;
        return mPattern.matcher(editText.getText()).matches();
    }

    /**
     * Matches with the shared bar-code pattern; a null barCode makes Pattern.matcher throw.
     */
    public static boolean isValidBarCode(String barCode) {
        return mPattern.matcher(barCode).matches();
    }

    private static Pattern getPatternPhoneNumber() {
        if (patternPhoneNumber == null) {
            patternPhoneNumber = Pattern.compile(PHONE_NUMBER_REGEX_2);
        }
        return patternPhoneNumber;
    }

    /**
     * First requires non-empty text of at most 32 allowed characters. It then strips parentheses
     * and dots but keeps hyphens. A + prefix gets a length rule only for +33: 9 digits must
     * follow, so "+33612345678" leaves "612345678" and passes. Any other + prefix passes at any
     * length. Without +, the result must have 10 characters and start with 0. "06.12.34.56.78"
     * becomes "0612345678" and passes, while "06-12-34-56-78" stays at 14 characters and fails.
     */
    public static boolean isValidPhoneNumber(String phoneNumber) {
        boolean isValid = false;
        // Null or empty input stops here, so isValid stays false and the stripping below never
        // runs on null.
        if (!TextUtils.isEmpty(phoneNumber) && phoneNumber.length() <= 32) {
            isValid = getPatternPhoneNumber().matcher(phoneNumber).find();
        }

        if (isValid) {
            String replace = phoneNumber.replace("(", "").replace(")", "").replace(".", "");
            if (phoneNumber.startsWith("+")) { // accept all length except FR (+33)
                if (replace.startsWith("+33")) {
                    isValid = replace.substring(3).length() == 9;
                }
            } else {
                isValid = replace.length() == 10 && replace.startsWith("0");
            }
        }

        return isValid;
    }

    /**
     * Checks the zipcode argument, not postalCodeText's text, against the country using
     * PostCodeUtilsKt.isValidPostalCode. Both fields are cleared first. On failure both get the
     * same country-mismatch message and the error flag.
     */
    public static boolean validatePostalCodeField(String country, String zipcode, Context context, GenericEditText postalCodeText, GenericEditText cityText) {
        postalCodeText.setShouldShowError(false);
        cityText.setShouldShowError(false);

        boolean isValid = PostCodeUtilsKt.isValidPostalCode(country, zipcode);

        if (!isValid) {
            postalCodeText.setFieldErrorMsg(context.getString(R.string.form_postal_code_msg_error_error_country));
            postalCodeText.setShouldShowError(true);

            cityText.setFieldErrorMsg(context.getString(R.string.form_postal_code_msg_error_error_country));
            cityText.setShouldShowError(true);

            return false;
        } else {
            return true;
        }
    }

    /**
     * SOURCE retention, so the annotation is not available through reflection at run time; it
     * declares no members.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ValidationType {


    }


}
