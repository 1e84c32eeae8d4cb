/*
 * Runs the report feature behind two chest menus: /report lists the other online players as heads,
 * a head click opens a menu of three reasons, and a reason click stores the report under the
 * reporter's name in plugin.report, saves it and notifies players with rpcmd.see whose ReportOn
 * flag is true. Players with rpcmd.reports can page through stored reports 36 at a time, open one
 * and delete it. A compass starts a sign input; its callback only records the typed name, and a
 * repeating task notices it and opens the same reason menu. /rpcmd toggles a viewer's ReportOn
 * flag or reloads the configuration. onInteract routes clicks by display name and view title, and
 * the steps pass their choice along through the spieler map and the shared i and w counters, so a
 * later click depends on what an earlier one stored.
 */
package de.Dordero.RP;

import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Handles /rpcmd and /report and the clicks in the menus they open. Its counters are fields, so
 * all players using this instance share them; the target name and search flag are kept per player.
 */
public class Commands implements CommandExecutor, Listener {
	/**
	 * The owning plugin. Every message text, menu label, the report section and its save call, the
	 * sign menu factory and api are read through it at the moment each menu or message is built,
	 * not copied into this class.
	 */
	Main plugin;

	  public Commands(Main instance)
	  {
	    this.plugin = instance;
	  }
	/**
	 * Name of the player being reported, or the report key chosen for deletion, keyed by the name
	 * of the player who chose it. The reason buttons, the sign responses and Delete all read the
	 * entry of the player who clicks, so the step that sets it must run before those clicks.
	 */
	HashMap<String, String> spieler = new HashMap<>();
	/**
	 * Running count of entries seen during the current list build. It is set to 0 before each
	 * build and compared with multiples of 36, so it decides which entries land on the page and
	 * when the next-page book appears.
	 */
	int i = 0;
	/**
	 * Zero-based page index of the list last built. /report and Back set it to 0 and each
	 * next-page click adds 1; a page shows the entries whose count falls in the range from 36
	 * times w plus 1 to 36 times (w + 1). Example: w = 2 shows entries 73 to 108.
	 */
	int w = 0;
	/**
	 * Incremented by each non-empty answer to the search sign and reset to 0 on each Search click.
	 */
	int searchAnswers = 0;
	/**
	 * Set per player name when that player's sign search answer arrives, and cleared on each Search
	 * click. The timer in signSearch polls it.
	 */
	HashMap<String, Boolean> search = new HashMap<>();
	  /**
	   * Handles both commands in one method by checking cmd.getName(), and either one acts only
	   * for a player sender. For /rpcmd, a player with rpcmd.see and no arguments flips their
	   * ReportOn entry, and one with rpcmd.reload and the single argument reload triggers
	   * plugin.reload(). For /report, the first page of the player list is built and opened.
	   */
	  public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
	  {
	    //------------------------------------------------------ /rpcmd ----------------------------------------------------------//
		    if ((sender instanceof Player))
		    {
		      Player p = (Player)sender;
		      if (cmd.getName().equalsIgnoreCase("rpcmd"))
		      {
		        // The toggle acts only if the player already has a ReportOn entry; with none,
		        // nothing is sent and no entry is created. Each toggle reports the new state with
		        // ReportOffMSG or ReportOnMSG.
		        if ((args.length == 0) && (p.hasPermission("rpcmd.see"))) {
		          if (Main.ReportOn.containsKey(p.getName())) {
		            if (Main.ReportOn.get(p.getName()))
		            {
		              Main.ReportOn.put(p.getName(), Boolean.FALSE);
		              p.sendMessage(this.plugin.Prefix + this.plugin.Textcolor + " " + this.plugin.ReportOffMSG);
		            }
		            else
		            {
		              Main.ReportOn.put(p.getName(), Boolean.TRUE);
		              p.sendMessage(this.plugin.Prefix + this.plugin.Textcolor + " " + this.plugin.ReportOnMSG);
		            }
		          }
		        }
		        else if ((args.length == 1) && (args[0].equalsIgnoreCase("reload")) && (p.hasPermission("rpcmd.reload")))
		        {
		          p.sendMessage(this.plugin.Prefix + this.plugin.Textcolor + " Reloading plugin config.");
		          System.out.println("[RPCMD] Loading plugin configuration...");
		          this.plugin.reload();
		        }
		        else
		        {
		          // Reached by any argument list other than none or reload, and by either form
		          // without its permission, so a player with both permissions who types a wrong
		          // argument also gets NoPerm.
		          p.sendMessage(this.plugin.Prefix + this.plugin.Textcolor + " " + this.plugin.NoPerm);
		        }
		      }
		    }
		    //------------------------------------------------------ /report ----------------------------------------------------------//
		    if ((sender instanceof Player))
		    {
		      // The same sender check repeats for /report. Because a command name matches only one
		      // of the two blocks, at most one of them runs per call.
		      Player p = (Player)sender;
		      if (cmd.getName().equalsIgnoreCase("report"))
		      {
		    	// Resets the sender's target and the shared counter and page index before each fresh list build.
		    	spieler.put(p.getName(), "");
		    	i = 0;
		    	w = 0;
		    	// The main page has 54 slots as six rows: heads in the first free slots, then
		    	// paper at 45, compass at 49 and possibly the book at 53. Its title GuiHeader is
		    	// what onInteract checks both to cancel clicks and to recognise next-page clicks.
		    	Inventory inv = Bukkit.createInventory(p, 54, this.plugin.GuiHeader);
		        for (Player player : Bukkit.getOnlinePlayers())
		        {
		          // The sender is skipped before counting, so the counter counts only the other
		          // players. The 37th of them puts the next-page book in slot 53 and stops the loop.
		          if(p.getName().equals(player.getName())) continue;
		          i++;
		          if(i > 36)
	                {
		        	  inv.setItem(53, createGuiItem(Material.BOOK, plugin.NSite, plugin.NSiteLore));
		        	  break;
	                }
		        	  // Each head uses the player's name both as skull owner and as display name.
		        	  // onInteract later finds the clicked player by comparing that display name,
		        	  // ignoring case, with the names of online players.
		        	  ItemStack kopf = new ItemStack(Material.PLAYER_HEAD);
			          SkullMeta skullMeta = (SkullMeta) kopf.getItemMeta();                                                                               
			          skullMeta.setOwner(player.getName());                                                                                         
			          skullMeta.setDisplayName(player.getName());
			          ArrayList<String> metalore = new ArrayList<String>(); 
			          // PlayerLore may hold the two characters backslash and n as line breaks,
			          // since the regex given to split matches that literal pair. Example:
			          // PlayerLore "Report {NAME}\nClick" for player Alex gives the lore lines
			          // "Report Alex" and "Click".
			          String[] lorenr = this.plugin.PlayerLore.replaceAll("\\{NAME}", player.getName()).split("\\\\n");
			          for (int m = 0; m < lorenr.length; m++) 
			          {
			            metalore.add(lorenr[m]);
			          }
			          skullMeta.setLore(metalore);
			          kopf.setItemMeta(skullMeta);
			          // addItem fills the lowest empty slot. At most 36 heads are added before the
			          // loop stops, so they occupy slots 0 to 35 and never reach the buttons at
			          // 45, 49 and 53.
			          inv.addItem(new ItemStack[] { kopf });
		        }
		        // Only players with rpcmd.reports get the paper at slot 45. With no keys under
		        // Reports its lore is NoReports; otherwise it is ShowReportsLore with {REPORTS}
		        // replaced by the key count, so three stored reports show "3". Its display name
		        // ShowReports is what the click handler matches to open the list.
		        if ((this.plugin.report.getConfigurationSection("Reports.").getKeys(false) == null) && (p.hasPermission("rpcmd.reports")) || ((this.plugin.report.getConfigurationSection("Reports").getKeys(false).size() == 0) && (p.hasPermission("rpcmd.reports"))))
		        {
		          inv.setItem(45, createGuiItem(Material.PAPER, this.plugin.ShowReports, this.plugin.NoReports));
		        }
		        else if (p.hasPermission("rpcmd.reports")) {
		          inv.setItem(45, createGuiItem(Material.PAPER, this.plugin.ShowReports, this.plugin.ShowReportsLore.replaceAll("\\{REPORTS}", this.plugin.report.getConfigurationSection("Reports").getKeys(false).size() + "")));
		        }
		        // The compass carries the Search label, and a click on it starts the sign search.
		        inv.setItem(49, createGuiItem(Material.COMPASS, this.plugin.Search, this.plugin.SearchLore));
		        p.openInventory(inv);
		      }
		    }
		    // Both commands end here. Bukkit treats a false return as wrong usage and sends the
		    // command's usage text from the plugin description, so only a sender that is no
		    // player gets it.
		    return sender instanceof Player;
	  }
	  
