/*
 * Drives one object of kind 0 to 3 that enters from one edge of the play area, walks toward the
 * centre, turns back and can leave again. The constructor places it by side and picks stride and
 * animation by kind, so loadFrames must have loaded images 13 to 16 first. updateAndDraw runs once
 * per frame by phase. Phase 1 moves the object by scrollStep each time its animation reports done.
 * Phase 2 plays a one-shot that ends it or, for kind 3, counts toward maxCount, and phase 3 lets
 * kind 3 add one Mover to FactoryGameScreen.hazards. Kind 3 also draws a progress bar.
 */
import javax.microedition.lcdui.Graphics;

public final class Present {
    public int kind, phase, side;
    public int posX, posY;
    public int stride, halfSize;
    public SpriteAnimation anim;
    public boolean finished;
    public boolean escaped;
    public boolean turning;
    public boolean shotFired;
    public int targetSide;
    public int maxCount;
    public int count;

    public static final byte[] walkStep0 = { 0, 4, 8, 12 };
    public static final byte[] walkStep1 = { 1, 5, 9, 13 };
    public static final byte[] walkStep2 = { 2, 6, 10, 14 };
    public static final byte[] walkStep3 = { 3, 7, 11, 15 };
    public static final byte[][] walkSteps = { walkStep0, walkStep1, walkStep2, walkStep3 };

    public static final byte[] runStep0 = { 0, 4, 8, 12 };
    public static final byte[] runStep1 = { 1, 5, 9, 13 };
    public static final byte[] runStep2 = { 2, 6, 10, 14 };
    public static final byte[] runStep3 = { 3, 7, 11, 15 };
    public static final byte[][] runSteps = { runStep0, runStep1, runStep2, runStep3 };

    public static final byte[] jumpStep0 = { 0, 3, 6, 9 };
    public static final byte[] jumpStep1 = { 1, 4, 7, 10 };
    public static final byte[] jumpStep2 = { 2, 5, 8, 11 };
    public static final byte[][] jumpSteps = { jumpStep0, jumpStep1, jumpStep2 };

    public static final byte[] shotStep0 = { 0, 4, 8, 12 };
    public static final byte[] shotStep1 = { 1, 5, 9, 13 };
    public static final byte[] shotStep2 = { 2, 6, 10, 14 };
    public static final byte[] shotStep3 = { 3, 7, 11, 15 };
    public static final byte[][] shotSteps = { shotStep0, shotStep1, shotStep2, shotStep3 };

    /**
     * Indexed [kind][phase][side]: kind picks the table, phase picks its row and side the column,
     * giving the animation id passed to play. Kind 1 maps to jumpSteps, which has only three rows,
     * so kind 1 can use phases 0 to 2 only.
     */
    public static final byte[][][] allSteps = { walkSteps, jumpSteps, runSteps, shotSteps };

    /**
     * Shared by all objects; in phase 1, larger values run more animation updates per frame.
     */
    public static int animSpeed;

    public Present(int pKind, int pSide) {
        this.kind = pKind;
        this.phase = 1;
        this.side = pSide;
        this.finished = false;
        this.escaped = false;
        this.turning = false;
        this.shotFired = false;

        // Only kind 3 keeps a counter. maxCount grows by 3 for every 5 levels; e.g. level
        // 12 gives 10 + 2 * 3 = 16.
        if (this.kind == 3) {
            this.maxCount = 10 + GameCanvas.level / 5 * 3;
            this.count = 0;
        }

        resetPosition();
        initStride();
        initAnim();
    }

    /**
     * halfSize is stride halved and rounded down, e.g. 23 gives 11. Any other kind leaves both at
     * 0.
     */
    private void initStride() {
        switch (kind) {
            case 0:
                stride = 23;
                halfSize = 11;
                break;
            case 1:
                stride = 18;
                halfSize = 9;
                break;
            case 2:
                stride = 26;
                halfSize = 13;
                break;
            case 3:
                stride = 36;
                halfSize = 18;
                break;
        }
    }

    /**
     * kind must be 0 to 3; any other value leaves anim null, and the play call below throws.
     */
    private void initAnim() {
        switch (kind) {
            case 0:
                anim = new SpriteAnimation(
                        GameCanvas.images[16],
                        SpriteData.wallRects,
                        SpriteData.switchSprites,
                        SpriteData.platformScripts);
                break;
            case 1:
                anim = new SpriteAnimation(
                        GameCanvas.images[15],
                        SpriteData.coinRects,
                        SpriteData.spikeSprites,
                        SpriteData.portalScripts);
                break;
            case 2:
                anim = new SpriteAnimation(
                        GameCanvas.images[14],
                        SpriteData.signRects,
                        SpriteData.enemyScripts,
                        SpriteData.trapScripts);
                break;
            case 3:
                anim = new SpriteAnimation(
                        GameCanvas.images[13],
                        SpriteData.flagRects,
                        SpriteData.gemSprites,
                        SpriteData.gemScripts);
                break;
        }
        anim.play(allSteps[kind][phase][side], 0, 0);
    }

