/*
 * Callbacks through which a display passes keys, focus and selection to items.
 */
package unnamed;

public interface Interactive {
    void onKey(Display display, int keyCode);
    
    void onFocus();
    
    void onBlur();
    
    Item getOwner();
    
    void onSelect();
    
    int getKind();
    
    String getText();
}
