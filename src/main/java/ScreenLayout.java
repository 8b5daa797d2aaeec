/**
 * Screen metrics shared as statics by the other screens; initLayout must run before Walker or
 * PlayerController reads them.
 */
public final class ScreenLayout {
    public static int screenWidth;
    public static int screenHeight;
    public static int centerX;
    public static int centerY;
    public static int quarterWidth;
    public static int quarterHeight;
    public static final int marginTop = SpriteData.idleFrames[0][3];
    public static final int marginBottom = SpriteData.idleFrames[0][2];
    public static int lineCount;
    public static int listTop;

    public static int lineStep;
    public static int bottomY;
    public static int buttonX1;
    public static int buttonY1;
    public static int buttonX2;
    public static int buttonY2;
    public static int playAreaX;
    public static int playAreaY;
    public static int playAreaHeight;
    public static int playAreaWidth;
    public static int scrollStep = 3;
    public static int labelTop;

    public static void initLayout() {
        
        screenWidth = xMasFactoryMidlet.myGame.getWidth();
        screenHeight = xMasFactoryMidlet.myGame.getHeight();

        centerX = screenWidth >> 1;
        centerY = screenHeight >> 1;

        quarterWidth = screenWidth >> 2;
        quarterHeight = screenHeight >> 2;

        // Rows of 15 px that fit after taking off two top margins, capped at 11; e.g. height 208
        // with marginTop 14 gives 180 / 15 = 12, cut to 11.
        lineCount = (screenHeight - (marginTop << 1)) / 15;
        if (lineCount > 11) {
            lineCount = 11;
        }

        // Centres the rows: the first row sits half of (lineCount - 1) * 15 above centerY.
        listTop = centerY - (((lineCount - 1) * 15) >> 1);
        lineStep = 2;
        bottomY = screenHeight - 5;
        labelTop = centerY - (( (TextRenderer.lineHeights[1] + TextRenderer.lineGaps[1]) * 11) >> 1);

    }

}
