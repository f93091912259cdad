/*
 * Fetches the API key off the UI thread and hands it to the page. The background step reads
 * page.keyUrl and scans the response line by line; onPostExecute runs on the UI thread and sets
 * page.apiKey only when a non-blank key arrived, so a failed download leaves the previous key in
 * place.
 */
package app.english.italian;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

class RemoteKeyFetchTask extends AsyncTask
{
    final TranslationPage page;
    String key = null;

    RemoteKeyFetchTask(TranslationPage a_page) {
        page = a_page;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return fetchKey((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        storeKey((String) result);
    }

    protected String fetchKey(String... p)
    {
        try {
            key = downloadKey();
        } catch (Exception e) {
            //Ignored
        }
        return key;
    }

    protected void storeKey(String s) {
        try {
            // if valid store else ignore
            if (s.trim().equalsIgnoreCase("")) {
                return;
            }
            page.apiKey = s;
        } catch (Exception e) {
            //Ignored
        }
    }

    private String downloadKey() {
        String retAPIKey = "";
        InputStream is = null;
        try {
            // Making HTTP request
            HttpURLConnection conn = (HttpURLConnection) new URL(page.keyUrl).openConnection();
            conn.connect();
            // Getting Input Stream
            is = conn.getInputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            String line = null;
            while ((line = reader.readLine()) != null) {
                // Only the first line starting with the four-character prefix counts; substring(4)
                // strips that prefix and keeps the rest of the line.
                if (line.startsWith("vkaa")) {
                    retAPIKey = line.substring(4);
                    break;
                }
            }
            reader.close();
        } catch (Exception e) {
            // Ignored
        } finally {
            // The stream is closed even when reading fails, because reader.close() is skipped on
            // an exception.
            if(is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    //Ignored
                }
            }
        }
        // Stays empty when no line matched or any step failed.
        return retAPIKey;
    }
}
