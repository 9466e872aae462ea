// Stand-in for the support library's window insets builder below API 29: replaces the system window insets.
package A;

import android.view.WindowInsets;

public class f0_2 extends j0_2 {

    WindowInsets insets;

    public f0_2(r0 insets) {
        this.insets = insets.b();
    }

    @Override
    public void d(t.c_2 value) {
        insets = insets.replaceSystemWindowInsets(value.a, value.b, value.c, value.d);
    }

    @Override
    public r0 b() {
        return new r0(insets);
    }
}
