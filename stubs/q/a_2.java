// Stand-in for the support library's permissions helper.
package q;

import android.app.Activity;

public final class a_2 {

    /** Requests the permissions (API 23 and up). */
    public static void b(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
