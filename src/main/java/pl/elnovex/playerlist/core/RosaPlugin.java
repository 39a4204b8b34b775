/*
 * Main plugin class: on enable it records which server flavour it runs on and tries each hook in a
 * fixed list, logging those that hook in. On disable it disables every hook and unregisters all of
 * the plugin's own placeholders. getHook hands out a hook only while it is enabled, so callers get
 * null for a hook whose plugins were missing or whose setup failed. The platform stays null until
 * onEnable has run.
 */
package pl.elnovex.playerlist.core;

import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

import pl.elnovex.playerlist.core.api.ServerPlatform;
import pl.elnovex.playerlist.core.hook.RosaHook;
import pl.elnovex.playerlist.core.hook.economy.ReserveEconomyHook;
import pl.elnovex.playerlist.core.hook.placeholder.PlaceholderApiHook;
import pl.elnovex.playerlist.core.placeholder.PlaceholderRegistry;

public final class RosaPlugin extends JavaPlugin {
    /**
     * Hooks are created once with the plugin and reused across disable and enable; list order is
     * both the enable order and the order getHook searches.
     */
    private final List<RosaHook> hooks = List.of(new PlaceholderApiHook(), new ReserveEconomyHook());
    private final PlaceholderRegistry placeholders = new PlaceholderRegistry();
    private ServerPlatform platform;

    @Override
    public void onEnable() {
        platform = detectPlatform();
        getLogger().info("Running on " + platform);
        // A hook that returns false is skipped and not retried until the next onEnable.
        for (RosaHook hook : hooks) {
            if (hook.enable(this)) {
                getLogger().info("Hooked into " + hook.getName());
            }
        }
    }

    @Override
    public void onDisable() {
        hooks.forEach(RosaHook::disable);
        placeholders.unregisterAll();
    }

    /**
     * Returns the first enabled hook that is an instance of type, so a superclass such as
     * EconomyHook also matches; null when none is enabled.
     */
    public <T extends RosaHook> T getHook(Class<T> type) {
        return hooks.stream().filter(hook -> hook.isEnabled() && type.isInstance(hook)).map(type::cast).findFirst().orElse(null);
    }

    public PlaceholderRegistry getPlaceholders() {
        return placeholders;
    }

    public ServerPlatform getPlatform() {
        return platform;
    }

    /**
     * Checks run from most to least specific, since Folia also carries Paper's classes and Paper
     * carries Spigot's; reordering them would misreport the platform.
     */
    private static ServerPlatform detectPlatform() {
        // Each server is told apart by a class that only it has.
        return hasClass("io.papermc.paper.threadedregions.RegionizedServer") ? ServerPlatform.FOLIA
                : hasClass("com.destroystokyo.paper.profile.PlayerProfile") ? ServerPlatform.PAPER
                : hasClass("org.spigotmc.SpigotConfig") ? ServerPlatform.SPIGOT : ServerPlatform.BUKKIT;
    }

    private static boolean hasClass(String name) {
        // Looks the class file up as a resource instead of loading it, so no class gets
        // initialised; org.spigotmc.SpigotConfig becomes org/spigotmc/SpigotConfig.class.
        return RosaPlugin.class.getClassLoader().getResource(name.replace('.', '/') + ".class") != null;
    }
}
