// Stand-in for androidx LifecycleOwner: all that live data asks of an owner is whether it is destroyed.
package androidx.lifecycle;

public interface LifecycleOwner {
    boolean isDestroyed();
}
