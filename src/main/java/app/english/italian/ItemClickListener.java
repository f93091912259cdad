/*
 * Forwards a click on a drawer list row to the page by its position; the clicked view and row id
 * go unused.
 */
package app.english.italian;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener
{
    final TranslationPage page;

    ItemClickListener(TranslationPage a_page) {
        page = a_page;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        page.selectDrawerItem(position);
    }

}
