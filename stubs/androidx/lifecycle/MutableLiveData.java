// Stand-in for androidx MutableLiveData: h observes, n sets, l and postValue post to the main thread.
// The latest value reaches an observer that registers later; no observer runs for a destroyed owner.
package androidx.lifecycle;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class MutableLiveData<T> {
    private final List<Object[]> observers = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private T value;
    private boolean hasValue;

    /** A null owner observes for as long as the live data lives. */
    public void h(LifecycleOwner owner, x_2<? super T> observer) {
        observers.add(new Object[]{owner, observer});
        if (hasValue) {
            dispatch(owner, observer);
        }
    }

    public void n(T newValue) {
        value = newValue;
        hasValue = true;
        for (Object[] entry : new ArrayList<>(observers)) {
            dispatch((LifecycleOwner) entry[0], (x_2<? super T>) entry[1]);
        }
    }

    public void l(T newValue) {
        mainHandler.post(() -> n(newValue));
    }

    public void postValue(T newValue) {
        l(newValue);
    }

    public T getValue() {
        return value;
    }

    private void dispatch(LifecycleOwner owner, x_2<? super T> observer) {
        if (owner == null || !owner.isDestroyed()) {
            observer.a(value);
        }
    }
}
