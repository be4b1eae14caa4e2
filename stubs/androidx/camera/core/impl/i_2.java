// Stand-in for the shrunk bundleOf helper: a bundle holding one string pair.
package androidx.camera.core.impl;

import android.os.Bundle;

public final class i_2 {
    public static Bundle c(String key, String value) {
        Bundle bundle = new Bundle(1);
        bundle.putString(key, value);
        return bundle;
    }
}
