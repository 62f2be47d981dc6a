package grid

import androidx.recyclerview.widget.GridLayoutManager
import com.melralor.white.noise.lullabies.audio_file_list.AudioItem
import com.melralor.white.noise.lullabies.audio_file_list.SoundListAdapter

/** A header takes a whole grid row; every other cell takes one column. */
class AudioSpanSizeLookup(private val adapter: SoundListAdapter, private val columns: Int) :
    GridLayoutManager.SpanSizeLookup() {
    /**
     * columns must equal the layout manager's span count; a larger span size makes
     * GridLayoutManager throw.
     */
    override fun getSpanSize(position: Int): Int =
        if (adapter.items[position] is AudioItem.Header) columns else 1
}
