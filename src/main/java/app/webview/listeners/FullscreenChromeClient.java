/*
 * Shows full-screen custom views from web pages inside activity.fullscreenContainer. Landscape is
 * forced while a view is shown, and portrait is set when it is hidden. Load progress is shown on
 * activity.progressBar. customView and customViewCallback hold the one active view from show until
 * hide.
 */
package app.webview.listeners;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.ozhuyesu.WebActivity;

/**
 * A WebChromeClient to handle fullscreen video playback and progress updates.
 */
public class FullscreenChromeClient extends WebChromeClient {

    public final WebActivity activity;
    public View customView;
    public CustomViewCallback customViewCallback;

    public FullscreenChromeClient(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        super.onShowCustomView(view, callback);
        // A second show while a view is active is refused: its callback is told at once that the
        // view is hidden, and the first view stays.
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        customView = view;
        customView.setVisibility(View.VISIBLE);
        customViewCallback = callback;
        activity.fullscreenContainer.addView(customView);
        activity.fullscreenContainer.setVisibility(View.VISIBLE);
        // bringToFront draws the container above its sibling views.
        activity.fullscreenContainer.bringToFront();
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Override
    public void onHideCustomView() {
        super.onHideCustomView();
        // A hide without an active view is ignored.
        if (customView == null) return;
        customView.setVisibility(View.GONE);
        activity.fullscreenContainer.removeView(customView);
        customView = null;
        activity.fullscreenContainer.setVisibility(View.GONE);
        // Exceptions from the callback are swallowed, so the orientation is still reset.
        try {
            customViewCallback.onCustomViewHidden();
        } catch (Exception ignored) {}
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        activity.progressBar.setProgress(newProgress);
        // At progress 0 visibility stays unchanged. At 100 the bar becomes INVISIBLE, which keeps
        // its layout space; from 1 to 99 it is shown.
        if (newProgress > 0) {
            activity.progressBar.setVisibility(newProgress == 100 ? View.INVISIBLE : View.VISIBLE);
        }
    }
}
