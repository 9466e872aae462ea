/*
 * Hosts the site in a WebView with JavaScript and DOM storage on, and hands its page events,
 * downloads, fullscreen video and bottom-bar buttons to listener objects, each built with this
 * activity. Primary action modes go to an ActionBarDelegate, which draws its own contextual bar
 * over the content view. A download is staged in the pending fields, and startDownload queues it
 * from them, either straight away or once the storage permission result comes back under request
 * code 101. The QR helpers turn a text into a bitmap and show it in a dialog.
 */
package com.ozhuyesu;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.ActionMode;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import app.actionbar.ActionBarDelegate;
import app.webview.listeners.DownloadStartListener;
import app.webview.listeners.FullscreenChromeClient;
import app.webview.listeners.OfflineWebViewClient;
import app.webview.listeners.RefreshLongClickListener;
import app.webview.listeners.TapToReloadListener;
import app.webview.listeners.WebNavClickListener;

/**
 * Shows the site in a WebView, with a bottom bar of back, share, QR code and home buttons.
 */
public class WebActivity extends Activity {

    public WebActivity activity;
    public WebView webView;
    public ProgressBar progressBar;
    public FrameLayout fullscreenContainer;
    public ActionBarDelegate actionBarDelegate;
    /** The download waiting for startDownload, set by DownloadStartListener. */
    public String pendingUrl;
    public String pendingUserAgent;
    public String pendingContentDisposition;
    public String pendingMimeType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_web);
        actionBarDelegate = new ActionBarDelegate(this);
        webView = findViewById(R.id.web_view);
        progressBar = findViewById(R.id.progress_bar);
        fullscreenContainer = findViewById(R.id.fullscreen_container);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new OfflineWebViewClient(this));
        webView.setWebChromeClient(new FullscreenChromeClient(this));
        webView.setDownloadListener(new DownloadStartListener(this));

        // The int picks the action of the shared listener class: 0 goes back, 1 shares the page
        // and 2 shows its QR code.
        findViewById(R.id.back_button).setOnClickListener(new WebNavClickListener(this, 0));
        findViewById(R.id.share_button).setOnClickListener(new WebNavClickListener(this, 1));
        findViewById(R.id.qr_button).setOnClickListener(new WebNavClickListener(this, 2));
        View home = findViewById(R.id.home_button);
        // A touch listener and a long-click listener share this view: a short tap loads the start
        // page, while a long press refreshes and clears the cache.
        home.setOnTouchListener(new TapToReloadListener(this));
        home.setOnLongClickListener(new RefreshLongClickListener(this));

        // The string resource names the bundled start page, which is the first URL the WebView
        // loads.
        webView.loadUrl(getString(R.string.open_index_html));
    }

    @Override
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback, int type) {
        // Only primary modes get the delegate's bar; floating modes, such as the text selection
        // toolbar, keep the framework's handling.
        if (type == ActionMode.TYPE_PRIMARY) {
            return actionBarDelegate.startActionMode(callback);
        }
        return super.onWindowStartingActionMode(callback, type);
    }

    @Override
    protected void onDestroy() {
        // Set before super.onDestroy so that menus closing during and after teardown no longer
        // reach onPanelClosed on the window callback.
        actionBarDelegate.suppressCallbacks = true;
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 101 is the request code used when asking for the storage permission before a download.
        // An empty result, as from a cancelled request, or a denial drops the download and leaves
        // the pending fields as they were.
        if (requestCode == 101 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startDownload();
        }
    }

    /** Hands the pending download to the system DownloadManager. */
    public void startDownload() {
        // With a null content disposition and MIME type, the name comes from the URL path: a URL
        // ending in /app.apk gives app.apk.
        String fileName = URLUtil.guessFileName(pendingUrl, pendingContentDisposition, pendingMimeType);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(pendingUrl));
        // The request carries the WebView's user agent, so the server sees the same client that
        // started the download.
        request.addRequestHeader("User-Agent", pendingUserAgent);
        request.setMimeType(pendingMimeType);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        ((DownloadManager) getSystemService(DOWNLOAD_SERVICE)).enqueue(request);
        Toast.makeText(this, "开始下载 " + fileName, Toast.LENGTH_SHORT).show();
    }

    /** A black-on-white QR code of the text. */
    public static Bitmap generateQrCode(String text) throws WriterException {
        // The matrix size comes from the encoder, and the loop reads it back rather than assuming
        // 512.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 512, 512);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Pixels are stored row by row at y * width + x; with width 512, the module at x
                // 3, y 2 lands at index 1027.
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    public void showQrCodeDialog(Bitmap bitmap) {
        ImageView image = new ImageView(this);
        image.setImageBitmap(bitmap);
        // The OK button has no listener, so pressing it only dismisses the dialog.
        new AlertDialog.Builder(this).setView(image).setPositiveButton(android.R.string.ok, null).show();
    }
}
