/*
 * Changes the language through the options screen, 13, and its language item, which leads to
 * screen 2.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LanguageTest {
    @Test
    public void choosingALanguageLoadsItsTexts() {
        Phone.toModeMenu();
        Phone.choose(1);
        Phone.waitScreen(13);
        Phone.choose(1);
        Phone.waitScreen(2);
        Phone.choose(1);
        Phone.waitScreen(13);
        assertEquals(1, GameCanvas.language);
        assertEquals("Opciones", GameCanvas.texts[14]);
        // The menu items on screen come from the newly loaded texts too, not only the screen
        // title.
        assertEquals("Sonido", GameCanvas.texts[MenuList.items[0]]);
    }
}
