/*
 * Base for hooks into other plugins. enable first checks that every named dependency is installed
 * and enabled, then runs the subclass's onEnable and keeps its result as the enabled flag; an
 * exception there is logged as a warning and leaves the flag as it was. disable clears the flag
 * before calling onDisable.
 */
package pl.elnovex.playerlist.core.hook;

import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

import pl.elnovex.playerlist.core.RosaPlugin;

/**
 * A hook into other plugins, enabled only when they all are.
 */
public abstract class RosaHook {
    private boolean enabled;

    public abstract String getName();

    public abstract String[] getPluginDependencies();

    protected abstract boolean onEnable(RosaPlugin plugin) throws Exception;

    protected abstract void onDisable();

    public boolean isEnabled() {
        return enabled;
    }

    protected Plugin getDependencyPlugin(String name) {
        Plugin plugin = Bukkit.getPluginManager().getPlugin(name);
        // A plugin that is installed but disabled counts as missing.
        return plugin != null && plugin.isEnabled() ? plugin : null;
    }

    public boolean enable(RosaPlugin plugin) {
        for (String dependency : getPluginDependencies()) {
            if (getDependencyPlugin(dependency) == null) {
                return false;
            }
        }
        try {
            enabled = onEnable(plugin);
        } catch (Exception exception) {
            plugin.getLogger().log(Level.WARNING, "Could not hook into " + getName(), exception);
        }
        return enabled;
    }

    public void disable() {
        // Cleared first, so isEnabled, and with it RosaPlugin.getHook, already report the hook as
        // off while onDisable runs.
        enabled = false;
        onDisable();
    }
}
