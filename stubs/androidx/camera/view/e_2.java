// Stand-in for CameraX's shrunk preview implementation: current surface request h, its release future g, release listener l.
package androidx.camera.view;

public class e_2 {
    public Object h;
    public Object g;
    public Object l;
}
