package de.Dordero.API;

import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.chat.ComponentSerializer;

import org.bukkit.entity.Player;

/**
 * Clickable chat for v1_14_R1 servers, built with the chat components of the server's API.
 */
public class ChatAPI14 implements CheckAPI {

    /**
     * Sends the chat component whose JSON getAusführText gave.
     */
    @Override
    public void sendMessage(Player p, String message) {
        p.spigot().sendMessage(ComponentSerializer.parse(message));
    }

    /**
     * The JSON of a chat component that shows the text, shows the hover text when pointed at and
     * runs the command when clicked.
     */
    @Override
    public String getAusführText(String message, String hover, String command) {
        TextComponent text = new TextComponent(TextComponent.fromLegacyText(message));
        text.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, TextComponent.fromLegacyText(hover)));
        text.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, command));
        return ComponentSerializer.toString(text);
    }
}
