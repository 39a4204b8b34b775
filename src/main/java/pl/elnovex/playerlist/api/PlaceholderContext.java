package pl.elnovex.playerlist.api;

import org.bukkit.OfflinePlayer;

/**
 * What a placeholder is resolved for; the player may be null.
 */
public record PlaceholderContext(OfflinePlayer player) {
}
