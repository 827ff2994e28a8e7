/*
 * Draws theme images inside a clip box through one shared instance that is built in the static
 * initializer. drawImage gets the image from the Theme cache, narrows the clip to the w by h box,
 * draws, and puts the earlier clip back.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import multime.MultiME;

/**
 * Draws the images of Theme.
 */
public final class Renderer {
    private static Renderer instance;

    static {
        MultiME.classLoaded("cg");
        Renderer.instance = new Renderer();
    }

    public static Renderer instance() {
        return Renderer.instance;
    }

    /**
     * Draws the image clipped to w by h. Nothing is drawn when Theme has no such image.
     */
    public final void drawImage(final Graphics g, final int imageId, final int x, final int y, final int w, final int h, final int anchor) {
        final Image image = Theme.getImage(imageId);
        if (image == null) {
            return;
        }
        // clipRect only intersects with the current clip, so the earlier clip is saved here and
        // restored afterwards; without that, everything drawn later would be cut to this box.
        final int prevX = g.getClipX();
        final int prevY = g.getClipY();
        final int prevWidth = g.getClipWidth();
        final int prevHeight = g.getClipHeight();
        g.clipRect(x, y, w, h);
        // The anchor moves only the image, while the clip box stays at x, y.
        g.drawImage(image, x, y, anchor);
        g.setClip(prevX, prevY, prevWidth, prevHeight);
    }

    /**
     * Repeats the static initializer's steps, giving a new instance.
     */
    public static void staticClinitSuperClone() {
        MultiME.classLoaded("cg");
        Renderer.instance = new Renderer();
    }

    /**
     * instance() returns null until staticClinitSuperClone runs again.
     */
    public static void staticSuperCleaningRoutine() {
        Renderer.instance = null;
    }
}
