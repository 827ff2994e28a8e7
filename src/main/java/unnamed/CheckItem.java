/*
 * A fixed-height toggle box whose value is the string "1" or "0". Keys 4, 12 and 14 flip the
 * value. paint draws a bordered box, adds a glyph when the value is "1", and adds a focus
 * rectangle while highlighted. The item owns a TextBox editor: onSelect focuses it, onBlur blurs
 * it, and its width is kept equal to textWidth. getText returns the id passed at construction,
 * while toString returns the current value.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import multime.FakeMIDlet;
import multime.MultiME;

public final class CheckItem extends Item implements Interactive {
    private String actionId;
    private TextBox editor;
    private String checkedValue;
    private int textWidth;
    private boolean highlighted;
    /**
     * Copied from Theme once at class load and again by staticClinitSuperClone, so later changes
     * to Theme.focusColor go unseen until one of those runs.
     */
    private static int focusColor;

    static {
        MultiME.classLoaded("cf");
        CheckItem.focusColor = Theme.focusColor;
    }
    
    public final String getText() {
        return this.actionId;
    }
    
    @Override
    public final void onSelect() {
        this.editor.focus();
    }
    
    /**
     * A null checked value is stored as "0". The editor is created before setTextWidth, so its
     * width is first 0 and then becomes 10 through syncEditor, making the whole item 12 pixels
     * wide.
     */
    public CheckItem(final FakeMIDlet midlet, final Context ctx, final Display parent, final String actionId, String checked) {
        super(parent);
        this.highlighted = false;
        if (checked == null) {
            checked = "0";
        }
        this.actionId = actionId;
        this.checkedValue = checked;
        this.createEditor(this.checkedValue);
        this.setTextWidth(10);
    }
    
    private void createEditor(final String text) {
        this.editor = new TextBox(this, text, 2);
        this.editor.width = this.textWidth;
    }
    
    private void syncEditor() {
        this.editor.width = this.textWidth;
    }
    
    /**
     * Width changes go through here, so the editor width never lags behind textWidth.
     */
    private void setTextWidth(final int w) {
        this.textWidth = w;
        this.syncEditor();
    }
    
    @Override
    public final int getKind() {
        return 2;
    }
    
    /**
     * Returns the stored value, so an item built with a null argument prints "0".
     */
    public final String toString() {
        return this.checkedValue;
    }
    
    @Override
    public final void paint(final Graphics g, final int x, final int y) {
        this.paintAt(g, x, y, 0, this.getHeight());
    }
    
    public final void paintAt(final Graphics g, final int x, int y, final int top, final int bottom) {
        // only painted when fully visible
        if (top > 0) {
            return;
        }
        if (bottom < this.getHeight()) {
            return;
        }
        // Shifting up 2 puts the box at y - 1. With height 16 its outline spans rows y - 1 to y +
        // 14, and the focus rectangle spans y - 2 to y + 14; with width 12 the outline ends at x +
        // 11 and the rectangle at x + 12.
        y -= 2;
        drawBox(g, x + 1, y + 1, this.getWidth() - 2, this.getHeight() - 2 + 1, 13421772, 4473924);
        if ("1".equals(this.checkedValue)) {
            TextPainter.drawText(g, "\u0425", x + 3, y + 4, Graphics.TOP | Graphics.LEFT, 103);
        }
        if (this.highlighted) {
            this.paintFocus(g, x, y);
        }
    }
    
    /**
     * White fill. The lines at x + w and y + h make the outline span w + 1 by h + 1 pixels.
     */
    private static void drawBox(final Graphics g, final int x, final int y, final int w, final int h, final int bottomRightColor, final int topLeftColor) {
        g.setColor(16777215);
        g.fillRect(x, y, w, h);
        g.setColor(bottomRightColor);
        g.drawLine(x, y + h, x + w, y + h);
        g.drawLine(x + w, y, x + w, y + h);
        g.setColor(topLeftColor);
        g.drawLine(x, y, x, y + h);
        g.drawLine(x, y, x + w, y);
    }
    
    private void paintFocus(final Graphics g, final int x, final int y) {
        g.setColor(CheckItem.focusColor);
        g.drawRect(x, y, this.getWidth(), this.getHeight());
    }
    
    @Override
    public final int getHeight() {
        return 16;
    }
    
    @Override
    public final int getWidth() {
        return this.textWidth + 2;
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
    public final void onKey(final Display display, final int keyCode) {
        // Any value other than "1" becomes "1", and any other key code leaves the value unchanged.
        switch (keyCode) {
            case 4:
            case 12:
            case 14: {
                if ("1".equals(this.checkedValue)) {
                    this.checkedValue = "0";
                    break;
                }
                this.checkedValue = "1";
                break;
            }
        }
    }
    
    @Override
    public final void onFocus() {
        this.highlighted = true;
    }
    
    @Override
    public final void onBlur() {
        // Clearing the highlight and blurring the editor together keep both focus states in step
        // with onSelect, which focused the editor.
        this.highlighted = false;
        this.editor.blur();
    }
    
    @Override
    public final void release() {
    }
    
    /**
     * Repeats the static initializer's two steps, so focusColor can be re-read from Theme without
     * reloading the class.
     */
    public static void staticClinitSuperClone() {
        MultiME.classLoaded("cf");
        CheckItem.focusColor = Theme.focusColor;
    }
    
    public static void staticSuperCleaningRoutine() {
    }
}
