/* Stand-in for Bukkit's BukkitTask: one scheduled repeating task. */
package org.bukkit.scheduler;

public class BukkitTask {

    final Runnable task;

    long nextRun;

    final long period;

    boolean cancelled;

    BukkitTask(Runnable task, long nextRun, long period) {
        this.task = task;
        this.nextRun = nextRun;
        this.period = period;
    }

    public void cancel() {
        cancelled = true;
    }
}
