// Stand-in for Kotlin's shrunk Intrinsics name: hands on to kotlin.jvm.internal.Intrinsics.
package x7;

import kotlin.jvm.internal.Intrinsics;

public final class j_2 {
    public static boolean a(Object first, Object second) { return Intrinsics.areEqual(first, second); }
    public static void e(Object value, String expression) { Intrinsics.checkNotNullExpressionValue(value, expression); }
    public static void f(Object value, String paramName) { Intrinsics.checkNotNullParameter(value, paramName); }
    public static String l(String prefix, Object value) { return Intrinsics.stringPlus(prefix, value); }
    public static void r(String propertyName) { Intrinsics.throwUninitializedPropertyAccessException(propertyName); }
}
