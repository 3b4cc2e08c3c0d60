// Stand-in for androidx ActivityOptionsCompat (shrunk name): launch options that nothing here sets.
package androidx.core.app;

public class c_2 {
}
