/*
 * Builds a screen with a music check box, a link showing the stored display name, and theme image
 * 1, then shows it on the Context canvas. The screen is built only on the first startApp, so a
 * restart after pauseApp shows the same items. On exit the check box's state goes back into
 * SettingsStore, the flags record is written and the display's items are released.
 */
package unnamed;

import javax.microedition.lcdui.Font;

import multime.FakeMIDlet;

/**
 * The MIDlet: a screen with the music check box, a link with the display name and the theme image.
 */
public final class Main extends FakeMIDlet {
    private SettingsStore store;
    private Display display;
    private Context context;
    private CheckItem music;

    protected final void startApp() {
        if (this.display == null) {
            this.store = new SettingsStore();
            this.display = new Display(this);
            this.context = new Context(this.display);
            // The check box starts as "1" or "0" from the saved music flag, and it takes the focus
            // because it is the first Interactive child added.
            this.music = new CheckItem(this, this.context, this.display, "music", SettingsStore.isMusicOn() ? "1" : "0");
            this.display.add(this.music);
            final String name = this.store.displayName;
            final Font font = Font.getDefaultFont();
            final LinkItem link = new LinkItem(this.display, name);
            // The link's content is the name as text, sized to exactly one line of the default
            // font.
            link.add(new ImageItem(link, name, font.stringWidth(name), font.getHeight(), true));
            link.href = "http://localhost/";
            this.display.add(link);
            // Four pixels narrower than the canvas, matching the 2-pixel margin that Context.paint
            // leaves on each side.
            final ImageItem image = new ImageItem(this.display, 1, this.context.getWidth() - 4, 0);
            image.setImageId(1);
            this.display.add(image);
        }
        javax.microedition.lcdui.Display.getDisplay(this).setCurrent(this.context);
    }

    protected final void pauseApp() {
    }

    protected final void destroyApp(final boolean unconditional) {
        // Must come before saveFlagsRecord so the saved record holds the check box's current
        // state.
        SettingsStore.setMusicOn("1".equals(this.music.toString()));
        this.store.saveFlagsRecord();
        this.display.release();
    }
}
