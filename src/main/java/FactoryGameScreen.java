/*
 * Runs a set of game scenes as a state machine. paintScene is called once per frame with a
 * Graphics, switches on currentScene, and both draws that scene and reads its keys. The scenes are
 * a level summary, a teardown splash, gameplay, a level intro, a pause menu, a shop, a final score
 * screen and an eleven-page tutorial. setScene raises sceneJustEntered so that each scene does its
 * one-time setup (music, image loads, timers) on its first frame. During play, hazards, presents
 * and the player controller share the static workers, hazards and presents vectors. Level rewards
 * and shop purchases change GameCanvas statistics, and the final score is ranked into GameCanvas's
 * high-score arrays.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Every member is static, so the screen state is shared by the whole program and survives between
 * scenes until it is overwritten or disposed.
 */
public final class FactoryGameScreen
{

    /**
     * Sets sceneJustEntered even when the same id is set again, so re-entering a scene repeats its
     * setup. While pauseMenuOpen is set, previousScene is left alone and keeps the scene that was
     * paused. For example, pausing from scene 2 stores 2; resuming clears the flag before calling
     * setScene(2), so previousScene then becomes 4.
     */
    public static void setScene(int sceneId)
    {
        if(!pauseMenuOpen)
        {
            previousScene = currentScene;
        }
        currentScene = sceneId;
        sceneJustEntered = true;
    }

    /**
     * Present's shared frames are loaded before the list is created; disposePresents undoes both
     * in reverse order.
     */
    public static void initPresents()
    {
        Present.loadFrames();
        presents = new Vector();
    }

    public static void disposePresents()
    {
        // The null check lets this run after the list is already gone, as on entering scene 1. The
        // frames are unloaded in either case.
        if(presents != null)
        {
            presents.removeAllElements();
            presents = null;
        }
        Present.unloadFrames();
    }

    public static void initHazards()
    {
        Mover.load();
        hazards = new Vector();
    }

    /**
     * Needs the hazards vector to exist, which initHazards or startLevel provides.
     */
    public static void disposeHazards()
    {
        hazards.removeAllElements();
        hazards = null;
        Mover.unload();
    }

    public static void initPlayer()
    {
        playerController = new PlayerController();
    }

    /**
     * Clears both animation references on the controller before dropping it. The shared assets are
     * unloaded even when no controller was created.
     */
    public static void disposePlayer()
    {
        if(playerController != null)
        {
            playerController.playerAnim = null;
            playerController.doorAnim = null;
            playerController = null;
        }
        PlayerController.unloadAssets();
    }

    public static void initWorkerList()
    {
        Worker.load();
        workers = new Vector();
        // Worker slots are placed from the size of background image 23, so that image must be
        // loaded. x is its left edge plus 2, and y is its bottom edge. For example, centerY 160
        // and image height 200 give slotY 260.
        ScreenLayout.slotX = ScreenLayout.centerX - (GameCanvas.images[23].getWidth() >> 1) + 2;
        ScreenLayout.slotY = ScreenLayout.centerY + (GameCanvas.images[23].getHeight() >> 1);
        // Keeps the slot base above the soft-key bar. For example, screenHeight 320 and a bar
        // height of 30 cap slotY at 290, so 260 stays as it is.
        if(ScreenLayout.slotY > ScreenLayout.screenHeight - ScreenLayout.softKeyBarHeight)
        {
            ScreenLayout.slotY = ScreenLayout.screenHeight - ScreenLayout.softKeyBarHeight;
        }
        // workerCount workers, so buying a worker rebuilds the whole list.
        for(int i = 0; i < GameCanvas.workerCount; i++)
        {
            workers.addElement(new Worker());
        }

    }

    public static void disposeWorkerList()
    {
        workers.removeAllElements();
        workers = null;
        Worker.unload();
    }

    /**
     * Draws a red square with a white outline, fontHeights[1] pixels on a side, holding the
     * one-based level number at its centre point.
     */
    private static void drawLevelBadge(Graphics graphics)
    {
        // On tutorial page 5 the badge blinks: it is hidden on frames where frameCounter % 10 is 0
        // to 4.
        if(currentScene == 7 && subScreen == 5 && GameCanvas.frameCounter % 10 < 5)
        {
            return;
        }
        graphics.setColor(0xff0000);
        graphics.fillRect(ScreenLayout.badgeX, ScreenLayout.badgeY, TextRenderer.fontHeights[1], TextRenderer.fontHeights[1]);
        graphics.setColor(0xffffff);
        graphics.drawRect(ScreenLayout.badgeX, ScreenLayout.badgeY, TextRenderer.fontHeights[1], TextRenderer.fontHeights[1]);
        TextRenderer.drawText(graphics, Integer.toString(GameCanvas.level + 1), ScreenLayout.badgeX + (TextRenderer.fontHeights[1] >> 1), ScreenLayout.badgeY + (TextRenderer.fontHeights[1] >> 1), 3);
    }

    private static void drawWorkers(Graphics graphics)
    {
        // Same blink as the badge, but for tutorial page 3.
        if(currentScene == 7 && subScreen == 3 && GameCanvas.frameCounter % 10 < 5)
        {
            return;
        }
        // The lower the remaining stock, the faster the workers blink
        int totalStock;
        // Worked cases: total stock 5 shows the workers on 12 of every 16 frames, stock 2 on 6 of
        // 8, stock 0 on 2 of 4, and any total above 6 shows them on every frame.
        if((totalStock = sumWorkerStock()) > 6 || totalStock > 3 && totalStock <= 6 && GameCanvas.frameCounter % 16 < 12 || totalStock > 0 && totalStock <= 3 && GameCanvas.frameCounter % 8 < 6 || totalStock <= 0 && GameCanvas.frameCounter % 4 < 2)
        {
            int column = 0;
            int row = 0;
            // Walks from the last worker to the first and stacks them in columns of four, growing
            // upward by 9 px and then 16 px to the right. The position advances even for an empty
            // worker, so that worker leaves a gap. With six workers, index 5 sits at the slot
            // base, 2 is 27 px above it, and 1 starts the second column.
            for(int i = workers.size() - 1; i >= 0; i--)
            {
                Worker worker;
                if((worker = (Worker)workers.elementAt(i)).stock > 0)
                {
                    worker.draw(graphics, ScreenLayout.slotX + 16 * column, ScreenLayout.slotY - 9 * row);
                }
                if(++row >= 4)
                {
                    row = 0;
                    column++;
                }
            }

        }
    }

    /**
     * Every position comes from the size of image 23 centred on screen. The hero sits 5 px inside
     * the top-right corner, and the play area is the image inset by 4 px on each side. For
     * example, a 200 px wide image centred at x 120 gives playAreaX 24 and playAreaWidth 192.
     */
    public static void computeLayout()
    {
        ScreenLayout.heroX = ScreenLayout.centerX + (GameCanvas.images[23].getWidth() >> 1) - 5;
        ScreenLayout.heroY = ScreenLayout.centerY - (GameCanvas.images[23].getHeight() >> 1) + 5;
        ScreenLayout.playAreaX = ScreenLayout.centerX - (GameCanvas.images[23].getWidth() >> 1) + 4;
        ScreenLayout.playAreaY = ScreenLayout.centerY - (GameCanvas.images[23].getHeight() >> 1) + 4;
        ScreenLayout.playAreaWidth = GameCanvas.images[23].getWidth() - 8;
        ScreenLayout.playAreaHeight = GameCanvas.images[23].getHeight() - 8;
        // The badge fills the bottom-right corner of the play area, one font height square.
        ScreenLayout.badgeX = ScreenLayout.centerX + (ScreenLayout.playAreaWidth >> 1) - TextRenderer.fontHeights[1];
        ScreenLayout.badgeY = ScreenLayout.centerY + (ScreenLayout.playAreaHeight >> 1) - TextRenderer.fontHeights[1];
        // Clamped like slotY, so the whole badge stays above the soft-key bar.
        if(ScreenLayout.badgeY > ScreenLayout.screenHeight - ScreenLayout.softKeyBarHeight - TextRenderer.fontHeights[1])
        {
            ScreenLayout.badgeY = ScreenLayout.screenHeight - ScreenLayout.softKeyBarHeight - TextRenderer.fontHeights[1];
        }
    }

