/*
 * Builds a Swing form of sliders and check boxes whose component names serve as keys into a
 * Config, and keeps the form and that Config in step. The constructor first lays out the controls,
 * with titled-border titles still holding raw localization keys. It then walks the component tree
 * once to translate those titles and attach listeners that write each slider or check box value
 * into the Config as it changes. setConfig supplies the Config and pulls its values into the
 * controls through loadData, while storeData pushes every named control back in one pass. While
 * jCheckBox1 is selected it disables five other controls, and updateEnable recomputes this after
 * each user action on that box and after each load.
 */
package timetable.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import timetable.util.Config;
import timetable.util.Loc;

/**
 * Every control that takes part in loading or storing carries its Config key as its component
 * name. Unnamed components, such as the labels and spacer panels created here, are skipped by
 * loadData and storeData.
 */
public class SolverRightsPanel extends JPanel {
    /**
     * Stays null until setConfig runs, and loadData and storeData need it set. Without it the
     * first named control throws a NullPointerException, which the catch prints and which ends the
     * loop over that container.
     */
    private Config config = null;
    private JPanel jPanel2;
    private JPanel jPanel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel7;
    private JLabel jLabel6;
    private JLabel jLabel8;
    private JSlider valueSoftActivitySld;
    private JSlider valueSoftResourceSld;
    private JSlider valueNrRemovesSld;
    private JSlider valueCycleSld;
    private JSlider valueColisionSld;
    private JSlider valueRemovedActHasConflictSld;
    private JSlider valueAnotherPlaceSld;
    private JPanel jPanel5;
    private JLabel jLabel9;
    private JLabel jLabel10;
    private JSlider tabuLengthSld;
    private JSlider topLengthSld;
    private JLabel jLabel1;
    private JPanel jPanel3;
    private JLabel jLabel15;
    private JCheckBox jCheckBox1;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel16;
    private JCheckBox jCheckBox2;
    private JSlider nrFreePlacesSld;
    private JSlider nrPlacesSld;
    private JSlider nrRemovesSld;
    private JSlider nrDependencesSld;
    private JPanel jPanel4;
    /**
     * The only slider placed directly on this panel rather than in a titled sub-panel.
     */
    private JSlider maxNrIterationsSld;

    /**
     * Creates new form SolverRightsPanel
     */
    public SolverRightsPanel() {
        // Must run before init, which can only find controls and titled borders that are already
        // in the tree.
        initComponents();
        // Listeners are attached only after initComponents has set each slider's start value, so
        // those setValue calls never reach the still-null config.
        init(this);
    }

    /**
     * Also changes where the listeners write, because they read this field on every event instead
     * of holding their own reference.
     */
    public void setConfig(Config config) {
        this.config = config;
        // Loading fires the slider and check box listeners for each value that changes, so each
        // value goes back into the Config as the control holds it. For example, a stored 3000 for
        // valueCycleSld clamps to its maximum 2000, and 2000 is written back.
        loadData();
        // updateUI reinstalls the look-and-feel delegate of this panel itself so it is repainted
        // with the loaded state.
        updateUI();
    }

    /**
     * Depth-first walk: each component is first searched for nested children, then filled from
     * config if it is a named text field, check box or slider. The try wraps the whole loop, so an
     * exception skips the remaining siblings in this container, while an exception inside a nested
     * container is caught by that call and the parent carries on.
     */
    private void loadData(Container container) {
        try {
            for (int i = 0; i < container.getComponentCount(); i++) {
                Component comp = container.getComponent(i);
                if (comp instanceof Container) {
                    // Every Swing component is a Container, so this also descends into each slider
                    // and check box before it is filled.
                    loadData((Container) comp);
                }
                if (comp instanceof JTextField) {
                    if (comp.getName() != null) {
                        ((JTextField) comp).setText(config.get(comp.getName()));
                    }
                }
                if (comp instanceof JCheckBox) {
                    // Any positive stored value selects the box, and 0 or a negative value clears
                    // it. So a stored 5 loads as selected, and the listener and storeData then
                    // write it as 1.
                    if (comp.getName() != null) {
                        ((JCheckBox) comp).setSelected(config.getInt(comp.getName()) > 0);
                    }
                }
                if (comp instanceof JSlider) {
                    // setValue clamps to the slider's range, so a stored -50 for nrRemovesSld
                    // loads as its minimum -20.
                    if (comp.getName() != null) {
                        ((JSlider) comp).setValue(config.getInt(comp.getName()));
                    }
                }
            }
        } catch (Exception e) {
            // Errors are only printed; whatever was loaded before the failure stays in the
            // controls.
            System.err.println("Error:" + e);
        }
    }

