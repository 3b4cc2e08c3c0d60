// Stand-in for androidx ActivityResultLauncher (shrunk name): a launches, b launches with options, c unregisters.
package androidx.activity.result;

public abstract class c_2<I> {
    public void a(I input) {
        b(input, null);
    }

    public abstract void b(I input, androidx.core.app.c_2 options);

    public abstract void c();
}
