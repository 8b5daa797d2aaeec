/*
 * Checks each of the pause menu's three items: continue, options, and ending the game.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class PauseTest {
    private static void pause() {
        Phone.press(Phone.SOFT_RIGHT);
        Phone.until(() -> FactoryGameScreen.currentScene == 4 && MenuList.state == 1, 50, "pause");
    }

    @Test
    public void thePauseMenuContinuesOpensOptionsAndEndsTheGame() {
        Phone.toPlay();
        pause();
        // While paused, image 7 is loaded and image 23 is not; resuming loads image 23 again.
        assertNotNull(GameCanvas.images[7]);
        assertNull(GameCanvas.images[23]);
        Phone.choose(0);
        Phone.until(() -> FactoryGameScreen.currentScene == 2, 20, "play");
        assertNotNull(GameCanvas.images[23]);

        pause();
        Phone.choose(1);
        Phone.waitScreen(13);
        Phone.press(Phone.SOFT_RIGHT);
        // Leaving options returns to the game screen, 20, which opens on the pause menu again.
        Phone.waitScreen(20);
        Phone.until(() -> FactoryGameScreen.currentScene == 4 && MenuList.state == 1, 50, "pause");

        // Item 2 asks for confirmation on screen 22; the game then ends through screen 21 back to
        // the mode menu.
        Phone.choose(2);
        Phone.waitScreen(22);
        Phone.choose(0);
        Phone.waitScreen(21);
        Phone.waitScreen(6);
        assertEquals(1, GameCanvas.continueFlag);
        // The mode menu now shows its continue items, and continueFlag is 1.
        assertArrayEquals(Phone.game().menuModeContinue, MenuList.items);
    }
}
