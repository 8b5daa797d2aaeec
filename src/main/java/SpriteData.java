/**
 * Frame rectangles, frame offsets and animation scripts for each sprite sheet, in the form
 * SpriteAnimation takes: rects[frame] = {x, y, width, height}, offsets[frame] = {dx, dy} from the
 * drawing point, scripts[anim][step] = {frame, ticks}. The sizes match the placeholder sheets.
 */
public final class SpriteData {

    // Image 2, soft keys: 0 back, drawn from the bottom-right corner; 1 confirm and 2 refill, from
    // the bottom-left.
    public static final int[][] idleFrames = {
        { 0, 0, 20, 14 }, { 20, 0, 20, 14 }, { 40, 0, 20, 14 }
    };
    /**
     * Offsets subtract the frame size to move the anchor corner, e.g. {-20, -14} puts the 20 x 14
     * back key's bottom-right corner on the drawing point.
     */
    public static final int[][] idleHitboxes = { { -20, -14 }, { 0, -14 }, { 0, -14 } };
    public static final int[][][] blankFrame = {
        { { 0, 1 } }
    };

    // Image 6, the bot: the splash walk, the menu markers (frame 0) and the player's shot.
    public static final int[][] walkFrames = {
        { 0, 0, 10, 10 }, { 10, 0, 10, 10 }, { 20, 0, 10, 10 }
    };
    /**
     * {-5, -5} centres each 10 x 10 frame on the point.
     */
    public static final int[][] walkHitboxes = { { -5, -5 }, { -5, -5 }, { -5, -5 } };
    /**
     * One looping anim of three 2-tick steps, 6 ticks a cycle.
     */
    public static final int[][][] jumpFrames = {
        { { 0, 2 }, { 1, 2 }, { 2, 2 } }
    };

    // Image 20, a worker: frame 6 - stock, drawn up from its slot.
    public static final int[][] runFrames = {
        { 0, 0, 14, 8 }, { 14, 0, 14, 8 }, { 28, 0, 14, 8 }, { 42, 0, 14, 8 }, { 56, 0, 14, 8 },
        { 70, 0, 14, 8 }, { 84, 0, 14, 8 }
    };
    /**
     * {0, -8} raises each 8 px high frame so its bottom edge lies on the point.
     */
    public static final int[][] hurtFrames = {
        { 0, -8 }, { 0, -8 }, { 0, -8 }, { 0, -8 }, { 0, -8 }, { 0, -8 }, { 0, -8 }
    };
    /**
     * Two 4-tick steps showing frames 0 and 1.
     */
    public static final int[][][] attackFrames = {
        { { 0, 4 }, { 1, 4 } }
    };

    // Image 12, the player: frame dir; anim state + 8 * dir (shots fire at step 1, state 7 has 6
    // steps).
    public static final int[][] tileRects = {
        { 0, 0, 22, 22 }, { 22, 0, 22, 22 }, { 44, 0, 22, 22 }, { 66, 0, 22, 22 }
    };
    /**
     * -11 centres the 22 x 22 frames.
     */
    public static final int[][] pickupSprites = {
        { -11, -11 }, { -11, -11 }, { -11, -11 }, { -11, -11 }
    };
    /**
     * Eight states for each of four directions, with frame = dir throughout; e.g. state 7 dir 2 is
     * anim 23, six 3-tick steps, 18 ticks.
     */
    public static final int[][][] eventScripts = {
        { { 0, 4 } },
        { { 0, 4 } },
        { { 0, 4 } },
        { { 0, 4 } },
        { { 0, 2 }, { 0, 2 }, { 0, 2 } },
        { { 0, 3 }, { 0, 3 }, { 0, 3 } },
        { { 0, 3 }, { 0, 3 } },
        { { 0, 3 }, { 0, 3 }, { 0, 3 }, { 0, 3 }, { 0, 3 }, { 0, 3 } },
        { { 1, 4 } },
        { { 1, 4 } },
        { { 1, 4 } },
        { { 1, 4 } },
        { { 1, 2 }, { 1, 2 }, { 1, 2 } },
        { { 1, 3 }, { 1, 3 }, { 1, 3 } },
        { { 1, 3 }, { 1, 3 } },
        { { 1, 3 }, { 1, 3 }, { 1, 3 }, { 1, 3 }, { 1, 3 }, { 1, 3 } },
        { { 2, 4 } },
        { { 2, 4 } },
        { { 2, 4 } },
        { { 2, 4 } },
        { { 2, 2 }, { 2, 2 }, { 2, 2 } },
        { { 2, 3 }, { 2, 3 }, { 2, 3 } },
        { { 2, 3 }, { 2, 3 } },
        { { 2, 3 }, { 2, 3 }, { 2, 3 }, { 2, 3 }, { 2, 3 }, { 2, 3 } },
        { { 3, 4 } },
        { { 3, 4 } },
        { { 3, 4 } },
        { { 3, 4 } },
        { { 3, 2 }, { 3, 2 }, { 3, 2 } },
        { { 3, 3 }, { 3, 3 }, { 3, 3 } },
        { { 3, 3 }, { 3, 3 } },
        { { 3, 3 }, { 3, 3 }, { 3, 3 }, { 3, 3 }, { 3, 3 }, { 3, 3 } }
    };

