/**
 * Screen metrics shared as statics by the other screens; init must run before Present or
 * PlayerController reads them.
 */
public final class ScreenLayout {
    public static int screenWidth;
    public static int screenHeight;
    public static int centerX;
    public static int centerY;
    public static int quarterWidth;
    public static int topY;
    public static final int softKeyBarHeight = SpriteData.idleFrames[0][3];
    public static final int softKeyWidth = SpriteData.idleFrames[0][2];
    public static int visibleRows;
    public static int listTop;

    public static int margin;
    public static int bottomY;
    public static int heroX;
    public static int heroY;
    public static int badgeX;
    public static int badgeY;
    public static int slotX;
    public static int slotY;
    public static int maxHazards;
    public static int progressBarOffset = 40;
    public static int playAreaX;
    public static int playAreaY;
    public static int playAreaHeight;
    public static int playAreaWidth;
    public static int scrollStep = 3;
    public static int labelTop;

    public static void init() {
        
        screenWidth = xMasFactoryMidlet.myGame.getWidth();
        screenHeight = xMasFactoryMidlet.myGame.getHeight();

        centerX = screenWidth >> 1;
        centerY = screenHeight >> 1;

        quarterWidth = screenWidth >> 2;
        topY = screenHeight >> 2;

        // Rows of 15 px that fit after taking off two top margins, capped at 11; e.g. height 208
        // with softKeyBarHeight 14 gives 180 / 15 = 12, cut to 11.
        visibleRows = (screenHeight - (softKeyBarHeight << 1)) / 15;
        if (visibleRows > 11) {
            visibleRows = 11;
        }

        // Centres the rows: the first row sits half of (visibleRows - 1) * 15 above centerY.
        listTop = centerY - (((visibleRows - 1) * 15) >> 1);
        margin = 2;
        bottomY = screenHeight - 5;
        labelTop = centerY - (( (TextRenderer.fontHeights[1] + TextRenderer.fontGaps[1]) * 11) >> 1);

    }

}
