/*
 * Modal dialog that loads an activity and its part of the problem into widgets and writes nothing
 * back until OK. The constructor works on a cloned time preference and takes a snapshot of the
 * dependences naming the activity. Adding or removing a dependence changes only the list model.
 * okButtonActionPerformed checks the required fields, builds new resources, takes the activity out
 * of the schedule if its cells would change, and copies the fields. It then reconciles the list
 * with the snapshot in problem.dependences. doClose records the status; because the dialog is
 * modal, the caller reads getReturnStatus once the dialog is closed.
 */
package timetable.school;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SpinnerNumberModel;

import timetable.data.Activity;
import timetable.data.ActivityDependenceInterface;
import timetable.data.ActivityResources;
import timetable.data.Resource;
import timetable.data.ResourceGroup;
import timetable.data.TimeActivityDependence;
import timetable.data.TimePreference;
import timetable.gui.GlobalTimePreferencePanel;
import timetable.school.data.SchoolProblem;
import timetable.util.Config;
import timetable.util.Loc;
import timetable.util.MessageDlg;

/**
 * Modal dialog editing an activity: its texts, length, whether it can be rescheduled, its
 * resources (position 0 the class or class group, 1 the teacher, 2 the rooms of which it takes
 * one, 3 the other resources it needs all of), its time preference and its dependences. OK writes
 * everything into the activity and the problem, Cancel changes nothing.
 */
public class EditActivityDlg extends JDialog {

	/** A return status code - returned if Cancel button has been pressed */
	public static final int RET_CANCEL = 0;
	/** A return status code - returned if OK button has been pressed */
	public static final int RET_OK = 1;

	/**
	 * Starts as RET_CANCEL, so only the OK path reports RET_OK; the Cancel button and the window's
	 * close box both report cancel.
	 */
	private int returnStatus = RET_CANCEL;

	private Activity activity;
	private SchoolProblem problem;
	/** the edited copy of the activity's preference */
	private TimePreference preference;
	/** dependences naming the activity when the dialog opened */
	private Vector dependences = new Vector();

	JTextField shortCutField = new JTextField(10);
	JTextField nameField = new JTextField(30);
	JTextField noteField = new JTextField(30);
	JSpinner lengthSpinner;
	JCheckBox canRescheduleCheck = new JCheckBox();
	JComboBox teacherCombo;
	JComboBox classCombo;
	JList roomsList;
	JList otherResList;
	DefaultListModel dependenceListModel = new DefaultListModel();
	JList dependenceList = new JList(dependenceListModel);
	JComboBox otherActivityCombo;
	/**
	 * The selected index of this combo is passed as the type of a new dependence, so its entries
	 * must stay in the order of getTypes.
	 */
	JComboBox typeCombo = new JComboBox(new TimeActivityDependence().getTypes());
	JButton addDependenceButton = new JButton(Loc.get("timetable.school.editactivitydlg.add"));
	JButton removeDependenceButton = new JButton(Loc.get("timetable.school.editactivitydlg.remove"));
	JButton okButton = new JButton(Loc.get("timetable.dlg.ok"));
	JButton cancelButton = new JButton(Loc.get("timetable.dlg.cancel"));

