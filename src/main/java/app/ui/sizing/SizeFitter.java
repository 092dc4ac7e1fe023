/*
 * Base for strategies that rank candidate sizes against a desired one. Subclasses supply fitScore,
 * and sortByFit orders the list in place, highest score first, so pickBest returns element zero. A
 * null desired leaves the list unsorted; an empty list makes pickBest throw.
 */
package app.ui.sizing;

import android.graphics.Rect;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public abstract class SizeFitter {

    public List<Size> sortByFit(List<Size> sizes, final Size desired) {
        if (desired == null)
            return sizes;

        Collections.sort(sizes, new Comparator<Size>() {
            @Override
            public int compare(Size a, Size b) {
                final float asa = fitScore(a, desired);
                final float asb = fitScore(b, desired);
                // The arguments are swapped to sort in descending score order.
                return Float.compare(asb, asa);
            }
        });
        return sizes;
    }

    protected abstract float fitScore(Size size, Size desired);

    public abstract Rect computeRect(Size size, Size desired);

    public Size pickBest(List<Size> sizes, Size desired) {
        return sortByFit(sizes, desired).get(0);
    }

}
