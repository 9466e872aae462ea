// Stand-in for the support library's animator listener adapter: c() on start, a() on end.
package Z;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public abstract class a_2 extends AnimatorListenerAdapter {

    @Override
    public void onAnimationStart(Animator animation) {
        c();
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        a();
    }

    public void c() {
    }

    public void a() {
    }
}
