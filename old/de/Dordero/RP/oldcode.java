/*
 * Handles three commands in one onCommand, with no menu. report takes a player name plus a
 * free-text reason and announces it to every online holder of rp.see. finished tells them the
 * sender closed a report. rpcmd shows help, a link or the version. The reason travels only through
 * the joined argument string, and all texts come from config keys that cfg writes as defaults on
 * enable.
 */
package de.Dordero.RP;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class oldcode extends JavaPlugin {

	public void onDisable() { 
		System.out.println(" ");
		System.out.println("RPCMD deactivated");
		System.out.println("By Marlow");
		System.out.println("V " + getDescription().getVersion());
		System.out.println(" ");
	}
	
	public void onEnable() {
		PluginManager pm = Bukkit.getPluginManager();
		pm.registerEvents(new Events(), this);
		cfg();
		System.out.println(" ");
		System.out.println("RPCMD activated");
		System.out.println("By Marlow");
		System.out.println("V " + getDescription().getVersion());
		System.out.println(" ");
	}
	
	public void cfg() {
		getConfig().options().header("RPCMD by Marlow");
		getConfig().addDefault("Prefix", "§6RPCMD §8| ");
		getConfig().addDefault("Messages.Usage", "§cUsage: /report |Player| |Reason|");
		getConfig().addDefault("Messages.Send", "§cYour report has been sent!");
		getConfig().addDefault("Messages.Received", "§cYou have been reported!");
		getConfig().addDefault("Messages.NOnline", "§cis not Online");
		getConfig().addDefault("Messages.Self", "§cYou can't report yourself!");
		getConfig().addDefault("Messages.Reason", "§7Reason §8|");
		getConfig().addDefault("Messages.Reporter", "§7Reporter §8|");
		getConfig().addDefault("Messages.Reported", "§7Reported §8|");
		getConfig().addDefault("Messages.Accept", "§aAccept");
		getConfig().addDefault("Messages.Acceptbutton", "§7Click here to §aaccept §7the report");
		getConfig().addDefault("Messages.Finish", "§aFinish");
		getConfig().addDefault("Messages.Finishbutton", "§7Click here to §afinish §7the report");
		getConfig().addDefault("Messages.Finished", "§7finished the last report");
		// The default matches the finished command handled below, which the Finish entry sent with
		// each report carries.
		getConfig().addDefault("Commands.Finish", "/finished");
		getConfig().addDefault("Commands.Accept", "/tp ");
		getConfig().options().copyDefaults(true);
		saveConfig();
	}
	
	   
	   public boolean onCommand(CommandSender sender, Command cmd, String Commandlabel, String[] args){
		   if(sender instanceof Player){
			     if (cmd.getName().equalsIgnoreCase("report")){
			    	 // Joins all arguments, each followed by a space: "/report Alex hacks a lot"
			    	 // gives "Alex hacks a lot ".
			    	 String myString = "";
			    	 for(int i = 0; i<args.length; i++) {
			    	 String arg = args[i] + " ";
			    	 myString = myString + arg;
			    	 }
			 		Player p = (Player)sender;
			 		
			 		
			 		// With no arguments only the usage line is sent, before args[0] is ever read.
			 		if (args.length == 0) {
			     		p.sendMessage(getConfig().getString("Prefix") + getConfig().getString("Messages.Usage"));
			     		return true;
			     	}
			     	
			     	
			     	
			     	
			     	
			     	
			     	// A name equal to the sender's own, case ignored, is refused before any
			     	// lookup.
			     	if (args[0].equalsIgnoreCase(p.getName())) {
			     		p.sendMessage(getConfig().getString("Prefix") + getConfig().getString("Messages.Self"));
			     		return true;
			     	}
			     	// getPlayerExact gives null unless an online player has exactly that name,
			     	// which leads to the not-online branch below.
			     	Player target = p.getServer().getPlayerExact(args[0]);
			     	if(target != null){
			     		p.sendMessage("§c" + getConfig().getString("Messages.Send"));
			     		target.sendMessage("§c" + getConfig().getString("Messages.Received"));
			     		for (Player allPlayers : Bukkit.getOnlinePlayers()) {
			     			if (allPlayers.hasPermission("rp.see")) {
			     				allPlayers.sendMessage(getConfig().getString("Prefix") + getConfig().getString("Messages.Reporter") + " §a"+p.getName());
			     				allPlayers.sendMessage(getConfig().getString("Prefix") + getConfig().getString("Messages.Reported") + " §c"+target.getName());
			     				// The reason is the joined string with every occurrence of the
			     				// target's name removed: "Alex hacks a lot " becomes " hacks a lot
			     				// ".
			     				allPlayers.sendMessage(getConfig().getString("Prefix") + getConfig().getString("Messages.Reason")+ "§e" + myString.replace(target.getName(), ""));
			     				ChatAPI.sendMessage(allPlayers,ChatAPI.getAusführText(getConfig().getString("Messages.Acceptbutton"), getConfig().getString("Messages.Accept"), getConfig().getString("Commands.Accept") + target.getName()));
			     				ChatAPI.sendMessage(allPlayers,ChatAPI.getAusführText(getConfig().getString("Messages.Finishbutton"), getConfig().getString("Messages.Finish"), getConfig().getString("Commands.Finish")));
			     			}
			     		}
			     		
			     		
			     		
			     		
			     	}
			     	else if (target == null) {
			     		sender.sendMessage(getConfig().getString("Prefix") + "§a" + args[0] + " " + getConfig().getString("Messages.NOnline"));
			     	}
			     	// Both report outcomes return true here, so the later command checks are never
			     	// reached for report.
			     	return true;
			    	 
			     }
		   } 
		   // The finished and rpcmd branches do not return early, so they end at the final return
		   // false.
		   if(sender instanceof Player){
			   if (cmd.getName().equalsIgnoreCase("finished")){
				   Player p = (Player)sender;
				   for (Player allPlayers : Bukkit.getOnlinePlayers()) {
		     			if (allPlayers.hasPermission("rp.see")) {
		     				allPlayers.sendMessage(getConfig().getString("Prefix") + "§a" + p.getName() + " " + getConfig().getString("Messages.Finished"));
		     			}
				   }
			   }
		   }
		   if(sender instanceof Player){
		     if (cmd.getName().equalsIgnoreCase("rpcmd")){

		       Player p = (Player) sender;

		       if (args.length < 1)
		       {	

		         p.sendMessage(getConfig().getString("Prefix") +"§8<|==========================|>");
		         p.sendMessage(getConfig().getString("Prefix") +"§cType /rpcmd info for the Plugin info");
		         p.sendMessage(getConfig().getString("Prefix") +"§cType /rpcmd update to see the update Link");
		         p.sendMessage(getConfig().getString("Prefix") +"§cHave fun!");
		         p.sendMessage(getConfig().getString("Prefix") +"§cPlugin by Marlow");
		         p.sendMessage(getConfig().getString("Prefix") +"§8<|==========================|>");

		       }
		       else if ((args.length > 0) && (args[0].equalsIgnoreCase("update")))
		       {
		           // update re-reads config.yml from disk before replying, so edited messages take
		           // effect without a restart.
		           reloadConfig();
		           p.sendMessage(getConfig().getString("Prefix") +"§chttps://plugins.example/resources/rpcmd");
		       }
		       else if ((args.length > 0) && (args[0].equalsIgnoreCase("info")))
		       {
		           p.sendMessage(getConfig().getString("Prefix") +"§cYour Server is running RPCMD V " + getDescription().getVersion());
		       }

		     }
		   }
		   // Reached by finished, rpcmd and senders that are not players; Bukkit then adds the
		   // command's usage text.
		   return false;
	   }
	   
	   
	  
	
		

		
		
		
		
		
			
			
		
	}
