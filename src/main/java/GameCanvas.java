/*
 * Runs a MIDP game's main loop and every screen outside gameplay as a state machine on one Canvas.
 * The run thread sleeps to hold a steady frame rate, then calls repaint and serviceRepaints, so
 * paint does each frame's work: it latches the keys gathered by keyPressed and keyReleased, then
 * calls the handler chosen by screenState. Handlers do one-time setup while stateChanged is set,
 * draw, read keys and call changeState to move on, and state 20 hands painting to
 * FactoryGameScreen. Settings and ten high-score entries live in static fields that persist packs
 * into, or unpacks from, one 297-byte record.
 */
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

public final class GameCanvas extends Canvas implements Runnable {

	/**
	 * Owned by this canvas; state handlers start and stop tracks on it, and the run loop calls its
	 * update once per unpaused frame.
	 */
	public MusicPlayer music;

	/**
	 * Set by changeState and resumeGame; the loading, web link and name input handlers draw their
	 * background only while it is true and then clear it.
	 */
	public static boolean repaintNeeded;

	/**
	 * Chooses the handler that paint calls; the value -1 ends the run loop, which then destroys
	 * the MIDlet.
	 */
	public static int screenState;

	/**
	 * Lets the language and sound menus, which serve both first launch and the options menu, pick
	 * where to go next.
	 */
	public static int previousState;

	private boolean paused = true;

	/**
	 * Divisor of one second for the frame period: 1000 / 16 gives a 62 ms target with integer
	 * division.
	 */
	private int frameDelay = 16;

	private long lastFrameTime;

	/**
	 * Counts unpaused frames; handlers take it modulo small numbers to blink or bob graphics.
	 */
	public static int frameCounter;

	/**
	 * True from changeState until the new state's handler has done its one-time setup and cleared
	 * it.
	 */
	private static boolean stateChanged;

	/**
	 * Set when the mode menu's continue entry is chosen, so drawGameStart resumes rather than
	 * opening the tutorial scene.
	 */
	public static boolean continuing = false;

	/**
	 * Keys currently held: pressed bits are added and released bits removed once per frame in
	 * updateInput.
	 */
	public static int heldKeys = 0;

	/**
	 * Bits ORed in by keyPressed on the event thread and consumed by updateInput.
	 */
	public static int keysPressed = 0;

	public static int keysReleased = 0;

	/**
	 * Bits pressed since the previous frame; isKeyDown tests this, so a key counts as down for one
	 * frame per press.
	 */
	public static int keysThisFrame = 0;

	/**
	 * The last non-empty keysThisFrame from an earlier frame, used to detect a second press of the
	 * same key.
	 */
	private static int lastNonZeroKeys = 0;

	/**
	 * Milliseconds between the two most recent keyPressed calls, of any keys.
	 */
	private static long keyInterval = System.currentTimeMillis();

	private static long lastKeyTime = System.currentTimeMillis();

	public static SpriteAnimation hudSprite;

	/**
	 * Cache slots, indexed the same as imagePaths; a slot stays null until loadImage succeeds and
	 * returns to null after unloadImage.
	 */
	public static Image[] images = new Image[26];

	private static final String[] imagePaths = { "/image/l.b", "/image/w.b",
			"/image/ms.b", "/image/fsn.b", "/image/fss.b", "/image/bg.b",
			"/image/bot.b", "/image/cheve.b", "/image/lo.b", "/image/sp.b",
			"/image/sr.b", "/image/a.b", "/image/bm.b", "/image/je.b",
			"/image/gra.b", "/image/ni.b", "/image/no.b", "/image/bmc.b",
			"/image/bgv.b", "/image/bggo.b", "/image/cc.b", "/image/che.b",
			"/image/cheg.b", "/image/t.b", "/image/v.b" };

	/**
	 * 165 lines of the current language's text file; empty or missing lines are null.
	 */
	public static String[] texts;

	public static byte language = 0;

	public static byte soundChoice = 1;

	public static byte soundOn = 1;

	/**
	 * A value of 0 or more makes the mode menu offer a continue entry; drawGameStart sets it back
	 * to -1.
	 */
	public static byte continueFlag = -1;

	/**
	 * Once nonzero, leaving the splash skips the language and sound menus and goes straight to
	 * loading.
	 */
	public static byte setupDone = 0;

	public static byte tutorialChoice = 0;

	public static String playerName = "";

	public static byte level = 0;

	public static int score = 0;

	public static int workerCount = 2;

	public static int lives = 3;

	public static int maxLives = 3;

	public static int speed = 1;

	/**
	 * hiLevels, hiScores and hiNames are parallel arrays of ten entries, kept in step by
	 * removeHiScore and resetData.
	 */
	public static byte[] hiLevels = new byte[10];

	public static int[] hiScores = new int[10];

	public static String[] hiNames = { "N/A", "N/A", "N/A", "N/A", "N/A",
			"N/A", "N/A", "N/A", "N/A", "N/A" };

	/**
	 * Name of the record store that persist opens, creating it if absent.
	 */
	public String recordStoreName = "MNXFKITMML";

	/**
	 * Shared byte cursor for both packing and unpacking; persist resets it to 0 before each pass.
	 */
	private static int writePos;

	/**
	 * pauseStart, pauseDuration and timerRunning form a one-shot timer driven by setTimer,
	 * startTimer and isTimerElapsed.
	 */
	private static long pauseStart;

	private static long pauseDuration;

	public static boolean timerRunning;

	public static SpriteAnimation introSprite;

	public int introOffset;

	/**
	 * Passed to MenuList.show; the selected position becomes the language number, so the order of
	 * this array fixes which text file each entry loads.
	 */
	public int[] menuLanguages = { 0, 2, 3, 4, 5, 1 };

	public int[] menuSound = { 7, 8 };

	public static int subState;

	public int[] menuMode = { 12, 14, 15, 16, 17 };

	/**
	 * Same as menuMode with one extra first entry, so drawModeMenu adds 1 to the selection only
	 * when this list is not shown.
	 */
	public int[] menuModeContinue = { 13, 12, 14, 15, 16, 17 };

	public static final int[] menuYesNo = { 7, 8 };

	public int[] menuHelp = { 18, 19, 20, 21 };

	public String versionText;

	public int[] menuTutorial = { 26, 27, 28 };

	public int[] menuOptions = { 9, 30, 31 };

	/**
	 * The in-game options list has no third entry, so reset (selection 2) cannot be reached while
	 * the pause menu is open.
	 */
	public int[] menuPauseOptions = { 9, 30 };

	/**
	 * hiCursor is the selected entry; hiScrollTop and hiScrollEnd bound the rows drawn, always
	 * visibleRows apart.
	 */
	public int hiCursor;

	public int hiScrollTop;

	public int hiScrollEnd;

	public int hiNameX;

	/**
	 * Scroll offset in pixels of the hint text under the name field.
	 */
	public int inputScroll;

	public static StringBuffer nameInput;

	/**
	 * One row per digit key; the first press of a key gives its entry 0 and quick repeats step
	 * through the row, wrapping to 0. Keys 7 and 9 have ten entries, key 0 only one.
	 */
	public static final char[][] keyChars = {
			{ '0' },
			{ '1', ' ' },
			{ 'A', 'B', 'C', '2', 'a', 'b', 'c', '2' },
			{ 'D', 'E', 'F', '3', 'd', 'e', 'f', '3' },
			{ 'G', 'H', 'I', '4', 'g', 'h', 'i', '4' },
			{ 'J', 'K', 'L', '5', 'j', 'k', 'l', '5' },
			{ 'M', 'N', 'O', '6', 'm', 'n', 'o', '6' },
			{ 'P', 'Q', 'R', 'S', '7', 'p', 'q', 'r', 's', '7' },
			{ 'T', 'U', 'V', '8', 't', 'u', 'v', '8' },
			{ 'W', 'X', 'Y', 'Z', '9', 'w', 'x', 'y', 'z', '9' } };