    public static void setupLevel()
    {
        // Stages repeat every five levels, 0 to 4, and index minTable and maxTable.
        stageIndex = GameCanvas.level % 5;
        // Quota grows by 2 for every 15 levels in integer steps: level 0 gives 15, level 7 gives
        // 15 + 210 / 15 = 29.
        presentQuota = 15 + 15 * GameCanvas.level * 2 / 15;
        spawnedCount = 0;
        // Shares of the quota are computed as quota * percent / 100 in 7-bit fixed point
        if(stageIndex == 4)
        {
            int minPercent;
            // Only stage 4 widens its range with progress: each block of five levels moves min
            // down and max up by 10 percent, with min floored at 0 and max capped at 90.
            if((minPercent = minTable[stageIndex] - GameCanvas.level / 5 * 10) < 0)
            {
                minPercent = 0;
            }
            int maxPercent;
            if((maxPercent = maxTable[stageIndex] + GameCanvas.level / 5 * 10) > 90)
            {
                maxPercent = 90;
            }
            // Worked case, level 4 (stage 4): the quota is 23 and the percentages are 60 and 20.
            // (2944 * 7680) / 12800 = 1766, and 1766 >> 7 = 13 for minCount; the same steps give 4
            // for maxCount. The product stays within int while quota * percent is below 131072.
            minCount = (presentQuota << 7) * (minPercent << 7) / 12800 >> 7;
            maxCount = (presentQuota << 7) * (maxPercent << 7) / 12800 >> 7;
        } else
        {
            // Worked case, level 0 (stage 0): the quota is 15, minCount is 10 (70 percent) and
            // maxCount is 2 (15 percent), which leaves 3 unassigned.
            minCount = (presentQuota << 7) * (minTable[stageIndex] << 7) / 12800 >> 7;
            maxCount = (presentQuota << 7) * (maxTable[stageIndex] << 7) / 12800 >> 7;
        }
        // Every table pair sums to at most 90 percent, and the shares are rounded down, so this is
        // never negative. Limits 0 to 2 therefore always sum to exactly presentQuota.
        unassignedCount = presentQuota - (maxCount + minCount);
        // A fresh array resets the per-type spawn counts for the new level.
        slotUsed = new int[4];
        if(stageIndex == 4)
        {
            // Stage 4 starts with one type-3 present, whose lane is frameCounter % 4. It is
            // outside the quota, since spawnedCount is not raised, and pickSpawnType only cycles
            // types 0 to 2, so slot 3 only records it.
            presents.addElement(new Present(3, GameCanvas.frameCounter % 4));
            extraSlot = 1;
            slotUsed[3] = 1;
        } else
        {
            extraSlot = 0;
            slotUsed[3] = 0;
        }
        resetSpawnCooldown();
        // The slot index is the present type that pickSpawnType hands to the Present constructor.
        slotLimits[0] = minCount;
        slotLimits[1] = unassignedCount;
        slotLimits[2] = maxCount;
        slotLimits[3] = extraSlot;
        // One more allowed hazard every 20 levels (3 at level 0, 4 at level 20), and present
        // animation speed rises by one every five levels.
        ScreenLayout.maxHazards = 3 + GameCanvas.level / 20;
        Present.animSpeed = GameCanvas.level / 5;
    }

    private static void resetSpawnCooldown()
    {
        // Cooldown shortens by one frame per level and stops at 0 from level 32 onward,
        // when a present may spawn every frame.
        spawnCooldown = 32 - GameCanvas.level;
        if(spawnCooldown < 0)
        {
            spawnCooldown = 0;
        }
    }

    public static void initHero()
    {
        hero = new Hero();
    }

    public static void disposeHero()
    {
        hero.dispose();
        hero = null;
    }

    /**
     * The hero is only advanced during gameplay; the other scenes that paint the playfield draw it
     * as it stands.
     */
    private static void drawHero(Graphics graphics)
    {
        if(currentScene == 2)
        {
            hero.update();
        }
        hero.draw(graphics, ScreenLayout.heroX, ScreenLayout.heroY);
    }

    private static void drawScore(Graphics graphics)
    {
        // Blinks on tutorial page 2, which highlights the score and lives.
        if(currentScene == 7 && subScreen == 2 && GameCanvas.frameCounter % 10 < 5)
        {
            return;
        }
        TextRenderer.setFont(1);
        // Drawn at y 17 with font 1. Tutorial page 2 places its box at 17 plus one font height,
        // just below this line.
        TextRenderer.drawText(graphics, new StringBuffer().append("$ ").append(Integer.toString(GameCanvas.score)).toString(), 10, 17, 0);
    }

    private static void drawLifeIcons(Graphics graphics)
    {
        // The icon image is loaded before the blink return, so it is present after the first call
        // even on hidden frames.
        if(GameCanvas.images[24] == null)
        {
            GameCanvas.loadImage(24);
        }
        if(currentScene == 7 && subScreen == 2 && GameCanvas.frameCounter % 10 < 5)
        {
            return;
        }
        // Icons run from x 10 at y 1, spaced by the icon width plus 1 px, one per remaining life.
        for(int i = 0; i < GameCanvas.lives; i++)
        {
            // While the player is in state 7, the last icon is drawn only on odd animation frames
            // above 1 (3, 5, 7 and so on), so it flickers out.
            if(playerController.state != 7 || i != GameCanvas.lives - 1 || playerController.playerAnim.currentFrame() % 2 == 1 && playerController.playerAnim.currentFrame() > 1)
            {
                graphics.drawImage(GameCanvas.images[24], 10 + (GameCanvas.images[24].getWidth() + 1) * i, 1, 0);
            }
        }
    }

    /**
     * Moves and draws each hazard, then drops it once it is more than 14 px outside any edge of
     * the play area.
     */
    private static void updateHazards(Graphics graphics)
    {
        for(int i = 0; i < hazards.size(); i++)
        {
            Mover mover;
            (mover = (Mover)hazards.elementAt(i)).moveAndDraw(graphics);
            if(mover.x < ScreenLayout.playAreaX - 14 || mover.x > ScreenLayout.playAreaX + ScreenLayout.playAreaWidth + 14 || mover.y < ScreenLayout.playAreaY - 14 || mover.y > ScreenLayout.playAreaY + ScreenLayout.playAreaHeight + 14)
            {
                hazards.removeElementAt(i);
                // Stepping back keeps the loop on the element that shifted into the removed slot.
                i--;
            }
        }

    }

    /**
     * Adds up the stock of each worker. drawWorkers uses the total to set the blink rate.
     */
    public static int sumWorkerStock()
    {
        int total = 0;
        for(int i = 0; i < workers.size(); i++)
        {
            total += ((Worker)workers.elementAt(i)).stock;
        }

        return total;
    }

    /**
     * Takes stock from workers in list order, emptying each before moving on, and stops once the
     * amount is covered. For example, stocks [2, 6, 6] with amount 5 become [0, 3, 6]. If the
     * total is less than amount, all stocks end at 0 and the rest is dropped.
     */
    public static void consumeWorkerStock(int amount)
    {
        for(int i = 0; i < workers.size(); i++)
        {
            Worker worker;
            if((worker = (Worker)workers.elementAt(i)).stock > 0)
            {
                if(worker.stock >= amount)
                {
                    worker.stock -= amount;
                    return;
                }
                if(worker.stock < amount)
                {
                    amount -= worker.stock;
                    worker.stock = 0;
                }
            }
        }

    }

