/*
 * Checks that mode-menu item 4 ends on the mode menu again, screen 6 with previousState 6.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MoreGamesTest {
    @Test
    public void theHostDeclinesTheLinkAndTheModeMenuComesBack() {
        Phone.toModeMenu();
        Phone.choose(4);
        Phone.until(() -> GameCanvas.previousState == 6, 50, "the mode menu again");
        assertEquals(6, GameCanvas.screenState);
    }
}
