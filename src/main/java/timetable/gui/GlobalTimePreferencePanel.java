/*
 * Builds one row of labels, one per slot of the given preference, each with its own mouse listener
 * that captures that slot's index. A click writes the next level straight into the TimePreference
 * object passed in, not into a copy, and then recolours only that cell. A caller that must be able
 * to cancel therefore has to hand in a clone, as EditActivityDlg does. The panel keeps no level of
 * its own: the cell colours are always read back from the preference.
 */
package timetable.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;

import timetable.data.TimePreference;
import timetable.util.Config;
import timetable.util.Loc;

/**
 * Edits a time preference in place: one cell for each slot in a row, numbered from 1 as
 * Problem.print numbers them and coloured by the slot's level. A click moves the slot to the next
 * level: SOFT, FREE (preferred), HARD (forbidden), SOFT again.
 */
public class GlobalTimePreferencePanel extends JPanel {

    private TimePreference preference;
    private JLabel[] cells;

    public GlobalTimePreferencePanel(Config config, TimePreference preference) {
        this.preference = preference;
        setLayout(new GridLayout(1, preference.size()));
        cells = new JLabel[preference.size()];
        for (int i = 0; i < cells.length; i++) {
            // The listener needs a value that stays fixed after the loop moves on, so each cell
            // gets its own final copy of the index.
            final int slot = i;
            cells[i] = new JLabel(String.valueOf(i + 1), JLabel.CENTER);
            // A JLabel is not opaque by default, and without this its background colour would not
            // be painted.
            cells[i].setOpaque(true);
            cells[i].setBorder(new LineBorder(Color.gray));
            cells[i].setPreferredSize(new Dimension(24, 20));
            cells[i].addMouseListener(new MouseAdapter() {
                public void mouseClicked(MouseEvent e) {
                    changeLevel(slot);
                }
            });
            add(cells[i]);
            // Colours the new cell from the level the preference already holds, so the panel opens
            // showing the current state.
            showLevel(i);
        }
    }

    private void changeLevel(int slot) {
        // Any level other than SOFT or FREE, including HARD, goes back to SOFT, so the cycle
        // always returns to the neutral level.
        int level = preference.getLevel(slot);
        if (level == TimePreference.SOFT) {
            preference.setLevel(slot, TimePreference.FREE);
        } else if (level == TimePreference.FREE) {
            preference.setLevel(slot, TimePreference.HARD);
        } else {
            preference.setLevel(slot, TimePreference.SOFT);
        }
        showLevel(slot);
    }

    private void showLevel(int slot) {
        // Green marks FREE and red marks HARD; every other level, SOFT included, is shown white.
        if (preference.isFREE(slot)) {
            cells[slot].setBackground(Color.green);
            cells[slot].setToolTipText(Loc.get("timetable.gui.timepref.free"));
        } else if (preference.isHARD(slot)) {
            cells[slot].setBackground(Color.red);
            cells[slot].setToolTipText(Loc.get("timetable.gui.timepref.hard"));
        } else {
            cells[slot].setBackground(Color.white);
            cells[slot].setToolTipText(Loc.get("timetable.gui.timepref.soft"));
        }
    }
}
