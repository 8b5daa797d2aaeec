import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Draws the game's texts in MIDP's own fonts: font 0 plain, font 1 highlighted. Anchors are
 * MIDP's (the game uses TOP or VCENTER with LEFT, HCENTER or RIGHT); Graphics.drawString refuses
 * VCENTER, so the text is placed here and drawn from its top-left corner.
 */
public final class TextRenderer {
    public static int currentFont;
    public static final int[] fontHeights = new int[2];
    public static final int[] fontGaps = new int[2];

    private static final Font[] fonts = new Font[2];
    private static final int[] colors = { 0xFFFFFF, 0xFFFF00 };

    /**
     * Must run for a font before setFont selects it. Both fonts are small and proportional, font 1
     * bold, with 1 px between wrapped lines.
     */
    public static void loadFont(int i) {
        fonts[i] = Font.getFont(Font.FACE_PROPORTIONAL, i == 1 ? Font.STYLE_BOLD : Font.STYLE_PLAIN,
                Font.SIZE_SMALL);
        fontHeights[i] = fonts[i].getHeight();
        fontGaps[i] = 1;
    }

    public static void setFont(int i) {
        currentFont = i;
    }

    public static int textWidth(String s) {
        return fonts[currentFont].stringWidth(s);
    }

    public static void drawText(Graphics g, String s, int x, int y, int anchor) {
        if ((anchor & Graphics.HCENTER) != 0) {
            // E.g. a text 41 px wide moves x left by 20.
            x -= textWidth(s) >> 1;
        } else if ((anchor & Graphics.RIGHT) != 0) {
            x -= textWidth(s);
        }
        if ((anchor & Graphics.VCENTER) != 0) {
            y -= fontHeights[currentFont] >> 1;
        }
        g.setFont(fonts[currentFont]);
        g.setColor(colors[currentFont]);
        g.drawString(s, x, y, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * Breaks s into lines at spaces so that each fits width w; align 1 centres the lines in the
     * box x, y, w, h, any other value sets them from its top-left corner.
     */
    public static void drawWrappedText(Graphics g, String s, int x, int y, int w, int h, int align) {
        // Each pass takes at least one character, so length + 1 slots always suffice; an empty
        // string draws nothing.
        String[] lines = new String[s.length() + 1];
        int count = 0;
        int start = 0;
        while (start < s.length()) {
            int end = start;
            int next = s.indexOf(' ', start);
            // Extends the line word by word while the text up to the next space still fits.
            while (next >= 0 && textWidth(s.substring(start, next)) <= w) {
                end = next;
                next = s.indexOf(' ', next + 1);
            }
            if (next < 0 && textWidth(s.substring(start)) <= w) {
                end = s.length();
            } else if (end == start) {
                // A word wider than the box stands alone on its line.
                end = next < 0 ? s.length() : next;
            }
            lines[count++] = s.substring(start, end);
            // Skips the space the line broke at.
            start = end + 1;
        }
        int lineHeight = fontHeights[currentFont] + fontGaps[currentFont];
        if (align == 1) {
            // E.g. h 60 and three 14 px lines add 9 to y; a block taller than h starts above y.
            y += (h - count * lineHeight) >> 1;
        }
        for (int i = 0; i < count; i++) {
            drawText(g, lines[i], align == 1 ? x + (w >> 1) : x, y + i * lineHeight,
                    align == 1 ? Graphics.TOP | Graphics.HCENTER : Graphics.TOP | Graphics.LEFT);
        }
    }
}
