/*
 * Shows a web page in a full-screen dialog and turns the links it follows into calls on a
 * SocialNA.SampleDialogListenerNEW. onCreate stacks a padded WebView and a close image in one
 * FrameLayout. MyWebViewClient keeps both hidden behind a spinner until a page finishes, and
 * dismisses the dialog on a load error. It also routes every navigation through
 * shouldOverrideUrlLoading, which reports the link and reads URL flags to keep loading, close, or
 * open an external browser.
 */
package com.dorsavel.pfp;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class MyWebViewL extends Dialog {

    private String mUrl;
    /**
     * Created in onCreate, shown in onPageStarted and dismissed in onPageFinished.
     */
    private ProgressDialog mSpinner;
    private ImageView mCrossImage;
    private WebView mWebView;
    private FrameLayout mContent;
    /**
     * Gets onComplete for followed links and onCancel whenever a URL flag closes the dialog.
     */
    private SocialNA.SampleDialogListenerNEW mListener;

    static final String DISPLAY_STRING = "touch";
    static final FrameLayout.LayoutParams FILL =
            new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

    public MyWebViewL(final Context context, String url,SocialNA.SampleDialogListenerNEW l) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        mUrl = url;
        mListener = l;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSpinner = new ProgressDialog(getContext());
        mSpinner.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mSpinner.setMessage("Loading...");
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mContent = new FrameLayout(getContext());
        /* Create the 'x' image, but don't add to the mContent layout yet
         * at this point, we only need to know its drawable width and height
         * to place the webview
         */
        createCrossImage();
        /* Now we know 'x' drawable width and height,
         * layout the webview and add it the mContent layout
         */
        int crossWidth = mCrossImage.getDrawable().getIntrinsicWidth();
        // The padding is half the close image's width, e.g. 24 pixels for a 48-pixel drawable. The
        // image is added afterwards, so it is drawn on top at the top-left corner and overlaps the
        // page edge.
        setUpWebView(crossWidth / 2);
        /* Finally add the 'x' image to the mContent layout and
         * add mContent to the Dialog view
         */
        mContent.addView(mCrossImage, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        addContentView(mContent, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }
    private void createCrossImage() {
        mCrossImage = new ImageView(getContext());
        // Dismiss the dialog when user click on the 'x'
        mCrossImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                MyWebViewL.this.dismiss();
            }
        });
        // onCreate reads this drawable's intrinsic width to size the WebView margin, so it must be
        // set before setUpWebView runs.
        Drawable crossDrawable = getContext().getResources().getDrawable(R.drawable.button_close);
        mCrossImage.setImageDrawable(crossDrawable);
        /* 'x' should not be visible while webview is loading
         * make it visible only after webview has fully loaded
         */
        mCrossImage.setVisibility(View.INVISIBLE);
    }
    private void setUpWebView(int margin) {
        LinearLayout webViewContainer = new LinearLayout(getContext());
        mWebView = new WebView(getContext());
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setWebViewClient(new MyWebViewClient());
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.loadUrl(mUrl);
        mWebView.setLayoutParams(FILL);
        /* mWebView is initially invisible, make it visible
         * only after webpage has fully loaded
         */
        mWebView.setVisibility(View.INVISIBLE);
        webViewContainer.setPadding(margin, margin, margin, margin);
        webViewContainer.addView(mWebView);
        mContent.addView(webViewContainer);
    }

    private class MyWebViewClient extends WebViewClient {
        private String pageLoadingUrl = null;
        private boolean requestInFlight = false;

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            try {
                // An IllegalArgumentException here is ignored, and every step after the one that
                // threw is skipped, which leaves the page hidden.
                mSpinner.dismiss();
                //Set background to transparent
                mContent.setBackgroundColor(Color.TRANSPARENT);
                //Turn both views back to visible
                mWebView.setVisibility(View.VISIBLE);
                mCrossImage.setVisibility(View.VISIBLE);
            } catch (IllegalArgumentException e) {
            }
        }
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            try {
                // Also fires for pages loaded by shouldOverrideUrlLoading; failures to show the
                // spinner are ignored.
                mSpinner.show();
            } catch (Exception e) {
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Closes the dialog without calling the listener, so endView does not run on this
            // path.
            MyWebViewL.this.dismiss();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // An empty URL is swallowed: returning true stops the WebView from loading it, and
            // nothing else happens.
            if (!url.isEmpty()){
            Uri url_uri = Uri.parse(url);

            // onComplete runs unless the URL has an error parameter and no gopark.
            if(url_uri.getQueryParameter("gopark") != null){
                //Ok, we receive from parks !
                mListener.onComplete(url_uri);
            } else if(url_uri.getQueryParameter("error") == null){
                mListener.onComplete(url_uri);
            }
            mUrl = url;
            /* pinbrowser=true opens the url in an external browser */
            if (url.contains("pinbrowser=true" )){
                mListener.onCancel();
                MyWebViewL.this.dismiss();
                // onCancel has already re-enabled drawing before the external browser starts.
                getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                return true;
            }
            if (url.contains("pback=true" )){
                mListener.onCancel();
                MyWebViewL.this.dismiss();
                return true;
            }else{
                // Every branch returns true, so the WebView never navigates on its own, and this
                // call loads the link explicitly. For ?gopark=5&pclose=true the order is
                // onComplete, loadUrl, onCancel, then dismiss.
                mWebView.loadUrl(url);
                if (url.contains("pclose=true" )){
                        mListener.onCancel();
                        MyWebViewL.this.dismiss();
                } return true;
            }}else{
                return true;
            }
        }
    }
}
