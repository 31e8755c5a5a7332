/*
 * Checks that CornerFinder, given a bit matrix, an initial size and a start point, returns the
 * four corners of a black rectangle in a fixed order, and throws NotFoundException when it cannot.
 */
package detector;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertThrows;

import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;

import org.junit.Test;

public class CornerFinderTest {
    /**
     * Flattens the points into x,y pairs in order, so four corners give eight floats that
     * assertArrayEquals compares exactly.
     */
    private static float[] coordinates(ResultPoint[] points) {
        float[] xy = new float[points.length * 2];
        for (int i = 0; i < points.length; i++) {
            xy[2 * i] = points[i].getX();
            xy[2 * i + 1] = points[i].getY();
        }
        return xy;
    }

    @Test
    public void findsTheCornersOfARectangle() throws Exception {
        // Expected corners from ZXing's WhiteRectangleDetector.
        BitMatrix square = new BitMatrix(40, 40);
        // setRegion takes left, top, width and height, so black covers columns and rows 10 to 29;
        // each expected corner lies one pixel inside, at 11 or 28.
        square.setRegion(10, 10, 20, 20);
        assertArrayEquals(new float[]{11, 11, 11, 28, 28, 11, 28, 28},
                coordinates(new CornerFinder(square, 10, 20, 20).detectCorners()), 0f);
        BitMatrix right = new BitMatrix(40, 40);
        // Black spans columns 24 to 35, so the corner x values are 25 and 34.
        right.setRegion(24, 10, 12, 20);
        assertArrayEquals(new float[]{25, 11, 25, 28, 34, 11, 34, 28},
                coordinates(new CornerFinder(right, 6, 30, 20).detectCorners()), 0f);
    }

    @Test
    public void failsWhenNoRectangleFits() {
        // This case must throw from the constructor itself; the all-black case below throws only
        // from detectCorners.
        assertThrows(NotFoundException.class, () -> new CornerFinder(new BitMatrix(40, 40), 11, 4, 30));
        BitMatrix black = new BitMatrix(20, 20);
        black.setRegion(0, 0, 20, 20);
        assertThrows(NotFoundException.class, () -> new CornerFinder(black, 10, 10, 10).detectCorners());
    }
}