	public EditActivityDlg(Frame parent, String title, Config config, Activity activity, SchoolProblem problem) {
		super(parent, title, true);
		this.activity = activity;
		this.problem = problem;
		// The time preference panel edits this clone. Cancel leaves the activity's own preference
		// untouched, and OK installs the clone through setPreference.
		preference = (TimePreference) activity.getPreference().clone();

		shortCutField.setText(activity.shortCut);
		nameField.setText(activity.name);
		noteField.setText(activity.note);
		// The length ranges from 1 to the number of slots. For example, with 10 slots the spinner
		// allows 1 to 10.
		lengthSpinner = new JSpinner(new SpinnerNumberModel(activity.length, 1, preference.size(), 1));
		canRescheduleCheck.setSelected(activity.canReschedule);

		Vector teachers = new Vector();
		for (int i = 0; i < problem.getAllTeachers().size(); i++) teachers.add(problem.getAllTeachers().get(i));
		teacherCombo = new JComboBox(teachers);
		// getResource returns null when position 1 is missing or holds a group.
		teacherCombo.setSelectedItem(activity.resources.getResource(1));

		Vector classes = new Vector();
		for (int i = 0; i < problem.getAllClasses().size(); i++) classes.add(problem.getAllClasses().get(i));
		// Single classes come first and class groups follow, so the selected item can be either
		// type; OK tells them apart with instanceof.
		for (int i = 0; i < problem.classGroups.size(); i++) classes.add(problem.classGroups.getResources(i));
		classCombo = new JComboBox(classes);
		if (activity.resources.isGroup(0)) {
			classCombo.setSelectedItem(activity.resources.getResources(0));
		} else {
			classCombo.setSelectedItem(activity.resources.getResource(0));
		}

		// getResources returns null when the position is missing or holds a single resource, and
		// createResourceList then selects nothing.
		roomsList = createResourceList(problem.getAllRooms(), activity.resources.getResources(2));
		otherResList = createResourceList(problem.getAllSpecRes(), activity.resources.getResources(3));

		// The snapshot vector and the list model start with the same objects. On OK, comparing the
		// two shows which dependences were removed and which were added.
		for (int i = 0; i < problem.dependences.size(); i++) {
			ActivityDependenceInterface d = problem.dependences.get(i);
			if (d.getFirst() == activity || d.getSecond() == activity) {
				dependences.add(d);
				dependenceListModel.addElement(d);
			}
		}
		dependenceList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		dependenceList.setVisibleRowCount(4);
		// The activity itself is left out, so a dependence can never pair it with itself.
		Vector others = new Vector();
		for (int i = 0; i < problem.activities.size(); i++) {
			if (problem.activities.get(i) != activity) others.add(problem.activities.get(i));
		}
		otherActivityCombo = new JComboBox(others);
		addDependenceButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				if (otherActivityCombo.getSelectedItem() != null) {
					dependenceListModel.addElement(new TimeActivityDependence(
							EditActivityDlg.this.activity,
							typeCombo.getSelectedIndex(),
							(Activity) otherActivityCombo.getSelectedItem()));
				}
			}
		});
		removeDependenceButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// With nothing selected the value is null, which the model does not hold, so
				// nothing is removed.
				dependenceListModel.removeElement(dependenceList.getSelectedValue());
			}
		});
		JPanel dependencePanel = new JPanel(new BorderLayout());
		dependencePanel.add(new JScrollPane(dependenceList), BorderLayout.CENTER);
		JPanel dependenceButtons = new JPanel(new FlowLayout(FlowLayout.LEFT));
		dependenceButtons.add(otherActivityCombo);
		dependenceButtons.add(typeCombo);
		dependenceButtons.add(addDependenceButton);
		dependenceButtons.add(removeDependenceButton);
		dependencePanel.add(dependenceButtons, BorderLayout.SOUTH);

		JPanel fields = new JPanel(new GridBagLayout());
		EditResourceDlg.addField(fields, 0, Loc.get("timetable.school.model.shortcut"), shortCutField);
		EditResourceDlg.addField(fields, 1, Loc.get("timetable.school.model.name"), nameField);
		EditResourceDlg.addField(fields, 2, Loc.get("timetable.school.model.length"), lengthSpinner);
		EditResourceDlg.addField(fields, 3, Loc.get("timetable.school.model.note"), noteField);
		EditResourceDlg.addField(fields, 4, Loc.get("timetable.school.editactivitydlg.canreschedule"), canRescheduleCheck);
		EditResourceDlg.addField(fields, 5, Loc.get("timetable.school.model.teacher"), teacherCombo);
		EditResourceDlg.addField(fields, 6, Loc.get("timetable.school.model.classes"), classCombo);
		EditResourceDlg.addField(fields, 7, Loc.get("timetable.school.model.rooms"), new JScrollPane(roomsList));
		EditResourceDlg.addField(fields, 8, Loc.get("timetable.school.model.otherres"), new JScrollPane(otherResList));
		// The panel is given the clone, so clicks on it change only the copy.
		EditResourceDlg.addField(fields, 9, Loc.get("timetable.school.editdlg.timepref"), new GlobalTimePreferencePanel(config, preference));
		EditResourceDlg.addField(fields, 10, Loc.get("timetable.school.editactivitydlg.dependences"), dependencePanel);
		getContentPane().add(fields, BorderLayout.CENTER);

		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				okButtonActionPerformed(evt);
			}
		});
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				doClose(RET_CANCEL);
			}
		});
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent evt) {
				doClose(RET_CANCEL);
			}
		});
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(okButton);
		buttons.add(cancelButton);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		pack();
		setLocationRelativeTo(parent);
	}

	/**
	 * A multi-select list of the group's resources with the members of <code>selected</code>
	 * (may be null) selected.
	 */
	static JList createResourceList(ResourceGroup all, ResourceGroup selected) {
		// Items are added in group order, so list index i always stands for all.get(i). This lets
		// the selection loop below select each index directly.
		Vector items = new Vector();
		for (int i = 0; i < all.size(); i++) items.add(all.get(i));
		JList list = new JList(items);
		list.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		list.setVisibleRowCount(4);
		for (int i = 0; i < all.size(); i++) {
			if (selected != null && selected.isInGroup(all.get(i))) list.addSelectionInterval(i, i);
		}
		return list;
	}

	/**
	 * A group of the resources selected in the list.
	 */
	static ResourceGroup selectedGroup(JList list, boolean conjunctive) {
		// Builds a new group on each call. Rooms pass false, so canScheduleAt needs only one free
		// member; other resources pass true, so it needs all of them free. An empty selection
		// gives an empty group.
		ResourceGroup g = new ResourceGroup();
		g.conjunctive = conjunctive;
		int[] indices = list.getSelectedIndices();
		for (int i = 0; i < indices.length; i++) {
			g.add((Resource) list.getModel().getElementAt(indices[i]));
		}
		return g;
	}

	private void okButtonActionPerformed(ActionEvent evt) {
		// Joins the localized names of the missing fields with commas, such as "Teacher, Rooms".
		// The return leaves the dialog open and the activity unchanged.
		String missing = "";
		if (teacherCombo.getSelectedItem() == null) missing += Loc.get("timetable.school.model.teacher");
		if (classCombo.getSelectedItem() == null) missing += (missing.length() > 0 ? ", " : "") + Loc.get("timetable.school.model.classes");
		if (roomsList.getSelectedIndex() < 0) missing += (missing.length() > 0 ? ", " : "") + Loc.get("timetable.school.model.rooms");
		if (missing.length() > 0) {
			new MessageDlg(
					null,
					Loc.get("timetable.school.editactivitydlg.missing.title"),
					Loc.get("timetable.school.editactivitydlg.missing", missing),
					MessageDlg.OK
			).show();
			return;
		}

		// The order of the positions must match the constructor's reads: 0 class or group, 1
		// teacher, 2 rooms, 3 other resources.
		ActivityResources resources = new ActivityResources();
		if (classCombo.getSelectedItem() instanceof ResourceGroup) {
			resources.add((ResourceGroup) classCombo.getSelectedItem());
		} else {
			resources.add((Resource) classCombo.getSelectedItem());
		}
		resources.add((Resource) teacherCombo.getSelectedItem());
		resources.add(selectedGroup(roomsList, false));
		resources.add(selectedGroup(otherResList, true));
		int length = ((Integer) lengthSpinner.getValue()).intValue();

		// A scheduled activity whose cells would change leaves the schedule first, so that no
		// resource keeps it in a cell it no longer holds.
		if (activity.isScheduled() && (length != activity.length || resourcesChanged(resources))) {
			// This runs before the new length and resources are assigned, because remove clears
			// cells using the current length and selectedResources. For example, if a length-3
			// activity at slot 4 were cut to 2 first, only slots 4 and 5 would be cleared and slot
			// 6 would keep it. Passing null leaves nrRemoves and removedBy unchanged. An activity
			// whose cells do not change stays scheduled.
			activity.remove(null);
		}
		activity.shortCut = shortCutField.getText();
		activity.name = nameField.getText();
		activity.note = noteField.getText();
		activity.length = length;
		activity.canReschedule = canRescheduleCheck.isSelected();
		activity.resources = resources;
		activity.setPreference(preference);

		// Dependences in the snapshot but no longer in the list leave the problem. The next loop
		// adds list entries that are not in the snapshot, and entries present in both are left
		// alone.
		for (int i = 0; i < dependences.size(); i++) {
			if (!dependenceListModel.contains(dependences.get(i))) {
				problem.dependences.remove((ActivityDependenceInterface) dependences.get(i));
			}
		}
		for (int i = 0; i < dependenceListModel.size(); i++) {
			if (!dependences.contains(dependenceListModel.get(i))) {
				problem.dependences.add((ActivityDependenceInterface) dependenceListModel.get(i));
			}
		}
		// These flags mark unsaved changes. ActivityGroup.isChanged reports them and
		// ActivityGroup.write clears them.
		activity.changed = true;
		problem.activities.changed = true;
		// A failure here is only printed, and the dialog still closes with RET_OK.
		try {
			// A new dependence may be broken by the present schedule.
			problem.checkConsistency();
		} catch (Exception e) {
			System.err.println("Error: " + e);
			e.printStackTrace();
		}
		doClose(RET_OK);
	}

	/**
	 * @return true if a position of <code>resources</code> differs from the activity's
	 */
	private boolean resourcesChanged(ActivityResources resources) {
		// Groups are compared by content and single resources by identity, so a different teacher
		// or class object counts as a change.
		if (resources.size() != activity.resources.size()) return true;
		for (int i = 0; i < resources.size(); i++) {
			if (resources.isGroup(i)
					? !resources.getResources(i).haveSameContent(activity.resources.getResources(i))
					: resources.getResource(i) != activity.resources.getResource(i)) {
				return true;
			}
		}
		return false;
	}

	/** @return RET_OK when OK closed the dialog, otherwise RET_CANCEL */
	public int getReturnStatus() {
		return returnStatus;
	}

	/**
	 * The status is set before hiding, because hiding the modal dialog returns control to the code
	 * that showed it, and that code then reads getReturnStatus.
	 */
	private void doClose(int retStatus) {
		returnStatus = retStatus;
		setVisible(false);
		dispose();
	}
}
