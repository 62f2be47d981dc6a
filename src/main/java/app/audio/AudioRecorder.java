/*
 * Contract for a recorder started by a suspending call with an output path and stopped directly.
 */
package app.audio;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface AudioRecorder {

    Object startRecording(String path, Continuation<? super Unit> completion);

    void stopRecording();

    boolean isRecording();

    boolean isStarting();

}
