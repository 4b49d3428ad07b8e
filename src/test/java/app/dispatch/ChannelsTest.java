package app.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import channels.ChannelBinding;

import engine.MessageDispatcher;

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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChannelsTest {

    @Test
    public void restoredInstallIsClearedOnce() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences preferences = context.getSharedPreferences("com.google.android.gms.appid", 0);
        preferences.edit().putString("token", "restored").commit();
        new MultiTypeHandler(context);
        assertTrue(preferences.getAll().isEmpty());
        assertTrue(new File(context.getNoBackupFilesDir(), "com.google.android.gms.appid-no-backup").exists());
        preferences.edit().putString("token", "new").commit();
        new MultiTypeHandler(context);
        assertEquals("new", preferences.getString("token", null));
    }

    @Test
    public void messagesGoToTheChannelsHandler() {
        MultiTypeHandler messenger = new MultiTypeHandler(new MessageDispatcher(), 26);
        ByteBuffer message = ByteBuffer.wrap(new byte[] {7});
        ByteBuffer answer = ByteBuffer.wrap(new byte[] {9});
        List<Object> received = new ArrayList<>();
        IncomingHandler handler = (m, reply) -> {
            received.add(reply == null ? "without reply" : m);
            if (reply != null) {
                reply.reply(answer);
            }
        };
        List<ByteBuffer> replies = new ArrayList<>();
        messenger.setChannelHandler("a", handler);
        messenger.sendMessage("a", message, replies::add);
        messenger.sendWithoutReply("a", message);
        messenger.setHandler("b", handler, messenger.openChannel(new QueueOptions()));
        messenger.sendMessage("b", message, replies::add);
        messenger.sendMessage("never set", message, replies::add);
        messenger.setChannelHandler("a", null);
        messenger.sendMessage("a", message, replies::add);
        assertEquals(Arrays.asList(message, "without reply", message), received);
        assertEquals(Arrays.asList(answer, answer, null, null), replies);
    }

    @Test
    public void keyEventChannelIsBoundToTheMessenger() {
        Messenger messenger = new MultiTypeHandler(new MessageDispatcher(), 26);
        ChannelBinding binding = (ChannelBinding) new MultiTypeHandler(messenger).target;
        assertSame(messenger, binding.messenger);
        assertEquals("flutter/keyevent", binding.name);
        assertSame(JsonCodec.INSTANCE, binding.codec);
    }

    @Test
    public void codecWritesLittleEndianAndEverySize() {
        StandardCodec codec = StandardCodec.INSTANCE;
        assertEquals(ByteBuffer.wrap(new byte[] {3, 1, 1, 0, 0}), codec.encodeMessage(257));
        assertEquals(ByteBuffer.wrap(new byte[] {7, (byte) 254, 44, 1}), codec.encodeMessage("x".repeat(300)).limit(4));
        Map<Object, Object> map = new HashMap<>();
        map.put("short", "é");
        map.put("long", "y".repeat(70000));
        map.put(-5, true);
        map.put(false, null);
        assertEquals(map, codec.decodeMessage(codec.encodeMessage(map)));
    }
}
