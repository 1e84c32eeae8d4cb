/*
 * This is the plugin's entry point. It holds every configurable message as a colour-translated
 * public field, the reports store backed by Reports.yml, and the static ReportOn map of notice
 * settings per staff name. onEnable first runs APIVersion, which picks a chat helper for the
 * server version and, only for a supported one, registers the shared Commands instance as listener
 * and as executor of /report and /rpcmd. Only after that are the sign GUI, the default config and
 * the reports file set up. Commands, Events and Completer each receive this instance, reload
 * refreshes only the message fields, and onDisable writes the reports back.
 */
package de.Dordero.RP;

import SignGUI.SignGUI_2;

import de.Dordero.API.ChatAPI14;
import de.Dordero.API.ChatAPI15;
import de.Dordero.API.CheckAPI;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Field initialisers run top to bottom, so each field below may only use fields declared above it.
 */
public class Main extends JavaPlugin{

    /**
     * These fields are read at construction, before onEnable, with '&' colour codes translated.
     * reload() re-reads every key, so add or rename a key in both places.
     */
    public String Prefix = ChatColor.translateAlternateColorCodes('&', getConfig().getString("Prefix"));

    public String Textcolor = ChatColor.translateAlternateColorCodes('&', getConfig().getString("Textcolor"));

    /**
     * Title of the /report menu; the tests compare the open inventory's title with it to tell
     * which menu is showing.
     */
    public String GuiHeader = ChatColor.translateAlternateColorCodes('&', getConfig().getString("ReportGuiHeader"));

    public String ShowReports = ChatColor.translateAlternateColorCodes('&', getConfig().getString("ShowReport"));

    /**
     * Staff notice line whose {REPORTED} placeholder takes the reported player's name.
     */
    public String Reported = ChatColor.translateAlternateColorCodes('&', getConfig().getString("Reported"));

    /**
     * Lore of the report list item in slot 45; {REPORTS} takes the number of stored reports, for
     * example "37" with 37 entries.
     */
    public String ShowReportsLore = ChatColor.translateAlternateColorCodes('&', getConfig().getString("ShowReportLore"));

    public String Back = ChatColor.translateAlternateColorCodes('&', getConfig().getString("Back"));

    public String BackLore = ChatColor.translateAlternateColorCodes('&', getConfig().getString("BackLore"));

    /**
     * Name of the next-page item that appears in slot 53 once a list holds more than 36 entries.
     */
    public String NSite = ChatColor.translateAlternateColorCodes('&', getConfig().getString("NSite"));

    public String NSiteLore = ChatColor.translateAlternateColorCodes('&', getConfig().getString("NSiteLore"));

    public String Delete = ChatColor.translateAlternateColorCodes('&', getConfig().getString("Delete"));

    public String DeleteReport = ChatColor.translateAlternateColorCodes('&', getConfig().getString("DeleteReport"));

    public String DeleteReportLore = ChatColor.translateAlternateColorCodes('&', getConfig().getString("DeleteReportLore"));

    public String NoPerm = ChatColor.translateAlternateColorCodes('&', getConfig().getString("NoPermission"));

    public String Insult = ChatColor.translateAlternateColorCodes('&', getConfig().getString("Insult"));

    /**
     * Insult, Hacking and Other name the items in slots 11, 13 and 15 of the reason menu. The
     * Insult or Hacking text is what gets stored as the reason.
     */
    public String Hacking = ChatColor.translateAlternateColorCodes('&', getConfig().getString("Hacking"));

    public String Other = ChatColor.translateAlternateColorCodes('&', getConfig().getString("Other"));

    public String ReasonLore = ChatColor.translateAlternateColorCodes('&', getConfig().getString("ReasonLore"));

    public String ReportReasonLore = ChatColor.translateAlternateColorCodes('&', getConfig().getString("ReportReasonLore"));

    /**
     * {REPORTER} takes the reporter's name; the result is the first line of a staff notice and the
     * name of each entry in the report list.
     */
    public String reportby = ChatColor.translateAlternateColorCodes('&', getConfig().getString("ReportBy"));

    /**
     * {REASON} takes the chosen reason in a notice, or the whole stored value in the report list's
     * lore.
     */
    public String reportreason = ChatColor.translateAlternateColorCodes('&', getConfig().getString("ReportReason"));

