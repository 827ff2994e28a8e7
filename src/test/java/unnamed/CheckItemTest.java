/*
 * Checks CheckItem on the Headless phone: keys toggle its "1"/"0" state, a null or unusual start
 * state is handled, and focus draws a frame while select runs the editor until blur. Each check
 * paints the item at 2, 2 on a white 20 by 20 image and reads its pixels.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class CheckItemTest {
    /** The mark is drawn in colour 103, dark blue, the box in greys. */
    private static boolean hasCheckMark(final Image image) {
        for (int y = 0; y < image.getHeight(); ++y) {
            for (int x = 0; x < image.getWidth(); ++x) {
                // A grey has equal red and blue bytes, so only a pixel with more blue than red
                // counts as the mark.
                if ((Phone.rgb(image, x, y) & 0xFF) > Phone.rgb(image, x, y) >> 16) {
                    return true;
                }
            }
        }
        return false;
    }

    private static Image paint(final CheckItem check) {
        final Image image = Phone.white(20, 20);
        // The 2-pixel margin leaves room for the focus frame, which the third test reads at row 0.
        check.paint(image.getGraphics(), 2, 2);
        return image;
    }

    @Test
    public void keysToggleTheStateAndTheBoxShowsIt() throws Exception {
        final Main main = Phone.start();
        final CheckItem check = new CheckItem(main, null, new Display(main), "music", "0");
        assertEquals("music", check.getText());
        assertFalse(hasCheckMark(paint(check)));
        // Keys 4, 12 and 14 each toggle the state; key 5 leaves it as it is.
        check.onKey(null, 4);
        assertEquals("1", check.toString());
        assertTrue(hasCheckMark(paint(check)));
        check.onKey(null, 12);
        assertEquals("0", check.toString());
        check.onKey(null, 14);
        assertEquals("1", check.toString());
        check.onKey(null, 5);
        assertEquals("1", check.toString());
    }

    @Test
    public void aNullStateIsUncheckedAndAnyOtherTogglesToChecked() throws Exception {
        final Main main = Phone.start();
        // A null start state reads as "0".
        assertEquals("0", new CheckItem(main, null, new Display(main), "a", null).toString());
        final CheckItem custom = new CheckItem(main, null, new Display(main), "a", "yes");
        // "yes" is not "1", so the toggle turns it into "1".
        custom.onKey(null, 4);
        assertEquals("1", custom.toString());
    }

    @Test
    public void focusFramesTheBoxAndSelectStartsTheEditorUntilBlur() throws Exception {
        final Main main = Phone.start();
        final CheckItem check = new CheckItem(main, null, new Display(main), "a", "0");
        // editor is a private field, so it is read by reflection, as is the TextBox's editing flag
        // below.
        final Object editor = Phone.field(check, "editor");
        check.onFocus();
        check.onSelect();
        // Pixel 2, 0 lies two rows above the box, inside the frame drawn while the item is
        // focused.
        assertEquals(Theme.focusColor, Phone.rgb(paint(check), 2, 0));
        assertEquals(Boolean.TRUE, Phone.field(editor, "editing"));
        check.onBlur();
        assertEquals(0xFFFFFF, Phone.rgb(paint(check), 2, 0));
        assertEquals(Boolean.FALSE, Phone.field(editor, "editing"));
    }
}
