/*
 * Records microphone audio as AAC in an MPEG-4 file at a given path. startRecording sets starting,
 * then on the IO dispatcher builds, configures, prepares and starts a MediaRecorder. It stores the
 * recorder and sets recording only when every step succeeds, and clears starting at the end.
 * stopRecording stops and releases the stored recorder, but only when a recording is running and
 * no start is in progress.
 */
package app.audio;

import android.media.MediaRecorder;
import android.os.Build;

import kotlin.ResultKt;

import com.melralor.white.noise.lullabies.application.App;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

public final class AudioRecorderImpl implements AudioRecorder {

    /**
     * Non-null only while a started recording is running.
     */
    public MediaRecorder recorder;
    public boolean recording;
    /**
     * True from the call to startRecording until its block ends; stopRecording does nothing while
     * it is set.
     */
    public boolean starting;

    @Override
    public Object startRecording(final String path, Continuation<? super Unit> completion) {
        starting = true;
        final class StartRecordingBlock extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {

            StartRecordingBlock(Continuation<?> completion) {
                super(2, (Continuation) completion);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                ResultKt.throwOnFailure(result);

                App.Companion.logDebug("Start Recording");
                // starting is still true at this point, so this call returns without stopping
                // anything; the check below keeps a second recorder from being built while one
                // runs.
                stopRecording();
                // Otherwise the block only clears starting.
                if (recorder == null && !AudioRecorderImpl.this.recording) {
                    // The constructor taking a Context exists from API 31; earlier versions use
                    // the no-argument one.
                    MediaRecorder mediaRecorder = Build.VERSION.SDK_INT >= 31 ? new MediaRecorder(App.Companion.getAppContext()) : new MediaRecorder();
                    Object outcome;
                    try {
                        // MediaRecorder needs this order: source, format, encoder, output file,
                        // then prepare and start; a step out of order throws
                        // IllegalStateException.
                        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                        mediaRecorder.setOutputFile(path);
                        mediaRecorder.prepare();
                        mediaRecorder.start();
                        AudioRecorderImpl.this.recording = true;
                        System.currentTimeMillis();
                        outcome = Unit.INSTANCE;
                        AudioRecorderImpl.this.recorder = mediaRecorder;
                    } catch (Throwable e) {
                        outcome = ResultKt.createFailure(e);
                        mediaRecorder.release();
                    }
                    // A failed set-up, prepare or start is swallowed; the recorder is released and
                    // not stored, so recording stays false and a later start can try again.

                }

                // Reached after success, after a swallowed failure and when no recorder was built,
                // so stopRecording can act again.
                AudioRecorderImpl.this.starting = false;
                return Unit.INSTANCE;
            }

            @Override
            public final Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
                return ((StartRecordingBlock) (Continuation<?>) this.create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
            }

            @Override
            public final Continuation<Unit> create(final Object value, final Continuation<?> completion) {
                return (Continuation<Unit>) (Continuation) (new StartRecordingBlock(completion));
            }

        }
        // Suspends the caller until the recorder has started or failed on the IO dispatcher.
        return BuildersKt.withContext(Dispatchers.getIO(), new StartRecordingBlock(null), completion);
    }

    @Override
    public boolean isRecording() {
        return this.recording;
    }

    @Override
    public void stopRecording() {
        App.Companion.logDebug("Stop Recording");
        // A stop issued while a start is in progress is ignored, and the recording that start
        // begins keeps running.
        if (this.recording && !this.starting) {
            MediaRecorder mediaRecorder = this.recorder;
            if (mediaRecorder != null) {
                Object outcome;
                try {
                    // MediaRecorder.stop throws a RuntimeException when no valid audio was
                    // captured, for example right after start; it is caught here.
                    mediaRecorder.stop();
                    outcome = Unit.INSTANCE;
                } catch (Throwable e) {
                    outcome = ResultKt.createFailure(e);
                }
                // Released even if stop threw.
                mediaRecorder.release();
            }
            // Both fields return to the idle state that a new start expects.
            this.recorder = null;
            this.recording = false;
        }
    }

    @Override
    public boolean isStarting() {
        return starting;
    }

}
