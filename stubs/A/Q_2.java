// Stand-in for the support library's view helper: hands out one animator for each view.
package A;

import android.view.View;

import java.util.WeakHashMap;

public final class Q_2 {

    public static WeakHashMap<View, c0_2> a = new WeakHashMap<>();

    public static c0_2 a(View view) {
        c0_2 animator = a.get(view);
        if (animator == null) {
            animator = new c0_2(view);
            a.put(view, animator);
        }
        return animator;
    }
}
