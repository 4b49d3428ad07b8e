/*
 * Wraps an autofill ChannelBinding, which may be null when there is none.
 */
package textinput;

import channels.ChannelBinding;

public class InputConfiguration {
    public final ChannelBinding autofill;

    public InputConfiguration(ChannelBinding autofill) {
        this.autofill = autofill;
    }
}
