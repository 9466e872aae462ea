// Stand-in for the support library's apply-window-insets listener.
package A;

import android.view.View;

public interface t_2 {

    r0 c(View view, r0 insets);
}
