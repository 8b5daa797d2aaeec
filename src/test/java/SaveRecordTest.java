/*
 * Round-trips the saved record: persist(true) writes the fields and persist(false) reads them
 * back. Each field is then set to a value unlike the one written, so every assertion shows the
 * read rather than leftover memory.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SaveRecordTest {
    @Test
    public void everySavedFieldComesBackInOrderAndNamesAreCutToTwentyBytes() {
        Phone.launch();
        Phone.waitScreen(2);
        GameCanvas.language = 3;
        GameCanvas.continueFlag = 1;
        GameCanvas.level = 12;
        // Edge values: a negative score, a byte above 127, the largest int and a 25-character
        // name.
        GameCanvas.score = -5;
        GameCanvas.hiLevels[9] = (byte) 200;
        GameCanvas.hiScores[9] = Integer.MAX_VALUE;
        GameCanvas.hiNames[0] = "ABCDEFGHIJKLMNOPQRSTUVWXY";
        GameCanvas.playerName = "ZOE";
        GameCanvas.maxLives = 6;
        Phone.game().persist(true);

        GameCanvas.language = 0;
        GameCanvas.continueFlag = -1;
        GameCanvas.level = 0;
        GameCanvas.score = 0;
        GameCanvas.hiLevels[9] = 0;
        GameCanvas.hiScores[9] = 0;
        GameCanvas.hiNames[0] = "N/A";
        GameCanvas.playerName = "";
        GameCanvas.maxLives = 3;
        Phone.game().persist(false);
        assertEquals(3, GameCanvas.language);
        assertEquals(1, GameCanvas.continueFlag);
        assertEquals(12, GameCanvas.level);
        assertEquals(-5, GameCanvas.score);
        assertEquals((byte) 200, GameCanvas.hiLevels[9]);
        assertEquals(Integer.MAX_VALUE, GameCanvas.hiScores[9]);
        // Only the first 20 characters of the 25-character name come back.
        assertEquals("ABCDEFGHIJKLMNOPQRST", GameCanvas.hiNames[0]);
        assertEquals("ZOE", GameCanvas.playerName);
        assertEquals(6, GameCanvas.maxLives);
    }
}
