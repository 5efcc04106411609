/*
 * Checks that Token's equality, hash code and text depend only on its string: two tokens holding
 * null equal each other but not one holding "abc".
 */
package app.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class TokenTest {
    @Test
    public void tokensCompareByTheirString() {
        assertEquals(new Token("abc"), new Token("abc"));
        assertEquals(new Token("abc").hashCode(), new Token("abc").hashCode());
        assertEquals(new Token(null), new Token(null));
        assertNotEquals(new Token("abc"), new Token(null));
        assertEquals("Token{token=abc}", new Token("abc").toString());
    }
}
