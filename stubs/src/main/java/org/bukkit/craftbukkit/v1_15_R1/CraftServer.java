/*
 * Stand-in for a 1.15 server (its package names the version that the plugin reads) and the
 * console start that does the host's part: it loads the plugin jar by its plugin.yml, enables
 * it, lets a person act as players by typed lines and prints what each player is shown.
 */
package org.bukkit.craftbukkit.v1_15_R1;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class CraftServer extends Server {

    private static final String LINES = "join NAME [PERMISSION...] | NAME /COMMAND [ARGS] | NAME click SLOT"
            + " | NAME sign [LINE1|LINE2|...] | NAME tab /COMMAND [ARGS] | tick N | stop";

    /** What the console last printed of a player. */
    private static class Shown {
        int messages;
        InventoryView inventory;
        Sign sign;
    }

    public static void main(String[] args) throws Exception {
        if (args.length != 1) {
            System.out.println("usage: java -jar server.jar PLUGIN.jar");
            return;
        }
        CraftServer server = new CraftServer();
        // Loads only the one jar named on the command line, where CraftBukkit loads every jar in
        // its plugins folder.
        JavaPlugin plugin = server.getPluginManager().loadPlugin(new File(args[0]), new File("plugins"));
        server.getPluginManager().enablePlugin(plugin);
        System.out.println("Server started. Lines: " + LINES);
        Map<Player, Shown> shown = new HashMap<>();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            try {
                server.act(line.trim());
            } catch (RuntimeException e) {
                e.printStackTrace(System.out);
            }
            for (Player player : server.getOnlinePlayers()) {
                show(player, shown.computeIfAbsent(player, p -> new Shown()));
            }
        }
        server.getPluginManager().disablePlugin(plugin);
        System.out.println("Server stopped.");
    }

    private void act(String line) {
        String[] words = line.split(" ", 2);
        String rest = words.length > 1 ? words[1] : "";
        Player player = getPlayer(words[0]);
        if (line.isEmpty() || line.startsWith("#")) {
            return;
        } else if (words[0].equals("join")) {
            String[] joining = rest.split(" ");
            String[] permissions = new String[joining.length - 1];
            System.arraycopy(joining, 1, permissions, 0, permissions.length);
            // A player joins with exactly the permissions typed after its name, where
            // CraftBukkit's players connect over the network and start with default permissions.
            join(joining[0], permissions);
        } else if (words[0].equals("tick")) {
            // Time passes only on a tick line, where CraftBukkit runs 20 ticks each second on its
            // own.
            tick(Integer.parseInt(rest));
        } else if (player == null) {
            System.out.println("Nobody called " + words[0] + " is online. Lines: " + LINES);
        } else if (rest.startsWith("/")) {
            dispatchCommand(player, rest.substring(1));
        } else if (rest.startsWith("click ")) {
            click(player, Integer.parseInt(rest.substring(6).trim()));
        } else if (rest.equals("sign") || rest.startsWith("sign ")) {
            writeSign(player, rest.substring(4).trim().split("\\|", -1));
        } else if (rest.startsWith("tab /")) {
            System.out.println("[" + player.getName() + "] completions: " + tabComplete(player, rest.substring(5)));
        } else {
            System.out.println("Unknown line. Lines: " + LINES);
        }
    }

    /**
     * Prints each change in what a player sees, where CraftBukkit sends it to the player's client
     * instead.
     */
    private static void show(Player player, Shown shown) {
        String name = "[" + player.getName() + "] ";
        for (; shown.messages < player.getMessages().size(); shown.messages++) {
            System.out.println(name + plain(player.getMessages().get(shown.messages)));
        }
        if (player.getOpenInventory() != shown.inventory) {
            shown.inventory = player.getOpenInventory();
            if (shown.inventory == null) {
                System.out.println(name + "inventory closed");
            } else {
                System.out.println(name + "inventory '" + plain(shown.inventory.getTitle()) + "':");
                Inventory inventory = shown.inventory.getTopInventory();
                for (int slot = 0; slot < inventory.getSize(); slot++) {
                    ItemStack item = inventory.getItem(slot);
                    if (item != null) {
                        System.out.println("    " + slot + ": " + item.getType() + " '" + plain(item.getItemMeta().getDisplayName())
                                + "' " + plain(String.join(" / ", item.getItemMeta().getLore())));
                    }
                }
            }
        }
        if (player.getOpenSign() != shown.sign) {
            shown.sign = player.getOpenSign();
            if (shown.sign != null) {
                System.out.println(name + "sign: " + plain(String.join(" | ", shown.sign.getLines())));
            }
        }
    }

    /** Drops the colour codes for the console. */
    private static String plain(String text) {
        return String.valueOf(text).replaceAll("\u00a7.", "");
    }
}
