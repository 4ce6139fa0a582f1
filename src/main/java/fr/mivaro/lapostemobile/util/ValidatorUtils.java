package fr.mivaro.lapostemobile.util;

import android.text.TextUtils;
import android.util.Patterns;

/**
 * Field checks of the older account screens: an e-mail address (Android's pattern) and a password
 * of at least 8 characters with an upper-case letter and a digit (the rule the account screens
 * show in ccu_msg_error_new_password_format).
 */
public class ValidatorUtils {

    public boolean validateEmail(CharSequence email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean validatePassword(CharSequence password) {
        if (password == null || password.length() < 8) {
            return false;
        }
        boolean upper = false;
        boolean digit = false;
        for (int i = 0; i < password.length(); i++) {
            char c = password.charAt(i);
            upper |= Character.isUpperCase(c);
            digit |= Character.isDigit(c);
        }
        return upper && digit;
    }
}
