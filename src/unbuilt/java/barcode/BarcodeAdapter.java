/*
 * Exposes a wrapped z8_2 through the BarcodeSource interface, returning its fields directly and
 * deriving a bounding box from its point array.
 */
package barcode;

import android.graphics.Point;
import android.graphics.Rect;

import com.google.android.gms.internal.mlkit_vision_barcode.z8_2;

import scanner.BarcodeSource;

public final class BarcodeAdapter implements BarcodeSource {

    private final z8_2 barcode;

    public BarcodeAdapter(z8_2 barcode) {
        this.barcode = barcode;
    }

    @Override
    public int getFormat() {
        return barcode.a;
    }

    @Override
    public Rect getBoundingBox() {
        // The box is the smallest Rect around every point, using the coordinates as given.
        // Example: (3,5), (10,2) and (7,9) give Rect(3, 2, 10, 9). A null array gives null, and an
        // empty one leaves left and top at Integer.MAX_VALUE and right and bottom at
        // Integer.MIN_VALUE.
        if (barcode.e != null) {
            int left = Integer.MAX_VALUE;
            int top = Integer.MAX_VALUE;
            int right = Integer.MIN_VALUE;
            int bottom = Integer.MIN_VALUE;
            int index = 0;
            while (true) {
                Point[] points = barcode.e;
                if (index >= points.length) {
                    break;
                }
                Point point = points[index];
                int x = point.x;
                left = Math.min(left, x);
                right = Math.max(right, x);
                int y = point.y;
                top = Math.min(top, y);
                bottom = Math.max(bottom, y);
                index++;
            }
            return new Rect(left, top, right, bottom);
        }

        return null;
    }

    @Override
    public String getRawValue() {
        return barcode.b;
    }

    @Override
    public int getValueType() {
        return barcode.d;
    }

    @Override
    public Point[] getCornerPoints() {
        return barcode.e;
    }

}
