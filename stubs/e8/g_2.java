// Stand-in for Kotlin's shrunk StringsKt name: hands on to kotlin.text.StringsKt ($default argument shape).
package e8;

import kotlin.text.StringsKt;

public final class g_2 {
    public static boolean g(CharSequence text) { return StringsKt.isBlank(text); }
    public static boolean l(String text, String prefix, boolean ignoreCase, int mask, Object marker) { return StringsKt.startsWith(text, prefix, ignoreCase); }
    public static boolean e(String text, String suffix, boolean ignoreCase, int mask, Object marker) { return StringsKt.endsWith(text, suffix, ignoreCase); }
    public static boolean o(CharSequence text, CharSequence other, boolean ignoreCase, int mask, Object marker) { return StringsKt.contains(text, other, ignoreCase); }
}
