/*
 * A HashMap from String keys to Integer values, presized with the given capacity.
 */
package pointer;

import java.util.HashMap;

public class CursorMap extends HashMap<String, Integer> {
    public CursorMap(int initialCapacity) {
        super(initialCapacity);
    }
}
