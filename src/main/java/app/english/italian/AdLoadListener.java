/*
 * Requests a fresh interstitial from the page whenever the current one is closed or fails to load,
 * so another is prepared.
 */
package app.english.italian;

import com.google.android.gms.ads.AdListener;

class AdLoadListener extends AdListener
{
    final TranslationPage page;

    AdLoadListener(TranslationPage a_page) {
        page = a_page;
    }

    @Override
    public void onAdClosed() {
        page.loadInterstitialRequest();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        page.loadInterstitialRequest();
    }

    
}
