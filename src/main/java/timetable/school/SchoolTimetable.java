package timetable.school;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;

import timetable.data.Activity;
import timetable.data.ActivityResources;
import timetable.data.Problem;
import timetable.data.Resource;
import timetable.data.ResourceGroup;
import timetable.gui.SolverRightsPanel;
import timetable.school.data.SchoolProblem;
import timetable.school.gui.ActivityTableModel;
import timetable.school.gui.AllResourcesTableModel;
import timetable.school.gui.DNDDataTable;
import timetable.school.gui.GroupedClassTableModel;
import timetable.school.gui.NotScheduledActivityTableModel;
import timetable.school.gui.OneResourceSchedulePanel;
import timetable.school.gui.SchoolRightsPanel;
import timetable.school.gui.ScheduleTableModel;
import timetable.solver.Solver;
import timetable.util.Config;
import timetable.util.Loc;
import timetable.util.MessageDlg;
import timetable.util.TimetableException;

/**
 * The main window of the school timetable. It holds the open timetable (<code>problem</code>, with
 * its <code>config</code>), shows it in four tabs (resources, activities, timetable, settings) and
 * runs every job through the listener classes of this package.
 */
public class SchoolTimetable extends JFrame {

	/** Settings of the open timetable (problem.config). */
	Config config = null;
	/** The open timetable; null after Close until New or Open. */
	SchoolProblem problem = null;
	/** File of the open timetable; null until it is saved or opened. */
	String file = null;

	Solver solver = null;
	SolverThread solverThread = null;
	UpdateThread updateThread = null;
	boolean solving = false;
	/** Main tab selected before the last change, so that leaving the settings stores them. */
	private int lastMainTab = 0;

	JTabbedPane mainTab;
	JTabbedPane timetableTab;
	JLabel statusLabel;
	JMenuItem saveMenuItem;
	JMenuItem saveAsMenuItem;
	JMenuItem closeMenuItem;
	JMenuItem resetMenuItem;

	AllResourcesTableModel teachersTableModel;
	AllResourcesTableModel classesTableModel;
	AllResourcesTableModel roomsTableModel;
	AllResourcesTableModel specResTableModel;
	GroupedClassTableModel classGroupsTableModel;
	DNDDataTable teachersTable;
	DNDDataTable classesTable;
	DNDDataTable classGroupsTable;
	DNDDataTable roomsTable;
	DNDDataTable specResTable;

	ActivityTableModel activitiesTableModel;
	DNDDataTable activitiesTable;

	JComboBox resourceCombo;
	ScheduleTableModel allResourcesScheduleModel;
	DNDDataTable allResourcesScheduleTable;
	NotScheduledActivityTableModel notScheduledActivityTableModel;
	DNDDataTable notScheduledActivitiesTable;
	JButton solveButton;

	AllResourcesTableModel allResourcesTableModel;
	DNDDataTable allResourcesTable;
	OneResourceSchedulePanel oneResourceSchedulePanel;
	NotScheduledActivityTableModel oneResNotScheduledActivityTableModel;
	DNDDataTable oneResNotScheduledActivitiesTable;

	/** Edit, remove, schedule by hand and add, over either not-scheduled table. */
	JPopupMenu activitiesMenu;
	/** Remove, over a cell of the all-resources schedule. */
	JPopupMenu scheduleMenu;
	/** Remove, over the one-resource schedule. */
	JPopupMenu oneResScheduleMenu;

	SolverRightsPanel solverRightsPanel;
	SchoolRightsPanel schoolRightsPanel;

	/**
	 * Creates the window on the given timetable.
	 */
	public SchoolTimetable(Config config, SchoolProblem problem) throws Exception {
		this.config = config;
		initComponents(problem);
		setTimetable(problem, null);
		setStatus(Loc.get("timetable.school.state.ready"));
	}

