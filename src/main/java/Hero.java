import javax.microedition.lcdui.Graphics;

/**
 * The hero behind the player's special shot. A press of fire sets him to work (option 1); he then
 * gets one step nearer every 20 - 2 * GameCanvas.speed frames of play, and each quick tap adds
 * one more. At option 10 he is ready and the player holds the special shot until release.
 */
public final class Hero {
    /**
     * option is 0 while idle, 1-9 while he works and 10 when ready.
     */
    public int option;
    public int timer;
    public SpriteAnimation sprite;

    public Hero() {
        GameCanvas.loadImage(22);
        sprite = new SpriteAnimation(GameCanvas.images[22], SpriteData.heroRects,
                SpriteData.heroOffsets, SpriteData.heroScripts);
    }

    public void dispose() {
        sprite = null;
        GameCanvas.unloadImage(22);
    }

    public void select() {
        if (option < 10) {
            option++;
        }
    }

    public boolean isReady() {
        return option == 10;
    }

    public void release() {
        option = 0;
        timer = 0;
    }

    public void update() {
        sprite.update();
        // Counts only for option 1-9. The wait is 20 - 2 * speed ticks, e.g. speed 3 gives 14;
        // from speed 10 on he steps every tick.
        if (option > 0 && option < 10 && ++timer >= 20 - 2 * GameCanvas.speed) {
            timer = 0;
            option++;
        }
    }

    /**
     * Draws the hero from his top-right corner and under him a bar of how near he is to ready.
     */
    public void draw(Graphics g, int x, int y) {
        int w = SpriteData.heroRects[0][2];
        sprite.draw(g, x, y);
        g.setColor(0xFFFF00);
        // x is his right edge, so the bar starts at x - w, 1 px under him; width 16 and option 5
        // fill 8 px.
        g.fillRect(x - w, y + SpriteData.heroRects[0][3] + 1, w * option / 10, 3);
    }
}
