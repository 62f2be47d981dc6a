package soundclick

import androidx.recyclerview.widget.RecyclerView
import com.melralor.white.noise.lullabies.MainActivity
import com.melralor.white.noise.lullabies.R
import com.melralor.white.noise.lullabies.audio_file_list.AudioItem

internal suspend fun soundClickCoroutine(activity: MainActivity, item: AudioItem)
{
	// Clicking the item already playing stops it. Any other item starts playing and must be an
	// AudioItem.Sound.
	when (activity.recordingCoordinator.currentItem)
	{
		item -> {
			activity.recordingCoordinator.stop()
			activity.advertContainer.showAdvert()
		}
		
		else -> {
			activity.advertContainer.showAdvert()
			val item = item as AudioItem.Sound
			activity.recordingCoordinator.play(item.sound, activity, item)
		}
	}
	// All rows are rebound so each one shows the new playing state.
	activity.findViewById<RecyclerView>(R.id.main_activity_recycler_view).adapter?.notifyDataSetChanged()
}
