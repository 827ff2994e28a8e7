/*
 * Lays out a screen as a vertical stack of child items and routes focus and keys among them. paint
 * turns the Graphics clip into a row range, and paintAt gives each child the slice of that range
 * it covers, so a child's getHeight has to match what it draws. Focus goes only to Interactive
 * children: setFocus blurs the old item, then focuses and selects the new one, and onKey forwards
 * keys to it together with this display so that a link can call activate. Wrapped text lines sit
 * in one static cache that every display shares, keyed by the text alone.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import multime.FakeMIDlet;
import multime.MultiME;

/**
 * The root of a screen. add appends a child, and the children are painted one under another.
 * The focus moves between the Interactive children.
 */
public final class Display extends Item {
    /**
     * Receives the platformRequest in activate.
     */
    private FakeMIDlet midlet;
    private Vector children;
    /**
     * Null until the first Interactive child is added; moveFocus finds its place by looking it up
     * in children.
     */
    private Interactive focused;
    /**
     * Keyed by the string only, so lines wrapped for one width or font are reused for any later
     * width or font until releaseText drops them.
     */
    private static Hashtable textLines;

    static {
        MultiME.classLoaded("ca");
        Display.textLines = new Hashtable();
    }

    public Display(final FakeMIDlet midlet) {
        // A display has no owner.
        super(null);
        this.midlet = midlet;
        this.children = new Vector();
        this.focused = null;
    }

    /**
     * The first Interactive child added gets the focus.
     */
    @Override
    public final void add(final Item item) {
        this.children.addElement(item);
        // Later Interactive children don't take the focus, and because setFocus also calls
        // onSelect, adding the first one selects it at once.
        if (this.focused == null && item instanceof Interactive) {
            this.setFocus((Interactive) item);
        }
    }

    @Override
    public final void remove(final Item item) {
        // focused is left unchanged, so removing the focused child leaves it receiving keys;
        // indexOf then gives -1, and moveFocus(1) restarts at index 0.
        this.children.removeElement(item);
    }

    @Override
    public final Item getChild(final int id) {
        // An id out of range gives null instead of throwing.
        if (id < 0 || id >= this.children.size()) {
            return null;
        }
        return (Item) this.children.elementAt(id);
    }

    @Override
    public final int getWidth() {
        // The widest child wins; an empty display is 0 wide.
        int w = 0;
        for (int i = 0; i < this.children.size(); ++i) {
            w = Math.max(w, this.getChild(i).getWidth());
        }
        return w;
    }

    @Override
    public final int getHeight() {
        // Heights add up because children are stacked; e.g. a 32-row image plus a 16-row item plus
        // a 32-row image gives 80.
        int h = 0;
        for (int i = 0; i < this.children.size(); ++i) {
            h += this.getChild(i).getHeight();
        }
        return h;
    }

    /**
     * Paints the rows that the clip shows.
     */
    @Override
    public final void paint(final Graphics g, final int x, final int y) {
        // Rows are counted from the display's own top, so the bottom is the clip's bottom minus y:
        // a clip of 0 to 60 with y 2 gives rows 0 to 58. top is always 0, so rows above the clip
        // are still handed out and left to the Graphics clip.
        this.paintAt(g, x, y, 0, g.getClipY() + g.getClipHeight() - y);
    }

    /**
     * Each child gets the part of rows top to bottom that it covers.
     */
    public final void paintAt(final Graphics g, final int x, final int y, final int top, final int bottom) {
        // row is the display row where child i starts; from and to are the child's own rows inside
        // top to bottom.
        int row = 0;
        for (int i = 0; i < this.children.size(); ++i) {
            final Item child = this.getChild(i);
            final int from = Math.max(top - row, 0);
            final int to = Math.min(bottom - row, child.getHeight());
            if (from < to) {
                // The child's row from lands at y plus its distance from top. Trace with children
                // 32, 16 and 32 rows high, top 0 and bottom 58: the third child starts at row 48
                // and gets from 0 and to min(10, 32) = 10, drawn at y + 48.
                child.paintAt(g, x, y + row + from - top, from, to);
            }
            // Advanced even for a child that was skipped, so the children after it keep their
            // place.
            row += child.getHeight();
        }
    }

