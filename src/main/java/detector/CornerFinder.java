/*
 * Locates four corner points of a dark region in a BitMatrix, starting from a small box around a
 * given center. detectCorners first grows that box side by side until every border line is blank.
 * It then scans short diagonals inward from each box corner for the nearest dark cell and returns
 * the four hits, each shifted by one pixel. Any search that reaches the matrix edge or finds
 * nothing throws NotFoundException.
 */
package detector;

import util.AppFlags;

import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;

public final class CornerFinder {

  public final BitMatrix matrix;
  public final int width;
  public final int height;
  public final int left;
  public final int top;
  public final int right;
  public final int bottom;

  /**
   * The start box extends stripSize / 2 either side of the center and must lie inside the matrix,
   * else NotFoundException is thrown. E.g. stripSize 11 at (20, 30): left 15, right 25, top 25, bottom 35.
   */
  public CornerFinder(BitMatrix matrix, int stripSize, int centerX, int centerY)
      throws NotFoundException {
    this.matrix = matrix;
    width = matrix.getWidth();
    height = matrix.getHeight();
    int halfSize = stripSize / 2;
    left = centerX - halfSize;
    right = centerX + halfSize;
    top = centerY - halfSize;
    bottom = centerY + halfSize;
    if (top < 0 || left < 0 || bottom >= height || right >= width) {
      throw NotFoundException.getNotFoundInstance();
    }
  }

