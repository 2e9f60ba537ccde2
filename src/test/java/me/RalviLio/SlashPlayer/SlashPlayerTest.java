package me.RalviLio.SlashPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.StandInServer;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs the plug-in in the stand-in server, loaded from the class path as the console loads its jar,
 * and reads what the server prints for console lines.
 */
public class SlashPlayerTest {

    /**
     * A new empty folder for each test, so the first start of each test finds no config.yml and
     * copies the default one.
     */
    @Rule
    public TemporaryFolder plugins = new TemporaryFolder();

    /**
     * The instance the latest start enabled; tests reach its menus through it, such as
     * plugin.igui.
     */
    private MainClass plugin;

    @Before
    public void start() throws Exception {
        // start clears the players, commands and listeners, so each test begins on an empty
        // server.
        plugin = (MainClass) StandInServer.start(getClass().getClassLoader(), plugins.getRoot());
    }

    private static String run(String... lines) throws Exception {
        PrintStream console = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Autoflush and UTF-8, so the § colour signs come back unchanged when the buffer is read
        // as a string.
        System.setOut(new PrintStream(out, true, "UTF-8"));
        try {
            for (String line : lines) {
                StandInServer.command(line);
            }
        } finally {
            // Restored in finally, so a line that throws doesn't leave later output going into the
            // buffer.
            System.setOut(console);
        }
        return out.toString("UTF-8");
    }

    /** Staff member Alex with the list open, Steve to be managed. */
    private static String openList() throws Exception {
        // Steve joins first, so his head takes slot 0 and Alex's entry takes slot 1. op lets Alex
        // pass the slashplayer.open check in onCommand, because hasPermission is true for an op.
        return run("join Steve", "join Alex", "op Alex", "Alex /player");
    }

