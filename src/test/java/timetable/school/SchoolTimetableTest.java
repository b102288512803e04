/*
 * Drives the main school timetable window through its action handlers and checks resource removal,
 * reset, solving, saving, loading and closing. A modal dialog blocks the handler that opens it, so
 * before such a call answer() starts a watcher thread. The watcher clicks a named button in the
 * next showing dialog and records that dialog in seen. school() builds a small problem, and each
 * test builds its own window over it. The tests then read seen, the problem's changed flag and the
 * window's problem field to tell which path a handler took.
 */
package timetable.school;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileWriter;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.UIManager;

import org.junit.Test;

import timetable.data.Activity;
import timetable.data.ActivityResources;
import timetable.data.Resource;
import timetable.data.ResourceGroup;
import timetable.school.data.SchoolProblem;
import timetable.util.Config;
import timetable.util.Loc;

public class SchoolTimetableTest {

	/** the dialog that the last answer() closed */
	private JDialog seen = null;

	/** Presses the button with the given text in the next dialog that opens. */
	private void answer(final String button) {
		// Cleared before the watcher starts, so a dialog from an earlier call cannot satisfy a
		// later assertNotNull(seen).
		seen = null;
		new Thread() {
			public void run() {
				// Polls at most 200 times, 50 ms apart, so the watcher gives up after about ten
				// seconds, inside each test's timeout, and seen then stays null.
				for (int i = 0; i < 200; i++) {
					Window[] w = Window.getWindows();
					for (int j = 0; j < w.length; j++) {
						// A window counts only if it is a showing JDialog that holds a button with
						// exactly this text, so leftover windows without that button are skipped.
						if (w[j] instanceof JDialog && w[j].isShowing() && find((JDialog) w[j], button) != null) {
							seen = (JDialog) w[j];
							final JButton b = find(seen, button);
							// The click is posted to the event thread rather than made from the
							// watcher thread, and the dialog's modal loop dispatches it so the
							// blocked handler can return.
							EventQueue.invokeLater(new Runnable() {
								public void run() { b.doClick(); }
							});
							// Each watcher presses one button once; a test that calls answer()
							// twice with different texts gets one watcher per dialog.
							return;
						}
					}
					try { sleep(50); } catch (InterruptedException e) { return; }
				}
			}
		}.start();
	}

	/**
	 * Depth-first search through nested containers for a JButton whose text equals the given text;
	 * returns the first match, or null when there is none.
	 */
	private static JButton find(Container c, String text) {
		for (int i = 0; i < c.getComponentCount(); i++) {
			Component k = c.getComponent(i);
			if (k instanceof JButton && text.equals(((JButton) k).getText())) return (JButton) k;
			if (k instanceof Container && find((Container) k, text) != null) return find((Container) k, text);
		}
		return null;
	}

	/** Two classes, two teachers, one room; activity i: class i%2, teacher i%2, the room. */
	private static SchoolProblem school(int nrActivities) throws Exception {
		Config c = new Config();
		SchoolProblem p = new SchoolProblem(c);
		ResourceGroup rooms = new ResourceGroup();
		rooms.add(new Resource(c, "R"));
		p.getAllRooms().add(rooms.get(0));
		for (int i = 0; i < 2; i++) {
			p.getAllClasses().add(new Resource(c, "C" + i));
			p.getAllTeachers().add(new Resource(c, "T" + i));
		}
		// Every activity lists four entries in a fixed order: class, teacher, the rooms group and
		// an empty conjunctive group. Other tests index into these by position.
		for (int i = 0; i < nrActivities; i++) {
			Activity a = new Activity(c);
			a.shortCut = a.name = "A" + i;
			// i % 2 alternates the pairs: A0, A2, A4 use C0 and T0, while A1, A3, A5 use C1 and
			// T1.
			a.resources.add(p.getAllClasses().get(i % 2));
			a.resources.add(p.getAllTeachers().get(i % 2));
			// The group holding R is added, not R itself, so the room is picked when the activity
			// is scheduled.
			a.resources.add(rooms);
			ResourceGroup other = new ResourceGroup();
			other.conjunctive = true;
			a.resources.add(other);
			p.activities.add(a);
		}
		return p;
	}

