/*
 * Runs the player's state machine, one updateAndDraw call per frame, with the sprite fixed at the
 * screen centre. Each call first tests every Mover in FactoryGameScreen.hazards for a hit, then
 * acts on state, then advances and draws playerAnim. State 0 waits for keys and state 1 holds the
 * hero. States 4 and 5 are one-shot actions that spawn a Mover and spend worker stock, and state 3
 * waits with no stock. States 6 and 7 play a hit and a recovery that spends a life. State 8 runs
 * the drawTransition wipe, then resets stock.
 */
import javax.microedition.lcdui.Graphics;

/**
 * Handles player input and state transitions
 */
public final class PlayerController {
    public byte state, dir;
    public SpriteAnimation playerAnim;
    public boolean shotFired;
    public SpriteAnimation doorAnim;
    public int wipeX;
    public boolean pendingLevel;
    public boolean transitioning;

    public int height;
    public int halfHeight;
    public int startX, startY;

    public static final byte[] idleStep0 = { 0, 8, 16, 24 };
    public static final byte[] idleStep1 = { 1, 9, 17, 25 };
    public static final byte[] idleStep2 = { 2, 10, 18, 26 };
    public static final byte[] idleStep3 = { 3, 11, 19, 27 };
    public static final byte[] idleStep4 = { 4, 12, 20, 28 };
    public static final byte[] idleStep5 = { 5, 13, 21, 29 };
    public static final byte[] idleStep6 = { 6, 14, 22, 30 };
    public static final byte[] idleStep7 = { 7, 15, 23, 31 };
    public static final byte[] idleStep8 = { 3, 11, 19, 27 };
    /**
     * Indexed [state][dir], so state must stay within 0 to 8 and dir within 0 to 3. Row 8 repeats
     * row 3's ids, so the wipe shows the same pose as state 3.
     */
    public static final byte[][] animTable = {
        idleStep0, idleStep1, idleStep2, idleStep3,
        idleStep4, idleStep5, idleStep6, idleStep7,
        idleStep8
    };

    /**
     * Images 12 and 17 are loaded only when image 12 is missing; unloadAssets frees both.
     */
    public PlayerController() {
        if (GameCanvas.images[12] == null) {
            loadAssets();
        }
        playerAnim = new SpriteAnimation(
                GameCanvas.images[12],
                SpriteData.tileRects,
                SpriteData.pickupSprites,
                SpriteData.eventScripts);
        doorAnim = new SpriteAnimation(
                GameCanvas.images[17],
                SpriteData.bonusRects,
                SpriteData.doorSprites,
                SpriteData.ladderSprites);
        state = 0;
        dir = 0;
        playerAnim.play(animTable[state][dir], 0, 0);
        shotFired = false;
        pendingLevel = false;
        transitioning = false;
        height = 22;
        halfHeight = height >> 1;
        startX = ScreenLayout.centerX;
        startY = ScreenLayout.centerY;
    }

    private static void loadAssets() {
        GameCanvas.loadImage(12);
        GameCanvas.loadImage(17);
    }

    public static void unloadAssets() {
        GameCanvas.unloadImage(12);
        GameCanvas.unloadImage(17);
    }

