/*
 * Walks the sound question through its screens: answering 0 on screen 3 starts the music and 1
 * stops it, read through the game's music player.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import javax.microedition.media.Player;

import org.junit.Test;

public class SoundTest {
    @Test
    public void yesStartsTheMusicAndNoStopsIt() {
        Phone.toModeMenu();
        assertNull("sound is off after the first answer", Phone.game().music.player);
        Phone.choose(1);
        Phone.waitScreen(13);
        Phone.choose(0);
        Phone.waitScreen(3);
        Phone.choose(0);
        Phone.waitScreen(13);
        // Two frames let the player reach STARTED before its state is read.
        Phone.frames(2);
        assertEquals(Player.STARTED, Phone.game().music.player.getState());

        Phone.choose(0);
        Phone.waitScreen(3);
        Phone.choose(1);
        Phone.waitScreen(13);
        assertNull(Phone.game().music.player);
        Phone.press(Phone.SOFT_RIGHT);
        Phone.waitScreen(6);
        // Three frames on screen 6 give any mode-menu music time to start, so null shows it stayed
        // off.
        Phone.frames(3);
        assertNull("the mode menu plays only with sound on", Phone.game().music.player);
    }
}
