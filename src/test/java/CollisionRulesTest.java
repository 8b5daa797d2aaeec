/*
 * Places a shot beside a walker on each side and asks Mover.collidesWith and Mover.checkHit
 * whether it hits. The static block fixes the screen geometry those checks read, so the distances
 * below are in known pixels.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class CollisionRulesTest {
    /**
     * One unit step per side, 0 top, 1 bottom, 2 left, 3 right, each pointing from that side
     * toward the centre: a top walker's shot moves down, +y.
     */
    private static final int[][] TOWARD_CENTRE = { { 0, 1 }, { 0, -1 }, { 1, 0 }, { -1, 0 } };

    static {
        // The centre 88, 110 is what the shots at 88, 105 and 83, 110 below sit 5 pixels above and
        // left of.
        ScreenLayout.centerX = 88;
        ScreenLayout.centerY = 110;
        ScreenLayout.playAreaX = 8;
        ScreenLayout.playAreaY = 36;
        ScreenLayout.playAreaWidth = 160;
        ScreenLayout.playAreaHeight = 148;
    }

    /**
     * The last constructor argument true marks the player's shot, going by the messages at the
     * asserts below.
     */
    private static boolean shotHits(Present p, int distance) {
        int[] d = TOWARD_CENTRE[p.side];
        return new Mover(0, 0, p.posX + d[0] * distance, p.posY + d[1] * distance, true)
                .collidesWith(p);
    }

    @Test
    public void aShotHitsAWalkerOnlyAtTheFrontOfItsSide() {
        for (int side = 0; side < 4; side++) {
            Present p = new Present(1, side);
            assertEquals("side " + side, true, shotHits(p, 10));
            assertEquals("side " + side, false, shotHits(p, 20));
        }
        Present p = new Present(0, 0);
        // A walker's own shot placed right on it still reports no collision.
        assertFalse("a walker's own shot", new Mover(0, 0, p.posX, p.posY, false).collidesWith(p));
    }

    @Test
    public void aWalkersShotHitsThePlayerOnTheSideHeFaces() {
        PlayerController player = new PlayerController();
        Mover above = new Mover(0, 0, 88, 105, false);
        player.dir = 0;
        // The shot 5 pixels above the centre hits only when the player faces up, dir 0, and not
        // when he faces down.
        assertEquals(true, above.checkHit(player));
        player.dir = 1;
        assertEquals(false, above.checkHit(player));
        Mover left = new Mover(0, 2, 83, 110, false);
        player.dir = 2;
        assertEquals(true, left.checkHit(player));
        player.dir = 3;
        assertEquals(false, left.checkHit(player));
        assertFalse("the player's own shot", new Mover(0, 0, 88, 105, true).checkHit(player));
    }
}
