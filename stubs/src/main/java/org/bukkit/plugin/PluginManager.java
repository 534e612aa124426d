/* Stand-in for Bukkit's PluginManager: hands each event to every @EventHandler method, static ones too, whose
 * parameter type the event is an instance of, in the order of their priorities. */
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;

public class PluginManager {
	private final List<Listener> listeners = new ArrayList<Listener>();
	private final List<Method> handlers = new ArrayList<Method>();

	/**
	 * Ignores the plugin, which Bukkit requires to be enabled, and finds only public methods,
	 * whereas Bukkit also finds the listener class's own non-public handlers.
	 */
	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes().length == 1) {
				int at = handlers.size();
				while (at > 0 && priority(handlers.get(at - 1)).compareTo(priority(method)) > 0) {
					at--;
				}
				listeners.add(at, listener);
				handlers.add(at, method);
			}
		}
	}

	private static EventPriority priority(Method handler) {
		return handler.getAnnotation(EventHandler.class).priority();
	}

	public void callEvent(Event event) {
		for (int i = 0; i < handlers.size(); i++) {
			Method handler = handlers.get(i);
			if (handler.getParameterTypes()[0].isInstance(event)) {
				try {
					handler.invoke(listeners.get(i), event);
				} catch (InvocationTargetException e) {
					Bukkit.getServer().print("error: could not pass " + event.getClass().getSimpleName() + " to "
							+ handler.getDeclaringClass().getSimpleName() + "." + handler.getName() + ": " + e.getCause());
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			}
		}
	}
}
