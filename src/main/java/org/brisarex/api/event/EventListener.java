/*
 * Callback that receives each TaskEvent an EventBus dispatches.
 */
package org.brisarex.api.event;

public interface EventListener {

  void onEvent(TaskEvent event);
}
