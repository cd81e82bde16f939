/*
 * Static checks for user input: name length, email format through Android's
 * Patterns.EMAIL_ADDRESS, password strength, password match, and a phone number of ten characters
 * once brackets, hyphens and whitespace are removed. Each check returns false on null instead of
 * throwing. A separate formatter rewrites the stripped number as (ddd)-ddd-dddd.
 */
package com.torsavio.util.util;

import android.util.Patterns;

import java.util.regex.Pattern;

public class UserValidation {
    public static final int MIN_NAME_LENGTH = 2;
    public static final int MIN_PASSWORD_LENGTH = 8;
    public static final int MAX_PASSWORD_LENGTH = 128;
    /**
     * Inside the class the trailing hyphen is literal and the brackets are escaped. Characters not
     * listed, such as '.' or ',', do not count as special.
     */
    public static final Pattern special = Pattern.compile("[!@#$%&*()_+=|<>?{}\\[\\]~-]");
    public static final Pattern digit = Pattern.compile("[0-9]");
    public static final Pattern capitalLetter = Pattern.compile("[A-Z]");
    public static final Pattern lowerCaseLetter = Pattern.compile("[a-z]");

    public static boolean isValidName(String name){
        // The length must be strictly greater than MIN_NAME_LENGTH, so at least three characters:
        // "Jo" fails and "Joe" passes.
        return name != null && name.length() > MIN_NAME_LENGTH;
    }

    public static boolean isValidEmail(String email){
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean isValidPassword(String password){
        if(password == null || password.length() == 0)
            return false;

        // Either a listed symbol or a digit is enough, and find() accepts one match anywhere.
        // "Passw0rd" has a digit, 8 characters and both cases, so it is valid. "passw0rd" has no
        // capital, so it fails.
        boolean containsSpecialOrDigit = special.matcher(password).find() || digit.matcher(password).find();
        boolean containsLength = password.length() >= MIN_PASSWORD_LENGTH && password.length() <= MAX_PASSWORD_LENGTH;
        boolean hasLowerUpper = capitalLetter.matcher(password).find() && lowerCaseLetter.matcher(password).find();

        return containsSpecialOrDigit && containsLength && hasLowerUpper;
    }

    public static boolean isSamePassword(String passwordOne, String passwordTwo){
        return passwordOne != null && passwordTwo != null && passwordOne.equals(passwordTwo);
    }

    public static boolean isValidPhoneNumber(String phoneNumber) {
        if(phoneNumber == null)
            return false;

        // Strip parentheses, dashes and whitespace
        phoneNumber = phoneNumber.replace("/[^\\d]/g", "")
                .replaceAll("[()-]", "").replaceAll("\\s+","");
        // This counts characters, not digits. "(555) 123-4567" becomes "5551234567" and passes,
        // while leftovers such as '.' or '+' still count toward the ten.
        return  phoneNumber.length() == 10;
    }

    /**
     * Null input throws NullPointerException at the first replace, before the try is reached.
     */
    public static String formatPhoneNumber(String phoneNumber) {
        // Strip parentheses, dashes and whitespace
        phoneNumber = phoneNumber.replace("/[^\\d]/g", "")
                .replaceAll("[()-]", "").replaceAll("\\s+","");

        try {
            // For "555 123 4567", the stripped "5551234567" becomes "(555)-123-4567". Any
            // characters past the sixth all land in the last group. Fewer than six make substring
            // throw, and the method then returns "".
            phoneNumber = "(" + phoneNumber.substring(0,3) + ")-" + phoneNumber.substring(3,6) + "-" + phoneNumber.substring(6);
        } catch(Exception x) {
            //just ignore
            phoneNumber = "";
        }

        return phoneNumber;
    }

}
