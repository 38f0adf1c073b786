/*
 * Stand-in for ijkplayer's IMediaPlayer (not served by a registry): the members the app calls.
 */
package tv.danmaku.ijk.media.player;

public interface IMediaPlayer {

    void start();

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }
}
