package org.brisarex.api.event;

import android.view.View;

/**
 * What a bus dispatches to its listeners: the views to bind, found by id.
 */
public interface TaskEvent {

  <T extends View> T findViewById(int id);
}
