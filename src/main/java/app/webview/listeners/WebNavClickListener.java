/*
 * One listener class serves three buttons. The action value, fixed at construction, picks the
 * button: 0 goes back, 1 shares, and any other value shows a QR code. Share and QR both need a
 * non-empty current URL; without one they show a toast instead.
 */
package app.webview.listeners;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import com.google.zxing.WriterException;

import com.ozhuyesu.WebActivity;

/**
 * Handles the back, share and QR code buttons; the action index selects which one.
 */
public class WebNavClickListener implements View.OnClickListener {

    public final WebActivity activity;
    /**
     * Action value read by onClick's switch.
     */
    public final int action;

    public WebNavClickListener(WebActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0: // Back
                // If the WebView has no back history, the tap does nothing.
                if (activity.webView != null && activity.webView.canGoBack()) {
                    activity.webView.goBack();
                }
                break;
            case 1: // Share
                // The page title goes in as the subject and the URL as the text, both read fresh
                // from the WebView, and Intent.createChooser lets the user pick the target app.
                if (activity.webView != null && activity.webView.getUrl() != null && !activity.webView.getUrl().isEmpty()) {
                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, activity.webView.getTitle());
                    sendIntent.putExtra(Intent.EXTRA_TEXT, activity.webView.getUrl());
                    activity.startActivity(Intent.createChooser(sendIntent, "分享"));
                } else {
                    Toast.makeText(activity.activity, "无法获取当前页面链接", Toast.LENGTH_SHORT).show();
                }
                break;
            // Any value other than 0 or 1, such as 2 or -1, reaches this branch.
            default: // QR Code
                if (activity.webView != null && activity.webView.getUrl() != null && !activity.webView.getUrl().isEmpty()) {
                    // generateQrCode can throw WriterException. That failure is logged and shown as a
                    // toast, and no dialog opens.
                    try {
                        // The bitmap is encoded from the current URL and passed straight to
                        // showQrCodeDialog.
                        Bitmap qrCodeBitmap = WebActivity.generateQrCode(activity.webView.getUrl());
                        activity.showQrCodeDialog(qrCodeBitmap);
                    } catch (WriterException e) {
                        e.printStackTrace();
                        Toast.makeText(activity.activity, "无法生成二维码", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(activity.activity, "无法获取当前页面链接", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