	  /**
	   * Routes each inventory click this listener receives by the clicked item's display name,
	   * compared ignoring case with online player names and configured labels, and in some
	   * branches also by the view title. After the head lookup the branches form one else-if
	   * chain, so when two configured labels are equal the earlier branch wins. The report-entry
	   * loop at the end runs for every click. The body sits in a try that drops
	   * NullPointerException, so a click on a missing item or an item without meta ends handling
	   * silently.
	   */
	  @EventHandler
	  public void onInteract(InventoryClickEvent e)
	  {
	    Player p = (Player)e.getWhoClicked();
	    // Only the main list view is cancelled for every click, before the try, so nothing can be
	    // taken out of it even when the rest of the handler fails. Other menus are cancelled only
	    // by the branch that handles the click.
	    if (e.getView().getTitle().equalsIgnoreCase(this.plugin.GuiHeader)) {
	      e.setCancelled(true);
	    }
		  try {
	    // A click on any item whose display name equals an online player's name opens that
	    // player's reason menu, whatever view it was in. The match also records the name in
	    // spieler for the clicker, and the reason buttons later read it as the report target.
	    for (Player player : Bukkit.getOnlinePlayers()) {
	      if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(player.getName()))
	     {
	        // 27 slots as three rows. The title is the target's name prefixed with the red colour
	        // code; slots 11, 13 and 15 hold the three reasons and 26 holds Back. searchOpen
	        // builds the same layout.
	        Inventory inv = Bukkit.createInventory(p, 27, "§c" + player.getName());
	        spieler.put(p.getName(), player.getName());
	        // ReportReasonLore gets {NAME} and {REASON} filled in per button. The pane's display
	        // name is the reason label itself, which is how a later click on it is recognised.
	        inv.setItem(11, createGuiItem(Material.GREEN_STAINED_GLASS_PANE, this.plugin.Insult, this.plugin.ReportReasonLore.replaceAll("\\{NAME}", player.getName()).replaceAll("\\{REASON}", this.plugin.Insult)));
	        inv.setItem(13, createGuiItem(Material.ORANGE_STAINED_GLASS_PANE, this.plugin.Hacking, this.plugin.ReportReasonLore.replaceAll("\\{NAME}", player.getName()).replaceAll("\\{REASON}", this.plugin.Hacking)));
	        inv.setItem(15, createGuiItem(Material.BLACK_STAINED_GLASS_PANE, this.plugin.Other, this.plugin.ReportReasonLore.replaceAll("\\{NAME}", player.getName()).replaceAll("\\{REASON}", this.plugin.Other)));
	        inv.setItem(26, createGuiItem(Material.BARRIER, this.plugin.Back, this.plugin.BackLore));
	        p.openInventory(inv);
	        // Stops at the first matching name, but the else-if chain below still runs for this
	        // same click.
	        break;
	      }
	    }
	    // Back returns to the first page from any menu that holds the label. It rebuilds the list
	    // exactly as /report does but leaves the clicker's spieler entry unchanged.
	    if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(this.plugin.Back))
	    {
	      Inventory inv = Bukkit.createInventory(p, 54, this.plugin.GuiHeader);
	      // Resetting w to 0 makes the following next-page click show page 2 again rather than
	      // continuing from an older page.
	      this.w = 0;
	      this.i = 0;
	      // Same counting as /report: the clicker is skipped and the 37th other player ends the
	      // loop with the book.
	      for (Player player :  Bukkit.getOnlinePlayers())
	      {
	        if(p.getName().equals(player.getName())) continue;
	        this.i++;
	        if(this.i > 36)
            {
        	  inv.setItem(53, createGuiItem(Material.BOOK, plugin.NSite, plugin.NSiteLore));
        	  break;
            }
	        	ItemStack kopf = new ItemStack(Material.PLAYER_HEAD);
		        SkullMeta skullMeta = (SkullMeta) kopf.getItemMeta();
		        skullMeta.setOwner(player.getName());
		        skullMeta.setDisplayName(player.getName());
		        ArrayList<String> metalore = new ArrayList<String>();
		        String[] lorenr = this.plugin.PlayerLore.replaceAll("\\{NAME}", player.getName()).split("\\\\n");
		        for (int m = 0; m < lorenr.length; m++)
		        {
		          metalore.add(lorenr[m]);
		        }
		        skullMeta.setLore(metalore);
		        kopf.setItemMeta(skullMeta);
		        inv.addItem(new ItemStack[] { kopf });
	        
	      }
	      // Same paper rule as /report: it appears only with rpcmd.reports, with lore showing
	      // NoReports or the key count.
	      if ((this.plugin.report.getConfigurationSection("Reports.").getKeys(false) == null) && (p.hasPermission("rpcmd.reports")) || ((this.plugin.report.getConfigurationSection("Reports").getKeys(false).size() == 0) && (p.hasPermission("rpcmd.reports")))) {
	        inv.setItem(45, createGuiItem(Material.PAPER, this.plugin.ShowReports, this.plugin.NoReports));
	      } else if (p.hasPermission("rpcmd.reports")) {
	        inv.setItem(45, createGuiItem(Material.PAPER, this.plugin.ShowReports, this.plugin.ShowReportsLore.replaceAll("\\{REPORTS}", this.plugin.report.getConfigurationSection("Reports").getKeys(false).size() + "")));
	      }
	      inv.setItem(49, createGuiItem(Material.COMPASS, this.plugin.Search, this.plugin.SearchLore));
	      p.openInventory(inv);
	      // Cancelled here as well because this branch also runs in views that are not the main
	      // list, such as the reason and delete menus.
	      e.setCancelled(true);
	    }
	    else if ((e.getView().getTitle().equalsIgnoreCase(this.plugin.GuiHeader)) && (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(this.plugin.NSite)))
	    {
	      Inventory inv = Bukkit.createInventory(p, 54, this.plugin.GuiHeader);
	      this.w += 1;
	      this.i = 0;
	      for (Player player : Bukkit.getOnlinePlayers())
	      {
	        // As on the first page, the sender is skipped before counting. Each branch must keep
	        // its lower bound, upper bound and w value in step with the 36-per-page rule.
	        if(p.getName().equals(player.getName())) continue;
	        this.i += 1;
	        // Worked example with 80 players online, so 79 others, and w = 1: counts 37 to 72
	        // become heads. At 72 the check 73 < 80 holds, so the book goes to slot 53 and the
	        // loop stops. Counts 73 to 79 appear after another click, with w = 2.
	        if ((this.i > 36) && (this.i <= 72) && (this.w == 1))
	        {
	        		ItemStack kopf = new ItemStack(Material.PLAYER_HEAD);
	  	          	SkullMeta skullMeta = (SkullMeta) kopf.getItemMeta();
	  	          	skullMeta.setOwner(player.getName());
	  	          	skullMeta.setDisplayName(player.getName());
	  	          	ArrayList<String> metalore = new ArrayList<String>();
	  	          	String[] lorenr = this.plugin.PlayerLore.replaceAll("\\{NAME}", player.getName()).split("\\\\n");
	  	          	for (int m = 0; m < lorenr.length; m++) {
	  	            	metalore.add(lorenr[m]);
	  	          	}
	  	          	skullMeta.setLore(metalore);
	  	          	kopf.setItemMeta(skullMeta);
	  	          	inv.addItem(new ItemStack[] { kopf });
	          // Reaching the page's upper bound while more players are online puts the book into
	          // slot 53 and stops the loop. The last branch (w = 10) has no such check and never
	          // places a book.
	          if ((this.i == 72) && (this.i + 1 < Bukkit.getOnlinePlayers().size())) {
	            inv.setItem(53, createGuiItem(Material.BOOK, this.plugin.NSite, this.plugin.NSiteLore));
	            break;
	          }
	        }
	        else if ((this.i > 72) && (this.i <= 108) && (this.w == 2))
	        {
					ItemStack kopf = new ItemStack(Material.PLAYER_HEAD);
			        SkullMeta skullMeta = (SkullMeta) kopf.getItemMeta();                                                                               
			        skullMeta.setOwner(player.getName());                                                                                         
			        skullMeta.setDisplayName(player.getName());
			        ArrayList<String> metalore = new ArrayList<String>(); 
			        String[] lorenr = this.plugin.PlayerLore.replaceAll("\\{NAME}", player.getName()).split("\\\\n");
			        for (int m = 0; m < lorenr.length; m++)
			        {
			        	metalore.add(lorenr[m]);
			        }
			        skullMeta.setLore(metalore);
			        kopf.setItemMeta(skullMeta);
			        inv.addItem(new ItemStack[] { kopf });
	          if ((this.i == 108) && (this.i + 1 < Bukkit.getOnlinePlayers().size())) {
	            inv.setItem(53, createGuiItem(Material.BOOK, this.plugin.NSite, this.plugin.NSiteLore));
	            break;
	          }
	        }
	        else if ((this.i > 108) && (this.i <= 144) && (this.w == 3)) 
	        {
        		  	ItemStack kopf = new ItemStack(Material.PLAYER_HEAD);
			        SkullMeta skullMeta = (SkullMeta) kopf.getItemMeta();                                                                               
			        skullMeta.setOwner(player.getName());                                                                                         
			        skullMeta.setDisplayName(player.getName());
			        ArrayList<String> metalore = new ArrayList<String>(); 
			        String[] lorenr = this.plugin.PlayerLore.replaceAll("\\{NAME}", player.getName()).split("\\\\n");
			        for (int m = 0; m < lorenr.length; m++)
			        {
			        	metalore.add(lorenr[m]);
			        }
			        skullMeta.setLore(metalore);
			        kopf.setItemMeta(skullMeta);
			        inv.addItem(new ItemStack[] { kopf });
	          if ((this.i == 144) && (this.i + 1 < Bukkit.getOnlinePlayers().size())) {
	            inv.setItem(53, createGuiItem(Material.BOOK, this.plugin.NSite, this.plugin.NSiteLore));
	            break;
	          }
	        }
	        else if ((this.i > 144) && (this.i <= 180) && (this.w == 4))
	        {
					ItemStack kopf = new ItemStack(Material.PLAYER_HEAD);
			        SkullMeta skullMeta = (SkullMeta) kopf.getItemMeta();                                                                               
			        skullMeta.setOwner(player.getName());                                                                                         
			        skullMeta.setDisplayName(player.getName());
			        ArrayList<String> metalore = new ArrayList<String>(); 
			        String[] lorenr = this.plugin.PlayerLore.replaceAll("\\{NAME}", player.getName()).split("\\\\n");
			        for (int m = 0; m < lorenr.length; m++)
			        {
			        	metalore.add(lorenr[m]);
			        }
			        skullMeta.setLore(metalore);
			        kopf.setItemMeta(skullMeta);
			        inv.addItem(new ItemStack[] { kopf });
	          if ((this.i == 180) && (this.i + 1 < Bukkit.getOnlinePlayers().size())) {
	            inv.setItem(53, createGuiItem(Material.BOOK, this.plugin.NSite, this.plugin.NSiteLore));
	            break;
	          }
	        }
	        else if ((this.i > 180) && (this.i <= 216) && (this.w == 5))
	        {
					ItemStack kopf = new ItemStack(Material.PLAYER_HEAD);
			        SkullMeta skullMeta = (SkullMeta) kopf.getItemMeta();                                                                               
			        skullMeta.setOwner(player.getName());                                                                                         
			        skullMeta.setDisplayName(player.getName());
			        ArrayList<String> metalore = new ArrayList<String>(); 
			        String[] lorenr = this.plugin.PlayerLore.replaceAll("\\{NAME}", player.getName()).split("\\\\n");
			        for (int m = 0; m < lorenr.length; m++)
			        {
			        	metalore.add(lorenr[m]);
			        }
			        skullMeta.setLore(metalore);
			        kopf.setItemMeta(skullMeta);
			        inv.addItem(new ItemStack[] { kopf });
	          if ((this.i == 216) && (this.i + 1 < Bukkit.getOnlinePlayers().size())) {
	            inv.setItem(53, createGuiItem(Material.BOOK, this.plugin.NSite, this.plugin.NSiteLore));
	            break;
	          }
	        }
	        else if ((this.i > 216) && (this.i <= 252) && (this.w == 6))
	        {
					ItemStack kopf = new ItemStack(Material.PLAYER_HEAD);
			        SkullMeta skullMeta = (SkullMeta) kopf.getItemMeta();                                                                               
			        skullMeta.setOwner(player.getName());                                                                                         
			        skullMeta.setDisplayName(player.getName());
			        ArrayList<String> metalore = new ArrayList<String>(); 
			        String[] lorenr = this.plugin.PlayerLore.replaceAll("\\{NAME}", player.getName()).split("\\\\n");
			        for (int m = 0; m < lorenr.length; m++)
			        {
			        	metalore.add(lorenr[m]);
			        }
			        skullMeta.setLore(metalore);
			        kopf.setItemMeta(skullMeta);
			        inv.addItem(new ItemStack[] { kopf });
	          if ((this.i == 252) && (this.i + 1 < Bukkit.getOnlinePlayers().size())) {
	            inv.setItem(53, createGuiItem(Material.BOOK, this.plugin.NSite, this.plugin.NSiteLore));
	            break;
	          }
	        }
	        else if ((this.i > 252) && (this.i <= 288) && (this.w == 7))
	        {
					ItemStack kopf = new ItemStack(Material.PLAYER_HEAD);
			        SkullMeta skullMeta = (SkullMeta) kopf.getItemMeta();                                                                               
			        skullMeta.setOwner(player.getName());                                                                                         
			        skullMeta.setDisplayName(player.getName());
			        ArrayList<String> metalore = new ArrayList<String>(); 
			        String[] lorenr = this.plugin.PlayerLore.replaceAll("\\{NAME}", player.getName()).split("\\\\n");
			        for (int m = 0; m < lorenr.length; m++)
			        {
			        	metalore.add(lorenr[m]);
			        }
			        skullMeta.setLore(metalore);
			        kopf.setItemMeta(skullMeta);
			        inv.addItem(new ItemStack[] { kopf });
	          if ((this.i == 288) && (this.i + 1 < Bukkit.getOnlinePlayers().size())) {
	            inv.setItem(53, createGuiItem(Material.BOOK, this.plugin.NSite, this.plugin.NSiteLore));
	            break;
	          }
	        }
	        else if ((this.i > 288) && (this.i <= 324) && (this.w == 8))
	        {
					ItemStack kopf = new ItemStack(Material.PLAYER_HEAD);
			        SkullMeta skullMeta = (SkullMeta) kopf.getItemMeta();                                                                               
			        skullMeta.setOwner(player.getName());                                                                                         
			        skullMeta.setDisplayName(player.getName());
			        ArrayList<String> metalore = new ArrayList<String>(); 
			        String[] lorenr = this.plugin.PlayerLore.replaceAll("\\{NAME}", player.getName()).split("\\\\n");
			        for (int m = 0; m < lorenr.length; m++)
			        {
			        	metalore.add(lorenr[m]);
			        }
			        skullMeta.setLore(metalore);
			        kopf.setItemMeta(skullMeta);
			        inv.addItem(new ItemStack[] { kopf });
	          if ((this.i == 324) && (this.i + 1 < Bukkit.getOnlinePlayers().size())) {
	            inv.setItem(53, createGuiItem(Material.BOOK, this.plugin.NSite, this.plugin.NSiteLore));
	            break;
	          }
	        }
	        else if ((this.i > 324) && (this.i <= 360) && (this.w == 9))
	        {
					ItemStack kopf = new ItemStack(Material.PLAYER_HEAD);
			        SkullMeta skullMeta = (SkullMeta) kopf.getItemMeta();                                                                               
			        skullMeta.setOwner(player.getName());                                                                                         
			        skullMeta.setDisplayName(player.getName());
			        ArrayList<String> metalore = new ArrayList<String>(); 
			        String[] lorenr = this.plugin.PlayerLore.replaceAll("\\{NAME}", player.getName()).split("\\\\n");
			        for (int m = 0; m < lorenr.length; m++)
			        {
			        	metalore.add(lorenr[m]);
			        }
			        skullMeta.setLore(metalore);
			        kopf.setItemMeta(skullMeta);
			        inv.addItem(new ItemStack[] { kopf });
	          if ((this.i == 360) && (this.i + 1 < Bukkit.getOnlinePlayers().size())) {
	            inv.setItem(53, createGuiItem(Material.BOOK, this.plugin.NSite, this.plugin.NSiteLore));
	            break;
	          }
	        }
	        else if ((this.i > 360) && (this.i <= 396) && (this.w == 10))
	        {
					ItemStack kopf = new ItemStack(Material.PLAYER_HEAD);
			        SkullMeta skullMeta = (SkullMeta) kopf.getItemMeta();                                                                               
			        skullMeta.setOwner(player.getName());                                                                                         
			        skullMeta.setDisplayName(player.getName());
			        ArrayList<String> metalore = new ArrayList<String>(); 
			        String[] lorenr = this.plugin.PlayerLore.replaceAll("\\{NAME}", player.getName()).split("\\\\n");
			        for (int m = 0; m < lorenr.length; m++)
			        {
			        	metalore.add(lorenr[m]);
			        }
			        skullMeta.setLore(metalore);
			        kopf.setItemMeta(skullMeta);
			        inv.addItem(new ItemStack[] { kopf });
	        }
	      }
	      // Slot 45 holds Back here instead of the report paper, so only the first page offers the
	      // report list.
	      inv.setItem(45, createGuiItem(Material.BARRIER, this.plugin.Back, this.plugin.BackLore));
	      inv.setItem(49, createGuiItem(Material.COMPASS, this.plugin.Search, this.plugin.SearchLore));
	      p.openInventory(inv);
	      e.setCancelled(true);
	    }
	    else if ((e.getView().getTitle().equalsIgnoreCase(this.plugin.ShowReports)) && (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(this.plugin.NSite)))
	    {
	      Inventory inv = Bukkit.createInventory(p, 54, this.plugin.ShowReports);
	      this.w += 1;
	      this.i = 0;
	      // getKeys(false) returns only the direct children of Reports, one per reporter name.
	      for (String reportnamen : this.plugin.report.getConfigurationSection("Reports").getKeys(false))
	      {
	        this.i += 1;
	        if ((this.i > 36) && (this.i <= 72) && (this.w == 1))
	        {
	          String report = this.plugin.report.getString("Reports." + reportnamen);
	          ItemStack kopf = new ItemStack(Material.PLAYER_HEAD);
	          SkullMeta skullMeta = (SkullMeta) kopf.getItemMeta();
	          skullMeta.setLore(Arrays.asList(new String[] { this.plugin.reportreason.replace("{REASON}", report) }));
	          skullMeta.setOwner(reportnamen);
	          skullMeta.setDisplayName(this.plugin.reportby.replaceAll("\\{REPORTER}", reportnamen));
	          kopf.setItemMeta(skullMeta);
	          inv.addItem(new ItemStack[] { kopf });
	          // On report pages the book is placed whenever the count reaches the page's upper
	          // bound, without comparing against the number of keys that follow.
	          if (this.i == 72) {
	            inv.setItem(53, createGuiItem(Material.BOOK, this.plugin.NSite, this.plugin.NSiteLore));
	            break;
	          }
	        }
	        else if ((this.i > 72) && (this.i <= 108) && (this.w == 2))
	        {
	          String report = this.plugin.report.getString("Reports." + reportnamen);
	          ItemStack kopf = new ItemStack(Material.PLAYER_HEAD);
	          SkullMeta skullMeta = (SkullMeta) kopf.getItemMeta();
	          skullMeta.setLore(Arrays.asList(new String[] { this.plugin.reportreason.replace("{REASON}", report) }));
	          skullMeta.setOwner(reportnamen);
	          skullMeta.setDisplayName(this.plugin.reportby.replaceAll("\\{REPORTER}", reportnamen));
	          kopf.setItemMeta(skullMeta);
	          inv.addItem(new ItemStack[] { kopf });
	          if (this.i == 108) {
	            inv.setItem(53, createGuiItem(Material.BOOK, this.plugin.NSite, this.plugin.NSiteLore));
	            break;
	          }
	        }
	        else if ((this.i > 108) && (this.i <= 144) && (this.w == 3))
	        {
	          String report = this.plugin.report.getString("Reports." + reportnamen);
	          ItemStack kopf = new ItemStack(Material.PLAYER_HEAD);
	          SkullMeta skullMeta = (SkullMeta) kopf.getItemMeta();
	          skullMeta.setLore(Arrays.asList(new String[] { this.plugin.reportreason.replace("{REASON}", report) }));
	          skullMeta.setOwner(reportnamen);
	          skullMeta.setDisplayName(this.plugin.reportby.replaceAll("\\{REPORTER}", reportnamen));
	          kopf.setItemMeta(skullMeta);
	          inv.addItem(new ItemStack[] { kopf });
	          if (this.i == 144) {
	            inv.setItem(53, createGuiItem(Material.BOOK, this.plugin.NSite, this.plugin.NSiteLore));
	            break;
	          }
	        }
	        else if ((this.i > 144) && (this.i <= 180) && (this.w == 4))
	        {
	          String report = this.plugin.report.getString("Reports." + reportnamen);
	          ItemStack kopf = new ItemStack(Material.PLAYER_HEAD);
	          SkullMeta skullMeta = (SkullMeta) kopf.getItemMeta();
	          skullMeta.setLore(Arrays.asList(new String[] { this.plugin.reportreason.replace("{REASON}", report) }));
	          skullMeta.setOwner(reportnamen);
	          skullMeta.setDisplayName(this.plugin.reportby.replaceAll("\\{REPORTER}", reportnamen));
	          kopf.setItemMeta(skullMeta);
	          inv.addItem(new ItemStack[] { kopf });
	          if (this.i == 180) {
	            inv.setItem(53, createGuiItem(Material.BOOK, this.plugin.NSite, this.plugin.NSiteLore));
	            break;
	          }
	        }
	        else if ((this.i > 180) && (this.i <= 216) && (this.w == 5))
	        {
	          String report = this.plugin.report.getString("Reports." + reportnamen);
	          ItemStack kopf = new ItemStack(Material.PLAYER_HEAD);
	          SkullMeta skullMeta = (SkullMeta) kopf.getItemMeta();
	          skullMeta.setLore(Arrays.asList(new String[] { this.plugin.reportreason.replace("{REASON}", report) }));
	          skullMeta.setOwner(reportnamen);
	          skullMeta.setDisplayName(this.plugin.reportby.replaceAll("\\{REPORTER}", reportnamen));
	          kopf.setItemMeta(skullMeta);
	          inv.addItem(new ItemStack[] { kopf });
	          if (this.i == 216) {
	            inv.setItem(53, createGuiItem(Material.BOOK, this.plugin.NSite, this.plugin.NSiteLore));
	            break;
	          }
	        }
	        else if ((this.i > 216) && (this.i <= 252) && (this.w == 6))
	        {
	          String report = this.plugin.report.getString("Reports." + reportnamen);
	          ItemStack kopf = new ItemStack(Material.PLAYER_HEAD);
	          SkullMeta skullMeta = (SkullMeta) kopf.getItemMeta();
	          skullMeta.setLore(Arrays.asList(new String[] { this.plugin.reportreason.replace("{REASON}", report) }));
	          skullMeta.setOwner(reportnamen);
	          skullMeta.setDisplayName(this.plugin.reportby.replaceAll("\\{REPORTER}", reportnamen));
	          kopf.setItemMeta(skullMeta);
	          inv.addItem(new ItemStack[] { kopf });
	          if (this.i == 252) {
	            inv.setItem(53, createGuiItem(Material.BOOK, this.plugin.NSite, this.plugin.NSiteLore));
	            break;
	          }
	        }
	        else if ((this.i > 252) && (this.i <= 288) && (this.w == 7))
	        {
	          String report = this.plugin.report.getString("Reports." + reportnamen);
	          ItemStack kopf = new ItemStack(Material.PLAYER_HEAD);
	          SkullMeta skullMeta = (SkullMeta) kopf.getItemMeta();
	          skullMeta.setLore(Arrays.asList(new String[] { this.plugin.reportreason.replace("{REASON}", report) }));
	          skullMeta.setOwner(reportnamen);
	          skullMeta.setDisplayName(this.plugin.reportby.replaceAll("\\{REPORTER}", reportnamen));
	          kopf.setItemMeta(skullMeta);
	          inv.addItem(new ItemStack[] { kopf });
	          if (this.i == 288) {
	            inv.setItem(53, createGuiItem(Material.BOOK, this.plugin.NSite, this.plugin.NSiteLore));
	            break;
	          }
	        }
	        else if ((this.i > 288) && (this.i <= 324) && (this.w == 8))
	        {
	          String report = this.plugin.report.getString("Reports." + reportnamen);
	          ItemStack kopf = new ItemStack(Material.PLAYER_HEAD);
	          SkullMeta skullMeta = (SkullMeta) kopf.getItemMeta();
	          skullMeta.setLore(Arrays.asList(new String[] { this.plugin.reportreason.replace("{REASON}", report) }));
	          skullMeta.setOwner(reportnamen);
	          skullMeta.setDisplayName(this.plugin.reportby.replaceAll("\\{REPORTER}", reportnamen));
	          kopf.setItemMeta(skullMeta);
	          inv.addItem(new ItemStack[] { kopf });
	          if (this.i == 324) {
	            inv.setItem(53, createGuiItem(Material.BOOK, this.plugin.NSite, this.plugin.NSiteLore));
	            break;
	          }
	        }
	        else if ((this.i > 324) && (this.i <= 360) && (this.w == 9))
	        {
	          String report = this.plugin.report.getString("Reports." + reportnamen);
	          ItemStack kopf = new ItemStack(Material.PLAYER_HEAD);
	          SkullMeta skullMeta = (SkullMeta) kopf.getItemMeta();
	          skullMeta.setLore(Arrays.asList(new String[] { this.plugin.reportreason.replace("{REASON}", report) }));
	          skullMeta.setOwner(reportnamen);
	          skullMeta.setDisplayName(this.plugin.reportby.replaceAll("\\{REPORTER}", reportnamen));
	          kopf.setItemMeta(skullMeta);
	          inv.addItem(new ItemStack[] { kopf });
	          if (this.i == 360) {
	            inv.setItem(53, createGuiItem(Material.BOOK, this.plugin.NSite, this.plugin.NSiteLore));
	            break;
	          }
	        }
	        else if ((this.i > 360) && (this.i <= 396) && (this.w == 10))
	        {
	          String report = this.plugin.report.getString("Reports." + reportnamen);
	          ItemStack kopf = new ItemStack(Material.PLAYER_HEAD);
	          SkullMeta skullMeta = (SkullMeta) kopf.getItemMeta();
	          skullMeta.setLore(Arrays.asList(new String[] { this.plugin.reportreason.replace("{REASON}", report) }));
	          skullMeta.setOwner(reportnamen);
	          skullMeta.setDisplayName(this.plugin.reportby.replaceAll("\\{REPORTER}", reportnamen));
	          kopf.setItemMeta(skullMeta);
	          inv.addItem(new ItemStack[] { kopf });
	        }
	        // Back is set inside the loop, once per key, so it is present whenever the section has
	        // at least one key in the counted range or outside it.
	        inv.setItem(45, createGuiItem(Material.BARRIER, this.plugin.Back, this.plugin.BackLore));
	      }
	      p.openInventory(inv);
	      e.setCancelled(true);
	    }
	    else if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(this.plugin.ShowReports))
	    {
	      if (p.hasPermission("rpcmd.reports"))
	      {
	        Inventory inv = Bukkit.createInventory(p, 54, this.plugin.ShowReports);
	        // Only i is reset here; w keeps its current value, and the next-page branch adds to
	        // it.
	        this.i = 0;
	        for (String reportnamen : this.plugin.report.getConfigurationSection("Reports").getKeys(false))
	        {
	          this.i += 1;
	          // The 37th key puts the book in slot 53 and stops the loop, so at most 36 heads fill
	          // slots 0 to 35.
	          if (this.i > 36)
	          {
	            inv.setItem(53, createGuiItem(Material.BOOK, this.plugin.NSite, this.plugin.NSiteLore));
	            break;
	          }
	          // Each key is a reporter's name, and its value is the text stored by a reason click:
	          // target name and reason. The head shows the reporter as skull owner and inside
	          // reportby, and the stored text as its single lore line through reportreason.
	          String report = this.plugin.report.getString("Reports." + reportnamen);
	          ItemStack kopf = new ItemStack(Material.PLAYER_HEAD);
	          SkullMeta skullMeta = (SkullMeta) kopf.getItemMeta();
	          // replace, not replaceAll, inserts the stored text literally, so characters such as
	          // $ or \ in a typed reason are kept as written.
	          skullMeta.setLore(Arrays.asList(new String[] { this.plugin.reportreason.replace("{REASON}", report) }));
	          skullMeta.setOwner(reportnamen);
	          skullMeta.setDisplayName(this.plugin.reportby.replaceAll("\\{REPORTER}", reportnamen));
	          kopf.setItemMeta(skullMeta);
	          inv.addItem(new ItemStack[] { kopf });
	        }
	        // With no reports the list opens empty, with Back only.
	        inv.setItem(45, createGuiItem(Material.BARRIER, this.plugin.Back, this.plugin.BackLore));
	        p.openInventory(inv);
	        e.setCancelled(true);
	      }
	      else
	      {
	        p.sendMessage(this.plugin.Prefix + this.plugin.Textcolor + " " + this.plugin.NoPerm);
	      }
	    }
	    else if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(this.plugin.Search))
	    {
	      // Clearing the player's spieler entry and search flag keeps the polling task idle until
	      // the sign answer supplies a new name.
	      this.searchAnswers = 0;
	      spieler.put(p.getName(), "");
	      search.put(p.getName(), false);
	      // signSearch opens the sign input and starts the task that waits for its answer.
	      signSearch(p);
	      e.setCancelled(true);
	    }
	    else if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(this.plugin.Insult))
	    {
	      p.sendMessage(this.plugin.ReasonLore.replaceAll("\\{NAME}", this.spieler.get(p.getName())).replaceAll("\\{REASON}", this.plugin.Insult));
	      this.plugin.report.set("Reports." + p.getName(), this.spieler.get(p.getName()) + "§7, '" + this.plugin.Insult + "§7'");
	      this.plugin.saveReports();
	      for (Player allPlayers : Bukkit.getOnlinePlayers()) {
	        // Each online player with rpcmd.see needs a ReportOn entry, since get returns a
	        // Boolean that is unboxed here. Only those whose entry is true get the notification
	        // lines.
	        if ((allPlayers.hasPermission("rpcmd.see")) && Main.ReportOn.get(allPlayers.getName()))
	        {
	          allPlayers.sendMessage(this.plugin.reportby.replaceAll("\\{REPORTER}", p.getName()));
	          allPlayers.sendMessage(this.plugin.Reported.replaceAll("\\{REPORTED}", this.spieler.get(p.getName())));
	          allPlayers.sendMessage(this.plugin.reportreason.replaceAll("\\{REASON}", this.plugin.Insult));
	          // The last notification line goes through plugin.api: getAusführText is given
	          // AcceptButton, its lore and AcceptCommand followed by the reporter's name, and
	          // api.sendMessage delivers the result.
	          this.plugin.api.sendMessage(allPlayers, this.plugin.api.getAusführText(this.plugin.AcceptButton, this.plugin.AcceptButtonLore, this.plugin.AcceptCommand + p.getName()));
	        }
	      }
	      // Closing ends the flow. The spieler entry keeps the target until another step sets it.
	      p.closeInventory();
	      e.setCancelled(true);
	    }
	    else if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(this.plugin.Hacking))
	    {
	      p.sendMessage(this.plugin.ReasonLore.replaceAll("\\{NAME}", this.spieler.get(p.getName())).replaceAll("\\{REASON}", this.plugin.Hacking));
	      this.plugin.report.set("Reports." + p.getName(), this.spieler.get(p.getName()) + "§7, '" + this.plugin.Hacking + "§7'");
	      this.plugin.saveReports();
	      for (Player allPlayers : Bukkit.getOnlinePlayers()) {
	        if ((allPlayers.hasPermission("rpcmd.see")) && Main.ReportOn.get(allPlayers.getName()))
	        {
	          allPlayers.sendMessage(this.plugin.reportby.replaceAll("\\{REPORTER}", p.getName()));
	          allPlayers.sendMessage(this.plugin.Reported.replaceAll("\\{REPORTED}", this.spieler.get(p.getName())));
	          allPlayers.sendMessage(this.plugin.reportreason.replaceAll("\\{REASON}", this.plugin.Hacking));
	          this.plugin.api.sendMessage(allPlayers, this.plugin.api.getAusführText(this.plugin.AcceptButton, this.plugin.AcceptButtonLore, this.plugin.AcceptCommand + p.getName()));
	        }
	      }
	      p.closeInventory();
	      e.setCancelled(true);
	    }
	    else if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(this.plugin.Other))
	    {
	      signOpen(p);
	      p.closeInventory();
	      e.setCancelled(true);
	    }
	    else if ((e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(this.plugin.Delete)) && (p.hasPermission("rpcmd.reports")))
	    {
	      this.plugin.report.set("Reports." + this.spieler.get(p.getName()), null);
	      p.sendMessage(this.plugin.Prefix + " " + this.plugin.Textcolor + this.plugin.DeleteReport);
	      this.plugin.saveReports();
	      // The rebuilt view has the ShowReports title, so its heads open the delete menu too.
	      Inventory inv = Bukkit.createInventory(p, 54, this.plugin.ShowReports);
	      // This rebuild has no paging: every remaining key gets a head in the lowest free slot,
	      // and Back then takes slot 53.
	      for (String reportnamen : this.plugin.report.getConfigurationSection("Reports").getKeys(false)) {
	          String report = this.plugin.report.getString("Reports." + reportnamen);
	          ItemStack kopf = new ItemStack(Material.PLAYER_HEAD);
	          SkullMeta skullMeta = (SkullMeta) kopf.getItemMeta();
	          skullMeta.setLore(Arrays.asList(new String[] { this.plugin.reportreason.replace("{REASON}", report) }));
	          skullMeta.setOwner(reportnamen);
	          skullMeta.setDisplayName(this.plugin.reportby.replaceAll("\\{REPORTER}", reportnamen));
	          kopf.setItemMeta(skullMeta);
	          inv.addItem(new ItemStack[] { kopf });
	      }
	      inv.setItem(53, createGuiItem(Material.BARRIER, this.plugin.Back, this.plugin.BackLore));
	      p.openInventory(inv);
	      // Clears the chosen key so the entry no longer names the deleted report.
	      this.spieler.put(p.getName(), "");
	      e.setCancelled(true);
	    }
	      // Runs after the chain for every click. In a view titled ShowReports, a head whose
	      // display name equals reportby filled with a key opens the delete menu for that key. The
	      // menu's title is the reporter's name, and spieler stores the key, which the Delete
	      // branch reads on the next click.
	      for (String reportnamen : this.plugin.report.getConfigurationSection("Reports").getKeys(false)) {
	        if ((e.getView().getTitle().equalsIgnoreCase(this.plugin.ShowReports)) && (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(this.plugin.reportby.replaceAll("\\{REPORTER}", reportnamen))))
	        {
	          Inventory inv = Bukkit.createInventory(p, 27, reportnamen);
	          inv.setItem(15, createGuiItem(Material.RED_STAINED_GLASS_PANE, this.plugin.Delete, this.plugin.DeleteReportLore));
	          inv.setItem(26, createGuiItem(Material.BARRIER, this.plugin.Back, this.plugin.BackLore));
	          this.spieler.put(p.getName(), reportnamen);
	          p.openInventory(inv);
	          e.setCancelled(true);
	          break;
	        }
	      }
		  }catch(NullPointerException ex){}
	  }
	  
	  
	  /**
	   * Starts the player search by opening a sign whose first line is left blank for the name and
	   * whose other lines show Sign2 to Sign4. The response callback only records a non-empty
	   * first line in spieler and sets the search flag, returning false for a blank first line.
	   * The timer below then sees the flag and opens the reason menu through searchOpen.
	   */
	  public void signSearch(Player target)
	  {
		    this.plugin.signGUI.newMenu(target, Lists.newArrayList(new String[] { "", this.plugin.Sign2, this.plugin.Sign3, this.plugin.Sign4 })).reopenIfFail().response((player, strings) -> {
		        if (!strings[0].isEmpty())
		        {
		          this.searchAnswers += 1;

		          // The typed text is stored as it is; searchOpen later resolves it to an online
		          // player.
		          this.spieler.put(player.getName(), strings[0]);
		          this.search.put(player.getName(), true);
		          return true;
		        }
		        return false;
		      }).open();
		    // The timer first runs at once, then every 40 ticks (2 seconds at 20 ticks per
		    // second). It cancels itself once a non-empty name has arrived, or once the player is no
		    // longer online.
		    BukkitRunnable br = new BukkitRunnable()
		    {
		      public void run()
		      {
		        // The flag is checked first, so spieler is read only after the callback has stored
		        // a name. Boolean.TRUE.equals also treats a missing flag as false.
		        if ((Boolean.TRUE.equals(Commands.this.search.get(target.getName()))) && (!Commands.this.spieler.get(target.getName()).isEmpty()))
		        {
		          // The reason menu is opened from the scheduled task rather than from the sign
		          // callback; runTaskTimer runs the task on the server's main thread.
		          Commands.this.searchOpen(target, Commands.this.spieler.get(target.getName()));
		          cancel();
		        }
		        else if (!target.isOnline())
		        {
		          cancel();
		        }
		      }
		    };
		    br.runTaskTimer(this.plugin, 0L, 40L);
	  }
	  
	  /**
	   * Collects a typed reason for the target named by the player's spieler entry, with the same
	   * sign layout as the search. A non-empty first line is reported like the Insult and Hacking
	   * buttons, with Textcolor put before the typed text, and the notification starts with
	   * seereportHeader. A blank first line returns false and nothing is stored.
	   */
	  public void signOpen(Player target)
	  {
		    this.plugin.signGUI.newMenu(target, Lists.newArrayList(new String[] { "", this.plugin.Sign2, this.plugin.Sign3, this.plugin.Sign4 })).reopenIfFail().response((player, strings) -> {
		        if (!strings[0].isEmpty())
		        {
		          // {REASON} is filled with replace so that the typed text goes in literally;
		          // replaceAll would read $ and \ in it as group references and escapes.
		          target.sendMessage(this.plugin.ReasonLore.replaceAll("\\{NAME}", this.spieler.get(target.getName())).replace("{REASON}", this.plugin.Textcolor + strings[0]));
		          // Example: Alex types griefing against Sam. Reports.Alex then holds Sam, §7, and
		          // in quotes Textcolor followed by griefing and §7, replacing any older report by
		          // Alex.
		          this.plugin.report.set("Reports." + target.getName(), this.spieler.get(target.getName()) + "§7, '" + this.plugin.Textcolor + strings[0] + "§7'");
		          this.plugin.saveReports();
		          for (Player allPlayers : Bukkit.getOnlinePlayers()) {
		            // As in the reason buttons, each viewer with rpcmd.see must have a ReportOn
		            // entry, because the Boolean is unboxed.
		            if ((allPlayers.hasPermission("rpcmd.see")) && Main.ReportOn.get(allPlayers.getName()))
		            {
		              allPlayers.sendMessage(this.plugin.seereportHeader);
		              allPlayers.sendMessage(this.plugin.reportby.replaceAll("\\{REPORTER}", target.getName()));
		              allPlayers.sendMessage(this.plugin.Reported.replaceAll("\\{REPORTED}", this.spieler.get(target.getName())));
		              allPlayers.sendMessage(this.plugin.reportreason.replace("{REASON}", this.plugin.Textcolor + strings[0]));
		              // target is the reporting player here, so AcceptCommand is followed by the
		              // reporter's name, as in the button branches.
		              this.plugin.api.sendMessage(allPlayers, this.plugin.api.getAusführText(this.plugin.AcceptButton, this.plugin.AcceptButtonLore, this.plugin.AcceptCommand + target.getName()));
		            }
		          }
		          return true;
		        }
		        return false;
		      }).open();
	  }
	  
	  /**
	   * Resolves the typed name with Bukkit.getPlayer. When a player is found, it opens the same
	   * reason menu as a head click and stores the resolved name, not the typed text, in spieler
	   * as the report target. When none is found it sends only NotOnline with {NAME} set to the
	   * typed text, and spieler keeps that text.
	   */
	  public void searchOpen(Player target, String name)
	  {
		    if (Bukkit.getPlayer(name) != null)
		    {
		      Player player = Bukkit.getPlayer(name);
		      Inventory inv = Bukkit.createInventory(target, 27, "§c" + player.getName());
		      spieler.put(target.getName(), player.getName());
		      inv.setItem(11, createGuiItem(Material.GREEN_STAINED_GLASS_PANE, this.plugin.Insult, this.plugin.ReportReasonLore.replaceAll("\\{NAME}", player.getName()).replaceAll("\\{REASON}", this.plugin.Insult)));
		      inv.setItem(13, createGuiItem(Material.ORANGE_STAINED_GLASS_PANE, this.plugin.Hacking, this.plugin.ReportReasonLore.replaceAll("\\{NAME}", player.getName()).replaceAll("\\{REASON}", this.plugin.Hacking)));
		      inv.setItem(15, createGuiItem(Material.BLACK_STAINED_GLASS_PANE, this.plugin.Other, this.plugin.ReportReasonLore.replaceAll("\\{NAME}", player.getName()).replaceAll("\\{REASON}", this.plugin.Other)));
		      inv.setItem(26, createGuiItem(Material.BARRIER, this.plugin.Back, this.plugin.BackLore));
		      target.openInventory(inv);
		    }
		    else
		    {
		      target.sendMessage(this.plugin.Prefix + " " + this.plugin.NotOnline.replace("{NAME}", name));
		    }
	  }
	  
	  /**
	   * Builds one menu button: a single item of the given material whose display name is the
	   * label the click handler matches. The lore is split on the literal two-character pair
	   * backslash and n, so "Open\nlist" gives two lines, and a lore without that pair gives one
	   * line.
	   */
	  private ItemStack createGuiItem(Material material, String name, String lore)
	  {
	    ItemStack item = new ItemStack(material, 1);
	    ItemMeta meta = item.getItemMeta();
	    meta.setDisplayName(name);
	    ArrayList<String> metalore = new ArrayList<String>();
	    String[] lorenr = lore.split("\\\\n");
	    for (int m = 0; m < lorenr.length; m++) {
	      metalore.add(lorenr[m]);
	    }
	    meta.setLore(metalore);
	    item.setItemMeta(meta);
	    
	    return item;
	  }
}
