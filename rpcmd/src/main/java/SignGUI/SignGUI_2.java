package SignGUI;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiPredicate;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Sign input: a menu shows the player a sign with its lines and hands the lines the player writes
 * to its response. The sign is a block placed where the player stands, and goes away again.
 */
public class SignGUI_2 implements Listener {

    private final Map<Player, Menu> inputs = new HashMap<>();

    public SignGUI_2(JavaPlugin plugin) {
        Bukkit.getPluginManager().registerEvents(this, plugin);
    }

    public Menu newMenu(Player player, List<String> text) {
        return new Menu(player, text);
    }

    /**
     * When the response refuses the lines and the menu should reopen, the sign opens again.
     */
    @EventHandler
    public void onSignChange(SignChangeEvent e) {
        Menu menu = inputs.remove(e.getPlayer());
        if (menu == null) {
            return;
        }
        e.getBlock().setType(menu.replaced);
        if (!menu.response.test(e.getPlayer(), e.getLines()) && menu.reopenIfFail) {
            menu.open();
        }
    }

    public class Menu {

        private final Player player;

        private final List<String> text;

        private BiPredicate<Player, String[]> response;

        private boolean reopenIfFail;

        private Material replaced;

        Menu(Player player, List<String> text) {
            this.player = player;
            this.text = text;
        }

        public Menu reopenIfFail() {
            this.reopenIfFail = true;
            return this;
        }

        public Menu response(BiPredicate<Player, String[]> response) {
            this.response = response;
            return this;
        }

        public void open() {
            Block block = player.getLocation().getBlock();
            replaced = block.getType();
            block.setType(Material.OAK_SIGN);
            Sign sign = (Sign) block.getState();
            for (int line = 0; line < text.size(); line++) {
                sign.setLine(line, text.get(line));
            }
            sign.update();
            player.openSign(sign);
            inputs.put(player, this);
        }
    }
}
