// Stand-in for the Minecraft server: loads one plug-in and reads console lines that stand for what players do.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Loads one plug-in named in plugin.yml and drives it from console lines. Unlike a real server, it
 * runs no tick loop, has no network connections and keeps a single world. Every player joins at
 * 0.5, 64, 0.5 with the health and food the join line gives, 20 of each by default.
 */
public final class StandInServer {

    private static final World WORLD = new World("world");
    private static final CommandSender CONSOLE = message -> System.out.println(message);

    /** Started with the plug-in jar's path; its data folder is under plugins/ in the working folder. */
    public static void main(String[] args) throws Exception {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
        URL jar = new File(args[0]).toURI().toURL();
        start(new URLClassLoader(new URL[] {jar}, StandInServer.class.getClassLoader()), new File("plugins"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        for (String line; (line = in.readLine()) != null;) {
            try {
                command(line.trim());
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    /** Starts afresh, with no players, listeners or commands, and enables the plug-in that loader holds. */
    public static JavaPlugin start(ClassLoader loader, File pluginsFolder) throws Exception {
        Bukkit.players.clear();
        Bukkit.commands.clear();
        Bukkit.pluginManager = new PluginManager();
        Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
        String name = (String) description.get("name");
        Bukkit.plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getConstructor().newInstance();
        Bukkit.plugin.init(new File(pluginsFolder, name), loader);
        Map<?, ?> commands = (Map<?, ?>) description.get("commands");
        if (commands != null) {
            for (Object command : commands.keySet()) {
                Bukkit.commands.put(command.toString().toLowerCase(), new Command(command.toString()));
            }
        }
        System.out.println("Enabling " + name + " v" + description.get("version"));
        Bukkit.plugin.onEnable();
        return Bukkit.plugin;
    }

    /**
     * One console line: join NAME [IP] [HEALTH] [FOOD], quit NAME, op NAME, perm NAME NODE,
     * NAME /COMMAND, NAME click SLOT, NAME give SLOT MATERIAL [ITEM NAME], or /COMMAND from the console.
     */
    public static void command(String line) {
        String[] words = line.split(" +");
        if (line.startsWith("/")) {
            Bukkit.dispatchCommand(CONSOLE, line.substring(1));
        } else if (words.length < 2) {
            if (!line.isEmpty()) {
                System.out.println("Unknown line: " + line);
            }
        } else if (words[0].equals("join")) {
            String ip = words.length > 2 ? words[2] : "127.0.0.1";
            double health = words.length > 3 ? Double.parseDouble(words[3]) : 20.0;
            int food = words.length > 4 ? Integer.parseInt(words[4]) : 20;
            InetSocketAddress address = new InetSocketAddress(ip, 49152 + Bukkit.players.size());
            Bukkit.players.put(words[1].toLowerCase(), new Player(words[1], address, new Location(WORLD, 0.5, 64, 0.5), health, food));
            System.out.println(words[1] + " joined the game");
        } else {
            String name = words[words[0].matches("quit|op|perm") ? 1 : 0];
            Player player = Bukkit.getPlayer(name);
            if (player == null) {
                System.out.println("No player " + name + " online");
            } else if (words[0].equals("quit")) {
                Bukkit.players.remove(name.toLowerCase());
                System.out.println(name + " left the game");
            } else if (words[0].equals("op")) {
                player.setOp(true);
            } else if (words[0].equals("perm") && words.length > 2) {
                player.addPermission(words[2]);
            } else if (words[1].startsWith("/")) {
                player.performCommand(line.substring(line.indexOf('/') + 1));
            } else if (words[1].equals("click") && words.length > 2) {
                player.click(Integer.parseInt(words[2]));
            } else if (words[1].equals("give") && words.length > 3) {
                ItemStack item = new ItemStack(Material.valueOf(words[3]));
                if (words.length > 4) {
                    item.getItemMeta().setDisplayName(line.split(" +", 5)[4]);
                }
                player.getInventory().setItem(Integer.parseInt(words[2]), item);
            } else {
                System.out.println("Unknown line: " + line);
            }
        }
    }
}
