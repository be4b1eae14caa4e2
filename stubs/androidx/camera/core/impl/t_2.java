// Stand-in for CameraX's shrunk capture result.
package androidx.camera.core.impl;

public class t_2 {
}
