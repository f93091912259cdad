/*
 * Dialog button handler that stores how often the alert was shown, then opens the market page and
 * shows the rate dialog again.
 */
package app.english.italian;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

class DontShowAgainListener implements DialogInterface.OnClickListener
{
    final TranslationPage page;

    DontShowAgainListener(TranslationPage a_page) {
        page = a_page;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Save counter in shared preferences.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(page).edit();
        editor.putInt("alertdialog", page.alertShownCount);
        // commit writes synchronously, so the count is saved before the page navigates away.
        editor.commit();
        page.openMarketPage();
        page.showRateDialog();
    }
}
