// Stands in for Play services' remote-call interface: runs one call on a connected client.
package com.google.android.gms.common.api.internal;

public interface i_2 {
    void accept(Object client, Object task);
}