    // Image 17, the door of the transition: anim 1 wipes right, anim 0 back.
    public static final int[][] bonusRects = { { 0, 0, 16, 16 } };
    /**
     * Centres the 16 x 16 frame; both anims show it for 2 ticks.
     */
    public static final int[][] doorSprites = { { -8, -8 } };
    public static final int[][][] ladderSprites = {
        { { 0, 2 } },
        { { 0, 2 } }
    };

    // Image 16, walker kind 0: frame side (0 top, 1 bottom, 2 left, 3 right), the box of
    // Mover.collidesWith; anim phase + 4 * side.
    public static final int[][] wallRects = {
        { 0, 0, 22, 23 }, { 0, 0, 22, 23 }, { 0, 0, 23, 22 }, { 0, 0, 23, 22 }
    };
    /**
     * Each offset puts the frame between the drawing point and the walker's starting edge, so at
     * its start position it lies just outside the play area.
     */
    public static final int[][] switchSprites = {
        { -11, -23 }, { -11, 0 }, { -23, -11 }, { 0, -11 }
    };
    /**
     * Per side: phases 0 and 1 loop two 2-tick steps, phase 2 has three 2-tick steps, phase 3
     * three 3-tick steps.
     */
    public static final int[][][] platformScripts = {
        { { 0, 2 }, { 0, 2 } },
        { { 0, 2 }, { 0, 2 } },
        { { 0, 2 }, { 0, 2 }, { 0, 2 } },
        { { 0, 3 }, { 0, 3 }, { 0, 3 } },
        { { 1, 2 }, { 1, 2 } },
        { { 1, 2 }, { 1, 2 } },
        { { 1, 2 }, { 1, 2 }, { 1, 2 } },
        { { 1, 3 }, { 1, 3 }, { 1, 3 } },
        { { 2, 2 }, { 2, 2 } },
        { { 2, 2 }, { 2, 2 } },
        { { 2, 2 }, { 2, 2 }, { 2, 2 } },
        { { 2, 3 }, { 2, 3 }, { 2, 3 } },
        { { 3, 2 }, { 3, 2 } },
        { { 3, 2 }, { 3, 2 } },
        { { 3, 2 }, { 3, 2 }, { 3, 2 } },
        { { 3, 3 }, { 3, 3 }, { 3, 3 } }
    };

    // Image 15, walker kind 1: frame side (0 top, 1 bottom, 2 left, 3 right), the box of
    // Mover.collidesWith; anim phase + 3 * side.
    public static final int[][] coinRects = {
        { 0, 0, 18, 18 }, { 0, 0, 18, 18 }, { 0, 0, 18, 18 }, { 0, 0, 18, 18 }
    };
    /**
     * Same layout as kind 0, for 18 x 18 frames.
     */
    public static final int[][] spikeSprites = { { -9, -18 }, { -9, 0 }, { -18, -9 }, { 0, -9 } };
    /**
     * Three anims per side for phases 0-2, with no phase 3 row.
     */
    public static final int[][][] portalScripts = {
        { { 0, 2 }, { 0, 2 } },
        { { 0, 2 }, { 0, 2 } },
        { { 0, 2 }, { 0, 2 }, { 0, 2 } },
        { { 1, 2 }, { 1, 2 } },
        { { 1, 2 }, { 1, 2 } },
        { { 1, 2 }, { 1, 2 }, { 1, 2 } },
        { { 2, 2 }, { 2, 2 } },
        { { 2, 2 }, { 2, 2 } },
        { { 2, 2 }, { 2, 2 }, { 2, 2 } },
        { { 3, 2 }, { 3, 2 } },
        { { 3, 2 }, { 3, 2 } },
        { { 3, 2 }, { 3, 2 }, { 3, 2 } }
    };

