/* Stand-in for Bukkit's Material: the item and block types that RPCMD uses, and AIR. */
package org.bukkit;

public enum Material {
    AIR,
    BARRIER,
    BLACK_STAINED_GLASS_PANE,
    BOOK,
    COMPASS,
    GREEN_STAINED_GLASS_PANE,
    OAK_SIGN,
    ORANGE_STAINED_GLASS_PANE,
    PAPER,
    PLAYER_HEAD,
    RED_STAINED_GLASS_PANE
}
