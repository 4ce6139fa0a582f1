/*
 * Static checks for ValidatedEditText fields. Each check returns whether its field passed and, on
 * failure, puts the field into its error state with a message from resources. Small predicates are
 * combined into per-field checks: blank text, digits, a postal-code pattern and the platform email
 * pattern. validateAddress and validateInformations chain those checks so that every field is
 * evaluated and all errors appear at once. Every check except validateFormatName first clears the
 * field's error state, so a field that has become valid loses its earlier error.
 */
package fr.mivaro.lapostemobile.rocs2.utils;

import android.content.Context;
import android.util.Patterns;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.custom.ValidatedEditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

public class FieldsValidator {

    /**
     * Verifie que tous les champs sont renseignes
     *
     * @param context
     * @param voie
     * @param ville
     * @param codePostal
     * @return true if all fields are valid
     */
    public static boolean validateAddress(Context context, ValidatedEditText voie, ValidatedEditText ville, ValidatedEditText codePostal) {
        // validateField never sets a message, so the required-field text is preset here for street
        // and city. validateCity may later replace the city's message with the digits one.
        voie.setErrorText(context.getString(R.string.rc_msg_error_field_requried));
        ville.setErrorText(context.getString(R.string.rc_msg_error_field_requried));
        // every field is checked so that all errors are shown
        boolean isValidatedForm = validateField(voie);
        // Each new check sits on the left of && so it runs even after an earlier failure; swapping
        // the operands would short-circuit and leave later fields unchecked.
        isValidatedForm = validatePostCode(context, codePostal) && isValidatedForm;
        isValidatedForm = validateCity(context, ville) && isValidatedForm;
        return isValidatedForm;
    }

    public static boolean validateCity(Context context, ValidatedEditText ville) {
        boolean isValidatedForm = validateField(ville);
        if (isValidatedForm) {
            // A digit anywhere rejects the city: "Paris 15" fails while "Paris" passes.
            if (containsNumbers(ville.getText())) {
                ville.setErrorText(context.getString(R.string.rc_error_address_name));
                ville.setShowErrorState(true);
                return false;
            }
        }
        return isValidatedForm;
    }

    public static boolean containsNumbers(String address) {
        // String.matches needs the whole string to match, hence the .* on both sides; address must
        // not be null.
        return address.matches(".*\\d+.*");
    }

    public static boolean validatePostCode(Context context, ValidatedEditText codePostal) {
        codePostal.setShowErrorState(false);
        if (StringUtils.isBlank(codePostal.getText())) {
            codePostal.setErrorText(context.getString(R.string.rc_msg_error_field_requried));
            codePostal.setShowErrorState(true);
            return false;
        } else if (!isValidPostalCodeCity(codePostal.getText())) {
            codePostal.setErrorText(context.getString(R.string.postal_code_error));
            codePostal.setShowErrorState(true);
            return false;
        } else {
            return true;
        }
    }

    public static boolean isValidPostalCodeCity(String postalCode) {
        // Five characters: a prefix of 00–89, 90–95 or lowercase 2a/2b, then three digits. For
        // example, 75001 and 2a100 pass, while 96000, 2A100 and "75 001" fail, since matches()
        // requires the whole string.
        Pattern r = Pattern.compile("(([0-8][0-9])|(9[0-5])|(2[ab]))[0-9]{3}");
        Matcher m = r.matcher(postalCode);
        return m.matches();
    }

    public static boolean validateField(ValidatedEditText address) {
        address.setShowErrorState(false);
        // StringUtils.isBlank counts null, empty and whitespace-only text as missing; the field
        // keeps whatever error text the caller set.
        if (StringUtils.isBlank(address.getText())) {
            address.setShowErrorState(true);
            return false;
        }
        return true;
    }

    public static boolean validateInformations(Context context, ValidatedEditText name, ValidatedEditText surname, ValidatedEditText email) {
        // every field is checked so that all errors are shown
        boolean isValidatedForm = validateName(context, name);
        isValidatedForm = validateName(context, surname) && isValidatedForm;
        isValidatedForm = validateField(email) && isValidatedForm;
        isValidatedForm = validateEmail(context, email) && isValidatedForm;
        return isValidatedForm;
    }

    public static boolean validateEmail(Context context, ValidatedEditText email) {

        email.setShowErrorState(false);
        if (!validateField(email)) {
            return false;
        }
        // The whole text must match Android's Patterns.EMAIL_ADDRESS; the rc_error_mail message is
        // set only when it does not.
        boolean isValidEmail = Patterns.EMAIL_ADDRESS.matcher(email.getText()).matches();
        if (!isValidEmail) {
            email.setErrorText(context.getString(R.string.rc_error_mail));
            email.setShowErrorState(true);
        }
        return isValidEmail;
    }

    public static boolean validateName(Context context, ValidatedEditText name) {
        boolean isValidatedForm = validateField(name);
        if (isValidatedForm) {
            if (containsNumbers(name.getText())) {
                name.setErrorText(context.getString(R.string.mc_error_address_name));
                name.setShowErrorState(true);
                return false;
            }
        }
        return isValidatedForm;
    }

    /**
     * Unlike validateName, blank text passes and a previous error state is not cleared; only
     * digits cause a failure.
     */
    public static boolean validateFormatName(Context context, ValidatedEditText name) {
        if (containsNumbers(name.getText())) {
            name.setErrorText(context.getString(R.string.mc_error_address_name));
            name.setShowErrorState(true);
            return false;
        }
        return true;
    }

    /**
     * Make the EditText expect specific number of digits
     *
     * @param editText   the field on which to add the filter
     * @param numberOfDI the specific number of digits
     */
    public static void editTextMaxDigit(ValidatedEditText editText, int numberOfDI) {
        editText.setMaxDigit(numberOfDI);
    }



    /**
     * Check if the value of the field is not empty
     *
     * @param editText the field to check
     * @param keep     the value of the field
     */
    public static void checkIfEmptyField(ValidatedEditText editText, String keep) {
        // A null or whitespace-only value leaves the field's current text alone; otherwise the
        // value is written untrimmed.
        if (keep != null) {
            if (!keep.trim().isEmpty()) {
                editText.setText(keep);
            }
        }

    }
}
