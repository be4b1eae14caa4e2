// Stand-in for the view-binding library's ViewBindings (not served here): finds a view by id.
package androidx.viewbinding;

import android.view.View;

public final class ViewBindings {
    public static <T extends View> T findChildViewById(View rootView, int id) {
        // Unlike the library, which searches only a ViewGroup root's children, this can match the
        // root itself.
        return rootView.findViewById(id);
    }
}
