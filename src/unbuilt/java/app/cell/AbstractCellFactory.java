/*
 * Abstract base that implements CellFactory without adding members, leaving createCell to
 * subclasses.
 */
package app.cell;

public abstract class AbstractCellFactory implements CellFactory {
}
