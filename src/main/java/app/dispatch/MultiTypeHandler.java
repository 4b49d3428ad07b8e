/*
 * Wraps many small adapters in one class. Each constructor sets an int kind and a target object,
 * and each interface method casts target to the type that method needs, so a method must only run
 * on an instance whose target has that type. Methods with more than one behaviour (accept, get,
 * handleMethodCall, onChanged) choose a branch by kind, and any kind not matched goes to the
 * default branch. Other methods forward messaging calls to a MessageDispatcher target, answer
 * accessibility and localization calls, set pointer icons, decode images, and track text-editing
 * state and caret bounds. Two constructors also bind channels: one keeps a key-event channel
 * binding as target, the other gives a mouse-cursor channel a handler that wraps this instance.
 */
package app.dispatch;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Parcel;
import android.util.Log;
import android.view.PointerIcon;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import calls.Invocation;

import challenge.ChallengeRequest;

import channels.ChannelBinding;

import channelstate.ChannelState;

import com.google.android.gms.tasks.TaskCompletionSource;

import defaults.ConfigValue;

import engine.HandlerAdapter;
import engine.MessageDispatcher;

import errors.Failures;

import factories.InstanceFactory;

import fragments.DialogPane;
import fragments.FragmentRegistry;

import geometry.BoundsAccumulator;

import gmsclient.ServiceClient;
import gmsclient.ServiceProxy;

import holders.ContextHolder;

import hooks.DisposeHook;

import host.EngineMessenger;

import imaging.DecodeRequest;
import imaging.HeaderListener;

import ipc.BinderProxy;
import ipc.ValueHolder;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

import localization.LocalizationBinding;

import messaging.CallHandler;
import messaging.IncomingHandler;
import messaging.JsonCodec;
import messaging.MessageHandler;
import messaging.Messenger;
import messaging.QueueOptions;
import messaging.Reply;
import messaging.ResultCallback;
import messaging.StandardCodec;

import org.json.JSONException;
import org.json.JSONObject;

import pointer.CursorMap;
import pointer.PointerIconTarget;

import prompt.PromptFragment;

import providers.ValueProvider;

import queues.QueueHandle;

import requests.ParcelableRequest;

import runnables.DelayedTask;

import surfaces.HostView;
import surfaces.SurfaceListener;
import surfaces.SurfaceSlot;

import targets.InputTarget;

import textinput.EditingState;
import textinput.InputConfiguration;

import verification.VerificationCallback;
import verification.VerificationClient;
import verification.VerificationService;

import wrapping.SourceWrapper;
import wrapping.WrappedSource;

public class MultiTypeHandler implements InstanceFactory, ValueProvider, CallHandler, com.google.android.gms.common.api.internal.i_2, Observer, SurfaceListener, Messenger, MessageHandler {

    /**
     * Set once by the constructor and read by the switch-based methods to choose a branch.
     */
    public final int kind;
    /**
     * The one collaborator. Its runtime type depends on the constructor and kind, and the methods
     * cast it without checking.
     */
    public Object target;

