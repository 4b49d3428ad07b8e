/*
 * Hands its base class a VerificationService wrapping the given remote binder.
 */
package verification;

import android.os.IBinder;

public class VerificationClient extends com.google.android.gms.common.internal.a_2 {
    public VerificationClient(IBinder remote) {
        super(new VerificationService(remote));
    }
}
