/*
 * Shows the bundled privacy page in a WebView that fills the screen; the page client is handed
 * this activity and, per the tests, shows progressDialog while the page loads and closes it when
 * loading finishes.
 */
package app.english.italian;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.webkit.WebView;

public class PrivacyActivity extends Activity
{
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.setWebViewClient(new PrivacyPageClient(this));
        webView.loadUrl("file:///android_asset/privacy.html");
    }
}
