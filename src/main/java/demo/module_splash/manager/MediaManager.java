/*
 * Plays one sound at a time through a single static MediaPlayer shared by all three play methods,
 * so starting a sound resets whatever was playing. Each play call creates the player on first use
 * and installs an error listener that resets it. It then sets the stream type, the completion
 * listener and the source, and starts playback. The path and asset variants prepare synchronously
 * on the calling thread. The Uri variant prepares asynchronously and starts from the prepared
 * callback. pause and resume keep a static paused flag, and release frees the player so the next
 * play call builds a new one.
 */
package demo.module_splash.manager;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;

public class MediaManager {

    /**
     * Shared by every method. It is null before the first play and after release.
     */
    private static MediaPlayer player;
    /**
     * Set only by pause and cleared only by resume. The play methods and release leave it
     * unchanged.
     */
    private static boolean paused;


    /**
     * An existing player is reset first, because setDataSource is only allowed while the player is
     * idle.
     */
    public static void playSound(String filePath, MediaPlayer.OnCompletionListener onCompletionListener) {
        if (player == null) {
            player = new MediaPlayer();
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {

                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // Resetting on error returns the player to idle so a later play can set a new
                    // source. Returning false means the completion listener is also called.
                    player.reset();
                    return false;
                }
            });
        } else {
            player.reset();
        }
        // prepare blocks the calling thread until the file is ready. Any failure is only printed,
        // and the player is left unstarted.
        try {
            // The stream type has to be set before prepare to take effect.
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Replaces the listener from any earlier call, so only the newest caller is told when
            // playback completes.
            player.setOnCompletionListener(onCompletionListener);
            player.setDataSource(filePath);
            player.prepare();
            player.start();
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Follows the same steps as the path variant but reads a slice of a packed asset. For that
     * reason the start offset and length are passed along with the descriptor.
     */
    public static void playSoundAsset(AssetFileDescriptor filePath, MediaPlayer.OnCompletionListener onCompletionListener) {
        if (player == null) {
            player = new MediaPlayer();
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {

                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    player.reset();
                    return false;
                }
            });
        } else {
            player.reset();
        }
        try {
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setOnCompletionListener(onCompletionListener);
            //根据文件描述符等参数播放
            player.setDataSource(filePath.getFileDescriptor(),
                    filePath.getStartOffset(),
                    filePath.getLength());
            // Synchronous, like the path variant, so a long asset delays the caller until it is
            // prepared.
            player.prepare();
            player.start();
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Returns before playback begins. Preparation runs asynchronously, and start is called only
     * from the prepared callback.
     */
    public static void playSound(Context context, Uri uri, MediaPlayer.OnCompletionListener onCompletionListener) {
        if (player == null) {
            player = new MediaPlayer();
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {

                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    player.reset();
                    return false;
                }
            });
        } else {
            player.reset();
        }
        try {
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setOnCompletionListener(onCompletionListener);
            player.setDataSource(context, uri);

            // Any exception from preparing arrives later through the error listener rather than in
            // this catch block.
            player.prepareAsync();
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    player.start();
                }
            });
        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    /**
     * Only a player that is actually playing is paused, so calling pause twice, or before any
     * play, does nothing.
     */
    public static void pause() {
        if (player != null && player.isPlaying()) {
            player.pause();
            paused = true;
        }
    }

    /**
     * Restarts only what pause stopped. A sound that finished on its own leaves paused false and
     * is not replayed.
     */
    public static void resume() {
        if (player != null && paused) {
            player.start();
            paused = false;
        }
    }

    /**
     * Nulling the field makes the next play call create a fresh player and install a new error
     * listener.
     */
    public static void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
