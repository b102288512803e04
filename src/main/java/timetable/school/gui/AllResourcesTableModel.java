package timetable.school.gui;

import java.util.EventListener;

import javax.swing.event.EventListenerList;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import timetable.data.Resource;
import timetable.data.ResourceGroup;
import timetable.data.TimePreference;
import timetable.util.ExtendTableModel;
import timetable.util.Loc;

/**
 * Table displaying all resources.
 */
public class AllResourcesTableModel implements ExtendTableModel {

	/** Displayed resource groups */
	ResourceGroup[] resources = null;

	/**
	 * Creates new table for the given resource groups.
	 */
	public AllResourcesTableModel(ResourceGroup[] resources) {
		// Groups are shown one after another as a single list; getRowCount walks the array, so it
		// must be set before the table asks for rows.
		this.resources = resources;
	}

	/**
	 * Creates new empty table.
	 */
	public AllResourcesTableModel() {
		this(new ResourceGroup[0]);
	}

	/**
	 * Does not notify listeners; call fireTableDataChanged afterwards.
	 */
	public void setResources(ResourceGroup[] resources) {
		this.resources = resources;
	}

	public Class getColumnClass(int column) {
		return String.class;
	}

	public int getColumnCount() {
		return 5;
	}

	public String getColumnName(int column) {
		switch (column) {
			case 0:
				return Loc.get("timetable.school.model.shortcut");
			case 1:
				return Loc.get("timetable.school.model.name");
			case 2:
				return Loc.get("timetable.school.model.preferred");
			case 3:
				return Loc.get("timetable.school.model.forbiden");
			case 4:
				return Loc.get("timetable.school.model.note");
			default:
				return null;
		}
	}

	/**
	 * Row count is the sum of all group sizes; empty groups add nothing.
	 */
	public int getRowCount() {
		int sum = 0;
		for (int i = 0; i < resources.length; i++) {
			sum += resources[i].size();
		}
		return sum;
	}

	/**
	 * Maps a flat row to a group and an index inside it. With group sizes 3, 0 and 2, row 4 skips
	 * group 0 (sum 3) and the empty group 1 (sum stays 3), then returns element 1 of group 2.
	 * Negative rows give null.
	 */
	public Resource getResource(int row) {
		if (row < 0) return null;
		//find group and index in group
		int sum = 0, block = 0;
		// Advances while the row lies past the groups counted so far; sum is the number of rows
		// before the current block.
		while (row >= resources[block].size() + sum) {
			sum += resources[block++].size();
		}
		return resources[block].get(row - sum);
	}

	public Object getValueAt(int row, int column) {
		// Exceptions, including a null from getResource or a row past the last group, are logged
		// and the cell shows null.
		try {
			switch (column) {
				case 0:
					return getResource(row).shortCut;
				case 1:
					return getResource(row).name;
				case 2:
					return getResource(row).getPreference().toString(TimePreference.FREE);
				case 3:
					return getResource(row).getPreference().toString(TimePreference.HARD);
				case 4:
					return getResource(row).note;
			}
		} catch (Exception e) {
			System.err.println("Error: " + e);
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * The overview is read-only, and setValueAt ignores any input.
	 */
	public boolean isCellEditable(int row, int column) {
		return false;
	}

	public void setValueAt(Object value, int row, int column) {
	}

	public int getColumnWidth(int column) {
		switch (column) {
			case 0:
				return 50;
			case 1:
				return 100;
			case 2:
				return 200;
			case 3:
				return 200;
			case 4:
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
