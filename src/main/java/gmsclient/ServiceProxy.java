/*
 * A BinderProxy with no behavior of its own, keeping the remote binder and descriptor.
 */
package gmsclient;

import android.os.IBinder;

import ipc.BinderProxy;

public class ServiceProxy extends BinderProxy {
    public ServiceProxy(IBinder remote, String descriptor) {
        super(remote, descriptor);
    }
}
