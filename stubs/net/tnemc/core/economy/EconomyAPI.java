// Stand-in for Reserve's economy: balances in memory by player id.
package net.tnemc.core.economy;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Reserve's EconomyAPI is an interface, not this class.
 */
public class EconomyAPI {
    private final Map<UUID, BigDecimal> holdings = new HashMap<>();

    public BigDecimal getHoldings(UUID id) {
        return holdings.getOrDefault(id, BigDecimal.ZERO);
    }

    public boolean hasHoldings(UUID id, BigDecimal amount) {
        return getHoldings(id).compareTo(amount) >= 0;
    }

    public boolean addHoldings(UUID id, BigDecimal amount) {
        holdings.merge(id, amount, BigDecimal::add);
        return true;
    }

    public boolean removeHoldings(UUID id, BigDecimal amount) {
        // An overdraft is refused.
        return hasHoldings(id, amount) && addHoldings(id, amount.negate());
    }
}
