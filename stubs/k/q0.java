// Stand-in for a support library interface that DecorCallback implements; it has no members.
package k;

public interface q0 {
}
