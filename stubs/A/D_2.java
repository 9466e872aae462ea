// Stand-in for the support library's view insets helper, on the framework's View.
package A;

import android.view.View;
import android.view.WindowInsets;

public final class D_2 {

    /** Asks for a new dispatch of the window insets. */
    public static void c(View view) {
        view.requestApplyInsets();
    }

    /** The insets left after the view applies them itself. */
    public static WindowInsets b(View view, WindowInsets insets) {
        return view.onApplyWindowInsets(insets);
    }
}
