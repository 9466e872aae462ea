// Stand-in for the support library's window insets builder; i0_2, h0_2 and f0_2 build by API level.
package A;

public abstract class j0_2 {

    /** Sets the system window insets. */
    public abstract void d(t.c_2 insets);

    public abstract r0 b();
}
