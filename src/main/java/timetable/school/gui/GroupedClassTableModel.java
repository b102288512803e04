package timetable.school.gui;

import java.util.EventListener;

import javax.swing.event.EventListenerList;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import timetable.data.ActivityResources;
import timetable.util.ExtendTableModel;
import timetable.util.Loc;

/**
 * Table displaying grouped classes.
 */
public class GroupedClassTableModel implements ExtendTableModel {

	/** grouped classes shown in the table */
	protected ActivityResources groupedClasses;

	/**
	 * Creates new table for the given grouped classes.
	 */
	public GroupedClassTableModel(ActivityResources groupedClasses) {
		// Each row is one resource group of this holder, looked up by row index.
		this.groupedClasses = groupedClasses;
	}

	/**
	 * Every column is text.
	 */
	public Class getColumnClass(int column) {
		return String.class;
	}

	public int getColumnCount() {
		// Must stay in step with getColumnName, getValueAt and getColumnWidth, which handle
		// columns 0 to 3.
		return 4;
	}

	public String getColumnName(int column) {
		switch (column) {
			case 0:
				return Loc.get("timetable.school.model.shortcut");
			case 1:
				return Loc.get("timetable.school.model.name");
			case 2:
				return Loc.get("timetable.school.model.classes");
			case 3:
				return Loc.get("timetable.school.model.note");
			default:
				return null;
		}
	}

	public int getRowCount() {
		// One row for each group in the holder.
		return groupedClasses.size();
	}

	public Object getValueAt(int row, int column) {
		// Any failure is logged and the cell shows null instead of breaking the table.
		try {
			switch (column) {
				case 0:
					return groupedClasses.getResources(row).shortCut;
				case 1:
					return groupedClasses.getResources(row).name;
				case 2:
					// The classes column shows the group's full text, which is derived from its
					// members.
					return groupedClasses.getResources(row).toString();
				case 3:
					return groupedClasses.getResources(row).note;
			}
		} catch (Exception e) {
			System.err.println("Error: " + e);
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Column 2 is derived from the group's members, so it cannot be edited.
	 */
	public boolean isCellEditable(int row, int column) {
		switch (column) {
			case 0:
				return true; // shortcut
			case 1:
				return true; // name
			case 3:
				return true; // note
		}
		return false;
	}

	public void setValueAt(Object value, int row, int column) {
		switch (column) {
			case 0:
				groupedClasses.getResources(row).shortCut = (String)value;
				// Marks only the edited group as modified, unlike ActivityTableModel, which flags
				// the whole activity group; no table event is fired.
				groupedClasses.getResources(row).changed = true;
				break;
			case 1:
				groupedClasses.getResources(row).name = (String)value;
				groupedClasses.getResources(row).changed = true;
				break;
			case 3:
				groupedClasses.getResources(row).note = (String)value;
				groupedClasses.getResources(row).changed = true;
				break;
		}
	}

	/**
	 * Preferred width for each column; indexes outside 0 to 3 get 0.
	 */
	public int getColumnWidth(int column) {
		switch (column) {
			case 0:
				return 50;
			case 1:
				return 100;
			case 2:
				return 150;
			case 3:
				return 200;
			default:
				return 0;
		}
	}

	protected EventListenerList listenerList = new EventListenerList();

	public void addTableModelListener(TableModelListener l) {
		// Registers under the TableModelListener class, which is the key fireTableChanged
		// matches on.
		listenerList.add(TableModelListener.class, l);
	}

	public void removeTableModelListener(TableModelListener l) {
		listenerList.remove(TableModelListener.class, l);
	}

	/**
	 * Returns an array of all the listeners of the given type registered on this model.
	 *
	 * @param listenerType The type of listeners requested
	 *
	 * @return All of the objects receiving <i>notifications</i> from this model of the given <i>listenerType</i>
	 */
	public EventListener[] getListeners(Class listenerType) {
		return listenerList.getListeners(listenerType);
	}

	/**
	 * Notifies all listeners that have registered interest for notification on this event type.
	 *
	 * @see EventListenerList
	 */
	public void fireTableDataChanged() {
		fireTableChanged(new TableModelEvent(this));
	}

	/**
	 * Notifies all listeners that the table's structure has changed.  The number of columns in the table, and the names and types of the new columns may be different  from the previous state. If the <code>JTable</code> receives this function, it will clear the <code>selectionModel</code>, set its columns to nil, and
	 * generate new columns.  This is a very heavy operation, so if possible, call one that fires a more specific message.
	 */
	public void fireTableStructureChanged() {
		fireTableChanged(new TableModelEvent(this, TableModelEvent.HEADER_ROW));
	}

	/** Notifies all listeners that rows in the range { <code>firstRow</code>, <code>lastRow</code> } have been inserted. */
	public void fireTableRowsInserted(int firstRow, int lastRow) {
		fireTableChanged(new TableModelEvent(this, firstRow, lastRow, TableModelEvent.ALL_COLUMNS, TableModelEvent.INSERT));
	}

	/** Notifies all listeners that rows in the range { <code>firstRow</code>, <code>lastRow</code> } have been updated. */
	public void fireTableRowsUpdated(int firstRow, int lastRow) {
		fireTableChanged(new TableModelEvent(this, firstRow, lastRow, TableModelEvent.ALL_COLUMNS, TableModelEvent.UPDATE));
	}

	/** Notifies all listeners that rows in the range { <code>firstRow</code>, <code>lastRow</code> } have been deleted. */
	public void fireTableRowsDeleted(int firstRow, int lastRow) {
		fireTableChanged(new TableModelEvent(this, firstRow, lastRow, TableModelEvent.ALL_COLUMNS, TableModelEvent.DELETE));
	}

	/** Notifies all listeners that the value of the cell at [<code>row</code>, <code>column</code>] has been updated. */
	public void fireTableCellUpdated(int row, int column) {
		fireTableChanged(new TableModelEvent(this, row, row, column));
	}

	/**
	 * Forwards the given notification event to all <code>TableModelListeners</code> that registered themselves as listeners for this table model.
	 *
	 * @see EventListenerList
	 */
	public void fireTableChanged(TableModelEvent e) {
		// Guaranteed to return a non-null array
		Object[] listeners = listenerList.getListenerList();
		// Process the listeners last to first, notifying those
		// that are interested in this event
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			// Entries come in class and listener pairs, hence the step of 2 and the cast of [i +
			// 1].
			if (listeners[i] == TableModelListener.class) {
				((TableModelListener)listeners[i + 1]).tableChanged(e);
			}
		}
	}
}