	@Test(timeout = 20000)
	public void startShowsWindowOnEmptyTimetable() throws Exception {
		// The empty invokeAndWait lets the events queued by main run before the frames are
		// searched for the shown window.
		SchoolTimetable.main(new String[0]);
		EventQueue.invokeAndWait(new Runnable() { public void run() {} });
		Frame[] f = Frame.getFrames();
		SchoolTimetable w = null;
		for (int i = 0; i < f.length; i++) {
			// Keeps the last showing SchoolTimetable among all frames in the JVM.
			if (f[i] instanceof SchoolTimetable && f[i].isShowing()) w = (SchoolTimetable) f[i];
		}
		assertNotNull(w);
		assertEquals(0, w.problem.activities.size());
		// The timetable tab must sit at tab index 2.
		assertSame(w.timetableTab, w.mainTab.getComponentAt(2));
		assertEquals(w.problem.resources.length, w.resourceCombo.getItemCount());
		w.dispose();
	}

	@Test(timeout = 20000)
	public void removeKeepsUsedResourcesAndRemovesUnusedAfterYes() throws Exception {
		SchoolProblem p = school(1);
		SchoolTimetable w = new SchoolTimetable(p.config, p);
		// With no row selected the handler returns without any dialog, so no watcher is started
		// for it.
		w.removeTeacherButtonActionPerformed(null); // no row selected: nothing
		w.teachersTable.setRowSelectionInterval(0, 0);
		answer(Loc.get("timetable.dlg.ok"));
		// T0 is used by A0, so an OK dialog appears and T0 stays.
		w.removeTeacherButtonActionPerformed(null); // T0 is used by A0
		assertNotNull(seen);
		w.teachersTable.setRowSelectionInterval(1, 1);
		// T1 is used by nothing, so Yes confirms the removal and only T0 is left.
		answer(Loc.get("timetable.dlg.yes"));
		w.removeTeacherButtonActionPerformed(null);
		assertEquals(1, p.getAllTeachers().size());
		assertEquals("T0", p.getAllTeachers().get(0).shortCut);
		// C1 is used by no activity, but by a class group
		ResourceGroup g = new ResourceGroup();
		g.conjunctive = true;
		g.add(p.getAllClasses().get(1));
		p.classGroups.add(g);
		w.classesTable.setRowSelectionInterval(1, 1);
		// Being in a class group counts as use, so an OK dialog appears and both classes remain.
		answer(Loc.get("timetable.dlg.ok"));
		w.removeClassButtonActionPerformed(null);
		assertNotNull(seen);
		assertEquals(2, p.getAllClasses().size());
	}

	@Test
	public void resetUnschedulesAndClearsCounts() throws Exception {
		SchoolProblem p = school(1);
		SchoolTimetable w = new SchoolTimetable(p.config, p);
		Activity a = p.activities.get(0);
		ActivityResources selected = new ActivityResources();
		selected.add(p.getAllClasses().get(0));
		selected.add(p.getAllTeachers().get(0));
		selected.add(p.getAllRooms().get(0));
		// Index 3 is the empty conjunctive group from school(), so the selection mirrors the
		// activity's four entries, with the rooms group resolved to R.
		selected.add(a.resources.getResources(3));
		a.schedule(2, selected);
		// A nonzero count lets the test see that reset clears it.
		a.nrRemoves = 3;
		// Refreshes the tables so that the scheduled A0 is absent from the not-scheduled table
		// before the reset.
		w.updateScheduleTables();
		assertEquals(0, w.notScheduledActivityTableModel.getRowCount());
		w.resetMenuItemActionPerformed(null);
		assertFalse(a.isScheduled());
		assertNull(p.getAllTeachers().get(0).getActivityAt(2));
		assertEquals(0, a.nrRemoves);
		assertEquals(1, w.notScheduledActivityTableModel.getRowCount());
	}

	@Test(timeout = 30000)
	public void solveFromWindowSchedulesEverything() throws Exception {
		SchoolProblem p = school(6);
		final SchoolTimetable w = new SchoolTimetable(p.config, p);
		// Clicks on the event thread, as a user would. The test then joins solverThread and
		// updateThread and drains the queue, so the flags and labels are final when read.
		EventQueue.invokeAndWait(new Runnable() {
			public void run() { w.solveButton.doClick(); }
		});
		w.solverThread.join();
		w.updateThread.join();
		EventQueue.invokeAndWait(new Runnable() { public void run() {} });
		assertFalse(w.solving);
		assertEquals(0, p.unscheduledActivities().size());
		assertEquals(Loc.get("timetable.school.button.solve"), w.solveButton.getText());
		// After a solve, the button text is back to solve, and the status text is built with the
		// argument "0".
		assertEquals(Loc.get("timetable.school.state.solved", "0"), w.statusLabel.getText());
	}