    @Test
    public void loadingSavesTheDefaultConfig() throws Exception {
        // The data folder is named after plugin.yml's name, under the temporary plugins folder.
        File config = new File(plugins.getRoot(), "SlashPlayer/config.yml");
        // The copied file must match the resource in the jar exactly, character for character.
        assertEquals(new String(Files.readAllBytes(new File("src/main/resources/config.yml").toPath()), StandardCharsets.UTF_8),
                new String(Files.readAllBytes(config.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void playerCommandListsHeadsAndStaff() throws Exception {
        String out = openList();
        assertTrue(out.contains("Alex opened Players Online:\n"
                + "  0 SKULL_ITEM §bSteve [§7Click to manage this player.]\n"
                + "  1 LAVA_BUCKET §cAlex [§7You are unable to manage this, §7player as they are staff.]\n"
                + "  52 RAW_FISH §9Refresh List [§7Click this to refresh the player list.]\n"
                + "  53 LAVA_BUCKET §cClose Menu [§7Click this to close this menu.]\n"));
    }

    @Test
    public void playerCommandIsRefused() throws Exception {
        // Steve has neither op nor the node. The bare /player comes from the console, which is not
        // a Player.
        String out = run("join Steve", "Steve /player", "/player");
        assertTrue(out.contains("[to Steve] §cYou do not have permission to use this command."));
        assertTrue(out.contains("§cOnly players can use this command."));
        // Fifty more joins bring the server to 51 players, counting Steve.
        for (int i = 0; i < 50; i++) {
            run("join P" + i);
        }
        // Granting the node gets Steve past the permission check, so any refusal now comes from
        // the number of players. The += keeps the earlier output for the checks below.
        out += run("perm Steve slashplayer.open", "Steve /player");
        assertTrue(out.contains("[to Steve] §cSlashPlayer only supports upto 50 players in this management GUI menu."));
        // Every opening prints "NAME opened", so this shows that no menu opened in any of these
        // runs.
        assertFalse(out.contains("opened"));
    }

    @Test
    public void listClicks() throws Exception {
        openList();
        // Bob joins after the list was drawn, so his head appears only once the refresh pane in
        // slot 52 redraws the list, and it lands in slot 2.
        String out = run("join Bob", "Alex click 52");
        assertTrue(out.contains("Alex opened Players Online:") && out.contains("  2 SKULL_ITEM §bBob"));
        // Alex's own staff entry, the empty slot 50 and raw slot 54 must print nothing: no menu
        // opens, no command runs and no item is taken out.
        out = run("Alex click 1", "Alex click 50", "Alex give 0 BOOK", "Alex click 54");
        assertEquals("", out);
        // Bob's head stays in the list Alex already has after Bob quits. Clicking it warns Alex
        // and redraws the list without him.
        out = run("quit Bob", "Alex click 2");
        assertTrue(out.contains("[to Alex] §cThat player is not online anymore.\nAlex opened Players Online:"));
        assertFalse(out.contains("§bBob"));
        // Steve's head in slot 0 opens his manage menu.
        out = run("Alex click 0");
        assertTrue(out.contains("Alex opened Manage Steve:"));
        // Reopen the list so that slot 53 means the list's close button and not a slot of the
        // manage menu.
        run("Alex /player");
        assertEquals("Alex closed the menu\n", run("Alex click 53"));
    }

    @Test
    public void manageMenuShowsThePlayer() throws Exception {
        String out = run("join Steve 127.0.0.5 7.0 17", "join Alex", "op Alex", "Alex /player", "Alex click 0");
        assertTrue(out.contains("Alex opened Manage Steve:\n"
                + "  10 STAINED_GLASS_PANE §bTeleport To Player"));
        // The UUID is the offline-mode one that Player derives from the name. The location is the
        // spawn point 0.5, 64, 0.5 floored to block coordinates.
        assertTrue(out.contains("  16 BOOK §bName: §7Steve [§bNickname: §7Steve, §bIP: §7127.0.0.5, §bUUID: §7"
                + UUID.nameUUIDFromBytes("OfflinePlayer:Steve".getBytes(StandardCharsets.UTF_8))
                + ", §bLocation: §7world at X:0 Y:64 Z:0, §bHealth: §73.5/10.0, §bHunger: §78.5/10.0]"));
        // The twelve remaining action panes. Only their material and the §b name prefix are
        // checked.
        for (int slot : new int[] {11, 12, 13, 14, 19, 20, 21, 22, 23, 28, 29, 30}) {
            assertTrue(out.contains("\n  " + slot + " STAINED_GLASS_PANE §b"));
        }
        assertTrue(out.contains("\n  34 LEASH §9Return To Player List"));
        assertTrue(out.contains("\n  43 LAVA_BUCKET §cClose Menu"));
    }

    @Test
    public void panesRunTheConfiguredCommands() throws Exception {
        openList();
        run("Alex click 0");
        // expected[i] pairs with slots[i]. Each click must print only the command Alex runs, with
        // no redraw and no item taken out.
        String[] expected = {"tp Alex Steve", "tp Steve Alex", "kick Steve", "tempban Steve 1d", "ban Steve",
            "freeze Steve", "unfreeze Steve", "mute Steve", "unmute Steve", "clearinventory Steve", "clear Steve",
            "heal Steve", "feed Steve"};
        int[] slots = {10, 11, 12, 13, 14, 19, 20, 21, 22, 23, 28, 29, 30};
        for (int i = 0; i < slots.length; i++) {
            assertEquals("Alex issued server command: /" + expected[i] + "\n", run("Alex click " + slots[i]));
        }
        // Clicks on the info book, and on raw slot 66 after Alex is given a book, must print
        // nothing.
        assertEquals("", run("Alex click 16", "Alex give 12 BOOK", "Alex click 66"));
        // The leash in slot 34 goes back to the player list.
        assertTrue(run("Alex click 34").startsWith("Alex opened Players Online:"));
        run("Alex click 0");
        assertEquals("Alex closed the menu\n", run("Alex click 43"));
    }

    @Test
    public void panesNeedThePermission() throws Exception {
        run("join Steve", "join Bob");
        // The manage menu is opened directly, without /player, so Bob holds it with no op and no
        // node.
        plugin.igui.openInventory(Bukkit.getPlayer("Bob"), "Steve");
        // Bob lacks the permission, so clicking the teleport pane runs no command.
        assertFalse(run("Bob click 10").contains("issued server command"));
    }

    @Test
    public void renamedChestsAreNotMenus() throws Exception {
        openList();
        // Alex's own slot 0 gets a head named like Steve's entry in the list.
        run("Alex give 0 SKULL_ITEM §bSteve");
        for (String title : new String[] {"Manage Steve", "Players Online"}) {
            // A chest with a holder and one of the menus' titles. The listener must not treat it
            // as its menu.
            Inventory chest = Bukkit.createInventory(new InventoryHolder() {}, 54, title);
            chest.setItem(0, Bukkit.getPlayer("Alex").getInventory().getItem(0));
            // The same item also goes in slot 12, where the manage menu has its kick pane.
            chest.setItem(12, chest.getItem(0));
            Bukkit.getPlayer("Alex").openInventory(chest);
            // An item is taken out only when no listener cancels the click, so both lines must
            // appear.
            assertEquals("Alex took SKULL_ITEM out of slot 0\nAlex took SKULL_ITEM out of slot 12\n", run("Alex click 0", "Alex click 12"));
        }
    }

    @Test
    public void editedConfigRunsAfterARestart() throws Exception {
        File config = new File(plugins.getRoot(), "SlashPlayer/config.yml");
        String text = new String(Files.readAllBytes(config.toPath()), StandardCharsets.UTF_8);
        // Adds the clicker's name to the kick command in the saved config.
        Files.write(config.toPath(), text.replace("/kick {subject}", "/kick {subject} Bye {clicker}").getBytes(StandardCharsets.UTF_8));
        // Restarting over the same folder keeps the edited file, because saveDefaultConfig copies
        // only when no file is there. The new instance reads that file.
        start();
        openList();
        run("Alex click 0");
        // Slot 12 is the kick pane, as in panesRunTheConfiguredCommands.
        assertEquals("Alex issued server command: /kick Steve Bye Alex\n", run("Alex click 12"));
    }
}
