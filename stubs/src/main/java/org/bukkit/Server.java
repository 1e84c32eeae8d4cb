/*
 * Stand-in for the Minecraft server that hosts the plugin: players, their commands, clicks and
 * sign input, and ticks, all in memory. No world, network or physics. The class of the running
 * server lies in a package named after the server version (org.bukkit.craftbukkit.v1_15_R1).
 */
package org.bukkit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.bukkit.block.Sign;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.InventoryView;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {

    private final List<Player> players = new ArrayList<>();

    private final PluginManager pluginManager = new PluginManager();

    private final BukkitScheduler scheduler = new BukkitScheduler();

    public Server() {
        Bukkit.server = this;
    }

    /** In the order the players joined. */
    public Collection<Player> getOnlinePlayers() {
        return Collections.unmodifiableList(players);
    }

    /** The player of that exact name, else the first whose name starts with it; case is ignored. */
    public Player getPlayer(String name) {
        for (Player player : players) {
            if (player.getName().equalsIgnoreCase(name)) {
                return player;
            }
        }
        for (Player player : players) {
            if (player.getName().toLowerCase().startsWith(name.toLowerCase())) {
                return player;
            }
        }
        return null;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public Player join(String name, String... permissions) {
        Player player = new Player(name, new HashSet<>(Arrays.asList(permissions)));
        players.add(player);
        pluginManager.callEvent(new PlayerJoinEvent(player));
        return player;
    }

    /** Runs a command line without its slash, as the player typed it. */
    public void dispatchCommand(Player sender, String commandLine) {
        String[] words = commandLine.split(" ");
        Command command = pluginManager.getCommand(words[0]);
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return;
        }
        command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    /** The completions of a command line without its slash; a trailing space starts an empty argument. */
    public List<String> tabComplete(Player sender, String commandLine) {
        String[] words = commandLine.split(" ", -1);
        Command command = pluginManager.getCommand(words[0]);
        if (command == null) {
            return Collections.emptyList();
        }
        return command.tabComplete(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    /** A click on a slot of the inventory the player has open. Unless a listener cancels the click, the item leaves the slot. */
    public void click(Player player, int slot) {
        InventoryView view = player.getOpenInventory();
        if (view == null) {
            return;
        }
        InventoryClickEvent event = new InventoryClickEvent(view, slot, player);
        pluginManager.callEvent(event);
        if (!event.isCancelled()) {
            view.getTopInventory().setItem(slot, null);
        }
    }

    /** The player finishes editing the open sign: the lines given replace the sign's first lines, the rest stay. */
    public void writeSign(Player player, String... lines) {
        Sign sign = player.getOpenSign();
        if (sign == null) {
            return;
        }
        String[] written = sign.getLines().clone();
        System.arraycopy(lines, 0, written, 0, Math.min(lines.length, written.length));
        player.openSign(null);
        pluginManager.callEvent(new SignChangeEvent(sign.getBlock(), player, written));
    }

    /** Lets time pass: 20 ticks make a second. */
    public void tick(int ticks) {
        for (int tick = 0; tick < ticks; tick++) {
            scheduler.tick();
        }
    }
}
