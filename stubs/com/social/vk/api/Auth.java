// Stand-in for the VK API's OAuth helper (sign-in service, not rebuilt here): its pages point at this machine, and it reads the token out of the redirect.
package com.social.vk.api;

import android.net.Uri;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Auth {
    public static String redirectUrl = "http://127.0.0.1/oauth/blank.html";

    public static String getSettings() {
        return "friends,wall,offline";
    }

    public static String getUrl(String appId, String settings) {
        return "http://127.0.0.1/oauth/authorize?client_id=" + appId + "&display=mobile&scope=" + settings
                + "&redirect_uri=" + Uri.encode(redirectUrl) + "&response_type=token";
    }

    /** Returns {access_token, user_id} from the redirect url's fragment; throws when either is missing. */
    public static String[] parseRedirectUrl(String url) throws Exception {
        String token = find(url, "access_token=([^&]*)");
        String userId = find(url, "user_id=(\\d*)");
        if (token == null || token.isEmpty() || userId == null || userId.isEmpty()) {
            throw new Exception("Failed to parse redirect url " + url);
        }
        return new String[]{token, userId};
    }

    private static String find(String url, String regex) {
        Matcher m = Pattern.compile(regex).matcher(url);
        return m.find() ? m.group(1) : null;
    }
}
