import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ShopTest {
    @Test
    public void levelEndRewardsAndTheShopSellsOnlyWhatTheMoneyCovers() {
        Phone.toPlay();
        GameCanvas.gameType = 4;
        FactoryGameScreen.presentQuota = 0;
        Phone.waitScene(0);
        assertEquals("the reward is a life", 4, GameCanvas.maxSlots);

        Phone.press(Phone.FIRE);
        Phone.until(() -> FactoryGameScreen.currentScene == 5 && !FactoryGameScreen.sceneJustEntered,
                20, "the shop");
        assertEquals(0, FactoryGameScreen.selectedItem);
        Phone.press(Phone.FIRE);
        Phone.frames(2);
        assertEquals("$0 buys nothing", 5, FactoryGameScreen.currentScene);

        GameCanvas.score = 2000;
        Phone.press(Phone.FIRE);
        Phone.waitScene(0);
        assertEquals(500, GameCanvas.score);
        assertEquals(3, GameCanvas.gameLevel);
        assertEquals(3, FactoryGameScreen.workers.size());

        // With lives and speed at their caps the next level's reward is a worker, who works.
        Phone.press(Phone.DOWN);
        Phone.press(Phone.FIRE);
        Phone.waitScene(3);
        Phone.press(Phone.FIRE);
        Phone.until(() -> FactoryGameScreen.currentScene == 2, 20, "the next level");
        GameCanvas.gameType = 4;
        GameCanvas.lastSlot = 7;
        GameCanvas.speed = 9;
        FactoryGameScreen.presentQuota = 0;
        Phone.waitScene(0);
        assertEquals(4, GameCanvas.gameLevel);
        assertEquals(4, FactoryGameScreen.workers.size());
    }
}
