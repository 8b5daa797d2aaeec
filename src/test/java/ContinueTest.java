/*
 * Saves a game in progress through the pause menu and then relaunches the MIDlet to check that the
 * saved score and level come back.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ContinueTest {
    @Test
    public void aGameLeftDuringPlayContinuesAtTheNextLaunch() {
        Phone.toPlay();
        GameCanvas.score = 700;
        GameCanvas.level = 3;
        // The right soft key opens the pause menu, scene 4; item 3 then leads to screen 15, whose
        // first item ends the MIDlet.
        Phone.press(Phone.SOFT_RIGHT);
        Phone.until(() -> FactoryGameScreen.currentScene == 4, 50, "pause");
        Phone.choose(3);
        Phone.waitScreen(15);
        Phone.choose(0);
        Phone.waitEnd();

        // What a new start of the phone would have: the saved game only in the record store.
        GameCanvas.score = 0;
        // Clears what the saved game should restore, so the asserts can only pass if it was read
        // back.
        GameCanvas.level = 0;
        GameCanvas.continueFlag = -1;
        FactoryGameScreen.pauseMenuOpen = false;
        // Phone.launch wipes the record store only on its first call in this JVM, so the save made
        // above is kept.
        Phone.launch();
        Phone.waitScreen(5);
        Phone.press(Phone.FIRE);
        Phone.waitScreen(6);
        Phone.choose(0);
        Phone.waitScreen(19);
        Phone.waitScene(3);
        assertEquals(700, GameCanvas.score);
        assertEquals(3, GameCanvas.level);
    }
}
