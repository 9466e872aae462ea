/*
 * Checks ActionBarDelegate through a real WebActivity under Robolectric. Each test starts a
 * primary action mode with activity.startActionMode, which the activity routes to the delegate,
 * then idles the main looper so posted runnables and fade animations can finish. One shared events
 * list records, in order, the mode callback's calls and the window callback's onMenuOpened and
 * onPanelClosed, which a proxy installed in setUp captures. The create flag lets a test make
 * onCreateActionMode refuse the mode.
 */
package app.actionbar;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Insets;
import android.os.Looper;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;

import com.ozhuyesu.WebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ActionBarDelegateTest {

    private final List<String> events = new ArrayList<>();
    /**
     * Returned by onCreateActionMode; when false, startActionMode gives back null and shows
     * nothing.
     */
    private boolean create = true;
    private ActivityController<WebActivity> controller;
    private WebActivity activity;
    private ActionBarDelegate delegate;

    private final ActionMode.Callback callback = new ActionMode.Callback() {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            events.add("create");
            // One item, so the bar has two buttons: this item at index 0 and the finishing button
            // at index 1.
            menu.add("复制");
            return create;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            events.add("click " + item.getTitle());
            return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            events.add("destroy");
        }
    };

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(WebActivity.class).setup();
        activity = controller.get();
        delegate = activity.actionBarDelegate;
        // The proxy records only the two panel calls, with their first argument as the feature id,
        // and forwards every call to the original callback so the activity behaves as before.
        Window.Callback original = activity.getWindow().getCallback();
        activity.getWindow().setCallback((Window.Callback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {Window.Callback.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onMenuOpened") || method.getName().equals("onPanelClosed")) {
                        events.add(method.getName() + " " + args[0]);
                    }
                    return method.invoke(original, args);
                }));
    }

    @Test
    public void contextualBarShowsTheModeAndFinishes() {
        ActionMode mode = activity.startActionMode(callback);
        ViewGroup bar = delegate.actionBarView;
        assertEquals(mode, delegate.actionMode);
        // fadeIn sets the alpha to 0 at once; the rise to 1 only happens while the looper runs.
        assertEquals(0f, bar.getAlpha(), 0f);
        idle();
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(1f, bar.getAlpha(), 0f);
        // Once the fade ends, the end listener is expected to have cleared the animator.
        assertNull(delegate.currentAnimator);

        bar.getChildAt(0).performClick();
        bar.getChildAt(1).performClick();
        assertNull(delegate.actionMode);
        idle();
        assertEquals(View.GONE, bar.getVisibility());
        // 108 is the id that onMenuClosed reports; the menu opens before the click, and
        // onPanelClosed comes after the mode's destroy.
        assertEquals(List.of("create", "onMenuOpened 108", "click 复制", "destroy", "onPanelClosed 108"), events);
    }

    @Test
    public void floatingWindowShowsTheBarInAPopup() {
        // Setting the window's private flag makes isFloating() true, which sends the delegate down
        // the popup path.
        ReflectionHelpers.setField(activity.getWindow(), "mIsFloating", true);
        activity.startActionMode(callback);
        idle();
        // The popup shows only when the runnable posted on the decor view runs, which happens
        // during idle.
        assertTrue(delegate.popupWindow.isShowing());
        assertEquals(1f, delegate.actionBarView.getAlpha(), 0f);
        delegate.actionMode.finish();
        idle();
        assertFalse(delegate.popupWindow.isShowing());
    }

    @Test
    public void refusedModeShowsNothing() {
        create = false;
        assertNull(activity.startActionMode(callback));
        assertNull(delegate.actionMode);
        // A refused mode returns before the bar is shown, so it is never added to the content
        // view.
        assertNull(delegate.actionBarView.getParent());
    }

    @Test
    public void insetsLeaveRoomForTheBarWhileItShows() {
        // The content view's first child is the activity's own layout, and it is the view that
        // receives the inset padding.
        View page = delegate.decorContainer.getChildAt(0);
        WindowInsets insets = new WindowInsets.Builder().setSystemWindowInsets(Insets.of(0, 24, 0, 48)).build();
        activity.startActionMode(callback);
        idle();
        delegate.decorContainer.dispatchApplyWindowInsets(insets);
        // measureTopInset adds barHeight while the bar is a visible child of the content view: 24
        // plus the bar's height.
        assertEquals(24 + delegate.barHeight, page.getPaddingTop());
        assertEquals(48, page.getPaddingBottom());

        delegate.actionMode.finish();
        idle();
        delegate.decorContainer.dispatchApplyWindowInsets(insets);
        // After the mode finishes the bar no longer counts, so only the system inset of 24 is
        // left.
        assertEquals(24, page.getPaddingTop());
    }

    @Test
    public void closingAPanelMenuClosesItsPanelUntilDestroy() {
        PanelState panel = new PanelState(0);
        // Kind 0 makes the menu's close callback close the panel it was opened in.
        j.o_2 menu = delegate.newMenu(0);
        delegate.openPanel(0, panel, menu);
        assertTrue(delegate.menuOpen);
        menu.close();
        assertNull(delegate.panels[0]);
        assertFalse(delegate.menuOpen);

        delegate.openPanel(0, panel, menu);
        controller.pause().stop().destroy();
        menu.close();
        // Only the first close is recorded; after destroy, suppressCallbacks keeps the second one
        // from reaching the window callback.
        assertEquals(List.of("onPanelClosed 0"), events);
    }

    private static void idle() {
        // Advancing the clock by a second runs the posted runnables and lets the fade animations
        // reach their end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