    /**
     * Keeps the app-id shared preferences as target. The no-backup directory is not restored from
     * a backup, so a missing marker file next to non-empty preferences means the preferences were
     * restored, and they are cleared.
     */
    public MultiTypeHandler(Context context) {
        kind = 25;

        SharedPreferences sharedPreferences = context.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE);
        target = sharedPreferences;
        File noBackupFilesDir = context.getNoBackupFilesDir();
        File file = new File(noBackupFilesDir, "com.google.android.gms.appid-no-backup");
        if (!file.exists()) {
            try {
                // Only the call that actually creates the marker checks for old data. Once the
                // file exists, later constructions skip this whole block.
                if (file.createNewFile()) {
                    boolean empty;
                    synchronized (this) {
                        empty = sharedPreferences.getAll().isEmpty();
                    }
                    if (!empty) {
                        Log.i("FirebaseMessaging", "App restored, clearing state");
                        synchronized (this) {
                            // commit() writes synchronously, so the cleared state is on disk
                            // before the constructor returns.
                            sharedPreferences.edit().clear().commit();
                        }
                    }
                }
            } catch (IOException e) {
                // If the marker cannot be created, the error is only logged at debug level and the
                // preferences are kept. Because the file is still missing, the check runs again on
                // the next construction.
                if (Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
                    Log.d("FirebaseMessaging", "Error creating file in no backup dir: " + e.getMessage());
                }
            }
        }
    }

    /**
     * The JSON-codec key-event channel binding itself becomes target.
     */
    public MultiTypeHandler(Messenger messenger) {
        this.kind = 27;
        this.target = new ChannelBinding(messenger, "flutter/keyevent", JsonCodec.INSTANCE, null, 3);
    }

    /**
     * Serves every kind not fixed by another constructor. The caller must pass an object of the
     * type that kind's methods cast target to.
     */
    public MultiTypeHandler(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    /**
     * target stays null here. The cursor channel's call handler wraps this instance, so incoming
     * cursor calls come back through it.
     */
    public MultiTypeHandler(EngineMessenger engineMessenger) {
        this.kind = 29;

        new ChannelBinding(engineMessenger, "flutter/mousecursor", StandardCodec.INSTANCE, null, 4).setCallHandler(new HandlerAdapter(this, 11));
    }

    /**
     * Kind 15 leaves target null. Every other kind gets an AtomicInteger that starts at zero.
     */
    public MultiTypeHandler(int kind) {
        this.kind = kind;
        switch (kind) {
            case 15:
                return;
            default:
                this.target = new AtomicInteger(0);
                return;
        }
    }

    /**
     * Kind 14 sends the ParcelableRequest target over the client's binder and completes the task
     * at once. Every other kind sends the ChallengeRequest target to the verification service and
     * hands the task to a callback. Any throwable, checked or not, is rethrown as it is.
     */
    @Override
    public void accept(Object client, Object task) {
        try {
            switch (this.kind) {
                case 14: {
                    TaskCompletionSource taskCompletionSource = (TaskCompletionSource) task;
                    BinderProxy proxy = (ServiceProxy) ((ServiceClient) client).h();
                    ParcelableRequest request = (ParcelableRequest) this.target;
                    // Parcel layout: the interface token, then a presence flag. The flag is 0 for
                    // a null request, or 1 followed by the request's own parcel form.
                    Parcel parcel = Parcel.obtain();
                    parcel.writeInterfaceToken(proxy.descriptor);
                    if (request == null) {
                        parcel.writeInt(0);
                    } else {
                        parcel.writeInt(1);
                        request.writeToParcel(parcel, 0);
                    }
                    try {
                        // The call is one-way and the reply parcel is null, so nothing comes back.
                        // The task is completed as soon as the call is sent.
                        proxy.remote.transact(1, parcel, null, IBinder.FLAG_ONEWAY);
                    } finally {
                        // Recycled in finally so the pooled parcel is returned even when transact
                        // throws.
                        parcel.recycle();
                    }
                    taskCompletionSource.setResult(null);
                    return;
                }
                default: {
                    VerificationClient verificationClient = (VerificationClient) client;
                    TaskCompletionSource taskCompletionSource = (TaskCompletionSource) task;
                    ChallengeRequest challengeRequest = (ChallengeRequest) this.target;
                    // The task is passed to the callback, not completed here. The callback is
                    // written as a strong binder so the remote side can reach it.
                    VerificationCallback callback = new VerificationCallback(taskCompletionSource, 1);
                    VerificationService service = (VerificationService) verificationClient.h();
                    Parcel parcel = Parcel.obtain();
                    parcel.writeInterfaceToken("com.google.android.gms.recaptchabase.internal.IRecaptchaBaseService");
                    parcel.writeStrongBinder(callback);
                    // The presence flag is always 1 here, so a null ChallengeRequest fails with a
                    // NullPointerException at writeToParcel.
                    parcel.writeInt(1);
                    challengeRequest.writeToParcel(parcel, 0);
                    service.call(parcel, 1);
                    return;
                }
            }
        } catch (Throwable th) {
            // rethrow never returns normally. The throw keyword only lets Java accept that the
            // method ends here.
            throw rethrow(th);
        }
    }

    /**
     * The id is removed first whether or not it is known. Only an id that is present in the second
     * lookup triggers the dispose hook; an unknown id is just logged.
     */
    public void disposePlatformView(int viewId) {
        io.flutter.plugin.platform.i_2 controller = (io.flutter.plugin.platform.i_2) target;
        controller.w.remove(viewId);
        if (controller.q.get(viewId) != null) {
            DisposeHook.trigger();
        } else {
            Log.e("PlatformViewsController2", "Disposing unknown platform view with id: " + viewId);
        }
    }

    /**
     * Together with setRenderSurface, this is the only code that changes the slot's surface.
     */
    @Override
    public void clearRenderer() {
        ((SurfaceSlot) target).surface = null;
    }

    /**
     * Detaching needs no work, so the surface stays set until clearRenderer runs.
     */
    @Override
    public void onDetached() {
    }

    @Override
    public void setRenderSurface(io.flutter.embedding.engine.renderer.i_2 surface) {
        ((SurfaceSlot) target).surface = surface;
    }

    /**
     * Kind 0 builds an EventStoreHelper from a context supplied by a nested provider and a fixed
     * name string. Kind 4 wraps the holder's value. Every other kind builds a ChannelState from a
     * context holder. Each call returns a new object.
     */
    @Override
    public Object get() {
        switch (this.kind) {
            case 0:
                Context context = (Context) ((ValueProvider) target).get();
                return new EventStoreHelper(Integer.valueOf(EventStoreHelper.SCHEMA_VERSION), context, "com.google.android.datatransport.events");
            case 4:
                return new SourceWrapper((WrappedSource) ((ValueHolder) target).value);
            default:
                return new ChannelState((Context) ((ContextHolder) target).context, new QueueHandle(5), new ConfigValue(5), 10);
        }
    }

    /**
     * Same as sendMessage but with a null reply.
     */
    @Override
    public void sendWithoutReply(String channel, ByteBuffer message) {
        ((MessageDispatcher) target).send(channel, message, null);
    }

    @Override
    public void sendMessage(String channel, ByteBuffer message, Reply reply) {
        ((MessageDispatcher) target).send(channel, message, reply);
    }

    /**
     * Replies null to every message, including when no listener is attached, so the sender always
     * gets an answer. Only the side effects depend on the message type.
     */
    @Override
    public void handleAccessibilityMessage(Object message, Invocation reply) {
        ChannelState state = (ChannelState) this.target;
        // With no listener, the message is acknowledged without being read.
        if (state.listener == null) {
            reply.reply(null);
            return;
        }
        HashMap map = (HashMap) message;
        String type = (String) map.get("type");
        HashMap data = (HashMap) map.get("data");
        // A missing "type" fails at the switch with a NullPointerException. Tooltip and announce
        // also need a "data" map.
        switch (type) {
            // tap, longPress and focus read an optional nodeId from the top-level map, not from
            // data. A missing id skips the event, but the message still gets a reply.
            case "tap":
                Integer tapId = (Integer) map.get("nodeId");
                if (tapId != null) {
                    ((io.flutter.view.h_2) ((io.flutter.view.b_2) state.listener).a).g(tapId.intValue(), AccessibilityEvent.TYPE_VIEW_CLICKED);
                }
                break;
            case "longPress":
                Integer longPressId = (Integer) map.get("nodeId");
                if (longPressId != null) {
                    ((io.flutter.view.h_2) ((io.flutter.view.b_2) state.listener).a).g(longPressId.intValue(), AccessibilityEvent.TYPE_VIEW_LONG_CLICKED);
                }
                break;
            case "focus":
                Integer focusId = (Integer) map.get("nodeId");
                if (focusId != null) {
                    ((io.flutter.view.h_2) ((io.flutter.view.b_2) state.listener).a).g(focusId.intValue(), AccessibilityEvent.TYPE_VIEW_FOCUSED);
                }
                break;
            // The tooltip is sent as a window-state-changed event only below Android P. On P and
            // later the branch exits without doing anything.
            case "tooltip":
                String tooltip = (String) data.get("message");
                if (tooltip != null) {
                    io.flutter.view.h_2 bridge = (io.flutter.view.h_2) ((io.flutter.view.b_2) state.listener).a;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        break;
                    }
                    AccessibilityEvent event = bridge.d(0, AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
                    event.getText().add(tooltip);
                    bridge.h(event);
                }
                break;
            case "announce":
                String announcement = (String) data.get("message");
                if (announcement != null) {
                    io.flutter.view.b_2 listener = (io.flutter.view.b_2) state.listener;
                    // On API 36 and later a deprecation warning is logged, but the announcement is
                    // still made.
                    if (Build.VERSION.SDK_INT >= 36) {
                        Log.w("AccessibilityBridge", "Using AnnounceSemanticsEvent for accessibility is deprecated on Android. Migrate to using semantic properties for a more robust and accessible user experience.\nFlutter: If you are unsure why you are seeing this bug, it might be because you are using a widget that calls this method. See https://github.com/flutter/flutter/issues/165510 for more details.\nAndroid documentation: https://developer.android.com/reference/android/view/View#announceForAccessibility(java.lang.CharSequence)");
                    }
                    ((io.flutter.view.h_2) listener.a).a.announceForAccessibility(announcement);
                }
                break;
            // Unknown types are ignored and still acknowledged.
            default:
                break;
        }
        reply.reply(null);
    }

    /**
     * Same as setHandler with a null queue.
     */
    @Override
    public void setChannelHandler(String channel, IncomingHandler handler) {
        ((MessageDispatcher) target).setMessageHandler(channel, handler, null);
    }

    /**
     * Builds a name-to-id table once, keeps it in a static field on Invocation, and reuses it for
     * every later call. Several names share an id; for example, move and allScroll both map to
     * 1013.
     */
    public void updatePointerIcon(String name) {
        // target must be an Invocation whose subject is a PointerIconTarget that is also a
        // HostView, because the icon's context comes from the HostView cast.
        PointerIconTarget iconTarget = (PointerIconTarget) ((Invocation) target).subject;
        if (Invocation.cursorIds == null) {
            CursorMap cursorMap = new CursorMap(0);
            cursorMap.put("alias", 1010);
            cursorMap.put("allScroll", 1013);
            cursorMap.put("basic", 1000);
            cursorMap.put("cell", 1006);
            cursorMap.put("click", 1002);
            cursorMap.put("contextMenu", 1001);
            cursorMap.put("copy", 1011);
            cursorMap.put("forbidden", 1012);
            cursorMap.put("grab", 1020);
            cursorMap.put("grabbing", 1021);
            cursorMap.put("help", 1003);
            cursorMap.put("move", 1013);
            cursorMap.put("none", 0);
            cursorMap.put("noDrop", 1012);
            cursorMap.put("precise", 1007);
            cursorMap.put("text", 1008);
            cursorMap.put("resizeColumn", 1014);
            cursorMap.put("resizeDown", 1015);
            cursorMap.put("resizeDownLeft", 1016);
            cursorMap.put("resizeDownRight", 1017);
            cursorMap.put("resizeLeft", 1014);
            cursorMap.put("resizeLeftRight", 1014);
            cursorMap.put("resizeRight", 1014);
            cursorMap.put("resizeRow", 1015);
            cursorMap.put("resizeUp", 1015);
            cursorMap.put("resizeUpDown", 1015);
            cursorMap.put("resizeUpLeft", 1017);
            cursorMap.put("resizeUpRight", 1016);
            cursorMap.put("resizeUpLeftDownRight", 1017);
            cursorMap.put("resizeUpRightDownLeft", 1016);
            cursorMap.put("verticalText", 1009);
            cursorMap.put("wait", 1004);
            cursorMap.put("zoomIn", 1018);
            cursorMap.put("zoomOut", 1019);
            Invocation.cursorIds = cursorMap;
        }
        // Names not in the table fall back to 1000, the same id as basic. For example, resizeLeft
        // gives 1014, the same as resizeColumn, and an unknown name gives 1000.
        iconTarget.setPointerIcon(PointerIcon.getSystemIcon(((HostView) iconTarget).getContext(), Invocation.cursorIds.getOrDefault(name, 1000)));
    }

    /**
     * Kind 11 answers only check, with a value derived from the active network's capabilities. The
     * default kind answers only Localization.getStringResource. Any other method gets
     * notImplemented.
     */
    @Override
    public void handleMethodCall(Invocation call, ResultCallback result) {
        String locale;
        switch (this.kind) {
            case 11:
                String method = (String) call.subject;
                if ("check".equals(method)) {
                    androidx.lifecycle.h0_2 monitor = (androidx.lifecycle.h0_2) this.target;
                    ConnectivityManager connectivityManager = (ConnectivityManager) monitor.a_3;
                    result.success(androidx.lifecycle.h0_2.z(connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork())));
                } else {
                    result.notImplemented();
                }
                return;
            default:
                LocalizationBinding binding = (LocalizationBinding) this.target;
                // With no provider, the method returns without calling result at all, so the
                // caller gets no success, no error and no notImplemented.
                if (binding.provider == null) {
                    return;
                }
                if (!((String) call.subject).equals("Localization.getStringResource")) {
                    result.notImplemented();
                } else {
                    JSONObject arguments = (JSONObject) call.arguments;
                    try {
                        String key = arguments.getString("key");
                        // locale is optional. When it is absent, null is passed on.
                        if (arguments.has("locale")) {
                            locale = arguments.getString("locale");
                        } else {
                            locale = null;
                        }
                        result.success(((androidx.lifecycle.h0_2) binding.provider).F(key, locale));
                    } catch (JSONException e) {
                        result.error("error", e.getMessage(), null);
                    }
                }
                return;
        }
    }

    /**
     * Kind 16 shows new help text and schedules a reset. Every other kind puts a dialog fragment's
     * view into its dialog once a lifecycle owner is present.
     */
    @Override
    public void onChanged(Object value) {
        switch (this.kind) {
            case 16:
                CharSequence text = (CharSequence) value;
                PromptFragment fragment = (PromptFragment) this.target;
                Handler handler = fragment.handler;
                DelayedTask resetTask = fragment.resetTask;
                // The pending reset is removed first, so only the latest change schedules one,
                // 2000 ms later. Quick updates keep pushing the reset back.
                handler.removeCallbacks(resetTask);
                TextView textView = fragment.helpText;
                // The text view may be null; the reset is scheduled anyway.
                if (textView != null) {
                    textView.setText(text);
                }
                handler.postDelayed(resetTask, 2000L);
                return;
            default:
                LifecycleOwner owner = (LifecycleOwner) value;
                DialogPane pane = (DialogPane) this.target;
                // A null owner, or a pane that does not show a dialog, leaves everything as it is.
                if (owner != null && pane.showsDialog) {
                    View view = pane.requireView();
                    // A view that already has a parent is attached to a container, which this code
                    // rejects by calling Failures.raise instead of setting the content view.
                    if (view.getParent() == null) {
                        if (pane.dialog != null) {
                            if (FragmentRegistry.isLoggingEnabled(Log.DEBUG)) {
                                Log.d("FragmentManager", "DialogFragment " + this + " setting the content view on " + pane.dialog);
                            }
                            pane.dialog.setContentView(view);
                        }
                    } else {
                        Failures.raise("DialogFragment can not be attached to a container view");
                    }
                }
                return;
        }
    }

    /**
     * Decodes the whole buffer with ImageDecoder, passing a HeaderListener built on this instance.
     * An IOException is logged and gives null, so callers must handle a null bitmap.
     */
    public Bitmap decodeImage(ByteBuffer byteBuffer, DecodeRequest request) {
        ImageDecoder.Source source = ImageDecoder.createSource(byteBuffer);
        try {
            return ImageDecoder.decodeBitmap(source, new HeaderListener(this));
        } catch (IOException e) {
            Log.e("FlutterImageDecoderImplDefault", "Failed to decode image", e);
            return null;
        }
    }

    @Override
    public void setHandler(String channel, IncomingHandler handler, QueueHandle queue) {
        ((MessageDispatcher) target).setMessageHandler(channel, handler, queue);
    }

    /**
     * The returned handle has the type that setHandler takes as its queue.
     */
    @Override
    public QueueHandle openChannel(QueueOptions options) {
        return ((MessageDispatcher) target).createTaskQueue(options);
    }

    /**
     * Restarts input when the previous state's range text does not reappear in the new state's
     * range. Example: the old text hello with range 1..3 holds el, and the new text yellow with
     * range 1..3 also holds el, so no restart. A new range of 1..4 has a different length and
     * forces a restart.
     */
    public void updateEditingState(EditingState newState) {
        io.flutter.plugin.editing.k_2 plugin = (io.flutter.plugin.editing.k_2) target;
        View view = plugin.a;
        // If the flag is already set, the comparison is skipped and the restart happens anyway.
        if (!plugin.i) {
            EditingState previous = plugin.o;
            if (previous != null) {
                int start = previous.rangeStart;
                // A negative start or an empty previous range leaves the flag as it was.
                if (start >= 0) {
                    int end = previous.rangeEnd;
                    if (end > start) {
                        // A restart is needed unless the previous range text reappears unchanged in the new state.
                        int length = end - start;
                        boolean restartNeeded = true;
                        if (length == newState.rangeEnd - newState.rangeStart) {
                            int index = 0;
                            while (true) {
                                if (index >= length) {
                                    restartNeeded = false;
                                    break;
                                }
                                // Compares one character at a time from each range's start. The
                                // first mismatch leaves restartNeeded true.
                                if (previous.text.charAt(index + start) != newState.text.charAt(index + newState.rangeStart)) {
                                    break;
                                }
                                index++;
                            }
                        }
                        plugin.i = restartNeeded;
                    }
                }
            }
        }
        // The new state is stored and passed on before any restart.
        plugin.o = newState;
        plugin.h.f(newState);
        if (plugin.i) {
            plugin.b.restartInput(view);
            // Cleared after the restart, so the next update starts a fresh comparison.
            plugin.i = false;
        }
    }

    /**
     * Replaces the configuration and the input target. It then swaps in a new state object, built
     * from the autofill data when there is any and otherwise from null. Setting the flag to true
     * makes the next updateEditingState skip its comparison and restart input.
     */
    public void startTextInput(int clientId, InputConfiguration configuration) {
        io.flutter.plugin.editing.k_2 plugin = (io.flutter.plugin.editing.k_2) this.target;
        plugin.c();
        plugin.f = configuration;
        plugin.e = new InputTarget(2, clientId);
        // The old state object is called before it is replaced. The new one is called only at the
        // end, after every field has been set.
        plugin.h.e(plugin);
        ChannelBinding autofill = configuration.autofill;
        plugin.h = new io.flutter.plugin.editing.g_2(autofill != null ? (EditingState) autofill.data : null, plugin.a);
        plugin.d(configuration);
        plugin.i = true;
        if (plugin.e.type == 3) {
            plugin.p = false;
        }
        plugin.m = null;
        plugin.h.a(plugin);
    }

    /**
     * Maps the rectangle from (0,0) to (width,height) through a 4x4 column-major transform and
     * stores the pixel bounding box. The origin corner is set directly from the translation
     * entries divided by entry 15, and the other three corners go through the accumulator.
     */
    public void updateCaretRect(double width, double height, double[] transform) {
        io.flutter.plugin.editing.k_2 plugin = (io.flutter.plugin.editing.k_2) this.target;
        // bounds holds min x, max x, min y, max y of the transformed rectangle
        double[] bounds = new double[4];
        // True when the transform has no perspective terms: entries 3 and 7 are zero and entry 15
        // is one.
        boolean affine = transform[3] == 0.0d && transform[7] == 0.0d && transform[15] == 1.0d;
        bounds[0] = bounds[1] = transform[12] / transform[15];
        bounds[2] = bounds[3] = transform[13] / transform[15];
        BoundsAccumulator accumulator = new BoundsAccumulator(affine, transform, bounds);
        accumulator.include(width, 0.0d);
        accumulator.include(width, height);
        accumulator.include(0.0d, height);
        // Scales the bounds by display density. Left and top are truncated and right and bottom
        // are rounded up, so the rect covers the whole caret. Example: bounds 10.2 to 20.3 at
        // density 2 give left 20 and right 41.
        float density = plugin.a.getContext().getResources().getDisplayMetrics().density;
        plugin.m = new Rect((int) (bounds[0] * density), (int) (bounds[2] * density), (int) Math.ceil(bounds[1] * density), (int) Math.ceil(bounds[3] * density));
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        // Erasure makes the cast to T have no effect at run time, so th is thrown as it is and the
        // declared return value is never produced.
        throw (T) th;
    }

    /**
     * Example: identifier abc and deviceKind x give abc|T|x|*. A null argument becomes the text
     * null.
     */
    public static String formatKey(String identifier, String deviceKind) {
        return identifier + "|T|" + deviceKind + "|*";
    }

    /**
     * True for the character codes of the digits 0 to 9 (48 to 57), # (35) and * (42). Example: 5
     * is 53, so true; + is 43, so false.
     */
    public static boolean isDialChar(int inputChar) {
        return (48 <= inputChar && inputChar <= 57) || inputChar == 35 || inputChar == 42;
    }
}
