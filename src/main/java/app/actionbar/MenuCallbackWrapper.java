/*
 * Wraps an action-mode callback, handing each call to the inner delegate while keeping the host's
 * decor in step. When the mode is destroyed, the bar fades out, the host's action mode is cleared,
 * and the menu close is finished.
 */
package app.actionbar;

import A.c0_2;

import android.view.MenuItem;

public final class MenuCallbackWrapper implements i.b_2 {
    
    public final ActionBarDelegate host;
    public final i.b_2 delegate;
    
    public MenuCallbackWrapper(ActionBarDelegate owner, i.g_2 inner) {
        host = owner;
        delegate = inner;
    }
    
    @Override
    public boolean a(i.c_2 mode, MenuItem item) {
        return delegate.a(mode, item);
    }
    
    @Override
    public boolean b(i.c_2 mode, j.o_2 menu) {
        // decorContainer is refreshed through A.D_2.c before the delegate prepares the menu.
        A.D_2.c(host.decorContainer);
        return delegate.b(mode, menu);
    }
    
    @Override
    public boolean c(i.c_2 mode, j.o_2 menu) {
        return delegate.c(mode, menu);
    }
    
    @Override
    public void d(i.c_2 mode) {
        // The delegate runs first, so its own teardown happens before the host state below is
        // reset.
        delegate.d(mode);
        // The pending showPopupRunnable is removed only when a popupWindow exists.
        if (host.popupWindow != null) {
            host.window.getDecorView().removeCallbacks(host.showPopupRunnable);
        }
        
        if (host.actionBarView != null) {
            // The previous animator gets b() before it is replaced, so currentAnimator only ever
            // refers to the new fade.
            if (host.currentAnimator != null) {
                host.currentAnimator.b();
            }
            
            c0_2 anim = A.Q_2.a(host.actionBarView);
            anim.a(0.0f);
            host.currentAnimator = anim;
            
            // Kind 2 makes the listener hide the bar, dismiss the popup and release
            // currentAnimator once the fade ends.
            TransitionListener listener = new TransitionListener(2, this);
            anim.d(listener);
        }
        
        // actionMode is cleared before finishMenuClose runs.
        host.actionMode = null;
        A.D_2.c(host.decorContainer);
        host.finishMenuClose();
    }
}
