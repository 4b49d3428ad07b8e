/*
 * Supplies one object on demand; the tests pass a lambda returning a Context.
 */
package providers;

public interface ValueProvider {
    Object get();
}
