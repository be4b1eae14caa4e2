/*
 * Shows the language list in a RecyclerView, one row per LanguageModel with its name, local name,
 * flag and a hand animation image. Each bind reads the shared flag MyApplication.showSelectionHint
 * to decide how the selected entry is drawn: with the hint on it gets a highlighted background and
 * the visible hand animation, otherwise a radio image. Each row's root gets a
 * LanguageItemClickListener built from its holder and model. The holder exposes its adapter, so
 * per-row code can reach the list and mOnClickLangItem.
 */
package com.norriren.dishtv.satelittefinder.ar.dishalign.setdishtv.languagemodule

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import common.LanguageItemClickListener
import common.LanguageModel
import com.bumptech.glide.Glide
import com.norriren.dishtv.satelittefinder.ar.dishalign.setdishtv.MyApplication
import com.norriren.dishtv.satelittefinder.ar.dishalign.setdishtv.R

class LanguageAdapter(
    val mCtx: Context,
    val mOnClickLangItem: OnLanguageClickListener
) : RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder>() {

    interface OnLanguageClickListener {
        fun onLanguageClick(language: LanguageModel?)
    }
    /**
     * While null the adapter reports zero rows, so the non-null assertion in onBindViewHolder is
     * never reached.
     */
    var languages: List<LanguageModel>? = null

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): LanguageViewHolder {
        val view = LayoutInflater.from(mCtx)
            .inflate(R.layout.item_language, viewGroup, false)
        return LanguageViewHolder(view)
    }

    override fun onBindViewHolder(langViewHolder: LanguageViewHolder, position: Int) {
        val languageModel = languages!![position]

        langViewHolder.languageName.text = languageModel.name
        langViewHolder.languageCode.text = languageModel.localName

        Glide.with(mCtx)
            .load(languageModel.flagIcon)
            .into(langViewHolder.languageIcon)

        // The hand animation is loaded on every bind; the visibility set below decides whether it
        // shows.
        Glide.with(mCtx)
            .load(R.drawable.hand_animation)
            .into(langViewHolder.handAnimation)

        // While the hint is active the selected item shows the hand animation instead of a radio button
        val showHint = MyApplication.showSelectionHint

        if (showHint) {
            if (languageModel.isSelected) {
                langViewHolder.handAnimation.visibility = View.VISIBLE
                langViewHolder.languageContainer.setBackgroundResource(R.drawable.selected_rectangle)
            } else {
                langViewHolder.languageContainer.setBackgroundResource(R.drawable.un_selected_rectangle)
                langViewHolder.languageContainer.alpha = 1f
                langViewHolder.handAnimation.visibility = View.GONE
            }
        } else {
            // Without the hint both states use the unselected background and hide the hand, so
            // only the radio image tells a selected row from the others.
            when (languageModel.isSelected) {
                true -> {
                    langViewHolder.handAnimation.visibility = View.GONE
                    langViewHolder.languageContainer.setBackgroundResource(R.drawable.un_selected_rectangle)
                    langViewHolder.selectedIndicator.setImageResource(R.drawable.radio_selected)
                }

                false -> {
                    langViewHolder.handAnimation.visibility = View.GONE
                    langViewHolder.languageContainer.setBackgroundResource(R.drawable.un_selected_rectangle)
                    langViewHolder.selectedIndicator.setImageResource(R.drawable.radio_unselected)
                }
            }
        }
        // A new listener is attached on each bind, so a recycled row always carries the model now
        // at its position.
        langViewHolder.itemRoot.setOnClickListener(
            LanguageItemClickListener(
                langViewHolder,
                languageModel
            )
        )
    }


    override fun getItemCount(): Int = languages?.size ?: 0

    inner class LanguageViewHolder(val itemRoot: View) :
        RecyclerView.ViewHolder(itemRoot) {
        /**
         * Gives per-row click code access to the enclosing adapter's list and listener.
         */
        val adapter: LanguageAdapter
            get() = this@LanguageAdapter
        val languageName: TextView = itemView.findViewById(R.id.languageName)
        val languageCode: TextView = itemView.findViewById(R.id.languageCode)
        val selectedIndicator: ImageView = itemView.findViewById(R.id.imgSelected)
        val languageIcon: ImageView = itemView.findViewById(R.id.languageIcon)
        val handAnimation: ImageView = itemView.findViewById(R.id.handAnim)
        val languageContainer: ConstraintLayout = itemView.findViewById(R.id.languageContainer)
    }
}
