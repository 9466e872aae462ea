/*
 * Handles WebView download requests. It first stores the request's URL, user agent, content
 * disposition and MIME type on the activity. It then either starts the download or asks for
 * storage permission. The labelled block decides between the two: each break from it falls through
 * to startDownload, and each return inside it leaves without downloading. On API levels above P no
 * check runs and the download starts at once.
 */
package app.webview.listeners;

import android.app.AppOpsManager;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.ozhuyesu.WebActivity;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashSet;

import q.j_2;
import q.k_2;

public class DownloadStartListener implements android.webkit.DownloadListener {

    public final WebActivity activity;

    public DownloadStartListener(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        Log.d("DownloadDebug", "Download started for URL: " + url);
        // startDownload takes no arguments, so the request details are kept on activity fields
        // before anything else runs.
        activity.pendingUrl = url;
        activity.pendingUserAgent = userAgent;
        activity.pendingContentDisposition = contentDisposition;
        activity.pendingMimeType = mimetype;

        int sdk = Build.VERSION.SDK_INT;
        permissionGranted: {
            // Permissions are checked only on P and lower; newer levels skip the block.
            if (sdk <= Build.VERSION_CODES.P) {
                // Check for storage permission
                if (sdk < Build.VERSION_CODES.TIRAMISU && TextUtils.equals("android.permission.POST_NOTIFICATIONS",
                        "android.permission.WRITE_EXTERNAL_STORAGE")) {
                    k_2 notificationManager = new k_2(activity);
                    // On N and up the check goes through j_2.a on the k_2 wrapper. Below N it
                    // calls checkOpNoThrow by reflection.
                    if (sdk >= Build.VERSION_CODES.N) {
                        if (j_2.a(notificationManager.a)) {
                            break permissionGranted;
                        }
                    } else {
                        AppOpsManager appOps = (AppOpsManager) activity.getSystemService("appops");
                        ApplicationInfo applicationInfo = activity.getApplicationInfo();
                        String packageName = activity.getApplicationContext().getPackageName();
                        int uid = applicationInfo.uid;
                        try {
                            Class<?> appOpsClass = Class.forName(AppOpsManager.class.getName());
                            Class[] parameterTypes = new Class[3];
                            parameterTypes[1] = parameterTypes[0] = int.class;
                            parameterTypes[2] = String.class;
                            Method checkOp = appOpsClass.getMethod("checkOpNoThrow", parameterTypes);
                            int op = (Integer) appOpsClass.getDeclaredField("OP_POST_NOTIFICATION").get(Integer.class);
                            // Only MODE_ALLOWED counts as granted here. The catch below also
                            // treats any reflection failure as granted.
                            if ((Integer) checkOp.invoke(appOps, op, uid, packageName) == AppOpsManager.MODE_ALLOWED) {
                                break permissionGranted;
                            }
                        } catch (ClassNotFoundException | NoSuchMethodException | NoSuchFieldException
                                | InvocationTargetException | IllegalAccessException | RuntimeException e) {
                            break permissionGranted;
                        }
                    }
                } else if (activity.checkPermission("android.permission.WRITE_EXTERNAL_STORAGE",
                        android.os.Process.myPid(), android.os.Process.myUid()) == PackageManager.PERMISSION_GRANTED) {
                    break permissionGranted;
                }

                // Reaching here means permission is missing, so a request is built for the single
                // storage permission.
                String[] permissions = {"android.permission.WRITE_EXTERNAL_STORAGE"};
                HashSet<Integer> skipped = new HashSet<>();
                // An empty permission name throws IllegalArgumentException instead of sending a
                // request.
                if (TextUtils.isEmpty(permissions[0])) {
                    throw new IllegalArgumentException("Permission request for permissions " + Arrays.toString(permissions)
                            + " must not contain null or empty values");
                }
                // Below TIRAMISU a notification-permission entry is marked as skipped, because it
                // is not requested.
                if (sdk < Build.VERSION_CODES.TIRAMISU && TextUtils.equals(permissions[0], "android.permission.POST_NOTIFICATIONS")) {
                    skipped.add(0);
                }
                int skippedCount = skipped.size();
                String[] remaining;
                if (skippedCount > 0) {
                    // remaining keeps only the entries that were not skipped; with one entry and
                    // one skipped, its length is 0.
                    remaining = new String[1 - skippedCount];
                } else {
                    remaining = permissions;
                }
                if (skippedCount > 0) {
                    // If the only entry was skipped, there is nothing to ask for, so the method
                    // returns without downloading.
                    if (skippedCount == 1) {
                        return;
                    }
                    if (!skipped.contains(0)) {
                        remaining[0] = permissions[0];
                    }
                }
                // On M and up the request goes through q.a_2.b with code 101. Below M, a.d_2 is
                // posted to the main looper with remaining.
                if (sdk >= Build.VERSION_CODES.M) {
                    q.a_2.b(activity, permissions, 101);
                    return;
                }
                new Handler(Looper.getMainLooper()).post(new a.d_2(activity, remaining));
                return;
            }
        }
        activity.startDownload();
    }
}
