package unnamed;

/**
 * The editor of an item's text. Editing runs from focus() to blur().
 */
public final class TextBox {
    public int width;
    private boolean editing;

    public TextBox(final Item owner, final String text, final int constraints) {
        this.editing = false;
    }

    public final void focus() {
        this.editing = true;
    }

    public final void blur() {
        this.editing = false;
    }
}
