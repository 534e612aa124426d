/* Stand-in for Bukkit's BukkitRunnable: a task that the stand-in server runs after a delay, or every period ticks. */
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {
	private long due;
	private long period;
	private boolean cancelled;

	/**
	 * Returns nothing, where Bukkit's gives a BukkitTask.
	 */
	public void runTaskLater(Plugin plugin, long delay) {
		runTaskTimer(plugin, delay, 0);
	}

	public void runTaskTimer(Plugin plugin, long delay, long periodTicks) {
		due = Bukkit.getServer().getTick() + Math.max(1, delay);
		period = periodTicks;
		Bukkit.getServer().schedule(this);
	}

	public void cancel() {
		cancelled = true;
	}

	/** Called by the stand-in server every tick; false once the task will not run again. */
	public boolean tick(long now) {
		if (!cancelled && now >= due) {
			due = now + period;
			cancelled = period <= 0;
			try {
				run();
			} catch (RuntimeException e) {
				Bukkit.getServer().print("error: a task threw " + e);
			}
		}
		return !cancelled;
	}
}
