package app.ui.sizing;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Scaling a 4:3 size to fit inside, or to fill, a square. */
public class SizeTest {

    @Test
    public void scaleToFitStaysInsideTheTarget() {
        assertEquals(new Size(200, 150), new Size(400, 300).scaleToFit(new Size(200, 200)));
    }

    @Test
    public void scaleToFillCoversTheTarget() {
        assertEquals(new Size(266, 200), new Size(400, 300).scaleToFill(new Size(200, 200)));
    }
}
