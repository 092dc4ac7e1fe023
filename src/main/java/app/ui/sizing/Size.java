/*
 * Mutable width and height pair, ordered by area, with helpers that scale one size into a target
 * while keeping its aspect ratio. scaleToFit makes both sides fit inside the target, and
 * scaleToFill makes the result cover it. compareTo and equals disagree: 2x6 and 3x4 compare as 0
 * yet are not equal.
 */
package app.ui.sizing;

public class Size implements Comparable<Size> {

    public int width;
    public int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public int compareTo(Size another) {
        final int thisArea = this.height * this.width;
        final int anotherArea = another.height * another.width;
        if (anotherArea < thisArea) {
            return 1;
        }
        if (anotherArea > thisArea) {
            return -1;
        }
        return 0;
    }

    public Size transpose() {
        return new Size(height, width);
    }

    /**
     * Integer division truncates: 400x300 with to 70x70 gives 70x52. A zero width or height
     * throws ArithmeticException.
     */
    public Size scaleToFit(Size to) {
        // Cross-multiplying compares aspect ratios without division; a source at least as wide as
        // the target is pinned to the target width, and equal ratios take this branch.
        if (width * to.height >= to.width * height) {
            return new Size(to.width, height * to.width / width);
        } else {
            return new Size(width * to.height / height, to.height);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Size size = (Size) o;

        return width == size.width && height == size.height;
    }

    /**
     * With 400x300 and to 200x200 the second branch is taken and gives 266x200.
     */
    public Size scaleToFill(Size to) {
        // The reverse test pins the relatively narrower source to the target width: 300x400 into
        // 200x200 gives 60000 <= 80000 and so 200x266.
        if (width * to.height <= to.width * height) {
            return new Size(to.width, height * to.width / width);
        } else {
            return new Size(width * to.height / height, to.height);
        }
    }

    @Override
    public int hashCode() {
        return width * 31 + height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
