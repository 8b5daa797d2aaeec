/*
 * Runs a modal list menu held in static fields. show sets the items, the selection and the scroll
 * window. paint is called once per frame: it slides the panel (image 7) down from slideY -136,
 * takes input, then slides the panel back up, drawing images 5 and 8 on every frame, so loadImages
 * must run first. While the list scrolls, firstVisible, lastVisible and listY move together to
 * keep the selection in view.
 */
import javax.microedition.lcdui.Graphics;

/**
 * List menu with slide-in animation
 */
public final class MenuList {
    /**
     * state: 0 slides in, 1 takes input, 2 slides out and then returns true, 3 slides out and
     * then sets cancelled.
     */
    public static int state;
    public static boolean cancelled = false;
    public static int slideY;
    public static int rowGap = 10;
    public static int selectedTextX;
    public static int[] items;
    public static int selected;
    public static int visibleCount = 6;
    public static boolean scrolls;
    public static int visibleLen;
    public static int firstVisible, lastVisible;
    public static int listY;
    public static int listStartY;
    public static int hiddenCount;
    public static final int rowHeight = TextRenderer.fontHeights[0];
    public static int listHeight;
    public static int highlightIndex;

    public static boolean changed;

    public static void loadImages() {
        GameCanvas.loadImage(7);
        GameCanvas.loadImage(8);

        // Image 5 is loaded once and kept; releaseImages frees only 7 and 8.
        if (GameCanvas.images[5] == null) {
            GameCanvas.loadImage(5);
        }

    }

    public static void releaseImages() {
        GameCanvas.unloadImage(7);
        GameCanvas.unloadImage(8);
        System.gc();
    }

    /**
     * textIndices must be non-empty and selectedIndex must lie inside it, since the selected text
     * is measured here. item is a text index drawn above short lists, or -1 for none.
     */
    public static void show(int[] textIndices, int selectedIndex, int item) {
        items = textIndices;
        selected = selectedIndex;

        scrolls = visibleCount < items.length;
        visibleLen = visibleCount < items.length ? visibleCount : items.length;
        firstVisible = 0;
        lastVisible = visibleLen - 1;
        // visibleLen rows plus rowGap above and below; e.g. 6 rows with rowHeight 12 and rowGap 10
        // give 72 + 20 = 92.
        listHeight = visibleLen * rowHeight + (visibleLen - 1) * 0 + (rowGap << 1);
        highlightIndex = item;
        // Centres the box 22 px below the screen centre, then moves rowGap down to the first row;
        // centerY 104 and height 92 give 104 + 22 - 46 + 10 = 90.
        listY = ScreenLayout.centerY + 22 - (listHeight >> 1) + rowGap;
        listStartY = listY;
        hiddenCount = visibleCount < items.length ? items.length - visibleCount : 0;
        // Half the label width plus 3 px, which is the markers' distance from centerX; a 50 px
        // label gives 28.
        selectedTextX = (TextRenderer.textWidth(GameCanvas.texts[items[selected]]) + 6) >> 1;
        slideY = -136;
        changed = false;
        state = 0;
        cancelled = false;
    }

