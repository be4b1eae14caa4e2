// Stand-in for CameraX's PreviewView: its surface provider a hands surface requests to the listener m.
package androidx.camera.view;

import core.PreviewUseCase;

public class PreviewView {
    public PreviewUseCase.RequestListener m;

    public static final class a {
        public final PreviewView this$0;

        public a(PreviewView view) {
            this$0 = view;
        }
    }
}
