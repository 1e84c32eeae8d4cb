/*
 * Runs a player report menu. The report command opens a 27-slot chest menu whose three swords
 * stand for report reasons. A click listener turns a sword click into a notice for every online
 * player with the rp.see permission. The reported player's name travels from the command to the
 * listener inside the menu itself, as the display name of a redstone item in slot 26, so the two
 * methods share no fields. Both methods read every text they show from config keys that cfg writes
 * as defaults on enable.
 */
package de.Dordero.RP;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Acts as the listener for onInteract. Because onEnable sets no executor for report, it is also
 * that command's executor, since Bukkit falls back to the plugin's own onCommand.
 */
public class Main extends JavaPlugin implements Listener {

	public void onDisable() { 
		System.out.println(" ");
		System.out.println("RPCMD deactivated");
		System.out.println("By Marlow");
		System.out.println("V " + getDescription().getVersion());
		System.out.println(" ");
	}
	
	public void onEnable() {
		PluginManager pm = Bukkit.getPluginManager();
		// Two registrations are needed: Events for its own handlers, and this class for
		// onInteract. Without the second, menu clicks are neither cancelled nor handled.
		pm.registerEvents(new Events(), this);
		Bukkit.getPluginManager().registerEvents(this, this);
		getCommand("rpcmd").setExecutor(new RPCMD());
		getCommand("ping").setExecutor(new Ping());
		// cfg runs during enable, so the keys exist in config.yml before any command or click can
		// read them.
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
		getConfig().addDefault("Messages.Usage", "§cUsage: /report |Player|");
		getConfig().addDefault("Messages.Send", "§cYour report has been sent!");
		getConfig().addDefault("Messages.NOnline", "§cis not Online");
		getConfig().addDefault("Messages.Self", "§cYou can't report yourself!");
		getConfig().addDefault("Messages.Reason", "§7Reason §8|");
		getConfig().addDefault("Messages.Reporter", "§7Reporter §8|");
		getConfig().addDefault("Messages.Reported", "§7Reported §8|");
		// The three sword names are both the reason text and the keys onInteract matches clicked
		// items against. They must differ from one another, case ignored, or a click always takes
		// the first matching branch.
		getConfig().addDefault("Menu.Diamond_Sword", "§cHacking");
		getConfig().addDefault("Menu.Iron_Sword", "§cOffending");
		getConfig().addDefault("Menu.Stone_Sword", "§cOther");
		// Menu.Prefix is both the menu title and the value onInteract compares titles with to
		// cancel clicks, so changing it changes both.
		getConfig().addDefault("Menu.Prefix", "§6RPCMD");
		getConfig().addDefault("Messages.Accept", "§aAccept");
		getConfig().addDefault("Messages.Acceptbutton", "§7Click here to §aaccept §7the report");
		getConfig().addDefault("Commands.Accept", "/tp ");
		// copyDefaults(true) fills in only keys missing from the loaded config, so edited values
		// survive; saveConfig then writes the merged result. Every addDefault must come before
		// saveConfig to reach the file now.
		getConfig().options().copyDefaults(true);
		saveConfig();
	}
			
	  
	  
