package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The screen the phone shows: its Display on white. UP and DOWN move the focus, FIRE goes to the
 * focused item as key 4.
 */
public final class Context extends Canvas {
    private Display display;

    public Context(final Display display) {
        this.display = display;
    }

    protected final void paint(final Graphics g) {
        g.setColor(16777215);
        g.fillRect(0, 0, this.getWidth(), this.getHeight());
        // The margin leaves room for the focus frames, which reach two pixels out.
        this.display.paint(g, 2, 2);
    }

    protected final void keyPressed(final int keyCode) {
        switch (this.getGameAction(keyCode)) {
            case UP: {
                this.display.moveFocus(-1);
                break;
            }
            case DOWN: {
                this.display.moveFocus(1);
                break;
            }
            case FIRE: {
                this.display.onKey(4);
                break;
            }
        }
        this.repaint();
    }
}
