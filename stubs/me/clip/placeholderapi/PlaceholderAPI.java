// Stand-in for PlaceholderAPI: the plugin and the static methods the hook calls, with expansions.
package me.clip.placeholderapi;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.BiFunction;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.OfflinePlayer;
import org.bukkit.plugin.java.JavaPlugin;

public final class PlaceholderAPI extends JavaPlugin {
    private static final Pattern PERCENT = Pattern.compile("%([^%_]+)_([^%]*)%");
    private static final Pattern BRACKET = Pattern.compile("\\{([^{}_]+)_([^{}]*)}");
    private static final Map<String, BiFunction<OfflinePlayer, String, String>> EXPANSIONS = new HashMap<>();

    public static void registerPlaceholderHook(String identifier, BiFunction<OfflinePlayer, String, String> expansion) {
        EXPANSIONS.put(identifier, expansion);
    }

    public static boolean isRegistered(String identifier) {
        return EXPANSIONS.containsKey(identifier);
    }

    public static Set<String> getRegisteredIdentifiers() {
        return EXPANSIONS.keySet();
    }

    public static String setPlaceholders(OfflinePlayer player, String text) {
        return replace(PERCENT, player, text);
    }

    public static String setBracketPlaceholders(OfflinePlayer player, String text) {
        return replace(BRACKET, player, text);
    }

    private static String replace(Pattern pattern, OfflinePlayer player, String text) {
        return pattern.matcher(text).replaceAll(match -> {
            BiFunction<OfflinePlayer, String, String> expansion = EXPANSIONS.get(match.group(1));
            String value = expansion == null ? null : expansion.apply(player, match.group(2));
            return Matcher.quoteReplacement(value == null ? match.group() : value);
        });
    }
}
