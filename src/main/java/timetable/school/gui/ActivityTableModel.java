package timetable.school.gui;

import java.util.EventListener;

import javax.swing.event.EventListenerList;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import timetable.data.ActivityGroup;
import timetable.data.Resource;
import timetable.data.ResourceGroup;
import timetable.data.TimePreference;
import timetable.util.ExtendTableModel;
import timetable.util.Loc;

/**
 * Table displaying activities.
 */
public class ActivityTableModel implements ExtendTableModel {

	/** Displayed activities */
	ActivityGroup activities = null;

	/**
	 * Creates new table for the given activities.
	 */
	public ActivityTableModel(ActivityGroup activities) {
		// getRowCount needs the group set before the table asks for rows; the no-argument
		// constructor passes an empty group.
		this.activities = activities;
	}

	/**
	 * Creates new empty table.
	 */
	public ActivityTableModel() {
		this(new ActivityGroup());
	}

	/**
	 * Replaces the shown group without notifying listeners; call fireTableDataChanged afterwards
	 * so the table reads the rows again.
	 */
	public void setActivities(ActivityGroup activities) {
		this.activities = activities;
	}

	/**
	 * Column 2 (length) reports Integer so JTable uses its number renderer and editor, whose
	 * Integer result setValueAt casts back; every other column is text.
	 */
	public Class getColumnClass(int column) {
		switch (column) {
			case 2:
				return Integer.class;
			default:
				return String.class;
		}
	}

	/**
	 * Must stay in step with getColumnName, getValueAt and getColumnWidth, which handle columns 0
	 * to 9.
	 */
	public int getColumnCount() {
		return 10;
	}

	public String getColumnName(int column) {
		switch (column) {
			case 0:
				return Loc.get("timetable.school.model.shortcut");
			case 1:
				return Loc.get("timetable.school.model.name");
			case 2:
				return Loc.get("timetable.school.model.length");
			case 3:
				return Loc.get("timetable.school.model.teacher");
			case 4:
				return Loc.get("timetable.school.model.classes");
			case 5:
				return Loc.get("timetable.school.model.rooms");
			case 6:
				return Loc.get("timetable.school.model.otherres");
			case 7:
				return Loc.get("timetable.school.model.preferred");
			case 8:
				return Loc.get("timetable.school.model.forbiden");
			case 9:
				return Loc.get("timetable.school.model.note");
			default:
				return null;
		}
	}

	public int getRowCount() {
		return activities.size();
	}

	public Object getValueAt(int row, int column) {
		// Any failure in a row lookup is logged and the cell shows null, so one bad activity does
		// not stop the table from painting.
		try {
			switch (column) {
				case 0:
					return activities.get(row).shortCut;
				case 1:
					return activities.get(row).name;
				case 2:
					return new Integer(activities.get(row).length);
				case 3: {
					// Resource slot 1 feeds the teacher column and slot 0 the classes column;
					// either may hold a single resource or a group.
					if (activities.get(row).resources.isGroup(1)) {
						ResourceGroup r = activities.get(row).resources.getResources(1);
						// A group without a shortcut falls back to its full text; a missing
						// resource shows as an empty string.
						return r == null ? "" : r.shortCut == null ? r.toString() : r.shortCut;
					} else {
						Resource r = activities.get(row).resources.getResource(1);
						return r == null ? "" : r.shortCut;
					}
				}
				case 4: {
					if (activities.get(row).resources.isGroup(0)) {
						ResourceGroup r = activities.get(row).resources.getResources(0);
						return r == null ? "" : r.shortCut == null ? r.toString() : r.shortCut;
					} else {
						Resource r = activities.get(row).resources.getResource(0);
						return r == null ? "" : r.shortCut;
					}
				}
				case 5:
					// Rooms come from slot 2 with no null check, so a missing room group ends in
					// the catch below and shows null.
					return activities.get(row).resources.getResources(2).toString();
				case 6: {
					// Other resources in slot 3 may be absent and then show as empty.
					Object o = activities.get(row).resources.getResources(3);
					return o != null ? o.toString() : "";
				}
				case 7:
					return activities.get(row).getPreference().toString(TimePreference.FREE);
				case 8:
					return activities.get(row).getPreference().toString(TimePreference.HARD);
				case 9:
					return activities.get(row).note;
			}
		} catch (Exception e) {
			System.err.println("Error: " + e);
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Only the plain fields can be edited; resource and preference columns are derived text.
	 */
	public boolean isCellEditable(int row, int column) {
		switch (column) {
			case 0:
				return true; // shortcut
			case 1:
				return true; // name
			case 2:
				return true; // length
			case 9:
				return true; // note
		}
		return false;
	}

	public void setValueAt(Object value, int row, int column) {
		switch (column) {
			case 0:
				activities.get(row).shortCut = (String)value;
				// Marks the whole group as modified; no table event is fired here.
				activities.changed = true;
				break;
			case 1:
				activities.get(row).name = (String)value;
				activities.changed = true;
				break;
			case 2:
				// Expects the Integer the editor yields for column 2; a null value would fail on
				// unboxing.
				activities.get(row).length = (Integer)value;
				activities.changed = true;
				break;
			case 9:
				activities.get(row).note = (String)value;
				activities.changed = true;
				break;
		}
	}

	/**
	 * Preferred width for each column; indexes outside 0 to 9 get 0.
	 */
	public int getColumnWidth(int column) {
		switch (column) {
			case 0:
				return 50;
			case 1:
				return 100;
			case 2:
				return 50;
			case 3:
				return 50;
			case 4:
				return 50;
			case 5:
				return 150;
			case 6:
				return 150;
			case 7:
				return 200;
			case 8:
				return 200;
			case 9:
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
			// getListenerList stores class and listener as adjacent pairs, hence the step of 2 and
			// the cast of [i + 1].
			if (listeners[i] == TableModelListener.class) {
				((TableModelListener)listeners[i + 1]).tableChanged(e);
			}
		}
	}
}
