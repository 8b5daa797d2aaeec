import java.io.File;
import java.util.function.BooleanSupplier;

import org.microemu.app.Headless;

/**
 * Starts the game's MIDlet in MicroEmulator's headless phone, in this JVM, and plays it through
 * its keys, frame by frame of the game's own loop.
 */
final class Phone {
    /**
     * These are the MIDP key codes, which are negative for arrows, fire and soft keys, while
     * digits are sent as their characters.
     */
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT_LEFT = -6,
            SOFT_RIGHT = -7;

    private static boolean used;
    private static Thread loop;

    /**
     * Starts the MIDlet. The record store is kept in files under user.home, which the build points
     * at target/; the first launch in a JVM starts from an empty store, as a new phone does.
     */
    static void launch() {
        // Only the first launch in this JVM wipes the store, so later launches read what earlier
        // ones saved.
        if (!used) {
            delete(new File(System.getProperty("user.home"), ".microemulator"));
            used = true;
        }
        // The system class loader puts the MIDlet in this JVM's classes, so tests read the same
        // static fields the game writes.
        Headless.main(new String[] { "--rms", "file", "--usesystemclassloader", "--propertiesjad",
                "xmasfactory.jad", "xMasFactoryMidlet" });
        // A frameCounter above 0 means the loop has painted at least once.
        until(() -> xMasFactoryMidlet.myGame != null && GameCanvas.frameCounter > 0, 200, "a frame");
        // The loop thread is found by a GameCanvas.run frame on its stack, so that waitEnd can
        // wait for it to stop.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            for (StackTraceElement f : t.getStackTrace()) {
                if (f.getClassName().equals("GameCanvas") && f.getMethodName().equals("run")) {
                    loop = t;
                }
            }
        }
    }

    /** Waits for the game to end and its loop, which tells the phone, to be over. */
    static void waitEnd() {
        until(() -> xMasFactoryMidlet.myGame == null && !loop.isAlive(), 50, "the end");
    }

    private static void delete(File f) {
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                delete(c);
            }
        }
        f.delete();
    }

    static GameCanvas game() {
        return xMasFactoryMidlet.myGame;
    }

    /** Waits for the game loop to paint n more frames. */
    static void frames(int n) {
        // This allows n plus 50 frames of slack for slow frames.
        int end = GameCanvas.frameCounter + n;
        until(() -> GameCanvas.frameCounter >= end, n + 50, n + " frames");
    }

    static void until(BooleanSupplier condition, int maxFrames, String what) {
        // Each allowed frame counts as 100 ms, plus 2 s of slack, so 50 frames give 7 s.
        long deadline = System.currentTimeMillis() + maxFrames * 100L + 2000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting for " + what + " (screen "
                        + GameCanvas.screenState + ", scene " + FactoryGameScreen.currentScene + ")");
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Presses and releases a key; the game sees the press on exactly one frame. */
    static void press(int key) {
        game().keyPressed(key);
        // keysPressed falls back to 0 once the loop has read the key. The release waits one more
        // frame, so the press is seen only once.
        until(() -> GameCanvas.keysPressed == 0, 10, "the key to be read");
        frames(1);
        game().keyReleased(key);
    }

    /** Waits for a screen and for its first frame, which sets it up. */
    static void waitScreen(int state) {
        until(() -> GameCanvas.screenState == state, 300, "screen " + state);
        // The two frames let the screen's first frame run its setup.
        frames(2);
    }

    /** Picks item index of the menu on screen once it takes input. */
    static void choose(int index) {
        until(() -> MenuList.state == 1, 100, "the menu");
        while (MenuList.selected != index) {
            press(DOWN);
        }
        press(FIRE);
    }

    /** From the first launch of a new phone to the mode menu: English, sound off, title. */
    static void toModeMenu() {
        launch();
        waitScreen(2);
        choose(0);
        waitScreen(3);
        choose(1);
        waitScreen(5);
        press(FIRE);
        waitScreen(6);
    }

    /** Waits for the scene on the game screen to run its setup and its timer to run out. */
    static void waitScene(int scene) {
        until(() -> GameCanvas.screenState == 20 && FactoryGameScreen.currentScene == scene
                && !FactoryGameScreen.sceneJustEntered && GameCanvas.isTimerElapsed(), 300,
                "scene " + scene);
    }

    /** From a new phone to play: a new game named A, the tutorial off, the level started. */
    static void toPlay() {
        toModeMenu();
        // This is set before the name is entered so that the tutorial is skipped.
        GameCanvas.tutorialChoice = 2;
        choose(0);
        waitScreen(18);
        // Pressing 2 once gives the name A.
        press('2');
        press(FIRE);
        waitScene(3);
        // FIRE ends the level intro on scene 3 and starts play on scene 2.
        press(FIRE);
        until(() -> FactoryGameScreen.currentScene == 2, 50, "play");
    }
}