    /**
     * step is 1 for the next Interactive child, -1 for the one before.
     */
    public final void moveFocus(final int step) {
        // Starts one step past the focused child; with nothing focused, indexOf gives -1, so step
        // 1 starts at 0 and step -1 at -2, which doesn't loop. There is no wrap-around: when no
        // Interactive child lies that way, the focus stays where it is.
        for (int i = this.children.indexOf(this.focused) + step; i >= 0 && i < this.children.size(); i += step) {
            if (this.children.elementAt(i) instanceof Interactive) {
                this.setFocus((Interactive) this.children.elementAt(i));
                return;
            }
        }
    }

    private void setFocus(final Interactive item) {
        if (this.focused != null) {
            // The old item is blurred before the new one gets onFocus and onSelect, so at most one
            // item is focused at a time.
            this.focused.onBlur();
        }
        this.focused = item;
        item.onFocus();
        item.onSelect();
    }

    public final void onKey(final int keyCode) {
        // Keys are dropped while nothing is focused.
        if (this.focused != null) {
            this.focused.onKey(this, keyCode);
        }
    }

    /**
     * Hands the link's href to the phone. A link without one does nothing.
     */
    public final void activate(final LinkItem link) {
        if (!link.hasHref()) {
            return;
        }
        // Any exception from platformRequest is swallowed, so a refused request leaves the screen
        // as it was.
        try {
            this.midlet.platformRequest(link.href);
        }
        catch (Exception e) {
        }
    }

    @Override
    public final void release() {
        // The children stay in the list; only their resources are released.
        for (int i = 0; i < this.children.size(); ++i) {
            this.getChild(i).release();
        }
    }

    /**
     * Draws the text wrapped to w, as many lines as fit in h. The lines are kept until releaseText.
     */
    public static void drawText(final Graphics g, final String text, final int x, final int y, final int w, final int h, final int anchor) {
        final Font font = g.getFont();
        String[] lines = (String[]) Display.textLines.get(text);
        // The text is wrapped only on its first use, with that call's font and w.
        if (lines == null) {
            lines = wrap(text, font, w);
            Display.textLines.put(text, lines);
        }
        // The text is always drawn in black, whatever colour g had.
        g.setColor(0);
        for (int i = 0; i < lines.length && (i + 1) * font.getHeight() <= h; ++i) {
            g.drawString(lines[i], x, y + i * font.getHeight(), anchor);
        }
    }

    /**
     * A greedy wrap on single spaces. A word wider than w is not broken but gets a line of its
     * own. Trace of "wrap me" with w = width of "wrap" + 2: "wrap" starts the line, "wrap me" is
     * too wide, so "wrap" is pushed and "me" starts the next line.
     */
    private static String[] wrap(final String text, final Font font, final int w) {
        final Vector lines = new Vector();
        String line = "";
        // The <= makes a trailing space yield one empty last word; start = length + 1 ends the
        // loop. Empty text runs once and gives a single empty line.
        for (int start = 0; start <= text.length(); ) {
            int end = text.indexOf(' ', start);
            if (end < 0) {
                end = text.length();
            }
            final String word = text.substring(start, end);
            if (line.length() > 0 && font.stringWidth(line + " " + word) > w) {
                lines.addElement(line);
                line = word;
            }
            else {
                line = line.length() > 0 ? line + " " + word : word;
            }
            start = end + 1;
        }
        // The last line is always added, so the array is never empty.
        lines.addElement(line);
        final String[] result = new String[lines.size()];
        lines.copyInto(result);
        return result;
    }

    /**
     * The next drawText for this text wraps it again.
     */
    public static void releaseText(final String text) {
        Display.textLines.remove(text);
    }

    /**
     * Repeats the static initializer's steps, giving an empty cache.
     */
    public static void staticClinitSuperClone() {
        MultiME.classLoaded("ca");
        Display.textLines = new Hashtable();
    }

    /**
     * drawText and releaseText need staticClinitSuperClone to run again before they are used.
     */
    public static void staticSuperCleaningRoutine() {
        Display.textLines = null;
    }
}