    /**
     * Refills every worker to 6; scene 3 calls this each time it is entered.
     */
    public static void resetWorkerStock()
    {
        for(int i = 0; i < workers.size(); i++)
        {
            Worker worker;
            (worker = (Worker)workers.elementAt(i)).stock = 6;
        }

    }

    private static void trySpawnPresent()
    {
        // At most four presents on screen in stages 0 to 3, and three in stage 4. Returning here
        // also skips the cooldown countdown, so the cooldown pauses while the cap is reached.
        if(presents.size() >= 4 && stageIndex < 4 || presents.size() >= 3 && stageIndex >= 4)
        {
            return;
        }
        if(spawnedCount >= presentQuota)
        {
            return;
        }
        // Post-decrement: a spawn happens when the value before the decrement is 0 or less.
        // Cooldown 2 at level 30 ticks 2, 1 and then spawns on the third call, giving one spawn
        // every cooldown + 1 calls.
        if(spawnCooldown-- <= 0)
        {
            resetSpawnCooldown();
            // Java evaluates arguments left to right, so the type is picked and counted in
            // slotUsed before the lane is chosen.
            presents.addElement(new Present(pickSpawnType(), pickFreeDropLane()));
            spawnedCount++;
        }
    }

    /**
     * Marks each lane already targeted by a present, then scans forward from a clock-based start,
     * wrapping 3 to 0. Five tries cover all four lanes. For example, start 2 with lanes 2 and 3
     * taken returns 0. Returns -1 when all four are taken.
     */
    private static int pickFreeDropLane()
    {
        // Masking with Integer.MAX_VALUE clears the sign bit so the remainder stays in 0..3.
        int lane = ((int)System.currentTimeMillis() & Integer.MAX_VALUE) % 4;
        int[] taken = new int[4];
        for(int i = 0; i < presents.size(); i++)
        {
            taken[((Present)presents.elementAt(i)).targetSide] = 1;
        }

        int tries = 0;
        do
        {
            if(taken[lane] == 0)
            {
                return lane;
            }
            if(++lane > 3)
            {
                lane = 0;
            }
        } while(++tries < 5);
        return -1;
    }

    /**
     * Starts at a clock-based type and cycles 0 to 2 until one is below its limit, counting the
     * use. Limits 0 to 2 sum to presentQuota and trySpawnPresent stops at the quota, so the types
     * come out in exactly the shares that setupLevel computed.
     */
    private static int pickSpawnType()
    {
        int type = ((int)System.currentTimeMillis() & Integer.MAX_VALUE) % 3;
        int tries = 0;
        do
        {
            if(slotUsed[type] < slotLimits[type])
            {
                slotUsed[type]++;
                return type;
            }
            if(++type >= 3)
            {
                type = 0;
            }
        } while(++tries < 5);
        return 1;
    }

    /**
     * Called when a present finishes: kind 0 adds 50, kind 2 adds 150 and kind 3 adds 500. Kind 1
     * and any other kind add nothing.
     */
    private static void awardForPresent(Present present)
    {
        switch(present.kind)
        {
        default:
            break;

        case 0: // '\0'
            GameCanvas.score += 50;
            break;

        case 2: // '\002'
            GameCanvas.score += 150;
            break;

        case 3: // '\003'
            GameCanvas.score += 500;
            break;
        }
    }

    /**
     * Each frame this tries one spawn, then handles each present in turn. A finished present is
     * scored and removed. An escaped one may put the player in state 7 and is removed, except kind
     * 3, which is dropped again. A live present is checked against hazards and then updated and
     * drawn.
     */
    private static void updatePresents(Graphics graphics)
    {
        trySpawnPresent();
        for(int i = 0; i < presents.size(); i++)
        {
            Present present;
            if(!(present = (Present)presents.elementAt(i)).finished)
            {
                if(present.escaped)
                {
                    // An escape by any kind except 1 sends the player to state 7.
                    if(playerController.state != 7 && present.kind != 1)
                    {
                        playerController.state = 7;
                    }
                    if(present.kind != 3)
                    {
                        presents.removeElementAt(i);
                        i--;
                        continue;
                    }
                    // The escaping present is still in the list, so its own old lane counts as
                    // taken, and it is sent to a different lane when one is free.
                    present.side = pickFreeDropLane();
                    present.targetSide = present.side;
                    present.escaped = false;
                    present.phase = 1;
                    present.turning = false;
                    present.shotFired = false;
                    present.resetPosition();
                    // The reset fields put it back at phase 1, and its animation is restarted from
                    // allSteps indexed by kind, phase and side.
                    present.anim.play(Present.allSteps[present.kind][present.phase][present.side], 0, 0);
                }
                // Only the first hazard that collides is handled, because each branch below ends
                // with a break.
                for(int j = 0; j < hazards.size(); j++)
                {
                    Mover mover;
                    if(!(mover = (Mover)hazards.elementAt(j)).collidesWith(present))
                    {
                        continue;
                    }
                    // The matching pairs (present 2 with mover 0, present 3 with mover 0, present
                    // 0 with mover 1) move the present to phase 3. Any other hit moves it to phase
                    // 2.
                    if(present.kind == 2 && mover.kind == 0 || present.kind == 3 && mover.kind == 0 || present.kind == 0 && mover.kind == 1)
                    {
                        present.phase = 3;
                        // A turning kind-3 present flips to the opposite side of its axis (0 with
                        // 1 in x, 2 with 3 in y) and is shifted back by one scrollStep.
                        if(present.kind == 3 && present.turning)
                        {
                            switch(present.side)
                            {
                            case 0: // '\0'
                                present.side = 1;
                                present.posX -= ScreenLayout.scrollStep;
                                break;

                            case 1: // '\001'
                                present.side = 0;
                                present.posX += ScreenLayout.scrollStep;
                                break;

                            case 2: // '\002'
                                present.side = 3;
                                present.posY -= ScreenLayout.scrollStep;
                                break;

                            case 3: // '\003'
                                present.side = 2;
                                present.posY += ScreenLayout.scrollStep;
                                break;
                            }
                        }
                    } else
                    {
                        present.phase = 2;
                        if(present.kind == 1)
                        {
                            // A kind-1 present struck by any hazard puts the player in state 7.
                            playerController.state = 7;
                        }
                    }
                    // Two pairs leave the mover in play. Every other collision, including kind 3
                    // with mover 0, removes the mover.
                    if(present.kind == 2 && mover.kind == 0 || present.kind == 0 && mover.kind == 1)
                    {
                        break;
                    }
                    hazards.removeElementAt(j);
                    break;
                }

                // Runs after the collision step, so a phase change shows on this same frame.
                present.updateAndDraw(graphics);
            } else
            {
                if(present.kind == 3)
                {
                    // The loop still finishes this frame's other presents after the scene change.
                    setScene(0);
                }
                awardForPresent(present);
                presents.removeElementAt(i);
                i--;
            }
        }

        // The level ends only when it is still in play (a finished kind-3 present may have ended
        // it above), the quota has been spawned, no presents are left, and the player is not in
        // state 7.
        if(currentScene == 2 && presents.size() <= 0 && spawnedCount >= presentQuota && playerController.state != 7)
        {
            // Level 4 goes to scene 0; every other level moves to the next level through scene
            // 3.
            if(GameCanvas.level == 4)
            {
                setScene(0);
            } else
            {
                setScene(3);
                GameCanvas.level++;
            }
            return;
        }
    }

    /**
     * Later calls paint over earlier ones: the frame and image 23 first, then score, lives,
     * workers, hero and badge. Scenes 2, 3 and 7 share this.
     */
    private static void paintPlayfield(Graphics graphics)
    {
        drawBackground(graphics);
        drawScore(graphics);
        drawLifeIcons(graphics);
        drawWorkers(graphics);
        drawHero(graphics);
        drawLevelBadge(graphics);
    }

