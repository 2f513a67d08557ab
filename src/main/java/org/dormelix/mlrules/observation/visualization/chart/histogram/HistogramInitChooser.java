package org.dormelix.mlrules.observation.visualization.chart.histogram;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import org.dormelix.mlrules.observation.visualization.chart.MLRulesJChart2D;

/**
 * MLRules - HistogramInitChooser<br>
 * <br>
 * Choosing part of histogram window.
 *
 *
 */
public class HistogramInitChooser extends JPanel {
  /**
   * parent frame of this component.
   */
  private HistogramInitFrame initFrame;
  /**
   * species name for which the histogram is made.
   */
  private String speciesName;
  /**
   * attributes of the species which are shown as choosing buttons.
   */
  private String[] attributes;

  // needed to generate actionListener
  private HistogramInitFrame frame;
  /**
   * main data object to obtain all values.
   */
  private MLRulesJChart2D data;

  /**
   * Create a {@link HistogramInitChooser} to choose an attribute in order to
   * generate an appropriate histogram.
   * @param speciesName
   *        species name for which the histogram is made.
   * @param attributes
   *        attributes of the species which are shown as choosing buttons
   * @param frame
   *        used for the actionListeners created in
   *        {@link #generateButtons(String[])}.
   * @param data
   *        main data object to obtain all values
   */
  public HistogramInitChooser(String speciesName, String[] attributes,
      HistogramInitFrame frame, MLRulesJChart2D data) {
    this.speciesName = speciesName;
    // initFrame and frame hold the same frame object.
    this.initFrame = frame;
    this.attributes = attributes;
    this.frame = frame;
    this.data = data;
    // Set size.
    setMaximumSize(new Dimension(2000, 68));
    TitledBorder border = BorderFactory.createTitledBorder(BorderFactory
        .createEtchedBorder(EtchedBorder.LOWERED), speciesName);
    setBorder(border);
    // set text on button and save it
    generateButtons(attributes);
  }

  /**
   * Generate button for every string specified by attr. If "NUM" is specified
   * as text, this button will open a {@link HistogramInitIntervalChooser} to
   * user-define the histogram range. Every other text button will automatically
   * generate a {@link HistogramFrame} with standard range (0 to 10, step size
   * 1).
   *
   * @param attr
   *        texts used as button text and actionListener parameters
   */
  private void generateButtons(String[] attr) {
    // Each button reads "index name". i and the text are copied into finals so the listeners can
    // capture them, and the index is passed on as attrNum.
    for (int i = 0; i < attr.length; i++) {
      //text for the button and parameter for the actionListener
      final String str = attr[i];
      //text index used in actionListener
      final int idx = i;
      //create button and add it
      JButton btn = new JButton(idx + " " + str);
      //action for button depending on NUM attribute
      if ("NUM".equals(str)) {
        //generate a new HistogramInitIntervalChooser
        btn.addActionListener(new ActionListener() {
          // "NUM" is compared constant-first, so a null attribute takes the fixed-range branch.
          // Here the init frame is hidden rather than disposed, so the interval chooser's back
          // button can show it again.
          public void actionPerformed(ActionEvent e) {
            new HistogramInitIntervalChooser(data, frame, speciesName, str, idx);
            initFrame.setVisible(false);
          }
        });
      } else {
        //generate a new HistogramFrame with standard range 0-10 step size 1
        btn.addActionListener(new ActionListener() {
          // Other attributes get the fixed range 0 to 10 with interval 1; the init frame is
          // disposed, as this path has no way back.
          public void actionPerformed(ActionEvent e) {
            new HistogramFrame(0.0, 10.0, 1.0, data, frame, speciesName, str,
                idx);
            initFrame.dispose();
          }
        });
      }
      //add button
      this.add(btn);
    }
  }
}
