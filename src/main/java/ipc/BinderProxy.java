/*
 * Keeps a remote IBinder and its interface descriptor for subclasses that build and send
 * transactions.
 */
package ipc;

import android.os.IBinder;

public class BinderProxy {
    public final IBinder remote;
    public final String descriptor;

    public BinderProxy(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }
}
