package org.dormelix.mlrules.observation.visualization.chart.histogram;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.dormelix.mlrules.observation.visualization.chart.MLRulesJChart2D;

/**
 * MLRules - HistogramInitIntervalChooser<br>
 * <br>
 * Provides a range before a {@link HistogramFrame} is calculated.
 *
 *
 */
public class HistogramInitIntervalChooser extends JFrame {

  /**
   * text field where interval can be entered.
   */
  private JTextField interval;
  /**
   * text field where maxRange can be entered
   */
  private JTextField maxRange;
  /**
   * text field where minRange can be entered
   */
  private JTextField minRange;
  /**
   * transferred interval to {@link HistogramFrame}, initial value is 1.
   */
  private double intervalValue;
  /**
   * transferred minRange to {@link HistogramFrame}, initial value is 0.
   */
  private double minRangeValue;
  /**
   * transferred maxRange to {@link HistogramFrame}, initial value is 10.
   */
  private double maxRangeValue;

  /**
   * Generates a {@link HistogramInitIntervalChooser} to set histogram range
   * previous to the histogram generation.
   *
   * @param mlRulesJChart2D
   *          contains all observed species and their attributes.
   * @param histogramInitFrame
   *          parent frame for this component.
   * @param speciesName
   *          name of the current species.
   * @param attrType
   *          name of the current attribute.
   * @param attrNum
   *          index of the current attribute.
   */
  public HistogramInitIntervalChooser(final MLRulesJChart2D mlRulesJChart2D,
      final HistogramInitFrame histogramInitFrame, final String speciesName,
      final String attrType, final int attrNum) {
    super("choose interval");
    setSize(new Dimension(300, 200));
    GridBagLayout gridBag = new GridBagLayout();
    // One constraints object serves every component; fill, insets and gridwidth carry over until
    // reset.
    GridBagConstraints c = new GridBagConstraints();
    this.setLayout(gridBag);

    //generate label and textfield for minimum
    c.fill = GridBagConstraints.HORIZONTAL;
    //create label and add it to panel
    JLabel label1 = new JLabel("minimum value:");
    c.weightx = 0.5;
    c.gridx = 0;
    c.gridy = 0;
    // Top-only spacing for the label and field rows; the buttons set their own insets.
    c.insets = new Insets(5, 5, 0, 5);
    gridBag.setConstraints(label1, c);
    this.add(label1);
    //create textfield for minimum and add
    minRange = new JTextField(String.valueOf(0.0), 4);
    minRange.setHorizontalAlignment(JTextField.CENTER);
    c.weightx = 0.5;
    c.gridx = 1;
    c.gridy = 0;
    gridBag.setConstraints(minRange, c);
    this.add(minRange);

    //generate label and textfield for maximum
    //create label for textField and add
    JLabel label2 = new JLabel("maximum value:");
    c.weightx = 0.5;
    c.gridx = 0;
    c.gridy = 1;
    gridBag.setConstraints(label2, c);
    this.add(label2);
    //create textfield for maximum and add
    maxRange = new JTextField(String.valueOf(10.0), 4);
    maxRange.setHorizontalAlignment(JTextField.CENTER);
    c.weightx = 0.5;
    c.gridx = 1;
    c.gridy = 1;
    gridBag.setConstraints(maxRange, c);
    this.add(maxRange);

    //generate label, textfield for interval
    //create label for textField and add
    JLabel label3 = new JLabel("interval step:");
    c.weightx = 0.5;
    c.gridx = 0;
    c.gridy = 2;
    gridBag.setConstraints(label3, c);
    this.add(label3);
    //create textfield for interval step and add
    interval = new JTextField(String.valueOf(1.0), 4);
    interval.setHorizontalAlignment(JTextField.CENTER);
    c.weightx = 0.5;
    c.gridx = 1;
    c.gridy = 2;
    gridBag.setConstraints(interval, c);
    this.add(interval);

    // start button
    JButton start = new JButton("generate histogram");
    start.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        try {
          // Parsed in this order; the first non-numeric field aborts with the dialog below.
          // parseDouble also accepts "NaN" and "Infinity".
          intervalValue = Double.parseDouble(interval.getText());
          minRangeValue = Double.parseDouble(minRange.getText());
          maxRangeValue = Double.parseDouble(maxRange.getText());
          double absLength = maxRangeValue - minRangeValue;

          // Rejects an undefined quotient (e.g. min equal to max with interval 0, or a field
          // reading "NaN") and an interval of 0, which fits no bin.
          if (Double.isNaN(absLength / intervalValue) || intervalValue == 0) {
            JOptionPane.showMessageDialog(null,
                "Interval does not fit into observed range.",
                "Error", JOptionPane.ERROR_MESSAGE);
            // This is not caught below. It leaves the listener after the dialog, so no histogram
            // is built and the chooser stays open.
            throw new RuntimeException("");
          } else if (intervalValue < 0) {
            // No bin array can be built for it; the catch below tells so.
            throw new NegativeArraySizeException();
          } else if (minRangeValue >= maxRangeValue) {
            // Equal bounds are rejected too, since the check is >=.
            JOptionPane.showMessageDialog(null,
                "Minimum cannot exceed maximum.",
                "Error", JOptionPane.ERROR_MESSAGE);
            throw new RuntimeException("");
          }

          // The histogram is built before any frame is disposed, so a failure while building
          // leaves both frames in place.
          new HistogramFrame(minRangeValue, maxRangeValue, intervalValue,
              mlRulesJChart2D, histogramInitFrame, speciesName,
              attrType, attrNum);
          // The init frame is disposed only on success; back shows it again instead.
          histogramInitFrame.dispose();
          dispose();
        } catch (NumberFormatException e1) {
          // catch number format exception while trying to parse values
          JOptionPane.showMessageDialog(null,
              "Values have to be numeric.", "Error",
              JOptionPane.ERROR_MESSAGE);
        } catch (NegativeArraySizeException e2) {
          // catch negative array size exception if the interval is negative
          JOptionPane.showMessageDialog(null,
              "Interval cannot be negative.", "Error",
              JOptionPane.ERROR_MESSAGE);
        }
      }
    });
    c.weightx = 0.0;
    // Buttons span both columns of the grid.
    c.gridwidth = 2;
    c.gridx = 0;
    c.gridy = 3;
    c.insets = new Insets(5, 5, 5, 5);
    gridBag.setConstraints(start, c);
    this.add(start);

    // generate back button
    JButton back = new JButton("back");
    back.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        // The init frame was only hidden, so it can be shown again.
        histogramInitFrame.setVisible(true);
        dispose();
      }
    });
    c.weightx = 0.0;
    c.gridwidth = 2;
    c.gridx = 0;
    c.gridy = 4;
    c.insets = new Insets(5, 5, 5, 5);
    gridBag.setConstraints(back, c);
    this.add(back);

    setVisible(true);
    // Closing disposes only this chooser; the hidden init frame stays hidden.
    setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
  }
}
