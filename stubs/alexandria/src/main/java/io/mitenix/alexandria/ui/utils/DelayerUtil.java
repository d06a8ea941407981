// Stand-in for io.mitenix.alexandria.ui.utils.DelayerUtil (Alexandria UI): runs a display's callback once the user has
// paused (a later call for the same display cancels the pending one). The callback runs on a timer thread.
package io.mitenix.alexandria.ui.utils;

import io.mitenix.alexandria.logger.Logger;
import io.mitenix.alexandria.ui.displays.Display;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.WeakHashMap;
import java.util.function.Consumer;

public class DelayerUtil {
	private static final Map<Display, Timer> Timers = new WeakHashMap<>();

	public static void execute(Display display, Consumer<Void> callback, int delay) {
		Timer timer = new Timer(true);
		synchronized (Timers) {
			Timer pending = Timers.put(display, timer);
			if (pending != null) pending.cancel();
		}
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				try {
					callback.accept(null);
				} catch (RuntimeException e) {
					Logger.error(e);
				} finally {
					timer.cancel();
				}
			}
		}, delay);
	}
}
