// Stand-in for Firebase Remote Config's settings (config service, not rebuilt here), in the package the game imports.
package remoteconfig;

public class FirebaseRemoteConfigSettings {
    private FirebaseRemoteConfigSettings() {
    }

    public static class Builder {
        public Builder() {
        }

        /** setMinimumFetchIntervalInSeconds */
        public Builder d(long seconds) {
            // Ignores the interval, which the Remote Config builder keeps and rejects when
            // negative.
            return this;
        }

        /** build */
        public FirebaseRemoteConfigSettings c() {
            return new FirebaseRemoteConfigSettings();
        }
    }
}
