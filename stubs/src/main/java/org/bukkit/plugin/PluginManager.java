/*
 * Stand-in for Bukkit's PluginManager and plugin loader: loads a plugin from its jar by its
 * plugin.yml, enables and disables it, keeps its commands and listeners and calls their handlers.
 */
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class PluginManager {

    private final Map<String, Command> commands = new HashMap<>();

    private final List<Listener> listeners = new ArrayList<>();

    /** Loads the plugin in the jar (or classes folder); its data folder is pluginsFolder/<name>. */
    @SuppressWarnings("unchecked")
    public JavaPlugin loadPlugin(File file, File pluginsFolder) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] { file.toURI().toURL() }, getClass().getClassLoader());
        Map<String, Object> description;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            description = new Yaml().load(in);
        }
        String name = (String) description.get("name");
        JavaPlugin.prepare(name, new File(pluginsFolder, name));
        JavaPlugin plugin = Class.forName((String) description.get("main"), true, loader)
                .asSubclass(JavaPlugin.class).getDeclaredConstructor().newInstance();
        Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.get("commands");
        if (declared != null) {
            for (Map.Entry<String, Map<String, Object>> command : declared.entrySet()) {
                String usage = command.getValue() == null ? null : (String) command.getValue().get("usage");
                commands.put(command.getKey().toLowerCase(), new Command(command.getKey(), usage, plugin));
            }
        }
        return plugin;
    }

    public Command getCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    public void enablePlugin(JavaPlugin plugin) {
        plugin.setEnabled(true);
    }

    public void disablePlugin(JavaPlugin plugin) {
        // This only clears the enabled flag, whereas Bukkit also cancels the plugin's tasks and
        // unregisters its listeners.
        plugin.setEnabled(false);
    }

    /**
     * The plugin argument is ignored, so a disabled plugin's listeners keep receiving events,
     * unlike in Bukkit, where listeners are tied to their plugin.
     */
    public void registerEvents(Listener listener, JavaPlugin plugin) {
        listeners.add(listener);
    }

    /** Hands the event to every @EventHandler method that takes its type; a handler's failure is logged, as a server does. */
    public void callEvent(Object event) {
        // Handlers run in registration order with no priority, and cancelled events still reach
        // every handler, whereas Bukkit orders them by EventPriority and honours ignoreCancelled.
        for (Listener listener : listeners) {
            for (Method method : listener.getClass().getMethods()) {
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        method.invoke(listener, event);
                    } catch (InvocationTargetException | IllegalAccessException e) {
                        Logger.getLogger("Server").log(Level.SEVERE, "Could not pass " + event.getClass().getSimpleName()
                                + " to " + listener.getClass().getName(), e.getCause() == null ? e : e.getCause());
                    }
                }
            }
        }
    }
}
