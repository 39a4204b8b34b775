/*
 * Four server platform kinds, from plain Bukkit through Folia.
 */
package pl.elnovex.playerlist.core.api;

public enum ServerPlatform {
    BUKKIT,
    SPIGOT,
    PAPER,
    FOLIA
}