    /**
     * Fresh hazard and present vectors must exist before setupLevel, because stage 4 adds a
     * present to the list there. The player is then reset to state 0 and its animation replayed.
     */
    private static void startLevel()
    {
        hazards = new Vector();
        hero.timer = 0;
        presents = new Vector();
        setupLevel();
        playerController.state = 0;
        playerController.playerAnim.play(PlayerController.animTable[playerController.state][playerController.dir], 0, 1);
    }

    /**
     * Each case draws its scene and reads keys on the same frame. Work done under sceneJustEntered
     * runs once per entry.
     */
    public static void paintScene(Graphics graphics)
    {
        switch(currentScene)
        {
        case 0: // '\0'
            if(sceneJustEntered)
            {
                xMasFactoryMidlet.myGame.music.play(2);
                GameCanvas.unloadImage(5);
                System.gc();
                GameCanvas.loadImage(18);
                // Only a visit that follows gameplay grants a level reward and uses the long
                // timer. Returning from the shop or from the pause menu sets previousScene to 5 or
                // 4, so the reward is not given again.
                if(previousScene == 2)
                {
                    GameCanvas.setTimer(900);
                    lastOption = pickLevelReward();
                } else
                {
                    GameCanvas.setTimer(100);
                    lastOption = -1;
                }
                optionAvailable = hasAnyOption();
                // When nothing can be bought, the highlight starts on the second entry, and the
                // toggle below stays disabled.
                if(optionAvailable)
                {
                    selectedOption = 0;
                } else
                {
                    selectedOption = 1;
                }
                GameCanvas.startTimer();
                sceneJustEntered = false;
            }
            graphics.drawImage(GameCanvas.images[18], 0, ScreenLayout.centerY, 6);
            int lineY = ScreenLayout.labelTop;
            TextRenderer.setFont(1);
            TextRenderer.drawText(graphics, new StringBuffer().append(GameCanvas.texts[37]).append(" ").append(GameCanvas.level + 1).append(" ").append(GameCanvas.texts[38]).toString(), ScreenLayout.centerX, lineY, 17);
            lineY += TextRenderer.fontHeights[1] + TextRenderer.fontGaps[1];
            // The reward message appears only after gameplay, on 4 of every 10 frames. lastOption
            // 2, 1, 0 and -1 select texts 49, 50, 48 and 47.
            if(previousScene == 2 && GameCanvas.frameCounter % 10 > 5)
            {
                TextRenderer.drawWrappedText(graphics, lastOption == 2 ? GameCanvas.texts[49] : lastOption == 1 ? GameCanvas.texts[50] : lastOption == 0 ? GameCanvas.texts[48] : GameCanvas.texts[47], 5, lineY, ScreenLayout.screenWidth - 10, (TextRenderer.fontHeights[1] + TextRenderer.fontGaps[1]) * 3, 1);
            }
            lineY += (TextRenderer.fontHeights[1] + TextRenderer.fontGaps[1]) * 3;
            TextRenderer.setFont(0);
            TextRenderer.drawText(graphics, new StringBuffer().append("$ ").append(Integer.toString(GameCanvas.score)).toString(), ScreenLayout.centerX, lineY, 17);
            lineY += TextRenderer.fontHeights[1] + TextRenderer.fontGaps[1];
            TextRenderer.drawText(graphics, new StringBuffer().append(Integer.toString(GameCanvas.workerCount)).append(" ").append(GameCanvas.texts[40]).toString(), ScreenLayout.centerX, lineY, 17);
            lineY += TextRenderer.fontHeights[1] + TextRenderer.fontGaps[1];
            TextRenderer.drawText(graphics, new StringBuffer().append(Integer.toString(GameCanvas.maxLives)).append(" ").append(GameCanvas.texts[41]).toString(), ScreenLayout.centerX, lineY, 17);
            lineY += TextRenderer.fontHeights[1] + TextRenderer.fontGaps[1];
            TextRenderer.drawText(graphics, new StringBuffer().append(GameCanvas.texts[42]).append(" ").append(Integer.toString(GameCanvas.speed)).toString(), ScreenLayout.centerX, lineY, 17);
            // The shift binds looser than the addition, so this adds two line heights. For
            // example, height 12 plus gap 2 adds 28.
            lineY += TextRenderer.fontHeights[1] + TextRenderer.fontGaps[1] << 1;
            if(optionAvailable)
            {
                TextRenderer.setFont(selectedOption == 0 ? 1 : 0);
                TextRenderer.drawText(graphics, GameCanvas.texts[39], ScreenLayout.centerX, lineY, 17);
                if(selectedOption == 0)
                {
                    // Sprite frame 0 is drawn on both sides of the highlighted label, at half the
                    // label width plus 3 and then the walkFrames offset. A 60 px label puts the
                    // markers 33 px plus that offset from the centre.
                    GameCanvas.introSprite.drawFrame(graphics, 0, ScreenLayout.centerX + (TextRenderer.textWidth(GameCanvas.texts[39]) + 6 >> 1) + SpriteData.walkFrames[2][2], lineY + (TextRenderer.fontHeights[1] + TextRenderer.fontGaps[1] >> 1), 0);
                    GameCanvas.introSprite.drawFrame(graphics, 0, ScreenLayout.centerX - (TextRenderer.textWidth(GameCanvas.texts[39]) + 6 >> 1) - SpriteData.walkFrames[2][2], lineY + (TextRenderer.fontHeights[1] + TextRenderer.fontGaps[1] >> 1), 0);
                }
            }
            lineY += TextRenderer.fontHeights[1] + TextRenderer.fontGaps[1];
            TextRenderer.setFont(selectedOption != 0 ? 1 : 0);
            TextRenderer.drawText(graphics, GameCanvas.texts[13], ScreenLayout.centerX, lineY, 17);
            if(selectedOption != 0)
            {
                GameCanvas.introSprite.drawFrame(graphics, 0, ScreenLayout.centerX + (TextRenderer.textWidth(GameCanvas.texts[13]) + 6 >> 1) + SpriteData.walkFrames[2][2], lineY + (TextRenderer.fontHeights[1] + TextRenderer.fontGaps[1] >> 1), 0);
                GameCanvas.introSprite.drawFrame(graphics, 0, ScreenLayout.centerX - (TextRenderer.textWidth(GameCanvas.texts[13]) + 6 >> 1) - SpriteData.walkFrames[2][2], lineY + (TextRenderer.fontHeights[1] + TextRenderer.fontGaps[1] >> 1), 0);
            }
            // The choice keys wait for the timer, but the pause check further down does not.
            if(GameCanvas.isTimerElapsed())
            {
                if((GameCanvas.isKeyDown(8448) || GameCanvas.isKeyDown(4100)) && optionAvailable)
                {
                    // Pre-increment and then modulo, so 1 becomes 0 and 0 becomes 1.
                    selectedOption = ++selectedOption % 2;
                }
                if(GameCanvas.isKeyDown(196640))
                {
                    if(selectedOption == 0)
                    {
                        // Image 18 stays loaded here, because the shop draws it as its backdrop.
                        // Only the continue path unloads it.
                        setScene(5);
                    } else
                    {
                        // Skipping the shop advances the level here; the level-end path in
                        // updatePresents advances it before reaching scene 3.
                        GameCanvas.level++;
                        setScene(3);
                        GameCanvas.unloadImage(18);
                    }
                }
            }
            if(GameCanvas.isKeyDown(262144))
            {
                setScene(4);
            }
            GameCanvas.drawHud(graphics, 0, 1);
            break;

        case 1: // '\001'
            if(sceneJustEntered)
            {
                // Tears down the presents and the player controller and frees image 5 before
                // loading image 19 for this splash.
                disposePresents();
                disposePlayer();
                GameCanvas.unloadImage(5);
                System.gc();
                GameCanvas.loadImage(19);
                GameCanvas.setTimer(500);
                GameCanvas.startTimer();
                xMasFactoryMidlet.myGame.music.play(3);
                sceneJustEntered = false;
            }
            graphics.drawImage(GameCanvas.images[19], 0, ScreenLayout.centerY, 6);
            TextRenderer.setFont(1);
            if(GameCanvas.frameCounter % 10 > 5)
            {
                TextRenderer.drawText(graphics, GameCanvas.texts[53], ScreenLayout.centerX, ScreenLayout.centerY, 3);
            }
            // Continuing needs both the elapsed timer and the confirm key. Image 19 is released on
            // the way to the final score screen.
            if(GameCanvas.isTimerElapsed() && GameCanvas.isKeyDown(196640))
            {
                setScene(6);
                GameCanvas.unloadImage(19);
            }
            GameCanvas.drawHud(graphics, 0, -1);
            break;

        case 2: // '\002'
            if(sceneJustEntered)
            {
                xMasFactoryMidlet.myGame.music.play(1, true);
                sceneJustEntered = false;
            }
            // The playfield is painted unclipped first. The clip then limits hazards, presents and
            // the player to the play area and is widened back to full screen for the HUD.
            paintPlayfield(graphics);
            graphics.setClip(ScreenLayout.playAreaX, ScreenLayout.playAreaY, ScreenLayout.playAreaWidth, ScreenLayout.playAreaHeight);
            // Hazards move before presents, so collision tests use this frame's hazard positions.
            updateHazards(graphics);
            updatePresents(graphics);
            playerController.updateAndDraw(graphics);
            graphics.setClip(0, 0, ScreenLayout.screenWidth, ScreenLayout.screenHeight);
            if(GameCanvas.isKeyDown(262144))
            {
                setScene(4);
            }
            GameCanvas.drawHud(graphics, 2, 1);
            break;

        case 3: // '\003'
            if(sceneJustEntered)
            {
                // Every fifth level (including the first) starts the player in state 0 without
                // restarting music; other levels start in state 2 with music 2.
                if(GameCanvas.level % 5 == 0)
                {
                    playerController.state = 0;
                } else
                {
                    xMasFactoryMidlet.myGame.music.play(2);
                    playerController.state = 2;
                }
                playerController.playerAnim.play(PlayerController.animTable[playerController.state][playerController.dir], 0, 0);
                // After a completed level the intro waits 1000 on the timer; any other entry, such
                // as resuming from pause, waits only 100.
                if(previousScene == 2)
                {
                    GameCanvas.setTimer(1000);
                } else
                {
                    GameCanvas.setTimer(100);
                }
                GameCanvas.startTimer();
                resetWorkerStock();
                sceneJustEntered = false;
            }
            paintPlayfield(graphics);
            // Only the player animation advances here; the controller's own update runs in scene
            // 2.
            playerController.playerAnim.update();
            playerController.drawPlayer(graphics);
            TextRenderer.setFont(1);
            if(GameCanvas.isTimerElapsed())
            {
                if(GameCanvas.frameCounter % 10 > 5)
                {
                    TextRenderer.drawWrappedText(graphics, GameCanvas.texts[GameCanvas.level == 0 ? 35 : 36], 5, ScreenLayout.centerY, ScreenLayout.screenWidth - 10, ScreenLayout.centerY, 1);
                }
                if(GameCanvas.isKeyDown(65568))
                {
                    // startLevel runs before the scene change so that scene 2's first frame
                    // already has its vectors and quota.
                    startLevel();
                    setScene(2);
                }
            }
            if(GameCanvas.isKeyDown(262144))
            {
                setScene(4);
            }
            GameCanvas.drawHud(graphics, -1, 1);
            break;

        case 4: // '\004'
            if(sceneJustEntered)
            {
                // Setting the flag after setScene(4) keeps previousScene on the paused scene.
                // Image 23 is freed while the menu is shown and reloaded on each exit back.
                pauseMenuOpen = true;
                GameCanvas.unloadImage(23);
                MenuList.loadImages();
                MenuList.show(menuKeys, 0, -1);
                sceneJustEntered = false;
            }
            // When paint returns true, MenuList.selected chooses between resuming and three
            // GameCanvas state changes.
            if(MenuList.paint(graphics))
            {
                switch(MenuList.selected)
                {
                case 0: // '\0'
                    pauseMenuOpen = false;
                    GameCanvas.loadImage(23);
                    MenuList.releaseImages();
                    setScene(previousScene);
                    break;

                case 1: // '\001'
                    GameCanvas.changeState(13);
                    break;

                case 2: // '\002'
                    GameCanvas.changeState(22);
                    break;

                case 3: // '\003'
                    GameCanvas.changeState(15);
                    break;
                }
            }
            // The back key sets MenuList.state to 3; the cancelled flag below then takes the same
            // path as resuming.
            if(GameCanvas.isKeyDown(262144))
            {
                MenuList.state = 3;
            }
            if(MenuList.cancelled)
            {
                pauseMenuOpen = false;
                GameCanvas.loadImage(23);
                MenuList.releaseImages();
                setScene(previousScene);
            }
            GameCanvas.drawHud(graphics, 0, 1);
            break;

        case 5: // '\005'
            if(sceneJustEntered)
            {
                // Searching forward from -1 gives the first buyable item starting at 0. Scene 0
                // offers the shop only when hasAnyOption is true, and that uses the same three
                // checks.
                selectedItem = nextOptionForward(-1);
                if(selectedItem < 0)
                {
                    setScene(0);
                }
                GameCanvas.loadImage(11);
                sceneJustEntered = false;
            }
            graphics.drawImage(GameCanvas.images[18], 0, ScreenLayout.centerY, 6);
            TextRenderer.setFont(1);
            TextRenderer.drawText(graphics, GameCanvas.texts[46], ScreenLayout.centerX, 10, 17);
            int itemY = ScreenLayout.topY + 32;
            TextRenderer.setFont(0);
            // The lower half of image 11 is drawn on the left and the upper half on the right,
            // both with transform 7. The two move 2 px apart and then together, in opposite
            // directions, every 5 frames.
            graphics.drawRegion(GameCanvas.images[11], 0, GameCanvas.images[11].getHeight() >> 1, GameCanvas.images[11].getWidth(), GameCanvas.images[11].getHeight() >> 1, 7, ScreenLayout.quarterWidth - (GameCanvas.frameCounter % 10 > 5 ? 2 : -2), ScreenLayout.topY, 3);
            graphics.drawRegion(GameCanvas.images[11], 0, 0, GameCanvas.images[11].getWidth(), GameCanvas.images[11].getHeight() >> 1, 7, ScreenLayout.screenWidth - ScreenLayout.quarterWidth + (GameCanvas.frameCounter % 10 > 5 ? 2 : -2), ScreenLayout.topY, 3);
            // The preview for item 0 uses the first worker's animation, so the worker list must be
            // non-empty.
            switch(selectedItem)
            {
            case 0: // '\0'
                ((Worker)workers.elementAt(0)).animation.draw(graphics, ScreenLayout.centerX, ScreenLayout.topY);
                ((Worker)workers.elementAt(0)).animation.update();
                TextRenderer.drawText(graphics, GameCanvas.texts[43], ScreenLayout.centerX, itemY, 17);
                break;

            case 1: // '\001'
                hero.sprite.draw(graphics, ScreenLayout.centerX, ScreenLayout.topY);
                hero.sprite.update();
                TextRenderer.drawText(graphics, GameCanvas.texts[45], ScreenLayout.centerX, itemY, 17);
                break;

            case 2: // '\002'
                graphics.drawImage(GameCanvas.images[24], ScreenLayout.centerX, ScreenLayout.topY, 3);
                TextRenderer.drawText(graphics, GameCanvas.texts[44], ScreenLayout.centerX, itemY, 17);
                break;
            }
            // Spacing uses whichever font is current, which is font 0 from the call above.
            itemY += TextRenderer.fontHeights[TextRenderer.currentFont] + TextRenderer.fontGaps[TextRenderer.currentFont];
            TextRenderer.drawText(graphics, new StringBuffer().append(GameCanvas.texts[51]).append(" $ ").append(Integer.toString(itemPrices[selectedItem])).toString(), ScreenLayout.centerX, itemY, 17);
            itemY += (TextRenderer.fontHeights[TextRenderer.currentFont] + TextRenderer.fontGaps[TextRenderer.currentFont]) << 1;
            TextRenderer.setFont(1);
            TextRenderer.drawText(graphics, new StringBuffer().append(GameCanvas.texts[52]).append(" $ ").append(Integer.toString(GameCanvas.score)).toString(), ScreenLayout.centerX, itemY, 17);
            // Items that can no longer be bought are skipped in both directions.
            if(GameCanvas.isKeyDown(32832))
            {
                selectedItem = nextOptionForward(selectedItem);
            } else
            if(GameCanvas.isKeyDown(16400))
            {
                selectedItem = nextOptionBackward(selectedItem);
            }
            if(GameCanvas.isKeyDown(262144))
            {
                setScene(0);
                GameCanvas.unloadImage(11);
            }
            // A purchase needs the score to cover the price. It then returns to scene 0 with
            // previousScene 5, so no level reward is given again.
            if(GameCanvas.isKeyDown(196640) && GameCanvas.score >= itemPrices[selectedItem])
            {
                GameCanvas.score -= itemPrices[selectedItem];
                if(selectedItem == 2)
                {
                    // A bought life also refills the current lives to the new maximum.
                    GameCanvas.maxLives++;
                    GameCanvas.lives = GameCanvas.maxLives;
                } else
                if(selectedItem == 1)
                {
                    GameCanvas.speed++;
                } else
                if(selectedItem == 0)
                {
                    GameCanvas.workerCount++;
                    initWorkerList();
                }
                GameCanvas.unloadImage(11);
                setScene(0);
            }
            // The first drawHud argument switches from 0 to -1 while the selected item is
            // unaffordable.
            GameCanvas.drawHud(graphics, GameCanvas.score >= itemPrices[selectedItem] ? 0 : -1, 1);
            break;

        case 6: // '\006'
            if(sceneJustEntered)
            {
                // The score is ranked once per entry. -1 means it did not reach the table.
                highScoreSlot = insertScoreRecord();
                sceneJustEntered = false;
            }
            GameCanvas.drawFrame(graphics);
            TextRenderer.setFont(1);
            TextRenderer.drawText(graphics, new StringBuffer().append(GameCanvas.texts[37]).append(" ").append(GameCanvas.level + 1).toString(), ScreenLayout.centerX, ScreenLayout.topY, 17);
            TextRenderer.setFont(0);
            // The stats block starts two line heights above centre, and the same precedence rule
            // as in scene 0 applies.
            int statsY = ScreenLayout.centerY - (TextRenderer.fontHeights[1] + TextRenderer.fontGaps[1] << 1);
            TextRenderer.drawText(graphics, new StringBuffer().append("$ ").append(Integer.toString(GameCanvas.score)).toString(), ScreenLayout.centerX, statsY, 17);
            statsY += TextRenderer.fontHeights[1] + TextRenderer.fontGaps[1];
            TextRenderer.drawText(graphics, new StringBuffer().append(Integer.toString(GameCanvas.workerCount)).append(" ").append(GameCanvas.texts[40]).toString(), ScreenLayout.centerX, statsY, 17);
            statsY += TextRenderer.fontHeights[1] + TextRenderer.fontGaps[1];
            TextRenderer.drawText(graphics, new StringBuffer().append(Integer.toString(GameCanvas.maxLives)).append(" ").append(GameCanvas.texts[41]).toString(), ScreenLayout.centerX, statsY, 17);
            statsY += TextRenderer.fontHeights[1] + TextRenderer.fontGaps[1];
            TextRenderer.drawText(graphics, new StringBuffer().append(GameCanvas.texts[42]).append(" ").append(Integer.toString(GameCanvas.speed)).toString(), ScreenLayout.centerX, statsY, 17);
            statsY += TextRenderer.fontHeights[1] + TextRenderer.fontGaps[1];
            if(GameCanvas.frameCounter % 10 > 5)
            {
                TextRenderer.setFont(1);
                if(highScoreSlot >= 0)
                {
                    // The shown rank is one-based: slot 0 displays as 1.
                    TextRenderer.drawWrappedText(graphics, new StringBuffer().append(GameCanvas.texts[55]).append(" ").append(Integer.toString(highScoreSlot + 1)).append(" ").append(GameCanvas.texts[56]).toString(), ScreenLayout.softKeyWidth, statsY, ScreenLayout.screenWidth - (ScreenLayout.softKeyWidth << 1), ScreenLayout.screenHeight - statsY, 1);
                } else
                {
                    TextRenderer.drawWrappedText(graphics, GameCanvas.texts[54], ScreenLayout.softKeyWidth, statsY, ScreenLayout.screenWidth - (ScreenLayout.softKeyWidth << 1), ScreenLayout.screenHeight - statsY, 1);
                }
            }
            if(GameCanvas.isKeyDown(196640))
            {
                GameCanvas.changeState(21);
            }
            GameCanvas.drawHud(graphics, 0, -1);
            break;

        case 7: // '\007'
            paintTutorial(graphics);
            break;

        default:
            break;
        }
    }

