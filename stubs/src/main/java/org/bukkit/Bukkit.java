// Stand-in for Bukkit's static server access: the online players, the plug-in's listeners and commands.
package org.bukkit;

import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public final class Bukkit {

    // Keyed by the lower-case name, in the order the players joined.
    static final Map<String, Player> players = new LinkedHashMap<String, Player>();
    static final Map<String, Command> commands = new LinkedHashMap<String, Command>();
    static PluginManager pluginManager = new PluginManager();
    static JavaPlugin plugin;

    public static Player getPlayer(String name) {
        return players.get(name.toLowerCase());
    }

    public static Collection<? extends Player> getOnlinePlayers() {
        return players.values();
    }

    public static Inventory createInventory(InventoryHolder owner, int size, String title) {
        return new Inventory(owner, size, title);
    }

    public static PluginManager getPluginManager() {
        return pluginManager;
    }

    /** Runs the plug-in's command named by the first word; other commands belong to the real server. */
    public static boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        Command command = commands.get(words[0].toLowerCase());
        return command != null && plugin.onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
    }
}
