/*
 * Closes the page's progress dialog once text-to-speech finishes any utterance, whatever its id;
 * errors such as a missing dialog are ignored.
 */
package app.english.italian;

import android.speech.tts.TextToSpeech;

class SpeechCompletionListener implements TextToSpeech.OnUtteranceCompletedListener
{
    final TranslationPage page;

    SpeechCompletionListener(TranslationPage a_page) {
        page = a_page;
    }

    @Override
    public void onUtteranceCompleted(String utteranceId) {
        try {
            page.progressDialog.dismiss();
        } catch (Exception e) {
            // no action
        }
    }

}
