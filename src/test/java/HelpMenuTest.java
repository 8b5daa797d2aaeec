/*
 * Opens each item of the submenu at mode-menu item 3 and returns from it with the right soft key.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class HelpMenuTest {
    private static void open(int item, int screen) {
        Phone.choose(item);
        Phone.waitScreen(screen);
    }

    private static void back(int screen) {
        Phone.press(Phone.SOFT_RIGHT);
        Phone.waitScreen(screen);
    }

    @Test
    public void aboutHelpTutorialSettingAndVersion() {
        Phone.toModeMenu();
        open(3, 7);
        open(0, 11);
        back(7);
        open(1, 8);
        back(7);
        open(2, 9);
        // At screen 9, item 2 closes the page straight back to screen 7 instead of needing the
        // soft key.
        open(2, 7);
        assertEquals("never show the tutorial", 2, GameCanvas.tutorialChoice);
        open(3, 10);
        Phone.frames(2);
        assertEquals(" v1.0.0", Phone.game().versionText);
        back(7);
        back(6);
    }
}
