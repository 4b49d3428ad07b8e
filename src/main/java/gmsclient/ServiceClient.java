/*
 * Passes a ServiceProxy built from the remote binder and interface descriptor to its base class.
 */
package gmsclient;

import android.os.IBinder;

public class ServiceClient extends com.google.android.gms.common.internal.a_2 {
    public ServiceClient(IBinder remote, String descriptor) {
        super(new ServiceProxy(remote, descriptor));
    }
}
