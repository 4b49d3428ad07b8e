/*
 * Runs the app's start under Robolectric and checks the jobs it sets up, using only replies and
 * state the test can see. Cursor calls on the mouse-cursor channel should change the host view's
 * pointer icon. Saved preferences should be wiped only the first time a MultiTypeHandler is built
 * on a context. Messages should reach the handler set for their channel, or get a null reply. A
 * Messenger-built handler should bind the key-event channel with the JSON codec. Each case
 * collects replies into a list and compares the whole list, so both the count and the order of
 * replies matter.
 */
package app.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.ViewGroup;

import channels.ChannelBinding;

import engine.MessageDispatcher;

import host.EngineMessenger;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import messaging.IncomingHandler;
import messaging.JsonCodec;
import messaging.Messenger;
import messaging.QueueOptions;
import messaging.StandardCodec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import surfaces.HostView;

// The start and the jobs it sets up: install check, message routing, key-event and cursor channels.
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The reply expected for a handled cursor call. Lists compare it through ByteBuffer.equals,
     * which looks only at the remaining bytes, so a reply whose position has already been advanced
     * would not match.
     */
    static final ByteBuffer SUCCESS_TRUE = ByteBuffer.wrap(new byte[] {0, 1});

    /**
     * Builds one call the way the channel expects it: the encoded method name followed directly by
     * the encoded argument map (device 0 and the given kind). It sends the call on the cursor
     * channel and returns every reply that arrived through the callback. An empty list means the
     * callback never ran, which is different from a list holding null.
     */
    static List<ByteBuffer> setCursor(Messenger engine, String method, String kind) {
        Map<String, Object> arguments = new HashMap<>();
        arguments.put("device", 0);
        arguments.put("kind", kind);
        ByteBuffer name = StandardCodec.INSTANCE.encodeMessage(method);
        ByteBuffer args = StandardCodec.INSTANCE.encodeMessage(arguments);
        List<ByteBuffer> replies = new ArrayList<>();
        // The buffer is sized to exactly the two parts, and put consumes both. Without flip the
        // position would sit at the end, and the receiver would see zero remaining bytes.
        engine.sendMessage("flutter/mousecursor", ByteBuffer.allocate(name.remaining() + args.remaining()).put(name).put(args).flip(), replies::add);
        return replies;
    }

    @Test
    public void startsAndSetsTheCursorThroughTheEngine() {
        // setup() drives the activity through create, start and resume, so the engine and content
        // view exist before any cursor call.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Assumes the host view is the first child of the content frame; the cast fails if the
        // layout puts anything ahead of it.
        HostView hostView = (HostView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(Arrays.asList(SUCCESS_TRUE), setCursor(activity.engine, "activateSystemCursor", "click"));
        assertEquals(1002, hostView.getPointerIcon().getType());
        String[] names = {"text", "noSuchCursor", "resizeDownLeft", "resizeUpLeft"};
        int[] types = {1008, 1000, 1016, 1017};
        // names[i] is paired with types[i], so the two arrays must stay the same length. For
        // example, "noSuchCursor" is still expected to succeed and to give type 1000.
        for (int i = 0; i < names.length; i++) {
            assertEquals(Arrays.asList(SUCCESS_TRUE), setCursor(activity.engine, "activateSystemCursor", names[i]));
            assertEquals(types[i], hostView.getPointerIcon().getType());
        }
        // A method other than activateSystemCursor is expected to be answered with one null reply
        // rather than left unanswered.
        assertEquals(Arrays.asList((ByteBuffer) null), setCursor(activity.engine, "other", "text"));
        EngineMessenger engine = new EngineMessenger();
        new MultiTypeHandler(engine);
        // A bare EngineMessenger wrapped this way is expected to run no reply callback at all, so
        // the list stays empty instead of holding null.
        assertTrue(setCursor(engine, "activateSystemCursor", "text").isEmpty());
    }

    @Test
    public void restoredInstallIsClearedOnce() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences preferences = context.getSharedPreferences("com.google.android.gms.appid", 0);
        // commit() writes synchronously, so the token is stored before the constructor looks at
        // the preferences.
        preferences.edit().putString("token", "restored").commit();
        new MultiTypeHandler(context);
        assertTrue(preferences.getAll().isEmpty());
        // The marker file left in the no-backup directory is what the second construction is
        // expected to find. That is why the new token must survive there.
        assertTrue(new File(context.getNoBackupFilesDir(), "com.google.android.gms.appid-no-backup").exists());
        preferences.edit().putString("token", "new").commit();
        new MultiTypeHandler(context);
        assertEquals("new", preferences.getString("token", null));
    }

    @Test
    public void messagesGoToTheChannelsHandler() {
        MultiTypeHandler messenger = new MultiTypeHandler(new MessageDispatcher(), 26);
        ByteBuffer message = ByteBuffer.wrap(new byte[] {7});
        List<Object> received = new ArrayList<>();
        IncomingHandler handler = (m, reply) -> {
            received.add(m);
            if (reply != null) {
                reply.reply(m);
            }
        };
        List<ByteBuffer> replies = new ArrayList<>();
        messenger.setChannelHandler("a", handler);
        // Trace of the replies list: the echo from "a" gives [m]; sendWithoutReply passes a null
        // reply, so nothing is added; "b" adds m; the unset name and the cleared "a" each add
        // null. The result is [m, m, null, null]. The handler sees only the three delivered
        // messages.
        messenger.sendMessage("a", message, replies::add);
        messenger.sendWithoutReply("a", message);
        // The later assertions need the handler queued on "b" to have run before they check, so
        // delivery through this queue must be complete when sendMessage returns.
        messenger.setHandler("b", handler, messenger.openChannel(new QueueOptions()));
        messenger.sendMessage("b", message, replies::add);
        messenger.sendMessage("never set", message, replies::add);
        messenger.setChannelHandler("a", null);
        messenger.sendMessage("a", message, replies::add);
        assertEquals(Arrays.asList(message, message, message), received);
        assertEquals(Arrays.asList(message, message, null, null), replies);

        // The cast makes Java pick the Messenger constructor at compile time, rather than a more
        // specific overload for MultiTypeHandler.
        ChannelBinding keys = (ChannelBinding) new MultiTypeHandler((Messenger) messenger).target;
        assertSame(messenger, keys.messenger);
        assertEquals("flutter/keyevent", keys.name);
        assertSame(JsonCodec.INSTANCE, keys.codec);
    }
}
