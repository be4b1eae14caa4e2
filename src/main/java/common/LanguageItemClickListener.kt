/*
 * Runs one language click action, built once from a view holder and its language model, whichever
 * view was clicked.
 */
package common

import android.view.View
import com.norriren.dishtv.satelittefinder.ar.dishalign.setdishtv.languagemodule.LanguageAdapter
import com.norriren.dishtv.satelittefinder.ar.dishalign.setdishtv.languagemodule.LanguageClickAction

class LanguageItemClickListener(holder: LanguageAdapter.LanguageViewHolder, model: LanguageModel) :
    View.OnClickListener {
    private val action = LanguageClickAction(holder, model)

    override fun onClick(view: View) = action()
}
