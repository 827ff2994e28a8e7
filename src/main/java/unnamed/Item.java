package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The base of every screen item. The owner is the item this one was created for.
 */
public abstract class Item {
    private final Item owner;

    public Item(final Item owner) {
        this.owner = owner;
    }

    public final Item getOwner() {
        return this.owner;
    }

    public abstract void paint(Graphics g, int x, int y);

    /**
     * Paints rows top to bottom of the item, with row top at y.
     */
    public abstract void paintAt(Graphics g, int x, int y, int top, int bottom);

    public abstract int getWidth();

    public abstract int getHeight();

    public abstract Item getChild(int id);

    public abstract void add(Item item);

    public abstract void remove(Item item);

    public abstract void release();
}
