/*
 * Two abstract callbacks: building the menu and handling a selected item.
 */
package androidx.core.view;

/*
 * Stand-in for androidx.core.view.MenuProvider (AndroidX core 1.7 and later). The build is held at
 * core 1.6.0, whose resources aapt v1 can still read, and core 1.6.0 does not have this interface;
 * these are the real interface's two methods that every provider implements.
 */

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

public interface MenuProvider {

    void onCreateMenu(Menu menu, MenuInflater menuInflater);

    boolean onMenuItemSelected(MenuItem menuItem);
}
