/* Stand-in for Bukkit's Block: a type and, for a sign, its four lines. */
package org.bukkit.block;

import org.bukkit.Material;

public class Block {

    private Material type = Material.AIR;

    String[] lines = { "", "", "", "" };

    public Material getType() {
        return type;
    }

    public void setType(Material type) {
        this.type = type;
    }

    /** A snapshot of the block; a sign gives a Sign. */
    public BlockState getState() {
        return type == Material.OAK_SIGN ? new Sign(this) : new BlockState(this);
    }
}
