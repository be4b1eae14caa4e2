// Stand-in for the shrunk debug logger: formats and writes to the debug log.
package oh;

import android.util.Log;

public final class a_2 {
    public static void a(String format, Object... args) {
        Log.d("App", String.format(format, args));
    }
}
