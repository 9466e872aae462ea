/*
 * A manual entry point that builds WebActivity under Robolectric and optionally loads the URL in
 * the start.url system property. It then prints the last URL the WebView loaded and the label of
 * each view in the bottom bar.
 */
package com.ozhuyesu;

import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts WebActivity in its host here: mvn -q test -Dtest=StartApp [-Dstart.url=URL]
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        WebActivity activity = Robolectric.buildActivity(WebActivity.class).setup().get();
        String url = System.getProperty("start.url");
        // A missing or empty property leaves the start page from onCreate as the last load.
        if (url != null && !url.isEmpty()) {
            activity.webView.loadUrl(url);
        }
        System.out.println("loaded: " + shadowOf(activity.webView).getLastLoadedUrl());
        // The back button's parent is taken to be the bottom bar that holds all the buttons.
        ViewGroup buttons = (ViewGroup) activity.findViewById(R.id.back_button).getParent();
        for (int i = 0; i < buttons.getChildCount(); i++) {
            System.out.println("button: " + ((Button) buttons.getChildAt(i)).getText());
        }
    }
}
