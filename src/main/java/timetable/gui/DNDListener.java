package timetable.gui;

import java.util.EventListener;

/**
 * Listens to drag and drop on a table: drag when a drag starts from it, drop when something was
 * dropped onto it.
 */
public interface DNDListener extends EventListener {

    void drop(DNDEvent e);

    void drag(DNDEvent e);
}