    /**
     * Keys "2", "3" and "4" fill the sign's second to fourth lines; the first line stays blank for
     * the player's reason.
     */
    public String Sign2 = ChatColor.translateAlternateColorCodes('&', getConfig().getString("2"));

    public String Sign3 = ChatColor.translateAlternateColorCodes('&', getConfig().getString("3"));

    public String Sign4 = ChatColor.translateAlternateColorCodes('&', getConfig().getString("4"));

    public String AcceptButton = ChatColor.translateAlternateColorCodes('&', getConfig().getString("AcceptButton"));

    public String AcceptButtonLore = ChatColor.translateAlternateColorCodes('&', getConfig().getString("AcceptButtonLore"));

    public String AcceptCommand = ChatColor.translateAlternateColorCodes('&', getConfig().getString("AcceptCommand"));

    /**
     * First line staff receive for a report written on the sign.
     */
    public String seereportHeader = ChatColor.translateAlternateColorCodes('&', getConfig().getString("SeeReportHeader"));

    /**
     * {NAME} takes the searched text, sent after Prefix when no online player matches it.
     */
    public String NotOnline = ChatColor.translateAlternateColorCodes('&', getConfig().getString("NotOnline"));

    public String Search = ChatColor.translateAlternateColorCodes('&', getConfig().getString("Search"));

    public String SearchLore = ChatColor.translateAlternateColorCodes('&', getConfig().getString("SearchLore"));

    /**
     * Lore of each player head, with {NAME} replaced by that player's name.
     */
    public String PlayerLore = ChatColor.translateAlternateColorCodes('&', getConfig().getString("PlayerLore"));

    public String ReportOnMSG = ChatColor.translateAlternateColorCodes('&', getConfig().getString("ReportOnMSG"));

    public String ReportOffMSG = ChatColor.translateAlternateColorCodes('&', getConfig().getString("ReportOffMSG"));

    /**
     * Lore of the report list item while no reports are stored.
     */
    public String NoReports = ChatColor.translateAlternateColorCodes('&', getConfig().getString("NoReportsLore"));

    public String Reportalreadysent = ChatColor.translateAlternateColorCodes('&', getConfig().getString("Reportalreadysent"));

    public String Reportsent = ChatColor.translateAlternateColorCodes('&', getConfig().getString("Reportsent"));

    public String Newreport = ChatColor.translateAlternateColorCodes('&', getConfig().getString("Newreport"));

    public String usagerep = ChatColor.translateAlternateColorCodes('&', getConfig().getString("usagerep"));

    public String Reportsshow = ChatColor.translateAlternateColorCodes('&', getConfig().getString("Reportsshow"));

    public String Reportdeleted = ChatColor.translateAlternateColorCodes('&', getConfig().getString("Reportdeleted"));

    public String Reportnotsent = ChatColor.translateAlternateColorCodes('&', getConfig().getString("Reportnotsent"));

    public String usagedel = ChatColor.translateAlternateColorCodes('&', getConfig().getString("usagedel"));

    /**
     * Keyed by player name. onEnable sets true for each online player holding rpcmd.see.
     */
    public static Map<String, Boolean> ReportOn = new HashMap<>();

    /**
     * Must stay above report, whose initialiser reads it; if the order were swapped, report would
     * be loaded from a null file.
     */
    public File Reports = new File(getDataFolder(), "Reports.yml");

    /**
     * Loaded at construction. If Reports.yml does not exist yet, this gives an empty
     * configuration.
     */
    public YamlConfiguration report = YamlConfiguration.loadConfiguration(Reports);

    /**
     * Assigned in onEnable only after the version check has passed.
     */
    public SignGUI_2 signGUI;

    /**
     * The one Commands instance, so the listener and both executors share its counters and page
     * index.
     */
    public Commands commands = new Commands(this);

    /**
     * Returns null until onEnable has run.
     */
    public SignGUI_2 getSignMenuFactory() {
        return this.signGUI;
    }

    /**
     * ChatAPI14 on v1_14_R1, ChatAPI15 on v1_15_R1, and null on any other version, because the
     * default case assigns nothing.
     */
    public CheckAPI api;

    /**
     * Set by APIVersion even when the version is then refused.
     */
    public String version;

