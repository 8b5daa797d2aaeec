/*
 * Checks that the language and sound questions appear on the first launch only, because the
 * settings are saved in the record store.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class LaunchTest {
    @Test
    public void firstLaunchAsksLanguageAndSoundAndTheNextOneGoesStraightToTheTitle() throws Exception {
        Phone.launch();
        assertEquals(1, GameCanvas.screenState);
        Phone.waitScreen(2);
        Phone.choose(0);
        Phone.waitScreen(3);
        Phone.choose(1);
        Phone.waitScreen(4);
        Phone.waitScreen(5);
        Phone.press(Phone.FIRE);
        Phone.waitScreen(6);

        // The host ends the MIDlet; the settings loaded at the next launch skip the questions.
        MIDletBridge.getMIDletAccess(xMasFactoryMidlet.myMIDlet).destroyApp(true);
        Phone.until(() -> GameCanvas.screenState == -1, 50, "the end");
        // Clears the in-memory flag so that the next launch has to read the saved settings.
        GameCanvas.setupDone = 0;
        Phone.launch();
        // The second launch skips screens 2 and 3 and arrives at screen 4.
        Phone.waitScreen(4);
        assertEquals(2, GameCanvas.previousState);
        Phone.waitScreen(5);
    }
}
