/*
 * Plays one sound at a time through a MediaPlayerHolder, which repeats its source by handing off
 * between two players. playFile and playRaw move to the IO dispatcher. There they stop the current
 * holder, build a new one, apply the saved volume, start it and store it in player. loading is
 * true from the call until that block ends. stop, isPlaying, getPosition and setVolume all act on
 * the stored holder and treat a null holder as silence.
 */
package app.audio;

import android.content.Context;
import android.media.MediaPlayer;

import kotlin.ResultKt;

import com.melralor.white.noise.lullabies.audio_file_list.AudioItem;

import com.melralor.white.noise.lullabies.application.App;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

import java.io.File;

public final class AudioPlayerImpl implements AudioPlayer {

    /**
     * Set before the IO block is dispatched and cleared at its end, so callers can tell a start is
     * still pending.
     */
    public boolean loading;

    /**
     * Current holder, or null before the first play and after stop.
     */
    public MediaPlayerHolder player;

    @Override
    public Object playFile(final File file, final Context context, final AudioItem.RecordedElement element, Continuation<? super Unit> completion) {
        // A null or missing file returns at once without touching loading or the current sound, so
        // whatever is playing keeps playing.
        if (file != null && file.exists()) {
            loading = true;
            // Coroutine body run by withContext; it never suspends, so invokeSuspend runs straight
            // through on an IO thread.
            final class PlayFileBlock extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {

                PlayFileBlock(Continuation<?> completion) {
                    super(2, (Continuation) completion);
                }

                @Override
                public final Object invokeSuspend(Object result) {
                    ResultKt.throwOnFailure(result);
                    // One block at a time stops, builds and stores, so a second sound started
                    // meanwhile never overwrites a playing holder.
                    synchronized (AudioPlayerImpl.this) {
                        // Releases the previous holder's players first, so two sounds never
                        // overlap.
                        AudioPlayerImpl.this.stop();
                        // Construction prepares the player synchronously, a blocking step kept off
                        // the caller's thread by the IO dispatcher; if preparing fails, the
                        // holder's player stays null.
                        MediaPlayerHolder holder = new MediaPlayerHolder(
                                context,
                                new AudioSource.PathSource(file.getPath()),
                                null
                        );

                        // Set volume and start playback; the stored 0-100 volume is mapped logarithmically
                        holder.setVolume(1 - (float) Math.log(101.0F - App.Companion.getPreferences().getInt("volume", 100)) / (float) Math.log(101.0F));
                        // The volume line above maps a saved value v of 0-100 to 1 - ln(101 - v) /
                        // ln(101): 100 gives 1 - 0 = 1, 0 gives 1 - 1 = 0, and 50 gives about 1 -
                        // 3.93/4.62 ≈ 0.15.
                        Object outcome;
                        try {
                            MediaPlayer mediaPlayer = holder.player;
                            // A holder whose prepare failed has no player, so nothing starts, but
                            // the holder is still stored.
                            if (mediaPlayer != null) {
                                mediaPlayer.start();
                            }
                            // A throw from start is caught, so the holder is still stored below
                            // and a later stop can release it.
                            outcome = Unit.INSTANCE;
                        } catch (Throwable e) {
                            outcome = ResultKt.createFailure(e);
                        }
                        AudioPlayerImpl.this.player = holder;
                    }
                    AudioPlayerImpl.this.loading = false;
                    return Unit.INSTANCE;
                }

                @Override
                public final Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
                    // Builds a fresh block for the given continuation and runs it at once with
                    // Unit as the incoming result.
                    return ((PlayFileBlock) (Continuation<?>) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
                }

                @Override
                public final Continuation<Unit> create(final Object value, final Continuation<?> completion) {
                    return (Continuation<Unit>) (Continuation) new PlayFileBlock(completion);
                }
            }
            // Suspends the caller until the block completes on the IO dispatcher, returning the
            // suspension marker or Unit.
            return BuildersKt.withContext(Dispatchers.getIO(), new PlayFileBlock(null), completion);
        } else {
            return Unit.INSTANCE;
        }
    }

