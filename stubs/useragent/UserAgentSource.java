// Stand-in for Firebase's user agent publisher (Firebase platform info, not rebuilt here).
package useragent;

public interface UserAgentSource {
    String getUserAgent();
}
