/*
 * Plants a score and a speed, then runs options item 2 and its confirmation, and checks the
 * defaults come back.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class OptionsTest {
    @Test
    public void resetDataClearsScoresAndSettings() {
        Phone.toModeMenu();
        GameCanvas.hiNames[0] = "ZED";
        GameCanvas.hiScores[0] = 999;
        GameCanvas.speed = 5;
        Phone.choose(1);
        Phone.waitScreen(13);
        Phone.choose(2);
        Phone.waitScreen(16);
        Phone.choose(0);
        // Screen 17 follows the reset, which by then has cleared the table to "N/A" and 0 and set
        // speed back to 1.
        Phone.waitScreen(17);
        assertEquals("N/A", GameCanvas.hiNames[0]);
        assertEquals(0, GameCanvas.hiScores[0]);
        assertEquals(1, GameCanvas.speed);
        Phone.press(Phone.SOFT_RIGHT);
        Phone.waitScreen(13);
    }
}
