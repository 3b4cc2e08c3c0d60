// Stand-in for androidx MutableLiveData: postValue sets the value on the main thread.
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
    public void observe(LifecycleOwner owner, Observer<? super T> observer) {
        observers.add(new Object[]{owner, observer});
        if (hasValue) {
            dispatch(owner, observer);
        }
    }

    public void setValue(T newValue) {
        value = newValue;
        hasValue = true;
        for (Object[] entry : new ArrayList<>(observers)) {
            dispatch((LifecycleOwner) entry[0], (Observer<? super T>) entry[1]);
        }
    }

    public void postValue(T newValue) {
        mainHandler.post(() -> setValue(newValue));
    }

    public T getValue() {
        return value;
    }

    private void dispatch(LifecycleOwner owner, Observer<? super T> observer) {
        if (owner == null || !owner.isDestroyed()) {
            observer.onChanged(value);
        }
    }
}