    private static void paintTutorial(Graphics graphics)
    {
        // Entering the tutorial always restarts it at page 0.
        if(sceneJustEntered)
        {
            subScreen = 0;
            sceneJustEntered = false;
        }
        paintPlayfield(graphics);
        switch(subScreen)
        {
        case 0: // '\0'
        case 1: // '\001'
            graphics.setColor(0xff0000);
            graphics.fillRect(0, ScreenLayout.topY >> 1, ScreenLayout.screenWidth, ScreenLayout.screenHeight - ScreenLayout.topY);
            graphics.setColor(0xffffff);
            graphics.drawRect(0, ScreenLayout.topY >> 1, ScreenLayout.screenWidth - 1, ScreenLayout.screenHeight - ScreenLayout.topY);
            TextRenderer.setFont(1);
            TextRenderer.drawWrappedText(graphics, subScreen == 0 ? GameCanvas.texts[61] : GameCanvas.texts[62], ScreenLayout.centerX - ScreenLayout.centerX / 3, (ScreenLayout.topY >> 1) + 5, (ScreenLayout.centerX + ScreenLayout.centerX / 3) - 5, (ScreenLayout.screenHeight - ScreenLayout.topY) - 10, 1);
            // The animation is restarted on every frame this page is drawn.
            playerController.playerAnim.play(0, 0, 1);
            playerController.playerAnim.draw(graphics, ScreenLayout.centerX / 3, ScreenLayout.centerY);
            break;

        case 2: // '\002'
            graphics.setColor(0xff0000);
            int boxY = 17 + TextRenderer.fontHeights[1];
            graphics.fillRect(0, boxY, ScreenLayout.screenWidth, ScreenLayout.centerY);
            graphics.setColor(0xffffff);
            graphics.drawRect(0, boxY, ScreenLayout.screenWidth - 1, ScreenLayout.centerY);
            TextRenderer.setFont(1);
            TextRenderer.drawWrappedText(graphics, GameCanvas.texts[63], 5, boxY + 5, ScreenLayout.screenWidth - 10, ScreenLayout.centerY - 10, 1);
            break;

        case 3: // '\003'
            graphics.setColor(0xff0000);
            // The box ends 18 px above the worker slot base, so it sits over the highlighted
            // workers.
            int lowerBoxY = ScreenLayout.slotY - 18 - ScreenLayout.centerY;
            graphics.fillRect(0, lowerBoxY, ScreenLayout.screenWidth, ScreenLayout.centerY);
            graphics.setColor(0xffffff);
            graphics.drawRect(0, lowerBoxY, ScreenLayout.screenWidth - 1, ScreenLayout.centerY);
            TextRenderer.setFont(1);
            TextRenderer.drawWrappedText(graphics, GameCanvas.texts[64], 5, lowerBoxY + 5, ScreenLayout.screenWidth - 10, ScreenLayout.centerY - 10, 1);
            break;

        case 4: // '\004'
            graphics.setColor(0xff0000);
            graphics.fillRect(0, ScreenLayout.topY >> 1, ScreenLayout.screenWidth, ScreenLayout.screenHeight - ScreenLayout.topY);
            graphics.setColor(0xffffff);
            graphics.drawRect(0, ScreenLayout.topY >> 1, ScreenLayout.screenWidth - 1, ScreenLayout.screenHeight - ScreenLayout.topY);
            TextRenderer.setFont(1);
            TextRenderer.drawWrappedText(graphics, GameCanvas.texts[65], ScreenLayout.centerX - ScreenLayout.centerX / 3, (ScreenLayout.topY >> 1) + 5, (ScreenLayout.centerX + ScreenLayout.centerX / 3) - 5, (ScreenLayout.screenHeight - ScreenLayout.topY) - 10, 1);
            if(GameCanvas.frameCounter % 10 >= 5)
            {
                GameCanvas.hudSprite.drawFrame(graphics, 2, ScreenLayout.centerX / 3 - (ScreenLayout.softKeyWidth >> 1), ScreenLayout.centerY + (ScreenLayout.softKeyBarHeight >> 1), 0);
            }
            break;

        case 5: // '\005'
            graphics.setColor(0xff0000);
            graphics.fillRect(0, ScreenLayout.topY, ScreenLayout.screenWidth, ScreenLayout.centerY);
            graphics.setColor(0xffffff);
            graphics.drawRect(0, ScreenLayout.topY, ScreenLayout.screenWidth - 1, ScreenLayout.centerY);
            TextRenderer.setFont(1);
            TextRenderer.drawWrappedText(graphics, GameCanvas.texts[66], 5, ScreenLayout.topY + 5, ScreenLayout.screenWidth - 10, ScreenLayout.centerY - 10, 1);
            break;

        case 6: // '\006'
            graphics.setColor(0xff0000);
            graphics.fillRect(0, ScreenLayout.topY >> 1, ScreenLayout.screenWidth, ScreenLayout.screenHeight - ScreenLayout.topY);
            graphics.setColor(0xffffff);
            graphics.drawRect(0, ScreenLayout.topY >> 1, ScreenLayout.screenWidth - 1, ScreenLayout.screenHeight - ScreenLayout.topY);
            TextRenderer.setFont(1);
            TextRenderer.drawWrappedText(graphics, GameCanvas.texts[67], ScreenLayout.centerX - ScreenLayout.centerX / 3, (ScreenLayout.topY >> 1) + 5, (ScreenLayout.centerX + ScreenLayout.centerX / 3) - 5, (ScreenLayout.screenHeight - ScreenLayout.topY) - 10, 1);
            if(overlayAnimation == null)
            {
                // Built lazily on the first frame of the page and kept until the page changes.
                overlayAnimation = new SpriteAnimation(GameCanvas.images[16], SpriteData.wallRects, SpriteData.switchSprites, SpriteData.platformScripts);
            }
            overlayAnimation.draw(graphics, ScreenLayout.centerX / 3, ScreenLayout.centerY);
            break;

        case 7: // '\007'
            graphics.setColor(0xff0000);
            graphics.fillRect(0, ScreenLayout.topY >> 1, ScreenLayout.screenWidth, ScreenLayout.screenHeight - ScreenLayout.topY);
            graphics.setColor(0xffffff);
            graphics.drawRect(0, ScreenLayout.topY >> 1, ScreenLayout.screenWidth - 1, ScreenLayout.screenHeight - ScreenLayout.topY);
            TextRenderer.setFont(1);
            TextRenderer.drawWrappedText(graphics, GameCanvas.texts[68], ScreenLayout.centerX - ScreenLayout.centerX / 3, (ScreenLayout.topY >> 1) + 5, (ScreenLayout.centerX + ScreenLayout.centerX / 3) - 5, (ScreenLayout.screenHeight - ScreenLayout.topY) - 10, 1);
            if(overlayAnimation == null)
            {
                overlayAnimation = new SpriteAnimation(GameCanvas.images[14], SpriteData.signRects, SpriteData.enemyScripts, SpriteData.trapScripts);
            }
            overlayAnimation.draw(graphics, ScreenLayout.centerX / 3, ScreenLayout.centerY);
            break;

        case 8: // '\b'
            graphics.setColor(0xff0000);
            graphics.fillRect(0, ScreenLayout.topY >> 1, ScreenLayout.screenWidth, ScreenLayout.screenHeight - ScreenLayout.topY);
            graphics.setColor(0xffffff);
            graphics.drawRect(0, ScreenLayout.topY >> 1, ScreenLayout.screenWidth - 1, ScreenLayout.screenHeight - ScreenLayout.topY);
            TextRenderer.setFont(1);
            TextRenderer.drawWrappedText(graphics, GameCanvas.texts[69], ScreenLayout.centerX - ScreenLayout.centerX / 3, (ScreenLayout.topY >> 1) + 5, (ScreenLayout.centerX + ScreenLayout.centerX / 3) - 5, (ScreenLayout.screenHeight - ScreenLayout.topY) - 10, 1);
            if(overlayAnimation == null)
            {
                overlayAnimation = new SpriteAnimation(GameCanvas.images[15], SpriteData.coinRects, SpriteData.spikeSprites, SpriteData.portalScripts);
            }
            overlayAnimation.draw(graphics, ScreenLayout.centerX / 3, ScreenLayout.centerY);
            break;

        case 9: // '\t'
            graphics.setColor(0xff0000);
            graphics.fillRect(0, ScreenLayout.topY >> 1, ScreenLayout.screenWidth, ScreenLayout.screenHeight - ScreenLayout.topY);
            graphics.setColor(0xffffff);
            graphics.drawRect(0, ScreenLayout.topY >> 1, ScreenLayout.screenWidth - 1, ScreenLayout.screenHeight - ScreenLayout.topY);
            TextRenderer.setFont(1);
            TextRenderer.drawWrappedText(graphics, GameCanvas.texts[70], ScreenLayout.centerX - ScreenLayout.centerX / 3, (ScreenLayout.topY >> 1) + 5, (ScreenLayout.centerX + ScreenLayout.centerX / 3) - 5, (ScreenLayout.screenHeight - ScreenLayout.topY) - 10, 1);
            if(overlayAnimation == null)
            {
                overlayAnimation = new SpriteAnimation(GameCanvas.images[13], SpriteData.flagRects, SpriteData.gemSprites, SpriteData.gemScripts);
            }
            overlayAnimation.draw(graphics, ScreenLayout.centerX / 3, ScreenLayout.centerY);
            break;

        case 10: // '\n'
            graphics.setColor(0xff0000);
            graphics.fillRect(0, ScreenLayout.topY >> 1, ScreenLayout.screenWidth, ScreenLayout.screenHeight - ScreenLayout.topY);
            graphics.setColor(0xffffff);
            graphics.drawRect(0, ScreenLayout.topY >> 1, ScreenLayout.screenWidth - 1, ScreenLayout.screenHeight - ScreenLayout.topY);
            TextRenderer.setFont(1);
            TextRenderer.drawWrappedText(graphics, GameCanvas.texts[71], 5, (ScreenLayout.topY >> 1) + 5, ScreenLayout.screenWidth - 10, ScreenLayout.screenHeight - ScreenLayout.topY - 10, 1);
            break;
        }
        // Confirm advances through pages 0 to 10. On page 10 it leaves for the level intro.
        if(GameCanvas.isKeyDown(196640))
        {
            if(subScreen < 10)
            {
                subScreen++;
            } else
            {
                setScene(3);
            }
            // Clearing this on every page change lets pages 6 to 9 each build their own animation.
            overlayAnimation = null;
        } else
        if(GameCanvas.isKeyDown(262144))
        {
            // Back never goes below page 0.
            if(subScreen > 0)
            {
                subScreen--;
            }
            overlayAnimation = null;
        }
        // The second drawHud argument is -1 on page 0, where back does nothing.
        GameCanvas.drawHud(graphics, 0, subScreen > 0 ? 1 : -1);
    }

