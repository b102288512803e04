package timetable.school;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import timetable.data.Resource;
import timetable.data.TimePreference;
import timetable.gui.GlobalTimePreferencePanel;
import timetable.util.Config;
import timetable.util.Loc;

/**
 * Modal dialog editing the short cut, name, note and time preference of a resource. OK writes
 * them into the resource, Cancel leaves it as it was.
 */
public class EditResourceDlg extends JDialog {

	/** A return status code - returned if Cancel button has been pressed */
	public static final int RET_CANCEL = 0;
	/** A return status code - returned if OK button has been pressed */
	public static final int RET_OK = 1;

	private int returnStatus = RET_CANCEL;

	private Resource resource;
	/** the edited copy of the resource's preference */
	private TimePreference preference;

	JTextField shortCutField = new JTextField(10);
	JTextField nameField = new JTextField(30);
	JTextField noteField = new JTextField(30);
	JButton okButton = new JButton(Loc.get("timetable.dlg.ok"));
	JButton cancelButton = new JButton(Loc.get("timetable.dlg.cancel"));

	public EditResourceDlg(Frame parent, String title, Config config, Resource resource) {
		super(parent, title, true);
		this.resource = resource;
		preference = (TimePreference) resource.getPreference().clone();
		shortCutField.setText(resource.shortCut);
		nameField.setText(resource.name);
		noteField.setText(resource.note);

		JPanel fields = new JPanel(new GridBagLayout());
		addField(fields, 0, Loc.get("timetable.school.model.shortcut"), shortCutField);
		addField(fields, 1, Loc.get("timetable.school.model.name"), nameField);
		addField(fields, 2, Loc.get("timetable.school.model.note"), noteField);
		addField(fields, 3, Loc.get("timetable.school.editdlg.timepref"), new GlobalTimePreferencePanel(config, preference));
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
	 * Adds a labelled component as the given row of a GridBagLayout panel.
	 */
	static void addField(JPanel panel, int row, String label, Component c) {
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = row;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.insets = new Insets(4, 6, 4, 6);
		panel.add(new JLabel(label), gbc);
		gbc.gridx = 1;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.weightx = 1.0;
		panel.add(c, gbc);
	}

	private void okButtonActionPerformed(ActionEvent evt) {
		String shortCut = shortCutField.getText();
		// truncated as the constructor of Resource does
		resource.shortCut = shortCut.length() > Resource.SHORT_CUT_MAX_LENGTH ? shortCut.substring(0, Resource.SHORT_CUT_MAX_LENGTH) : shortCut;
		resource.name = nameField.getText();
		resource.note = noteField.getText();
		resource.setPreference(preference);
		doClose(RET_OK);
	}

	/** @return RET_OK when OK closed the dialog, otherwise RET_CANCEL */
	public int getReturnStatus() {
		return returnStatus;
	}

	private void doClose(int retStatus) {
		returnStatus = retStatus;
		setVisible(false);
		dispose();
	}
}
