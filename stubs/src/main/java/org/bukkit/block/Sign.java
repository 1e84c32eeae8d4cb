/* Stand-in for Bukkit's Sign: a snapshot of a sign's lines, written back to the block by update(). */
package org.bukkit.block;

public class Sign extends BlockState {

    private final String[] lines;

    Sign(Block block) {
        super(block);
        lines = block.lines.clone();
    }

    public String[] getLines() {
        return lines.clone();
    }

    public void setLine(int index, String line) {
        lines[index] = line;
    }

    public boolean update() {
        getBlock().lines = lines.clone();
        return true;
    }
}
