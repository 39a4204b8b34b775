/*
 * Runs the plugin on the stub server. Each test installs a PlaceholderAPI expansion and enables
 * PlaceholderAPI before this plugin so the hook finds its dependency. It then checks the hooks and
 * the plugin's own placeholder registry, and checks that disabling the plugin turns them off. The
 * plugin manager and the expansion map are static, so their state carries over between tests.
 */
package pl.elnovex.playerlist.core;

import static org.junit.Assert.*;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.plugin.PluginManager;
import org.junit.Test;

import me.clip.placeholderapi.PlaceholderAPI;
import net.tnemc.core.Reserve;
import net.tnemc.core.economy.EconomyAPI;
import pl.elnovex.playerlist.api.AdvancedPlaceholder;
import pl.elnovex.playerlist.api.PlaceholderContext;
import pl.elnovex.playerlist.core.api.ServerPlatform;
import pl.elnovex.playerlist.core.hook.economy.ReserveEconomyHook;
import pl.elnovex.playerlist.core.hook.placeholder.PlaceholderApiHook;

public class RosaPluginTest {
    private final PluginManager plugins = Bukkit.getPluginManager();
    private final OfflinePlayer steve = new OfflinePlayer("Steve");
    private final RosaPlugin plugin = new RosaPlugin();

    private void start() {
        // The expansion appends params to the player's name, so %player_!% becomes Steve!.
        PlaceholderAPI.registerPlaceholderHook("player", (player, params) -> player.getName() + params);
        plugins.enablePlugin(new PlaceholderAPI());
        plugins.enablePlugin(plugin);
    }

    @Test
    public void hooksOnlyIntoEnabledPluginsUntilDisabled() {
        start();
        PlaceholderApiHook hook = plugin.getHook(PlaceholderApiHook.class);
        // This needs a classpath without the Folia, Paper and Spigot marker classes that
        // RosaPlugin looks for.
        assertEquals(ServerPlatform.BUKKIT, plugin.getPlatform());
        // No enabled Reserve plugin is present here, so the economy hook stays off and getHook
        // gives null.
        assertNull(plugin.getHook(ReserveEconomyHook.class));
        plugins.disablePlugin(plugin);
        // The hook fetched earlier is kept to show that disabling the plugin clears its flag.
        assertFalse(hook.isEnabled());
    }

    @Test
    public void parsesThroughPlaceholderApiWhileEnabled() {
        start();
        PlaceholderApiHook hook = plugin.getHook(PlaceholderApiHook.class);
        // parse expands only the percent form: the bracket text is left alone, and %x_!% stays
        // because no expansion named x exists.
        assertEquals(List.of("Steve!", "{player_!} %x_!%"), hook.parse(steve, List.of("%player_!%", "{player_!} %x_!%")));
        assertEquals("Steve!", hook.parseBrackets(steve, "{player_!}"));
        assertTrue(hook.isRegistered("player") && !hook.isRegistered(" ") && hook.getRegisteredIdentifiers().contains("player"));
        // A null text must raise NullPointerException rather than return null.
        assertThrows(NullPointerException.class, () -> hook.parse(steve, (String) null));
        plugins.disablePlugin(plugin);
        // Once the plugin is disabled, the hook hands text back unexpanded.
        assertEquals("%player_!%", hook.parse(steve, "%player_!%"));
    }

    @Test
    public void movesMoneyOnlyWhenReserveHasAnEconomy() {
        Reserve reserve = new Reserve();
        plugins.enablePlugin(reserve);
        start();
        // Reserve is enabled but has no economy yet, so the economy hook does not enable.
        assertNull(plugin.getHook(ReserveEconomyHook.class));
        reserve.registerProvider(new EconomyAPI());
        // Disabling and enabling again retries the hooks now that an economy is registered.
        plugins.disablePlugin(plugin);
        plugins.enablePlugin(plugin);
        ReserveEconomyHook economy = plugin.getHook(ReserveEconomyHook.class);
        assertTrue(economy.deposit(steve, 0.1) && economy.deposit(steve, 0.2));
        // A delta of 0 demands exactly 0.3, which would fail if the sum were done in doubles,
        // where 0.1 + 0.2 gives 0.30000000000000004.
        assertEquals(0.3, economy.getBalance(steve), 0);
        // Withdrawing more than the 0.3 held is refused with false, not with an exception.
        assertFalse(economy.withdraw(steve, 0.4));
        assertTrue(economy.withdraw(steve, 0.3) && !economy.hasBalance(steve, 0.1));
        assertThrows(IllegalArgumentException.class, () -> economy.deposit(steve, -1));
        assertThrows(NullPointerException.class, () -> economy.getBalance(null));
        plugins.disablePlugin(plugin);
        plugins.disablePlugin(reserve);
        // With Reserve disabled, the kept hook reports the failure as an IllegalStateException.
        assertThrows(IllegalStateException.class, () -> economy.getBalance(steve));
    }

    @Test
    public void resolvesOwnPlaceholdersUntilDisabled() {
        start();
        boolean[] unregistered = {false};
        // The identifier is written Rank to show that registry lookups ignore case.
        AdvancedPlaceholder rank = new AdvancedPlaceholder() {
            public String getIdentifier() {
                return "Rank";
            }

            public String onRequest(PlaceholderContext context, String params) {
                // Returning null for empty params makes the registry keep %rank_% as written.
                return params.isEmpty() ? null : context.player().getName() + params;
            }

            public void onUnregistered() {
                unregistered[0] = true;
            }
        };
        // The second register of the same placeholder must return false.
        assertTrue(plugin.getPlaceholders().register(rank) && !plugin.getPlaceholders().register(rank));
        assertEquals("Steve! %rank_% %x_!%", plugin.getPlaceholders().apply(steve, "%rank_!% %rank_% %x_!%"));
        plugins.disablePlugin(plugin);
        // unregisterAll, run on disable, must have called onUnregistered.
        assertTrue(unregistered[0]);
    }
}