    /**
     * Ranks the score at the first entry it equals or beats, so a tie goes above the older score.
     * For example, [500, 300, 100] with 300 returns 1 and becomes [500, 300, 300]. Returns -1 when
     * it is below every entry.
     */
    private static int insertScoreRecord()
    {
        for(int i = 0; i < GameCanvas.hiScores.length; i++)
        {
            if(GameCanvas.hiScores[i] <= GameCanvas.score)
            {
                insertRecordAt(i);
                return i;
            }
        }

        return -1;
    }

    /**
     * Shifts entries down from the end, which drops the last one. Names and levels move in step,
     * so the three arrays stay aligned, and each must be at least as long as hiScores.
     */
    private static void insertRecordAt(int index)
    {
        for(int i = GameCanvas.hiScores.length - 1; i > index; i--)
        {
            GameCanvas.hiScores[i] = GameCanvas.hiScores[i - 1];
            GameCanvas.hiNames[i] = GameCanvas.hiNames[i - 1];
            GameCanvas.hiLevels[i] = GameCanvas.hiLevels[i - 1];
        }

        GameCanvas.hiScores[index] = GameCanvas.score;
        GameCanvas.hiNames[index] = GameCanvas.playerName;
        // Levels are stored one-based in a byte, so levels above 254 wrap.
        GameCanvas.hiLevels[index] = (byte)(GameCanvas.level + 1 & 0xff);
    }

