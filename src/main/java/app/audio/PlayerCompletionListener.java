/*
 * Advances a holder's loop when its current player finishes.
 */
package app.audio;

import android.media.MediaPlayer;

public final class PlayerCompletionListener implements MediaPlayer.OnCompletionListener {

    public final MediaPlayerHolder owner;

    @Override
    public final void onCompletion(MediaPlayer completedPlayer) {
        MediaPlayerHolder holder = this.owner;
        // Promoted before prepareNext runs, since prepareNext replaces nextPlayer.
        holder.player = holder.nextPlayer;
        holder.prepareNext();
        // Released last, after the holder stops referencing it.
        completedPlayer.release();
    }

    public PlayerCompletionListener(MediaPlayerHolder owner) {
        this.owner = owner;
    }
}
