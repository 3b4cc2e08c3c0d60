// Stand-in for kotlinx-coroutines' shrunk Dispatchers name: b is Dispatchers.IO.
package f8;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

public final class y0_2 {
    public static CoroutineDispatcher b() { return Dispatchers.getIO(); }
}
