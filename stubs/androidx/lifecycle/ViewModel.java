// Stand-in for androidx ViewModel: onCleared runs when its activity is destroyed, not when it is recreated.
package androidx.lifecycle;

public abstract class ViewModel {
    protected void onCleared() {
    }

    final void clear() {
        onCleared();
    }
}
