// Stand-in for the injection null checks of Google's data transport runtime (not rebuilt here).
package di;

public final class Checks {
    private Checks() {
    }

    public static <T> T requireNonNull(T reference, String message) {
        if (reference == null) {
            throw new NullPointerException(message);
        }
        return reference;
    }
}