    /**
     * Starts the object on the edge of the play area named by side (0 top, 1 bottom, 2 left, 3
     * right), centred on the other axis. That side is also stored as targetSide, so later code can
     * tell whether the object has turned.
     */
    public final void resetPosition() {
        switch (side) {
            case 0:
                posX = ScreenLayout.centerX;
                posY = ScreenLayout.playAreaY;
                targetSide = 0;
                break;
            case 1:
                posX = ScreenLayout.centerX;
                posY = ScreenLayout.playAreaY + ScreenLayout.playAreaHeight;
                targetSide = 1;
                break;
            case 2:
                posX = ScreenLayout.playAreaX;
                posY = ScreenLayout.centerY;
                targetSide = 2;
                break;
            case 3:
                posX = ScreenLayout.playAreaX + ScreenLayout.playAreaWidth;
                posY = ScreenLayout.centerY;
                targetSide = 3;
                break;
        }
    }

    public static void loadFrames() {
        GameCanvas.loadImage(16);
        GameCanvas.loadImage(15);
        GameCanvas.loadImage(14);
        GameCanvas.loadImage(13);
    }

    public static void unloadFrames() {
        GameCanvas.unloadImage(16);
        GameCanvas.unloadImage(15);
        GameCanvas.unloadImage(14);
        GameCanvas.unloadImage(13);
    }

    public final void updateAndDraw(Graphics g) {
        // Phase 1 advances the animation in its own loop below, so the common update is skipped
        // there.
        if (phase != 1) {
            anim.update();
        }
        // Cleared outside phase 3, so each phase-3 pass of a kind-3 object adds at most one Mover.
        if (kind == 3 && phase != 3) {
            shotFired = false;
        }

        switch (phase) {
            case 1:
                // Updates at least once, then again while the animation is not done and elapsed
                // exceeds the current frame's time less animSpeed. Raising animSpeed lowers that
                // bar, so more updates run per frame.
                do {
                    anim.update();
                } while (!anim.done && anim.elapsed > anim.frameTimes[anim.animId][anim.currentFrame()][1] - animSpeed);
                // turning is true once side no longer equals targetSide, that is, once the object
                // has turned back.
                if (side == targetSide) {
                    turning = false;
                } else {
                    turning = true;
                }

                // Position moves one scrollStep per completed animation pass, not per frame.
                if (anim.done) {
                    switch (side) {
                        case 0:
                            posY += ScreenLayout.scrollStep;
                            // Coming from the top, within 23 px of the centre the object is pushed
                            // back by stride and turns to side 1, which moves upward; e.g. with
                            // centerY 104 and stride 23, any posY at or past 81 snaps to 58. The
                            // escape test then catches an object that started at the bottom and,
                            // after turning, has passed centerY plus half the play area height
                            // plus stride.
                            if (posY >= ScreenLayout.centerY - 23 && targetSide == 0) {
                                posY = ScreenLayout.centerY - 23 - stride;
                                side = 1;
                                anim.play(allSteps[kind][phase][side], 0, 0);
                            }
                            if (posY > ScreenLayout.centerY + (ScreenLayout.playAreaHeight >> 1) + stride
                                    && targetSide == 1) {
                                escaped = true;
                            }
                            break;
                        case 1:
                            posY -= ScreenLayout.scrollStep;
                            // Mirror of side 0 for an object moving up; cases 2 and 3 apply the
                            // same rules on the x axis with playAreaWidth.
                            if (posY <= ScreenLayout.centerY + 23 && targetSide == 1) {
                                posY = ScreenLayout.centerY + 23 + stride;
                                side = 0;
                                anim.play(allSteps[kind][phase][side], 0, 0);
                            }
                            if (posY < ScreenLayout.centerY - (ScreenLayout.playAreaHeight >> 1) - stride
                                    && targetSide == 0) {
                                escaped = true;
                            }
                            break;
                        case 2:
                            posX += ScreenLayout.scrollStep;
                            if (posX >= ScreenLayout.centerX - 23 && targetSide == 2) {
                                posX = ScreenLayout.centerX - 23 - stride;
                                side = 3;
                                anim.play(allSteps[kind][phase][side], 0, 0);
                            }
                            if (posX > ScreenLayout.centerX + (ScreenLayout.playAreaWidth >> 1) + stride
                                    && targetSide == 3) {
                                escaped = true;
                            }
                            break;
                        case 3:
                            posX -= ScreenLayout.scrollStep;
                            if (posX <= ScreenLayout.centerX + 23 && targetSide == 3) {
                                posX = ScreenLayout.centerX + 23 + stride;
                                side = 2;
                                anim.play(allSteps[kind][phase][side], 0, 0);
                            }
                            if (posX < ScreenLayout.centerX - (ScreenLayout.playAreaWidth >> 1) - stride
                                    && targetSide == 2) {
                                escaped = true;
                            }
                            break;
                    }
                }
                break;

            case 2:
                // Switches to this phase's animation on the first frame phase 2 is seen.
                if (anim.animId != allSteps[kind][phase][side]) {
                    anim.play(allSteps[kind][phase][side], 0, 1);
                }
                if (anim.ended) {
                    switch (kind) {
                        case 0:
                        case 1:
                        case 2:
                            finished = true;
                            break;
                        // Kind 3 repeats: each finished pass counts once, and it returns to phase
                        // 1 until count reaches maxCount. With maxCount 16 it ends on the 16th
                        // pass.
                        case 3:
                            count++;
                            if (count >= maxCount) {
                                finished = true;
                            } else {
                                phase = 1;
                                anim.play(allSteps[kind][phase][side], 0, 0);
                            }
                            break;
                    }
                }
                break;

            case 3:
                if (anim.animId != allSteps[kind][phase][side]) {
                    anim.play(allSteps[kind][phase][side], 0, 1);
                }
                // On animation frame 1 a kind-3 object adds a Mover of type 0 at its own position,
                // with targetSide as the second argument, in the same place where PlayerController
                // passes its dir.
                if (kind == 3 && anim.currentFrame() == 1 && !shotFired) {
                    switch (targetSide) {
                        case 0:
                            FactoryGameScreen.hazards.addElement(
                                    new Mover(0, 0, posX, posY, false));
                            break;
                        case 1:
                            FactoryGameScreen.hazards.addElement(
                                    new Mover(0, 1, posX, posY, false));
                            break;
                        case 2:
                            FactoryGameScreen.hazards.addElement(
                                    new Mover(0, 2, posX, posY, false));
                            break;
                        case 3:
                            FactoryGameScreen.hazards.addElement(
                                    new Mover(0, 3, posX, posY, false));
                            break;
                    }
                    shotFired = true;
                }

                // When the one-shot ends, the object goes back to walking. A kind-3 object that
                // had turned swaps side to its pair and shifts by stride; e.g. side 0 becomes 1
                // and posY drops by stride. The phase-1 animation then restarts.
                if (anim.ended) {
                    phase = 1;
                    if (turning && kind == 3) {
                        switch (side) {
                            case 0:
                                side = 1;
                                posY -= stride;
                                break;
                            case 1:
                                side = 0;
                                posY += stride;
                                break;
                            case 2:
                                side = 3;
                                posX -= stride;
                                break;
                            case 3:
                                side = 2;
                                posX += stride;
                                break;
                        }
                    }
                    anim.play(allSteps[kind][phase][side], 0, 0);
                }
                break;
        }
        drawAnim(g);
    }

