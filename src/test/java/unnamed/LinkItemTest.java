/*
 * Checks LinkItem: which keys activate it, how its href reaches the phone through the Display, how
 * focus and blur travel along a chain of links, and the underline under its content. Each link
 * used here holds a 20 by 10 text item.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class LinkItemTest {
    private static LinkItem link(final Item owner, final LinkItem next) {
        // The second argument is the next link in the chain that focus is passed to.
        final LinkItem link = new LinkItem(owner, next, "l");
        link.add(new ImageItem(link, "l", 20, 10, false));
        return link;
    }

    private static int focusFill(final LinkItem link) {
        final Image image = Phone.white(30, 20);
        link.paint(image.getGraphics(), 2, 2);
        // Pixel 1, 2 lies just left of the content painted at 2, 2, where the focus fill shows.
        return Phone.rgb(image, 1, 2);
    }

    @Test
    public void keysActivateTheLinkThroughTheDisplayAndItsHrefGoesToThePhone() throws Exception {
        final Display display = new Display(Phone.start());
        final LinkItem link = link(display, null);
        // Without an href, activation sends nothing to the phone.
        link.onKey(display, 4);
        assertNull(Phone.nextMessage());
        link.href = "http://localhost/link";
        // Key 5 doesn't activate; key 14 does.
        link.onKey(display, 5);
        assertNull(Phone.nextMessage());
        link.onKey(display, 14);
        assertTrue(Phone.nextMessage().endsWith("http://localhost/link"));
    }

    @Test
    public void focusAndBlurPassAlongTheChainAndTheContentIsUnderlined() throws Exception {
        final Display display = new Display(Phone.start());
        final LinkItem last = link(display, null);
        // A chain of first, middle and last link, so focusing the first one must reach the last.
        final LinkItem first = link(display, link(display, last));
        assertEquals(0xFFFFFF, focusFill(last));
        first.onFocus();
        assertEquals(Theme.accentColor, focusFill(last));
        first.onBlur();
        assertEquals(0xFFFFFF, focusFill(last));
        final Image image = Phone.white(30, 20);
        last.paint(image.getGraphics(), 2, 2);
        // Row 2 + 9 is the last row of the 10-row content, and the underline reaches from x 1 to x
        // 22, past both sides of the 20-pixel content.
        assertEquals(Theme.accentColor, Phone.rgb(image, 1, 2 + 9));
        assertEquals(Theme.accentColor, Phone.rgb(image, 22, 2 + 9));
    }
}
