// Stand-in for the support library's window insets implementation: reads the framework's WindowInsets.
package A;

import android.view.WindowInsets;

public class q0 {

    final WindowInsets insets;

    q0(WindowInsets insets) {
        this.insets = insets;
    }

    /** The system window insets. */
    public t.c_2 g() {
        return t.c_2.a(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(),
                insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
    }
}
