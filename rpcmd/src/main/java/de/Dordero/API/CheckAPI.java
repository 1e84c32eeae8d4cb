/*
 * Declares an interface with two abstract methods: one takes a Bukkit Player and a message and
 * returns nothing, the other returns a String from message, hover and command strings.
 */
package de.Dordero.API;

import org.bukkit.entity.Player;

public interface CheckAPI {

    public void sendMessage(Player p, String message);

    public String getAusführText(String message, String hover, String command);

}
