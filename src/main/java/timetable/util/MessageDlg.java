package timetable.util;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;

/**
 * Modal dialog showing a message with an OK button (type OK), or a question with YES and NO
 * buttons (type YESNO). After show() returns, getReturnStatus tells which button closed it.
 */
public class MessageDlg extends JDialog {

    /** type: one OK button */
    public static final int OK = 0;
    /** type: YES and NO buttons */
    public static final int YESNO = 1;
    /** return status */
    public static final int YES = 1;
    /** return status; also when the window is closed */
    public static final int NO = 0;

    private int returnStatus = NO;

    public MessageDlg(Frame parent, String title, String message, int type) {
        super(parent, title, true);
        // A long message wraps at word boundaries within about 40 columns.
        JTextArea text = new JTextArea(message, 0, 40);
        text.setLineWrap(true);
        text.setWrapStyleWord(true);
        text.setEditable(false);
        text.setOpaque(false);
        text.setBorder(new EmptyBorder(10, 10, 10, 10));
        getContentPane().add(text, BorderLayout.CENTER);

        JPanel buttons = new JPanel(new FlowLayout());
        if (type == YESNO) {
            buttons.add(createButton(Loc.get("timetable.dlg.yes"), YES));
            buttons.add(createButton(Loc.get("timetable.dlg.no"), NO));
        } else {
            buttons.add(createButton(Loc.get("timetable.dlg.ok"), YES));
        }
        getContentPane().add(buttons, BorderLayout.SOUTH);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                doClose(NO);
            }
        });
        // The first pack gives the text area its width, the second the height of the wrapped
        // lines.
        pack();
        pack();
        setLocationRelativeTo(parent);
    }

    private JButton createButton(String text, final int status) {
        JButton b = new JButton(text);
        b.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                doClose(status);
            }
        });
        return b;
    }

    /** @return YES when the YES (or OK) button closed the dialog, otherwise NO */
    public int getReturnStatus() {
        return returnStatus;
    }

    private void doClose(int status) {
        returnStatus = status;
        setVisible(false);
        dispose();
    }
}
