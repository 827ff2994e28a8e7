/*
 * Runs the whole MIDlet on the Headless phone: checks the three children it builds, drives them
 * with canvas keys, and checks that exit writes the check box state to the flags record.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class MainTest {
    @Test
    public void startShowsCheckBoxLinkAndImageThenKeysWorkAndExitSavesTheCheckBox() throws Exception {
        final Main main = Phone.start();
        // Main sets the Context canvas as the current screen.
        final Context context = (Context) javax.microedition.lcdui.Display.getDisplay(main).getCurrent();
        final Display display = (Display) Phone.field(context, "display");
        final CheckItem music = (CheckItem) display.getChild(0);
        assertEquals("music", music.getText());
        // The link's text is the stored display name, "Guest" on a fresh store.
        assertEquals("Guest", display.getChild(1).toString());
        final ImageItem image = (ImageItem) display.getChild(2);
        assertEquals(1, image.imageId);
        assertEquals(Theme.getImage(1).getHeight(), image.getHeight());

        // The start state comes from whatever flags earlier runs saved, so the test reads it
        // instead of assuming it.
        final boolean wasOn = "1".equals(music.toString());
        context.keyPressed(context.getKeyCode(Canvas.FIRE));
        assertEquals(wasOn ? "0" : "1", music.toString());
        // DOWN moves the focus from the check box to the link, and FIRE, sent as key 4, activates
        // it.
        context.keyPressed(context.getKeyCode(Canvas.DOWN));
        context.keyPressed(context.getKeyCode(Canvas.FIRE));
        assertTrue(Phone.nextMessage().endsWith("http://localhost/"));

        main.destroyApp(true);
        final RecordStore flags = RecordStore.openRecordStore("GALAXYRMS2", false);
        // After destroyApp the first byte of flags record 1 holds the inverted music state as 0 or
        // 1.
        assertEquals(wasOn ? 0 : 1, flags.getRecord(1)[0]);
        flags.closeRecordStore();
    }
}
