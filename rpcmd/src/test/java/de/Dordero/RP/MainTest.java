/*
 * Each test loads the compiled plugin from target/classes into a new server, with the plugin's
 * data folder under a per-test temporary directory. It then drives the plugin through the server's
 * join, dispatchCommand, click, writeSign and tick calls, and checks open inventories, messages,
 * ReportOn and Reports.yml. Expected texts are built from the plugin's own message fields, so they
 * keep matching after config changes. The helpers encode the menu layout: heads from slot 0, the
 * report list item at 45, search at 49, next page at 53, and in the reason menu the reasons at 11,
 * 13 and 15 with Back at 26.
 */
package de.Dordero.RP;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_15_R1.CraftServer;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import de.Dordero.API.ChatAPI14;
import de.Dordero.API.ChatAPI15;

/**
 * The plugin as the stand-in server loads it from its plugin.yml and enables it: players join,
 * run commands, click slots, write signs, and ticks pass.
 */
public class MainTest {

    /**
     * A new root for each test, so config.yml and Reports.yml are absent unless a test writes them
     * first.
     */
    @Rule
    public TemporaryFolder plugins = new TemporaryFolder();

    private Server server;

    private Main plugin;

    @Before
    public void clearReportOn() {
        // ReportOn is static and outlives plugin instances, so without this, one test's staff
        // entries would leak into the next.
        Main.ReportOn.clear();
    }

    private void start(Server server) throws Exception {
        this.server = server;
        // Reads plugin.yml and the classes from target/classes, so the project must be compiled
        // first.
        plugin = (Main) server.getPluginManager().loadPlugin(new File("target/classes"), plugins.getRoot());
        server.getPluginManager().enablePlugin(plugin);
    }

    private File dataFile(String name) {
        // RPCMD is the data folder the plugin gets under the root.
        return new File(plugins.getRoot(), "RPCMD/" + name);
    }

    private void storeReports(String... reporters) throws Exception {
        YamlConfiguration stored = new YamlConfiguration();
        for (String reporter : reporters) {
            // Same shape the plugin writes: the key is the reporter, and the value is the reported
            // name followed by the reason quoted between §7 codes; here every entry reports Alex
            // for spam.
            stored.set("Reports." + reporter, "Alex§7, 'spam§7'");
        }
        stored.save(dataFile("Reports.yml"));
    }

    private static ItemStack item(Player player, int slot) {
        return player.getOpenInventory().getTopInventory().getItem(slot);
    }

    private static String name(Player player, int slot) {
        return item(player, slot).getItemMeta().getDisplayName();
    }

