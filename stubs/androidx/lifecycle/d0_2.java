// Stands in for the lifecycle library's observer interface.
package androidx.lifecycle;

public interface d0_2 {
    void x(Object value);
}
