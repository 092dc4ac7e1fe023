/*
 * Supplies a cell label's title and its content.
 */
package app.cell;

public interface CellLabel {

    CharSequence getTitle();

    CellContent getContent();
}
