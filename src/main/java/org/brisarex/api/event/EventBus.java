/*
 * Keeps one process-wide current bus that listeners register with. dispatch calls a bus's
 * listeners in registration order, and a listener added twice is called once.
 */
package org.brisarex.api.event;

import java.util.LinkedHashSet;
import java.util.Set;

public class EventBus {

  private final Set<EventListener> listeners = new LinkedHashSet<EventListener>();

  private static EventBus current;

  public static EventBus replaceCurrent(EventBus bus) {
    EventBus oldValue = current;
    current = bus;
    return oldValue;
  }

  public static void register(EventListener listener) {
    // With no current bus the listener is dropped; when the bus is replaced, listeners stay with
    // the bus they joined.
    if (current != null) {
      current.listeners.add(listener);
    }
  }

  public void dispatch(TaskEvent event) {
    for (EventListener listener : listeners) {
      listener.onEvent(event);
    }
  }
}
