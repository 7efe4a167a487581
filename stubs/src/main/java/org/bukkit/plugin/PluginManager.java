// Stand-in of the Bukkit API: passes each event to the registered handlers in priority order.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {

	private record Handler(Listener listener, Method method, EventPriority priority) {
	}

	private final List<Handler> handlers = new ArrayList<>();

	/** Registers each public @EventHandler method of the listener that takes one event. */
	public void registerEvents(Listener listener, JavaPlugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			EventHandler annotation = method.getAnnotation(EventHandler.class);
			if (annotation != null && method.getParameterCount() == 1
					&& Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
				handlers.add(new Handler(listener, method, annotation.priority()));
			}
		}
		handlers.sort(Comparator.comparing(Handler::priority));
	}

	/** An exception in a handler is reported as an internal error, and the other handlers still run. */
	public void callEvent(Event event) {
		for (Handler handler : handlers) {
			if (handler.method.getParameterTypes()[0].isInstance(event)) {
				try {
					handler.method.invoke(handler.listener, event);
				} catch (InvocationTargetException | IllegalAccessException e) {
					Bukkit.getServer().getLogger().log(Level.SEVERE, "Internal error: could not pass "
							+ event.getClass().getSimpleName() + " to " + handler.method.getName(), e.getCause());
				}
			}
		}
	}
}
