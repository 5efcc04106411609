/*
 * Wraps a token string as a value object: two Tokens are equal exactly when their strings are
 * equal, and hashCode and toString are built from that same string.
 */
package app.auth;

import com.google.android.gms.common.internal.Objects;

public class Token {
    private String token;

    public Token(String token) {
        this.token = token;
    }

    public boolean equals(Object o) {
        if (!(o instanceof Token)) {
            return false;
        } else {
            Token that = (Token)o;
            return Objects.equal(this.token, that.token);
        }
    }

    public int hashCode() {
        return Objects.hashCode(new Object[]{this.token});
    }

    public String toString() {
        return Objects.toStringHelper(this).add("token", this.token).toString();
    }
}
