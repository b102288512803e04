package timetable.gui;

import java.util.EventObject;

/**
 * A drag or a drop: the dragged data and the cell (row, column) where it was taken or dropped.
 */
public class DNDEvent extends EventObject {

    private Object data;
    private int row;
    private int column;

    public DNDEvent(Object source, Object data, int row, int column) {
        super(source);
        this.data = data;
        this.row = row;
        this.column = column;
    }

    public Object getData() {
        return data;
    }

    public int getRow() {
        return row;
    }

    public int getColumn() {
        return column;
    }
}
