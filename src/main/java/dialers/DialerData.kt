/*
 * Lists the eight dialer drawables in a fixed order; a dialer's index in this list is the position
 * that DialerSelector stores.
 */
package dialers

import com.norriren.dishtv.satelittefinder.ar.dishalign.setdishtv.R
import models.Dialer

object DialerData {
    val dialers = listOf(
        R.drawable.dialer_1, R.drawable.dialer_2, R.drawable.dialer_3, R.drawable.dialer_4,
        R.drawable.dialer_5, R.drawable.dialer_6, R.drawable.dialer_7, R.drawable.dialer_8
    ).map { Dialer(it) }
}