	/**
	 * Position in the current key's row; it is shared by all keys and reset to 0 whenever a new
	 * character is appended.
	 */
	private int keyCharIndex = 0;

	/**
	 * Index of the last character of nameInput, so -1 when the name is empty; it is the character
	 * that multi-tap replaces or '*' deletes.
	 */
	private int cursorPos;

	public GameCanvas() {
		// Full screen mode removes the platform's title and soft key area so the canvas covers the
		// whole display.
		setFullScreenMode(true);
		music = new MusicPlayer();
	}

	/**
	 * Any state can be entered from anywhere; the flags set here make the target handler run its
	 * setup and redraw its background on the next paint.
	 */
	public static void changeState(int i) {
		previousState = screenState;
		screenState = i;
		stateChanged = true;
		repaintNeeded = true;
	}

	/**
	 * Clearing paused before the thread starts lets the first loop pass already paint.
	 */
	public final void startLoop() {
		paused = false;
		new Thread(this).start();
	}

	/**
	 * Called when the application regains focus; a game sitting in FactoryGameScreen scene 2 is
	 * moved to scene 4.
	 */
	public static void resumeGame() {
		repaintNeeded = true;
		if ((screenState == 20) && (FactoryGameScreen.currentScene == 2)) {
			FactoryGameScreen.setScene(4);
		}
	}

	public final void stopMusic() {
		music.stop();
	}

	public final void run() {
		// Entering state 1 first makes the first paint run the splash setup.
		changeState(1);
		ScreenLayout.init();
		lastFrameTime = System.currentTimeMillis();
		while (screenState != -1) {

			// Sleeps for what is left of the 62 ms frame after the previous frame's work. Example:
			// if painting took 20 ms, the sleep is 42 ms; if it took 70 ms the result is negative
			// and is raised to 1 ms.
			int i = 1000 / frameDelay
					- (int) (System.currentTimeMillis() - lastFrameTime);
			if (i <= 1) {
				i = 1;
			}
			try {
				Thread.yield();
				Thread.sleep(i);
			} catch (Exception ignored) {
			}
			// Taken after the sleep, so the next measurement covers the paint, music update and
			// any collection of this frame.
			lastFrameTime = System.currentTimeMillis();
			if (paused) {
				continue;
			}
			frameCounter += 1;
			// serviceRepaints blocks until paint has run, so each loop pass runs exactly one state
			// handler before the music update.
			repaint();
			serviceRepaints();
			if (music != null) {
				music.update();
			}
			// Forces a collection once free memory falls to a quarter of the heap or below.
			if (Runtime.getRuntime().freeMemory() <= Runtime.getRuntime()
					.totalMemory() / 4L) {
				System.gc();
			}
		}
		xMasFactoryMidlet.myMIDlet.destroyApp(true);
	}

	/**
	 * Runs on the platform's event thread; bits accumulate until paint calls updateInput, so a
	 * press between frames is never lost.
	 */
	public final void keyPressed(int i) {
		keyInterval = System.currentTimeMillis() - lastKeyTime;
		lastKeyTime = System.currentTimeMillis();
		keysPressed |= mapKeyCode(i);
	}

	public final void keyReleased(int i) {
		keysReleased |= mapKeyCode(i);
	}

	private static void updateInput() {
		// Must run before keysThisFrame is overwritten, so it keeps the presses of the last frame
		// that had any.
		lastNonZeroKeys = keysThisFrame != 0 ? keysThisFrame : lastNonZeroKeys;
		heldKeys |= keysPressed;
		heldKeys &= ~keysReleased;
		// Holds only fresh presses, not held keys, so handlers react once per press.
		keysThisFrame = keysPressed;
		keysPressed = 0;
		keysReleased = 0;
	}

	private static boolean anyKeyPressed() {
		if (keysThisFrame != 0) {
			return true;
		}
		return false;
	}

	public static boolean isKeyDown(int i) {
		if ((i & keysThisFrame) != 0) {
			return true;
		}
		return false;
	}

	/**
	 * True for a second press of the same key within 250 ms of the previous press.
	 */
	public static boolean isKeyTapped(int i) {
		if (((i & lastNonZeroKeys) != 0) && (isKeyDown(i))
				&& (keyInterval < 250L)) {
			return true;
		}
		return false;
	}

	/**
	 * Same test as isKeyTapped with a 900 ms window; handleCharInput uses it to tell a repeated
	 * multi-tap press from a new character.
	 */
	private static boolean isKeyRepeat(int i) {
		if (((i & lastNonZeroKeys) != 0) && (isKeyDown(i))
				&& (keyInterval < 900L)) {
			return true;
		}
		return false;
	}

	// Maps a key code to the bit used in the key masks
	private static int mapKeyCode(int i) {
		// 48 to 57 are the Canvas KEY_NUM0 to KEY_NUM9 codes and get bits 1 to 512, 42 (KEY_STAR)
		// gets 1024 and 35 (KEY_POUND) 2048. The negative device codes -1 to -7 get bits 4096 to
		// 262144 in order, and every other code shares bit 524288.
		switch (i) {
		case 48:
			return 1;
		case 49:
			return 2;
		case 50:
			return 4;
		case 51:
			return 8;
		case 52:
			return 16;
		case 53:
			return 32;
		case 54:
			return 64;
		case 55:
			return 128;
		case 56:
			return 256;
		case 57:
			return 512;
		case 42:
			return 1024;
		case 35:
			return 2048;
		default:
			if (i == -1) {
				return 4096;
			}
			if (i == -2) {
				return 8192;
			}
			if (i == -3) {
				return 16384;
			}
			if (i == -4) {
				return 32768;
			}
			if (i == -5) {
				return 65536;
			}
			if (i == -6) {
				return 131072;
			}
			if (i == -7) {
				return 262144;
			}
			return 524288;
		}
	}

	/**
	 * Loads image 2 and builds hudSprite only the first time; later calls do nothing while the
	 * image is still cached.
	 */
	private static void initSprite() {
		if (images[2] == null) {
			loadImage(2);
			hudSprite = new SpriteAnimation(images[2], SpriteData.idleFrames,
					SpriteData.idleHitboxes, SpriteData.blankFrame);
		}
	}

