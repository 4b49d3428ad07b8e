/*
 * Callbacks for clearing the renderer, detaching, and receiving a new render surface.
 */
package surfaces;

public interface SurfaceListener {
    void clearRenderer();

    void onDetached();

    void setRenderSurface(io.flutter.embedding.engine.renderer.i_2 surface);
}
