package soundclick

import androidx.recyclerview.widget.RecyclerView
import com.melralor.white.noise.lullabies.MainActivity
import com.melralor.white.noise.lullabies.R
import app.model.SoundItem

internal suspend fun soundClickCoroutine(activity: MainActivity, item: SoundItem)
{
	// Clicking the item already playing stops it. Any other item starts playing and must be a
	// SoundItem.Sound.
	when (activity.volumeController.currentItem)
	{
		item -> {
			activity.volumeController.stop()
			activity.advertContainer.showAdvert()
		}
		
		else -> {
			activity.advertContainer.showAdvert()
			val item = item as SoundItem.Sound
			activity.volumeController.play(item.id, activity, item)
		}
	}
	// All rows are rebound so each one shows the new playing state.
	activity.findViewById<RecyclerView>(R.id.main_activity_recycler_view).adapter?.notifyDataSetChanged()
}
