/* Stand-in for Bukkit's InventoryClickEvent: a click on one slot of the open inventory. */
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent {

    private final InventoryView view;

    private final int slot;

    private final Player whoClicked;

    private boolean cancelled;

    public InventoryClickEvent(InventoryView view, int slot, Player whoClicked) {
        this.view = view;
        this.slot = slot;
        this.whoClicked = whoClicked;
    }

    public Player getWhoClicked() {
        return whoClicked;
    }

    public InventoryView getView() {
        return view;
    }

    /** Null for an empty slot. */
    public ItemStack getCurrentItem() {
        // This always reads the top inventory at the given slot, whereas Bukkit's raw slots can
        // also fall in the player's own inventory.
        return view.getTopInventory().getItem(slot);
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}
