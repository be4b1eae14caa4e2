// Stand-in for the shrunk view-binding helper: finds a child view by id.
package androidx.appcompat.widget;

import android.view.View;

public final class m_2 {
    public static View z(int id, View view) {
        return view.findViewById(id);
    }
}