    public final void updateAndDraw(Graphics g) {
        // shotFired stays latched during states 4 and 5 so that each action spawns one Mover. It
        // is cleared in any other state, ready for the next action.
        if (state != 4 && state != 5) {
            shotFired = false;
        }
        // Stops at the first Mover whose checkHit reports this player, so removing it from the
        // Vector inside the loop skips nothing. A hit while already in state 6 still removes the
        // Mover but does not restart the hit animation.
        for (int i = 0; i < FactoryGameScreen.hazards.size(); i++) {
            Mover m = (Mover) FactoryGameScreen.hazards.elementAt(i);
            if (m.checkHit(this)) {
                if (state != 6) {
                    state = 6;
                    playerAnim.play(animTable[state][dir], 0, 1);
                }
                FactoryGameScreen.hazards.removeElementAt(i);
                break;
            }
        }
        switch (state) {
            case 0: // Idle
                // Key masks 8448, 4100, 32832 and 16400 start a state-4 action with dir 0, 1, 2 or
                // 3.
                if (GameCanvas.isKeyDown(8448)) {
                    state = 4;
                    dir = 0;
                    playerAnim.play(animTable[state][dir], 0, 1);
                } else if (GameCanvas.isKeyDown(4100)) {
                    state = 4;
                    dir = 1;
                    playerAnim.play(animTable[state][dir], 0, 1);
                } else if (GameCanvas.isKeyDown(32832)) {
                    state = 4;
                    dir = 2;
                    playerAnim.play(animTable[state][dir], 0, 1);
                } else if (GameCanvas.isKeyDown(16400)) {
                    state = 4;
                    dir = 3;
                    playerAnim.play(animTable[state][dir], 0, 1);
                } else if (GameCanvas.isKeyTapped(65568)
                        && FactoryGameScreen.sumWorkerStock() >= 2) {
                    FactoryGameScreen.hero.select();
                    if (FactoryGameScreen.hero.isReady()) {
                        state = 1;
                        playerAnim.play(animTable[state][dir], 0, 1);
                    }
                } else if (GameCanvas.isKeyDown(65568)
                        && FactoryGameScreen.sumWorkerStock() >= 2
                        && FactoryGameScreen.hero.option == 0) {
                    FactoryGameScreen.hero.select();
                    if (FactoryGameScreen.hero.isReady()) {
                        state = 1;
                        playerAnim.play(animTable[state][dir], 0, 1);
                    }
                } else if (GameCanvas.isKeyDown(131072)) {
                    state = 3;
                    playerAnim.play(animTable[state][dir], 0, 0);
                    doorAnim.play(1, 0, 0);
                    wipeX = ScreenLayout.playAreaX;
                    state = 8;
                }
                break;
            case 1: // Holding
                // From holding, each direction key releases the hero and starts a state-5 action.
                if (GameCanvas.isKeyDown(8448)) {
                    state = 5;
                    dir = 0;
                    FactoryGameScreen.hero.release();
                    playerAnim.play(animTable[state][dir], 0, 1);
                } else if (GameCanvas.isKeyDown(4100)) {
                    state = 5;
                    dir = 1;
                    FactoryGameScreen.hero.release();
                    playerAnim.play(animTable[state][dir], 0, 1);
                } else if (GameCanvas.isKeyDown(32832)) {
                    state = 5;
                    dir = 2;
                    FactoryGameScreen.hero.release();
                    playerAnim.play(animTable[state][dir], 0, 1);
                } else if (GameCanvas.isKeyDown(16400)) {
                    state = 5;
                    dir = 3;
                    FactoryGameScreen.hero.release();
                    playerAnim.play(animTable[state][dir], 0, 1);
                } else if (GameCanvas.isKeyDown(131072)) {
                    // pendingLevel makes state 8 return to holding instead of idle.
                    pendingLevel = true;
                    state = 3;

                    playerAnim.play(animTable[state][dir], 0, 0);
                    doorAnim.play(1, 0, 0);
                    wipeX = ScreenLayout.playAreaX;
                    state = 8;
                }
                break;
            case 3:
                // State 3, reached when the stock runs out, only waits for 131072 to start the
                // wipe.
                if (GameCanvas.isKeyDown(131072)) {
                    doorAnim.play(1, 0, 0);
                    wipeX = ScreenLayout.playAreaX;
                    state = 8;
                }
                break;
            case 4:
            case 5:
                // The Mover spawns when the action reaches animation frame 1. State 4 adds type 0
                // and spends 1 stock; state 5 adds type 1 and spends 2. dir is passed as the
                // second argument.
                if (playerAnim.currentFrame() == 1 && !shotFired) {
                    shotFired = true;
                    switch (dir) {
                        case 0:
                            FactoryGameScreen.hazards.addElement(
                                    new Mover(state == 4 ? 0 : 1, 0, ScreenLayout.centerX, ScreenLayout.centerY, true));
                            FactoryGameScreen.consumeWorkerStock(state == 4 ? 1 : 2);
                            break;
                        case 1:
                            FactoryGameScreen.hazards.addElement(
                                    new Mover(state == 4 ? 0 : 1, 1, ScreenLayout.centerX, ScreenLayout.centerY, true));
                            FactoryGameScreen.consumeWorkerStock(state == 4 ? 1 : 2);
                            break;
                        case 2:
                            FactoryGameScreen.hazards.addElement(
                                    new Mover(state == 4 ? 0 : 1, 2, ScreenLayout.centerX, ScreenLayout.centerY, true));
                            FactoryGameScreen.consumeWorkerStock(state == 4 ? 1 : 2);
                            break;
                        case 3:
                            FactoryGameScreen.hazards.addElement(
                                    new Mover(state == 4 ? 0 : 1, 3, ScreenLayout.centerX, ScreenLayout.centerY, true));
                            FactoryGameScreen.consumeWorkerStock(state == 4 ? 1 : 2);
                            break;
                    }
                }
                // When the action's animation ends, the player returns to idle if any stock
                // remains, otherwise to state 3.
                if (playerAnim.ended) {
                    if (FactoryGameScreen.sumWorkerStock() > 0) {
                        state = 0;
                        playerAnim.play(animTable[state][dir], 0, 1);
                    } else {
                        state = 3;
                        playerAnim.play(animTable[state][dir], 0, 0);
                    }
                }
                break;
            case 6:
                if (playerAnim.ended) {
                    state = 7;
                    playerAnim.play(animTable[state][dir], 0, 1);
                }
                break;
            case 7:
                // Switches to the state-7 row's animation if another one is playing, before
                // checking whether it has ended.
                if (playerAnim.animId != animTable[state][dir]) {
                    playerAnim.play(animTable[state][dir], 0, 1);
                }
                if (playerAnim.ended) {
                    // lives counts the remaining tries. Each recovery spends one, and going
                    // below 0 switches to scene 1; e.g. 0 becomes -1 and play ends.
                    GameCanvas.lives--;
                    if (GameCanvas.lives >= 0) {
                        // With a life left, a hit during the wipe resumes state 8. Otherwise the
                        // stock and hero.option 10 choose holding, idle or state 3.
                        if (transitioning) {
                            state = 8;
                        } else {
                            if (FactoryGameScreen.sumWorkerStock() > 0) {
                                if (FactoryGameScreen.hero.option == 10) {
                                    state = 1;
                                } else {
                                    state = 0;
                                }
                            } else {
                                state = 3;
                            }
                        }
                        playerAnim.play(animTable[state][dir], 0, 1);
                    } else {
                        FactoryGameScreen.setScene(1);
                    }
                }
                break;
            case 8:
                // Set on every state-8 frame, so a hit and recovery in the middle of the wipe
                // return to it.
                transitioning = true;
                // drawTransition returns true on the frame the wipe finishes. The stock is reset
                // before the next state is picked.
                if (drawTransition(g)) {
                    FactoryGameScreen.resetWorkerStock();
                    if (pendingLevel) {
                        state = 1;
                        pendingLevel = false;
                    } else {
                        state = 0;
                    }
                    playerAnim.play(animTable[state][dir], 0, 1);
                    transitioning = false;
                }
                break;
        }
        // The animation advances and is drawn every frame after the state logic, on top of the
        // transition bar in state 8.
        playerAnim.update();
        drawPlayer(g);
    }

