/* Stand-in for Bukkit's ItemStack: a type and its meta; no stack sizes. */
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class ItemStack {

    private final Material type;

    private ItemMeta meta;

    public ItemStack(Material type) {
        this.type = type;
    }

    /** The stand-in keeps no amounts. */
    public ItemStack(Material type, int amount) {
        this(type);
    }

    public Material getType() {
        return type;
    }

    /** A copy of the item's meta (SkullMeta for a head); change it and hand it back with setItemMeta. */
    public ItemMeta getItemMeta() {
        if (meta != null) {
            return meta.clone();
        }
        return type == Material.PLAYER_HEAD ? new SkullMeta() : new ItemMeta();
    }

    public void setItemMeta(ItemMeta meta) {
        this.meta = meta.clone();
    }
}
