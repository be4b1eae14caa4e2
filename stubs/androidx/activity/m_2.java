// Stand-in for a shrunk lambda class; kind 12 is the profile installer's delayed write, which only logs here.
package androidx.activity;

import android.content.Context;
import android.util.Log;

public final class m_2 implements Runnable {
    private final Context context;
    private final int kind;

    public m_2(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void run() {
        Log.d("ProfileInstaller", "kind " + kind + " for " + context);
    }
}
