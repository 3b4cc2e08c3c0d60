// Stand-in for Kotlin's shrunk TuplesKt name: a is `to`, handing on to kotlin.Pair.
package l7;

import kotlin.Pair;

public final class o_2 {
    public static <A, B> Pair<A, B> a(A first, B second) { return new Pair<>(first, second); }
}
