// Stand-in for the support library's view helper: hands out the animator of a view.
package A;

import android.view.View;

public final class Q_2 {

    public static c0_2 a(View view) {
        return new c0_2(view);
    }
}
