package timetable.school.gui;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

import javax.swing.DropMode;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.TransferHandler;
import javax.swing.event.EventListenerList;
import javax.swing.table.TableModel;

import timetable.data.Activity;
import timetable.gui.DNDEvent;
import timetable.gui.DNDListener;
import timetable.util.ExtendTableModel;
import timetable.util.TimetableException;

/**
 * Table whose column widths come from an ExtendTableModel, and which drags the activity of the
 * selected row from an ActivityModelInterface model and schedules a dropped activity at the cell
 * of a ScheduleTableModel. DNDListeners get drag when a drag starts from this table and drop when
 * an activity was placed on it.
 */
public class DNDDataTable extends JTable {

	/** an activity passed within this program */
	static DataFlavor activityFlavor = null;

	static {
		try {
			activityFlavor = new DataFlavor(DataFlavor.javaJVMLocalObjectMimeType + ";class=" + Activity.class.getName(), null, Activity.class.getClassLoader());
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	private EventListenerList dndListeners = new EventListenerList();

	public DNDDataTable() {
		super();
		init();
	}

	public DNDDataTable(TableModel model) {
		super(model);
		init();
	}

	private void init() {
		setDragEnabled(true);
		// The drop goes to the cell under the pointer; the selection stays as it was.
		setDropMode(DropMode.ON);
		setTransferHandler(new TransferHandler() {

			public int getSourceActions(JComponent c) {
				return getModel() instanceof ActivityModelInterface ? MOVE : NONE;
			}

			protected Transferable createTransferable(JComponent c) {
				final Activity a = ((ActivityModelInterface) getModel()).getActivities().get(getSelectedRow());
				if (a == null) return null;
				fireDrag(new DNDEvent(DNDDataTable.this, a, getSelectedRow(), getSelectedColumn()));
				return new Transferable() {
					public DataFlavor[] getTransferDataFlavors() {
						return new DataFlavor[] {activityFlavor};
					}

					public boolean isDataFlavorSupported(DataFlavor flavor) {
						return activityFlavor.equals(flavor);
					}

					public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
						if (!isDataFlavorSupported(flavor)) throw new UnsupportedFlavorException(flavor);
						return a;
					}
				};
			}

			public boolean canImport(TransferSupport support) {
				return support.isDrop() && getModel() instanceof ScheduleTableModel && support.isDataFlavorSupported(activityFlavor);
			}

			public boolean importData(TransferSupport support) {
				if (!canImport(support)) return false;
				JTable.DropLocation location = (JTable.DropLocation) support.getDropLocation();
				try {
					return dropActivity((Activity) support.getTransferable().getTransferData(activityFlavor), location.getRow(), location.getColumn());
				} catch (Exception e) {
					System.err.println("Error: " + e);
					return false;
				}
			}
		});
	}

	/**
	 * Schedules the dropped activity at the cell and, when it was placed, fires drop.
	 * @return true if the activity was placed
	 */
	boolean dropActivity(Activity activity, int row, int column) throws TimetableException {
		if (!((ScheduleTableModel) getModel()).schedule(activity, row, column)) return false;
		fireDrop(new DNDEvent(this, activity, row, column));
		return true;
	}

	/**
	 * Sets the preferred column widths from an ExtendTableModel whenever the columns are made
	 * again (a new model or a structure change).
	 */
	public void createDefaultColumnsFromModel() {
		super.createDefaultColumnsFromModel();
		if (getModel() instanceof ExtendTableModel) {
			for (int i = 0; i < getColumnModel().getColumnCount(); i++) {
				getColumnModel().getColumn(i).setPreferredWidth(((ExtendTableModel) getModel()).getColumnWidth(i));
			}
		}
	}

	public void addDNDListener(DNDListener l) {
		dndListeners.add(DNDListener.class, l);
	}

	public void removeDNDListener(DNDListener l) {
		dndListeners.remove(DNDListener.class, l);
	}

	private void fireDrop(DNDEvent e) {
		DNDListener[] l = dndListeners.getListeners(DNDListener.class);
		for (int i = 0; i < l.length; i++) l[i].drop(e);
	}

	private void fireDrag(DNDEvent e) {
		DNDListener[] l = dndListeners.getListeners(DNDListener.class);
		for (int i = 0; i < l.length; i++) l[i].drag(e);
	}
}
