// Stand-in for the support library's notification manager wrapper.
package q;

import android.app.NotificationManager;
import android.content.Context;

public final class k_2 {

    public final NotificationManager a;

    public k_2(Context context) {
        a = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
