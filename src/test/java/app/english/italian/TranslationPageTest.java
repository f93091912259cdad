/*
 * Robolectric tests that drive TranslationPage against a local TranslationServer. launch sends
 * every request to that server and makes async tasks run inline, so each test drives the page step
 * by step and checks dialogs, the output box and started activities.
 */
package app.english.italian;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import standin.TranslationServer;

@RunWith(RobolectricTestRunner.class)
public class TranslationPageTest
{
    /**
     * Created once and shared by every launch in the JVM, StartApp included. Port 0 lets the
     * system pick a free port.
     */
    static TranslationServer server;

    static TranslationPage launch() throws Exception {
        if (server == null) {
            server = new TranslationServer(0);
        }
        // Background work of AsyncTasks runs on the calling thread. Results posted to the main
        // looper still wait for idle().
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Committed before the activity is built, because onCreate reads these keys.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("keyUrl", server.url + "/key.html")
                .putString("translateUrl", server.url + TranslationServer.TRANSLATE_PATH + "?key=").commit();
        // setup() drives the activity through create, start, post-create and resume, so the key
        // fetch and the rate prompt have already run.
        return Robolectric.buildActivity(TranslationPage.class).setup().get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String translate(TranslationPage page, String text) {
        ((EditText) page.findViewById(R.id.inputEditText)).setText(text);
        page.findViewById(R.id.translateButton).performClick();
        // The translate task shows this dialog. Once the looper idles, the result is in place and
        // the dialog has closed.
        ProgressDialog wait = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("please wait", shadowOf(wait).getMessage());
        idle();
        assertFalse(wait.isShowing());
        return ((EditText) page.findViewById(R.id.ouputEditText)).getText().toString();
    }

    @Test
    public void startShowsTheDrawerThatTheHomeButtonToggles() throws Exception {
        TranslationPage page = launch();
        // The first home press must open the drawer and the second close it. idleFor and
        // computeScroll let the drawer's slide animation finish before the check.
        for (boolean open : new boolean[] {true, false}) {
            shadowOf(page).clickMenuItem(android.R.id.home);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            page.drawerLayout.computeScroll();
            idle();
            assertEquals(open, page.drawerLayout.isDrawerOpen(Gravity.START));
        }
    }

    @Test
    public void translatesBothWaysWithTheFetchedKeyBetweenAds() throws Exception {
        TranslationPage page = launch();
        assertEquals(server.key, page.apiKey);
        // The server maps each word in turn: "hello friend" becomes "ciao amico".
        assertEquals("ciao amico", translate(page, "hello friend"));
        // Clicking translate showed the loaded ad; the stub closes it at once, and this checks
        // that it was loaded again.
        assertTrue(page.interstitial.isLoaded());
        shadowOf((ListView) page.findViewById(R.id.drawerList)).performItemClick(1);
        assertEquals("Italian → English", page.getTitle());
        assertEquals("thanks friend", translate(page, "grazie amico"));
        // The server's root page carries no key, so storing the fetch result must keep "kept". The
        // server then rejects "kept" with 401, and the failed translation leaves the output empty.
        page.keyUrl = server.url + "/";
        page.apiKey = "kept";
        RemoteKeyFetchTask task = new RemoteKeyFetchTask(page);
        task.storeKey(task.fetchKey());
        assertEquals("kept", page.apiKey);
        assertEquals("", translate(page, "hello"));
    }

    @Test
    public void speakSpeaksTheOutputUntilDone() throws Exception {
        TranslationPage page = launch();
        // The init callback is fired by hand, and status 0 is TextToSpeech.SUCCESS; only then is
        // the completion listener registered.
        shadowOf(page.textToSpeech).getOnInitListener().onInit(0);
        ((EditText) page.findViewById(R.id.ouputEditText)).setText("ciao");
        page.findViewById(R.id.speakButton).performClick();
        assertTrue(page.progressDialog.isShowing());
        // Idling lets the shadow engine finish the utterance and fire completion, which closes the
        // dialog.
        idle();
        assertEquals("ciao", shadowOf(page.textToSpeech).getLastSpokenText());
        assertFalse(page.progressDialog.isShowing());
    }

    @Test
    public void rateButtonStopsThePromptWhileLaterLetsItComeBack() throws Exception {
        // Three launches share stored preferences. The first shows the prompt and presses "later".
        // The second must show a new prompt and presses "rate". The third (0) must show none.
        for (int button : new int[] {AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE, 0}) {
            AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
            TranslationPage page = launch();
            // A new prompt means the latest dialog differs from the one captured before launch.
            // Only after "rate" does it stay the same.
            assertEquals(button == 0, prompt == ShadowAlertDialog.getLatestAlertDialog());
            if (button != 0) {
                ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
                idle();
                // Only "rate" starts an activity: the store page.
                assertEquals(button == AlertDialog.BUTTON_POSITIVE, shadowOf(page).getNextStartedActivity() != null);
            }
        }
    }

    @Test
    public void privacyItemOpensThePolicyWithADialogWhileItLoads() throws Exception {
        TranslationPage page = launch();
        // Position 2 lies past the two directions, so the page starts PrivacyActivity; that intent
        // is then used to build it.
        shadowOf((ListView) page.findViewById(R.id.drawerList)).performItemClick(2);
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        // setContentView(webView) makes the WebView the content view's only child.
        WebView web = (WebView) ((ViewGroup) privacy.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("file:///android_asset/privacy.html", shadowOf(web).getLastLoadedUrl());
        // Nothing actually loads here, so the client's start and finish callbacks are called by
        // hand.
        shadowOf(web).getWebViewClient().onPageStarted(web, "", null);
        assertTrue(privacy.progressDialog.isShowing());
        shadowOf(web).getWebViewClient().onPageFinished(web, "");
        assertFalse(privacy.progressDialog.isShowing());
    }
}
