/*
 * Shows the VK login page in a WebView, after clearing the page cache and all cookies so that any
 * earlier login is not reused. parseUrl inspects page URLs. On one starting with the redirect URL
 * it finishes the activity. It returns the token and the numeric user id as RESULT_OK extras
 * unless the URL contains "error=".
 */
package com.dorsavel.pfp.vkontakte;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.dorsavel.pfp.R;

public class LoginActivity extends Activity {
	WebView webView;

	// handles a page url: on the redirect url returns the token and user id
	static void parseUrl(LoginActivity activity, String url) {
		if (url == null)
			return;
		try {
			// Query and fragment are cut before logging, so "redirect#access_token=abc" is logged
			// as "redirect" and the token stays out of the log.
			Log.i("Kate.LoginActivity", "url=" + url.replaceAll("[?#].*", ""));
			if (url.startsWith(com.social.vk.api.Auth.redirectUrl)) {
				if (!url.contains("error=")) {
					String[] auth = com.social.vk.api.Auth.parseRedirectUrl(url);
					Intent intent = new Intent();
					intent.putExtra("token", auth[0]);
					// A non-numeric user id throws here; the catch below swallows it before finish
					// runs, so the activity stays open.
					intent.putExtra("user_id", Long.parseLong(auth[1]));
					activity.setResult(Activity.RESULT_OK, intent);
				}
				activity.finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vklogin);
		webView = (WebView) findViewById(R.id.facebookview);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		webView.clearCache(true);
		webView.setWebViewClient(new LoginWebViewClient(this));
		CookieSyncManager.createInstance(this);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.removeAllCookie();
		String url = com.social.vk.api.Auth.getUrl(VkSettings.getAppId(),
				com.social.vk.api.Auth.getSettings());
		webView.loadUrl(url);
	}

}