    private static List<String> names(Player player) {
        List<String> names = new ArrayList<>();
        Inventory inventory = player.getOpenInventory().getTopInventory();
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            if (inventory.getItem(slot) != null) {
                // Empty slots are skipped, so the list holds only placed items, in slot order.
                names.add(inventory.getItem(slot).getItemMeta().getDisplayName());
            }
        }
        return names;
    }

    private static String last(Player player) {
        return player.getMessages().get(player.getMessages().size() - 1);
    }

    /** The reporter runs /report and clicks the first head. */
    private void openReasonMenu(Player reporter) {
        server.dispatchCommand(reporter, "report");
        // Slot 0 holds the first head; with two players online, that is the other player.
        server.click(reporter, 0);
    }

    private void openReportList(Player staff) {
        server.dispatchCommand(staff, "report");
        server.click(staff, 45);
    }

    private String by(String reporter) {
        return plugin.reportby.replace("{REPORTER}", reporter);
    }

    @Test
    public void enableRegistersCommandsWritesItsFilesAndTurnsOnNoticesForStaffOnline() throws Exception {
        CraftServer server = new CraftServer();
        server.join("Alex", "rpcmd.see");
        server.join("Steve");
        start(server);
        assertEquals(ChatAPI15.class, plugin.api.getClass());
        assertTrue(dataFile("config.yml").exists());
        assertTrue(dataFile("Reports.yml").exists());
        assertEquals(Collections.singletonMap("Alex", true), Main.ReportOn);
        server.dispatchCommand(server.getPlayer("Steve"), "report");
        assertEquals(plugin.GuiHeader, server.getPlayer("Steve").getOpenInventory().getTitle());
    }

    @Test
    public void otherServerVersionsDisableThePluginAndV1_14PicksChatAPI14() throws Exception {
        // v1_8_R3 is refused: api stays null, no menu opens, and the only message Alex receives is
        // "/report".
        start(new org.bukkit.craftbukkit.v1_8_R3.CraftServer());
        Player alex = server.join("Alex");
        server.dispatchCommand(alex, "report");
        assertNull(plugin.api);
        assertNull(alex.getOpenInventory());
        assertEquals(Collections.singletonList("/report"), alex.getMessages());

        start(new org.bukkit.craftbukkit.v1_14_R1.CraftServer());
        assertEquals(ChatAPI14.class, plugin.api.getClass());
    }

    @Test
    public void staffJoiningLaterGetNotices() throws Exception {
        start(new CraftServer());
        // A player joining after enable is handled by Events, not by the onEnable loop.
        server.join("Alex", "rpcmd.see");
        server.join("Steve");
        assertEquals(Collections.singletonMap("Alex", true), Main.ReportOn);
    }

    @Test
    public void rpcmdTogglesNotices() throws Exception {
        start(new CraftServer());
        Player alex = server.join("Alex", "rpcmd.see");
        // Alex is on after joining, so the first toggle turns notices off and the second turns
        // them back on.
        server.dispatchCommand(alex, "rpcmd");
        assertEquals(plugin.Prefix + plugin.Textcolor + " " + plugin.ReportOffMSG, alex.getMessages().get(0));
        assertFalse(Main.ReportOn.get("Alex"));
        server.dispatchCommand(alex, "rpcmd");
        assertTrue(alex.getMessages().contains(plugin.Prefix + plugin.Textcolor + " " + plugin.ReportOnMSG));
        assertTrue(Main.ReportOn.get("Alex"));
    }

    @Test
    public void reloadRereadsTheMessagesOnlyForHoldersOfRpcmdReload() throws Exception {
        start(new CraftServer());
        Player steve = server.join("Steve");
        Player alex = server.join("Alex", "rpcmd.reload");
        String config = new String(Files.readAllBytes(dataFile("config.yml").toPath()), StandardCharsets.UTF_8);
        // Changes the prefix in the file only; the field keeps its old value until a permitted
        // reload.
        Files.write(dataFile("config.yml").toPath(), config.replace("Prefix: '&6RPCMD &8|'", "Prefix: '&2Reports'").getBytes(StandardCharsets.UTF_8));

        // Steve lacks rpcmd.reload, so he gets NoPerm and nothing is re-read.
        server.dispatchCommand(steve, "rpcmd reload");
        assertEquals(plugin.Prefix + plugin.Textcolor + " " + plugin.NoPerm, steve.getMessages().get(0));
        assertEquals("§6RPCMD §8|", plugin.Prefix);

        server.dispatchCommand(alex, "rpcmd reload");
        assertEquals("§2Reports", plugin.Prefix);
    }

    @Test
    public void reportShowsTheOtherPlayersTheReportItemAndSearch() throws Exception {
        start(new CraftServer());
        Player alex = server.join("Alex", "rpcmd.reports");
        Player steve = server.join("Steve");
        server.dispatchCommand(alex, "report");
        // Only a holder of rpcmd.reports gets the report list item; every player gets search and a
        // head for each other player.
        assertEquals(Arrays.asList("Steve", plugin.ShowReports, plugin.Search), names(alex));
        assertEquals(Collections.singletonList(plugin.PlayerLore.replace("{NAME}", "Steve")), item(alex, 0).getItemMeta().getLore());
        assertEquals(Collections.singletonList(plugin.NoReports), item(alex, 45).getItemMeta().getLore());

        server.dispatchCommand(steve, "report");
        assertEquals(Arrays.asList("Alex", plugin.Search), names(steve));
    }

    @Test
    public void theNextPageBookComesWithThe37thEntryAndOpensTheNextPage() throws Exception {
        start(new CraftServer());
        Player alex = server.join("Alex");
        // 36 other players fill slots 0 to 35 exactly, so there is no next-page item yet.
        for (int n = 1; n <= 36; n++) {
            server.join("P" + n);
        }
        server.dispatchCommand(alex, "report");
        assertNull(item(alex, 53));
        Player last = server.getPlayer("P36");
        server.dispatchCommand(last, "report");
        assertNull(item(last, 53));
        server.join("P37");
        // Two rounds show that reopening /report starts again at page one rather than keeping the
        // last page.
        for (int round = 0; round < 2; round++) {
            server.dispatchCommand(alex, "report");
            assertEquals(plugin.NSite, name(alex, 53));
            server.click(alex, 53);
            assertEquals(Arrays.asList("P37", plugin.Back, plugin.Search), names(alex));
        }
        // With 72 other players, page two holds P37 to P72 in slots 0 to 35, with P72 in the last
        // slot, and since nothing is left over, no next-page item appears.
        for (int n = 38; n <= 72; n++) {
            server.join("P" + n);
        }
        server.dispatchCommand(alex, "report");
        server.click(alex, 53);
        assertEquals("P72", name(alex, 35));
        assertNull(item(alex, 53));
    }

    @Test
    public void aHeadOpensTheReasonMenuAndBackTheFirstPage() throws Exception {
        start(new CraftServer());
        Player alex = server.join("Alex");
        server.join("Steve");
        openReasonMenu(alex);
        // The reason menu's title is the reported name in red.
        assertEquals("§cSteve", alex.getOpenInventory().getTitle());
        assertEquals(Arrays.asList(plugin.Insult, plugin.Hacking, plugin.Other, plugin.Back),
                Arrays.asList(name(alex, 11), name(alex, 13), name(alex, 15), name(alex, 26)));
        server.click(alex, 26);
        assertEquals(plugin.GuiHeader, alex.getOpenInventory().getTitle());
        assertEquals("Steve", name(alex, 0));
    }

    @Test
    public void insultStoresTheReportAndTellsStaffWithAnAcceptButton() throws Exception {
        start(new CraftServer());
        Player staff = server.join("Alex", "rpcmd.see");
        Player steve = server.join("Steve");
        Player bob = server.join("Bob");
        openReasonMenu(steve);
        // Bob has a reason menu for Steve open at the same time; Steve's click must still record
        // Alex as the reported player.
        server.dispatchCommand(bob, "report");
        server.click(bob, 1);
        server.click(steve, 11);
        String stored = "Alex§7, '" + plugin.Insult + "§7'";
        // The report is stored in memory and in Reports.yml at once, not only on disable.
        assertEquals(stored, plugin.report.getString("Reports.Steve"));
        assertEquals(stored, YamlConfiguration.loadConfiguration(dataFile("Reports.yml")).getString("Reports.Steve"));
        assertEquals(Arrays.asList(by("Steve"), plugin.Reported.replace("{REPORTED}", "Alex"),
                plugin.reportreason.replace("{REASON}", plugin.Insult)), staff.getMessages().subList(0, 3));
        // The notice ends with an accept button whose click runs /tp with the reporter's name,
        // here Steve.
        assertTrue(last(staff).endsWith("[hover: " + plugin.AcceptButtonLore + "] [click: /tp Steve]"));
        assertNull(steve.getOpenInventory());
    }

    @Test
    public void otherTakesTheReasonFromTheSignAndAnEmptyLineReopensIt() throws Exception {
        start(new CraftServer());
        Player staff = server.join("Alex", "rpcmd.see", "rpcmd.reports");
        Player steve = server.join("Steve");
        openReasonMenu(steve);
        server.click(steve, 15);
        // The sign's first line is blank for the reason, and the other three lines come from Sign2
        // to Sign4.
        assertArrayEquals(new String[] { "", plugin.Sign2, plugin.Sign3, plugin.Sign4 }, steve.getOpenSign().getLines());

        // An empty reason is refused; the sign opens again with the same lines, and nothing is
        // stored.
        server.writeSign(steve, "");
        assertEquals(plugin.Sign2, steve.getOpenSign().getLines()[1]);
        assertFalse(plugin.report.contains("Reports.Steve"));

        server.writeSign(steve, "spam");
        assertNull(steve.getOpenSign());
        // After an accepted answer, the block goes back to what it was before, air here.
        assertEquals(Material.AIR, steve.getLocation().getBlock().getType());
        // A reason from the sign is stored with Textcolor in front, unlike the fixed reasons.
        assertEquals("Alex§7, '" + plugin.Textcolor + "spam§7'", plugin.report.getString("Reports.Steve"));
        assertEquals(plugin.seereportHeader, staff.getMessages().get(0));
        assertTrue(last(staff).endsWith("[click: /tp Steve]"));

        openReasonMenu(steve);
        server.click(steve, 15);
        // The $ and the backslash must come through exactly as written.
        server.writeSign(steve, "sold $5 \\o/");
        String stored = "Alex§7, '" + plugin.Textcolor + "sold $5 \\o/§7'";
        assertEquals(stored, plugin.report.getString("Reports.Steve"));
        openReportList(staff);
        // The list's lore shows the whole stored value through {REASON}.
        assertEquals(Collections.singletonList(plugin.reportreason.replace("{REASON}", stored)), item(staff, 0).getItemMeta().getLore());
    }

    @Test
    public void searchOpensTheReasonMenuOfTheMatchingPlayerOrSaysNotOnline() throws Exception {
        start(new CraftServer());
        server.join("Alex");
        Player steve = server.join("Steve");
        server.dispatchCommand(steve, "report");
        // Slot 49 opens a search sign; "al" matches Alex regardless of case.
        server.click(steve, 49);
        server.writeSign(steve, "al");
        // The reason menu opens only after ticks have passed, so 40 are run before the check.
        server.tick(40);
        assertEquals("§cAlex", steve.getOpenInventory().getTitle());
        server.click(steve, 13);
        assertEquals("Alex§7, '" + plugin.Hacking + "§7'", plugin.report.getString("Reports.Steve"));

        server.dispatchCommand(steve, "report");
        server.click(steve, 49);
        server.writeSign(steve, "Bob");
        server.tick(40);
        assertEquals(plugin.Prefix + " " + plugin.NotOnline.replace("{NAME}", "Bob"), last(steve));

        server.click(steve, 49);
        // $1 is repeated literally in the not-online message.
        server.writeSign(steve, "$1");
        server.tick(40);
        assertEquals(plugin.Prefix + " " + plugin.NotOnline.replace("{NAME}", "$1"), last(steve));

        // A search sign left unwritten must not later pull the player out of the list they went
        // back to.
        server.click(steve, 49);
        openReasonMenu(steve);
        server.click(steve, 26);
        server.tick(40);
        assertEquals(plugin.GuiHeader, steve.getOpenInventory().getTitle());
    }

    @Test
    public void theReportItemListsTheStoredReportsWithNextPages() throws Exception {
        // 37 stored reports fill one page of 36 and spill one entry onto a second page.
        String[] reporters = new String[37];
        for (int n = 0; n < reporters.length; n++) {
            reporters[n] = "P" + (n + 1);
        }
        storeReports(reporters);
        start(new CraftServer());
        Player alex = server.join("Alex", "rpcmd.reports");
        for (String reporter : reporters) {
            server.join(reporter);
        }
        server.dispatchCommand(alex, "report");
        // Paging the player list first checks that its page does not carry over into the report
        // list.
        server.click(alex, 53);
        server.dispatchCommand(alex, "report");
        assertEquals(Collections.singletonList(plugin.ShowReportsLore.replace("{REPORTS}", "37")), item(alex, 45).getItemMeta().getLore());
        server.click(alex, 45);
        assertEquals(plugin.ShowReports, alex.getOpenInventory().getTitle());
        // Slot 35 holds the 36th and last entry of page one.
        assertEquals(by("P36"), name(alex, 35));
        assertEquals(Collections.singletonList(plugin.reportreason.replace("{REASON}", "Alex§7, 'spam§7'")), item(alex, 0).getItemMeta().getLore());
        server.click(alex, 53);
        assertEquals(Arrays.asList(by("P37"), plugin.Back), names(alex));

        // Reopening the report list starts at P1 again, with a next-page item.
        openReportList(alex);
        assertEquals(by("P1"), name(alex, 0));
        assertEquals(plugin.NSite, name(alex, 53));
    }

    @Test
    public void deleteRemovesOnlyTheChosenReportAndListsTheRest() throws Exception {
        storeReports("Steve", "Bob");
        start(new CraftServer());
        Player alex = server.join("Alex", "rpcmd.reports");
        openReportList(alex);
        // Clicking an entry opens a menu titled with the reporter's name, whose slot 15 is Delete.
        server.click(alex, 0);
        assertEquals("Steve", alex.getOpenInventory().getTitle());
        server.click(alex, 15);
        // Only Steve's key is removed, both in memory and on disk.
        assertEquals(Collections.singleton("Bob"), plugin.report.getConfigurationSection("Reports").getKeys(false));
        assertEquals(Collections.singleton("Bob"), YamlConfiguration.loadConfiguration(dataFile("Reports.yml")).getConfigurationSection("Reports").getKeys(false));
        assertEquals(plugin.Prefix + " " + plugin.Textcolor + plugin.DeleteReport, last(alex));
        // After the delete, the list reopens with the remaining entry and Back.
        assertEquals(Arrays.asList(by("Bob"), plugin.Back), names(alex));
        server.click(alex, 0);
        assertEquals("Bob", alex.getOpenInventory().getTitle());
        assertEquals(plugin.Delete, name(alex, 15));
    }

    @Test
    public void tabCompletesTheReloadSubCommandOnly() throws Exception {
        start(new CraftServer());
        Player alex = server.join("Alex");
        assertEquals(Collections.singletonList("reload"), server.tabComplete(alex, "rpcmd re"));
        assertEquals(Collections.emptyList(), server.tabComplete(alex, "rpcmd x"));
        assertEquals(Collections.emptyList(), server.tabComplete(alex, "report "));
    }

    @Test
    public void reportsOutliveARestart() throws Exception {
        start(new CraftServer());
        Player steve = server.join("Steve");
        server.join("Alex");
        openReasonMenu(steve);
        server.click(steve, 11);
        // Disabling saves Reports.yml, which the next enable loads from the same folder.
        server.getPluginManager().disablePlugin(plugin);

        start(new CraftServer());
        Player alex = server.join("Alex", "rpcmd.reports");
        openReportList(alex);
        assertEquals(Collections.singletonList(by("Steve")), names(alex).subList(0, 1));
    }
}
