package app.actionbar;

import android.view.Gravity;

import A.c0_2;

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
        host.actionBarView.setAlpha(0.0f);
        c0_2 anim = A.Q_2.a(host.actionBarView);
        anim.a(1.0f);
        host.currentAnimator = anim;
        anim.d(new TransitionListener(0, this));
    }
}
