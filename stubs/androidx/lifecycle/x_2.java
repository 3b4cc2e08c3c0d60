// Stand-in for androidx Observer (shrunk name).
package androidx.lifecycle;

public interface x_2<T> {
    void a(T value);
}
