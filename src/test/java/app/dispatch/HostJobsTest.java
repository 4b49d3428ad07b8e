/*
 * Robolectric tests that build MultiTypeHandler objects around different owners and kinds and
 * check each job through its visible effects: accessibility events, method-call results, database
 * files, log lines, view state, decoded bitmaps and binder traffic. The class config installs an
 * InputMethodManager shadow that counts restartInput calls and uses the xhdpi qualifier, giving a
 * screen density of 2. JUnit makes a new instance per test, so every test gets its own plugin and
 * kind-20 handler.
 */
package app.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import calls.Invocation;

import challenge.ChallengeRequest;

import channels.ChannelBinding;

import channelstate.ChannelState;

import com.google.android.gms.tasks.TaskCompletionSource;

import fragments.DialogPane;

import gmsclient.ServiceClient;

import holders.ContextHolder;

import hooks.DisposeHook;

import imaging.DecodeRequest;

import io.flutter.plugin.editing.g_2;
import io.flutter.plugin.editing.k_2;

import ipc.ValueHolder;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import localization.LocalizationBinding;

import messaging.Reply;
import messaging.ResultCallback;
import messaging.StandardCodec;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInputMethodManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import prompt.PromptFragment;

import requests.ParcelableRequest;

import surfaces.HostView;
import surfaces.SurfaceSlot;

import textinput.EditingState;
import textinput.InputConfiguration;

import verification.VerificationClient;

import wrapping.SourceWrapper;
import wrapping.WrappedSource;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostJobsTest.CountingInputMethodManager.class, qualifiers = "xhdpi")
public class HostJobsTest {

    /**
     * Counts restartInput calls in a static field shared by all tests, so a test must reset it
     * before measuring.
     */
    @Implements(InputMethodManager.class)
    public static class CountingInputMethodManager extends ShadowInputMethodManager {
        static int restarts;

        @Implementation
        protected void restartInput(View view) {
            restarts++;
        }
    }

    /**
     * Records every outcome in call order: success values as given, errors as "error " plus the
     * code, and notImplemented as a marker string, so one list comparison checks a whole sequence.
     */
    static class Results extends ArrayList<Object> implements ResultCallback {
        @Override
        public void success(Object result) {
            add(result);
        }

        @Override
        public void error(String code, String message, Object details) {
            add("error " + code);
        }

        @Override
        public void notImplemented() {
            add("not implemented");
        }
    }

    final Context context = RuntimeEnvironment.getApplication();
    final k_2 plugin = new k_2(new HostView(context));
    /**
     * The handler shared by the text-input, caret and image tests, all using kind 20.
     */
    final MultiTypeHandler textInput = new MultiTypeHandler(plugin, 20);

    /**
     * Builds a map from alternating key and value arguments; an odd count throws
     * ArrayIndexOutOfBoundsException and every key must be a String.
     */
    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    @Test
    public void accessibilityMessagesReachTheBridgeAndAreAnsweredOnce() {
        List<CharSequence> announced = new ArrayList<>();
        HostView view = new HostView(context) {
            @Override
            public void announceForAccessibility(CharSequence text) {
                announced.add(text);
            }
        };
        AccessibilityManager manager = context.getSystemService(AccessibilityManager.class);
        // Turns accessibility on in the shadow manager before any event is expected.
        shadowOf(manager).setEnabled(true);
        ChannelState state = new ChannelState(context, null, null, 10);
        MultiTypeHandler handler = new MultiTypeHandler(state, 10);
        List<ByteBuffer> replies = new ArrayList<>();
        // Pairs a list-backed Reply with the standard codec, so each answer lands in replies as an
        // encoded buffer, or as null for a null value.
        Invocation reply = new Invocation((Reply) replies::add, StandardCodec.INSTANCE);
        // Sent before any listener is attached, so this tap is expected to raise no event yet
        // still be answered.
        handler.handleAccessibilityMessage(map("type", "tap", "nodeId", 5), reply);
        state.listener = new io.flutter.view.b_2(new io.flutter.view.h_2(view));
        for (String type : new String[] {"tap", "longPress", "focus", "unknown"}) {
            handler.handleAccessibilityMessage(map("type", type, "nodeId", 5), reply);
        }
        handler.handleAccessibilityMessage(map("type", "tooltip", "data", map("message", "tip")), reply);
        handler.handleAccessibilityMessage(map("type", "announce", "data", map("message", "hi")), reply);
        List<Integer> types = new ArrayList<>();
        for (AccessibilityEvent event : shadowOf(manager).getSentAccessibilityEvents()) {
            types.add(event.getEventType());
        }
        // 1, 2 and 8 are the click, long-click and focus event types; the unknown type and the
        // tooltip add none, and the announcement goes through announceForAccessibility instead.
        assertEquals(Arrays.asList(1, 2, 8), types);
        assertEquals(Arrays.asList("hi"), announced);
        // Seven messages went out, the early tap included, and each is expected to be answered
        // exactly once with a null reply.
        assertEquals(Collections.nCopies(7, null), replies);
    }

