// Stands in for the engine's accessibility listener: holds the bridge.
package io.flutter.view;

public class b_2 {
    public Object a;

    public b_2(Object a) {
        this.a = a;
    }
}
