/*
 * Drives the host's pause and restart calls and checks that play comes back on the pause menu, not
 * in the middle of the action.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;

public class HostPauseTest {
    @Test
    public void playComesBackOnThePauseMenu() throws Exception {
        Phone.toPlay();
        MIDletAccess host = MIDletBridge.getMIDletAccess(xMasFactoryMidlet.myMIDlet);
        host.pauseApp();
        host.startApp();
        // MenuList.state 1 means the menu takes input, the same condition Phone.choose waits for.
        Phone.until(() -> FactoryGameScreen.currentScene == 4 && MenuList.state == 1, 50, "pause");
        Phone.choose(0);
        Phone.until(() -> FactoryGameScreen.currentScene == 2, 20, "play");
        // Choosing item 0 resumes play, scene 2, on game screen 20.
        assertEquals(20, GameCanvas.screenState);
    }
}
