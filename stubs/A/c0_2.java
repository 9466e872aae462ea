// Stand-in for the support library's view animator, on the framework's View.animate().
package A;

import android.view.View;

import java.lang.ref.WeakReference;

public final class c0_2 {

    final WeakReference<View> view;

    c0_2(View view) {
        this.view = new WeakReference<>(view);
    }

    /** Animates the alpha to the value. */
    public void a(float alpha) {
        View v = view.get();
        if (v != null) v.animate().alpha(alpha);
    }

    /** Cancels the animation. */
    public void b() {
        View v = view.get();
        if (v != null) v.animate().cancel();
    }

    /** Sets the listener; null clears it. */
    public void d(Z.a_2 listener) {
        View v = view.get();
        if (v != null) v.animate().setListener(listener);
    }
}
