package org.bukkit.craftbukkit.v1_14_R1;

/** A server whose package names version v1_14_R1. */
public class CraftServer extends org.bukkit.Server {
}
