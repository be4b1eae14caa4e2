// Stand-in for CameraX's shrunk observable; its observer a_2 keeps the last state it was handed.
package androidx.camera.core.impl;

public final class v0_2 {
    public static class a_2 {
        public Object last;

        public void a(Object state) {
            last = state;
        }
    }
}