    /**
     * Steps 0 to 1 to 2 and back to 0, returning the first buyable item after option. Five tries
     * cover all three, so the current item is returned when it is the only buyable one. Returns -1
     * when none can be bought.
     */
    private static int nextOptionForward(int option)
    {
        int tries = 0;
        while(tries++ < 5) 
        {
            if(++option > 2)
            {
                option = 0;
            }
            if(option == 2 && canBuyLife())
            {
                return 2;
            }
            if(option == 1 && canBuySpeed())
            {
                return 1;
            }
            if(option == 0 && canBuyWorker())
            {
                return 0;
            }
        }
        return -1;
    }

    /**
     * Mirror of nextOptionForward, stepping 2 to 1 to 0 and back to 2.
     */
    private static int nextOptionBackward(int option)
    {
        int tries = 0;
        while(tries++ < 5) 
        {
            if(--option < 0)
            {
                option = 2;
            }
            if(option == 2 && canBuyLife())
            {
                return 2;
            }
            if(option == 1 && canBuySpeed())
            {
                return 1;
            }
            if(option == 0 && canBuyWorker())
            {
                return 0;
            }
        }
        return -1;
    }

    /**
     * Grants one free upgrade per completed level in a fixed order: lives up to 7, then speed up
     * to 9, then workers up to 10. The return value uses the same codes as the shop items, and is
     * -1 once all three are at their caps.
     */
    private static int pickLevelReward()
    {
        if(GameCanvas.maxLives < 7)
        {
            GameCanvas.maxLives++;
            GameCanvas.lives = GameCanvas.maxLives;
            return 2;
        }
        if(GameCanvas.speed < 9)
        {
            GameCanvas.speed++;
            return 1;
        }
        if(GameCanvas.workerCount < 10)
        {
            GameCanvas.workerCount++;
            initWorkerList();
            return 0;
        } else
        {
            return -1;
        }
    }

