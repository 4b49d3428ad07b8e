/*
 * Sends parcels to a remote binder under a fixed service interface descriptor.
 */
package verification;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import ipc.BinderProxy;

public class VerificationService extends BinderProxy {
    public VerificationService(IBinder remote) {
        super(remote, "com.google.android.gms.recaptchabase.internal.IRecaptchaBaseService");
    }

    public void call(Parcel data, int code) throws RemoteException {
        try {
            // FLAG_ONEWAY returns without waiting and takes no reply parcel; the finally recycles
            // data even when transact throws, so callers must not reuse it.
            remote.transact(code, data, null, IBinder.FLAG_ONEWAY);
        } finally {
            data.recycle();
        }
    }
}
