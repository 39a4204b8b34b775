/*
 * Holds the plugin's own placeholders, keyed by lower-cased identifier in a concurrent map, and
 * expands them in text. register refuses a second placeholder for the same key and only then calls
 * onRegistered; unregister calls onUnregistered for a removed one. apply replaces each
 * %identifier_params% whose placeholder returns non-null text and leaves the others as written.
 */
package pl.elnovex.playerlist.core.placeholder;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.OfflinePlayer;

import pl.elnovex.playerlist.api.AdvancedPlaceholder;
import pl.elnovex.playerlist.api.PlaceholderContext;

/**
 * The plugin's own %identifier_params% placeholders.
 */
public final class PlaceholderRegistry {
    /**
     * The identifier is everything up to the first underscore and may not be empty; params may be.
     * %rank_!% gives rank and !, while %rank_% gives rank and an empty string.
     */
    private static final Pattern PLACEHOLDER = Pattern.compile("%([^%_]+)_([^%]*)%");

    private final Map<String, AdvancedPlaceholder> placeholders = new ConcurrentHashMap<>();

    public boolean register(AdvancedPlaceholder placeholder) {
        if (placeholders.putIfAbsent(key(placeholder.getIdentifier()), placeholder) != null) {
            return false;
        }
        placeholder.onRegistered();
        return true;
    }

    public void unregister(String identifier) {
        AdvancedPlaceholder placeholder = placeholders.remove(key(identifier));
        if (placeholder != null) {
            placeholder.onUnregistered();
        }
    }

    public void unregisterAll() {
        // Goes through unregister so each removed placeholder gets onUnregistered; the concurrent
        // map's key view tolerates removal while it is being walked.
        placeholders.keySet().forEach(this::unregister);
    }

    public String apply(OfflinePlayer player, String text) {
        PlaceholderContext context = new PlaceholderContext(player);
        return PLACEHOLDER.matcher(text).replaceAll(match -> {
            AdvancedPlaceholder placeholder = placeholders.get(key(match.group(1)));
            String value = placeholder == null ? null : placeholder.onRequest(context, match.group(2));
            // quoteReplacement keeps a $ or \ in a value from being read as a group reference.
            return Matcher.quoteReplacement(value == null ? match.group() : value);
        });
    }

    private static String key(String identifier) {
        // Locale.ROOT keeps case folding the same on every server locale, so Rank and RANK both
        // map to rank.
        return identifier.toLowerCase(Locale.ROOT);
    }
}
