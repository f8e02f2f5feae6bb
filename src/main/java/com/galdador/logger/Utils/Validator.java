/*
 * Reports whether text is non-null and has at least one character; whitespace-only text counts as
 * valid.
 */
package com.galdador.logger.Utils;

public class Validator {
    public static boolean validate( String text) {
        if (text == null) return false;
        if (text.length() > 0) {
            return true;
        } else {
            return false;
        }
    }
}
