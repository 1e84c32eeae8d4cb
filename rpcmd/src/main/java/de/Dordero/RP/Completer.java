/*
 * Offers "reload" as the first /rpcmd argument whenever it starts with what was typed, ignoring
 * case, so "re" gives [reload], while "x" or any /report argument gives an empty list.
 */
package de.Dordero.RP;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;

/**
 * Tab completion for /rpcmd (its one sub-command, reload) and /report (no argument).
 */
public class Completer implements TabCompleter {
	Main plugin;

	public Completer(Main instance) {
		this.plugin = instance;
	}

	@Override
	public List<String> onTabComplete(CommandSender sender, Command cmd, String alias, String[] args) {
		List<String> completions = new ArrayList<String>();
		if (cmd.getName().equalsIgnoreCase("rpcmd") && args.length == 1 && "reload".startsWith(args[0].toLowerCase())) {
			completions.add("reload");
		}
		return completions;
	}
}
