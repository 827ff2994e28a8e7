package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Image;

import multime.MultiME;

/**
 * The colours and images of the screen. Image id n is the resource /n.png.
 */
public final class Theme {
    public static int focusColor;
    public static int accentColor;
    private static Hashtable images;

    static {
        MultiME.classLoaded("cc");
        Theme.focusColor = 16737792;
        Theme.accentColor = 6728447;
        Theme.images = new Hashtable();
    }

    /**
     * The image is read once and kept. Null when there is no such resource.
     */
    public static Image getImage(final int id) {
        final Integer key = new Integer(id);
        Image image = (Image) Theme.images.get(key);
        if (image == null) {
            try {
                image = Image.createImage("/" + id + ".png");
                Theme.images.put(key, image);
            }
            catch (Exception e) {
                return null;
            }
        }
        return image;
    }

    public static void staticClinitSuperClone() {
        MultiME.classLoaded("cc");
        Theme.focusColor = 16737792;
        Theme.accentColor = 6728447;
        Theme.images = new Hashtable();
    }

    public static void staticSuperCleaningRoutine() {
        Theme.focusColor = 0;
        Theme.accentColor = 0;
        Theme.images = null;
    }
}
