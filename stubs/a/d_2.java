// Stand-in for the support library's Runnable that, below API 23, reports the permissions' check results
// to the activity as the answer to the download's request 101.
package a;

import android.os.Process;

import com.ozhuyesu.WebActivity;

public final class d_2 implements Runnable {

    final WebActivity activity;
    final String[] permissions;

    public d_2(WebActivity activity, String[] permissions) {
        this.activity = activity;
        this.permissions = permissions;
    }

    @Override
    public void run() {
        int[] results = new int[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            results[i] = activity.checkPermission(permissions[i], Process.myPid(), Process.myUid());
        }
        activity.onRequestPermissionsResult(101, permissions, results);
    }
}
