/*
 * Sets g's colour, which stays set afterwards, then draws one string at x, y with the anchor.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class TextPainter {
    public static void drawText(final Graphics g, final String text, final int x, final int y, final int anchor, final int color) {
        g.setColor(color);
        g.drawString(text, x, y, anchor);
    }
}
