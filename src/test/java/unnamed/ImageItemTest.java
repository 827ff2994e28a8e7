/*
 * Checks ImageItem's two kinds of content: text wrapped to the item's width and cut to its height,
 * and a theme image that sets the item's height. It also checks that release drops the wrapped
 * lines cached for the text and that paintAt draws only the rows asked for.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

import org.junit.Test;

public class ImageItemTest {
    @Test
    public void textIsWrappedToTheWidthAndClippedToTheHeight() throws Exception {
        Phone.start();
        final Font font = Font.getDefaultFont();
        final int line = font.getHeight();
        // Wide enough for "wrap" but not for "wrap me", so the text wraps onto two lines.
        final int width = font.stringWidth("wrap") + 2;
        final Image two = Phone.white(100, 4 * line);
        // A height of three lines leaves room for both lines, so only the last band stays white.
        new ImageItem(null, "wrap me", width, 3 * line, false).paint(two.getGraphics(), 0, 0);
        assertTrue(Phone.hasInk(two, 0, line));
        assertTrue(Phone.hasInk(two, line, 2 * line));
        assertFalse(Phone.hasInk(two, 2 * line, 4 * line));
        final Image one = Phone.white(100, 4 * line);
        // A height of one line draws the first line only.
        new ImageItem(null, "clip me", width, line, false).paint(one.getGraphics(), 0, 0);
        assertTrue(Phone.hasInk(one, 0, line));
        assertFalse(Phone.hasInk(one, line, 4 * line));
    }

    @Test
    public void releaseDropsTheLinesKeptForTheText() throws Exception {
        Phone.start();
        final Font font = Font.getDefaultFont();
        final int line = font.getHeight();
        // This first paint, 100 pixels wide, caches "kept lines" as a single line.
        new ImageItem(null, "kept lines", 100, line, false).paint(Phone.white(100, line).getGraphics(), 0, 0);
        final ImageItem narrow = new ImageItem(null, "kept lines", font.stringWidth("kept") + 2, 2 * line, true);
        final Image before = Phone.white(100, 2 * line);
        narrow.paint(before.getGraphics(), 0, 0);
        // The narrow item reuses that cached single line, so its second row stays blank.
        assertFalse(Phone.hasInk(before, line, 2 * line));
        // release drops the cached lines, so the next paint wraps again at the narrow width and
        // fills the second row.
        narrow.release();
        final Image after = Phone.white(100, 2 * line);
        narrow.paint(after.getGraphics(), 0, 0);
        assertTrue(Phone.hasInk(after, line, 2 * line));
    }

    @Test
    public void theImageSetsTheHeightAndPaintAtDrawsOnlyTheVisibleRows() throws Exception {
        Phone.start();
        final ImageItem item = new ImageItem(null, 0, 64, 5);
        // There is no image 99, so the height given at construction stays.
        item.setImageId(99);
        assertEquals(5, item.getHeight());
        item.setImageId(1);
        assertEquals(32, item.getHeight());
        final Image image = Phone.white(64, 40);
        // Rows 10 to 20 of the image are drawn with row 10 at y 0, so pixel 63, 9 is image row 19
        // and everything from row 10 down stays white.
        item.paintAt(image.getGraphics(), 0, 0, 10, 20);
        assertEquals(0x336699, Phone.rgb(image, 63, 9));
        assertFalse(Phone.hasInk(image, 10, 40));
    }
}
