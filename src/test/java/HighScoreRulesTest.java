/*
 * Calls the private static table methods through reflection and checks where a score lands and
 * what a removal leaves.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.lang.reflect.Method;

import org.junit.Test;

public class HighScoreRulesTest {
    /**
     * The null receiver works only for static methods, which both targets are.
     */
    private static Object call(Class<?> owner, String name, Class<?>[] types, Object... args)
            throws Exception {
        Method m = owner.getDeclaredMethod(name, types);
        m.setAccessible(true);
        return m.invoke(null, args);
    }

    @Test
    public void aScoreGoesBeforeTheFirstItTiesOrBeatsAndPushesTheLastOut() throws Exception {
        GameCanvas.hiScores = new int[] { 900, 500, 500, 100, 90, 80, 70, 60, 50, 40 };
        GameCanvas.score = 500;
        GameCanvas.playerName = "NEW";
        GameCanvas.level = 6;
        // A score of 500 ties rows 1 and 2 and goes in before the first of them, at index 1, so
        // every row from there moves down one and 40 falls off the end.
        assertEquals(1, call(FactoryGameScreen.class, "insertScoreRecord", new Class<?>[0]));
        assertArrayEquals(new int[] { 900, 500, 500, 500, 100, 90, 80, 70, 60, 50 }, GameCanvas.hiScores);
        assertEquals("NEW", GameCanvas.hiNames[1]);
        // Level 6 is stored as 7.
        assertEquals(7, GameCanvas.hiLevels[1]);

        GameCanvas.score = 39;
        // After the insert the last row holds 50, so 39 misses the table, -1 comes back, and
        // nothing moves.
        assertEquals(-1, call(FactoryGameScreen.class, "insertScoreRecord", new Class<?>[0]));
        assertEquals(50, GameCanvas.hiScores[9]);
    }

    @Test
    public void aReplacedNameLeavesTheTableAndTheRestMoveUp() throws Exception {
        GameCanvas.hiNames = new String[] { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J" };
        GameCanvas.hiScores = new int[] { 10, 9, 8, 7, 6, 5, 4, 3, 2, 1 };
        // Removing "B" moves every row below it up one and fills the freed last row with "N/A" and
        // 0.
        call(GameCanvas.class, "removeHiScore", new Class<?>[] { String.class }, "B");
        assertEquals("C", GameCanvas.hiNames[1]);
        assertEquals(8, GameCanvas.hiScores[1]);
        assertEquals("N/A", GameCanvas.hiNames[9]);
        assertEquals(0, GameCanvas.hiScores[9]);
    }
}
