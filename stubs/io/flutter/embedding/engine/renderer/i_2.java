// Stands in for the engine's render surface (a marker here).
package io.flutter.embedding.engine.renderer;

public interface i_2 {
}
