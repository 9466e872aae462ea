package app.webview.listeners;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.ozhuyesu.WebActivity;

/**
 * 加载失败时先切换到备用域名，再转到本地离线页；非 HTTP(S) 链接交给其他应用打开。
 */
public class OfflineWebViewClient extends WebViewClient {

    public final WebActivity activity;

    public OfflineWebViewClient(WebActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Example: a failing page on the primary host with path /news reloads the same path on the
        // backup host. Only a failure there leads to the local page.
        super.onReceivedError(view, errorCode, description, failingUrl);
        
        // 主域名访问失败时，自动尝试访问备用域名
        if (failingUrl.contains("://primary-site.example") && !failingUrl.contains("://backup-site.example")) {
            // 替换主域名为备用域名
            String backupUrl = failingUrl.replace("://primary-site.example", "://backup-site.example");

            view.loadUrl(backupUrl);
        } else if (failingUrl.contains("://backup-site.example")) {
            // 如果备用域名也失败，则跳转本地离线页
            view.loadUrl("file:///android_asset/web/index.html");
            // Both fallback branches show a short toast through activity.activity.
            Toast.makeText(activity.activity, "网络无法访问已转为离线", Toast.LENGTH_SHORT).show();
        } else if (!failingUrl.startsWith("file://")) {
            // 其他域名失败，跳转主站
            view.loadUrl("https://primary-site.example");
            Toast.makeText(activity.activity, "此网页目前无法访问", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // A null URL is left to the WebView.
        if (url == null) return false;

        // 非 HTTP(S) 链接交给其他应用处理
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            // If no app can open the link, the exception is swallowed. The method still returns
            // true, so the WebView never loads that scheme itself.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                activity.startActivity(intent);
            } catch (Exception e) {
            }
            return true;
        }
        // HTTP(S) 链接由 WebView 自身处理
        return false;
    }
}