    @Override
    public void onEnable() {
        // Registration of listeners and commands happens inside APIVersion, and only for a
        // supported version. Any other version has disabled the plugin there, and enabling ends.
        APIVersion();
        if (!isEnabled()) {
            return;
        }
        // The constructor registers the sign listener, so this one instance must exist before any
        // menu opens a sign; a second instance would register another listener with its own map of
        // open inputs.
        this.signGUI = new SignGUI_2(this);


        // Copies defaults from the bundled config.yml into the loaded config. saveDefaultConfig
        // only writes the file when none exists on disk.
        getConfig().options().copyDefaults(true);
        saveDefaultConfig();


        // writes the reports file once so it exists on disk
        report.set("Reports.test", "");
        // Clearing the key again leaves the data unchanged. The save below still writes the file
        // and creates the data folder if needed.
        report.set("Reports.test", null);
        try {
            report.save(Reports);
        } catch (FileNotFoundException e) {
            // FileNotFoundException is a subclass of IOException, so it has to be caught first;
            // both branches only print the trace, and enabling goes on.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Covers players already online when the plugin enables, for example after a server
        // reload.
        for (Player player : Bukkit.getOnlinePlayers()) {
            if (player.hasPermission("rpcmd.see")) {
                ReportOn.put(player.getName(), true);
            }
        }
    }

    /**
     * Takes index 3 of the dot-split package name. For example, org.bukkit.craftbukkit.v1_15_R1
     * splits into org, bukkit, craftbukkit and v1_15_R1, so index 3 gives v1_15_R1; a package with
     * fewer than four segments throws ArrayIndexOutOfBoundsException.
     */
    public void APIVersion() {
        // server package version segment, e.g. v1_15_R1
        version = Bukkit.getServer().getClass().getPackage().getName().split("\\.")[3];

        // Only these two versions are accepted. Any other logs an error, disables the plugin and
        // leaves api null.
        switch(version) {
            // Both supported cases register the same things and differ only in the chat helper.
            case "v1_14_R1":
                api = new ChatAPI14();
                this.registerEvents();
                this.registerCommands();
                break;
            case "v1_15_R1":
                api = new ChatAPI15();
                this.registerEvents();
                this.registerCommands();
                break;
            default:
                getLogger().severe("Unsupported version");
                // No listener or executor is registered on this path; in the tests, /report then
                // only echoes back "/report".
                Bukkit.getPluginManager().disablePlugin(this);
        }
    }

    /**
     * Only the message strings are refreshed. report, Reports and ReportOn keep their current
     * state.
     */
    public void reload() {
        // reloadConfig re-reads config.yml from disk, so edits made while the server runs reach
        // the assignments below; for example, Prefix: '&2Reports' becomes §2Reports.
        reloadConfig();

        Prefix = ChatColor.translateAlternateColorCodes('&', getConfig().getString("Prefix"));

        Textcolor = ChatColor.translateAlternateColorCodes('&', getConfig().getString("Textcolor"));

        GuiHeader = ChatColor.translateAlternateColorCodes('&', getConfig().getString("ReportGuiHeader"));

        ShowReports = ChatColor.translateAlternateColorCodes('&', getConfig().getString("ShowReport"));

        Reported = ChatColor.translateAlternateColorCodes('&', getConfig().getString("Reported"));

        ShowReportsLore = ChatColor.translateAlternateColorCodes('&', getConfig().getString("ShowReportLore"));

        Back = ChatColor.translateAlternateColorCodes('&', getConfig().getString("Back"));

        BackLore = ChatColor.translateAlternateColorCodes('&', getConfig().getString("BackLore"));

        NSite = ChatColor.translateAlternateColorCodes('&', getConfig().getString("NSite"));

        NSiteLore = ChatColor.translateAlternateColorCodes('&', getConfig().getString("NSiteLore"));

        Delete = ChatColor.translateAlternateColorCodes('&', getConfig().getString("Delete"));

        DeleteReport = ChatColor.translateAlternateColorCodes('&', getConfig().getString("DeleteReport"));

        DeleteReportLore = ChatColor.translateAlternateColorCodes('&', getConfig().getString("DeleteReportLore"));

        NoPerm = ChatColor.translateAlternateColorCodes('&', getConfig().getString("NoPermission"));

        Insult = ChatColor.translateAlternateColorCodes('&', getConfig().getString("Insult"));

        Hacking = ChatColor.translateAlternateColorCodes('&', getConfig().getString("Hacking"));

        Other = ChatColor.translateAlternateColorCodes('&', getConfig().getString("Other"));

        ReasonLore = ChatColor.translateAlternateColorCodes('&', getConfig().getString("ReasonLore"));

        ReportReasonLore = ChatColor.translateAlternateColorCodes('&', getConfig().getString("ReportReasonLore"));

        reportby = ChatColor.translateAlternateColorCodes('&', getConfig().getString("ReportBy"));

        reportreason = ChatColor.translateAlternateColorCodes('&', getConfig().getString("ReportReason"));

        Sign2 = ChatColor.translateAlternateColorCodes('&', getConfig().getString("2"));

        Sign3 = ChatColor.translateAlternateColorCodes('&', getConfig().getString("3"));

        Sign4 = ChatColor.translateAlternateColorCodes('&', getConfig().getString("4"));

        AcceptButton = ChatColor.translateAlternateColorCodes('&', getConfig().getString("AcceptButton"));

        AcceptButtonLore = ChatColor.translateAlternateColorCodes('&', getConfig().getString("AcceptButtonLore"));

        AcceptCommand = ChatColor.translateAlternateColorCodes('&', getConfig().getString("AcceptCommand"));

        seereportHeader = ChatColor.translateAlternateColorCodes('&', getConfig().getString("SeeReportHeader"));

        NotOnline = ChatColor.translateAlternateColorCodes('&', getConfig().getString("NotOnline"));

        Search = ChatColor.translateAlternateColorCodes('&', getConfig().getString("Search"));

        SearchLore = ChatColor.translateAlternateColorCodes('&', getConfig().getString("SearchLore"));

        PlayerLore = ChatColor.translateAlternateColorCodes('&', getConfig().getString("PlayerLore"));

        ReportOnMSG = ChatColor.translateAlternateColorCodes('&', getConfig().getString("ReportOnMSG"));

        ReportOffMSG = ChatColor.translateAlternateColorCodes('&', getConfig().getString("ReportOffMSG"));

        NoReports = ChatColor.translateAlternateColorCodes('&', getConfig().getString("NoReportsLore"));

        Reportalreadysent = ChatColor.translateAlternateColorCodes('&', getConfig().getString("Reportalreadysent"));

        Reportsent = ChatColor.translateAlternateColorCodes('&', getConfig().getString("Reportsent"));

        Newreport = ChatColor.translateAlternateColorCodes('&', getConfig().getString("Newreport"));

        usagerep = ChatColor.translateAlternateColorCodes('&', getConfig().getString("usagerep"));

        Reportsshow = ChatColor.translateAlternateColorCodes('&', getConfig().getString("Reportsshow"));

        Reportdeleted = ChatColor.translateAlternateColorCodes('&', getConfig().getString("Reportdeleted"));

        Reportnotsent = ChatColor.translateAlternateColorCodes('&', getConfig().getString("Reportnotsent"));

        usagedel = ChatColor.translateAlternateColorCodes('&', getConfig().getString("usagedel"));
    }

    @Override
    public void onDisable() {
        // Writes the in-memory reports to disk so they survive a restart.
        saveReports();
    }

    /**
     * Called only from APIVersion, so the listeners exist only on a supported version.
     */
    public void registerEvents() {
        PluginManager pm = Bukkit.getPluginManager();
        // The same Commands instance is the executor in registerCommands.
        pm.registerEvents(this.commands, this);
        pm.registerEvents(new Events(this), this);
    }

    public void registerCommands() {
        // report and rpcmd must be declared in plugin.yml, or getCommand returns null.
        getCommand("report").setExecutor(this.commands);
        getCommand("rpcmd").setExecutor(this.commands);
        // Completer keeps nothing but the plugin reference, so the two instances answer alike; for
        // report they always return an empty list.
        getCommand("rpcmd").setTabCompleter(new Completer(this));
        getCommand("report").setTabCompleter(new Completer(this));
    }

    /**
     * Called from onDisable; it writes the whole in-memory report configuration over Reports.yml.
     */
    public void saveReports() {
        // A failed save is only printed, so the caller cannot tell it failed.
        try {
            report.save(Reports);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