    public static boolean paint(Graphics g) {
        switch (state) {
            case 0: // Slide in
                g.drawImage(GameCanvas.images[5], ScreenLayout.centerX, ScreenLayout.centerY, 3);
                g.drawImage(GameCanvas.images[7], ScreenLayout.centerX, slideY, 3);
                g.drawImage(GameCanvas.images[8], ScreenLayout.centerX, 5, 17);

                // Each frame covers 1/7 of the way from -136 to centerY; with centerY 104 the step
                // is 34, and the eighth frame passes 104 and is clamped.
                slideY += (136 + ScreenLayout.centerY) / 7;

                if (slideY > ScreenLayout.centerY) {
                    slideY = ScreenLayout.centerY;
                    state = 1;
                }
                break;

            case 1: // User interaction
                drawBackground(g);
                if (changed) {
                    changed = false;
                }
                drawItems(g);
                // Key mask 8448 advances the selection, wrapping to 0. Passing lastVisible slides
                // the window one row and lowers listY by a row. Rows are drawn at listY +
                // rowHeight * k, so the new first row lands where the old first row was.
                if (GameCanvas.isKeyDown(8448)) {
                    selected = selected < items.length - 1 ? selected + 1 : 0;
                    if (scrolls) {
                        if (selected == 0) {
                            firstVisible = 0;
                            lastVisible = visibleLen - 1;
                            listY = listStartY;
                        } else if (selected > lastVisible) {
                            lastVisible = selected;
                            firstVisible = lastVisible - visibleLen + 1;
                            listY -= rowHeight + 0;
                        }
                    }
                    selectedTextX = ((TextRenderer.textWidth(GameCanvas.texts[items[selected]]) + 6) >> 1);
                    changed = true;

                } else if (GameCanvas.isKeyDown(4100)) {
                    selected = selected > 0 ? selected - 1 : items.length - 1;
                    if (scrolls) {
                        if (selected == items.length - 1) {
                            lastVisible = items.length - 1;
                            firstVisible = lastVisible - visibleLen + 1;
                            // Wrapping to the last item shows the final visibleLen rows; e.g. 9
                            // items with 6 visible give hiddenCount 3, firstVisible 3, and listY 3
                            // rows above listStartY.
                            listY = listStartY - hiddenCount * (rowHeight + 0);
                        } else if (selected < firstVisible) {
                            firstVisible = selected;
                            lastVisible = firstVisible + visibleLen - 1;
                            listY += rowHeight + 0;
                        }
                    }
                    selectedTextX = ((TextRenderer.textWidth(GameCanvas.texts[items[selected]]) + 6) >> 1);
                    changed = true;
                } else if (GameCanvas.isKeyDown(196640)) {
                    state = 2;
                }
                if (GameCanvas.repaintNeeded) {
                    GameCanvas.repaintNeeded = false;
                }
                break;
            // Phase 2 reports the choice by returning true once off screen. Phase 3 only sets
            // cancelled and keeps returning false.
            case 2:
            case 3:
                g.drawImage(GameCanvas.images[5], ScreenLayout.centerX, ScreenLayout.centerY, 3);
                g.drawImage(GameCanvas.images[7], ScreenLayout.centerX, slideY, 3);
                g.drawImage(GameCanvas.images[8], ScreenLayout.centerX, 5, 17);
                slideY -= (136 + ScreenLayout.centerY) / 7;
                // Once the panel passes -136 it is clamped, and each later call in state 2 steps
                // below -136 again, so paint keeps returning true until show resets state.
                if (slideY < -136) {
                    slideY = -136;
                    if (state == 2) {
                        return true;
                    }
                    cancelled = true;
                }
                break;
        }
        return false;
    }

    private static final void drawBackground(Graphics g) {
        g.drawImage(GameCanvas.images[5], ScreenLayout.centerX, ScreenLayout.centerY, 3);
        g.drawImage(GameCanvas.images[7], ScreenLayout.centerX, ScreenLayout.centerY, 3);
        g.drawImage(GameCanvas.images[8], ScreenLayout.centerX, 5, 17);
    }

    private static final void drawItems(Graphics g) {
        int i;
        // The highlightIndex text appears only when one is given and the list has at most four
        // items. It is wrapped into a 120 px box that starts 40 px below the panel top and ends at
        // listY.
        if (highlightIndex != -1 && items.length <= 4) {
            TextRenderer.setFont(1);
            int imgTop = ScreenLayout.centerY - (GameCanvas.images[7].getHeight() >> 1);

            int lineY = imgTop + 40;
            int availH = listY - lineY;
            TextRenderer.drawWrappedText(g, GameCanvas.texts[highlightIndex], ScreenLayout.centerX - 59, lineY, 120, availH, 1);
        }
        i = listY;
        for (int k = firstVisible; k <= lastVisible; k++) {
            TextRenderer.setFont(k == selected ? 1 : 0);
            TextRenderer.drawText(g, GameCanvas.texts[items[k]], ScreenLayout.centerX + 0, i + (rowHeight + 0) * k,17 );
            if (k== selected){
                // Markers flank the selected label at selectedTextX plus walkFrames[2][2] on each
                // side of centerX, centred on the row height.
                GameCanvas.introSprite.drawFrame(g, 0, ScreenLayout.centerX + 0 + selectedTextX + SpriteData.walkFrames[2][2], i + (rowHeight + 0) * k + (rowHeight + 0 >> 1), 0);
                GameCanvas.introSprite.drawFrame(g, 0, ScreenLayout.centerX + 0 - selectedTextX - SpriteData.walkFrames[2][2], i + (rowHeight + 0) * k + (rowHeight + 0 >> 1), 0);
            }
        }
    }
}
