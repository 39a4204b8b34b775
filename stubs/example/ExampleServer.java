// Stand-in for the server: installs PlaceholderAPI and Reserve, then runs the plugin.yml main.
package example;

import java.util.Properties;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;

import me.clip.placeholderapi.PlaceholderAPI;
import net.tnemc.core.Reserve;
import net.tnemc.core.economy.EconomyAPI;

public final class ExampleServer {
    public static void main(String[] args) throws Exception {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%3$s] %4$s: %5$s%n");
        PluginManager plugins = Bukkit.getPluginManager();
        PlaceholderAPI.registerPlaceholderHook("player",
                (player, params) -> player != null && params.equals("name") ? player.getName() : null);
        plugins.enablePlugin(new PlaceholderAPI());
        Reserve reserve = new Reserve();
        plugins.enablePlugin(reserve);
        reserve.registerProvider(new EconomyAPI());
        Properties description = new Properties();
        // plugin.yml is read with java.util.Properties, which takes a main: value line as key and
        // value but does not parse YAML as a server does.
        description.load(ExampleServer.class.getResourceAsStream("/plugin.yml"));
        Plugin plugin = (Plugin) Class.forName(description.getProperty("main")).getDeclaredConstructor().newInstance();
        plugins.enablePlugin(plugin);
        plugins.disablePlugin(plugin);
    }
}