	   public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
		   // A sender that is not a player, or a command other than report, gets false, and Bukkit
		   // then shows that command's usage.
		   if(!(sender instanceof Player&&cmd.getName().equalsIgnoreCase("report"))){
			   return false;
		   }
		   final Player p = (Player)sender;  
		   try {
		   // Exactly one argument opens the menu; none or several get the usage line.
		   if (args.length == 1) {
			   // getPlayer returns null when no online player matches. The p1.getName() call below
			   // then throws the NullPointerException caught at the end, so the offline message is
			   // sent and the menu never opens.
			   Player p1 = Bukkit.getPlayer(args[0]);
			   // The 27 slots form three rows of nine. Slots 11, 13 and 15 are columns three, five
			   // and seven of the middle row, and 26 is the bottom-right corner.
			   Inventory inv = Bukkit.createInventory(p, 27, getConfig().getString("Menu.Prefix"));	
				
				
				
				ItemStack Diamond = new ItemStack(Material.DIAMOND_SWORD,1);
				
				ItemMeta  DiamondMeta = Diamond.getItemMeta();
				DiamondMeta.setDisplayName(getConfig().getString("Menu.Diamond_Sword"));
				Diamond.setItemMeta(DiamondMeta);
				
				ItemStack Iron = new ItemStack(Material.IRON_SWORD);
				ItemMeta IronMeta = Iron.getItemMeta();
				IronMeta.setDisplayName(getConfig().getString("Menu.Iron_Sword"));
				Iron.setItemMeta(IronMeta);
				
				ItemStack Stone = new ItemStack(Material.STONE_SWORD);
				ItemMeta StoneMeta = Stone.getItemMeta();
				StoneMeta.setDisplayName(getConfig().getString("Menu.Stone_Sword"));
				Stone.setItemMeta(StoneMeta);
				
				// carries the reported player's name into the click handler (slot 26)
				ItemStack name = new ItemStack(Material.REDSTONE);
				ItemMeta nameMeta = name.getItemMeta();
				nameMeta.setDisplayName(p1.getName());
				name.setItemMeta(nameMeta);
				
					// The menu opens empty; the scheduled tasks below fill it afterwards on the
					// main thread.
					p.openInventory(inv);
					
					// Delays are in server ticks, 20 per second. The swords therefore appear one
					// by one at 9, 18 and 27 ticks, about 0.45, 0.9 and 1.35 seconds.
					Bukkit.getScheduler().runTaskLater(this, new Runnable() {
						public void run() {	
					inv.setItem(11, Diamond);
						}
					}, 9);
					
					
					Bukkit.getScheduler().runTaskLater(this, new Runnable() {
						public void run() {
					inv.setItem(13, Iron);
						}
					}, 18);
					
					Bukkit.getScheduler().runTaskLater(this, new Runnable() {
						public void run() {	
					inv.setItem(15, Stone);
						}
					}, 27);
					
					// Delay 0 still runs on a later tick, but before any sword appears. So slot 26
					// is filled whenever a sword can be clicked.
					Bukkit.getScheduler().runTaskLater(this, new Runnable() {
						public void run() {	
					inv.setItem(26, name);
						}
					}, 0);
					
				
			
				
			} else {
				p.sendMessage(getConfig().getString("Prefix") + getConfig().getString("Messages.Usage"));
			}
		   } catch(NullPointerException exc) {
			   // Only the one-argument branch can throw here, so args[0] exists when this line
			   // runs.
			   p.sendMessage(getConfig().getString("Prefix") + "§a" + args[0] + " " + getConfig().getString("Messages.NOnline"));
		   }
		   // Returning true keeps Bukkit from also printing the command's usage text from plugin.yml.
		   return true;
		   
	   		}
	   
	   @EventHandler
	   public void onInteract(InventoryClickEvent e) {
		   Player p = (Player)e.getWhoClicked();
		   
		   // Clicks in an inventory whose title equals Menu.Prefix, case ignored, are cancelled so
		   // its items cannot be taken.
		   if ((e.getInventory().getTitle().equalsIgnoreCase(getConfig().getString("Menu.Prefix")))) {
		   e.setCancelled(true);
		   }
		   
		   
		   
		   	// The clicked item's display name picks the reason. An empty slot can make this call
		   	// chain throw a NullPointerException, which the empty catch at the end swallows, so
		   	// such clicks do nothing further.
		   	try {if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(getConfig().getString("Menu.Diamond_Sword"))) {
		   		p.closeInventory();
				p.sendMessage("§c" + getConfig().getString("Messages.Send"));
				for (Player allPlayers : Bukkit.getOnlinePlayers()) {
					// The reported name is read back from slot 26 of the clicked inventory, where
					// onCommand put it.
					String s = e.getInventory().getItem(26).getItemMeta().getDisplayName();
					if (allPlayers.hasPermission("rp.see")) {
				allPlayers.sendMessage(getConfig().getString("Prefix") + getConfig().getString("Messages.Reporter") + " §a"+p.getName());
				allPlayers.sendMessage(getConfig().getString("Prefix") + getConfig().getString("Messages.Reported") + " §c"+s);
				allPlayers.sendMessage(getConfig().getString("Prefix") + getConfig().getString("Messages.Reason")+ "§e " + getConfig().getString("Menu.Diamond_Sword"));
				// ChatAPI receives the Acceptbutton and Accept texts and the Accept command with
				// the name appended. With the defaults and a reported player Alex, the command is
				// "/tp Alex".
				ChatAPI.sendMessage(allPlayers,ChatAPI.getAusführText(getConfig().getString("Messages.Acceptbutton"), getConfig().getString("Messages.Accept"), getConfig().getString("Commands.Accept") + s));
				}
				}
		   		return;
		   
		   	} else if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(getConfig().getString("Menu.Iron_Sword"))) {
		   		p.closeInventory();
		   		p.sendMessage("§c" + getConfig().getString("Messages.Send"));
		   		for (Player allPlayers : Bukkit.getOnlinePlayers()) {
		   			String s = e.getInventory().getItem(26).getItemMeta().getDisplayName();
					if (allPlayers.hasPermission("rp.see")) {
		   				allPlayers.sendMessage(getConfig().getString("Prefix") + getConfig().getString("Messages.Reporter") + " §a"+p.getName());
		   				allPlayers.sendMessage(getConfig().getString("Prefix") + getConfig().getString("Messages.Reported") + " §c"+s);
		   				// Same notice as the Diamond_Sword branch, but with the Iron_Sword text as
		   				// the reason.
		   				allPlayers.sendMessage(getConfig().getString("Prefix") + getConfig().getString("Messages.Reason")+ "§e " + getConfig().getString("Menu.Iron_Sword"));
		   				ChatAPI.sendMessage(allPlayers,ChatAPI.getAusführText(getConfig().getString("Messages.Acceptbutton"), getConfig().getString("Messages.Accept"), getConfig().getString("Commands.Accept") + s));
		   			}
		   		}
		   		return;
		   	} else if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(getConfig().getString("Menu.Stone_Sword"))) {
		   		p.closeInventory();
		   		p.sendMessage("§c" + getConfig().getString("Messages.Send"));
		   		for (Player allPlayers : Bukkit.getOnlinePlayers()) {
		   			String s = e.getInventory().getItem(26).getItemMeta().getDisplayName();
					if (allPlayers.hasPermission("rp.see")) {
		   				allPlayers.sendMessage(getConfig().getString("Prefix") + getConfig().getString("Messages.Reporter") + " §a"+p.getName());
		   				allPlayers.sendMessage(getConfig().getString("Prefix") + getConfig().getString("Messages.Reported") + " §c"+s);
		   				// Same notice again, with the Stone_Sword text as the reason.
		   				allPlayers.sendMessage(getConfig().getString("Prefix") + getConfig().getString("Messages.Reason")+ "§e " + getConfig().getString("Menu.Stone_Sword"));
		   				ChatAPI.sendMessage(allPlayers,ChatAPI.getAusführText(getConfig().getString("Messages.Acceptbutton"), getConfig().getString("Messages.Accept"), getConfig().getString("Commands.Accept") + s));
		   			}
		   		}
		   	
		   	 	return;
		   	}
	   		} catch(NullPointerException e1) {
	   			
	   		}
	   }
	   
	   
	  }
