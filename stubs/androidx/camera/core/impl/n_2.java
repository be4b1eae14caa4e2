// Stand-in for CameraX's shrunk capture failure.
package androidx.camera.core.impl;

public class n_2 {
}
