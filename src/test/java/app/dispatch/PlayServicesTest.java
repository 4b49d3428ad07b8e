package app.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import challenge.ChallengeRequest;

import com.google.android.gms.tasks.TaskCompletionSource;

import gmsclient.ServiceClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import requests.ParcelableRequest;

import verification.VerificationClient;

// The remote Play services side is played here by a Binder that reads what it is sent.
@RunWith(RobolectricTestRunner.class)
public class PlayServicesTest {

    @Test
    public void oneWayRequestIsSentThenTheTaskCompleted() {
        List<Object> received = new ArrayList<>();
        Binder remote = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                data.enforceInterface("service");
                received.addAll(Arrays.asList(code, flags, data.readInt()));
                received.add(data.dataAvail() > 0 ? data.readString() : "nothing");
                return true;
            }
        };
        TaskCompletionSource<Void> task = new TaskCompletionSource<>();
        new MultiTypeHandler(new ParcelableRequest("payload"), 14).accept(new ServiceClient(remote, "service"), task);
        assertEquals(Arrays.asList(1, IBinder.FLAG_ONEWAY, 1, "payload"), received);
        assertTrue(task.getTask().isComplete());
        assertNull(task.getTask().getResult());

        received.clear();
        new MultiTypeHandler(null, 14).accept(new ServiceClient(remote, "service"), new TaskCompletionSource<>());
        assertEquals(Arrays.asList(1, IBinder.FLAG_ONEWAY, 0, "nothing"), received);

        RemoteException failure = new RemoteException("gone");
        Binder failing = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                throw failure;
            }
        };
        TaskCompletionSource<Void> open = new TaskCompletionSource<>();
        assertSame(failure, assertThrows(RemoteException.class, () -> new MultiTypeHandler(new ParcelableRequest("payload"), 14).accept(new ServiceClient(failing, "service"), open)));
        assertFalse(open.getTask().isComplete());
    }

    @Test
    public void verificationCompletesWhenTheRemoteAnswers() throws RemoteException {
        List<Object> received = new ArrayList<>();
        IBinder[] callback = new IBinder[1];
        Binder remote = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                data.enforceInterface("com.google.android.gms.recaptchabase.internal.IRecaptchaBaseService");
                callback[0] = data.readStrongBinder();
                received.addAll(Arrays.asList(code, data.readInt(), data.readString()));
                return true;
            }
        };
        TaskCompletionSource<String> task = new TaskCompletionSource<>();
        new MultiTypeHandler(new ChallengeRequest("site-key"), 1).accept(new VerificationClient(remote), task);
        assertEquals(Arrays.asList(1, 1, "site-key"), received);
        assertFalse(task.getTask().isComplete());
        Parcel answer = Parcel.obtain();
        answer.writeString("token:" + received.get(2));
        callback[0].transact(1, answer, null, IBinder.FLAG_ONEWAY);
        assertEquals("token:site-key", task.getTask().getResult());

        assertThrows(NullPointerException.class, () -> new MultiTypeHandler(null, 1).accept(new VerificationClient(remote), new TaskCompletionSource<>()));
    }
}