    // Image 14, walker kind 2: frame side (0 top, 1 bottom, 2 left, 3 right), the box of
    // Mover.collidesWith; anim phase + 4 * side.
    public static final int[][] signRects = {
        { 0, 0, 26, 26 }, { 0, 0, 26, 26 }, { 0, 0, 26, 26 }, { 0, 0, 26, 26 }
    };
    /**
     * Offsets as for kind 0, for 26 x 26 frames.
     */
    public static final int[][] enemyScripts = {
        { -13, -26 }, { -13, 0 }, { -26, -13 }, { 0, -13 }
    };
    /**
     * Like platformScripts, except that the phase 0 and 1 steps last 3 ticks.
     */
    public static final int[][][] trapScripts = {
        { { 0, 3 }, { 0, 3 } },
        { { 0, 3 }, { 0, 3 } },
        { { 0, 2 }, { 0, 2 }, { 0, 2 } },
        { { 0, 3 }, { 0, 3 }, { 0, 3 } },
        { { 1, 3 }, { 1, 3 } },
        { { 1, 3 }, { 1, 3 } },
        { { 1, 2 }, { 1, 2 }, { 1, 2 } },
        { { 1, 3 }, { 1, 3 }, { 1, 3 } },
        { { 2, 3 }, { 2, 3 } },
        { { 2, 3 }, { 2, 3 } },
        { { 2, 2 }, { 2, 2 }, { 2, 2 } },
        { { 2, 3 }, { 2, 3 }, { 2, 3 } },
        { { 3, 3 }, { 3, 3 } },
        { { 3, 3 }, { 3, 3 } },
        { { 3, 2 }, { 3, 2 }, { 3, 2 } },
        { { 3, 3 }, { 3, 3 }, { 3, 3 } }
    };

    // Image 13, walker kind 3: frame side (0 top, 1 bottom, 2 left, 3 right), the box of
    // Mover.collidesWith; anim phase + 4 * side.
    public static final int[][] flagRects = {
        { 0, 0, 36, 36 }, { 0, 0, 36, 36 }, { 0, 0, 36, 36 }, { 0, 0, 36, 36 }
    };
    /**
     * Offsets as for kind 0, for 36 x 36 frames.
     */
    public static final int[][] gemSprites = { { -18, -36 }, { -18, 0 }, { -36, -18 }, { 0, -18 } };
    /**
     * Same timing as trapScripts.
     */
    public static final int[][][] gemScripts = {
        { { 0, 3 }, { 0, 3 } },
        { { 0, 3 }, { 0, 3 } },
        { { 0, 2 }, { 0, 2 }, { 0, 2 } },
        { { 0, 3 }, { 0, 3 }, { 0, 3 } },
        { { 1, 3 }, { 1, 3 } },
        { { 1, 3 }, { 1, 3 } },
        { { 1, 2 }, { 1, 2 }, { 1, 2 } },
        { { 1, 3 }, { 1, 3 }, { 1, 3 } },
        { { 2, 3 }, { 2, 3 } },
        { { 2, 3 }, { 2, 3 } },
        { { 2, 2 }, { 2, 2 }, { 2, 2 } },
        { { 2, 3 }, { 2, 3 }, { 2, 3 } },
        { { 3, 3 }, { 3, 3 } },
        { { 3, 3 }, { 3, 3 } },
        { { 3, 2 }, { 3, 2 }, { 3, 2 } },
        { { 3, 3 }, { 3, 3 }, { 3, 3 } }
    };

    // Image 22, the hero: drawn from its top-right corner.
    public static final int[][] heroRects = { { 0, 0, 16, 16 } };
    /**
     * {-16, 0} puts the top-right corner of the 16 px frame on the point; Hero.draw reads this
     * width for its bar.
     */
    public static final int[][] heroOffsets = { { -16, 0 } };
    public static final int[][][] heroScripts = {
        { { 0, 4 } }
    };
}
