// Stand-in for the maio SDK's HtmlBasedAdActivity class (ad service, not rebuilt here): only the members this project calls.
package jp.maio.sdk.android;

public class HtmlBasedAdActivity {
}
