/*
 * Repeats one source without a gap using two MediaPlayers: player, prepared synchronously in the
 * constructor, and nextPlayer, prepared asynchronously by prepareNext. When nextPlayer is ready,
 * PlayerPreparedListener chains it after player and attaches completionListener. When player ends,
 * PlayerCompletionListener promotes nextPlayer and calls prepareNext again. volume is kept so each
 * new player starts at the current level.
 */
package app.audio;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.io.IOException;

public final class MediaPlayerHolder {

    public final Context context;
    public final AudioSource source;
    /**
     * Last level set; prepareNext applies it to each player it creates.
     */
    public float volume;
    public final MediaPlayer.OnCompletionListener completionListener;

    public MediaPlayer player;
    // Prepared in advance so playback continues into it when the current player completes
    public MediaPlayer nextPlayer;

    /**
     * The marker is ignored. If configuring or preparing throws, player stays null and no next
     * player is prepared.
     */
    public MediaPlayerHolder(Context context, AudioSource source, DefaultConstructorMarker marker) {
        this.context = context;
        this.source = source;
        this.volume = 1.0F;

        Object outcome;
        final MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setVolume(volume, volume);
            configureSource(mediaPlayer);
            mediaPlayer.prepare();
            outcome = Unit.INSTANCE;
            player = mediaPlayer;

            // Runs only after player is stored, because the prepared listener chains the next
            // player onto it.
            prepareNext();
        } catch (Throwable e) {
            outcome = ResultKt.createFailure(e);
            // A player that failed to prepare is released, since it is never stored.
            mediaPlayer.release();
        }

        // PlayerPreparedListener reads this when attaching it to player.
        completionListener = new PlayerCompletionListener(this);
    }

    public final void configureSource(MediaPlayer player) throws IOException {
        if (this.source instanceof AudioSource.PathSource) {
            player.setDataSource(((AudioSource.PathSource) this.source).path);
        } else if (this.source instanceof AudioSource.RawSource) {
            // Raw resources are stored inside the application package, so the descriptor's offset
            // and length pick out the resource's bytes within that file.
            AssetFileDescriptor descriptor =
                    this.context.getResources().openRawResourceFd(((AudioSource.RawSource) this.source).resId);

            player.setDataSource(
                    descriptor.getFileDescriptor(),
                    descriptor.getStartOffset(),
                    descriptor.getLength()
            );
            // The player keeps its own copy of the descriptor, so this one is closed.
            descriptor.close();
        }
    }

    /**
     * On success the new player replaces nextPlayer; on failure it is released and nextPlayer
     * keeps its old value.
     */
    public final void prepareNext() {
        Object outcome;
        final MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            configureSource(mediaPlayer);

            mediaPlayer.setVolume(volume, volume);

            mediaPlayer.setOnPreparedListener(new PlayerPreparedListener(mediaPlayer, MediaPlayerHolder.this));
            // Returns at once; PlayerPreparedListener completes the chaining once preparing is
            // done.
            mediaPlayer.prepareAsync();
            outcome = Unit.INSTANCE;
            nextPlayer = mediaPlayer;
        } catch (Throwable e) {
            outcome = ResultKt.createFailure(e);
            mediaPlayer.release();
        }
    }

    /**
     * Updates the stored level and both live players, so the change is heard now and carried to
     * later players.
     */
    public final void setVolume(float volume) {
        this.volume = volume;

        if (player != null) {
            player.setVolume(volume, volume);
        }
        if (nextPlayer != null) {
            nextPlayer.setVolume(volume, volume);
        }
    }
}
