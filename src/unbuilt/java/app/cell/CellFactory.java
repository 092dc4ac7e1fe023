/*
 * Single-method contract that turns cell data and a label into a CellGroup.
 */
package app.cell;

public interface CellFactory {

    CellGroup createCell(CellData data, CellLabel label);
}
