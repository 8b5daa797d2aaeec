/*
 * Goes through naming a new player, the single tutorial run, and the start of level 0.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class NewGameTest {
    @Test
    public void nameEntryThenTutorialThenLevelIntro() {
        Phone.toModeMenu();
        Phone.choose(0);
        Phone.waitScreen(18);
        Phone.press(Phone.FIRE);
        Phone.frames(2);
        // With no letters entered, FIRE leaves the game on name entry, screen 18.
        assertEquals("an empty name is not taken", 18, GameCanvas.screenState);

        Phone.press('2');
        Phone.press('2');
        // Keys work by multi-tap: two presses of '2' give "B".
        assertEquals("B", GameCanvas.nameInput.toString());
        Phone.press('*');
        Phone.press('3');
        Phone.press('5');
        assertEquals("DJ", GameCanvas.nameInput.toString());

        // An old table row with the same name is planted here, to check that starting under that
        // name removes it.
        GameCanvas.hiNames[4] = "DJ";
        GameCanvas.hiScores[4] = 900;
        Phone.press(Phone.FIRE);
        Phone.waitScreen(23);
        // Screen 23 comes up because the name is already in the table; its item 0 goes on to
        // screen 19.
        Phone.choose(0);
        Phone.waitScreen(19);
        assertEquals("DJ", GameCanvas.playerName);
        assertNotEquals("DJ", GameCanvas.hiNames[4]);
        assertEquals(0, GameCanvas.hiScores[4]);

        // Running the tutorial sets tutorialChoice to 2, so it does not run again.
        Phone.until(() -> FactoryGameScreen.currentScene == 7, 50, "the tutorial");
        assertEquals("the tutorial shows only this once", 2, GameCanvas.tutorialChoice);
        // Each FIRE turns one of the 11 pages, subScreen 0 to 10, and the last press leaves for
        // scene 3.
        for (int page = 0; page < 11; page++) {
            assertEquals(page, FactoryGameScreen.subScreen);
            Phone.press(Phone.FIRE);
        }
        Phone.waitScene(3);
        assertEquals(0, GameCanvas.level);
    }
}
