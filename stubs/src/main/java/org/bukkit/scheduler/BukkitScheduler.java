/* Stand-in for Bukkit's scheduler: repeating tasks that run as the server ticks, on its one thread. */
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {

    private final List<BukkitTask> tasks = new ArrayList<>();

    private long currentTick;

    /** The task first runs delay ticks from now (at the next tick for 0), then every period ticks. */
    public BukkitTask runTaskTimer(JavaPlugin plugin, Runnable task, long delay, long period) {
        BukkitTask scheduled = new BukkitTask(task, currentTick + delay, period);
        tasks.add(scheduled);
        return scheduled;
    }

    /** One server tick: runs the tasks that are due and drops the cancelled ones. */
    public void tick() {
        currentTick++;
        for (BukkitTask task : new ArrayList<>(tasks)) {
            if (!task.cancelled && task.nextRun <= currentTick) {
                task.nextRun = currentTick + task.period;
                task.task.run();
            }
        }
        tasks.removeIf(task -> task.cancelled);
    }
}
