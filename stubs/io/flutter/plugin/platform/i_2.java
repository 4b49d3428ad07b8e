// Stands in for the engine's platform-views controller: its views by id.
package io.flutter.plugin.platform;

import android.util.SparseArray;

public class i_2 {
    public SparseArray<Object> w = new SparseArray<>();
    public SparseArray<Object> q = new SparseArray<>();
}
