/*
 * A click listener whose handler does nothing with the click.
 */
package listeners

import android.view.View

class SnackbarActionHandler : View.OnClickListener {
    override fun onClick(view: View?) {}
}
