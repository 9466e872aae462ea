// Stand-in for the support library's action mode callback over a framework ActionMode.Callback.
package i;

import android.view.ActionMode;
import android.view.MenuItem;

public class g_2 implements b_2 {

    final ActionMode.Callback callback;

    public g_2(ActionMode.Callback callback) {
        this.callback = callback;
    }

    @Override
    public boolean a(c_2 mode, MenuItem item) {
        // Passes mode and menu on unwrapped, while the support library wraps both first.
        return callback.onActionItemClicked(mode, item);
    }

    @Override
    public boolean b(c_2 mode, j.o_2 menu) {
        return callback.onPrepareActionMode(mode, menu);
    }

    @Override
    public boolean c(c_2 mode, j.o_2 menu) {
        return callback.onCreateActionMode(mode, menu);
    }

    @Override
    public void d(c_2 mode) {
        callback.onDestroyActionMode(mode);
    }
}
