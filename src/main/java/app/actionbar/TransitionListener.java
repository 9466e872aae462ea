/*
 * Animation listener whose kind decides how target is cast: kind 0 casts it to an
 * ActionBarAnimatorTarget, kind 1 to an ActionBarDelegate, and any other kind to a
 * MenuCallbackWrapper. A kind that does not match its target fails with a ClassCastException.
 * Kinds 0 and 1 make the bar visible in c and restore full alpha in a. The other kinds tear the
 * bar down in a. Each branch in a clears the host's currentAnimator.
 */
package app.actionbar;

import android.view.View;
import android.widget.PopupWindow;

public final class TransitionListener extends Z.a_2 {
    
    public final int kind;
    public final Object target;
    
    public TransitionListener(int type, Object ref) {
        kind = type;
        target = ref;
    }
    
    @Override
    public void c() {
        switch (kind) {
            // Kinds other than 0 and 1 do nothing in c.
            case 0:
                ((ActionBarAnimatorTarget) target).host.actionBarView.setVisibility(View.VISIBLE);
                break;
            case 1:
                ActionBarDelegate delegate = (ActionBarDelegate) target;
                delegate.actionBarView.setVisibility(View.VISIBLE);
                // Kind 1 also refreshes the bar's parent through A.D_2.c, but only when that
                // parent is a View.
                if (delegate.actionBarView.getParent() instanceof View) {
                    View parent = (View) delegate.actionBarView.getParent();
                    A.D_2.c(parent);
                }
                break;
        }
    }
    
    @Override
    public void a() {
        switch (kind) {
            case 0:
                ActionBarAnimatorTarget anim = (ActionBarAnimatorTarget) target;
                anim.host.actionBarView.setAlpha(1.0f);
                ActionBarDelegate d = anim.host;
                // The listener is removed with d(null) before the field is nulled, so the finished
                // animator keeps no link back to this listener.
                d.currentAnimator.d(null);
                d.currentAnimator = null;
                break;
            case 1:
                ActionBarDelegate delegate = (ActionBarDelegate) target;
                delegate.actionBarView.setAlpha(1.0f);
                delegate.currentAnimator.d(null);
                delegate.currentAnimator = null;
                break;
            default:
                // Default branch: the wrapper's host owns the bar that is being hidden.
                MenuCallbackWrapper wrap = (MenuCallbackWrapper) target;
                wrap.host.actionBarView.setVisibility(View.GONE);
                
                ActionBarDelegate parent = wrap.host;
                PopupWindow pw = parent.popupWindow;
                // If a popup is showing it is dismissed; otherwise the bar's parent view is
                // refreshed.
                if (pw != null) {
                    pw.dismiss();
                } else if (parent.actionBarView.getParent() instanceof View) {
                    View barParent = (View) parent.actionBarView.getParent();
                    A.D_2.c(barParent);
                }
                
                parent.actionBarView.e();
                parent.currentAnimator.d(null);
                parent.currentAnimator = null;
                // decorContainer is refreshed last, after the bar is gone and the animator is
                // released.
                A.D_2.c(parent.decorContainer);
                break;
        }
    }
}
