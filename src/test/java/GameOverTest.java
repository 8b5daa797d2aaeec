/*
 * Lets the level start with no lives left, checks that the score enters the high-score table, and
 * then walks the table's cursor.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class GameOverTest {
    @Test
    public void theLastLifeEndsTheGameAndTheScoreEntersTheTable() {
        Phone.toPlay();
        GameCanvas.lives = 0;
        GameCanvas.score = 1234;
        Phone.waitScene(1);
        Phone.press(Phone.FIRE);
        Phone.until(() -> FactoryGameScreen.currentScene == 6 && !FactoryGameScreen.sceneJustEntered,
                20, "the result");
        assertEquals(0, FactoryGameScreen.highScoreSlot);
        // "A" is the name entered by Phone.toPlay.
        assertEquals("A", GameCanvas.hiNames[0]);
        assertEquals(1234, GameCanvas.hiScores[0]);
        // The table stores level plus one, so level 0 shows as 1.
        assertEquals(1, GameCanvas.hiLevels[0]);

        Phone.press(Phone.FIRE);
        Phone.waitScreen(21);
        Phone.waitScreen(6);
        Phone.choose(2);
        Phone.waitScreen(14);
        Phone.frames(2);
        Phone.press(Phone.DOWN);
        assertEquals(1, Phone.game().hiCursor);
        Phone.press(Phone.UP);
        Phone.press(Phone.UP);
        // There are ten rows, 0 to 9, so two steps up from row 1 wrap to the last row.
        assertEquals("the list wraps", 9, Phone.game().hiCursor);
        Phone.press(Phone.SOFT_RIGHT);
        Phone.waitScreen(6);
    }
}
