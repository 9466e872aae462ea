package app.actionbar;

import android.view.Gravity;

/**
 * Posted on the decor view when the window is floating: shows the bar's popup and fades the bar in.
 */
public final class ActionBarAnimatorTarget implements Runnable {

    public final ActionBarDelegate host;

    public ActionBarAnimatorTarget(ActionBarDelegate owner) {
        host = owner;
    }

    @Override
    public void run() {
        host.popupWindow.showAtLocation(host.window.getDecorView(), Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, 0);
        if (host.currentAnimator != null) {
            host.currentAnimator.b();
        }
        host.fadeIn(new TransitionListener(0, this));
    }
}
