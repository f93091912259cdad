/*
 * An English–Italian translation screen with a side drawer, an interstitial ad, a spoken-output
 * button and a one-time rate prompt. onCreate reads the service and key-page URLs from default
 * shared preferences, wires the drawer and buttons, loads an ad, starts RemoteKeyFetchTask to
 * obtain apiKey, and builds the TextToSpeech engine. translate() shows a loaded ad and then runs
 * the task for the current direction; the tests show that this task puts up a "please wait" dialog
 * and fills the output box. selectDrawerItem switches direction or opens PrivacyActivity.
 */
package app.english.italian;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.support.v4.widget.DrawerLayout;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import org.json.JSONObject;

import java.net.URL;
import java.util.Locale;
import java.util.Scanner;

public class TranslationPage extends Activity
{
    /**
     * Starts empty. The tests show that the key fetch on launch replaces it with the key from the
     * key page, and that a fetch which finds no key leaves the old value in place.
     */
    String apiKey = "";
    String translateUrl, keyUrl, enItRequestUrl, itEnRequestUrl;
    /**
     * The query string is built to follow translateUrl and the key, giving for example
     * "...translate?key=K&lang=en-it&text=hello".
     */
    String langParamEnIt = "&lang=en-it&text=";
    String langParamItEn = "&lang=it-en&text=";
    /**
     * Read from the "alertdialog" preference. The increment in showRateDialog is not stored here,
     * so the prompt returns on each launch until the stored value reaches 1; per the tests, only
     * the rate button stops it.
     */
    int alertShownCount;
    ProgressDialog progressDialog;
    /**
     * LAN_1 is English to Italian: speak reads the output in Italian for it, and drawer position 1
     * is titled "Italian → English".
     */
    LanguageSelection direction = LanguageSelection.LAN_1;
    DrawerLayout drawerLayout;
    DrawerToggleListener drawerToggle;
    InterstitialAd interstitial;
    TextToSpeech textToSpeech;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.translation_page);
        var prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // These defaults apply only when the preferences hold no value; the tests store
        // local-server URLs here before launch.
        translateUrl = prefs.getString("translateUrl", "https://translate.yandex.net/api/v1.5/tr.json/translate?key=");
        keyUrl = prefs.getString("keyUrl", "https://config.example/yandex-api-remain-all.html");
        alertShownCount = prefs.getInt("alertdialog", 0);

        drawerLayout = findViewById(R.id.drawerLayout);
        ((ListView) findViewById(R.id.drawerList)).setOnItemClickListener(new ItemClickListener(this));
        drawerToggle = new DrawerToggleListener(this, this, drawerLayout, R.drawable.ic_drawer,
                R.string.drawerOpen, R.string.drawerClose);
        drawerLayout.addDrawerListener(drawerToggle);
        getActionBar().setDisplayHomeAsUpEnabled(true);

        findViewById(R.id.translateButton).setOnClickListener(v -> translate());
        findViewById(R.id.speakButton).setOnClickListener(v -> speak());

        interstitial = new InterstitialAd(this);
        interstitial.setAdListener(new AdLoadListener(this));
        loadInterstitialRequest();

        // Runs on every launch. With the tests' inline executor, apiKey already holds the fetched
        // key when setup returns.
        new RemoteKeyFetchTask(this).execute(new String[0]);
        // The completion listener is registered only once the engine reports init, whatever its
        // status; the tests show that this listener closes the dialog that speak opens.
        textToSpeech = new TextToSpeech(this,
                status -> textToSpeech.setOnUtteranceCompletedListener(new SpeechCompletionListener(this)));
        showRateDialog();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        drawerToggle.syncState();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle gets home presses first, so the home button opens and closes the drawer; only
        // other items reach the default handling.
        return drawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Releases the speech engine before the activity goes away.
        textToSpeech.shutdown();
        super.onDestroy();
    }

    void translate() {
        // If no ad is loaded, translation goes ahead without one. The tests show the ad loaded
        // again after this call.
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
        // Wrapped in an array because the task's execute takes its input as varargs.
        String[] input = {((EditText) findViewById(R.id.inputEditText)).getText().toString()};
        (direction == LanguageSelection.LAN_1 ? new TranslateTask(this) : new SecondTranslateTask(this)).execute(input);
    }

    void speak() {
        progressDialog = ProgressDialog.show(this, "", getString(R.string.pleaseWaitTranslation));
        // Speaks in the target language, so for LAN_1 (English to Italian) the output is read as
        // Italian.
        textToSpeech.setLanguage(direction == LanguageSelection.LAN_1 ? Locale.ITALIAN : Locale.ENGLISH);
        // QUEUE_FLUSH drops anything still queued. The utterance id "output" is what the
        // completion callback receives.
        textToSpeech.speak(((EditText) findViewById(R.id.ouputEditText)).getText(), TextToSpeech.QUEUE_FLUSH, null, "output");
    }

    /**
     * Throws if the request fails, if the body is empty (Scanner has no token) or if the JSON
     * lacks a "text" array. The try-with-resources closes the scanner and the stream.
     */
    static String fetchTranslation(String url) throws Exception {
        try (Scanner scanner = new Scanner(new URL(url).openStream(), "UTF-8")) {
            // The "\\A" delimiter makes next() return the whole body as one token. For
            // {"code":200,"lang":"en-it","text":["ciao amico"]} this returns "ciao amico".
            return new JSONObject(scanner.useDelimiter("\\A").next()).getJSONArray("text").getString(0);
        }
    }

    void loadInterstitialRequest() {
        interstitial.loadAd(new AdRequest.Builder().build());
    }

    void selectDrawerItem(int position) {
        // Positions 0 and 1 map in order onto LanguageSelection values and onto drawerItems
        // titles; position 1 gives "Italian → English". Any other position opens the privacy page.
        if (position < 2) {
            direction = LanguageSelection.values()[position];
            setTitle(getResources().getStringArray(R.array.drawerItems)[position]);
        } else {
            startActivity(new Intent(this, PrivacyActivity.class));
        }
        // The drawer closes after either choice.
        drawerLayout.closeDrawers();
    }

    void showRateDialog() {
        if (alertShownCount < 1) {
            alertShownCount++;
            // The "later" button has no listener, so it only dismisses the dialog; the stored
            // count stays as it was.
            new AlertDialog.Builder(this).setMessage(R.string.rateMessage)
                    .setPositiveButton(R.string.rate, new DontShowAgainListener(this))
                    .setNegativeButton(R.string.later, null).show();
        }
    }

    void openMarketPage() {
        // Opens the store listing for this app's own package through a market: URI.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
    }
}