	// Draws the soft key icons for the left and right slot
	public static void drawHud(Graphics graphics, int i, int j) {
		// The caller's clip is saved here and restored at the end, since drawing is limited to the
		// soft key bar.
		int clipX = graphics.getClipX();
		int clipY = graphics.getClipY();
		int clipWidth = graphics.getClipWidth();
		int clipHeight = graphics.getClipHeight();
		graphics.setClip(0, ScreenLayout.screenHeight - ScreenLayout.softKeyBarHeight, ScreenLayout.screenWidth,
				ScreenLayout.softKeyBarHeight);
		int stock;
		// Each argument picks one icon for its slot, i on the left and j on the right: 0 and 2
		// draw frames 1 and 2 at x 0 or screenWidth minus softKeyWidth, 1 draws frame 0 at x
		// softKeyWidth or screenWidth, and -1 draws nothing.
		if ((i == 0) || (j == 0)) {
			hudSprite.drawFrame(graphics, 1, i == 0 ? 0 : ScreenLayout.screenWidth
					- ScreenLayout.softKeyWidth, ScreenLayout.screenHeight, 0);
		}
		// stock is only computed when a slot asks for icon 2. It blinks faster as worker stock
		// falls: always shown above 6, 12 of every 16 frames for 4 to 6, 6 of every 8 for 1 to 3,
		// and 2 of every 4 at 0 or below.
		if (((i == 2) || (j == 2))
				&& ((stock = FactoryGameScreen.sumWorkerStock()) > 6
						|| ((stock > 3) && (stock <= 6) && (frameCounter % 16 < 12))
						|| ((stock > 0) && (stock <= 3) && (frameCounter % 8 < 6)) || ((stock <= 0) && (frameCounter % 4 < 2)))) {
			hudSprite.drawFrame(graphics, 2, i == 2 ? 0 : ScreenLayout.screenWidth
					- ScreenLayout.softKeyWidth, ScreenLayout.screenHeight, 0);
		}
		if ((i == 1) || (j == 1)) {
			hudSprite.drawFrame(graphics, 0, i == 1 ? ScreenLayout.softKeyWidth : ScreenLayout.screenWidth,
					ScreenLayout.screenHeight, 0);
		}
		graphics.setClip(clipX, clipY, clipWidth, clipHeight);
	}

	/**
	 * Out-of-range or already loaded slots are left alone; a failed load is swallowed and leaves
	 * the slot null, which callers such as drawSplash check.
	 */
	public static void loadImage(int i) {
		if ((i >= images.length) || (i < 0)) {
			return;
		}
		if (images[i] != null) {
			return;
		}
		try {
			images[i] = Image.createImage(imagePaths[i]);
		} catch (Exception ignored) {
		}
	}

	public static void unloadImage(int i) {
		if ((i >= images.length) || (i < 0)) {
			return;
		}
		if (images[i] == null) {
			return;
		}
		images[i] = null;
	}

