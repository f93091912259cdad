/*
 * Drawer toggle that keeps the page's options menu in step with the navigation drawer: after each
 * open or close, the superclass first updates the toggle state, then the menu is invalidated.
 */
package app.english.italian;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

class DrawerToggleListener extends android.support.v4.app.ActionBarDrawerToggle
{
    final TranslationPage page;

    DrawerToggleListener(TranslationPage a_page, Activity activity, DrawerLayout drawerLayout,
            int drawerImageRes, int openDrawerContentDescRes, int closeDrawerContentDescRes)
    {
        super(activity,drawerLayout,drawerImageRes,openDrawerContentDescRes,closeDrawerContentDescRes);
        page = a_page;
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
        // Invalidating makes the framework call onPrepareOptionsMenu again, so menu items can be
        // rebuilt for the new drawer state.
        page.invalidateOptionsMenu();
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        page.invalidateOptionsMenu();
    }
}
