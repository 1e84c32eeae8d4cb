/* Stand-in for Bukkit's SkullMeta: the meta of a player head, whose owner gives its skin. */
package org.bukkit.inventory.meta;

public class SkullMeta extends ItemMeta {

    private String owner;

    public void setOwner(String owner) {
        this.owner = owner;
    }
}
