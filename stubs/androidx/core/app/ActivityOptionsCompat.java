// Stand-in for androidx ActivityOptionsCompat: launch options that nothing here sets.
package androidx.core.app;

public class ActivityOptionsCompat {
}