    /**
     * Refreshes every named control from the current config without replacing it.
     */
    public void loadData() {
        loadData(this);
        // Programmatic setSelected does not trigger jCheckBox1's action listener, so enablement
        // must be refreshed here after loading.
        updateEnable();
    }

    /**
     * Mirror of loadData that writes each named control back as an int: check boxes as 1 or 0,
     * sliders as their current value, text fields parsed. Text that is not a whole number throws
     * NumberFormatException, ends this container's loop and leaves its later siblings unstored.
     */
    private void storeData(Container container) {
        try {
            for (int i = 0; i < container.getComponentCount(); i++) {
                Component comp = container.getComponent(i);
                if (comp instanceof Container) {
                    storeData((Container) comp);
                }
                if (comp instanceof JTextField) {
                    if (comp.getName() != null) {
                        config.set(comp.getName(), Integer.parseInt(((JTextField) comp).getText()));
                    }
                }
                if (comp instanceof JCheckBox) {
                    if (comp.getName() != null) {
                        config.set(comp.getName(), ((JCheckBox) comp).isSelected() ? 1 : 0);
                    }
                }
                if (comp instanceof JSlider) {
                    if (comp.getName() != null) {
                        // Disabled sliders are stored too, since updateEnable only changes
                        // enablement, not values.
                        config.set(comp.getName(), ((JSlider) comp).getValue());
                    }
                }
            }
        } catch (Exception e) {
            System.err.println("Error:" + e);
        }
    }

    /**
     * Sliders and check boxes are already written by their listeners on each change, so for them
     * this pass writes the same values again. Text fields get no listener in init and are written
     * only here.
     */
    public void storeData() {
        try {
            storeData(this);
        } catch (Exception e) {
            System.err.println("Error:" + e);
        }
    }

