// Stand-in for the support library's action mode: an android.view.ActionMode over a menu, which reports
// to its callback.
package i;

import android.content.Context;
import android.view.ActionMode;
import android.view.MenuInflater;
import android.view.View;

/**
 * Title, subtitle and custom view are only stored here, and no action bar view is updated or
 * shown, unlike the support library's standalone mode.
 */
public class c_2 extends ActionMode {

    final Context context;
    final j.o_2 menu;
    final b_2 callback;
    CharSequence title, subtitle;
    View customView;
    boolean finished;

    public c_2(Context context, j.o_2 menu, b_2 callback) {
        this.context = context;
        this.menu = menu;
        this.callback = callback;
    }

    @Override public void setTitle(CharSequence title) { this.title = title; }
    @Override public void setTitle(int resId) { setTitle(context.getString(resId)); }
    @Override public void setSubtitle(CharSequence subtitle) { this.subtitle = subtitle; }
    @Override public void setSubtitle(int resId) { setSubtitle(context.getString(resId)); }
    @Override public void setCustomView(View view) { customView = view; }
    @Override public CharSequence getTitle() { return title; }
    @Override public CharSequence getSubtitle() { return subtitle; }
    @Override public View getCustomView() { return customView; }
    @Override public j.o_2 getMenu() { return menu; }
    @Override public MenuInflater getMenuInflater() { return new MenuInflater(context); }

    @Override
    public void invalidate() {
        callback.b(this, menu);
    }

    @Override
    public void finish() {
        if (finished) return;
        finished = true;
        callback.d(this);
    }
}
