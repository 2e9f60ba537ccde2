package me.RalviLio.SlashPlayer;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The plug-in's main class: holds the two menus, which reach each other and the config through it.
 */
public class MainClass extends JavaPlugin {

    PlayerListGUI plgui;
    InfoGUIMenu igui;

    @Override
    public void onEnable() {
        saveDefaultConfig();
        plgui = new PlayerListGUI(this);
        igui = new InfoGUIMenu(this);
        Bukkit.getPluginManager().registerEvents(plgui, this);
        Bukkit.getPluginManager().registerEvents(igui, this);
    }

    // The only command in plugin.yml is /player, which opens the player list.
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage("§cOnly players can use this command.");
            return true;
        }
        Player player = (Player) sender;
        if (!player.hasPermission("slashplayer.open")) {
            player.sendMessage("§cYou do not have permission to use this command.");
            return true;
        }
        plgui.openInventory(player);
        return true;
    }
}
