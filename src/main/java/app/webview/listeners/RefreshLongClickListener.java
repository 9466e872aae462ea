package app.webview.listeners;

import android.view.View;
import android.webkit.WebStorage;
import android.widget.Toast;

import com.ozhuyesu.WebActivity;

/**
 * The long click listener for the refresh button.
 * Clears cache and storage, refreshes the page, and shows a Toast notification.
 */
public class RefreshLongClickListener implements View.OnLongClickListener {

    public final WebActivity activity;

    public RefreshLongClickListener(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        if (activity.webView != null) {
            // clearCache(true) also removes cached files on disk. deleteAllData wipes Web Storage
            // for every origin, not just the current page.
            activity.webView.clearCache(true);
            WebStorage.getInstance().deleteAllData();
            activity.webView.reload();
            Toast.makeText(activity.activity, "正在刷新并清理缓存", Toast.LENGTH_SHORT).show();
        }
        // Returns true even when webView is null, so no click follows the long press.
        return true; // Consume the long click event
    }
}
