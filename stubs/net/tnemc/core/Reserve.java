// Stand-in for the Reserve plugin: hands out the economy that registered itself.
package net.tnemc.core;

import org.bukkit.plugin.java.JavaPlugin;

import net.tnemc.core.economy.EconomyAPI;

public final class Reserve extends JavaPlugin {
    private static Reserve instance;
    private EconomyAPI economy;

    public static Reserve instance() {
        return instance;
    }

    @Override
    public void onEnable() {
        instance = this;
    }

    public void registerProvider(EconomyAPI provider) {
        economy = provider;
    }

    public boolean economyProvided() {
        return economy != null;
    }

    public EconomyAPI economy() {
        return economy;
    }
}
