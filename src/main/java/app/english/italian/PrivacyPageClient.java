package app.english.italian;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class PrivacyPageClient extends WebViewClient
{
    final PrivacyActivity activity;

    PrivacyPageClient(PrivacyActivity a_activity) {
        activity = a_activity;
    }

    /**
     * On page started.
     *
     * @param view the view
     * @param url  the url
     * @param favicon the favicon
     */
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // A new dialog replaces the last on every page start, redirects included. It is cancelable
        // so the user can close it if loading stalls.
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
        activity.progressDialog = ProgressDialog.show(activity, "", "");
        activity.progressDialog.setCancelable(true);
        super.onPageStarted(view, url, favicon);
    }
    /**
     * On page finished.
     *
     * @param view the view
     * @param url  the url
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        try {
            // The null check and the catch let a finish with no dialog, or one from a closed
            // activity, pass quietly.
            if (activity.progressDialog != null) {
                activity.progressDialog.dismiss();
            }
        } catch (Exception e) {
            // No action
        }
        super.onPageFinished(view, url);
    }

}
