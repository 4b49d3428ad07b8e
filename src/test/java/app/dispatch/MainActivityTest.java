package app.dispatch;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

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

    @Test
    public void startsAndSetsTheCursorThroughTheEngine() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        HostView hostView = (HostView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        Map<String, Object> arguments = new HashMap<>();
        arguments.put("device", 0);
        arguments.put("kind", "click");
        ByteBuffer[] reply = new ByteBuffer[1];
        activity.engine.sendMessage("flutter/mousecursor", call("activateSystemCursor", arguments), r -> reply[0] = r);
        assertEquals(1002, hostView.getPointerIcon().getType());
        assertEquals(ByteBuffer.wrap(new byte[] {0, 1}), reply[0]);
    }
}
