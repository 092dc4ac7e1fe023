/*
 * Declares an empty final class with no fields or methods.
 */
package app.health.convert;

public final class EmptyStub11 {

}
