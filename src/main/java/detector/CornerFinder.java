package detector;

import util.AppFlags;

import d4.m;
import d4.s_2;

import k4.b_2;

public final class CornerFinder {

  public final b_2 matrix;
  public final int width;
  public final int height;
  public final int left;
  public final int top;
  public final int right;
  public final int bottom;

  /**
   * The start box extends stripSize / 2 either side of the center and must lie inside the matrix,
   * else m.d is thrown. E.g. stripSize 11 at (20, 30): left 15, right 25, top 25, bottom 35.
   */
  public CornerFinder(b_2 matrix, int stripSize, int centerX, int centerY)
      throws m {
    this.matrix = matrix;
    width = matrix.b;
    height = matrix.c;
    int halfSize = stripSize / 2;
    left = centerX - halfSize;
    right = centerX + halfSize;
    top = centerY - halfSize;
    bottom = centerY + halfSize;
    if (top < 0 || left < 0 || bottom >= height || right >= width) {
      throw m.d;
    }
  }

  public s_2[] detectCorners() throws m {

    int left = this.left;
    int right = this.right;
    int top = this.top;
    int bottom = this.bottom;

    boolean cornerFound;
    boolean leftFound = false;
    boolean rightFound = false;
    boolean bottomFound = false;
    boolean topFound = false;
    boolean pointB;
    boolean pointC;
    boolean pointD;
    boolean corners;
    // Grow the box outwards until no border line contains a dark pixel any more.
    do {
      corners = false;

      // Before its first hit a side keeps moving out past empty lines; once a hit is found it
      // stops at the first empty line. The found flags persist across passes.
      cornerFound = true;
      while ((cornerFound || !rightFound) && right < width) {
        cornerFound = scanLineForDark(top, bottom, right, false);
        if (cornerFound) {
          right++;
          rightFound = true;
          corners = true;
        } else if (!rightFound) {
          right++;
        }
      }
      // Reaching the matrix edge on any side aborts with m.d.
      if (right >= width) {
        throw m.d;
      }

      pointB = true;
      while ((pointB || !bottomFound) && bottom < height) {
        pointB = scanLineForDark(left, right, bottom, true);
        if (pointB) {
          bottom++;
          bottomFound = true;
          corners = true;
        } else if (!bottomFound) {
          bottom++;
        }
      }
      if (bottom >= height) {
        throw m.d;
      }

      pointC = true;
      while ((pointC || !leftFound) && left >= 0) {
        pointC = scanLineForDark(top, bottom, left, false);
        if (pointC) {
          left--;
          leftFound = true;
          corners = true;
        } else if (!leftFound) {
          left--;
        }
      }
      if (left < 0) {
        throw m.d;
      }
      pointD = true;
      while ((pointD || !topFound) && top >= 0) {
        pointD = scanLineForDark(left, right, top, true);
        if (pointD) {
          top--;
          topFound = true;
          corners = true;
        } else if (!topFound) {
          top--;
        }
      }
      if (top < 0) {
        throw m.d;
      }
    } while (corners);

    // The width alone bounds the diagonal search for all four corners.
    int maxSize = right - left;

    s_2 z = null;
    // Diagonals of growing length i sweep inward from the bottom-left corner; the first set cell
    // on the shortest hitting diagonal is kept.
    for (int i = 1; i < maxSize; i++) {
      z = findDarkPoint(left, bottom - i, left + i, bottom);
      if (z != null) {
        break;
      }
    }
    if (z == null) {
      throw m.d;
    }

    s_2 t = null;

    for (int i = 1; i < maxSize; i++) {
      t = findDarkPoint(left, top + i, left + i, top);
      if (t != null) {
        break;
      }
    }
    if (t == null) {
      throw m.d;
    }

    s_2 x = null;
    for (int i = 1; i < maxSize; i++) {
      x = findDarkPoint(right, top + i, right - i, top);
      if (x != null) {
        break;
      }
    }
    if (x == null) {
      throw m.d;
    }

    s_2 y = null;

    for (int i = 1; i < maxSize; i++) {
      y = findDarkPoint(right, bottom - i, right - i, bottom);
      if (y != null) {
        break;
      }
    }
    if (y == null) {
      throw m.d;
    }

    float yx = y.a;
    float yy = y.b;
    float zx = z.a;
    float zy = z.b;
    float xx = x.a;
    float xy = x.b;
    float tx = t.a;
    float ty = t.b;
    // Each point shifts by one cell on both axes; the signs depend on whether y lies left of the
    // matrix's mid-width.
    if (yx < width / 2.0f) {
      return new s_2[]{
              new s_2(tx - 1, ty + 1),
              new s_2(zx + 1, zy + 1),
              new s_2(xx - 1, xy - 1),
              new s_2(yx + 1, yy - 1)
      };
    }
    return new s_2[]{
            new s_2(tx + 1, ty + 1),
            new s_2(zx + 1, zy - 1),
            new s_2(xx - 1, xy + 1),
            new s_2(yx - 1, yy - 1)
    };
  }

  /**
   * True if any cell from start to previousStart inclusive is set, along a row when horizontal,
   * otherwise along a column.
   */
  public final boolean scanLineForDark(int start, int previousStart, int fixedCoordinate,
                                  boolean horizontal) {
    if (horizontal) {
      for (int x = start; x <= previousStart; x++) {
        if (matrix.b(x, fixedCoordinate)) {
          return true;
        }
      }
    } else {
      for (int y = start; y <= previousStart; y++) {
        if (matrix.b(fixedCoordinate, y)) {
          return true;
        }
      }
    }
    return false;
  }

  public final s_2 findDarkPoint(
      float x1, float y1, float x2, float y2) {
    // steps is the rounded distance; the end point itself is never sampled, and zero steps skips
    // the loop and returns null.
    int steps = AppFlags.round(AppFlags.distance(x1, y1, x2, y2));
    float stepX = (x2 - x1) / steps;
    float stepY = (y2 - y1) / steps;
    for (int i = 0; i < steps; i++) {
      int x = AppFlags.round(x1 + i * stepX);
      int y = AppFlags.round(y1 + i * stepY);
      if (matrix.b(x, y)) {
        return new s_2(x,y);
      }
    }
    return null;
  }
}