  public ResultPoint[] detectCorners() throws NotFoundException {

    // Local copies let the box grow without changing the fields, so repeated calls start from the
    // same box.
    int left = this.left;
    int right = this.right;
    int top = this.top;
    int bottom = this.bottom;

    boolean rightBorderHasDark;
    boolean leftFound = false;
    boolean rightFound = false;
    boolean bottomFound = false;
    boolean topFound = false;
    boolean bottomBorderHasDark;
    boolean leftBorderHasDark;
    boolean topBorderHasDark;
    boolean darkFoundOnBorder;
    // Grow the box outwards until no border line contains a dark pixel any more.
    do {
      // Reset on each pass; another full pass runs whenever any side moved because of a dark line,
      // since a wider side can expose dark cells on the other borders.
      darkFoundOnBorder = false;

      rightBorderHasDark = true;
      // Until a side has seen a dark line, it steps outward over blank lines; after that it keeps
      // stepping only while the line stays dark, so it stops on the first blank line past the
      // region.
      while ((rightBorderHasDark || !rightFound) && right < width) {
        // The right column is scanned over the current top..bottom span, and the bottom row then
        // uses the updated right, so each side sees the others' latest extents.
        rightBorderHasDark = scanLineForDark(top, bottom, right, false);
        if (rightBorderHasDark) {
          right++;
          rightFound = true;
          darkFoundOnBorder = true;
        } else if (!rightFound) {
          right++;
        }
      }
      // Reaching the matrix edge on any side aborts with NotFoundException.
      if (right >= width) {
        throw NotFoundException.getNotFoundInstance();
      }

      bottomBorderHasDark = true;
      while ((bottomBorderHasDark || !bottomFound) && bottom < height) {
        bottomBorderHasDark = scanLineForDark(left, right, bottom, true);
        if (bottomBorderHasDark) {
          bottom++;
          bottomFound = true;
          darkFoundOnBorder = true;
        } else if (!bottomFound) {
          bottom++;
        }
      }
      if (bottom >= height) {
        throw NotFoundException.getNotFoundInstance();
      }

      leftBorderHasDark = true;
      while ((leftBorderHasDark || !leftFound) && left >= 0) {
        leftBorderHasDark = scanLineForDark(top, bottom, left, false);
        if (leftBorderHasDark) {
          left--;
          leftFound = true;
          darkFoundOnBorder = true;
        } else if (!leftFound) {
          left--;
        }
      }
      if (left < 0) {
        throw NotFoundException.getNotFoundInstance();
      }
      topBorderHasDark = true;
      while ((topBorderHasDark || !topFound) && top >= 0) {
        topBorderHasDark = scanLineForDark(left, right, top, true);
        if (topBorderHasDark) {
          top--;
          topFound = true;
          darkFoundOnBorder = true;
        } else if (!topFound) {
          top--;
        }
      }
      if (top < 0) {
        throw NotFoundException.getNotFoundInstance();
      }
    } while (darkFoundOnBorder);

    // The box width limits the length of the corner diagonals tried below.
    int maxSize = right - left;

    ResultPoint z = null;
    for (int i = 1; i < maxSize; i++) {
      // For the bottom-left corner, the i-th diagonal runs from (left, bottom - i) toward (left +
      // i, bottom), so i = 3 tests cells between (left, bottom - 3) and (left + 3, bottom); the
      // first diagonal with any dark cell wins.
      z = findDarkPoint(left, bottom - i, left + i, bottom);
      if (z != null) {
        break;
      }
    }
    if (z == null) {
      throw NotFoundException.getNotFoundInstance();
    }

    ResultPoint t = null;

    for (int i = 1; i < maxSize; i++) {
      // Same search from the top-left corner; x and y below repeat it from the top-right and
      // bottom-right corners.
      t = findDarkPoint(left, top + i, left + i, top);
      if (t != null) {
        break;
      }
    }
    if (t == null) {
      throw NotFoundException.getNotFoundInstance();
    }

    ResultPoint x = null;
    for (int i = 1; i < maxSize; i++) {
      x = findDarkPoint(right, top + i, right - i, top);
      if (x != null) {
        break;
      }
    }
    if (x == null) {
      throw NotFoundException.getNotFoundInstance();
    }

    ResultPoint y = null;

    for (int i = 1; i < maxSize; i++) {
      y = findDarkPoint(right, bottom - i, right - i, bottom);
      if (y != null) {
        break;
      }
    }
    if (y == null) {
      throw NotFoundException.getNotFoundInstance();
    }

    float yx = y.getX();
    float yy = y.getY();
    float zx = z.getX();
    float zy = z.getY();
    float xx = x.getX();
    float xy = x.getY();
    float tx = t.getX();
    float ty = t.getY();
    // Both the output order and the one-pixel offsets depend on whether the bottom-right hit lies
    // in the left half of the matrix; e.g. with width 100 and y at x 40, t at (10, 10) becomes (9,
    // 11).
    if (yx < width / 2.0f) {
      return new ResultPoint[]{
              new ResultPoint(tx - 1, ty + 1),
              new ResultPoint(zx + 1, zy + 1),
              new ResultPoint(xx - 1, xy - 1),
              new ResultPoint(yx + 1, yy - 1)
      };
    }
    // Otherwise each point moves one pixel toward the box interior, e.g. t at (10, 10) becomes
    // (11, 11) and y at (90, 90) becomes (89, 89).
    return new ResultPoint[]{
            new ResultPoint(tx + 1, ty + 1),
            new ResultPoint(zx + 1, zy - 1),
            new ResultPoint(xx - 1, xy + 1),
            new ResultPoint(yx - 1, yy - 1)
    };
  }

  /**
   * True if any cell from start to end inclusive is set, along a row when horizontal,
   * otherwise along a column.
   */
  public final boolean scanLineForDark(int start, int end, int fixedCoordinate,
                                  boolean horizontal) {
    if (horizontal) {
      for (int x = start; x <= end; x++) {
        if (matrix.get(x, fixedCoordinate)) {
          return true;
        }
      }
    } else {
      for (int y = start; y <= end; y++) {
        if (matrix.get(fixedCoordinate, y)) {
          return true;
        }
      }
    }
    return false;
  }

  public final ResultPoint findDarkPoint(
      float x1, float y1, float x2, float y2) {
    // The step count is the rounded straight-line length; the loop samples from the start point
    // but stops before it reaches the end point.
    int steps = AppFlags.round(AppFlags.distance(x1, y1, x2, y2));
    float stepX = (x2 - x1) / steps;
    float stepY = (y2 - y1) / steps;
    for (int i = 0; i < steps; i++) {
      int x = AppFlags.round(x1 + i * stepX);
      int y = AppFlags.round(y1 + i * stepY);
      // The first set cell in walk order is returned, as integer coordinates.
      if (matrix.get(x, y)) {
        return new ResultPoint(x, y);
      }
    }
    return null;
  }
}
