/*
 * Exposes placeholder expansion and registry queries backed by the PlaceholderAPI plugin, reached
 * only through reflection on its PlaceholderAPI class. onEnable looks up that class and keeps it,
 * and every call then invokes its static methods through requireApi. While the hook is disabled,
 * parsing returns the input text unchanged and registry queries return false or an empty set
 * instead of failing. Reflective errors surface as IllegalStateException. The list overloads run
 * each line in order through the single-line forms.
 */
package pl.elnovex.playerlist.core.hook.placeholder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.bukkit.OfflinePlayer;
import org.bukkit.plugin.Plugin;

import pl.elnovex.playerlist.core.RosaPlugin;
import pl.elnovex.playerlist.core.hook.RosaHook;
import pl.elnovex.playerlist.core.hook.internal.HookReflection;

public final class PlaceholderApiHook extends RosaHook {
    private Class<?> placeholderApiType;

    @Override
    public String getName() {
        return "PlaceholderAPI";
    }

    @Override
    public String[] getPluginDependencies() {
        return new String[]{"PlaceholderAPI"};
    }

    @Override
    protected boolean onEnable(RosaPlugin plugin) throws Exception {
        Plugin placeholderApi = getDependencyPlugin("PlaceholderAPI");
        // Enabling reports success whenever this lookup returns without throwing.
        placeholderApiType = HookReflection.findClass(placeholderApi, "me.clip.placeholderapi.PlaceholderAPI");
        return true;
    }

    @Override
    protected void onDisable() {
        placeholderApiType = null;
    }

    public String parse(OfflinePlayer player, String text) {
        return parseWith("setPlaceholders", player, text);
    }

    /**
     * Null lines are not skipped: each goes to parse, whose requireNonNull rejects it.
     */
    public List<String> parse(OfflinePlayer player, Collection<String> lines) {
        Objects.requireNonNull(lines, "lines");
        // The result is a new mutable list with the same order and size as the input.
        List<String> parsed = new ArrayList<>(lines.size());
        for (String line : lines) {
            parsed.add(parse(player, line));
        }
        return parsed;
    }

    public String parseBrackets(OfflinePlayer player, String text) {
        return parseWith("setBracketPlaceholders", player, text);
    }

    public List<String> parseBrackets(OfflinePlayer player, Collection<String> lines) {
        Objects.requireNonNull(lines, "lines");
        List<String> parsed = new ArrayList<>(lines.size());
        for (String line : lines) {
            parsed.add(parseBrackets(player, line));
        }
        return parsed;
    }

    public boolean isRegistered(String identifier) {
        // A null or blank identifier, or a disabled hook, gives false without calling
        // PlaceholderAPI.
        if (!isEnabled() || identifier == null || identifier.trim().isEmpty()) {
            return false;
        }
        try {
            // The explicit String parameter type pins the lookup to the one-argument isRegistered;
            // only Boolean true counts as registered.
            return Boolean.TRUE.equals(HookReflection.invokeStaticExact(
                    requireApi(),
                    "isRegistered",
                    new Class<?>[]{String.class},
                    identifier
            ));
        } catch (ReflectiveOperationException exception) {
            throw new IllegalStateException("PlaceholderAPI failed to check identifier '" + identifier + "'", exception);
        }
    }

    public Set<String> getRegisteredIdentifiers() {
        if (!isEnabled()) {
            return Collections.emptySet();
        }
        try {
            Object value = HookReflection.invokeStatic(requireApi(), "getRegisteredIdentifiers");
            // Any result that is not a Collection, including null, is treated as no identifiers.
            if (!(value instanceof Collection<?>)) {
                return Collections.emptySet();
            }
            // LinkedHashSet keeps the source iteration order and merges entries whose string forms
            // coincide; null entries are dropped.
            Set<String> identifiers = new LinkedHashSet<>();
            for (Object entry : (Collection<?>) value) {
                if (entry != null) {
                    identifiers.add(String.valueOf(entry));
                }
            }
            // Callers get a read-only view, so they cannot alter the returned set.
            return Collections.unmodifiableSet(identifiers);
        } catch (ReflectiveOperationException exception) {
            throw new IllegalStateException("PlaceholderAPI failed to list registered identifiers", exception);
        }
    }

    /**
     * Shared by parse and parseBrackets, where method names a static PlaceholderAPI method taking
     * (OfflinePlayer, String). text must be non-null even while the hook is disabled, but player
     * is passed through as given.
     */
    private String parseWith(String method, OfflinePlayer player, String text) {
        Objects.requireNonNull(text, "text");
        if (!isEnabled()) {
            return text;
        }
        try {
            Object parsed = HookReflection.invokeStaticExact(
                    requireApi(),
                    method,
                    new Class<?>[]{OfflinePlayer.class, String.class},
                    player,
                    text
            );
            // A null result falls back to the original text, so callers never receive null.
            return parsed == null ? text : String.valueOf(parsed);
        } catch (ReflectiveOperationException exception) {
            throw new IllegalStateException("PlaceholderAPI failed to parse placeholders", exception);
        }
    }

    /**
     * Guards every reflective call against use before enabling or after disabling.
     */
    private Class<?> requireApi() {
        if (placeholderApiType == null) {
            throw new IllegalStateException("PlaceholderAPI hook is not enabled");
        }
        return placeholderApiType;
    }
}
