import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Frames cut from one sheet image and the scripts that play them. rects[frame] is {x, y, width,
 * height} on the sheet, offsets[frame] is {dx, dy} from the drawing point to the frame's top-left
 * corner, and frameTimes[anim][step] is {frame, ticks}.
 */
public final class SpriteAnimation {
    public int animId;
    /**
     * Ticks spent on the current step.
     */
    public int elapsed;
    /**
     * True on a tick that moved to the next step.
     */
    public boolean done;
    /**
     * Set when an animation played once (mode 1) has run its last step.
     */
    public boolean ended;
    public final int[][][] frameTimes;

    private final Image sheet;
    private final int[][] rects;
    private final int[][] offsets;
    /**
     * Index into frameTimes[animId]; currentFrame returns this, not the sheet frame.
     */
    private int step;
    private int mode;

    public SpriteAnimation(Image sheet, int[][] rects, int[][] offsets, int[][][] scripts) {
        this.sheet = sheet;
        this.rects = rects;
        this.offsets = offsets;
        this.frameTimes = scripts;
    }

    /**
     * Starts animation anim at the given step; mode 0 loops, mode 1 plays once and then sets
     * ended.
     */
    public void play(int anim, int startStep, int playMode) {
        animId = anim;
        step = startStep;
        mode = playMode;
        elapsed = 0;
        done = false;
        ended = false;
    }

    /**
     * One tick: after the step's ticks have passed, moves to the next step.
     */
    public void update() {
        // Cleared first so done holds only on the tick that changed step.
        done = false;
        if (ended) {
            return;
        }
        // A step of t ticks changes on the t-th call; t of 1 or less changes on every call.
        if (++elapsed < frameTimes[animId][step][1]) {
            return;
        }
        elapsed = 0;
        if (step + 1 < frameTimes[animId].length) {
            step++;
            done = true;
        } else if (mode == 0) {
            step = 0;
            done = true;
        } else {
            // The step stays on the last one, so draw keeps showing its frame.
            ended = true;
        }
    }

    public int currentFrame() {
        return step;
    }

    public void draw(Graphics g, int x, int y) {
        drawFrame(g, frameTimes[animId][step][0], x, y, 0);
    }

    public void drawFrame(Graphics g, int frame, int x, int y, int transform) {
        int[] r = rects[frame];
        // The frame's top-left goes at x, y plus its offset; draw always passes transform 0.
        g.drawRegion(sheet, r[0], r[1], r[2], r[3], transform,
                x + offsets[frame][0], y + offsets[frame][1], Graphics.TOP | Graphics.LEFT);
    }
}
