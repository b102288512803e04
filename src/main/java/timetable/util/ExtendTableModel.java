package timetable.util;

import javax.swing.table.TableModel;

/**
 * A table model that also gives the preferred width of its columns.
 */
public interface ExtendTableModel extends TableModel {

    /**
     * Gets the preferred width of a column.
     * @param column index of the column
     * @return preferred width in pixels
     */
    int getColumnWidth(int column);

}
