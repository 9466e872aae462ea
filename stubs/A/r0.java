// Stand-in for the support library's window insets wrapper, over the framework's WindowInsets.
package A;

import android.view.View;
import android.view.WindowInsets;

public final class r0 {

    public final q0 a;

    r0(WindowInsets insets) {
        a = new q0(insets);
    }

    public WindowInsets b() {
        return a.insets;
    }

    public static r0 c(WindowInsets insets, View view) {
        return new r0(insets);
    }
}
