/*
 * Declares an empty final class with no fields, constructors or methods.
 */
package app.health.convert;

public final class EmptyHolderWd {}
