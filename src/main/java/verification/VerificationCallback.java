/*
 * A Binder that completes its TaskCompletionSource with the first string read from any incoming
 * transaction, whatever its code, and reports the call as handled.
 */
package verification;

import android.os.Binder;
import android.os.Parcel;

import com.google.android.gms.tasks.TaskCompletionSource;

public class VerificationCallback extends Binder {
    public final TaskCompletionSource task;
    public final int kind;

    public VerificationCallback(TaskCompletionSource task, int kind) {
        this.task = task;
        this.kind = kind;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        task.setResult(data.readString());
        return true;
    }
}
