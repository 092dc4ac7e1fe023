/*
 * Declares an empty final class with no fields, methods or behavior.
 */
package app.health.convert;

public final class EmptyStub01 {
}
