// Stand-in for the support library's window insets builder on API 30 and up: sets the system bars' insets.
package A;

import android.graphics.Insets;
import android.view.WindowInsets;

public class i0_2 extends h0_2 {

    public i0_2(r0 insets) {
        super(insets);
    }

    @Override
    public void d(t.c_2 insets) {
        builder.setInsets(WindowInsets.Type.systemBars(), Insets.of(insets.a, insets.b, insets.c, insets.d));
    }
}
