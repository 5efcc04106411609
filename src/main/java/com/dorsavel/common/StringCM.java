/*
 * Wraps a java.lang.String that is never null, because the constructor turns null into an empty
 * value. The concat helpers also treat a null argument as empty, while replace, replaceAll and
 * contains require non-null arguments. equals and hashCode compare the wrapped text, so instances
 * work as map keys.
 */
package com.dorsavel.common;

/**
 * The framework's immutable string: every concat and replace returns a new StringCM (replace
 * returns this string when there is nothing to replace).
 */
public class StringCM {
    private final String value;

    public StringCM(String value) {
        this.value = value == null ? "" : value;
    }

    public static StringCM valueOfC(String s) {
        return new StringCM(s);
    }

    public static StringCM valueOfI(int i) {
        return new StringCM(String.valueOf(i));
    }

    public static StringCM valueOf(StringCM s) {
        // A null argument yields an empty StringCM, never null.
        return new StringCM(s == null ? null : s.value);
    }

    public StringCM concat(StringCM s) {
        return new StringCM(value + (s == null ? "" : s.value));
    }

    public StringCM concatC(String s) {
        return new StringCM(value + (s == null ? "" : s));
    }

    public StringCM concatI(int i) {
        return new StringCM(value + i);
    }

    public StringCM concatL(long l) {
        return new StringCM(value + l);
    }

    public StringCM concatChar(char c) {
        return new StringCM(value + c);
    }

    /**
     * Replaces the first occurrence of target only, so that chained calls fill a text's
     * placeholders one after another.
     */
    public StringCM replace(StringCM target, StringCM replacement) {
        int i = value.indexOf(target.value);
        if (i < 0) {
            // Returning the same instance is harmless because a StringCM never changes.
            return this;
        }
        // Example: "%d of %d" with target "%d" and replacement "3" gives "3 of %d"; a second call
        // fills the other placeholder.
        return new StringCM(value.substring(0, i) + replacement.value + value.substring(i + target.value.length()));
    }

    /**
     * Replaces every occurrence of target, taken literally.
     */
    public StringCM replaceAll(StringCM target, StringCM replacement) {
        // String.replace takes the target literally, so characters such as dots are not treated as
        // patterns.
        return new StringCM(value.replace(target.value, replacement.value));
    }

    public boolean contains(StringCM s) {
        return value.contains(s.value);
    }

    public char charAt(int index) {
        return value.charAt(index);
    }

    public int length() {
        return value.length();
    }

    @Override
    public boolean equals(Object o) {
        // Only another StringCM with the same text is equal; a plain String never is.
        return o instanceof StringCM && value.equals(((StringCM) o).value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return value;
    }
}
