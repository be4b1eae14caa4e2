/*
 * Fills a slide view's heading, details and image from three resource arrays, all read at the same
 * index, which must be in range for each array.
 */
package pages

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.norriren.dishtv.satelittefinder.ar.dishalign.setdishtv.R

interface OnboardingPage {
    fun showSlide(view: View, index: Int) {
        val res = view.resources
        view.findViewById<TextView>(R.id.text_heading).text = res.getStringArray(R.array.title_slide)[index]
        view.findViewById<TextView>(R.id.text_details).text = res.getStringArray(R.array.title_detaisl)[index]
        val images = res.obtainTypedArray(R.array.image_slide)
        view.findViewById<ImageView>(R.id.img_data).setImageResource(images.getResourceId(index, -1))
        // The typed array is recycled once the id has been read and must not be used after that.
        images.recycle()
    }
}
