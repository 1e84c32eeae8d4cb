/*
 * Answers the rpcmd command for players: a help banner when no argument is given, a link for
 * update, or a fixed version line for info.
 */
package de.Dordero.RP;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class RPCMD implements CommandExecutor {

	  @Override
	  public boolean onCommand(CommandSender sender, Command cmd, String Commandlabel, String[] args) {

	    // Both the command name and a player sender are required; a console sender gets nothing
	    // from this method.
	    if (cmd.getName().equalsIgnoreCase("rpcmd") && (sender instanceof Player)) {

	      Player p = (Player) sender;

	      // Arguments other than update and info, case ignored, match no branch and send nothing
	      // here.
	      if (args.length < 1)
	      {

	        p.sendMessage("§8<|==========================|>");
	        p.sendMessage("§cType /rpcmd info for the Plugin info");
	        p.sendMessage("§cType /rpcmd update to see the update Link");
	        p.sendMessage("§cHave fun!");
	        p.sendMessage("§cPlugin by Marlow");
	        p.sendMessage("§8<|==========================|>");

	      }
	      else if ((args.length > 0) && (args[0].equalsIgnoreCase("update")))
	      {
	          p.sendMessage("§chttps://plugins.example/resources/rpcmd");
	      }
	      else if ((args.length > 0) && (args[0].equalsIgnoreCase("info")))
	      {
	          // The version is fixed text here, not read from the plugin description as Main does.
	          p.sendMessage("§cYour Server is running RPCMD V 2.4");
	      }

	    }

	    // Always false, so Bukkit prints the usage from plugin.yml after these lines, and alone
	    // for unknown arguments or a sender that is no player.
	    return false;
	  }

	}
