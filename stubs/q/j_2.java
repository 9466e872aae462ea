// Stand-in for the support library's notifications check (API 24 and up).
package q;

import android.app.NotificationManager;

public final class j_2 {

    /** Whether notifications are enabled. */
    public static boolean a(NotificationManager manager) {
        return manager.areNotificationsEnabled();
    }
}
