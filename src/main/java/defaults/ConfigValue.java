/*
 * Wraps one immutable int setting, handed to ChannelState.
 */
package defaults;

public class ConfigValue {
    public final int value;

    public ConfigValue(int value) {
        this.value = value;
    }
}
