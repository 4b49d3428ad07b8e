/*
 * Each include call maps one point through the shared transform and stretches the caller-owned
 * bounds array in place, so bounds must start at values the first point can replace.
 */
package geometry;

// Widens bounds {minX, maxX, minY, maxY} by points mapped through a column-major 4x4 transform.
public class BoundsAccumulator {
    public final boolean affine;
    public final double[] transform;
    public final double[] bounds;

    public BoundsAccumulator(boolean affine, double[] transform, double[] bounds) {
        this.affine = affine;
        this.transform = transform;
        this.bounds = bounds;
    }

    public void include(double x, double y) {
        double[] m = transform;
        // With affine set, w is 1 and the perspective row is skipped; otherwise w = m[3]x + m[7]y
        // + m[15], so m[3] = 0.2 and m[15] = 1 at x = 5 give w = 2, halving both coordinates, and
        // a w of 0 yields infinite or NaN coordinates.
        double w = affine ? 1.0d : m[3] * x + m[7] * y + m[15];
        double mappedX = (m[0] * x + m[4] * y + m[12]) / w;
        double mappedY = (m[1] * x + m[5] * y + m[13]) / w;
        bounds[0] = Math.min(bounds[0], mappedX);
        bounds[1] = Math.max(bounds[1], mappedX);
        bounds[2] = Math.min(bounds[2], mappedY);
        bounds[3] = Math.max(bounds[3], mappedY);
    }
}
