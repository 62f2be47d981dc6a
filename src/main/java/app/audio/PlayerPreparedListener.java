/*
 * Runs when a holder's next player finishes preparing. It links that player behind the current one
 * so playback passes into it without a gap, and makes the holder rotate players on completion.
 */
package app.audio;

import android.media.MediaPlayer;

import kotlin.ResultKt;

import kotlin.Unit;

public final class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {

    public final MediaPlayer player;
    public final MediaPlayerHolder holder;

    @Override
    public final void onPrepared(MediaPlayer preparedPlayer) {
        MediaPlayerHolder holder = this.holder;
        Object outcome;
        try {
            MediaPlayer nextPlayer = holder.nextPlayer;
            if (nextPlayer != null) {
                // Rewinds the next player so the following pass starts at the beginning.
                nextPlayer.seekTo(0);
            }

            // Chain the prepared player after the current one
            MediaPlayer currentPlayer = holder.player;
            if (currentPlayer != null) {
                // setNextMediaPlayer needs a prepared player, so the chaining waits for this
                // callback.
                currentPlayer.setNextMediaPlayer(holder.nextPlayer);
            }

            MediaPlayer current = holder.player;
            if (current == null) {
                outcome = null;
            } else {
                current.setOnCompletionListener(holder.completionListener);
                outcome = Unit.INSTANCE;
            }
        } catch (Throwable e) {
            outcome = ResultKt.createFailure(e);
        }
    }

    public PlayerPreparedListener(MediaPlayer player, MediaPlayerHolder holder) {
        this.player = player;
        this.holder = holder;
    }

}
