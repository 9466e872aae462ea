// Stand-in for the support library's menu presenter callback.
package j;

public interface z_2 {

    /** The menu closed. */
    void a(o_2 menu, boolean allMenusAreClosing);

    /** A submenu opened. */
    boolean b(o_2 subMenu);
}
