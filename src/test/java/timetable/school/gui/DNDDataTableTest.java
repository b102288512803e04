/*
 * Tests DNDDataTable over a ScheduleTableModel whose rows are the rooms. Dropping an activity on a
 * cell schedules it at that cell's slot in the row's room and notifies the listeners. A drop on a
 * hard-forbidden cell is refused and leaves the timetable unchanged. Tables on empty models show
 * no rows. setUp builds one class, one teacher and two rooms, and records every dropped data
 * object in dropped.
 */
package timetable.school.gui;

import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.Before;
import org.junit.Test;

import timetable.data.Activity;
import timetable.data.Resource;
import timetable.data.ResourceGroup;
import timetable.data.TimePreference;
import timetable.gui.DNDEvent;
import timetable.gui.DNDListener;
import timetable.school.data.SchoolProblem;
import timetable.util.Config;

public class DNDDataTableTest {

	SchoolProblem p;
	ScheduleTableModel model;
	DNDDataTable table;
	/**
	 * Filled only by the listener's drop callback, so its size counts the drops that were
	 * accepted.
	 */
	Vector dropped = new Vector();

	@Before
	public void setUp() throws Exception {
		p = new SchoolProblem(new Config());
		p.getAllClasses().add(new Resource(p.config, "C"));
		p.getAllTeachers().add(new Resource(p.config, "T"));
		p.getAllRooms().add(new Resource(p.config, "R1"));
		p.getAllRooms().add(new Resource(p.config, "R2"));
		model = new ScheduleTableModel(p);
		model.setResources(p.getAllRooms());
		table = new DNDDataTable(model);
		table.addDNDListener(new DNDListener() {
			public void drop(DNDEvent e) {
				dropped.add(e.getData());
			}

			public void drag(DNDEvent e) {
			}
		});
	}

	private Activity activity(String shortCut) throws Exception {
		Activity a = new Activity(p.config);
		a.shortCut = shortCut;
		a.resources.add(p.getAllClasses().get(0));
		a.resources.add(p.getAllTeachers().get(0));
		// A clone of the rooms group, so the drop, not the activity, decides the room.
		a.resources.add((ResourceGroup) p.getAllRooms().clone());
		ResourceGroup other = new ResourceGroup();
		other.conjunctive = true;
		a.resources.add(other);
		p.activities.add(a);
		return a;
	}

	@Test
	public void dropPlacesActivityAtSlotInRoomOfRow() throws Exception {
		Activity a = activity("A");
		// Row 1 is R2, and column 5 maps to slot 4 because column 0 holds the row label: slot =
		// column − 1.
		assertTrue(table.dropActivity(a, 1, 5));
		assertEquals(4, a.start);
		assertSame(p.getAllRooms().get(1), a.selectedResources.getResource(2));
		assertSame(a, model.getActivityAt(1, 5));
		assertEquals("A", model.getValueAt(1, 5));
		assertNull(model.getActivityAt(0, 5));
		assertEquals(1, dropped.size());
		// The label column asks for a preferred width of 60.
		assertEquals(60, table.getColumnModel().getColumn(0).getPreferredWidth());
	}

	@Test
	public void dropOnForbiddenSlotOfRoomLeavesTimetable() throws Exception {
		// Slot 7 of R1 becomes hard, which is column 8 in the grid.
		p.getAllRooms().get(0).getPreference().setLevel(7, TimePreference.HARD);
		Activity a = activity("A");
		assertFalse(table.dropActivity(a, 0, 8));
		assertFalse(a.isScheduled());
		// The forbidden cell shows "XXXX", the drop is refused, and R2 is not used in its place.
		assertEquals("XXXX", model.getValueAt(0, 8));
		assertNull(p.getAllRooms().get(1).getActivityAt(7));
		assertEquals(0, dropped.size());
	}

	@Test
	public void tablesOnEmptyModelsShowNoRows() {
		DNDDataTable t = new DNDDataTable();
		t.setModel(new AllResourcesTableModel());
		assertEquals(0, t.getRowCount());
		t.setModel(new ActivityTableModel());
		assertEquals(0, t.getRowCount());
	}
}