	/**
	 * Builds the menu, the tabs and the status bar and registers the listeners. The views that
	 * need a timetable are made on the given one; setTimetable points them at it.
	 */
	private void initComponents(SchoolProblem problem) throws Exception {
		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		addWindowListener(new ExitListener(this));
		addComponentListener(new FormResizeListener(this));

		// Timetable menu
		JMenuBar menuBar = new JMenuBar();
		JMenu timetableMenu = new JMenu(Loc.get("timetable.school.menu.timetable"));
		JMenuItem newMenuItem = new JMenuItem(Loc.get("timetable.school.menu.new"));
		newMenuItem.addActionListener(new NewTimetableListener(this));
		timetableMenu.add(newMenuItem);
		JMenuItem openMenuItem = new JMenuItem(Loc.get("timetable.school.menu.open"));
		openMenuItem.addActionListener(new LoadTimetableListener(this));
		timetableMenu.add(openMenuItem);
		saveMenuItem = new JMenuItem(Loc.get("timetable.school.menu.save"));
		saveMenuItem.addActionListener(new SaveTimetableListener(this));
		timetableMenu.add(saveMenuItem);
		saveAsMenuItem = new JMenuItem(Loc.get("timetable.school.menu.saveas"));
		saveAsMenuItem.addActionListener(new SaveAsTimetableListener(this));
		timetableMenu.add(saveAsMenuItem);
		closeMenuItem = new JMenuItem(Loc.get("timetable.school.menu.close"));
		closeMenuItem.addActionListener(new CloseTimetableListener(this));
		timetableMenu.add(closeMenuItem);
		timetableMenu.addSeparator();
		resetMenuItem = new JMenuItem(Loc.get("timetable.school.menu.reset"));
		resetMenuItem.addActionListener(new ResetListener(this));
		timetableMenu.add(resetMenuItem);
		menuBar.add(timetableMenu);
		setJMenuBar(menuBar);

		// Tab 0: resources
		teachersTable = new DNDDataTable();
		teachersTable.addMouseListener(new TeacherTableMouseListener(this));
		classesTable = new DNDDataTable();
		classGroupsTable = new DNDDataTable();
		roomsTable = new DNDDataTable();
		specResTable = new DNDDataTable();
		specResTable.addMouseListener(new SpecResTableMouseListener(this));
		JPanel resourcesPanel = new JPanel(new GridLayout(3, 2));
		resourcesPanel.add(resourcePanel("timetable.school.panel.teachers", teachersTable,
				new AddTeacherListener(this), new EditTeacherListener(this), new RemoveTeacherListener(this)));
		resourcesPanel.add(resourcePanel("timetable.school.panel.classes", classesTable,
				new AddClassListener(this), new EditClassListener(this), new RemoveClassListener(this)));
		resourcesPanel.add(resourcePanel("timetable.school.panel.classgroups", classGroupsTable,
				new AddClassGroupListener(this), new EditClassGroupListener(this), new RemoveClassGroupListener(this)));
		resourcesPanel.add(resourcePanel("timetable.school.panel.rooms", roomsTable,
				new AddRoomListener(this), new EditRoomListener(this), null));
		// Special resources are edited by a double click.
		resourcesPanel.add(resourcePanel("timetable.school.panel.specres", specResTable,
				new AddSpecResListener(this), null, null));

		// Tab 1: activities
		activitiesTable = new DNDDataTable();
		JPanel activitiesPanel = new JPanel(new BorderLayout());
		activitiesPanel.add(new JScrollPane(activitiesTable), BorderLayout.CENTER);
		JPanel activitiesButtons = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JButton addActivityButton = new JButton(Loc.get("timetable.school.button.addactivity"));
		addActivityButton.addActionListener(new AddActivityListener(this));
		activitiesButtons.add(addActivityButton);
		activitiesPanel.add(activitiesButtons, BorderLayout.SOUTH);

		// Tab 2: timetable; its tab 0 shows all resources of the chosen kind
		resourceCombo = new JComboBox();
		resourceCombo.addActionListener(new ResourceComboListener(this));
		solveButton = new JButton(Loc.get("timetable.school.button.solve"));
		solveButton.addActionListener(new SolveButtonListener(this));
		allResourcesScheduleTable = new DNDDataTable();
		allResourcesScheduleTable.addDNDListener(new ScheduleDropListener(this));
		allResourcesScheduleTable.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				// A right click on a cell that holds an activity offers to remove it.
				if (SwingUtilities.isRightMouseButton(e)) {
					int row = allResourcesScheduleTable.rowAtPoint(e.getPoint());
					int column = allResourcesScheduleTable.convertColumnIndexToModel(
							allResourcesScheduleTable.columnAtPoint(e.getPoint()));
					if (row >= 0 && column >= 0 && allResourcesScheduleModel.getActivityAt(row, column) != null) {
						allResourcesScheduleModel.menuRow = row;
						allResourcesScheduleModel.menuColumn = column;
						scheduleMenu.show(allResourcesScheduleTable, e.getX(), e.getY());
					}
				}
			}
		});
		notScheduledActivitiesTable = new DNDDataTable();
		// The table fills its scroll pane, so that the activities menu opens on an empty table too.
		notScheduledActivitiesTable.setFillsViewportHeight(true);
		notScheduledActivitiesTable.addMouseListener(new NotScheduledPopupListener(this));
		JPanel allResourcesPanel = new JPanel(new BorderLayout());
		JPanel allResourcesTop = new JPanel(new FlowLayout(FlowLayout.LEFT));
		allResourcesTop.add(resourceCombo);
		allResourcesTop.add(solveButton);
		allResourcesPanel.add(allResourcesTop, BorderLayout.NORTH);
		JSplitPane allResourcesSplit = new JSplitPane(JSplitPane.VERTICAL_SPLIT,
				new JScrollPane(allResourcesScheduleTable),
				titled("timetable.school.panel.notscheduled", new JScrollPane(notScheduledActivitiesTable)));
		allResourcesSplit.setResizeWeight(0.6);
		allResourcesPanel.add(allResourcesSplit, BorderLayout.CENTER);

		// its tab 1 shows the schedule of one resource
		allResourcesTable = new DNDDataTable();
		allResourcesTable.getSelectionModel().addListSelectionListener(new ResourceSelectionListener(this));
		oneResourceSchedulePanel = new OneResourceSchedulePanel(problem);
		oneResourceSchedulePanel.table.addDNDListener(new TimetableDropListener(this));
		oneResourceSchedulePanel.table.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				if (SwingUtilities.isRightMouseButton(e)) {
					oneResScheduleMenu.show(oneResourceSchedulePanel.table, e.getX(), e.getY());
				}
			}
		});
		oneResNotScheduledActivitiesTable = new DNDDataTable();
		oneResNotScheduledActivitiesTable.setFillsViewportHeight(true);
		oneResNotScheduledActivitiesTable.addMouseListener(new OneResNotScheduledPopupListener(this));
		JSplitPane oneResourceRight = new JSplitPane(JSplitPane.VERTICAL_SPLIT,
				oneResourceSchedulePanel,
				titled("timetable.school.panel.notscheduled", new JScrollPane(oneResNotScheduledActivitiesTable)));
		oneResourceRight.setResizeWeight(0.4);
		JSplitPane oneResourcePanel = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,
				new JScrollPane(allResourcesTable), oneResourceRight);
		oneResourcePanel.setResizeWeight(0.3);
		oneResourcePanel.setDividerLocation(300);

		timetableTab = new JTabbedPane();
		timetableTab.addTab(Loc.get("timetable.school.tab.allresources"), allResourcesPanel);
		timetableTab.addTab(Loc.get("timetable.school.tab.oneresource"), oneResourcePanel);

		// Tab 3: settings
		solverRightsPanel = new SolverRightsPanel();
		schoolRightsPanel = new SchoolRightsPanel();
		JPanel settingsPanel = new JPanel(new BorderLayout());
		settingsPanel.add(solverRightsPanel, BorderLayout.CENTER);
		settingsPanel.add(schoolRightsPanel, BorderLayout.SOUTH);

		// The listeners index the tabs: the timetable is mainTab 2, all resources timetableTab 0.
		mainTab = new JTabbedPane();
		mainTab.addTab(Loc.get("timetable.school.tab.resources"), resourcesPanel);
		mainTab.addTab(Loc.get("timetable.school.tab.activities"), activitiesPanel);
		mainTab.addTab(Loc.get("timetable.school.tab.timetable"), timetableTab);
		mainTab.addTab(Loc.get("timetable.school.tab.settings"), new JScrollPane(settingsPanel));
		mainTab.addChangeListener(new MainTabChangeListener(this));

		// Popup menus
		activitiesMenu = new JPopupMenu();
		JMenuItem editActivityItem = new JMenuItem(Loc.get("timetable.school.menu.activity.edit"));
		editActivityItem.addActionListener(new EditActivityListener(this));
		activitiesMenu.add(editActivityItem);
		JMenuItem removeActivityItem = new JMenuItem(Loc.get("timetable.school.menu.activity.remove"));
		removeActivityItem.addActionListener(new RemoveActivityListener(this));
		activitiesMenu.add(removeActivityItem);
		JMenuItem humanSolveItem = new JMenuItem(Loc.get("timetable.school.menu.activity.humansolve"));
		humanSolveItem.addActionListener(new HumanSolveActivityListener(this));
		activitiesMenu.add(humanSolveItem);
		JMenuItem addActivityItem = new JMenuItem(Loc.get("timetable.school.menu.activity.add"));
		addActivityItem.addActionListener(new AddActivityMenuListener(this));
		activitiesMenu.add(addActivityItem);
		scheduleMenu = new JPopupMenu();
		JMenuItem removeScheduledItem = new JMenuItem(Loc.get("timetable.school.menu.schedule.remove"));
		removeScheduledItem.addActionListener(new RemoveScheduledActivityListener(this));
		scheduleMenu.add(removeScheduledItem);
		oneResScheduleMenu = new JPopupMenu();
		JMenuItem removeOneResItem = new JMenuItem(Loc.get("timetable.school.menu.schedule.remove"));
		removeOneResItem.addActionListener(new RemoveOneResActivityListener(this));
		oneResScheduleMenu.add(removeOneResItem);

		statusLabel = new JLabel(" ");
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(mainTab, BorderLayout.CENTER);
		getContentPane().add(statusLabel, BorderLayout.SOUTH);
		setSize(1024, 700);
		setLocationRelativeTo(null);
	}

	/**
	 * A titled panel with a table and the add, edit and remove buttons of the given listeners (a
	 * null listener: no button).
	 */
	private JPanel resourcePanel(String titleKey, DNDDataTable table, java.awt.event.ActionListener add,
			java.awt.event.ActionListener edit, java.awt.event.ActionListener remove) {
		JPanel panel = titled(titleKey, new JScrollPane(table));
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
		if (add != null) {
			JButton b = new JButton(Loc.get("timetable.school.button.add"));
			b.addActionListener(add);
			buttons.add(b);
		}
		if (edit != null) {
			JButton b = new JButton(Loc.get("timetable.school.button.edit"));
			b.addActionListener(edit);
			buttons.add(b);
		}
		if (remove != null) {
			JButton b = new JButton(Loc.get("timetable.school.button.remove"));
			b.addActionListener(remove);
			buttons.add(b);
		}
		panel.add(buttons, BorderLayout.SOUTH);
		return panel;
	}

	private JPanel titled(String titleKey, JComponent component) {
		JPanel panel = new JPanel(new BorderLayout());
		panel.setBorder(new TitledBorder(Loc.get(titleKey)));
		panel.add(component, BorderLayout.CENTER);
		return panel;
	}

	/**
	 * Makes the given timetable the open one: every model and view is pointed at it and the
	 * settings panels get its config.
	 * @param file its file, or null
	 */
	void setTimetable(SchoolProblem problem, String file) throws Exception {
		this.problem = problem;
		this.config = problem.config;
		this.file = file;

		teachersTableModel = new AllResourcesTableModel(new ResourceGroup[] {problem.getAllTeachers()});
		teachersTable.setModel(teachersTableModel);
		classesTableModel = new AllResourcesTableModel(new ResourceGroup[] {problem.getAllClasses()});
		classesTable.setModel(classesTableModel);
		classGroupsTableModel = new GroupedClassTableModel(problem.classGroups);
		classGroupsTable.setModel(classGroupsTableModel);
		roomsTableModel = new AllResourcesTableModel(new ResourceGroup[] {problem.getAllRooms()});
		roomsTable.setModel(roomsTableModel);
		specResTableModel = new AllResourcesTableModel(new ResourceGroup[] {problem.getAllSpecRes()});
		specResTable.setModel(specResTableModel);

		activitiesTableModel = new ActivityTableModel(problem.activities);
		activitiesTable.setModel(activitiesTableModel);

		// The combo lists problem.resources in their order: ResourceComboListener indexes them so.
		String[] names = new String[problem.resources.length];
		for (int i = 0; i < names.length; i++) {
			names[i] = problem.resources[i].name;
		}
		resourceCombo.setModel(new DefaultComboBoxModel(names));
		allResourcesScheduleModel = new ScheduleTableModel(problem);
		allResourcesScheduleModel.setResources(problem.resources[0]);
		allResourcesScheduleTable.setModel(allResourcesScheduleModel);
		notScheduledActivityTableModel = new NotScheduledActivityTableModel(problem);
		notScheduledActivitiesTable.setModel(notScheduledActivityTableModel);

		// The panel gets the timetable first: a new model clears the selection of
		// allResourcesTable, and ResourceSelectionListener then hands the panel no resource.
		oneResourceSchedulePanel.setProblem(problem);
		allResourcesTableModel = new AllResourcesTableModel(problem.resources);
		allResourcesTable.setModel(allResourcesTableModel);
		oneResNotScheduledActivityTableModel = new NotScheduledActivityTableModel(problem);
		oneResNotScheduledActivitiesTable.setModel(oneResNotScheduledActivityTableModel);

		solverRightsPanel.setConfig(config);
		schoolRightsPanel.setConfig(config);

		setOpen(true);
		updateScheduleTables();
	}

	/**
	 * Shows or hides the tabs and the menu items that need an open timetable, and sets the title.
	 */
	private void setOpen(boolean open) {
		mainTab.setVisible(open);
		saveMenuItem.setEnabled(open);
		saveAsMenuItem.setEnabled(open);
		closeMenuItem.setEnabled(open);
		resetMenuItem.setEnabled(open);
		if (file != null) {
			setTitle(Loc.get("timetable.school.title") + " - " + new File(file).getName());
		} else {
			setTitle(Loc.get("timetable.school.title"));
		}
	}

	/**
	 * Refreshes the views that show the schedule: the not-scheduled models recompute their lists.
	 */
	void updateScheduleTables() {
		notScheduledActivityTableModel.forceActivitiesChanged();
		oneResNotScheduledActivityTableModel.forceActivitiesChanged();
		allResourcesScheduleTable.updateUI();
		oneResourceSchedulePanel.updateUI();
		oneResourceSchedulePanel.repaint();
		notScheduledActivitiesTable.updateUI();
		oneResNotScheduledActivitiesTable.updateUI();
		activitiesTable.updateUI();
	}

	void setStatus(String text) {
		statusLabel.setText(text);
	}

	/**
	 * Shows the error in a message dialog.
	 */
	void dispError(Exception e) {
		e.printStackTrace();
		new MessageDlg(
				this,
				Loc.get("timetable.school.message.error.title"),
				e.getMessage() != null ? e.getMessage() : e.toString(),
				MessageDlg.OK
		).show();
	}

	/**
	 * Asks a yes/no question.
	 * @return true on yes
	 */
	boolean question(String message) {
		MessageDlg md = new MessageDlg(this, Loc.get("timetable.school.message.question.title"), message, MessageDlg.YESNO);
		md.show();
		return md.getReturnStatus() == MessageDlg.YES;
	}

	/**
	 * When the open timetable has unsaved changes, asks whether to save them and saves on yes.
	 * @return false when the save asked for did not happen: the action then stops
	 */
	private boolean askSave() {
		return problem == null || !problem.isChanged()
				|| !question(Loc.get("timetable.school.message.question.save"))
				|| saveTimetableMenuItemActionPerformed(null);
	}

	/**
	 * Opens the timetable of the given file; an error is shown and the open timetable kept.
	 */
	void loadTimetable(String file) {
		try {
			setTimetable((SchoolProblem)Problem.load(file), file);
			setStatus(Loc.get("timetable.school.state.opened", file));
		} catch (Exception e) {
			dispError(new TimetableException(Loc.get("timetable.school.message.cannotopen", file) + " " + e.getMessage()));
		}
	}

	/**
	 * Saves the open timetable to the given file, which becomes its file.
	 * @return true when it was saved
	 */
	boolean saveTimetable(String file) {
		try {
			problem.save(file);
			this.file = file;
			setOpen(true);
			setStatus(Loc.get("timetable.school.state.saved", file));
			return true;
		} catch (Exception e) {
			dispError(e);
			return false;
		}
	}

	void newTimetableMenuItemActionPerformed(ActionEvent evt) {
		if (!askSave()) return;
		try {
			setTimetable(new SchoolProblem(new Config()), null);
			setStatus(Loc.get("timetable.school.state.ready"));
		} catch (Exception e) {
			dispError(e);
		}
	}

	void loadTimetableMenuItemActionPerformed(ActionEvent evt) {
		if (!askSave()) return;
		JFileChooser chooser = new JFileChooser(file);
		if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
			loadTimetable(chooser.getSelectedFile().getPath());
		}
	}

	/**
	 * Saves to the timetable's file; a timetable without one asks for it as Save as does.
	 * @return true when it was saved
	 */
	boolean saveTimetableMenuItemActionPerformed(ActionEvent evt) {
		if (file == null) {
			return saveAsTimetableMenuItemActionPerformed(evt);
		}
		return saveTimetable(file);
	}

	/**
	 * @return true when it was saved; false also when the chooser was cancelled
	 */
	boolean saveAsTimetableMenuItemActionPerformed(ActionEvent evt) {
		JFileChooser chooser = new JFileChooser(file);
		return chooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION
				&& saveTimetable(chooser.getSelectedFile().getPath());
	}

	/**
	 * Leaves the window without a timetable until New or Open.
	 */
	void closeMenuItemActionPerformed(ActionEvent evt) {
		if (!askSave()) return;
		problem = null;
		file = null;
		setOpen(false);
		setStatus(" ");
	}

	/**
	 * Takes every activity out of the schedule and clears the removal counts.
	 */
	void resetMenuItemActionPerformed(ActionEvent evt) {
		problem.reset();
		problem.clearCounts();
		updateScheduleTables();
	}

	/**
	 * Leaving the settings tab stores them; entering the timetable tab takes out the placements
	 * that are no longer consistent and refreshes the schedule.
	 */
	void mainTabStateChanged(ChangeEvent evt) {
		if (lastMainTab == 3) {
			solverRightsPanel.storeData();
			schoolRightsPanel.storeData();
		}
		lastMainTab = mainTab.getSelectedIndex();
		if (lastMainTab == 2 && problem != null) {
			try {
				// While the solver runs, it alone changes the schedule.
				if (!solving) {
					problem.checkConsistency();
				}
				updateScheduleTables();
			} catch (Exception e) {
				dispError(e);
			}
		}
	}

	void formComponentResized(ComponentEvent evt) {
		getContentPane().revalidate();
	}

	void exitForm(WindowEvent evt) {
		if (askSave()) {
			System.exit(0);
		}
	}

	/**
	 * Adds a new resource to the group when the edit dialog ends with OK.
	 */
	private void addResource(ResourceGroup group, AllResourcesTableModel model, String title) {
		try {
			Resource r = new Resource(config);
			EditResourceDlg dlg = new EditResourceDlg(this, title, config, r);
			dlg.show();
			if (dlg.getReturnStatus() == EditResourceDlg.RET_OK) {
				group.add(r);
				model.fireTableDataChanged();
				allResourcesTableModel.fireTableDataChanged();
			}
		} catch (Exception e) {
			dispError(e);
		}
	}

	/**
	 * Edits the resource at the selected row; nothing when no row is selected.
	 */
	private void editResource(ResourceGroup group, DNDDataTable table, String title) {
		int row = table.getSelectedRow();
		if (row < 0) return;
		try {
			EditResourceDlg dlg = new EditResourceDlg(this, title, config, group.get(row));
			dlg.show();
			if (dlg.getReturnStatus() == EditResourceDlg.RET_OK) {
				group.changed = true;
				table.updateUI();
			}
		} catch (Exception e) {
			dispError(e);
		}
	}

	/**
	 * The first activity whose resources hold the resource (alone or in a group), or null.
	 */
	private Activity usingActivity(Resource resource) {
		for (int i = 0; i < problem.activities.size(); i++) {
			ActivityResources ar = problem.activities.get(i).resources;
			for (int j = 0; j < ar.size(); j++) {
				if (ar.isGroup(j)) {
					if (ar.getResources(j) != null && ar.getResources(j).isInGroup(resource)) {
						return problem.activities.get(i);
					}
				} else if (ar.getResource(j) == resource) {
					return problem.activities.get(i);
				}
			}
		}
		return null;
	}

	private void cannotRemove(String message) {
		new MessageDlg(this, Loc.get("timetable.school.message.resource.cannotremove"), message, MessageDlg.OK).show();
	}

	/**
	 * Removes the resource at the selected row after a yes, unless an activity or (for a class)
	 * a class group still uses it; nothing when no row is selected.
	 */
	private void removeResource(ResourceGroup group, AllResourcesTableModel model, DNDDataTable table,
			String questionKey) {
		int row = table.getSelectedRow();
		if (row < 0) return;
		Resource r = group.get(row);
		Activity a = usingActivity(r);
		if (a != null) {
			cannotRemove(Loc.get("timetable.school.message.resource.cannotremove.activity", a.name));
			return;
		}
		for (int i = 0; i < problem.classGroups.size(); i++) {
			ResourceGroup g = problem.classGroups.getResources(i);
			if (g != null && g.isInGroup(r)) {
				cannotRemove(Loc.get("timetable.school.message.resource.cannotremove.classgroup", g.name));
				return;
			}
		}
		if (question(Loc.get(questionKey, r.name))) {
			group.remove(r);
			model.fireTableDataChanged();
			allResourcesTableModel.fireTableDataChanged();
		}
	}

	void addTeacherButtonActionPerformed(ActionEvent evt) {
		addResource(problem.getAllTeachers(), teachersTableModel, Loc.get("timetable.school.editresourcedlg.title.addteacher"));
	}

	void editTeacherButtonActionPerformed(ActionEvent evt) {
		editResource(problem.getAllTeachers(), teachersTable, Loc.get("timetable.school.editresourcedlg.title.updateteacher"));
	}

	void removeTeacherButtonActionPerformed(ActionEvent evt) {
		removeResource(problem.getAllTeachers(), teachersTableModel, teachersTable, "timetable.school.message.question.deleteteacher");
	}

	void addClassButtonActionPerformed(ActionEvent evt) {
		addResource(problem.getAllClasses(), classesTableModel, Loc.get("timetable.school.editresourcedlg.title.addclass"));
	}

	void editClassButtonActionPerformed(ActionEvent evt) {
		editResource(problem.getAllClasses(), classesTable, Loc.get("timetable.school.editresourcedlg.title.updateclass"));
	}

	void removeClassButtonActionPerformed(ActionEvent evt) {
		removeResource(problem.getAllClasses(), classesTableModel, classesTable, "timetable.school.message.question.deleteclass");
	}

	void addRoomButtonActionPerformed(ActionEvent evt) {
		addResource(problem.getAllRooms(), roomsTableModel, Loc.get("timetable.school.editresourcedlg.title.addroom"));
	}

	void editRoomButtonActionPerformed(ActionEvent evt) {
		editResource(problem.getAllRooms(), roomsTable, Loc.get("timetable.school.editresourcedlg.title.updateroom"));
	}

	void addSpecResButtonActionPerformed(ActionEvent evt) {
		addResource(problem.getAllSpecRes(), specResTableModel, Loc.get("timetable.school.editresourcedlg.title.addresource"));
	}

	/**
	 * Lets the user choose the group's classes, name, shortcut and note.
	 * @return true on OK (the group is then changed)
	 */
	private boolean editClassGroup(ResourceGroup group, String title) {
		JList classList = EditActivityDlg.createResourceList(problem.getAllClasses(), group);
		JTextField shortCutField = new JTextField(group.shortCut, 10);
		JTextField nameField = new JTextField(group.name, 20);
		JTextField noteField = new JTextField(group.note, 20);
		JPanel fields = new JPanel(new GridLayout(3, 2));
		fields.add(new JLabel(Loc.get("timetable.school.model.shortcut")));
		fields.add(shortCutField);
		fields.add(new JLabel(Loc.get("timetable.school.model.name")));
		fields.add(nameField);
		fields.add(new JLabel(Loc.get("timetable.school.model.note")));
		fields.add(noteField);
		JPanel panel = new JPanel(new BorderLayout());
		panel.add(fields, BorderLayout.NORTH);
		panel.add(titled("timetable.school.model.classes", new JScrollPane(classList)), BorderLayout.CENTER);
		if (JOptionPane.showConfirmDialog(this, panel, title, JOptionPane.OK_CANCEL_OPTION,
				JOptionPane.PLAIN_MESSAGE) != JOptionPane.OK_OPTION) {
			return false;
		}
		group.shortCut = shortCutField.getText();
		group.setName(nameField.getText());
		group.note = noteField.getText();
		group.conjunctive = true;
		// The group object stays: the activities that use it refer to it.
		ResourceGroup chosen = EditActivityDlg.selectedGroup(classList, true);
		group.removeAll();
		for (int i = 0; i < chosen.size(); i++) {
			group.add(chosen.get(i));
		}
		return true;
	}

	void addClassGroupButtonActionPerformed(ActionEvent evt) {
		ResourceGroup group = new ResourceGroup();
		if (editClassGroup(group, Loc.get("timetable.school.classgroupdlg.title.add"))) {
			problem.classGroups.add(group);
			classGroupsTableModel.fireTableDataChanged();
		}
	}

	void editClassGroupButtonActionPerformed(ActionEvent evt) {
		int row = classGroupsTable.getSelectedRow();
		if (row < 0) return;
		if (editClassGroup(problem.classGroups.getResources(row), Loc.get("timetable.school.classgroupdlg.title.update"))) {
			classGroupsTable.updateUI();
			activitiesTable.updateUI();
		}
	}

	/**
	 * Removes the selected class group after a yes, unless an activity still uses it.
	 */
	void removeClassGroupButtonActionPerformed(ActionEvent evt) {
		int row = classGroupsTable.getSelectedRow();
		if (row < 0) return;
		ResourceGroup group = problem.classGroups.getResources(row);
		for (int i = 0; i < problem.activities.size(); i++) {
			ActivityResources ar = problem.activities.get(i).resources;
			for (int j = 0; j < ar.size(); j++) {
				if (ar.isGroup(j) && group.equals(ar.getResources(j))) {
					cannotRemove(Loc.get("timetable.school.message.resource.cannotremove.activity", problem.activities.get(i).name));
					return;
				}
			}
		}
		if (question(Loc.get("timetable.school.message.question.deleteclassgroup", group.name))) {
			problem.classGroups.remove(group);
			// The class groups have no flag of their own; the classes they group carry the change.
			problem.getAllClasses().changed = true;
			classGroupsTableModel.fireTableDataChanged();
		}
	}

	void addActivityButtonActionPerformed(ActionEvent evt) {
		try {
			Activity a = new Activity(config);
			EditActivityDlg dlg = new EditActivityDlg(this, Loc.get("timetable.school.editactivitydlg.title.addlecture"), config, a, problem);
			dlg.show();
			if (dlg.getReturnStatus() == EditActivityDlg.RET_OK) {
				problem.activities.add(a);
				activitiesTableModel.fireTableDataChanged();
				updateScheduleTables();
			}
		} catch (Exception e) {
			dispError(e);
		}
	}

	/**
	 * Runs the solver; once it ends, the best state found is restored and, on the event thread,
	 * the button, the status and the tables are set back.
	 */
	static class SolverThread extends Thread {

		private final SchoolTimetable schoolTimetable;

		SolverThread(SchoolTimetable schoolTimetable) {
			this.schoolTimetable = schoolTimetable;
		}

		public void run() {
			Exception error = null;
			try {
				schoolTimetable.solver.solve();
				schoolTimetable.problem.restoreBestState();
			} catch (Exception e) {
				error = e;
			}
			final Exception ex = error;
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					schoolTimetable.solving = false;
					schoolTimetable.updateThread.interrupt();
					schoolTimetable.solveButton.setText(Loc.get("timetable.school.button.solve"));
					schoolTimetable.setStatus(Loc.get("timetable.school.state.solved",
							String.valueOf(schoolTimetable.problem.unscheduledActivities().size())));
					schoolTimetable.updateScheduleTables();
					if (ex != null) {
						schoolTimetable.dispError(ex);
					}
				}
			});
		}
	}

	/**
	 * While the solver thread runs, refreshes the schedule and the status every half second.
	 */
	static class UpdateThread extends Thread {

		private final SchoolTimetable schoolTimetable;
		/** Followed rather than the solving flag, which SolveButtonListener sets after the start. */
		private final Thread solverThread;

		UpdateThread(SchoolTimetable schoolTimetable) {
			this.schoolTimetable = schoolTimetable;
			this.solverThread = schoolTimetable.solverThread;
		}

		public void run() {
			try {
				while (solverThread.isAlive()) {
					sleep(500);
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							// Once solving ended, the final status stays.
							if (schoolTimetable.solving) {
								schoolTimetable.updateScheduleTables();
								schoolTimetable.setStatus(
										Loc.get("timetable.school.state.iteration", String.valueOf(schoolTimetable.solver.nrIters))
										+ " "
										+ Loc.get("timetable.school.state.unscheduled",
												String.valueOf(schoolTimetable.problem.unscheduledActivities().size())));
							}
						}
					});
				}
			} catch (InterruptedException e) {
			}
		}
	}

	/**
	 * The program's start: the window on a new, empty timetable with the shipped settings.
	 */
	public static void main(String[] args) {
		java.awt.EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					Config config = new Config();
					new SchoolTimetable(config, new SchoolProblem(config)).show();
				} catch (Exception e) {
					e.printStackTrace();
					System.exit(1);
				}
			}
		});
	}
}
