/*
 * Exercises WebActivity under Robolectric through what it installs. Each test takes the chrome
 * client, the web view client or the download listener from the WebView's shadow, or clicks or
 * touches a bottom-bar button. It then checks what the shadows recorded: loaded URLs, started
 * intents, toasts, dialogs and queued downloads. setUp builds a fresh activity for every test, so
 * the start page loaded in onCreate is the first URL recorded.
 */
package com.ozhuyesu;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    private static final String START = "file:///android_asset/web/index.html";
    private static final String PAGE = "https://primary-site.example/news";

    private WebActivity activity;
    private ShadowWebView web;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(WebActivity.class).setup().get();
        web = shadowOf(activity.webView);
    }

    @Test
    public void startLoadsTheBundledStartPage() throws Exception {
        assertEquals(START, web.getLastLoadedUrl());
        try (InputStream page = activity.getAssets().open("web/index.html")) {
            // The bundled start page must link to the primary site, which is the site the fallback
            // tests load.
            assertTrue(new String(page.readAllBytes()).contains("https://primary-site.example/"));
        }
    }

    @Test
    public void progressBarShowsWhileLoading() {
        WebChromeClient client = web.getWebChromeClient();
        // Progress below 100 shows the bar with that value, 100 hides it, and a reset to 0 keeps
        // it hidden.
        client.onProgressChanged(activity.webView, 40);
        assertEquals(40, activity.progressBar.getProgress());
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
        client.onProgressChanged(activity.webView, 100);
        assertEquals(View.INVISIBLE, activity.progressBar.getVisibility());
        client.onProgressChanged(activity.webView, 0);
        assertEquals(0, activity.progressBar.getProgress());
        assertEquals(View.INVISIBLE, activity.progressBar.getVisibility());
    }

    @Test
    public void fullscreenVideoShowsOnceAndHides() {
        WebChromeClient client = web.getWebChromeClient();
        int[] hidden = new int[2];
        View video = new View(activity);
        client.onShowCustomView(video, () -> hidden[0]++);
        assertEquals(View.VISIBLE, activity.fullscreenContainer.getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());

        // A second custom view while one is showing is refused: its hide callback runs at once,
        // and the first video stays in the container.
        client.onShowCustomView(new View(activity), () -> hidden[1]++);
        assertEquals(1, hidden[1]);
        assertEquals(video, activity.fullscreenContainer.getChildAt(0));

        // A second hide must do nothing, so the first video's callback runs once and the
        // orientation goes back to portrait.
        client.onHideCustomView();
        client.onHideCustomView();
        assertEquals(1, hidden[0]);
        assertEquals(0, activity.fullscreenContainer.getChildCount());
        assertEquals(View.GONE, activity.fullscreenContainer.getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
    }

    @Test
    public void failedLoadsFallBackToBackupThenOfflinePage() {
        WebViewClient client = web.getWebViewClient();
        // A failed local asset goes to the start page.
        client.onReceivedError(activity.webView, -2, "offline", "file:///android_asset/web/gone.html");
        assertEquals(START, web.getLastLoadedUrl());
        // A failed page on the primary site goes to the same path on the backup site.
        client.onReceivedError(activity.webView, -2, "offline", PAGE);
        assertEquals("https://backup-site.example/news", web.getLastLoadedUrl());
        // If the backup site also fails, the start page is loaded and the offline toast appears.
        client.onReceivedError(activity.webView, -2, "offline", "https://backup-site.example/news");
        assertEquals(START, web.getLastLoadedUrl());
        assertEquals("网络无法访问已转为离线", ShadowToast.getTextOfLatestToast());

        // A failure on an unrelated host loads the primary site's root instead.
        client.onReceivedError(activity.webView, -2, "offline", "https://other.example/");
        assertEquals("https://primary-site.example", web.getLastLoadedUrl());
    }

    @Test
    public void otherSchemesGoToAnotherApp() {
        WebViewClient client = web.getWebViewClient();
        // Web URLs stay in the WebView (false); other schemes are handed to another app through an
        // ACTION_VIEW intent.
        assertFalse(client.shouldOverrideUrlLoading(activity.webView, PAGE));
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, "mailto:a@example.com"));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("mailto:a@example.com", intent.getDataString());

        // With activity checking on, a scheme that no app resolves makes startActivity throw, and
        // the client is expected to handle that and still report the URL as handled.
        shadowOf(activity.getApplication()).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, "weixin://dl/chat"));
    }

    @Test
    public void backButtonGoesBackOnlyWithHistory() {
        click(R.id.back_button);
        assertEquals(0, web.getGoBackInvocations());
        web.setCanGoBack(true);
        click(R.id.back_button);
        assertEquals(1, web.getGoBackInvocations());
    }

    @Test
    public void shareButtonSharesThePage() {
        activity.webView.loadUrl(PAGE);
        click(R.id.share_button);
        // The started activity is a chooser whose EXTRA_INTENT holds the ACTION_SEND intent
        // carrying the page URL.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(PAGE, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void qrCodeButtonShowsTheCode() {
        click(R.id.qr_button);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        Bitmap code = ((BitmapDrawable) ((ImageView) shadowOf(dialog).getView()).getDrawable()).getBitmap();
        // The top-left pixel lies in the white margin around the code; walking down the diagonal
        // must reach the black corner pattern.
        assertEquals(Color.WHITE, code.getPixel(0, 0));
        int corner = 0;
        while (code.getPixel(corner, corner) == Color.WHITE) corner++;
        assertEquals(Color.BLACK, code.getPixel(corner, corner));
    }

    @Test
    public void shareAndQrCodeWithoutUrlShowToast() {
        // An empty URL leaves no page link, so each of the two buttons shows a toast instead of
        // sharing or opening a dialog.
        activity.webView.loadUrl("");
        click(R.id.share_button);
        click(R.id.qr_button);
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("无法获取当前页面链接", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void homeButtonTapLoadsStartPageAndLongPressClearsCache() throws Exception {
        View home = activity.findViewById(R.id.home_button);
        activity.webView.loadUrl(PAGE);
        // A 300 ms press does not count as a tap, so the page stays; a 50 ms press loads the start
        // page.
        tap(home, 300);
        assertEquals(PAGE, web.getLastLoadedUrl());
        tap(home, 50);
        assertEquals(START, web.getLastLoadedUrl());

        home.performLongClick();
        // The long press must clear the cache including disk files, reload once and show the
        // refresh toast.
        assertTrue(web.didClearCacheIncludeDiskFiles());
        assertEquals(1, web.getReloadInvocations());
        assertEquals("正在刷新并清理缓存", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadStartsAtOnceAboveApi28() {
        // At the test's default SDK level, which is above 28, the download is queued without
        // asking for a permission.
        download();
        assertDownloadStarted();
    }

    @Test
    public void downloadAtApi28WaitsForStoragePermission() {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        download();
        // At API 28 the listener asks for the storage permission under code 101 and queues nothing
        // yet.
        assertEquals(101, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals(0, downloads().getRequestCount());

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Once the permission is granted, the result callback runs startDownload from the staged
        // fields.
        activity.onRequestPermissionsResult(101, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[] {PackageManager.PERMISSION_GRANTED});
        assertDownloadStarted();

        download();
        // With the permission already held, a second download is queued directly, bringing the
        // count to 2.
        assertEquals(2, downloads().getRequestCount());
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    private void download() {
        // Null content disposition and MIME type leave the file name to the URL path, so the name
        // is app.apk.
        web.getDownloadListener().onDownloadStart("https://primary-site.example/app.apk", "UA", null, null, 1);
    }

    private void assertDownloadStarted() {
        // The shadow's queueCounter holds the id of the most recently enqueued request.
        long lastId = ReflectionHelpers.<Long>getStaticField(ShadowDownloadManager.class, "queueCounter");
        DownloadManager.Request request = downloads().getRequest(lastId);
        assertEquals("https://primary-site.example/app.apk", shadowOf(request).getUri().toString());
        assertTrue(shadowOf(request).getDestination().getPath().endsWith("/app.apk"));
        assertEquals("开始下载 app.apk", ShadowToast.getTextOfLatestToast());
    }

    private ShadowDownloadManager downloads() {
        return shadowOf((DownloadManager) activity.getSystemService(WebActivity.DOWNLOAD_SERVICE));
    }

    /**
     * The up event is timed millis after the down, and the thread also sleeps that long, so the
     * press lasts millis whether it is measured by event times or by the clock.
     */
    private static void tap(View view, long millis) throws InterruptedException {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        Thread.sleep(millis);
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + millis, MotionEvent.ACTION_UP, 1, 1, 0));
    }
}
