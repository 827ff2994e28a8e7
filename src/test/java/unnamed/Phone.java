package unnamed;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;
import org.microemu.app.ui.MessageListener;

/**
 * Runs unnamed.Main once in MicroEmulator's Headless phone, with in-memory record stores, and
 * keeps what the phone shows the user.
 */
final class Phone {
    private static final BlockingQueue<String> messages = new LinkedBlockingQueue<String>();

    /** The started Main, once its screen is shown. */
    static Main start() throws InterruptedException {
        if (MIDletBridge.getCurrentMIDlet() == null) {
            Message.addListener(new MessageListener() {
                public void showMessage(final int level, final String title, final String text, final Throwable throwable) {
                    messages.add(text);
                }
            });
            Headless.main(new String[] {"--appclassloader", "system", "unnamed.Main"});
        }
        final Main main = (Main) MIDletBridge.getCurrentMIDlet();
        for (int i = 0; i < 100 && javax.microedition.lcdui.Display.getDisplay(main).getCurrent() == null; ++i) {
            Thread.sleep(50);
        }
        return main;
    }

    /** The next message the phone shows, null when none comes within a second. */
    static String nextMessage() throws InterruptedException {
        return messages.poll(1, TimeUnit.SECONDS);
    }

    static void deleteStores() throws Exception {
        final String[] names = RecordStore.listRecordStores();
        for (int i = 0; names != null && i < names.length; ++i) {
            RecordStore.openRecordStore(names[i], false).closeRecordStore();
            RecordStore.deleteRecordStore(names[i]);
        }
    }

    static Object field(final Object owner, final String name) throws Exception {
        final java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    /** The RGB colour at x, y. */
    static int rgb(final Image image, final int x, final int y) {
        final int[] pixel = new int[1];
        image.getRGB(pixel, 0, 1, x, y, 1, 1);
        return pixel[0] & 0xFFFFFF;
    }

    /** Whether rows from to to (not included) hold a pixel that is not white. */
    static boolean hasInk(final Image image, final int from, final int to) {
        for (int y = from; y < to; ++y) {
            for (int x = 0; x < image.getWidth(); ++x) {
                if (rgb(image, x, y) != 0xFFFFFF) {
                    return true;
                }
            }
        }
        return false;
    }

    static Image white(final int w, final int h) {
        final Image image = Image.createImage(w, h);
        final javax.microedition.lcdui.Graphics g = image.getGraphics();
        g.setColor(0xFFFFFF);
        g.fillRect(0, 0, w, h);
        return image;
    }
}