    @Test
    public void connectivityCheckNamesTheActiveTransports() {
        ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
        NetworkCapabilities wifi = shadowOf(ShadowNetworkCapabilities.newInstance()).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        // Gives the active network a Wi-Fi transport, which the first check is expected to report
        // as the list ["wifi"].
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), wifi);
        androidx.lifecycle.h0_2 monitor = new androidx.lifecycle.h0_2();
        monitor.a_3 = connectivity;
        MultiTypeHandler handler = new MultiTypeHandler(monitor, 11);
        Results results = new Results();
        handler.handleMethodCall(new Invocation("check", null), results);
        // With no networks left, the check is expected to report ["none"] instead of an empty
        // list.
        shadowOf(connectivity).clearAllNetworks();
        handler.handleMethodCall(new Invocation("check", null), results);
        handler.handleMethodCall(new Invocation("other", null), results);
        assertEquals(Arrays.asList(Arrays.asList("wifi"), Arrays.asList("none"), "not implemented"), results);
    }

    @Test
    public void stringLookupAnswersFromTheAppsResources() throws Exception {
        androidx.lifecycle.h0_2 strings = new androidx.lifecycle.h0_2();
        strings.a_3 = context;
        MultiTypeHandler handler = new MultiTypeHandler(new LocalizationBinding(strings), 12);
        Results results = new Results();
        // JSONObject accepts these relaxed literals with unquoted keys and values; the same string
        // is expected with locale fr, a missing key gives a null success, and the empty object
        // gives error code "error".
        for (String arguments : new String[] {"{key: app_name}", "{key: app_name, locale: fr}", "{key: missing}", "{}"}) {
            handler.handleMethodCall(new Invocation("Localization.getStringResource", new JSONObject(arguments)), results);
        }
        handler.handleMethodCall(new Invocation("other", new JSONObject()), results);
        // With a null provider the call is expected to get no answer at all, which is why six
        // calls leave five results.
        new MultiTypeHandler(new LocalizationBinding(null), 12).handleMethodCall(new Invocation("other", null), results);
        assertEquals(Arrays.asList("Dispatch", "Dispatch", null, "error error", "not implemented"), results);
    }

    @Test
    public void providersMakeTheirValues() {
        // Kind 0 is expected to build an EventStoreHelper from the context the provider returns.
        EventStoreHelper helper = (EventStoreHelper) new MultiTypeHandler((providers.ValueProvider) () -> context, 0).get();
        // getWritableDatabase creates the file and runs onCreate, so the version and the empty
        // events table can be checked.
        SQLiteDatabase database = helper.getWritableDatabase();
        assertEquals("com.google.android.datatransport.events", helper.getDatabaseName());
        assertEquals(EventStoreHelper.SCHEMA_VERSION, database.getVersion());
        assertEquals(0, DatabaseUtils.queryNumEntries(database, "events"));
        WrappedSource source = new WrappedSource() { };
        // assertSame checks that the wrapper keeps the very object held, not a copy.
        assertSame(source, ((SourceWrapper) new MultiTypeHandler(new ValueHolder(source), 4).get()).source);
        assertSame(context, ((ChannelState) new MultiTypeHandler(new ContextHolder(context), 7).get()).context);
    }

    @Test
    public void platformViewsAndRenderSurfaceAreReleased() {
        io.flutter.plugin.platform.i_2 controller = new io.flutter.plugin.platform.i_2();
        // Id 1 goes under both w and q, id 2 under w only; disposing both should leave w empty,
        // run the hook once and write exactly one log line under PlatformViewsController2.
        controller.w.put(1, "known");
        controller.q.put(1, "known");
        controller.w.put(2, "unknown");
        List<String> hooks = new ArrayList<>();
        DisposeHook.hook = () -> hooks.add("run");
        MultiTypeHandler handler = new MultiTypeHandler(controller, 13);
        handler.disposePlatformView(1);
        handler.disposePlatformView(2);
        assertEquals(0, controller.w.size());
        assertEquals(Arrays.asList("run"), hooks);
        assertEquals(1, ShadowLog.getLogsForTag("PlatformViewsController2").size());

        SurfaceSlot slot = new SurfaceSlot();
        io.flutter.embedding.engine.renderer.i_2 surface = new io.flutter.embedding.engine.renderer.i_2() { };
        // A kind-13 handler over a SurfaceSlot is expected to store the surface by reference, and
        // clearRenderer to set it back to null.
        new MultiTypeHandler(slot, 13).setRenderSurface(surface);
        assertSame(surface, slot.surface);
        new MultiTypeHandler(slot, 13).clearRenderer();
        assertNull(slot.surface);
    }

    @Test
    public void promptHelpTextIsClearedAfterTheLatestMessage() {
        PromptFragment fragment = new PromptFragment();
        fragment.helpText = new TextView(context);
        MultiTypeHandler handler = new MultiTypeHandler(fragment, 16);
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // The text is expected to show at once, with a reset due 2000 ms later.
        handler.onChanged("Try again");
        assertEquals("Try again", fragment.helpText.getText().toString());
        looper.idleFor(Duration.ofMillis(1500));
        // The reset due at 2000 ms from the first message must be replaced, since this text is
        // still there at 3499 ms.
        handler.onChanged("Once more");
        looper.idleFor(Duration.ofMillis(1999));
        assertEquals("Once more", fragment.helpText.getText().toString());
        // Exactly 2000 ms after the latest message the text is blanked.
        looper.idleFor(Duration.ofMillis(1));
        assertEquals("", fragment.helpText.getText().toString());
        // A fragment with no help text view must take a message and its delayed reset without
        // throwing.
        new MultiTypeHandler(new PromptFragment(), 16).onChanged("No view");
        looper.idleFor(Duration.ofMillis(2000));
    }

    @Test
    public void dialogPaneTakesAViewWithoutParent() {
        DialogPane pane = new DialogPane();
        pane.dialog = new Dialog(context);
        pane.view = new View(context);
        MultiTypeHandler handler = new MultiTypeHandler(pane, 17);
        // LifecycleOwner has one method, so a lambda returning null is enough to act as an owner.
        androidx.lifecycle.LifecycleOwner owner = () -> null;
        handler.onChanged(owner);
        pane.showsDialog = true;
        // Neither the owner change while showsDialog was false nor this null owner is expected to
        // give the view a parent.
        handler.onChanged(null);
        assertNull(pane.view.getParent());
        // With showsDialog set and a real owner, the view is expected to gain a parent.
        handler.onChanged(owner);
        assertFalse(pane.view.getParent() == null);
        // Attaching again finds the view already parented and is expected to throw with exactly
        // this message.
        IllegalStateException raised = assertThrows(IllegalStateException.class, () -> handler.onChanged(owner));
        assertEquals("DialogFragment can not be attached to a container view", raised.getMessage());
    }

    @Test
    public void helpersFormatKeysAndTellDialChars() {
        // Expected to join the two parts around a fixed |T| marker and close with |*.
        assertEquals("a|T|b|*", MultiTypeHandler.formatKey("a", "b"));
        // Digits, # and * count as dial characters; separators, letters, plus and space do not.
        for (char c : "0123456789#*".toCharArray()) {
            assertTrue(MultiTypeHandler.isDialChar(c));
        }
        for (char c : "/:a+ ".toCharArray()) {
            assertFalse(MultiTypeHandler.isDialChar(c));
        }
    }

    @Test
    public void startSetsUpANewClient() {
        g_2 old = plugin.h;
        old.a(plugin);
        ChannelBinding autofill = new ChannelBinding(null, "autofill", null, null, 0);
        autofill.data = new EditingState("ab", 0, 1);
        InputConfiguration configuration = new InputConfiguration(autofill);
        plugin.m = new Rect();
        // Starting client 7 is expected to record type 2 and id 7, keep this configuration by
        // identity, and carry the autofill binding's EditingState into the new editing object.
        textInput.startTextInput(7, configuration);
        assertEquals(2, plugin.e.type);
        assertEquals(7, plugin.e.id);
        assertSame(configuration, plugin.f);
        assertNull(old.listener);
        assertSame(autofill.data, plugin.h.state);
        assertSame(plugin, plugin.h.listener);
        assertTrue(plugin.i);
        assertNull(plugin.m);
        // A second start with no autofill binding is expected to leave no editing state behind.
        textInput.startTextInput(8, new InputConfiguration(null));
        assertNull(plugin.h.state);
    }

    @Test
    public void editingStateRestartsInputOnlyWhenTheRangeTextChanged() {
        textInput.startTextInput(7, new InputConfiguration(null));
        // Reset after startTextInput so that only restarts caused by the updates below are
        // counted.
        CountingInputMethodManager.restarts = 0;
        EditingState state = new EditingState("xxabcxx", 2, 5);
        // The first update after a start is expected to restart input once.
        textInput.updateEditingState(state);
        assertSame(state, plugin.o);
        assertSame(state, plugin.h.state);
        assertFalse(plugin.i);
        assertEquals(1, CountingInputMethodManager.restarts);
        // The range text is "abc" both before, indices 2 to 5 of "xxabcxx", and now, so no
        // restart.
        textInput.updateEditingState(new EditingState("abc", 0, 3));
        assertEquals(1, CountingInputMethodManager.restarts);
        // "abd" differs inside the range, so this is the second restart.
        textInput.updateEditingState(new EditingState("abd", 0, 3));
        assertEquals(2, CountingInputMethodManager.restarts);
        plugin.o = new EditingState("abc", 2, 2);
        // A collapsed previous range, start equal to end, is expected not to trigger a restart
        // even though the text differs.
        textInput.updateEditingState(new EditingState("xyz", 0, 3));
        assertEquals(2, CountingInputMethodManager.restarts);
    }

    @Test
    public void caretRectCoversTheTransformedCaret() {
        // Column-major identity with a translation of (10, 20) in slots 12 and 13.
        double[] transform = {1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 10, 20, 0, 1};
        textInput.updateCaretRect(5, 8, transform);
        // Corners (0,0) to (5,8) shift to x 10..15 and y 20..28, then double at xhdpi density to
        // 20..30 and 40..56.
        assertEquals(new Rect(20, 40, 30, 56), plugin.m);
        // w = 0.2x + 1 halves the corners at x = 5: x spans 7.5..10 and y 10..28.
        transform[3] = 0.2;
        textInput.updateCaretRect(5, 8, transform);
        assertEquals(new Rect(15, 20, 20, 56), plugin.m);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void decodesImagesAndGivesNullForOtherBytes() {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Bitmap decoded = textInput.decodeImage(ByteBuffer.wrap(png.toByteArray()), new DecodeRequest());
        assertEquals(3, decoded.getWidth());
        assertEquals(2, decoded.getHeight());
        // Three bytes that form no known image format are expected to give null rather than an
        // exception.
        assertNull(textInput.decodeImage(ByteBuffer.wrap(new byte[] {1, 2, 3}), new DecodeRequest()));
    }

    // The remote Play services side is played by a Binder that reads what it is sent.
    @Test
    public void oneWayRequestIsSentThenTheTaskCompleted() {
        List<Object> received = new ArrayList<>();
        RemoteException failure = new RemoteException("gone");
        Binder remote = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                // enforceInterface checks the descriptor written first and throws
                // SecurityException on a mismatch.
                data.enforceInterface("service");
                // Reads in the order the request is expected to be written: a presence int, then
                // the request's string when present.
                received.addAll(Arrays.asList(code, flags, data.readInt()));
                received.add(data.dataAvail() > 0 ? data.readString() : "nothing");
                if (received.contains("fail")) {
                    throw failure;
                }
                return true;
            }
        };
        ServiceClient client = new ServiceClient(remote, "service");
        TaskCompletionSource<Void> task = new TaskCompletionSource<>();
        new MultiTypeHandler(new ParcelableRequest("payload"), 14).accept(client, task);
        // A null request is expected to be sent with presence 0 and no string, which the remote
        // records as "nothing".
        new MultiTypeHandler(null, 14).accept(client, new TaskCompletionSource<>());
        assertEquals(Arrays.asList(1, IBinder.FLAG_ONEWAY, 1, "payload", 1, IBinder.FLAG_ONEWAY, 0, "nothing"), received);
        assertTrue(task.getTask().isComplete());
        // The task is expected to complete with a null result as soon as the one-way send returns.
        assertNull(task.getTask().getResult());
        TaskCompletionSource<Void> open = new TaskCompletionSource<>();
        // The remote's RemoteException must surface unchanged, with the task left incomplete.
        assertSame(failure, assertThrows(RemoteException.class, () -> new MultiTypeHandler(new ParcelableRequest("fail"), 14).accept(client, open)));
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
                // The callback binder comes first, then the presence int and the site key,
                // matching the order the request is expected to be written.
                callback[0] = data.readStrongBinder();
                received.addAll(Arrays.asList(code, data.readInt(), data.readString()));
                return true;
            }
        };
        TaskCompletionSource<String> task = new TaskCompletionSource<>();
        new MultiTypeHandler(new ChallengeRequest("site-key"), 1).accept(new VerificationClient(remote), task);
        assertEquals(Arrays.asList(1, 1, "site-key"), received);
        // Sending is not completion: the task stays open until the callback is invoked.
        assertFalse(task.getTask().isComplete());
        Parcel answer = Parcel.obtain();
        answer.writeString("token:" + received.get(2));
        // Plays the remote's answer by transacting on the received callback, whose first string
        // becomes the task result.
        callback[0].transact(1, answer, null, IBinder.FLAG_ONEWAY);
        assertEquals("token:site-key", task.getTask().getResult());

        // A null request is expected to throw NullPointerException.
        assertThrows(NullPointerException.class, () -> new MultiTypeHandler(null, 1).accept(new VerificationClient(remote), new TaskCompletionSource<>()));
    }
}
