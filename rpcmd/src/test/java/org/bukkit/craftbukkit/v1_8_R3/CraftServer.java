package org.bukkit.craftbukkit.v1_8_R3;

/** A server whose package names a version the plugin does not support. */
public class CraftServer extends org.bukkit.Server {
}
