/*
 * A fragment that carries a replaceable callback, which does nothing by default.
 */
package dialogs

import androidx.fragment.app.Fragment

class CallbackFragment : Fragment() {
    var callback: () -> Unit = {}
}
