package de.Dordero.RP;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

/**
 * Gives a holder of rpcmd.see who joins after the plugin started the same ReportOn entry that
 * onEnable gives those already online.
 */
public class Events implements Listener {
	Main plugin;

	public Events(Main instance) {
		this.plugin = instance;
	}

	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		Player p = e.getPlayer();
		if (p.hasPermission("rpcmd.see")) {
			Main.ReportOn.put(p.getName(), true);
		}
	}
}
