/* Stand-in for Bukkit's Location: there is no world, so a player's location is the one block it stands in. */
package org.bukkit;

import org.bukkit.block.Block;

public class Location {

    private final Block block = new Block();

    public Block getBlock() {
        return block;
    }
}
