// Stands in for the lifecycle library's owner interface (a marker here).
package androidx.lifecycle;

public interface t_2 {
}