    /**
     * True when any of the three shop items is still below its cap.
     */
    private static boolean hasAnyOption()
    {
        if(canBuyLife())
        {
            return true;
        }
        if(canBuySpeed())
        {
            return true;
        }
        if(canBuyWorker())
        {
            return true;
        } else
        {
            return false;
        }
    }

    /**
     * The lives cap of 7 matches the one in pickLevelReward.
     */
    private static boolean canBuyLife()
    {
        if(GameCanvas.maxLives < 7)
        {
            return true;
        } else
        {
            return false;
        }
    }

    /**
     * The speed cap is 9.
     */
    private static boolean canBuySpeed()
    {
        if(GameCanvas.speed < 9)
        {
            return true;
        } else
        {
            return false;
        }
    }

    /**
     * The worker cap is 10.
     */
    private static boolean canBuyWorker()
    {
        if(GameCanvas.workerCount < 10)
        {
            return true;
        } else
        {
            return false;
        }
    }

    private static void drawBackground(Graphics graphics)
    {
        // The frame is drawn before image 23, which is centred over it.
        GameCanvas.drawFrame(graphics);
        graphics.drawImage(GameCanvas.images[23], ScreenLayout.centerX, ScreenLayout.centerY, 3);
    }

    /**
     * Set while the pause menu is open so that setScene keeps the paused scene in previousScene.
     */
    public static boolean pauseMenuOpen = false;
    /**
     * The zero-based rank from insertScoreRecord, or -1 when the score did not reach the table.
     */
    public static int highScoreSlot;
    public static int currentScene;
    /**
     * The resume target for the pause menu, and how scenes 0 and 3 tell that a level was just
     * played.
     */
    public static int previousScene;
    /**
     * Holds Worker objects, one per workerCount.
     */
    public static Vector workers;
    public static Hero hero;
    public static PlayerController playerController;
    /**
     * Holds Mover objects; updateHazards drops any that leave the play area.
     */
    public static Vector hazards;
    /**
     * Holds Present objects. Their targetSide values mark which lanes are taken.
     */
    public static Vector presents;
    public static int stageIndex;
    /**
     * The number of presents to spawn this level, not counting stage 4's opening present.
     */
    public static int presentQuota;
    /**
     * Counts spawns this level and is compared with presentQuota for both spawning and level end.
     */
    public static int spawnedCount;
    public static int unassignedCount;
    public static int minCount;
    public static int maxCount;
    public static int extraSlot;
    /**
     * Per-type spawn limits, indexed by the present type (0 to 3) that setupLevel fills.
     */
    public static int slotLimits[] = new int[4];
    /**
     * Per-type spawn counts. A new array is made at each setupLevel.
     */
    public static int slotUsed[];
    public static int spawnCooldown;
    /**
     * Indexed by stageIndex: the percent of the quota given to type 0.
     */
    public static final int minTable[] = {
        70, 40, 15, 30, 60
    };
    /**
     * Indexed by stageIndex: the percent of the quota given to type 2.
     */
    public static final int maxTable[] = {
        15, 40, 70, 30, 20
    };
    public static boolean sceneJustEntered = false;
    /**
     * Which reward pickLevelReward granted (2, 1 or 0), or -1 for none.
     */
    public static int lastOption;
    /**
     * 0 highlights the shop entry and 1 the continue entry.
     */
    public static int selectedOption;
    public static boolean optionAvailable;
    public static int selectedItem;
    /**
     * Prices indexed by selectedItem: worker, speed, life.
     */
    public static int itemPrices[] = {
        1500, 2500, 3000
    };
    /**
     * The tutorial page, 0 to 10.
     */
    public static int subScreen;
    public static SpriteAnimation overlayAnimation;
    /**
     * Passed unchanged to MenuList.show when the pause menu opens.
     */
    public static int menuKeys[] = {
        13, 14, 57, 58
    };

}
