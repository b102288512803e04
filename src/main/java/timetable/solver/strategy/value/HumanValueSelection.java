/*
 * Lets the user pick one of the values offered to an activity. select orders the value indexes
 * cheapest first and shows each value as a line of slot, resources, conflicts and price in a modal
 * list dialog, blocking until the dialog is disposed. The OK listener maps the highlighted row
 * back through the sorted index list into selected, which the inherited getters then read. Cancel
 * or closing the window leaves selected at -1.
 */
package timetable.solver.strategy.value;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import timetable.solver.strategy.price.ActivityEvaluationInterface;
import timetable.util.Config;
import timetable.util.Loc;

/**
 * The user chooses the value: select shows the offered values with their prices, the cheapest
 * first, in a modal list. OK takes the selected value, Cancel chooses none.
 */
public class HumanValueSelection extends AbstractValueSelection {

    public HumanValueSelection(Config config, ActivityEvaluationInterface evaluation) {
        super(config, evaluation);
    }

    public void select() {
        // Cleared first, so a cancelled or closed dialog reports no value even after an earlier
        // select had chosen one.
        selected = -1;
        Vector indexes = new Vector();
        for (int i = 0; i < slots.size(); i++) {
            indexes.add(new Integer(i));
        }
        // Equal prices keep the order the values were offered in, because cheapestFirst inserts
        // after equal prices. Row i of the list shows value sorted[i].
        final Vector sorted = cheapestFirst(indexes);
        Vector texts = new Vector();
        for (int i = 0; i < sorted.size(); i++) {
            int index = ((Integer) sorted.get(i)).intValue();
            // Slots are numbered from 1, as Problem.print numbers them.
            texts.add(Loc.get("timetable.value.slot") + " " + (((Integer) slots.get(index)).intValue() + 1)
                    + ", " + Loc.get("timetable.value.resources") + " " + resources.get(index)
                    + ", " + Loc.get("timetable.value.conflicts") + " " + conflicts.get(index)
                    + ", " + Loc.get("timetable.value.price") + " " + price(index));
        }
        // The dialog is modal with no owner, so setVisible below waits for OK, Cancel or closing.
        final JDialog dialog = new JDialog((Frame) null, Loc.get("timetable.value.human.title", activity.toString()), true);
        dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        final JList list = new JList(texts);
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // With no offered values the list stays empty and unselected, so OK also leaves selected
        // at -1.
        if (texts.size() > 0) {
            list.setSelectedIndex(0);
        }
        JButton okButton = new JButton(Loc.get("timetable.value.human.ok"));
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (list.getSelectedIndex() >= 0) {
                    // Converts the row back to the value index. For example, with sorted = [2, 0,
                    // 1], row 0 sets selected to 2.
                    selected = ((Integer) sorted.get(list.getSelectedIndex())).intValue();
                }
                dialog.dispose();
            }
        });
        JButton cancelButton = new JButton(Loc.get("timetable.value.human.cancel"));
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                dialog.dispose();
            }
        });
        JPanel buttons = new JPanel();
        buttons.add(okButton);
        buttons.add(cancelButton);
        dialog.getContentPane().add(new JScrollPane(list), BorderLayout.CENTER);
        dialog.getContentPane().add(buttons, BorderLayout.SOUTH);
        // Enter confirms the highlighted row.
        dialog.getRootPane().setDefaultButton(okButton);
        dialog.pack();
        dialog.setLocationRelativeTo(null);
        dialog.setVisible(true);
    }
}
