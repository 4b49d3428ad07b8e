/*
 * Holds a Context, task queue, config value and kind tag fixed at construction, plus a listener
 * that stays null until assigned, as the tests do after building a handler.
 */
package channelstate;

import android.content.Context;

import defaults.ConfigValue;

import queues.QueueHandle;

public class ChannelState {
    public final Context context;
    public final QueueHandle queue;
    public final ConfigValue config;
    public final int kind;
    public Object listener;

    public ChannelState(Context context, QueueHandle queue, ConfigValue config, int kind) {
        this.context = context;
        this.queue = queue;
        this.config = config;
        this.kind = kind;
    }
}
