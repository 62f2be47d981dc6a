package app.audio;

import android.content.Context;

import java.io.File;

import app.sounds.SoundElement.QueuedElement;
import app.sounds.SoundElement.RecordedElement;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Plays one looping sound at a time; starting any sound stops the previous one first.
 */
public interface AudioPlayer {

    Object playFile(File file, Context context, RecordedElement element, Continuation<? super Unit> completion);

    Object playRaw(int raw, Context context, QueuedElement element, Continuation<? super Unit> completion);

    boolean isPlaying();

    boolean isLoading();

    void stop();

    void setVolume(float volume);

    int getPosition();

}
