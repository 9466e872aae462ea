// Stand-in for the support library's window insets builder on API 29: the framework's WindowInsets.Builder.
package A;

import android.graphics.Insets;
import android.view.WindowInsets;

public class h0_2 extends j0_2 {

    final WindowInsets.Builder builder;

    public h0_2(r0 insets) {
        builder = new WindowInsets.Builder(insets.b());
    }

    @Override
    public void d(t.c_2 insets) {
        builder.setSystemWindowInsets(Insets.of(insets.a, insets.b, insets.c, insets.d));
    }

    @Override
    public r0 b() {
        return new r0(builder.build());
    }
}
