// Stand-in for a shrunk lambda class; kind 9 hands a processing result to its callback.
package androidx.appcompat.app;

import capture.Processor;

public final class v_2 implements Runnable {
    private final int kind;
    private final Object a;
    private final Object b;

    public v_2(int kind, Object a, Object b) {
        this.kind = kind;
        this.a = a;
        this.b = b;
    }

    @Override
    public void run() {
        if (kind == 9) {
            ((Processor.Callback) a).onSuccess(b);
        }
    }
}