	@Test(timeout = 20000)
	public void filesSaveOpenAndKeepTimetableOnBadFile() throws Exception {
		SchoolProblem p = school(2);
		SchoolTimetable w = new SchoolTimetable(p.config, p);
		File f = File.createTempFile("school", ".tt");
		File bad = File.createTempFile("bad", ".tt");
		f.deleteOnExit();
		bad.deleteOnExit();
		FileWriter fw = new FileWriter(bad);
		fw.write("not a timetable");
		fw.close();
		// Saving clears the changed flag and puts the file name at the end of the window title.
		w.saveTimetable(f.getPath());
		assertFalse(p.isChanged());
		assertTrue(w.getTitle().endsWith(f.getName()));
		// Loading puts a new problem object in place and refills the tables; the teachers table
		// shows both teachers.
		w.loadTimetable(f.getPath());
		assertNotSame(p, w.problem);
		assertEquals(2, w.problem.activities.size());
		assertEquals(2, w.teachersTable.getRowCount());
		SchoolProblem open = w.problem;
		answer(Loc.get("timetable.dlg.ok"));
		// The plain-text file fails to load: an OK dialog appears and the open problem stays.
		w.loadTimetable(bad.getPath());
		assertNotNull(seen);
		assertSame(open, w.problem);
	}

	@Test(timeout = 20000)
	public void addedSpecialResourceAndItsDoubleClickEditAreChanges() throws Exception {
		SchoolProblem p = school(1);
		SchoolTimetable w = new SchoolTimetable(p.config, p);
		answer(Loc.get("timetable.dlg.ok"));
		// Adding a special resource opens a dialog, answered with OK, after which the problem
		// holds one special resource.
		w.addSpecResButtonActionPerformed(null);
		assertEquals(1, p.getAllSpecRes().size());
		File f = File.createTempFile("school", ".tt");
		f.deleteOnExit();
		// Saving clears the changed flag, so the later assertTrue shows that the double-click edit
		// alone set it again.
		w.saveTimetable(f.getPath());
		w.specResTable.setRowSelectionInterval(0, 0);
		answer(Loc.get("timetable.dlg.ok"));
		// A synthetic click with click count 2 at (5, 5) lands on the selected row and opens the
		// edit dialog.
		w.specResTable.dispatchEvent(new MouseEvent(w.specResTable, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 2, false));
		assertNotNull(seen);
		assertTrue(p.isChanged());
	}

	@Test(timeout = 20000)
	public void yesToSaveThenCancelKeepsTheTimetable() throws Exception {
		SchoolProblem p = school(1);
		SchoolTimetable w = new SchoolTimetable(p.config, p);
		// Two watchers run here. Yes answers the save question, then the file chooser is cancelled
		// by the look and feel's own cancel text.
		answer(Loc.get("timetable.dlg.yes"));
		answer(UIManager.getString("FileChooser.cancelButtonText"));
		w.closeMenuItemActionPerformed(null);
		assertNotNull(seen);
		// Cancelling the chooser stops the close: the same problem stays open, still changed, with
		// the tabs visible.
		assertSame(p, w.problem);
		assertTrue(p.isChanged());
		assertTrue(w.mainTab.isVisible());
	}

	@Test(timeout = 20000)
	public void closeAsksForChangesAndLeavesNoTimetableUntilNew() throws Exception {
		SchoolProblem p = school(1);
		SchoolTimetable w = new SchoolTimetable(p.config, p);
		answer(Loc.get("timetable.dlg.no"));
		w.closeMenuItemActionPerformed(null); // unsaved: asks, NO does not save
		assertNotNull(seen);
		// After No the problem field is null and the tabs are hidden until a new timetable is
		// made.
		assertNull(w.problem);
		assertFalse(w.mainTab.isVisible());
		// A new timetable creates an empty problem and shows the tabs again.
		w.newTimetableMenuItemActionPerformed(null);
		assertEquals(0, w.problem.activities.size());
		assertTrue(w.mainTab.isVisible());
	}
}
