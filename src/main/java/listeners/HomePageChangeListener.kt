/*
 * Calls the callback with a new empty result whenever a page is selected, whatever its position.
 */
package listeners

import androidx.viewpager.widget.ViewPager
import results.CallbackResult
import results.ResultCallback

class HomePageChangeListener(private val callback: ResultCallback) : ViewPager.SimpleOnPageChangeListener() {
    override fun onPageSelected(position: Int) = callback.onResult(CallbackResult())
}
