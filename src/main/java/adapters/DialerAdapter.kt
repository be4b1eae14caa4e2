/*
 * Shows each Dialer's image in its own ImageView row and passes taps to OnDialerClickListener as
 * positions, leaving the caller to map a position back to its dialer list.
 */
package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.norriren.dishtv.satelittefinder.ar.dishalign.setdishtv.R
import models.Dialer

class DialerAdapter(private val dialers: List<Dialer>, private val listener: OnDialerClickListener) :
    RecyclerView.Adapter<DialerAdapter.Holder>() {

    interface OnDialerClickListener {
        fun onItemClick(position: Int)
    }

    class Holder(val image: ImageView) : RecyclerView.ViewHolder(image)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_dialer, parent, false) as ImageView)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.image.setImageResource(dialers[position].image)
        /**
         * bindingAdapterPosition is read when the tap happens, so a recycled holder reports the
         * row it shows now, not the one it was first bound to.
         */
        holder.image.setOnClickListener { listener.onItemClick(holder.bindingAdapterPosition) }
    }

    override fun getItemCount() = dialers.size
}
