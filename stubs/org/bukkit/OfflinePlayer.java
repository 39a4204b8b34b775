// Stand-in for the Bukkit API: a player known by name, with a name-based id.
package org.bukkit;

import java.util.UUID;

/**
 * An interface in Bukkit, a class here.
 */
public class OfflinePlayer {
    private final String name;

    public OfflinePlayer(String name) {
        this.name = name;
    }

    public UUID getUniqueId() {
        return UUID.nameUUIDFromBytes(name.getBytes());
    }

    public String getName() {
        return name;
    }
}
