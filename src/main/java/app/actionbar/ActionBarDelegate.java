package app.actionbar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.PopupWindow;

import java.util.Arrays;

import A.c0_2;
import A.r0;

/**
 * Shows the contextual bar of the activity's primary action modes, keeps the window's menu panels
 * and fits the content to the window insets.
 */
public class ActionBarDelegate {

    public final Window window;
    /** The screen's content view; the bar shows at its top unless the window is floating. */
    public final ViewGroup decorContainer;
    public final BarView actionBarView;
    public final int barHeight;
    /** Open panels, indexed by feature id. */
    public PanelState[] panels = new PanelState[0];
    public boolean menuOpen;
    public boolean suppressCallbacks;
    public PopupWindow popupWindow;
    public Runnable showPopupRunnable;
    public c0_2 currentAnimator;
    public i.c_2 actionMode;

    public ActionBarDelegate(Activity activity) {
        window = activity.getWindow();
        decorContainer = activity.findViewById(android.R.id.content);
        actionBarView = new BarView(activity);
        TypedValue size = new TypedValue();
        activity.getTheme().resolveAttribute(android.R.attr.actionBarSize, size, true);
        barHeight = TypedValue.complexToDimensionPixelSize(size.data, activity.getResources().getDisplayMetrics());
        DecorCallback insets = new DecorCallback(this, 0);
        decorContainer.setOnApplyWindowInsetsListener((v, applied) -> insets.c(v, r0.c(applied, v)).b());
    }

    /** A menu that tells a DecorCallback of the given kind when it closes. */
    public j.o_2 newMenu(int kind) {
        return new j.o_2(new PopupMenu(window.getContext(), decorContainer).getMenu(), new DecorCallback(this, kind));
    }

    public ActionMode startActionMode(ActionMode.Callback callback) {
        if (actionMode != null) {
            actionMode.finish();
        }
        if (currentAnimator != null) {
            currentAnimator.b();
        }
        MenuCallbackWrapper wrapper = new MenuCallbackWrapper(this, new i.g_2(callback));
        j.o_2 menu = newMenu(3);
        i.c_2 mode = new i.c_2(window.getContext(), menu, wrapper);
        if (!wrapper.c(mode, menu)) {
            return null;
        }
        wrapper.b(mode, menu);
        actionMode = mode;
        actionBarView.show(mode, wrapper);
        if (window.isFloating()) {
            if (popupWindow == null) {
                popupWindow = new PopupWindow(actionBarView, ViewGroup.LayoutParams.MATCH_PARENT, barHeight);
                showPopupRunnable = new ActionBarAnimatorTarget(this);
            }
            window.getDecorView().post(showPopupRunnable);
        } else {
            if (actionBarView.getParent() == null) {
                decorContainer.addView(actionBarView,
                        new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight, Gravity.TOP));
            }
            fadeIn(new TransitionListener(1, this));
        }
        new DecorCallback(this, 3).b(menu);
        return mode;
    }

    /** Fades the bar in from transparent; the listener hears the start and the end. */
    void fadeIn(Z.a_2 listener) {
        actionBarView.setAlpha(0.0f);
        c0_2 anim = A.Q_2.a(actionBarView);
        anim.a(1.0f);
        currentAnimator = anim;
        anim.d(listener);
    }

    /** The top inset from insets, or from rect without them, plus the bar while it shows in the layout. */
    public int measureTopInset(r0 insets, Rect rect) {
        int top = insets != null ? insets.a.g().b : rect.top;
        if (actionBarView.getParent() == decorContainer && actionBarView.getVisibility() == View.VISIBLE) {
            top += barHeight;
        }
        return top;
    }

    /** Closes the menu of the mode that just finished. */
    public void finishMenuClose() {
        if (actionBarView.mode != null) {
            actionBarView.mode.getMenu().close();
        }
    }

    public void onMenuClosed(j.o_2 menu) {
        Window.Callback callback = window.getCallback();
        if (callback != null && !suppressCallbacks) {
            callback.onPanelClosed(108, menu);
        }
    }

    public void openPanel(int featureId, PanelState panel, j.o_2 menu) {
        if (panels.length <= featureId) {
            panels = Arrays.copyOf(panels, featureId + 1);
        }
        panel.menu = menu;
        panels[featureId] = panel;
        menuOpen = true;
    }

    public void closePanel(PanelState panel, boolean doCallback) {
        Window.Callback callback = window.getCallback();
        if (doCallback && callback != null && !suppressCallbacks) {
            callback.onPanelClosed(panel.featureId, panel.menu);
        }
        panels[panel.featureId] = null;
        menuOpen = false;
    }

    /**
     * The contextual bar: a button for each visible item of the mode's menu, then one that finishes
     * the mode.
     */
    public static final class BarView extends LinearLayout {

        public i.c_2 mode;

        BarView(Context context) {
            super(context);
            setVisibility(GONE);
        }

        void show(i.c_2 shown, i.b_2 callback) {
            removeAllViews();
            mode = shown;
            for (int i = 0; i < shown.getMenu().size(); i++) {
                MenuItem item = shown.getMenu().getItem(i);
                if (item.isVisible()) {
                    addButton(item.getTitle(), v -> callback.a(shown, item));
                }
            }
            addButton("完成", v -> shown.finish());
        }

        void addButton(CharSequence text, OnClickListener listener) {
            Button button = new Button(getContext());
            button.setText(text);
            button.setOnClickListener(listener);
            addView(button);
        }

        /** Clears the finished mode. */
        public void e() {
            removeAllViews();
            mode = null;
        }
    }
}
