package com.zalledex.tis.vivaansolar.apputill;

import android.widget.EditText;

/**
 * Checks on form fields. Each check returns whether the field is valid; an invalid field shows an
 * error message (setError), a valid one has its error cleared. Values are trimmed first.
 */
public class ControlsValidations {

    // The rules: an email is name@domain.tld, a mobile number is 10 digits, a password has at
    // least 6 characters.
    private static final String EMAIL_REGEX = "^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)*\\.[A-Za-z]{2,}$";
    /**
     * Exactly ten digits, so a plus sign, spaces or a country code fail.
     */
    private static final String PHONE_REGEX = "^\\d{10}$";
    private static final int PASSWORD_MIN_LENGTH = 6;

    private static final String REQUIRED_MSG = "Required";
    private static final String EMAIL_MSG = "Invalid email address";
    private static final String PHONE_MSG = "Invalid mobile number";
    private static final String LOGIN_MSG = "Enter your email address or mobile number";
    private static final String PASSWORD_MSG = "Password needs at least " + PASSWORD_MIN_LENGTH + " characters";
    private static final String CONFIRM_MSG = "Passwords do not match";

    public static boolean hasText(EditText editText) {
        // Whitespace alone counts as empty.
        return check(editText, editText.getText().toString().trim().length() > 0, REQUIRED_MSG);
    }

    public static boolean isEmailAddress(EditText editText, boolean required) {
        return isValid(editText, EMAIL_REGEX, EMAIL_MSG, required);
    }

    public static boolean isPhoneNumber(EditText editText, boolean required) {
        return isValid(editText, PHONE_REGEX, PHONE_MSG, required);
    }

    /**
     * The login id is either an email address or a mobile number.
     */
    public static boolean isLoginFields(EditText editText, boolean required) {
        String text = editText.getText().toString().trim();
        // When required, an empty field shows "Required" and stops here, so that message wins over
        // LOGIN_MSG.
        if (required && !hasText(editText)) {
            return false;
        }
        // An empty field passes only when it is not required.
        return check(editText, text.isEmpty() || text.matches(EMAIL_REGEX) || text.matches(PHONE_REGEX), LOGIN_MSG);
    }

    public static boolean isNormalPassword(EditText editText) {
        // hasText runs first, so an empty field shows "Required" rather than the length message;
        // && stops at the first failure.
        return hasText(editText)
                && check(editText, editText.getText().toString().trim().length() >= PASSWORD_MIN_LENGTH, PASSWORD_MSG);
    }

    /**
     * The confirmation field must hold the given password.
     */
    public static boolean isconfirmPassword(String password, EditText editText) {
        // Only the confirmation is trimmed. The password is compared as passed, so an untrimmed
        // password with a trailing space never matches.
        return hasText(editText)
                && check(editText, editText.getText().toString().trim().equals(password), CONFIRM_MSG);
    }

    private static boolean isValid(EditText editText, String regex, String errMsg, boolean required) {
        String text = editText.getText().toString().trim();
        if (required && !hasText(editText)) {
            return false;
        }
        // An empty field reaches this point only when not required, and then passes.
        return check(editText, text.isEmpty() || text.matches(regex), errMsg);
    }

    private static boolean check(EditText editText, boolean valid, String errMsg) {
        if (valid) {
            // Passing null removes the error message and its icon from the field.
            editText.setError(null);
        } else {
            editText.setError(errMsg);
        }
        return valid;
    }
}
