// Stand-in for Kotlin's shrunk MapsKt name: f is mapOf, handing on to kotlin.collections.MapsKt.
package m7;

import java.util.Map;
import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class x_2 {
    @SafeVarargs
    public static <K, V> Map<K, V> f(Pair<? extends K, ? extends V>... pairs) { return MapsKt.mapOf(pairs); }
}
