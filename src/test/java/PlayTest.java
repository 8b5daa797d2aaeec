/*
 * Plays level 1 through the game's static state: key presses drive the player, frame steps advance
 * the game, and assertions check stock, score, lives and the next level's quota. The helpers share
 * the player controller and wait on its state codes before each key, so every press lands in the
 * state the next step needs.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PlayTest {
    /**
     * Indexed by a present's targetSide: side 0 maps to UP, 1 to DOWN, 2 to LEFT and 3 to RIGHT.
     */
    private static final int[] KEY_TOWARD_SIDE = { Phone.UP, Phone.DOWN, Phone.LEFT, Phone.RIGHT };

    private static PlayerController player() {
        return FactoryGameScreen.playerController;
    }

    private static void shoot(int key) {
        // Waits for state 0 so the press lands while the player stands, then waits for the player
        // to leave state 4 before the next shot; each wait has a limit of 50.
        Phone.until(() -> player().state == 0, 50, "the player to stand");
        Phone.press(key);
        Phone.until(() -> player().state != 4, 50, "the shot");
    }

    /** The left soft key starts the refill; a walker that gets away meanwhile only delays it. */
    private static void refill() {
        // Loops until any worker holds stock again; the frame counter grows on presses too, so the
        // 300 bound turns a stalled refill into a failure rather than a hang.
        for (int frame = 0; FactoryGameScreen.sumWorkerStock() == 0; frame++) {
            assertTrue("the refill", frame < 300);
            if (player().state == 3) {
                Phone.press(Phone.SOFT_LEFT);
            } else {
                Phone.frames(1);
            }
        }
    }

    @Test
    public void walkersAreShotForMoneyWithTheWorkersStockUntilTheLevelEnds() {
        Phone.toPlay();
        GameCanvas.lives = 9;
        // A fresh level starts with 12 stock in total; shooting down until it is gone must put the
        // player into state 3.
        assertEquals(12, FactoryGameScreen.sumWorkerStock());
        while (FactoryGameScreen.sumWorkerStock() > 0) {
            shoot(Phone.DOWN);
        }
        Phone.until(() -> player().state == 3, 20, "the player to wait for stock");
        refill();
        assertEquals(12, FactoryGameScreen.sumWorkerStock());

        // Shoot every small gift toward the side it came from; let the rest walk out again.
        long deadline = System.currentTimeMillis() + 90000;
        while (FactoryGameScreen.currentScene == 2 && System.currentTimeMillis() < deadline) {
            if (player().state == 3) {
                refill();
                continue;
            }
            // Walks a snapshot of the presents, and the break allows at most one shot per frame.
            Object[] walkers = FactoryGameScreen.presents.toArray();
            for (int i = 0; i < walkers.length; i++) {
                Present p = (Present) walkers[i];
                if (p.kind == 0 && p.phase == 1 && player().state == 0) {
                    Phone.press(KEY_TOWARD_SIDE[p.targetSide]);
                    break;
                }
            }
            Phone.frames(1);
        }
        Phone.waitScene(3);
        // Level 1 ends after 15 spawned walkers, and the score must be a multiple of 50.
        assertEquals(15, FactoryGameScreen.spawnedCount);
        assertTrue("gifts were shot", GameCanvas.score > 0);
        assertEquals(0, GameCanvas.score % 50);
        assertTrue("the big gifts that walked out cost lives", GameCanvas.lives < 9);
        assertEquals(1, GameCanvas.level);

        Phone.press(Phone.FIRE);
        Phone.until(() -> FactoryGameScreen.currentScene == 2, 20, "the next level");
        // The next level restarts the spawn count at 0 and raises the quota from 15 to 17.
        assertEquals(0, FactoryGameScreen.spawnedCount);
        assertEquals(17, FactoryGameScreen.presentQuota);
    }
}