    private void drawAnim(Graphics g) {
        anim.draw(g, posX, posY);
        if (kind == 3) {
            drawTimer(g);
        }
    }

    private void drawTimer(Graphics g) {
        // Fills count / maxCount of a 36 px bar in fixed point. The shifts cancel, leaving count *
        // 4608 / maxCount / 128, which is count * 36 / maxCount; e.g. count 8 of 16 gives 1024 *
        // 4608 / 2048 = 2304, and 2304 >> 7 = 18. maxCount is set only for kind 3, the only kind
        // that calls this.
        int progress = ((count << 7) * 4608 / ((maxCount << 7))) >> 7;
        if (progress > 36) {
            progress = 36;
        }

        // The bar sits on the targetSide side of the sprite, 7 px out once the object has turned
        // and 43 px out before that. It is horizontal for sides 0 and 1 and vertical for sides 2
        // and 3.
        switch (targetSide) {
            case 0:
                g.setColor(0xBB6308);
                g.fillRect(posX - 18, posY - (side == 1 ? 7 : 43), progress, 5);
                g.setColor(0);
                g.drawRect(posX - 18, posY - (side == 1 ? 7 : 43), 36, 5);
                break;
            case 1:
                g.setColor(0xBB6308);
                g.fillRect(posX - 18, posY + (side == 0 ? 7 : 43), progress, 5);
                g.setColor(0);
                g.drawRect(posX - 18, posY + (side == 0 ? 7 : 43), 36, 5);
                break;
            case 2:
                g.setColor(0xBB6308);
                g.fillRect(posX - (side == 3 ? 7 : 43), posY - 18, 5, progress);
                g.setColor(0);
                g.drawRect(posX - (side == 3 ? 7 : 43), posY - 18, 5, 36);
                break;
            case 3:
                g.setColor(0xBB6308);
                g.fillRect(posX + (side == 2 ? 7 : 43), posY - 18, 5, progress);
                g.setColor(0);
                g.drawRect(posX + (side == 2 ? 7 : 43), posY - 18, 5, 36);
                break;
        }
    }
}
