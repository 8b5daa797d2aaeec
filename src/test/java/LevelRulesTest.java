/*
 * Calls setupLevel directly for chosen levels and checks the quota, the per-slot limits, the spawn
 * cooldown and any present placed at the start.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Vector;

import org.junit.Test;

public class LevelRulesTest {
    private static void setup(int level) {
        // The presents vector is replaced before each setup so that only what setupLevel adds is
        // counted.
        GameCanvas.level = (byte) level;
        FactoryGameScreen.presents = new Vector();
        FactoryGameScreen.setupLevel();
    }

    @Test
    public void quotaSharesAndPaceGrowWithTheGameType() {
        setup(0);
        assertEquals(15, FactoryGameScreen.presentQuota);
        // The four limits add up to the quota, 10 + 3 + 2 + 0 = 15; at level 7 they give 4 + 5 +
        // 20 = 29.
        assertArrayEquals(new int[] { 10, 3, 2, 0 }, FactoryGameScreen.slotLimits);
        assertEquals(32, FactoryGameScreen.spawnCooldown);
        assertEquals(0, FactoryGameScreen.presents.size());

        setup(7);
        assertEquals(29, FactoryGameScreen.presentQuota);
        assertArrayEquals(new int[] { 4, 5, 20, 0 }, FactoryGameScreen.slotLimits);
        assertEquals(25, FactoryGameScreen.spawnCooldown);
        assertEquals(1, Present.animSpeed);
    }

    @Test
    public void theFifthStageStartsWithTheBossAndWidensItsSharesUpToTheirBounds() {
        setup(24);
        // Here the first three limits add to 63 and the last slot holds 1, which matches the
        // single kind-3 present already in place.
        assertEquals(63, FactoryGameScreen.presentQuota);
        assertArrayEquals(new int[] { 12, 14, 37, 1 }, FactoryGameScreen.slotLimits);
        assertEquals(1, FactoryGameScreen.presents.size());
        Present boss = (Present) FactoryGameScreen.presents.elementAt(0);
        assertEquals(3, boss.kind);
        // The present's maxCount is 10 + 4 * 3 = 22.
        assertEquals(10 + 4 * 3, boss.maxCount);
        assertEquals(4, ScreenLayout.maxHazards);

        setup(44);
        // By level 44 the first slot's limit is down to 0 and the cooldown is 0.
        assertArrayEquals(new int[] { 0, 11, 92, 1 }, FactoryGameScreen.slotLimits);
        assertEquals(0, FactoryGameScreen.spawnCooldown);
    }
}