    @Override
    public Object playRaw(final int raw, final Context context, final AudioItem.Sound element, Continuation<? super Unit> completion) {
        // Unlike playFile there is no early return, so loading is set and the old sound is stopped
        // for any resource id.
        loading = true;
        final class PlayRawBlock extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {

            PlayRawBlock(Continuation<?> completion) {
                super(2, (Continuation) completion);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                ResultKt.throwOnFailure(result);
                synchronized (AudioPlayerImpl.this) {
                    AudioPlayerImpl.this.stop();
                    MediaPlayerHolder holder = new MediaPlayerHolder(
                            context,
                            new AudioSource.RawSource(raw),
                            null
                    );

                    // Set volume and start playback; the stored 0-100 volume is mapped logarithmically
                    holder.setVolume(1 - (float) Math.log(101.0F - App.Companion.getPreferences().getInt("volume", 100)) / (float) Math.log(101.0F));
                    Object outcome;
                    try {
                        MediaPlayer mediaPlayer = holder.player;
                        if (mediaPlayer != null) {
                            mediaPlayer.start();
                        }
                        outcome = Unit.INSTANCE;
                    } catch (Throwable e) {
                        outcome = ResultKt.createFailure(e);
                    }
                    AudioPlayerImpl.this.player = holder;
                }
                AudioPlayerImpl.this.loading = false;
                return Unit.INSTANCE;
            }

            @Override
            public final Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
                return ((PlayRawBlock) (Continuation<?>) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
            }

            @Override
            public final Continuation<Unit> create(final Object value, final Continuation<?> completion) {
                return (Continuation<Unit>) (Continuation) new PlayRawBlock(completion);
            }
        }
        return BuildersKt.withContext(Dispatchers.getIO(), new PlayRawBlock(null), completion);
    }

    @Override
    public boolean isPlaying() {
        // False with no holder or an unprepared player; otherwise asks the current MediaPlayer,
        // which after a loop is the promoted next one.
        boolean isPlaying = false;
        if (player != null) {
            MediaPlayer mediaPlayer = player.player;
            if (mediaPlayer != null) {
                isPlaying = mediaPlayer.isPlaying();
            }
        }
        return isPlaying;
    }

    @Override
    public void stop() {
        // Each player is stopped, reset and released in its own try, so an exception from one does
        // not keep the other from being released.
        if (player != null) {
            if (player.player != null) {
                Object outcome;
                try {
                    player.player.stop();
                    player.player.reset();
                    player.player.release();

                    outcome = Unit.INSTANCE;
                } catch (Throwable e) {
                    outcome = ResultKt.createFailure(e);
                }
            }

            if (player.nextPlayer != null) {
                Object outcome;
                try {
                    player.nextPlayer.stop();
                    player.nextPlayer.reset();
                    player.nextPlayer.release();

                    outcome = Unit.INSTANCE;
                } catch (Throwable e) {
                    outcome = ResultKt.createFailure(e);
                }
            }

            player.player = null;
            player.nextPlayer = null;
        }
        player = null;
    }

    @Override
    public int getPosition() {
        int position;
        if (player != null) {
            MediaPlayer mediaPlayer = player.player;
            if (mediaPlayer != null) {
                // Milliseconds into the current player; after a loop this counts from the start of
                // the new pass.
                position = mediaPlayer.getCurrentPosition();
                return position;
            }
        }

        position = 0;
        return position;
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    @Override
    public void setVolume(final float volume) {
        // Passed to the holder without the logarithmic mapping, so callers give the 0.0-1.0 gain
        // MediaPlayer takes; with no holder the value is dropped and the next play rereads the
        // saved preference.
        if (player != null) {
            player.setVolume(volume);
        }
    }
}
