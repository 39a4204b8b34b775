/*
 * Placeholder provider contract: an identifier, per-request resolution with context and params,
 * and optional no-op lifecycle callbacks.
 */
package pl.elnovex.playerlist.api;

public interface AdvancedPlaceholder {
    String getIdentifier();

    String onRequest(PlaceholderContext context, String params);

    default void onRegistered() {
    }

    default void onUnregistered() {
    }
}
