// Stand-in for the support library's action mode callback.
package i;

import android.view.MenuItem;

public interface b_2 {

    /** An item was clicked. */
    boolean a(c_2 mode, MenuItem item);

    /** Prepare the menu. */
    boolean b(c_2 mode, j.o_2 menu);

    /** Create the menu. */
    boolean c(c_2 mode, j.o_2 menu);

    /** The mode is destroyed. */
    void d(c_2 mode);
}
