/*
 * Holds a replaceable provider for string lookups, which may be null.
 */
package localization;

public class LocalizationBinding {
    public Object provider;

    public LocalizationBinding(Object provider) {
        this.provider = provider;
    }
}
