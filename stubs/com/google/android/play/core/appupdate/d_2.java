// Stand-in for a shrunk executors helper: A() runs tasks on the main thread.
package com.google.android.play.core.appupdate;

import android.os.Handler;
import android.os.Looper;
import java.util.concurrent.Executor;

public final class d_2 {
    public static Executor A() {
        return new Handler(Looper.getMainLooper())::post;
    }
}
