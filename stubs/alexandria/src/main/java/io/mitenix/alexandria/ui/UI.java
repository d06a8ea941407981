// Stand-in for io.mitenix.alexandria.ui.UI (Alexandria UI): base of an app's elements service. It keeps which notifier
// class talks for which display class; a display class with none registered takes the one of its nearest registered
// superclass, or the framework notifier named after its nearest framework class (Text -> TextNotifier), or
// DisplayNotifier.
package io.mitenix.alexandria.ui;

import io.mitenix.alexandria.rest.pushservice.MessageCarrier;
import io.mitenix.alexandria.ui.displays.Display;
import io.mitenix.alexandria.ui.displays.DisplayRouteDispatcher;
import io.mitenix.alexandria.ui.displays.DisplayRouteManager;
import io.mitenix.alexandria.ui.displays.notifiers.DisplayNotifier;
import io.mitenix.alexandria.ui.displays.notifiers.DisplayNotifierProvider;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class UI {
	private static final String Framework = Display.class.getPackageName();
	private static final Map<Class<?>, Class<? extends DisplayNotifier>> Notifiers = new ConcurrentHashMap<>();

	protected static <DN extends DisplayNotifier> DisplayNotifierRegistration register(Class<DN> notifier) {
		return new DisplayNotifierRegistration() {
			@Override
			public <D extends Display> void forDisplay(Class<D> display) {
				Notifiers.put(display, notifier);
			}
		};
	}

	protected static DisplayRouteManager routeManager(UISpark spark, DisplayRouteDispatcher routeDispatcher) {
		return new DisplayRouteManager() {
		};
	}

	protected static DisplayNotifierProvider notifierProvider() {
		return UI::notifier;
	}

	private static DisplayNotifier notifier(Display display, MessageCarrier carrier) {
		try {
			return notifierClass(display.getClass()).getConstructor(Display.class, MessageCarrier.class).newInstance(display, carrier);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends DisplayNotifier> notifierClass(Class<?> display) {
		for (Class<?> c = display; c != null; c = c.getSuperclass()) {
			if (Notifiers.containsKey(c)) return Notifiers.get(c);
			if (!c.getPackageName().startsWith(Framework)) continue;
			try {
				return (Class<? extends DisplayNotifier>) Class.forName(DisplayNotifier.class.getPackageName() + "." + c.getSimpleName() + "Notifier");
			} catch (ClassNotFoundException ignored) {
			}
		}
		return DisplayNotifier.class;
	}

	public interface DisplayNotifierRegistration {
		<D extends Display> void forDisplay(Class<D> display);
	}
}
