/* Stand-in for Bukkit's PluginCommand: a command from plugin.yml with its executor and tab completer. */
package org.bukkit.command;

import java.util.List;

public class Command {

    private final String name;

    private final String usage;

    private CommandExecutor executor;

    private TabCompleter completer;

    /** The usage line is "/<name>" when plugin.yml gives none; the executor is the plugin until another is set. */
    public Command(String name, String usage, CommandExecutor owner) {
        this.name = name;
        this.usage = usage == null ? "/" + name : usage;
        this.executor = owner;
    }

    public String getName() {
        return name;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public void setTabCompleter(TabCompleter completer) {
        this.completer = completer;
    }

    public boolean execute(CommandSender sender, String label, String[] args) {
        boolean success = executor.onCommand(sender, this, label, args);
        if (!success) {
            for (String line : usage.replace("<command>", label).split("\n")) {
                sender.sendMessage(line);
            }
        }
        return success;
    }

    public List<String> tabComplete(CommandSender sender, String alias, String[] args) {
        return completer.onTabComplete(sender, this, alias, args);
    }
}
