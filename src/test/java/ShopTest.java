/*
 * Drives a level end and the shop through the static game state. A zero quota ends the level at
 * once, and the reward and purchase show in lives, score and workers. A second level end is then
 * forced from the pause menu with a lone finished boss.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ShopTest {
    @Test
    public void levelEndRewardsAndTheShopSellsOnlyWhatTheMoneyCovers() {
        Phone.toPlay();
        GameCanvas.level = 4;
        FactoryGameScreen.presentQuota = 0;
        Phone.waitScene(0);
        assertEquals("the reward is a life", 4, GameCanvas.lives);

        Phone.press(Phone.FIRE);
        Phone.until(() -> FactoryGameScreen.currentScene == 5 && !FactoryGameScreen.sceneJustEntered,
                20, "the shop");
        assertEquals(0, FactoryGameScreen.selectedItem);
        // With no money, buying the first item is refused and the shop stays open as scene 5.
        Phone.press(Phone.FIRE);
        Phone.frames(2);
        assertEquals("$0 buys nothing", 5, FactoryGameScreen.currentScene);

        GameCanvas.score = 2000;
        Phone.press(Phone.FIRE);
        Phone.waitScene(0);
        // The first item costs 1500 of the 2000 and adds a worker, counted both in workerCount and
        // in the worker list.
        assertEquals(500, GameCanvas.score);
        assertEquals(3, GameCanvas.workerCount);
        assertEquals(3, FactoryGameScreen.workers.size());

        // The boss shot down as the last walker ends the level once. With lives and speed at
        // their caps the reward is a worker, who works.
        Phone.press(Phone.DOWN);
        Phone.press(Phone.FIRE);
        Phone.waitScene(3);
        Phone.press(Phone.FIRE);
        Phone.until(() -> FactoryGameScreen.currentScene == 2, 20, "the next level");
        Phone.press(Phone.SOFT_RIGHT);
        Phone.until(() -> FactoryGameScreen.currentScene == 4 && MenuList.state == 1, 50, "pause");
        // Values set while paused take effect on resume: quota 0 ends the level, and the finished
        // boss is the only walker left.
        GameCanvas.level = 4;
        GameCanvas.maxLives = 7;
        GameCanvas.speed = 9;
        FactoryGameScreen.presentQuota = 0;
        Present boss = new Present(3, 0);
        boss.finished = true;
        FactoryGameScreen.presents.removeAllElements();
        FactoryGameScreen.presents.addElement(boss);
        Phone.choose(0);
        Phone.waitScene(0);
        // Checking exactly 1000 makes a second payment for the same boss fail the test.
        assertEquals("the boss pays once", 1000, GameCanvas.score);
        assertEquals(4, GameCanvas.workerCount);
        assertEquals(4, FactoryGameScreen.workers.size());
    }
}
