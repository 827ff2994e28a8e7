/*
 * A leaf item that shows either a text string or a Theme image in a fixed box. The constructor
 * chosen decides which, and paint draws the text whenever it is non-null and the image otherwise.
 * paintAt draws only the rows from top to bottom, through paintClipped. The size comes from the
 * constructor, setImageId can adopt the image's height, and release frees the text only when asked
 * to.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import multime.MultiME;

public class ImageItem extends Item {
    private boolean releaseText;
    private String text;
    public int imageId;
    public int width;
    private int height;

    static {
        MultiME.classLoaded("cd");
    }
    
    /**
     * Image mode: text stays null, so paint always takes the image branch.
     */
    public ImageItem(final Item parent, final int imageId, final int w, final int h) {
        super(parent);
        this.text = null;
        this.imageId = imageId;
        this.width = w;
        this.height = h;
        this.releaseText = false;
    }
    
    /**
     * With releaseText true, release() passes the text to Display.releaseText.
     */
    public ImageItem(final Item parent, final String text, final int w, final int h, final boolean releaseText) {
        super(parent);
        this.text = text;
        // -1 marks text mode; toString then reports "img -1".
        this.imageId = -1;
        this.width = w;
        this.height = h;
        this.releaseText = releaseText;
    }
    
    /**
     * Only the height follows the image. The width stays as given, and a missing image leaves the
     * height unchanged.
     */
    public final void setImageId(final int imageId) {
        this.imageId = imageId;
        final Image i = Theme.getImage(imageId);
        if (i != null) {
            this.height = i.getHeight();
        }
    }
    
    @Override
    public final void paint(final Graphics g, final int x, final int y) {
        if (this.text != null) {
            Display.drawText(g, this.text, x, y, this.width, this.height, Graphics.TOP | Graphics.LEFT);
        }
        else {
            Renderer.instance().drawImage(g, this.imageId, x, y, this.width, this.height, Graphics.TOP | Graphics.LEFT);
        }
    }
    
    @Override
    public void paintAt(final Graphics g, final int offsetX, final int offsetY, final int top, final int bottom) {
        // Example: top 10 and bottom 30 give a 20-row clip at offsetY, with the item painted at
        // offsetY - 10, so its rows 10 to 29 show.
        this.paintClipped(g, offsetX, offsetY, 0, this.width, top, bottom);
    }
    
    // paints the item shifted by (srcX, srcTop) inside a clip, then restores the previous clip
    public final void paintClipped(final Graphics g, final int destX, final int destY, final int srcX, final int srcW, final int srcTop, final int srcBottom) {
        // The previous clip is saved so it can be put back. Without the restore, the caller's
        // later drawing would stay limited to this item's slice.
        final int prevHeight = g.getClipHeight();
        final int prevWidth = g.getClipWidth();
        final int prevX = g.getClipX();
        final int prevY = g.getClipY();
        // The clip is srcBottom - srcTop rows high, and the shift puts the item's row srcTop at destY.
        g.setClip(destX, destY, srcW, srcBottom - srcTop);
        this.paint(g, destX - srcX, destY - srcTop);
        g.setClip(prevX, prevY, prevWidth, prevHeight);
    }
    
    @Override
    public final int getHeight() {
        return this.height;
    }
    
    @Override
    public final int getWidth() {
        return this.width;
    }
    
    public void setWidth(final int w) {
        this.width = w;
    }
    
    /**
     * Id 0 is reported as empty. Any other id, including -1 in text mode, prints as "img" followed
     * by the number.
     */
    public String toString() {
        if (this.imageId == 0) {
            return "CImage is empty";
        }
        return "img " + this.imageId;
    }
    
    @Override
    public final Item getChild(final int id) {
        return null;
    }
    
    @Override
    public final void add(final Item item) {
    }
    
    @Override
    public final void remove(final Item item) {
    }
    
    @Override
    public final void release() {
        if (this.releaseText) {
            Display.releaseText(this.text);
        }
    }
    
    public static void staticClinitSuperClone() {
        MultiME.classLoaded("cd");
    }
    
    public static void staticSuperCleaningRoutine() {
    }
}