	/**
	 * Always replaces texts with a fresh 165-slot array, so if the resource cannot be opened every
	 * entry stays null.
	 */
	private void loadTexts(int i) {
		texts = new String[165];
		try {
			InputStream stream = getClass().getResourceAsStream(
					ResourcePaths.levelTextFiles[i]);
			Reader reader = new InputStreamReader(stream,
					"UTF-8");
			try {
				for (int j = 0; j < 165; j++) {
					// Reads exactly 165 lines; a shorter file leaves the rest null because
					// readLine returns null at end of stream.
					texts[j] = readLine(reader);
				}
			} catch (IOException ioe) {
				ioe.printStackTrace();
			} finally {
				try {
					reader.close();
					stream.close();
				} catch (Exception ignored) {
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads one character at a time up to a line feed or end of stream, dropping carriage returns
	 * so files with either line ending give the same text. An empty line returns null rather than
	 * an empty string.
	 */
	private static String readLine(Reader reader) throws IOException {
		String str = null;
		StringBuffer buffer = new StringBuffer();
		try {
			int j;
			while (((j = reader.read()) != '\n') && (j != -1)) {
				if (j != '\r') {
					buffer.append((char) j);
				}
			}
			if (buffer.length() == 0) {
				str = null;
			} else {
				str = buffer.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}

	/**
	 * Returns every setting and high-score entry to its start value in memory only; nothing is
	 * written to the record store here, and setupDone 0 brings the first-launch menus back.
	 */
	private void resetData() {
		music.stop();
		language = 0;
		soundChoice = 1;
		soundOn = 1;
		continueFlag = -1;
		setupDone = 0;
		tutorialChoice = 0;
		playerName = "";
		level = 0;
		score = 0;
		maxLives = 3;
		lives = 3;
		speed = 1;
		for (int i = 0; i < hiNames.length; i++) {
			hiLevels[i] = 0;
			hiScores[i] = 0;
			hiNames[i] = "N/A";
		}
		workerCount = 2;
	}

	// Saves (true) or loads (false) settings and high scores
	public final void persist(boolean save) {
		// Only the first record of the store is used: save overwrites it or adds it when the store
		// is empty, and load does nothing on an empty store, leaving the fields at their defaults.
		RecordStore store = null;
		try {
			store = RecordStore.openRecordStore(recordStoreName, true);
			RecordEnumeration enumeration = store.enumerateRecords(null, null, false);
			byte[] data;
			int i;
			if (save) {
				// 297 bytes: seven settings bytes and the score (11), ten levels (21), ten 4-byte
				// scores (61), eleven 20-byte names (281) and four 4-byte ints (297).
				data = new byte[297];
				writePos = 0;
				writeByte(data, language);
				writeByte(data, soundChoice);
				writeByte(data, soundOn);
				writeByte(data, continueFlag);
				writeByte(data, setupDone);
				writeByte(data, tutorialChoice);
				writeByte(data, level);
				writeInt(data, score);
				for (i = 0; i < hiLevels.length; i++) {
					writeByte(data, hiLevels[i]);
				}
				for (i = 0; i < hiScores.length; i++) {
					writeInt(data, hiScores[i]);
				}
				writeNames(data);
				writeInt(data, workerCount);
				writeInt(data, lives);
				writeInt(data, speed);
				writeInt(data, maxLives);
				if (enumeration.hasNextElement()) {
					store.setRecord(enumeration.nextRecordId(), data, 0,
							data.length);
				} else {
					store.addRecord(data, 0, data.length);
				}
			} else if (enumeration.hasNextElement()) {
				// Fields are read back in exactly the order they were written; any change to the
				// save layout must be made in both branches.
				data = store.getRecord(enumeration.nextRecordId());
				writePos = 0;
				language = readByte(data);
				soundChoice = readByte(data);
				soundOn = readByte(data);
				continueFlag = readByte(data);
				setupDone = readByte(data);
				tutorialChoice = readByte(data);
				level = readByte(data);
				score = readInt(data);
				for (i = 0; i < hiLevels.length; i++) {
					hiLevels[i] = readByte(data);
				}
				for (i = 0; i < hiScores.length; i++) {
					hiScores[i] = readInt(data);
				}
				readNames(data);
				workerCount = readInt(data);
				lives = readInt(data);
				speed = readInt(data);
				maxLives = readInt(data);
			}
			enumeration.destroy();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The store is closed even when saving or loading failed.
		try {
			if (store != null) {
				store.closeRecordStore();
			}
		} catch (Exception ignored) {
		}
		System.gc();
	}

	private static void writeByte(byte[] data, byte value) {
		data[(writePos++)] = (byte) (value & 0xFF);
	}

	/**
	 * Little-endian, low byte first. Example: 1000 is 0x3E8 and is stored as 0xE8, 0x03, 0x00,
	 * 0x00.
	 */
	private static void writeInt(byte[] data, int value) {
		data[(writePos++)] = (byte) (value & 0xFF);
		data[(writePos++)] = (byte) (value >>> 8 & 0xFF);
		data[(writePos++)] = (byte) (value >>> 16 & 0xFF);
		data[(writePos++)] = (byte) (value >>> 24 & 0xFF);
	}

	private static byte readByte(byte[] data) {
		return (byte) (data[(writePos++)] & 0xFF);
	}

	private static int readInt(byte[] data) {
		// Java evaluates the operands left to right, so the four post-increments read bytes in the
		// same low-to-high order writeInt wrote them.
		return data[(writePos++)] & 0xFF | (data[(writePos++)] & 0xFF) << 8
				| (data[(writePos++)] & 0xFF) << 16
				| (data[(writePos++)] & 0xFF) << 24;
	}

	// Reads the ten high score names followed by the player name, 20 bytes each
	private static void readNames(byte[] data) {
		// The loop runs eleven times, one more than hiNames.length; the extra pass fills
		// playerName. Each byte becomes one char and trim removes the padding spaces.
		for (int j = 0; j <= hiNames.length; j++) {
			StringBuffer buffer = new StringBuffer();
			for (int k = 0; k < 20; k++) {
				buffer.append((char) readByte(data));
			}
			if (j < hiNames.length) {
				hiNames[j] = buffer.toString().trim();
			} else {
				playerName = buffer.toString().trim();
			}
		}
	}

	private static void writeNames(byte[] data) {
		byte[] buffer = null;
		for (int j = 0; j <= hiNames.length; j++) {
			byte[] bytes;
			try {
				if (j < hiNames.length) {
					bytes = hiNames[j].getBytes("UTF-8");
				} else {
					bytes = playerName.getBytes("UTF-8");
				}
			} catch (Exception e) {
				if (j < hiNames.length) {
					bytes = hiNames[j].getBytes();
				} else {
					bytes = playerName.getBytes();
				}
			}
			// Each name takes exactly 20 bytes: longer encodings are cut at 20 and shorter ones
			// padded with spaces (32).
			for (int k = 0; k < 20; k++) {
				writeByte(data, (byte) (k < bytes.length ? bytes[k] : 32));
			}
		}
	}

	/**
	 * Only arms the duration; isTimerElapsed stays false until startTimer records the start time.
	 */
	public static void setTimer(int i) {
		pauseDuration = i;
		timerRunning = false;
	}

	public static void startTimer() {
		timerRunning = true;
		pauseStart = System.currentTimeMillis();
	}

	public static boolean isTimerElapsed() {
		if (!timerRunning) {
			return false;
		}
		if (System.currentTimeMillis() - pauseStart >= pauseDuration) {
			return true;
		}
		return false;
	}

	/**
	 * Loads the background (5) and header (8) images on demand; 5 is centred on the screen and 8
	 * is drawn top-centred 5 pixels from the top.
	 */
	private static void drawBackground(Graphics graphics) {
		if (images[8] == null) {
			loadImage(8);
		}
		if (images[5] == null) {
			loadImage(5);
		}
		graphics.drawImage(images[5], ScreenLayout.centerX, ScreenLayout.centerY, 3);
		graphics.drawImage(images[8], ScreenLayout.centerX, 5, 17);
	}

	public static void drawFrame(Graphics graphics) {
		if (images[5] == null) {
			loadImage(5);
		}
		graphics.drawImage(images[5], ScreenLayout.centerX, ScreenLayout.centerY, 3);
	}

	public static void drawImageRegion(Graphics graphics, 
			Image image, int xSrc, int ySrc, int width,
			int height, int transform, int xDest, int yDest,
			int anchor) {
		graphics.drawRegion(image, xSrc, ySrc, width,
				height, transform, xDest, yDest, anchor);
	}

	public final void paint(Graphics graphics) {
		// Latching input here means every handler in this frame sees the same set of presses.
		updateInput();
		graphics.setClip(0, 0, ScreenLayout.screenWidth,
				ScreenLayout.screenHeight);
		switch (screenState) {
		case 1:
			drawSplash(graphics);
			break;
		case 2:
			drawLanguageMenu(graphics);
			break;
		case 3:
			drawSoundMenu(graphics);
			break;
		case 4:
			drawLoading(graphics);
			break;
		case 5:
			drawTitleScreen(graphics);
			break;
		case 6:
			drawModeMenu(graphics);
			break;
		case 7:
			drawHelpMenu(graphics);
			break;
		case 8:
			drawHelpScreen(graphics);
			break;
		case 9:
			drawTutorialMenu(graphics);
			break;
		case 10:
			drawVersionScreen(graphics);
			break;
		case 11:
			drawAboutScreen(graphics);
			break;
		case 12:
			drawWebLink(graphics);
			break;
		case 13:
			drawOptionsMenu(graphics);
			break;
		case 14:
			drawHighScores(graphics);
			break;
		case 15:
			drawConfirmMenu(graphics);
			break;
		case 16:
			drawResetMenu(graphics);
			break;
		case 17:
			drawResetScreen(graphics);
			break;
		case 18:
			drawNameInput(graphics);
			break;
		case 19:
			drawGameStart(graphics);
			break;
		case 20:
			drawGameScene(graphics);
			break;
		case 21:
			drawGameOver(graphics);
			break;
		case 22:
			drawLeaveGameMenu(graphics);
			break;
		case 23:
			drawNameMenu(graphics);
		}
		// Fills any part of the real display beyond the ScreenLayout area with grey, to the right
		// and below.
		graphics.setColor(6710886);
		graphics.setClip(0, 0, getWidth(), getHeight());
		if (ScreenLayout.screenWidth < getWidth()) {
			graphics.fillRect(ScreenLayout.screenWidth, 0,
					getWidth() - ScreenLayout.screenWidth, getHeight());
		}
		if (ScreenLayout.screenHeight < getHeight()) {
			graphics.fillRect(0, ScreenLayout.screenHeight, getWidth(),
					getHeight() - ScreenLayout.screenHeight);
		}
	}

	private void drawSplash(Graphics graphics) {
		// Loads the splash images and the walking sprite and arms a 1500 ms timer without starting
		// it.
		if (stateChanged) {
			loadImage(0);
			loadImage(1);
			loadImage(6);
			introSprite = new SpriteAnimation(images[6],
					SpriteData.walkFrames, SpriteData.walkHitboxes,
					SpriteData.jumpFrames);
			introSprite.play(0, 0, 0);
			initSprite();
			setTimer(1500);
			stateChanged = false;
		}
		if (images[0] == null) {
			return;
		}
		graphics.setColor(16777215);
		graphics.fillRect(0, 0, ScreenLayout.screenWidth,
				ScreenLayout.screenHeight);
		// The sprite walks right by one 25th of the screen width each frame, about 25 frames in
		// all. The clip set here also limits the logo drawn below, so the logo is revealed left to
		// right behind the sprite.
		if (introOffset < ScreenLayout.screenWidth) {
			introSprite.draw(graphics, introOffset,
					ScreenLayout.centerY - (images[0].getHeight() >> 1));
			graphics.setClip(0, 0, introOffset,
					ScreenLayout.screenHeight);
			introOffset += ScreenLayout.screenWidth / 25;
			introSprite.update();
		} else {
			// Only once the walk has crossed the screen does the 1500 ms wait begin.
			if (!timerRunning) {
				startTimer();
			}
			graphics.drawImage(images[1], ScreenLayout.centerX, ScreenLayout.screenHeight - 10, 33);
		}
		graphics.drawImage(images[0], ScreenLayout.centerX, ScreenLayout.centerY
				- images[0].getHeight(), 17);
		// Loading settings must come before loadTexts, since language picks the text file.
		if (isTimerElapsed()) {
			// Unloads the splash images, then loads settings, the language's texts, fonts and menu
			// images before leaving for the language menu.
			unloadImage(0);
			unloadImage(1);
			persist(false);
			loadTexts(language);
			TextRenderer.loadFont(0);
			TextRenderer.loadFont(1);
			MenuList.loadImages();
			ScreenLayout.init();
			changeState(2);
		}
	}

	private void drawLanguageMenu(Graphics graphics) {
		if (stateChanged) {
			MenuList.show(menuLanguages, language, -1);
			stateChanged = false;
		}
		// After the first launch the splash goes straight on to loading instead of asking for the
		// language again.
		if ((setupDone != 0) && (previousState == 1)) {
			changeState(4);
			return;
		}
		if (MenuList.paint(graphics)) {
			language = (byte) MenuList.selected;
			loadTexts(language);
			if (previousState == 1) {
				changeState(3);
			} else {
				changeState(13);
			}
		}
		// Back is allowed only when the menu was reached from options; MenuList is put in state 3,
		// and the return to options happens once MenuList reports cancelled.
		if (isKeyDown(262144) && (previousState != 1)) {
			MenuList.state = 3;
		}
		if (MenuList.cancelled) {
			changeState(13);
		}
		// The right slot shows icon 1 only outside the first-launch flow; checking screenState
		// hides it on the frame this menu has just moved on to the sound menu.
		if ((previousState != 1) && (screenState != 3)) {
			drawHud(graphics, 0, 1);
		} else {
			drawHud(graphics, 0, -1);
		}
	}

	private void drawSoundMenu(Graphics graphics) {
		if (stateChanged) {
			MenuList.show(menuSound, soundChoice, 9);
			stateChanged = false;
		}
		// Coming from the language menu means first launch, so loading follows. Otherwise the
		// choice takes effect at once: selection 0 starts music, a different track when the pause
		// menu is open, and any other selection stops it.
		if (MenuList.paint(graphics)) {
			soundChoice = (byte) MenuList.selected;
			if (previousState == 2) {
				changeState(4);
			} else {
				if (soundChoice == 0) {
					if (FactoryGameScreen.pauseMenuOpen) {
						music.play(2);
					} else {
						music.play(0, true);
					}
				} else {
					music.stop();
				}
				changeState(13);
			}
		}
		if (isKeyDown(262144) && (previousState != 2)) {
			MenuList.state = 3;
		}
		if (MenuList.cancelled) {
			changeState(13);
		}
		if ((previousState != 2) && (screenState != 4)) {
			drawHud(graphics, 0, 1);
		} else {
			drawHud(graphics, 0, -1);
		}
	}

	private void drawLoading(Graphics graphics) {
		if (stateChanged) {
			// Marks first-time setup as done, so later launches skip the language and sound menus
			// once this is saved.
			setupDone = 1;
			subState = 0;
			stateChanged = false;
		}
		// Spreads loading over frames: image 9 on subState 0, nothing on 1 to 4, and the title
		// screen from 5 on.
		switch (subState) {
		case 0:
			loadImage(9);
			break;
		case 1:
		case 2:
		case 3:
		case 4:
			break;
		default:
			changeState(5);
		}
		if (repaintNeeded) {
			drawBackground(graphics);
			repaintNeeded = false;
		}
		TextRenderer.setFont(1);
		TextRenderer.drawWrappedText(graphics, texts[10], 14, 0, 147, ScreenLayout.screenHeight,
				1);
		drawProgressBar(graphics, 5);
		subState += 1;
	}

	/**
	 * The bar fills in whole steps of the inner width. Example: a width of 176 gives (176 - 2) / 5
	 * = 34, so subState 3 draws 102 pixels and subState 5 draws 170.
	 */
	private static void drawProgressBar(Graphics graphics, int steps) {
		graphics.setColor(4456448);
		graphics.fillRect(0, ScreenLayout.screenHeight - ScreenLayout.progressBarOffset,
				ScreenLayout.screenWidth, 15);
		graphics.setColor(16711680);
		graphics.fillRect(1, ScreenLayout.screenHeight - ScreenLayout.progressBarOffset + 1,
				(ScreenLayout.screenWidth - 2) / steps * subState, 13);
	}

	private void drawTitleScreen(Graphics graphics) {
		if (stateChanged) {
			music.play(0, true);
			TextRenderer.setFont(1);
			stateChanged = false;
		}
		graphics.drawImage(images[9], ScreenLayout.centerX,
				ScreenLayout.centerY, 3);
		graphics.drawImage(images[8], ScreenLayout.centerX, 5, 17);
		// The prompt text is shown on 5 of every 10 frames.
		if (frameCounter % 10 < 5) {
			TextRenderer.drawWrappedText(graphics, texts[11], 10, 0,
					ScreenLayout.screenWidth - 20,
					ScreenLayout.screenHeight, 1);
		}
		// Any key leaves; image 9 is released here since no other screen uses it.
		if (anyKeyPressed()) {
			unloadImage(9);
			System.gc();
			changeState(6);
		}
	}

	private void drawModeMenu(Graphics graphics) {
		if (stateChanged) {
			music.play(0, true);
			MenuList.show(continueFlag >= 0 ? menuModeContinue : menuMode, 0, -1);
			stateChanged = false;
		}
		int i;
		if (MenuList.paint(graphics)) {
			// Without a saved game the continue entry is missing, so 1 is added to line the
			// selection up with the cases. Example: selecting the first entry of menuMode gives 1
			// and opens name input.
			i = continueFlag >= 0 ? MenuList.selected : MenuList.selected + 1;
			switch (i) {
			case 0:
				continuing = true;
				changeState(19);
				break;
			case 1:
				changeState(18);
				break;
			case 2:
				changeState(13);
				break;
			case 3:
				changeState(14);
				break;
			case 4:
				changeState(7);
				break;
			case 5:
				try {
					// A true result means the platform needs the MIDlet to exit before it can open
					// the link, so the run loop is stopped with state -1; false stays on the menu,
					// and an exception shows the link text instead.
					if (xMasFactoryMidlet.myMIDlet.platformRequest("http://wap.gamestore.example")) {
						changeState(-1);
					} else {
						changeState(6);
					}
				} catch (Exception e) {
					changeState(12);
				}
			}
		}
		if (isKeyDown(262144)) {
			MenuList.state = 3;
		}
		if (MenuList.cancelled) {
			// Backing out of the main menu asks for exit confirmation.
			changeState(15);
		}
		drawHud(graphics, 0, 1);
	}

	private static void drawConfirmMenu(Graphics graphics) {
		if (stateChanged) {
			MenuList.show(menuYesNo, 0, 23);
			stateChanged = false;
		}
		if (MenuList.paint(graphics)) {
			switch (MenuList.selected) {
			case 0:
				// Quitting while the pause menu is open sets continueFlag so the main menu can
				// offer a continue entry; state -1 then ends the run loop.
				if (FactoryGameScreen.pauseMenuOpen) {
					continueFlag = 1;
				}
				changeState(-1);
				break;
			case 1:
				// Saying no returns either to the paused game, placed in scene 4, or to the main
				// menu.
				if (FactoryGameScreen.pauseMenuOpen) {
					changeState(20);
					FactoryGameScreen.setScene(4);
				} else {
					changeState(6);
				}
				break;
			}
		}
		if (isKeyDown(262144)) {
			MenuList.state = 3;
		}
		if (MenuList.cancelled) {
			if (FactoryGameScreen.pauseMenuOpen) {
				changeState(20);
				FactoryGameScreen.setScene(4);
			} else {
				changeState(6);
			}
		}
		drawHud(graphics, 0, 1);
	}

	private static void drawLeaveGameMenu(Graphics graphics) {
		if (stateChanged) {
			MenuList.show(menuYesNo, 0, 59);
			// Set on entry, before the answer, so the continue entry is offered whichever way the
			// question is answered.
			continueFlag = 1;
			stateChanged = false;
		}
		if (MenuList.paint(graphics)) {
			switch (MenuList.selected) {
			case 0:
				// Yes goes to the teardown screen; no and back both return to the game in scene 4.
				changeState(21);
				break;
			case 1:
				changeState(20);
				FactoryGameScreen.setScene(4);
			}
		}
		if (isKeyDown(262144)) {
			MenuList.state = 3;
		}
		if (MenuList.cancelled) {
			changeState(20);
			FactoryGameScreen.setScene(4);
		}
		drawHud(graphics, 0, 1);
	}

	private void drawHelpMenu(Graphics graphics) {
		if (stateChanged) {
			MenuList.show(menuHelp, 0, 16);
			stateChanged = false;
		}
		if (MenuList.paint(graphics)) {
			// Selections 0 to 3 open the about, help, tutorial choice and version screens.
			switch (MenuList.selected) {
			case 0:
				changeState(11);
				break;
			case 1:
				changeState(8);
				break;
			case 2:
				changeState(9);
				break;
			case 3:
				changeState(10);
			}
		}
		if (isKeyDown(262144)) {
			MenuList.state = 3;
		}
		if (MenuList.cancelled) {
			changeState(6);
		}
		drawHud(graphics, 0, 1);
	}

	/**
	 * The about, help and version screens each show one text block and return to the help menu on
	 * the key with bit 262144.
	 */
	private static void drawAboutScreen(Graphics graphics) {
		if (stateChanged) {
			stateChanged = false;
		}
		drawFrame(graphics);
		TextRenderer.setFont(0);
		TextRenderer.drawWrappedText(graphics, texts[22], 14, 17, 147, 184, 1);
		if (isKeyDown(262144)) {
			changeState(7);
		}
		drawHud(graphics, -1, 1);
	}

	private static void drawHelpScreen(Graphics graphics) {
		if (stateChanged) {
			stateChanged = false;
		}
		drawFrame(graphics);
		TextRenderer.setFont(0);
		TextRenderer.drawWrappedText(graphics, texts[24], 14, 17, 147, 184, 1);
		if (isKeyDown(262144)) {
			changeState(7);
		}
		drawHud(graphics, -1, 1);
	}

	private void drawVersionScreen(Graphics graphics) {
		if (stateChanged) {
			if (stateChanged) {
				try {
					// Appends the MIDlet-Version application property after " v"; if building it
					// throws and no earlier text exists, " v1.0" is used.
					versionText = new StringBuffer().append(" v")
							.append(xMasFactoryMidlet.myMIDlet
									.getAppProperty("MIDlet-Version"))
							.toString();
				} catch (Exception ignored) {
				}
				if (versionText == null) {
					versionText = " v1.0";
				}
				stateChanged = false;
			}
			stateChanged = false;
		}
		drawFrame(graphics);
		TextRenderer.setFont(0);
		TextRenderer
				.drawWrappedText(graphics,
						new StringBuffer().append(texts[25])
								.append(versionText).toString(), 14, 17, 147,
						184, 1);
		if (isKeyDown(262144)) {
			changeState(7);
		}
		drawHud(graphics, -1, 1);
	}

	private void drawTutorialMenu(Graphics graphics) {
		if (stateChanged) {
			MenuList.show(menuTutorial, tutorialChoice, 29);
			stateChanged = false;
		}
		if (MenuList.paint(graphics)) {
			// The position chosen is stored directly; drawGameStart shows the tutorial scene for 0
			// and 1 and, after one showing, turns 0 into 2.
			tutorialChoice = (byte) MenuList.selected;
			changeState(7);
		}
		if (isKeyDown(262144)) {
			MenuList.state = 3;
		}
		if (MenuList.cancelled) {
			changeState(7);
		}
		drawHud(graphics, 0, 1);
	}

	/**
	 * Shown when the platform request threw: the link is drawn as text and the key with bit 262144
	 * returns to the main menu.
	 */
	private static void drawWebLink(Graphics graphics) {
		if (repaintNeeded) {
			drawBackground(graphics);
			repaintNeeded = false;
		}
		if (isKeyDown(262144)) {
			changeState(6);
		}
		TextRenderer.setFont(1);
		TextRenderer.drawText(graphics, "http://wap.gamestore.example",
				ScreenLayout.centerX, ScreenLayout.centerY, 1);
		drawHud(graphics, -1, 1);
	}

	private void drawOptionsMenu(Graphics graphics) {
		if (stateChanged) {
			// The pause version omits the reset entry, so selection 2 can only come from the full
			// list.
			MenuList.show(FactoryGameScreen.pauseMenuOpen ? menuPauseOptions
					: menuOptions, 0, 14);
			stateChanged = false;
		}
		if (MenuList.paint(graphics)) {
			switch (MenuList.selected) {
			case 0:
				changeState(3);
				break;
			case 1:
				changeState(2);
				break;
			case 2:
				changeState(16);
			}
		}
		if (isKeyDown(262144)) {
			MenuList.state = 3;
		}
		// When the pause menu is open, backing out returns to the game in scene 4 rather than the
		// main menu.
		if (MenuList.cancelled) {
			if (FactoryGameScreen.pauseMenuOpen) {
				changeState(20);
				FactoryGameScreen.setScene(4);
			} else {
				changeState(6);
			}
		}
		drawHud(graphics, 0, 1);
	}

	private static void drawResetMenu(Graphics graphics) {
		if (stateChanged) {
			MenuList.show(menuYesNo, 0, 32);
			stateChanged = false;
		}
		if (MenuList.paint(graphics)) {
			switch (MenuList.selected) {
			case 0:
				changeState(17);
				break;
			case 1:
				changeState(13);
			}
		}
		if (isKeyDown(262144)) {
			MenuList.state = 3;
		}
		if (MenuList.cancelled) {
			changeState(13);
		}
		drawHud(graphics, 0, 1);
	}

	private void drawResetScreen(Graphics graphics) {
		if (stateChanged) {
			// resetData runs once on entry; the confirmation text then stays up until the key with
			// bit 262144 returns to options.
			resetData();
			stateChanged = false;
		}
		drawFrame(graphics);
		TextRenderer.setFont(0);
		TextRenderer.drawWrappedText(graphics, texts[33], 14, 17, 147, 184, 1);
		if (isKeyDown(262144)) {
			changeState(13);
		}
		drawHud(graphics, -1, 1);
	}

	private void drawHighScores(Graphics graphics) {
		if (stateChanged) {
			// The list starts at the top with the first entry selected; images 10 and 11 are
			// loaded for the highlight bar and the list decoration.
			hiCursor = 0;
			hiScrollTop = 0;
			hiScrollEnd = ScreenLayout.visibleRows;
			loadImage(10);
			loadImage(11);
			hiNameX = (ScreenLayout.centerX - (images[10].getWidth() >> 1) + 5);
			stateChanged = false;
		}
		drawFrame(graphics);
		// With 11 visible rows all ten entries plus the detail row fit, so a title is drawn;
		// otherwise the top and bottom halves of image 11 frame the list, each nudged one pixel in
		// opposite directions every two frames.
		if (ScreenLayout.visibleRows == 11) {
			TextRenderer.setFont(1);
			TextRenderer.drawText(graphics, texts[15], ScreenLayout.centerX,
					ScreenLayout.listTop >> 1, 3);
		} else {
			graphics.drawRegion(images[11], 0, 0, images[11].getWidth(),
					images[11].getHeight() >> 1, 0, ScreenLayout.centerX,
					(ScreenLayout.listTop >> 1)
							+ (frameCounter % 4 > 1 ? -1 : 1),
					3);
			graphics.drawRegion(images[11], 0, images[11].getHeight() >> 1,
					images[11].getWidth(), images[11].getHeight() >> 1, 0,
					ScreenLayout.centerX, ScreenLayout.listTop
							+ (ScreenLayout.visibleRows - 1) * 15
							+ (ScreenLayout.listTop >> 1)
							+ (frameCounter % 4 > 1 ? 1 : -1), 3);
		}
		// The row after the selected entry shows its level and score
		for (int i = hiScrollTop, j = 0; i < hiScrollEnd; j++) {
			// Rows outnumber entries by one: rows before the cursor show their own entry, the
			// cursor row is highlighted, the next row holds the detail and later rows show entry
			// row minus 1. Example with hiCursor 2: row 4 shows "4.-" with hiNames[3].
			if (i < hiCursor) {
				TextRenderer.setFont(0);
				TextRenderer.drawText(graphics, new StringBuffer()
						.append(i + 1).append(".-").append(hiNames[i])
						.toString(), hiNameX,
						ScreenLayout.listTop + j * 15, 6);
			}
			if (i == hiCursor) {
				graphics.drawImage(images[10], ScreenLayout.centerX,
						ScreenLayout.listTop + j * 15 - 7, 17);
				TextRenderer.setFont(1);
				TextRenderer.drawText(graphics, new StringBuffer()
						.append(i + 1).append(".-").append(hiNames[i])
						.toString(), hiNameX,
						ScreenLayout.listTop + j * 15, 6);
			}
			if (i == hiCursor + 1) {
				TextRenderer.setFont(1);
				TextRenderer.drawText(graphics, new StringBuffer()
						.append(texts[37]).append(" ")
						.append(Integer.toString(hiLevels[hiCursor]))
						.toString(), hiNameX,
						ScreenLayout.listTop + j * 15, 6);
				TextRenderer.drawText(graphics,
						new StringBuffer().append("$ ")
								.append(Integer.toString(hiScores[hiCursor]))
								.toString(), ScreenLayout.screenWidth
								- hiNameX, ScreenLayout.listTop
								+ j * 15, 10);
			}
			if (i > hiCursor + 1) {
				TextRenderer.setFont(0);
				TextRenderer.drawText(graphics, new StringBuffer()
						.append(i).append(".-").append(hiNames[(i - 1)])
						.toString(), hiNameX,
						ScreenLayout.listTop + j * 15, 6);
			}
			i++;
		}
		// 8448 is the bit for key code -2 plus the key 8 bit, and 4100 the bit for -1 plus the key
		// 2 bit. The cursor wraps from 9 to 0 and from 0 to 9.
		if (isKeyDown(8448)) {
			hiCursor = (hiCursor < hiNames.length - 1 ? hiCursor + 1 : 0);
			// Keeps the cursor near the middle, clamped to the 11 rows. Example: visibleRows 7 and
			// hiCursor 9 give 9 - 3 = 6, clamped to 11 - 7 = 4, so rows 4 to 10 are drawn.
			hiScrollTop = (hiCursor - (ScreenLayout.visibleRows >> 1));
			if (hiScrollTop < 0) {
				hiScrollTop = 0;
			}
			if (hiScrollTop > hiNames.length + 1 - ScreenLayout.visibleRows) {
				hiScrollTop = (hiNames.length + 1 - ScreenLayout.visibleRows);
			}
			hiScrollEnd = (hiScrollTop + ScreenLayout.visibleRows);
		} else if (isKeyDown(4100)) {
			hiCursor = (hiCursor > 0 ? hiCursor - 1 : hiNames.length - 1);
			hiScrollTop = (hiCursor - (ScreenLayout.visibleRows >> 1));
			if (hiScrollTop < 0) {
				hiScrollTop = 0;
			}
			if (hiScrollTop > hiNames.length + 1 - ScreenLayout.visibleRows) {
				hiScrollTop = (hiNames.length + 1 - ScreenLayout.visibleRows);
			}
			hiScrollEnd = (hiScrollTop + ScreenLayout.visibleRows);
		}
		// The list images are dropped on leaving, since only this screen uses them.
		if (isKeyDown(262144)) {
			unloadImage(10);
			unloadImage(11);
			System.gc();
			changeState(6);
		}
		drawHud(graphics, -1, 1);
	}

	private void drawNameMenu(Graphics graphics) {
		if (stateChanged) {
			MenuList.show(menuYesNo, 0, 60);
			stateChanged = false;
		}
		if (MenuList.paint(graphics)) {
			switch (MenuList.selected) {
			case 0:
				// Yes reuses a name already in the table: its old entry is removed, then a new
				// game starts with the same defaults as a unique name.
				playerName = nameInput.toString().trim();
				removeHiScore(playerName);
				score = 0;
				workerCount = 2;
				level = 0;
				lives = 3;
				maxLives = lives;
				speed = 1;
				nameInput = null;
				changeState(19);
				break;
			case 1:
				changeState(18);
			}
		}
		if (isKeyDown(262144)) {
			MenuList.state = 3;
		}
		if (MenuList.cancelled) {
			changeState(18);
		}
		drawHud(graphics, 0, 1);
	}

	// Removes the entry with the given name and shifts the rest up
	private static void removeHiScore(String name) {
		// Once the first match is found, it and every later entry take the next entry's values and
		// the last becomes "N/A" with level and score 0. Example: removing "B" from A, B, C gives
		// A, C, and so on, ending with "N/A". With no match nothing changes.
		int i = 0;
		for (int j = 0; j < hiNames.length; j++) {
			if (name.equals(hiNames[j])) {
				i = 1;
			}
			if (i != 0) {
				hiNames[j] = (j < hiNames.length - 1 ? hiNames[(j + 1)]
						: "N/A");
				hiLevels[j] = (j < hiNames.length - 1 ? hiLevels[(j + 1)]
						: 0);
				hiScores[j] = (j < hiNames.length - 1 ? hiScores[(j + 1)] : 0);
			}
		}
	}

	private void drawNameInput(Graphics graphics) {
		if (stateChanged) {
			nameInput = new StringBuffer();
			inputScroll = 0;
			// An empty buffer gives a cursor of -1, meaning no character to replace or delete.
			cursorPos = (nameInput.length() - 1);
			stateChanged = false;
		}
		if (repaintNeeded) {
			drawFrame(graphics);
			repaintNeeded = false;
		}
		TextRenderer.setFont(1);
		TextRenderer.drawWrappedText(graphics, texts[34], 14, 0, 147, ScreenLayout.centerY,
				1);
		graphics.setColor(16711680);
		graphics.fillRect(ScreenLayout.margin >> 2, ScreenLayout.centerY,
				ScreenLayout.screenWidth - (ScreenLayout.margin >> 1),
				TextRenderer.fontHeights[TextRenderer.currentFont] << 1);
		graphics.setColor(16777215);
		graphics.drawRect(ScreenLayout.margin >> 2, ScreenLayout.centerY,
				ScreenLayout.screenWidth - (ScreenLayout.margin >> 1),
				TextRenderer.fontHeights[TextRenderer.currentFont] << 1);
		graphics.setClip(
				(ScreenLayout.margin >> 2)
						+ 3,
				ScreenLayout.centerY,
				ScreenLayout.screenWidth - (ScreenLayout.margin >> 1) - 6,
				TextRenderer.fontHeights[TextRenderer.currentFont] << 1);
		// Text that fits is left-aligned; longer text is right-aligned inside the clip, so the
		// newest characters stay visible and the start is cut off.
		if (TextRenderer.textWidth(nameInput.toString()) < ScreenLayout.screenWidth - (ScreenLayout.margin >> 1) - 6) {
			TextRenderer.drawText(graphics, nameInput.toString(),
					(ScreenLayout.margin >> 2) + 3, ScreenLayout.centerY + TextRenderer.fontHeights[TextRenderer.currentFont], 6);
		} else {
			TextRenderer.drawText(graphics, nameInput.toString(),
					ScreenLayout.screenWidth - (ScreenLayout.margin >> 2) - 4,
					ScreenLayout.centerY + TextRenderer.fontHeights[TextRenderer.currentFont], 10);
		}
		graphics.setClip(0, 0, ScreenLayout.screenWidth,
				ScreenLayout.screenHeight);
		// Names are limited to ten characters; see handleCharInput.
		handleCharInput(10);
		TextRenderer.setFont(0);
		graphics.setColor(11141120);
		graphics.fillRect(0, ScreenLayout.screenHeight
				- ScreenLayout.softKeyBarHeight
				- TextRenderer.fontHeights[TextRenderer.currentFont] - 1,
				ScreenLayout.screenWidth, TextRenderer.fontHeights[TextRenderer.currentFont]);
		// Scrolling hint text above the soft key bar
		int i = ScreenLayout.centerX - inputScroll;
		TextRenderer.drawText(graphics, texts[72], i, ScreenLayout.screenHeight
				- ScreenLayout.softKeyBarHeight
				- (TextRenderer.fontHeights[TextRenderer.currentFont] >> 1) - 1, 6);
		// The hint drifts one pixel left per frame; once its right end passes the left edge it
		// restarts at the right edge. Example: centerX 88 and a 200-pixel text restart when x
		// drops below -200, that is when inputScroll passes 288, and inputScroll -88 puts x at
		// 176.
		inputScroll = (TextRenderer.textWidth(texts[72]) * -1 > i ? -ScreenLayout.centerX : inputScroll + 1);
		// The keys with bits 131072 and 65536 confirm, only with at least one character. A new
		// name starts a game with default progress; a name already in the table goes to the
		// overwrite question (23).
		if ((isKeyDown(131072)) || (isKeyDown(65536))) {
			if (nameInput.length() >= 1) {
				if (!containsHiName(nameInput.toString().trim())) {
					playerName = nameInput.toString().trim();
					score = 0;
					workerCount = 2;
					level = 0;
					lives = 3;
					maxLives = lives;
					speed = 1;
					nameInput = null;
					changeState(19);
					return;
				}
				changeState(23);
			}
		} else if (isKeyDown(262144)) {
			changeState(6);
			// nameInput is cleared only after changeState, and the early return keeps drawHud from
			// reading the null buffer.
			nameInput = null;
			return;
		}
		drawHud(graphics, nameInput.length() >= 1 ? 0 : -1, 1);
	}

	/**
	 * Exact, case-sensitive comparison against the table; the caller trims the typed name first.
	 */
	private static boolean containsHiName(String name) {
		for (int i = 0; i < hiNames.length; i++) {
			if (name.equals(hiNames[i])) {
				return true;
			}
		}
		return false;
	}

	// Multi-tap text entry: repeated presses of a key cycle its characters
	private void handleCharInput(int maxLength) {
		// Checks keys 0 to 9 in order and handles only the first one pressed this frame. A repeat
		// within 900 ms of the same key replaces the last character with the next in the key's
		// row; any other press appends the row's first character.
		for (int i = 0; i <= 9; i++) {
			if (isKeyRepeat(1 << i)) {
				keyCharIndex += 1;
				if (keyCharIndex >= keyChars[i].length) {
					keyCharIndex = 0;
				}
				nameInput.setCharAt(cursorPos, keyChars[i][keyCharIndex]);
				return;
			}
			if (isKeyDown(1 << i)) {
				keyCharIndex = 0;
				// At the length limit (cursorPos 9 when maxLength is 10) a new key replaces the
				// last character instead of appending.
				if (cursorPos < maxLength - 1) {
					cursorPos += 1;
					nameInput.append(keyChars[i][keyCharIndex]);
				} else {
					nameInput.setCharAt(cursorPos, keyChars[i][keyCharIndex]);
				}
				return;
			}
		}
		// The '*' key (bit 1024) deletes the last character; the check on cursorPos makes it do
		// nothing on an empty name.
		if ((isKeyDown(1024)) && (cursorPos >= 0)) {
			nameInput.deleteCharAt(cursorPos--);
		}
	}

	// Loads the game over several frames while showing a progress bar
	private void drawGameStart(Graphics graphics) {
		if (stateChanged) {
			// Setting continueFlag to -1 removes the continue entry from the main menu until a
			// game is left again.
			continueFlag = -1;
			subState = 0;
			music.stop();
			stateChanged = false;
		}
		// Builds the game over five frames, releasing menu images first; drawGameOver disposes of
		// the same pieces in the reverse order.
		switch (subState) {
		case 0:
			MenuList.releaseImages();
			break;
		case 1:
			loadImage(23);
			FactoryGameScreen.initWorkerList();
			break;
		case 2:
			FactoryGameScreen.initHero();
			loadImage(24);
			break;
		case 3:
			FactoryGameScreen.initPlayer();
			FactoryGameScreen.initHazards();
			FactoryGameScreen.computeLayout();
			break;
		case 4:
			FactoryGameScreen.initPresents();
			FactoryGameScreen.setupLevel();
			break;
		default:
			// A resumed game goes straight to scene 3. A new game with tutorialChoice 0 or 1 opens
			// scene 7 first, and 0 is set to 2 so that scene is shown only once; the break skips
			// setScene(3).
			if (continuing) {
				continuing = false;
				changeState(20);
			} else {
				changeState(20);
				if (tutorialChoice < 2) {
					FactoryGameScreen.setScene(7);
					if (tutorialChoice == 0) {
						tutorialChoice = 2;
					}
					break;
				}
			}
			FactoryGameScreen.setScene(3);
		}
		if (repaintNeeded) {
			drawBackground(graphics);
			repaintNeeded = false;
		}
		TextRenderer.setFont(1);
		TextRenderer.drawWrappedText(graphics, texts[10], 14, 0, 147, ScreenLayout.screenHeight,
				1);
		drawProgressBar(graphics, 5);
		subState += 1;
	}

	private void drawGameOver(Graphics graphics) {
		if (stateChanged) {
			// Clears the pause flag so menus reached later behave as outside a game.
			music.stop();
			FactoryGameScreen.pauseMenuOpen = false;
			subState = 0;
			stateChanged = false;
		}
		// Tears the game down over five frames and reloads the menu images before returning to the
		// main menu.
		switch (subState) {
		case 0:
			unloadImage(23);
			FactoryGameScreen.disposeWorkerList();
			break;
		case 1:
			FactoryGameScreen.disposeHero();
			unloadImage(24);
			break;
		case 2:
			FactoryGameScreen.disposePlayer();
			FactoryGameScreen.disposeHazards();
			break;
		case 3:
			FactoryGameScreen.disposePresents();
			break;
		case 4:
			MenuList.loadImages();
			break;
		default:
			changeState(6);
		}
		if (repaintNeeded) {
			drawBackground(graphics);
			repaintNeeded = false;
		}
		TextRenderer.setFont(1);
		TextRenderer.drawWrappedText(graphics, texts[10], 14, 0, 147, ScreenLayout.screenHeight,
				1);
		drawProgressBar(graphics, 5);
		subState += 1;
	}

	/**
	 * Gameplay drawing, and the input that goes with it, are handled by
	 * FactoryGameScreen.paintScene.
	 */
	private static void drawGameScene(Graphics graphics) {
		if (stateChanged) {
			stateChanged = false;
		}
		FactoryGameScreen.paintScene(graphics);
	}
}
