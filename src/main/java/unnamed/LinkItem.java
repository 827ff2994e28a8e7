/*
 * Focus and blur flags travel forward along the next chain, so a link and every link after it are
 * highlighted together. Keys 4, 12 and 14 hand the link to display.activate. href is set from
 * outside and tested through hasHref. Size and drawing come from the wrapped content, with an
 * accent underline and, while focused, an accent fill behind it.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import multime.MultiME;

/**
 * A link that wraps a content item set through add and chains to further links through next.
 */
public final class LinkItem extends Item implements Interactive {
    private Item content;
    private String label;
    public String href;
    /**
     * onFocus and onBlur follow this chain recursively, so it must end in null rather than loop
     * back to an earlier link.
     */
    public LinkItem next;
    private boolean focused;

    static {
        MultiME.classLoaded("ce");
    }
    
    /**
     * Content starts null. getHeight and paint need it set through add first, while getWidth
     * returns 0 without it.
     */
    public LinkItem(final Item item, final LinkItem next, final String text) {
        super(item);
        this.content = null;
        this.href = null;
        this.focused = false;
        this.next = next;
        this.label = text;
    }
    
    public LinkItem(final Item item, final String text) {
        super(item);
        this.content = null;
        this.href = null;
        this.next = null;
        this.focused = false;
        this.label = text;
    }
    
    @Override
    public final void onSelect() {
    }
    
    public final boolean hasHref() {
        return this.href != null;
    }
    
    /**
     * Always null here, unlike CheckItem, which returns its id.
     */
    public final String getText() {
        return null;
    }
    
    public final String toString() {
        if (this.label == null) {
            return "CLink is empty";
        }
        return this.label;
    }
    
    @Override
    public final int getKind() {
        return 1;
    }
    
    @Override
    public final void paint(final Graphics g, final int x, final int y) {
        // Order matters: the focus fill goes first and the content last, so the content is drawn
        // over both the fill and the underline.
        if (this.focused) {
            this.paintFocus(g, x, y);
        }
        g.setColor(Theme.accentColor);
        // The underline lies on the item's bottom row and runs one pixel past each side, from x -
        // 1 to x + width.
        g.drawLine(x - 1, y + this.getHeight() - 1, x + this.getWidth(), y + this.getHeight() - 1);
        this.content.paint(g, x, y);
    }
    
    public final void paintAt(final Graphics g, final int offsetX, final int offsetY, final int top, final int bottom) {
        // only painted when fully visible
        if (top > 0) {
            return;
        }
        if (bottom < this.getHeight()) {
            return;
        }
        this.paint(g, offsetX, offsetY);
    }
    
    private void paintFocus(final Graphics g, final int x, final int y) {
        g.setColor(Theme.accentColor);
        // The fill is two pixels wider than the content, from x - 1 to x + width, matching the
        // underline's extent.
        g.fillRect(x - 1, y, this.getWidth() + 2, this.getHeight());
    }
    
    @Override
    public final int getHeight() {
        return this.content.getHeight();
    }
    
    @Override
    public final int getWidth() {
        if (this.content == null) {
            return 0;
        }
        return this.content.getWidth();
    }
    
    @Override
    public final Item getChild(final int id) {
        // Index 0 yields the next link, which may itself be null.
        if (id == 0) {
            return this.next;
        }
        return null;
    }
    
    /**
     * The added item becomes the wrapped content.
     */
    @Override
    public final void add(final Item content) {
        this.content = content;
    }
    
    @Override
    public final void remove(final Item item) {
    }
    
    @Override
    public final void onKey(final Display display, final int keyCode) {
        switch (keyCode) {
            case 4:
            case 12:
            case 14: {
                // Activation is handed to display; other key codes are ignored.
                display.activate(this);
                break;
            }
        }
    }
    
    @Override
    public final void onFocus() {
        this.focused = true;
        if (this.next != null) {
            this.next.onFocus();
        }
    }
    
    @Override
    public final void onBlur() {
        this.focused = false;
        if (this.next != null) {
            this.next.onBlur();
        }
    }
    
    @Override
    public final void release() {
    }
    
    public static void staticClinitSuperClone() {
        MultiME.classLoaded("ce");
    }
    
    public static void staticSuperCleaningRoutine() {
    }
}
