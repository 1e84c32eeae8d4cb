/*
 * Stand-in for Bukkit's Player: a name, the permissions it holds, what it is shown (chat lines,
 * the open inventory, the open sign) and where it stands.
 */
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.block.Sign;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public class Player implements CommandSender {

    private final String name;

    private final Set<String> permissions;

    private final List<String> messages = new ArrayList<>();

    private final Location location = new Location();

    private final Spigot spigot = new Spigot();

    private InventoryView openInventory;

    private Sign openSign;

    public Player(String name, Set<String> permissions) {
        this.name = name;
        this.permissions = permissions;
    }

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return name;
    }

    public boolean hasPermission(String permission) {
        return permissions.contains(permission);
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
    }

    /** Every chat line the player was sent, oldest first. */
    public List<String> getMessages() {
        return messages;
    }

    public boolean isOnline() {
        return Bukkit.getOnlinePlayers().contains(this);
    }

    public Location getLocation() {
        return location;
    }

    public InventoryView openInventory(Inventory inventory) {
        openInventory = new InventoryView(inventory);
        return openInventory;
    }

    /** Null while no inventory is open. */
    public InventoryView getOpenInventory() {
        return openInventory;
    }

    public void closeInventory() {
        openInventory = null;
    }

    /** Opens the sign editor on the sign; null closes it. */
    public void openSign(Sign sign) {
        openSign = sign;
    }

    public Sign getOpenSign() {
        return openSign;
    }

    public Spigot spigot() {
        return spigot;
    }

    public class Spigot {

        /** One chat line; the hover text and click command of its parts are written after it. */
        public void sendMessage(BaseComponent... components) {
            StringBuilder line = new StringBuilder(BaseComponent.toLegacyText(components));
            for (BaseComponent component : components) {
                if (component.getHoverEvent() != null) {
                    line.append(" [hover: ").append(BaseComponent.toLegacyText(component.getHoverEvent().getValue())).append(']');
                }
                if (component.getClickEvent() != null) {
                    line.append(" [click: ").append(component.getClickEvent().getValue()).append(']');
                }
            }
            messages.add(line.toString());
        }
    }
}
