/*
 * Binds named Swing controls on a settings panel to keys of a Config, where each control's
 * component name is its config key. loadData copies config values into the controls and storeData
 * writes them back, both by walking the component tree recursively. Slider moves are also written
 * to the config at once, through listeners added at construction. setConfig supplies the Config
 * that the listeners, loadData and storeData read, and it rebuilds the upper sub-panel around a
 * GlobalTimePreferencePanel, so it has to run before the controls are used.
 */
package timetable.school.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import timetable.gui.GlobalTimePreferencePanel;
import timetable.util.Config;
import timetable.util.Loc;

public class SchoolRightsPanel extends JPanel {

    /**
     * Read by the slider listeners and by both tree walks; it stays null until setConfig runs.
     */
    private Config config = null;
    /**
     * Holder whose content setConfig replaces with a GlobalTimePreferencePanel each time a
     * configuration is supplied.
     */
    private JPanel timePreferencePanel;
    private JLabel jLabel1;
    /**
     * Its component name is the config key under which its value is loaded and stored.
     */
    private JSlider jSlider1;

    public SchoolRightsPanel() {
        initComponents();

        // Overwrites the border set in initComponents with a localized title, so it must run after
        // initComponents.
        timePreferencePanel.setBorder(new TitledBorder(Loc.get("timetable.school.gui.rights.timeprefweight.panel")));
        // Runs after initComponents so the slider already exists; only direct children of this
        // panel are scanned, so sliders nested inside the preference sub-panel get no listener
        // here.
        init(this);
    }

    public void setConfig(Config config) {
        try {
            this.config = config;

            // Clearing first keeps a single preference panel when setConfig is called more than
            // once.
            timePreferencePanel.removeAll();
            timePreferencePanel.add(new GlobalTimePreferencePanel(config, config.getGlobalPref()));
            loadData();
            updateUI();
        } catch (Exception e) {
            System.err.println("Error: " + e);
            e.printStackTrace();
        }
    }

    /**
     * Adds to each slider directly in the container a listener that shows the current value as the
     * tooltip and stores it in config under the slider's name. The config field is read when the
     * event fires, so the listener uses whichever Config setConfig supplied last.
     */
    private void init(Container container) {
        try {
            for (int i = 0; i < container.getComponentCount(); i++) {
                Component c = container.getComponent(i);

                if (c instanceof JSlider) {
                    JSlider s = (JSlider) c;
                    s.addChangeListener(new ChangeListener() {

                        public void stateChanged(ChangeEvent e) {
                            try {
                                ((JSlider) e.getSource()).setToolTipText(String.valueOf(((JSlider) e.getSource()).getValue()));
                                config.set(((JSlider) e.getSource()).getName(), ((JSlider) e.getSource()).getValue());
                            } catch (Exception ex) {
                                System.err.println("Error: " + ex);
                                ex.printStackTrace();
                            }
                        }
                    }
                    );
                }
            }
        } catch (Exception e) {
            System.err.println("Error:" + e);
            e.printStackTrace();
        }
    }

    /**
     * Copies config values into every named control at any depth and leaves unnamed controls
     * untouched. Each recursion level has its own try, so an exception skips only the remaining
     * siblings at that level while the caller's loop continues.
     */
    private void loadData(Container container) {
        try {
            for (int i = 0; i < container.getComponentCount(); i++) {
                Component c = container.getComponent(i);

                // Every Swing component is a Container, so this also descends into check boxes and
                // sliders before their own values are set.
                if (c instanceof Container) {
                    loadData((Container) c);
                }
                if (c instanceof JTextField && c.getName() != null) {
                    ((JTextField) c).setText(config.get(c.getName()));
                }
                // Any positive stored int selects the box: for example, 2 selects it, while 0 or
                // -1 clears it.
                if (c instanceof JCheckBox && c.getName() != null) {
                    ((JCheckBox) c).setSelected(config.getInt(c.getName()) > 0);
                }
                // If the value changes, this fires the listener from init for sliders that have
                // one, and that listener stores the slider's value back. The model clamps
                // out-of-range values, so 150 on the default 0–100 range becomes 100.
                if (c instanceof JSlider && c.getName() != null) {
                    ((JSlider) c).setValue(config.getInt(c.getName()));
                    ((JSlider) c).setToolTipText(String.valueOf(config.getInt(c.getName())));
                }
            }
        } catch (Exception e) {
            System.err.println("Error:" + e);
            e.printStackTrace();
        }
    }

    public void loadData() {
        loadData(this);
    }

    /**
     * Mirror of loadData: writes each named control's value into config, with check boxes stored
     * as 1 or 0.
     */
    private void storeData(Container container) {
        try {
            for (int i = 0; i < container.getComponentCount(); i++) {
                Component c = container.getComponent(i);

                if (c instanceof Container) {
                    storeData((Container) c);
                }

                // Text fields must hold an integer. "12" stores 12, while "" or "abc" throws
                // NumberFormatException, which ends the walk at this level so later siblings are
                // not stored.
                if (c instanceof JTextField && c.getName() != null) {
                    config.set(c.getName(), Integer.parseInt(((JTextField) c).getText()));
                }

                if (c instanceof JCheckBox && c.getName() != null) {
                    config.set(c.getName(), ((JCheckBox) c).isSelected() ? 1 : 0);
                }
                if (c instanceof JSlider && c.getName() != null) {
                    config.set(c.getName(), ((JSlider) c).getValue());
                }
            }
        } catch (Exception e) {
            System.err.println("Error:" + e);
            e.printStackTrace();
        }
    }

    public void storeData() {
        try {
            storeData(this);
        } catch (Exception e) {
            System.err.println("Error:" + e);
            e.printStackTrace();
        }
    }

    /**
     * Lays out the preference panel across two columns in the first row, with the label in column
     * 0 of row 1 and the slider placed right after it.
     */
    private void initComponents() {
        GridBagConstraints gridBagConstraints1;

        timePreferencePanel = new JPanel();
        jLabel1 = new JLabel();
        jSlider1 = new JSlider();

        setLayout(new GridBagLayout());

        timePreferencePanel.setBorder(new TitledBorder("Časové preference")); // NOI18N

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridwidth = 2;
        add(timePreferencePanel, gridBagConstraints1);

        jLabel1.setText(Loc.get("timetable.school.gui.rights.timeprefweight")); // NOI18N

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        add(jLabel1, gridBagConstraints1);

        jSlider1.setPreferredSize(new Dimension(100, 16));
        jSlider1.setName("VAHA_CASOVA_PREFERENCE"); // NOI18N
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridy = 1;
        add(jSlider1, gridBagConstraints1);
    }
}
