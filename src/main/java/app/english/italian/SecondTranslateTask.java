/*
 * Runs one translation off the UI thread and shows it in the page's output field. onPreExecute
 * shows a wait dialog, translate builds the request URL from the page's translateUrl, apiKey and
 * langParamItEn and fetches it, and showResult dismisses the dialog and writes the text. The built
 * URL is also left in page.itEnRequestUrl.
 */
package app.english.italian;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.EditText;

import java.net.URLEncoder;

class SecondTranslateTask extends AsyncTask
{
    ProgressDialog progressDialog;
    final TranslationPage page;

    SecondTranslateTask(TranslationPage a_page) {
        page = a_page;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // The first parameter must be the text to translate.
        return translate((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showResult((String) result);
    }

    @Override
    protected void onProgressUpdate(Object[] values) {
        updateProgress((Void[]) values);
    }

    protected String translate(String... input)
    {
        // Request URL: base URL, API key, language pair and the encoded text
        page.itEnRequestUrl = page.translateUrl + page.apiKey + page.langParamItEn +  URLEncoder.encode(input[0]);
        // A failed fetch keeps the empty string, so the output field is cleared rather than
        // keeping an older translation.
        String result = "";
        try {
            result = TranslationPage.fetchTranslation(page.itEnRequestUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * This task never publishes progress, so the hook is empty.
     */
    protected void updateProgress(Void... values) {
    }

    protected void showResult(String result) {
        try {
            // Dismiss errors are ignored so the result is still written.
            progressDialog.dismiss();
        } catch (Exception e) {
            //Ignore
        }
        EditText outputEditText = page.findViewById(R.id.ouputEditText);
        outputEditText.setText(result);
    }

    @Override
    protected void onPreExecute() {
        //Preparation for translation
        this.progressDialog = new ProgressDialog(page);
        this.progressDialog.setMessage(page.getResources().getString(R.string.pleaseWaitTranslation));
        this.progressDialog.show();
    }

}
