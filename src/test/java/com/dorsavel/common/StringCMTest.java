/*
 * Checks StringCM's value rules. Concatenation returns a new string and leaves the base unchanged.
 * Equality and hash code follow the text, and a StringCM never equals a java String. Null becomes
 * the empty string. replace fills only the first occurrence per call, so chained calls fill
 * markers from left to right, while replaceAll and contains match text literally.
 */
package com.dorsavel.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class StringCMTest {
    @Test
    public void equalTextIsEqualAndConcatenationLeavesTheOriginal() {
        StringCM base = StringCM.valueOfC("Tables");
        StringCM built = base.concatC(" ver:").concatI(1629).concatChar(',').concatL(-5L).concat(StringCM.valueOfC("!"));
        assertEquals("Tables ver:1629,-5!", built.toString());
        assertEquals("Tables", base.toString());
        assertEquals(StringCM.valueOfC("Tables ver:1629,-5!"), built);
        // The factory and the constructor give the same hash for the same text.
        assertEquals(StringCM.valueOfC("ab").hashCode(), new StringCM("ab").hashCode());
        assertNotEquals(StringCM.valueOfC("ab"), "ab");
        // valueOf(null) equals the empty string.
        assertEquals(StringCM.valueOfC(""), StringCM.valueOf(null));
    }

    @Test
    public void replaceFillsOnePlaceholderAtATime() {
        StringCM marker = StringCM.valueOfC("**");
        // Each call fills the first remaining "**", so the three values land left to right; the
        // third value, "3x2", holds no marker of its own.
        StringCM hint = StringCM.valueOfC("rate ** energy ** x**")
                .replace(marker, StringCM.valueOfI(5))
                .replace(marker, StringCM.valueOfI(12))
                .replace(marker, StringCM.valueOfI(3).concatC("x").concatI(2));
        assertEquals("rate 5 energy 12 x3x2", hint.toString());
        StringCM none = StringCM.valueOfC("no marker");
        // With no marker present, the result equals the input.
        assertEquals(none, none.replace(marker, StringCM.valueOfI(1)));
    }

    @Test
    public void replaceAllIsLiteral() {
        // GameManager turns the build version "1.4.74" into the settings version 1474.
        assertEquals("1474", StringCM.valueOfC("1.4.74").replaceAll(StringCM.valueOfC("."), StringCM.valueOfC("")).toString());
        // contains matches the text literally; "a.b" does not hold "ab".
        assertFalse(StringCM.valueOfC("a.b").contains(StringCM.valueOfC("ab")));
    }
}
