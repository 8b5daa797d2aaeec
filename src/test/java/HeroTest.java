/*
 * Checks how GameCanvas.speed changes the hero's pace, then fires the big shot.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class HeroTest {
    @Test
    public void theHeroReadiesTheBigShotSoonerWithMoreSpeed() {
        Phone.toPlay();
        Hero hero = FactoryGameScreen.hero;
        Phone.press(Phone.FIRE);
        assertEquals(1, hero.option);
        // At speed 1 a step takes 20 - 2 * 1 = 18 frames, so 30 frames move option from 1 to at
        // most 3.
        Phone.frames(30);
        assertTrue("at speed 1 the hero is still at work", hero.option < 10);
        GameCanvas.speed = 9;
        // At speed 9 a step takes 20 - 18 = 2 frames, so the 9 steps from 1 to 10 need about 18
        // frames.
        Phone.until(() -> hero.option == 10, 40, "the hero");

        // A quick second tap readies the big shot; a direction fires it for 2 stock.
        Phone.press(Phone.FIRE);
        Phone.press(Phone.FIRE);
        assertEquals(1, FactoryGameScreen.playerController.state);
        Phone.press(Phone.UP);
        Phone.until(() -> !FactoryGameScreen.hazards.isEmpty()
                && ((Mover) FactoryGameScreen.hazards.elementAt(0)).kind == 1, 20, "the big shot");
        assertEquals(10, FactoryGameScreen.sumWorkerStock());
        // Firing releases the hero, which sets option back to 0.
        assertEquals(0, hero.option);
    }
}
