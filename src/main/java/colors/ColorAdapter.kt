/*
 * Shows each palette colour as a square swatch, 48 dp a side, drawn with a GradientDrawable. The
 * selection is kept as a holder rather than a position. A tap rebinds only the old and new
 * holders, which moves the white frame.
 */
package colors

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/** The colour picker's swatches; a tapped swatch becomes [selectedHolder] and shows a frame. */
class ColorAdapter(private val colors: List<Int>) : RecyclerView.Adapter<ColorAdapter.ViewHolder>() {

    var selectedHolder: ViewHolder? = null
        private set

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        /**
         * Converts 48 dp to pixels: at density 2.0 this gives 96 px.
         */
        val size = (48 * parent.resources.displayMetrics.density).toInt()
        val holder = ViewHolder(View(parent.context).apply { layoutParams = ViewGroup.MarginLayoutParams(size, size) })
        holder.itemView.setOnClickListener {
            // Redrawn in place: a data-set change would unbind the holder the select button reads.
            val previous = selectedHolder
            selectedHolder = holder
            // The old holder is rebound after selectedHolder has moved to the new one, so its
            // frame is removed.
            previous?.let { onBindViewHolder(it, it.bindingAdapterPosition) }
            onBindViewHolder(holder, holder.bindingAdapterPosition)
        }
        return holder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.itemView.isSelected = holder === selectedHolder
        val color = colors[position]
        holder.itemView.background = GradientDrawable().apply {
            setColor(color)
            if (holder.itemView.isSelected) setStroke(6, Color.WHITE)
        }
    }

    override fun getItemCount() = colors.size
}
