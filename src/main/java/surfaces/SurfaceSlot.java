/*
 * Holds one mutable render surface reference, null while none is set.
 */
package surfaces;

public class SurfaceSlot {
    public io.flutter.embedding.engine.renderer.i_2 surface;
}
