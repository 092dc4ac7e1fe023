/*
 * Lets a view tint its drawables with one colour int.
 */
package app.contracts;

public interface DrawableTintable {

    void setDrawablesTint(int color);
}
