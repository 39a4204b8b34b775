/*
 * Adapts the economy hook contract to the Reserve plugin entirely through reflective calls.
 * onEnable resolves a Reserve object, checks that it reports a provided economy, and stores the
 * economy object it hands back. The balance, check, withdraw and deposit methods all call that
 * stored object with the player's UUID, passing amounts as BigDecimal, and turn reflective errors
 * into economyFailure exceptions. After onDisable clears the object, every operation throws
 * IllegalStateException through requireApi.
 */
package pl.elnovex.playerlist.core.hook.economy;

import java.math.BigDecimal;

import org.bukkit.OfflinePlayer;
import org.bukkit.plugin.Plugin;

import pl.elnovex.playerlist.core.RosaPlugin;
import pl.elnovex.playerlist.core.hook.internal.HookReflection;

public final class ReserveEconomyHook extends EconomyHook {
    private Object economyApi;

    @Override
    public String getName() {
        return "Reserve";
    }

    @Override
    public String[] getPluginDependencies() {
        return new String[]{"Reserve"};
    }

    @Override
    protected boolean onEnable(RosaPlugin plugin) throws Exception {
        Plugin reservePlugin = getDependencyPlugin("Reserve");
        // Starts as the plugin object, so a missing class or instance() method leaves this
        // fallback in place.
        Object reserve = reservePlugin;
        try {
            Class<?> reserveType = HookReflection.findClass(reservePlugin, "net.tnemc.core.Reserve");
            reserve = HookReflection.invokeStatic(reserveType, "instance");
        } catch (ReflectiveOperationException ignored) {
            // Falls back to using the Reserve plugin object itself.
        }
        // instance() can yield null, and without a Reserve object there is nothing to ask for an
        // economy.
        if (reserve == null) {
            return false;
        }
        try {
            // Only an explicit Boolean true passes; null or any other result makes enabling fail.
            if (!Boolean.TRUE.equals(HookReflection.invoke(reserve, "economyProvided"))) {
                return false;
            }
        } catch (NoSuchMethodException ignored) {
            // Without this method the economy is assumed to be provided.
        }

        // A null economy object makes onEnable report failure.
        economyApi = HookReflection.invoke(reserve, "economy");
        return economyApi != null;
    }

    @Override
    protected void onDisable() {
        economyApi = null;
    }

    @Override
    public double getBalance(OfflinePlayer player) {
        validatePlayer(player);
        try {
            Object value = HookReflection.invoke(requireApi(), "getHoldings", player.getUniqueId());
            // doubleValue accepts whatever Number subtype Reserve returns for holdings.
            return ((Number) value).doubleValue();
        } catch (ReflectiveOperationException exception) {
            throw economyFailure("read holdings", exception);
        }
    }

    @Override
    public boolean hasBalance(OfflinePlayer player, double amount) {
        validatePlayer(player);
        // BigDecimal.valueOf goes through Double.toString, so 0.1 becomes exactly 0.1 rather than
        // the long binary expansion that new BigDecimal(0.1) would give.
        BigDecimal value = BigDecimal.valueOf(validateAmount(amount));
        try {
            return Boolean.TRUE.equals(HookReflection.invoke(
                    requireApi(),
                    "hasHoldings",
                    player.getUniqueId(),
                    value
            ));
        } catch (ReflectiveOperationException exception) {
            throw economyFailure("check holdings", exception);
        }
    }

    @Override
    public boolean withdraw(OfflinePlayer player, double amount) {
        // validatePlayer returns the player it checked, so it can be passed straight into change.
        return change("removeHoldings", validatePlayer(player), validateAmount(amount));
    }

    @Override
    public boolean deposit(OfflinePlayer player, double amount) {
        return change("addHoldings", validatePlayer(player), validateAmount(amount));
    }

    /**
     * Shared by withdraw and deposit: operation is the Reserve method name, and success means only
     * an explicit Boolean true result.
     */
    private boolean change(String operation, OfflinePlayer player, double amount) {
        try {
            return Boolean.TRUE.equals(HookReflection.invoke(
                    requireApi(),
                    operation,
                    player.getUniqueId(),
                    BigDecimal.valueOf(amount)
            ));
        } catch (ReflectiveOperationException exception) {
            throw economyFailure(operation + " holdings", exception);
        }
    }

    /**
     * Guards every economy call, so using the hook before enabling or after disabling fails fast
     * with a clear message.
     */
    private Object requireApi() {
        if (economyApi == null) {
            throw new IllegalStateException("Reserve economy API is unavailable");
        }
        return economyApi;
    }
}
