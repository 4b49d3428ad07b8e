/*
 * An empty marker interface with no methods to implement.
 */
package factories;

public interface InstanceFactory {
}
