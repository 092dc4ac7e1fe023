/*
 * Final subclass of Style that adds no members of its own.
 */
package app.style;

public final class EmptyStyle extends Style {

}
