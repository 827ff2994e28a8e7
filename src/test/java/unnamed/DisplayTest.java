/*
 * Drives a Display through its public calls: focus moves past non-interactive children and keys
 * reach the focused item, and painting stacks the children and cuts them at the clip. Results are
 * checked by reading pixels of white images and the messages the phone shows.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

public class DisplayTest {
    @Test
    public void focusMovesBetweenInteractiveItemsAndKeysGoToTheFocusedOne() throws Exception {
        final Main main = Phone.start();
        final Display display = new Display(main);
        final CheckItem check = new CheckItem(main, null, display, "a", "0");
        display.add(check);
        display.add(new ImageItem(display, 1, 64, 32));
        final LinkItem link = new LinkItem(display, "l");
        link.add(new ImageItem(link, "l", 20, 20, false));
        link.href = "http://localhost/display";
        display.add(link);
        final Image screen = Phone.white(100, 80);

        // The check box took the focus when it was added, so key 4 toggles it.
        display.onKey(4);
        assertEquals("1", check.toString());
        display.paint(screen.getGraphics(), 2, 2);
        // Pixel 2, 0 is in the focus frame above the check box.
        assertEquals(Theme.focusColor, Phone.rgb(screen, 2, 0));

        // The first step skips the ImageItem and reaches the link; the second finds no Interactive
        // child further down, so the focus stays on the link.
        display.moveFocus(1);
        display.moveFocus(1);
        display.onKey(4);
        assertEquals("1", check.toString());
        // Activating the link hands its href to the phone, which shows it as a message.
        assertTrue(Phone.nextMessage().endsWith("http://localhost/display"));
        final Image after = Phone.white(100, 80);
        display.paint(after.getGraphics(), 2, 2);
        assertEquals(0xFFFFFF, Phone.rgb(after, 2, 0));
        // The test expects the link's focus colour at x 1 in its first row, which lies below the
        // check box and the 32-row image.
        assertEquals(Theme.accentColor, Phone.rgb(after, 1, 2 + 16 + 32));

        // One step up from the link skips the image again and lands on the check box, so key 4
        // turns it back to "0" and no link message follows.
        display.moveFocus(-1);
        display.onKey(4);
        assertEquals("0", check.toString());
        assertNull(Phone.nextMessage());
    }

    @Test
    public void childrenArePaintedOneUnderAnotherAndCutOnesFollowTheirOwnRule() throws Exception {
        final Main main = Phone.start();
        final Display display = new Display(main);
        display.add(new ImageItem(display, 1, 64, 32));
        display.add(new CheckItem(main, null, display, "a", "1"));
        display.add(new ImageItem(display, 1, 64, 32));
        final Image screen = Phone.white(100, 100);
        final Graphics g = screen.getGraphics();
        // The clip ends at row 60; with y 2, that leaves display rows 0 to 58.
        g.setClip(0, 0, 100, 2 + 32 + 16 + 10);
        display.paint(g, 2, 2);
        // Row 2 + 31 is the last row of the first image.
        assertEquals(0x336699, Phone.rgb(screen, 40, 2 + 31));
        // The third image gets only rows 0 to 10 of its own, starting at screen row 50; this and
        // the next check read its first and last painted rows.
        assertEquals(0x336699, Phone.rgb(screen, 10, 2 + 32 + 16));
        assertEquals(0x336699, Phone.rgb(screen, 10, 2 + 32 + 16 + 9));
        assertFalse(Phone.hasInk(screen, 2 + 32 + 16 + 10, 100));
        // Without the third image, a clip of 44 rows would give the check box rows 0 to 10 of its
        // own; the test expects no ink below the first image, so a check box given only part of
        // its rows draws nothing.
        display.remove(display.getChild(2));
        final Image cut = Phone.white(100, 100);
        final Graphics cutGraphics = cut.getGraphics();
        cutGraphics.setClip(0, 0, 100, 2 + 32 + 10);
        display.paint(cutGraphics, 2, 2);
        assertFalse(Phone.hasInk(cut, 2 + 32, 100));
    }
}
