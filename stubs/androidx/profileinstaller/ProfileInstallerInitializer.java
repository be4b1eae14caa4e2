// Stand-in for the profile installer's initializer; b_2.a makes an async Handler as the library does on API 28+.
package androidx.profileinstaller;

import android.os.Handler;
import android.os.Looper;

public class ProfileInstallerInitializer {
    public static final class b_2 {
        public static Handler a(Looper looper) {
            return Handler.createAsync(looper);
        }
    }
}
