/*
 * A WebViewClient that passes each url the login web view starts loading to the static
 * LoginActivity.parseUrl, along with the activity.
 */
package com.dorsavel.pfp.vkontakte;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Hands every page the login web view starts loading to the activity, which watches for the redirect url.
 */
public class LoginWebViewClient extends WebViewClient {
	private final LoginActivity activity;

	public LoginWebViewClient(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		// super runs first, so the default handling happens before the url is parsed.
		super.onPageStarted(view, url, favicon);
		LoginActivity.parseUrl(activity, url);
	}
}
