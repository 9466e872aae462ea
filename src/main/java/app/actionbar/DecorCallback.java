/*
 * Routes menu and window-inset callbacks from the action bar back to its ActionBarDelegate, with
 * the kind value fixed at construction choosing the behaviour. When a menu closes, kind 3 only
 * forwards to host.onMenuClosed. Any other kind resolves the menu to its root, finds the
 * PanelState in host.panels that holds that root, and closes it through the host. Menu-open calls
 * are passed on to the window callback. c makes the top system inset equal to host.measureTopInset
 * and then lets the view consume the insets.
 */
package app.actionbar;

import A.r0;

import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;

public final class DecorCallback implements A.t_2, k.A0, k.q0, j.z_2 {
    
    public final int kind;
    public final ActionBarDelegate host;
    
    public DecorCallback(ActionBarDelegate owner, int variant) {
        kind = variant;
        host = owner;
    }
    
    @Override
    public void a(j.o_2 menu, boolean updated) {
        switch (kind) {
            case 3:
                host.onMenuClosed(menu);
                break;
            default:
                // k() returns the root of the menu; when it is not the menu itself the callback
                // came from a submenu, and the panel search below matches against the root
                // instead.
                j.o_2 root = menu.k();
                boolean isSub = root != menu;
                if (isSub) menu = root;
                
                PanelState[] panels = host.panels;
                int count = panels != null ? panels.length : 0;
                PanelState target = null;
                
                for (int i = 0; i < count; i++) {
                    PanelState p = panels[i];
                    if (p != null && p.menu == menu) {
                        target = p;
                        break;
                    }
                }
                
                if (target != null) {
                    // For a submenu the panel is first reopened on its root and then closed with
                    // true; a root menu closes with the caller's updated flag.
                    if (isSub) {
                        host.openPanel(target.featureId, target, root);
                        host.closePanel(target, true);
                    } else {
                        host.closePanel(target, updated);
                    }
                }
                break;
        }
    }
    
    @Override
    public boolean b(j.o_2 subMenu) {
        Window.Callback callback;
        switch (kind) {
            case 3:
                callback = host.window.getCallback();
                if (callback != null) callback.onMenuOpened(108, subMenu);
                return true;
            default:
                // Only a root menu reports opening, and only while host.menuOpen is set and
                // host.suppressCallbacks is clear; both branches return true.
                if (subMenu == subMenu.k()) {
                    if (host.menuOpen) {
                        callback = host.window.getCallback();
                        if (callback != null && !host.suppressCallbacks) {
                            callback.onMenuOpened(108, subMenu);
                        }
                    }
                }
                return true;
        }
    }
    
    public r0 c(View v, r0 compat) {
        A.q0 impl = compat.a;
        
        t.c_2 topFrame = impl.g();
        int currentTop = topFrame.b;
        
        int calculatedTop = host.measureTopInset(compat, null);
        
        // Insets are rebuilt only when the tops differ; for example, a current top of 0 and a
        // computed 63 keeps left, right and bottom and sets top to 63.
        if (currentTop != calculatedTop) {
            A.j0_2 builder;
            
            t.c_2 original = impl.g();
            int left = original.a;
            int right = original.c;
            int bottom = original.d;
            
            t.c_2 newInsets = t.c_2.a(left, calculatedTop, right, bottom);
            
            // The builder class depends on the API level (R, Q or older); d then sets the new
            // insets and b builds a fresh compat from them.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) builder = new A.i0_2(compat);
            else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) builder = new A.h0_2(compat);
            else builder = new A.f0_2(compat);
            
            builder.d(newInsets);
            compat = builder.b();
        }
        
        WindowInsets insets = compat.b();
        if (insets != null) {
            // A.D_2.b applies the platform insets to v; if what comes back differs, compat is
            // rewrapped from it so the caller gets the result.
            WindowInsets applied = A.D_2.b(v, insets);
            if (!applied.equals(insets)) {
                compat = r0.c(applied, v);
            }
        }
        return compat;
    }
}
