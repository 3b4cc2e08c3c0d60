// Stand-in for androidx ActivityResultCallback (shrunk name).
package androidx.activity.result;

public interface b_2<O> {
    void a(O result);
}
