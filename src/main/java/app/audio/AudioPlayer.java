/*
 * Contract for a player that plays a recorded file or a raw resource through a suspending call and
 * reports its playing, loading and position state.
 */
package app.audio;

import android.content.Context;

import java.io.File;

import com.melralor.white.noise.lullabies.audio_file_list.AudioItem;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface AudioPlayer {

    Object playFile(File file, Context context, AudioItem.RecordedElement element, Continuation<? super Unit> completion);

    Object playRaw(int raw, Context context, AudioItem.Sound element, Continuation<? super Unit> completion);

    boolean isPlaying();

    boolean isLoading();

    void stop();

    void setVolume(float volume);

    int getPosition();

}
