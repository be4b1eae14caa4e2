/*
 * Handles a tap on one language row: it turns off the selection hint, marks only the tapped model
 * as selected in the adapter's list, resets that row's look and reports the choice to the
 * adapter's listener.
 */
package com.norriren.dishtv.satelittefinder.ar.dishalign.setdishtv.languagemodule

import android.view.View
import common.LanguageModel
import com.norriren.dishtv.satelittefinder.ar.dishalign.setdishtv.MyApplication
import com.norriren.dishtv.satelittefinder.ar.dishalign.setdishtv.R

class LanguageClickAction(
    private val holder: LanguageAdapter.LanguageViewHolder,
    private val language: LanguageModel
) : () -> Unit {

    override fun invoke() {
        val adapter = holder.adapter
        MyApplication.showSelectionHint = false

        adapter.languages!!.forEach { lang ->
            lang.isSelected = (lang == language)
        }

        holder.languageContainer.setBackgroundResource(R.drawable.un_selected_rectangle)
        holder.languageContainer.alpha = 1f
        holder.handAnimation.visibility = View.GONE

        holder.languageContainer.setBackgroundResource(R.drawable.un_selected_rectangle)

        adapter.mOnClickLangItem.onLanguageClick(language)
        // A full refresh is needed because the row selected before may be anywhere in the list.
        adapter.notifyDataSetChanged()
    }
}
