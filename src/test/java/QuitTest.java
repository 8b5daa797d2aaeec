/*
 * Checks that quitting saves high scores and settings: values changed in memory before the quit
 * must come back after a relaunch.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class QuitTest {
    @Test
    public void quitSavesScoresAndSettingsForTheNextLaunch() {
        Phone.toModeMenu();
        Phone.press(Phone.SOFT_RIGHT);
        Phone.waitScreen(15);
        Phone.choose(1);
        Phone.waitScreen(6);

        GameCanvas.hiNames[2] = "BOB";
        GameCanvas.hiScores[2] = 300;
        GameCanvas.speed = 4;
        Phone.press(Phone.SOFT_RIGHT);
        Phone.waitScreen(15);
        Phone.choose(0);
        Phone.waitEnd();

        // Wiping the fields first shows that the asserted values come from storage, not from
        // memory left over.
        GameCanvas.hiNames[2] = "N/A";
        GameCanvas.hiScores[2] = 0;
        GameCanvas.speed = 1;
        Phone.launch();
        Phone.waitScreen(5);
        assertEquals("BOB", GameCanvas.hiNames[2]);
        assertEquals(300, GameCanvas.hiScores[2]);
        assertEquals(4, GameCanvas.speed);
    }
}
