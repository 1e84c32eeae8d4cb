/*
 * Handles three player commands that share one report store held by the plugin: /report files a
 * message under the sender's name, /reports lists every stored report, and /delreport removes one
 * by player name. Each block checks that the sender is a player, then a permission node, then the
 * command name, so at most one block acts per call. The plugin's saveReports is called right after
 * an entry is set or removed.
 */
package de.Dordero.RP;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Report implements CommandExecutor {
    
    Main plugin;
    public Report(Main instance) {
        plugin = instance;
    }
    /**
     * Holds the text being built for the current /report call; as instance state it keeps the last
     * report text between calls.
     */
    String message;
    
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		//COMMAND /report
		if(sender instanceof Player ) { 
			 Player player = (Player)sender;
		if(player.hasPermission("rpcmd.report")){
		if(cmd.getName().equalsIgnoreCase("report")){
		
		//Args
		if(args.length >= 1){
		
		message = args[0];
		
		// Joins the remaining arguments with single spaces, so args "grief", "at", "spawn" give
		// "grief at spawn".
		for(int ii=1;  ii != args.length;  ii++) {
			message = message + " "+ args[ii];
		}
		
		// Reports are keyed by player name, so a player holds at most one report until it is
		// removed with /delreport.
		if(this.plugin.report.contains("Reports."+ player.getName())){
			player.sendMessage(this.plugin.Prefix+" "+this.plugin.Textcolor+this.plugin.Reportalreadysent);
		} else {
			this.plugin.report.set("Reports."+ player.getName(), message); // /report
		
			player.sendMessage(this.plugin.Prefix+" "+this.plugin.Textcolor+this.plugin.Reportsent); // /report, Sended!!
			this.plugin.saveReports();
			
			for(Player player1 : Bukkit.getOnlinePlayers()){
				if(player1.hasPermission("rpcmd.seereports")){
					// Alerts online players with rpcmd.seereports, putting the reporter's display
					// name in place of {DISPLAYNAME}.
					player1.sendMessage(this.plugin.Prefix+" §a"+this.plugin.Newreport.replaceAll("\\{DISPLAYNAME}", player.getDisplayName()));
				}
			}
		}
		}else{
			player.sendMessage(this.plugin.Prefix+" "+this.plugin.Textcolor+this.plugin.usagerep); // /report, Usage
		}
		}
		}
		}
		//COMMAND /reports
		if(sender instanceof Player ) { 
			 Player player = (Player)sender;
		if(player.hasPermission("rpcmd.reports")){
			if(cmd.getName().equalsIgnoreCase("reports")){
				player.sendMessage(this.plugin.Prefix+" "+this.plugin.Reportsshow);
				for(String reportnamen: this.plugin.report.getConfigurationSection("Reports").getKeys(false)){
					String report = this.plugin.report.getString("Reports."+ reportnamen);
					player.sendMessage(this.plugin.Prefix+" §a"+reportnamen+" §8| "+this.plugin.Textcolor+report);
				}
			}
		}
		}
		//COMMAND /delreport
		if(sender instanceof Player ) { 
			 Player player = (Player)sender;
		if(player.hasPermission("rpcmd.delreport")){
			if(cmd.getName().equalsIgnoreCase("delreport")){
				if(args.length == 1){
					if(this.plugin.report.contains("Reports."+ args[0])){
						// Setting the key to null removes the entry from the store.
						this.plugin.report.set("Reports."+ args[0], null);
						player.sendMessage(this.plugin.Prefix+" "+this.plugin.Textcolor+this.plugin.Reportdeleted);
						this.plugin.saveReports();
					}else{
						player.sendMessage(this.plugin.Prefix+" "+this.plugin.Textcolor+this.plugin.Reportnotsent);
					}
				}else{
					player.sendMessage(this.plugin.Prefix+" "+this.plugin.Textcolor+this.plugin.usagedel);
				}
			}
		}
		}
		// Returning false makes Bukkit also print the command's usage text from plugin.yml, so
		// only a sender that is no player gets it.
		return sender instanceof Player;
	}
}
