/*
 * Drives EditActivityDlg on a small SchoolProblem. Activity a is edited and b is already in the
 * problem. One test presses OK without a room: a MessageDlg appears, nothing is written and the
 * dialog stays open; after both rooms are chosen, OK writes the resource positions, the length and
 * the dependence. Another test checks that Cancel writes nothing. The last test changes the room
 * of a scheduled activity and checks that it is taken out of its cells.
 */
package timetable.school;

import static org.junit.Assert.*;

import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import timetable.data.Activity;
import timetable.data.ActivityResources;
import timetable.data.Resource;
import timetable.data.ResourceGroup;
import timetable.school.data.SchoolProblem;
import timetable.util.Config;
import timetable.util.MessageDlg;

public class EditActivityDlgTest {

	SchoolProblem p;
	Activity a, b;
	ResourceGroup group = new ResourceGroup();
	EditActivityDlg dlg;

	@Before
	public void setUp() throws Exception {
		p = new SchoolProblem(new Config());
		String[] names = {"C", "T", "R1", "R2", "S"};
		for (int i = 0; i < names.length; i++) {
			// Indexes 0 to 2 go to lists 0 to 2, R2 joins R1 in list 2 and S goes to list 3. This
			// gives one class, one teacher, two rooms and one special resource.
			p.resources[i < 3 ? i : i - 1].add(new Resource(p.config, names[i]));
		}
		group.conjunctive = true;
		group.add(p.getAllClasses().get(0));
		p.classGroups.add(group);
		a = new Activity(p.config);
		b = new Activity(p.config);
		p.activities.add(b);
		dlg = new EditActivityDlg(null, "t", p.config, a, p);
	}

	@After
	public void tearDown() {
		// Disposes any dialog a failed test left open, so that no modal window outlives the test.
		Window[] w = Window.getWindows();
		for (int i = 0; i < w.length; i++) {
			if (w[i] instanceof JDialog) w[i].dispose();
		}
	}

	private void onEDT(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	private static void waitFor(boolean showing, Window w) throws Exception {
		// Polls for up to 200 times 25 ms, about 5 seconds.
		for (int i = 0; i < 200 && w.isShowing() != showing; i++) Thread.sleep(25);
		assertEquals(showing, w.isShowing());
	}

	@Test
	public void okWithoutRoomKeepsOpenThenWritesPositions() throws Exception {
		// show() blocks while the modal dialog is open, so it runs later on the event thread and
		// the test thread waits with waitFor.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				dlg.show();
			}
		});
		waitFor(true, dlg);
		onEDT(new Runnable() {
			public void run() {
				dlg.teacherCombo.setSelectedIndex(0);
				dlg.classCombo.setSelectedItem(group);
				dlg.otherResList.setSelectedIndex(0);
				dlg.lengthSpinner.setValue(Integer.valueOf(2));
				dlg.addDependenceButton.doClick();
			}
		});
		// The click opens a modal MessageDlg, which would block invokeAndWait, so the click is
		// queued instead.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				dlg.okButton.doClick();
			}
		});
		MessageDlg message = null;
		for (int i = 0; i < 200 && message == null; i++) {
			Thread.sleep(25);
			Window[] w = Window.getWindows();
			for (int j = 0; j < w.length; j++) {
				if (w[j] instanceof MessageDlg && w[j].isShowing()) message = (MessageDlg) w[j];
			}
		}
		assertNotNull(message);
		message.dispose();
		waitFor(true, dlg);
		// The refused OK wrote neither resources nor the added dependence.
		assertEquals(0, a.resources.size());
		assertEquals(0, p.dependences.size());
		onEDT(new Runnable() {
			public void run() {
				// Choosing both rooms gives the disjunctive group of size 2 at position 2.
				dlg.roomsList.setSelectionInterval(0, 1);
				dlg.okButton.doClick();
			}
		});
		waitFor(false, dlg);
		assertEquals(EditActivityDlg.RET_OK, dlg.getReturnStatus());
		// Positions are 0 for the class group, 1 for the teacher, 2 for the rooms and 3 for a
		// conjunctive group holding the special resource.
		assertSame(group, a.resources.getResources(0));
		assertSame(p.getAllTeachers().get(0), a.resources.getResource(1));
		assertFalse(a.resources.getResources(2).conjunctive);
		assertEquals(2, a.resources.getResources(2).size());
		assertTrue(a.resources.getResources(3).conjunctive);
		assertSame(p.getAllSpecRes().get(0), a.resources.getResources(3).get(0));
		assertEquals(2, a.length);
		assertTrue(a.changed && p.activities.changed);
		assertSame(b, p.dependences.get(0).getSecond());
	}

	@Test
	public void cancelKeepsDependencesAndFields() throws Exception {
		// Without show(), the buttons are clicked directly on the test thread.
		dlg.shortCutField.setText("X");
		dlg.addDependenceButton.doClick();
		dlg.cancelButton.doClick();
		assertEquals(EditActivityDlg.RET_CANCEL, dlg.getReturnStatus());
		assertNull(a.shortCut);
		assertEquals(0, p.dependences.size());
	}

	@Test
	public void changedRoomsTakeScheduledActivityOut() throws Exception {
		Resource r1 = p.getAllRooms().get(0);
		a.resources.add(p.getAllClasses().get(0));
		a.resources.add(p.getAllTeachers().get(0));
		// Position 2 holds the room group and position 3 an empty group. The chosen resources then
		// replace the room group with r1.
		a.resources.add((ResourceGroup) p.getAllRooms().clone());
		a.resources.add(new ResourceGroup());
		ActivityResources selected = (ActivityResources) a.resources.clone();
		selected.set(2, r1);
		a.schedule(3, selected);
		dlg = new EditActivityDlg(null, "t", p.config, a, p);
		// Index 1 is R2, not the r1 that a occupies at slot 3, so OK unschedules a and empties its
		// cells at 3.
		dlg.roomsList.setSelectedIndex(1);
		dlg.okButton.doClick();
		assertFalse(a.isScheduled());
		assertNull(r1.getActivityAt(3));
		assertNull(p.getAllTeachers().get(0).getActivityAt(3));
	}
}
