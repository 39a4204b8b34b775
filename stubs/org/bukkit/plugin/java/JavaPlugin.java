// Stand-in for the Bukkit API: a plugin named after its class.
package org.bukkit.plugin.java;

import java.util.logging.Logger;

import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
    private final Logger logger = Logger.getLogger(getName());
    private boolean enabled;

    /**
     * Named after the class here; Bukkit takes the name from plugin.yml.
     */
    public String getName() {
        return getClass().getSimpleName();
    }

    public Logger getLogger() {
        return logger;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (enabled) {
            onEnable();
        } else {
            onDisable();
        }
    }

    public void onEnable() {
    }

    public void onDisable() {
    }
}
