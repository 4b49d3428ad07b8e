package app.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import host.EngineMessenger;

import messaging.Messenger;
import messaging.StandardCodec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import surfaces.HostView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static ByteBuffer call(String method, Map<String, Object> arguments) {
        ByteBuffer name = StandardCodec.INSTANCE.encodeMessage(method);
        ByteBuffer args = StandardCodec.INSTANCE.encodeMessage(arguments);
        return ByteBuffer.allocate(name.remaining() + args.remaining()).put(name).put(args).flip();
    }

    static final ByteBuffer SUCCESS_TRUE = ByteBuffer.wrap(new byte[] {0, 1});

    static List<ByteBuffer> setCursor(Messenger engine, String method, String kind) {
        Map<String, Object> arguments = new HashMap<>();
        arguments.put("device", 0);
        arguments.put("kind", kind);
        List<ByteBuffer> replies = new ArrayList<>();
        engine.sendMessage("flutter/mousecursor", call(method, arguments), replies::add);
        return replies;
    }

    @Test
    public void startsAndSetsTheCursorThroughTheEngine() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        HostView hostView = (HostView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(Arrays.asList(SUCCESS_TRUE), setCursor(activity.engine, "activateSystemCursor", "click"));
        assertEquals(1002, hostView.getPointerIcon().getType());
    }

    @Test
    public void cursorNamesMapToTheirIcons() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        HostView hostView = (HostView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        String[] names = {"text", "noSuchCursor", "resizeDownLeft", "resizeUpLeft"};
        int[] types = {1008, 1000, 1016, 1017};
        for (int i = 0; i < names.length; i++) {
            assertEquals(Arrays.asList(SUCCESS_TRUE), setCursor(activity.engine, "activateSystemCursor", names[i]));
            assertEquals(types[i], hostView.getPointerIcon().getType());
        }
        assertEquals(Arrays.asList((ByteBuffer) null), setCursor(activity.engine, "other", "text"));
    }

    @Test
    public void cursorChannelWithoutHandlerSendsNoReply() {
        EngineMessenger engine = new EngineMessenger();
        new MultiTypeHandler(engine);
        assertTrue(setCursor(engine, "activateSystemCursor", "text").isEmpty());
    }
}
