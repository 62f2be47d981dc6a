/*
 * Builds the main grid's cells in code, with one view type per AudioItem kind. Sounds and
 * recordings get image cells; headers and locked slots get text cells. Non-header cells are 96 dp
 * high with 4 dp margins and pass their adapter position to onItemClick. Binding compares each
 * item with the recording coordinator's current item: the match is selected and painted in the
 * accent colour. Other cells take their palette colour, or dark grey for a locked slot.
 */
package com.melralor.white.noise.lullabies.audio_file_list

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import colors.ColorPalette
import com.melralor.white.noise.lullabies.MainActivity
import com.melralor.white.noise.lullabies.R

/**
 * The main screen's grid cells, built in code. The cell of the item the coordinator plays is
 * selected and drawn in the accent colour.
 */
class SoundListAdapter(
    val items: List<AudioItem>,
    private val onItemClick: (Int) -> Unit,
    private val activity: MainActivity
) : RecyclerView.Adapter<SoundListAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun getItemCount() = items.size

    /**
     * Each AudioItem kind maps to one of the four constants below, and onCreateViewHolder builds
     * its view from that number.
     */
    override fun getItemViewType(position: Int) = when (items[position]) {
        is AudioItem.Header -> HEADER
        is AudioItem.Sound -> SOUND
        is AudioItem.RecordedElement -> RECORDED
        AudioItem.Placeholder -> PLACEHOLDER
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val density = parent.resources.displayMetrics.density
        val view = if (viewType == SOUND || viewType == RECORDED) ImageView(parent.context).apply {
            scaleType = ImageView.ScaleType.CENTER_INSIDE
        } else TextView(parent.context).apply {
            setTextColor(Color.WHITE)
            gravity = if (viewType == HEADER) Gravity.START or Gravity.CENTER_VERTICAL else Gravity.CENTER
        }
        // Headers wrap their text; other cells are 96 dp high, which is 192 px at density 2.0.
        val height = if (viewType == HEADER) ViewGroup.LayoutParams.WRAP_CONTENT else (96 * density).toInt()
        view.layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
            .apply { setMargins((4 * density).toInt(), (4 * density).toInt(), (4 * density).toInt(), (4 * density).toInt()) }
        val holder = ViewHolder(view)
        if (viewType != HEADER) view.setOnClickListener {
            // A holder that is being removed or is not yet laid out reports NO_POSITION, and that
            // tap is dropped.
            holder.bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }?.let(onItemClick)
        }
        return holder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        val view = holder.itemView
        // This compares with the data classes' field-by-field equals, not by identity.
        view.isSelected = item == activity.recordingCoordinator.currentItem
        val cellColor = if (view.isSelected) activity.getColor(R.color.accent) else paletteColor(item)
        when (item) {
            is AudioItem.Header -> (view as TextView).setText(item.titleRes)
            is AudioItem.Sound -> (view as ImageView).setImageResource(item.image)
            is AudioItem.RecordedElement -> (view as ImageView).setImageResource(R.drawable.ico_start_record)
            AudioItem.Placeholder -> (view as TextView).setText(R.string.locked)
        }
        // Headers keep the list's own background behind their white text.
        if (item !is AudioItem.Header) view.setBackgroundColor(cellColor)
    }

    /**
     * For Sound and RecordedElement, color is an index into the ten ColorPalette.colors, so it
     * must lie in 0 until 10.
     */
    private fun paletteColor(item: AudioItem) = when (item) {
        is AudioItem.Sound -> ColorPalette.colors[item.color]
        is AudioItem.RecordedElement -> ColorPalette.colors[item.color]
        else -> Color.DKGRAY
    }

    companion object {
        const val HEADER = 0
        const val SOUND = 1
        const val RECORDED = 2
        const val PLACEHOLDER = 3
    }
}
