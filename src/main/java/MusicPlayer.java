import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * The game's music: track 0 menus, 1 play, 2 jingle, 3 game over. play only asks for a track
 * while sound is on (GameCanvas.soundChoice 0); update, called every tick of the game loop,
 * starts the track asked for, so one track plays at a time.
 */
public final class MusicPlayer {
    private static final String[] tracks = { "/music/m0.mid", "/music/m1.mid", "/music/m2.mid",
            "/music/m3.mid" };

    public Player player;
    /**
     * -1 means no track is waiting to start.
     */
    private int nextTrack = -1;
    private boolean nextLoop;

    public void play(int track) {
        play(track, false);
    }

    public void play(int track, boolean loop) {
        if (GameCanvas.soundChoice == 0) {
            nextTrack = track;
            nextLoop = loop;
        }
    }

    public void stop() {
        // Dropping the pending request keeps the next update from starting it.
        nextTrack = -1;
        release();
    }

    public void update() {
        if (nextTrack < 0) {
            return;
        }
        // The old player is closed even when the new track then fails to start.
        release();
        try {
            InputStream stream = getClass().getResourceAsStream(tracks[nextTrack]);
            player = Manager.createPlayer(stream, "audio/midi");
            // -1 repeats the track without end, 1 plays it once.
            player.setLoopCount(nextLoop ? -1 : 1);
            player.start();
        } catch (Exception e) {
            // Without a sound device the game goes on silent.
            e.printStackTrace();
        }
        // Cleared even when starting failed, so a bad track is not retried every tick.
        nextTrack = -1;
    }

    public void release() {
        if (player != null) {
            player.close();
            player = null;
        }
    }
}
