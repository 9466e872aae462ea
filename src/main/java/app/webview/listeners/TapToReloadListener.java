package app.webview.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.ozhuyesu.R;
import com.ozhuyesu.WebActivity;

/**
 * A listener that loads the start page in the WebView when the user performs
 * a quick tap.
 *
 * It distinguishes a "tap" from a longer press by measuring the duration
 * between touch down and touch up events.
 */
public class TapToReloadListener implements View.OnTouchListener {

    public final WebActivity activity;
    /**
     * Time of the last ACTION_DOWN in milliseconds; 0 until the first press.
     */
    public long lastDownTime = 0;

    public TapToReloadListener(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastDownTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_UP:
                // An UP with no prior DOWN measures against 0, so the gap is huge and never counts
                // as a tap.
                long upTime = System.currentTimeMillis();
                // A tap is registered if it's quick enough (less than 200ms)
                if ((upTime - lastDownTime) < 200) {
                    if (activity.webView != null) {
                        activity.webView.loadUrl(activity.getResources().getString(R.string.open_index_html));
                    }
                }
                break;
        }
        // Return false so the touch event is not consumed.
        return false;
    }
}