    public final void drawPlayer(Graphics g) {
        playerAnim.draw(g, ScreenLayout.centerX, ScreenLayout.centerY);
    }

    /**
     * Draws the top bar and moves doorAnim. Animation 1 moves right by screenWidth / 20 per frame
     * until wipeX passes screenWidth; then animation 0 moves back left, and true is returned once
     * wipeX drops below 0. With width 176 the step is 8. The clip is left set to the play area for
     * the player drawn next.
     */
    private boolean drawTransition(Graphics g) {
        g.setClip(0, 0, ScreenLayout.screenWidth, ScreenLayout.screenHeight);
        g.setColor(0xEE961A);
        g.fillRect(0, 0, ScreenLayout.screenWidth, 20);
        g.setColor(0xFFB94D);
        g.drawRect(0, 0, ScreenLayout.screenWidth, 20);
        g.setColor(0);
        g.fillRect(1, 2, 5, 16);
        g.fillRect(ScreenLayout.screenWidth - 6, 2, 5, 16);
        // Clips to the inside of the bar's 1 px border while the door is drawn.
        g.setClip(1, 0, ScreenLayout.screenWidth - 2, ScreenLayout.screenHeight);
        doorAnim.draw(g, wipeX, 10);
        doorAnim.update();
        g.setClip(
                ScreenLayout.playAreaX,
                ScreenLayout.playAreaY,
                ScreenLayout.playAreaWidth,
                ScreenLayout.playAreaHeight);
        if (doorAnim.animId == 1) {
            wipeX += ScreenLayout.screenWidth / 20;
            if (wipeX > ScreenLayout.screenWidth) {
                doorAnim.play(0, 0, 0);
            }
        } else {
            wipeX -= ScreenLayout.screenWidth / 20;
            if (wipeX < 0) {
                return true;
            }
        }
        return false;
    }
}
