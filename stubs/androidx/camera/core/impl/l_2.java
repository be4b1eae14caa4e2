// Stand-in for CameraX's shrunk capture callback: keeps the last capture result or failure it was handed.
package androidx.camera.core.impl;

public class l_2 {
    public Object last;

    public void b(t_2 result) {
        last = result;
    }

    public void c(n_2 failure) {
        last = failure;
    }
}
