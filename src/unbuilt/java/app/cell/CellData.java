/*
 * Read-only access to one cell's size, visibility, text, icon, colours and content.
 */
package app.cell;

public interface CellData {

    int getWidth();

    boolean isVisible();

    CharSequence getText();

    int getIcon();

    int getBackgroundColor();

    int getTextColor();

    CellContent getContent();
}