    /**
     * Called once from the constructor. Adds a change listener to each slider and check box,
     * translates each JPanel's TitledBorder title, and recurses into other containers. A second
     * call would add a second listener to every control and pass already translated titles through
     * Loc.get again.
     */
    private void init(Container con) {
        try {
            for (int i = 0; i < con.getComponentCount(); i++) {
                Component comp = con.getComponent(i);
                // Sliders and check boxes are matched before the generic Container branch, so they
                // get a listener but are not descended into.
                if (comp instanceof JSlider) {
                    ((JSlider) comp).addChangeListener(new ChangeListener() {

                        @Override
                        public void stateChanged(ChangeEvent e) {
                            try {
                                ((JSlider) e.getSource()).setToolTipText(String.valueOf(((JSlider) e.getSource()).getValue()));
                                // The key comes from the event source's name, so the same listener
                                // code serves every slider.
                                config.set(((JSlider) e.getSource()).getName(), ((JSlider) e.getSource()).getValue());
                            } catch (Exception ex) {
                                // A failed write, for example while config is still null, is
                                // printed, and the slider keeps its new position.
                                System.err.println("Error: " + ex);
                                ex.printStackTrace();
                            }
                        }
                    });
                } else if (comp instanceof JCheckBox) {
                    ((JCheckBox) comp).addChangeListener(new ChangeListener() {

                        @Override
                        public void stateChanged(ChangeEvent e) {
                            try {
                                // A button's ChangeEvents also fire on rollover, arming and
                                // pressing, so this writes the same 1 or 0 several times per
                                // click. Only a selection change alters the stored value.
                                config.set(((JCheckBox) e.getSource()).getName(), ((JCheckBox) e.getSource()).isSelected() ? 1 : 0);
                            } catch (Exception ex) {
                                System.err.println("Error: " + ex);
                                ex.printStackTrace();
                            }
                        }
                    });
                } else if (comp instanceof Container) {
                    if (comp instanceof JPanel) {
                        JPanel panel = (JPanel) comp;
                        // Titles were set to raw keys in initComponents and are replaced here by
                        // their Loc.get translation; only JPanels are checked.
                        if (panel.getBorder() instanceof TitledBorder) {
                            TitledBorder b = (TitledBorder) panel.getBorder();
                            b.setTitle(Loc.get(b.getTitle()));
                        }
                    }
                    // Recursion reaches labels and nested panels alike, which is how jPanel1's
                    // title inside jPanel2 gets translated.
                    init((Container) comp);
                }
            }
        } catch (Exception e) {
            System.err.println("Error:" + e);
            e.printStackTrace();
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {
        // Stacks three rows on this panel's grid: jPanel2 in row 0, the iterations label and
        // slider in row 1, and jPanel3 in row 2. Labels use gridx 0 with a relative gridy, so they
        // stack in column 0 in the order they are added. Each slider names its row explicitly so
        // it sits beside its label in column 1.
        java.awt.GridBagConstraints gridBagConstraints;

        jPanel2 = new JPanel();
        jPanel1 = new JPanel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        jLabel5 = new JLabel();
        jLabel7 = new JLabel();
        jLabel6 = new JLabel();
        jLabel8 = new JLabel();
        valueSoftActivitySld = new JSlider();
        valueSoftResourceSld = new JSlider();
        valueNrRemovesSld = new JSlider();
        valueCycleSld = new JSlider();
        valueColisionSld = new JSlider();
        valueRemovedActHasConflictSld = new JSlider();
        valueAnotherPlaceSld = new JSlider();
        jPanel5 = new JPanel();
        jLabel9 = new JLabel();
        jLabel10 = new JLabel();
        tabuLengthSld = new JSlider();
        topLengthSld = new JSlider();
        jLabel1 = new JLabel();
        jPanel3 = new JPanel();
        jLabel15 = new JLabel();
        jCheckBox1 = new JCheckBox();
        jLabel11 = new JLabel();
        jLabel12 = new JLabel();
        jLabel13 = new JLabel();
        jLabel14 = new JLabel();
        jLabel16 = new JLabel();
        jCheckBox2 = new JCheckBox();
        nrFreePlacesSld = new JSlider();
        nrPlacesSld = new JSlider();
        nrRemovesSld = new JSlider();
        nrDependencesSld = new JSlider();
        jPanel4 = new JPanel();
        maxNrIterationsSld = new JSlider();

        setLayout(new java.awt.GridBagLayout());

        jPanel2.setLayout(new java.awt.GridBagLayout());

        // The border title holds a raw key here and init translates it later, unlike the labels,
        // which go through Loc.get at once.
        jPanel2.setBorder(new TitledBorder("timetable.weight.value"));
        jPanel1.setLayout(new java.awt.GridBagLayout());

        jPanel1.setBorder(new TitledBorder("timetable.weight.value.price"));
        jLabel2.setText(Loc.get("timetable.weight.value.soft.activity"));
        // With gridy left relative, the seven labels take rows 0 to 6 of column 0 in order,
        // matching the explicit gridy values of the seven sliders.
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.ipadx = 2;
        gridBagConstraints.ipady = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        jPanel1.add(jLabel2, gridBagConstraints);

        jLabel3.setText(Loc.get("timetable.weight.value.soft.resource"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.ipadx = 2;
        gridBagConstraints.ipady = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        jPanel1.add(jLabel3, gridBagConstraints);

        jLabel4.setText(Loc.get("timetable.weight.value.nrremoves"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.ipadx = 2;
        gridBagConstraints.ipady = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        jPanel1.add(jLabel4, gridBagConstraints);

        jLabel5.setText(Loc.get("timetable.weight.value.cycle"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.ipadx = 2;
        gridBagConstraints.ipady = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        jPanel1.add(jLabel5, gridBagConstraints);

        jLabel7.setText(Loc.get("timetable.weight.value.remove.another"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.ipadx = 2;
        gridBagConstraints.ipady = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        jPanel1.add(jLabel7, gridBagConstraints);

        jLabel6.setText(Loc.get("timetable.weight.value.remove.activity.conflict"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.ipadx = 2;
        gridBagConstraints.ipady = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        jPanel1.add(jLabel6, gridBagConstraints);

        jLabel8.setText(Loc.get("timetable.weight.value.another.place"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.ipadx = 2;
        gridBagConstraints.ipady = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        jPanel1.add(jLabel8, gridBagConstraints);

        // The name is the Config key used by loadData, storeData and the listener. The 100 by 16
        // preferred size gives every slider the same width.
        valueSoftActivitySld.setPreferredSize(new java.awt.Dimension(100, 16));
        valueSoftActivitySld.setName("OHODNOCENI_VAHA_SOFT_AKTIVITY");
        // Range 0 to 50, since JSlider's default minimum is 0.
        valueSoftActivitySld.setMaximum(50);
        valueSoftActivitySld.setValue(0);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.ipadx = 2;
        gridBagConstraints.ipady = 2;
        jPanel1.add(valueSoftActivitySld, gridBagConstraints);

        valueSoftResourceSld.setPreferredSize(new java.awt.Dimension(100, 16));
        valueSoftResourceSld.setName("OHODNOCENI_VAHA_SOFT_ZDROJE");
        valueSoftResourceSld.setMaximum(50);
        valueSoftResourceSld.setValue(0);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.ipadx = 2;
        gridBagConstraints.ipady = 2;
        jPanel1.add(valueSoftResourceSld, gridBagConstraints);

        valueNrRemovesSld.setPreferredSize(new java.awt.Dimension(100, 16));
        valueNrRemovesSld.setName("OHODNOCENI_VAHA_POCTU_VYHOZENI");
        // No maximum is set, so this slider keeps JSlider's default range of 0 to 100.
        valueNrRemovesSld.setValue(0);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.ipadx = 2;
        gridBagConstraints.ipady = 2;
        jPanel1.add(valueNrRemovesSld, gridBagConstraints);

        valueCycleSld.setPreferredSize(new java.awt.Dimension(100, 16));
        valueCycleSld.setName("OHODNOCENI_VAHA_CYKLUS");
        valueCycleSld.setMaximum(2000);
        valueCycleSld.setValue(0);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.ipadx = 2;
        gridBagConstraints.ipady = 2;
        jPanel1.add(valueCycleSld, gridBagConstraints);

        valueColisionSld.setPreferredSize(new java.awt.Dimension(100, 16));
        valueColisionSld.setName("OHODNOCENI_VAHA_JINA_AKTIVITA");
        valueColisionSld.setMaximum(500);
        valueColisionSld.setValue(0);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.ipadx = 2;
        gridBagConstraints.ipady = 2;
        jPanel1.add(valueColisionSld, gridBagConstraints);

        valueRemovedActHasConflictSld.setPreferredSize(new java.awt.Dimension(100, 16));
        valueRemovedActHasConflictSld.setName("OHODNOCENI_VAHA_VYHOZENA_VYHODI_JINOU");
        valueRemovedActHasConflictSld.setMaximum(500);
        valueRemovedActHasConflictSld.setValue(0);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.ipadx = 2;
        gridBagConstraints.ipady = 2;
        jPanel1.add(valueRemovedActHasConflictSld, gridBagConstraints);

        valueAnotherPlaceSld.setPreferredSize(new java.awt.Dimension(100, 16));
        valueAnotherPlaceSld.setName("OHODNOCENI_VAHA_JINAM");
        valueAnotherPlaceSld.setValue(0);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.ipadx = 2;
        gridBagConstraints.ipady = 2;
        jPanel1.add(valueAnotherPlaceSld, gridBagConstraints);

        // Zero-height spacer spanning both columns whose 340 pixel preferred width sets the least
        // width of jPanel1's grid. It is added after the sliders, so its relative row falls below
        // the seven filled rows.
        jPanel5.setPreferredSize(new java.awt.Dimension(340, 0));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridwidth = 2;
        jPanel1.add(jPanel5, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.ipadx = 2;
        gridBagConstraints.ipady = 2;
        // jPanel1 spans both columns of jPanel2's row 0, so the tabu and top sliders below it use
        // jPanel2's own columns.
        jPanel2.add(jPanel1, gridBagConstraints);

        jLabel9.setText(Loc.get("timetable.weight.tabu.length"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.ipadx = 2;
        gridBagConstraints.ipady = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        jPanel2.add(jLabel9, gridBagConstraints);

        jLabel10.setText(Loc.get("timetable.weight.top.selection.size"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.ipadx = 2;
        gridBagConstraints.ipady = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        jPanel2.add(jLabel10, gridBagConstraints);

        tabuLengthSld.setPreferredSize(new java.awt.Dimension(100, 16));
        tabuLengthSld.setName("DELKA_TABU");
        tabuLengthSld.setMaximum(200);
        tabuLengthSld.setValue(0);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.ipadx = 2;
        gridBagConstraints.ipady = 2;
        jPanel2.add(tabuLengthSld, gridBagConstraints);

        topLengthSld.setPreferredSize(new java.awt.Dimension(100, 16));
        topLengthSld.setName("VYBER_HODNOTY_POCET_TOP");
        topLengthSld.setMaximum(20);
        topLengthSld.setValue(0);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.ipadx = 2;
        gridBagConstraints.ipady = 2;
        jPanel2.add(topLengthSld, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 2;
        gridBagConstraints.ipady = 2;
        // HORIZONTAL fill stretches jPanel2 across both columns of this panel, as jPanel3 does in
        // row 2.
        add(jPanel2, gridBagConstraints);

        // The 5 pixel left inset indents this label, which sits in row 1, column 0, beside
        // maxNrIterationsSld.
        jLabel1.setBorder(new EmptyBorder(new Insets(0, 5, 0, 0)));
        jLabel1.setText(Loc.get("timetable.weight.max.iterations"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 3;
        gridBagConstraints.ipady = 10;
        add(jLabel1, gridBagConstraints);

        jPanel3.setLayout(new java.awt.GridBagLayout());

        jPanel3.setBorder(new TitledBorder("timetable.weight.variable"));
        jLabel15.setText(Loc.get("timetable.weight.variable.randomly"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.ipadx = 2;
        gridBagConstraints.ipady = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        jPanel3.add(jLabel15, gridBagConstraints);

        // Tooltip text is set literally rather than through Loc.get, so it is not localized.
        jCheckBox1.setToolTipText("Předmět bude vybrán náhodně.");
        // While this box is selected, updateEnable disables the four sliders and jCheckBox2 in
        // this block.
        jCheckBox1.setName("VYBER_PROM_NAHODNE");
        // Enablement follows the user's toggles of this box, by mouse or keyboard; loadData
        // covers changes made from code.
        jCheckBox1.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckBox1ActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        // With gridx left relative, the box goes to the next free column of row 0, beside
        // jLabel15.
        gridBagConstraints.gridy = 0;
        gridBagConstraints.ipadx = 2;
        gridBagConstraints.ipady = 2;
        jPanel3.add(jCheckBox1, gridBagConstraints);

        jLabel11.setText(Loc.get("timetable.weight.variable.number.free.places"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.ipadx = 2;
        gridBagConstraints.ipady = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        jPanel3.add(jLabel11, gridBagConstraints);

        jLabel12.setText(Loc.get("timetable.weight.variable.number.places"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.ipadx = 2;
        gridBagConstraints.ipady = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        jPanel3.add(jLabel12, gridBagConstraints);

        jLabel13.setText(Loc.get("timetable.weight.variable.number.removes"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.ipadx = 2;
        gridBagConstraints.ipady = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        jPanel3.add(jLabel13, gridBagConstraints);

        jLabel14.setText(Loc.get("timetable.weight.variable.number.dependencies"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.ipadx = 2;
        gridBagConstraints.ipady = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        jPanel3.add(jLabel14, gridBagConstraints);

        jLabel16.setText(Loc.get("timetable.weight.variable.select.from.all"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.ipadx = 2;
        gridBagConstraints.ipady = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        jPanel3.add(jLabel16, gridBagConstraints);

        jCheckBox2.setToolTipText("Výběr se provede ze všech nezařazených předmětů nebo pouze z poměrné části (cca 20 %).");
        jCheckBox2.setName("VYBER_PROM_VSECHNY");
        gridBagConstraints = new java.awt.GridBagConstraints();
        // Placed like jCheckBox1: next free column of row 5, beside jLabel16.
        gridBagConstraints.gridy = 5;
        gridBagConstraints.ipadx = 2;
        gridBagConstraints.ipady = 2;
        jPanel3.add(jCheckBox2, gridBagConstraints);

        nrFreePlacesSld.setPreferredSize(new java.awt.Dimension(100, 16));
        nrFreePlacesSld.setName("VYBER_PROM_VAHA_MISTA_BEZ_KONFLIKTU");
        nrFreePlacesSld.setMaximum(2000);
        nrFreePlacesSld.setValue(0);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.ipadx = 2;
        gridBagConstraints.ipady = 2;
        jPanel3.add(nrFreePlacesSld, gridBagConstraints);

        nrPlacesSld.setPreferredSize(new java.awt.Dimension(100, 16));
        nrPlacesSld.setName("VYBER_PROM_VAHA_MISTA");
        nrPlacesSld.setMaximum(250);
        nrPlacesSld.setValue(0);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.ipadx = 2;
        gridBagConstraints.ipady = 2;
        jPanel3.add(nrPlacesSld, gridBagConstraints);

        nrRemovesSld.setPreferredSize(new java.awt.Dimension(100, 16));
        nrRemovesSld.setName("VYBER_PROM_VAHA_VYHOZENI");
        // Minimum -20 with the default maximum of 100; this is the only slider here whose range
        // admits negative values.
        nrRemovesSld.setMinimum(-20);
        nrRemovesSld.setValue(0);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.ipadx = 2;
        gridBagConstraints.ipady = 2;
        jPanel3.add(nrRemovesSld, gridBagConstraints);

        nrDependencesSld.setPreferredSize(new java.awt.Dimension(100, 16));
        nrDependencesSld.setName("VYBER_PROM_VAHA_ZAVISLOSTI");
        nrDependencesSld.setMaximum(250);
        nrDependencesSld.setValue(0);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.ipadx = 2;
        gridBagConstraints.ipady = 2;
        jPanel3.add(nrDependencesSld, gridBagConstraints);

        // Zero-height spacer whose 350 pixel width sets the least width of jPanel3, as jPanel5
        // does for jPanel1.
        jPanel4.setPreferredSize(new java.awt.Dimension(350, 0));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridwidth = 2;
        jPanel3.add(jPanel4, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 2;
        gridBagConstraints.ipady = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTH;
        add(jPanel3, gridBagConstraints);

        maxNrIterationsSld.setPreferredSize(new java.awt.Dimension(100, 16));
        maxNrIterationsSld.setName("POCET_ITERACI");
        // Range 0 to 10000. With no setValue call it starts at JSlider's default of 50 until a
        // Config is loaded.
        maxNrIterationsSld.setMaximum(10000);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.ipadx = 2;
        gridBagConstraints.ipady = 2;
        add(maxNrIterationsSld, gridBagConstraints);
    }

    /**
     * Runs only on action events from jCheckBox1, which come from user clicks or key presses;
     * changes made from code reach updateEnable through loadData.
     */
    final void jCheckBox1ActionPerformed(java.awt.event.ActionEvent evt) {
        updateEnable();
    }

    /**
     * Enables the dependent controls exactly when jCheckBox1 is clear: selecting it disables
     * nrFreePlacesSld, nrPlacesSld, nrRemovesSld, nrDependencesSld and jCheckBox2. Their values
     * are kept and storeData still writes them.
     */
    private void updateEnable() {
        nrFreePlacesSld.setEnabled(!jCheckBox1.isSelected());
        nrPlacesSld.setEnabled(!jCheckBox1.isSelected());
        nrRemovesSld.setEnabled(!jCheckBox1.isSelected());
        nrDependencesSld.setEnabled(!jCheckBox1.isSelected());
        jCheckBox2.setEnabled(!jCheckBox1.isSelected());
    }
}
