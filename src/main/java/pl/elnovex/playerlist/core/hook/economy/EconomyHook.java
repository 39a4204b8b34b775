/*
 * Base for economy hooks: subclasses implement balance checks and transfers in doubles. They can
 * use the protected helpers to reject a null player with NullPointerException, to reject a
 * negative, NaN or infinite amount with IllegalArgumentException, and to wrap a backend error in
 * an IllegalStateException naming the hook.
 */
package pl.elnovex.playerlist.core.hook.economy;

import java.util.Objects;

import org.bukkit.OfflinePlayer;

import pl.elnovex.playerlist.core.hook.RosaHook;

public abstract class EconomyHook extends RosaHook {
    public abstract double getBalance(OfflinePlayer player);

    public abstract boolean hasBalance(OfflinePlayer player, double amount);

    public abstract boolean withdraw(OfflinePlayer player, double amount);

    public abstract boolean deposit(OfflinePlayer player, double amount);

    protected OfflinePlayer validatePlayer(OfflinePlayer player) {
        return Objects.requireNonNull(player, "player");
    }

    protected double validateAmount(double amount) {
        // Zero passes; -1, NaN and Infinity all fail.
        if (amount < 0 || !Double.isFinite(amount)) {
            throw new IllegalArgumentException("Amount must be finite and not negative: " + amount);
        }
        return amount;
    }

    protected IllegalStateException economyFailure(String action, Exception cause) {
        return new IllegalStateException(getName() + " economy failed to " + action, cause);
    }
}
