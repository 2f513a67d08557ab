/*
 * Opens a window that holds one HistogramInitChooser for each recorded species with at least one
 * attribute. If no species qualifies, it shows a message over the chart and disposes itself
 * without ever becoming visible.
 */
package org.dormelix.mlrules.observation.visualization.chart.histogram;

import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.dormelix.mlrules.observation.visualization.ASimulationDataHandler;
import org.dormelix.mlrules.observation.visualization.chart.MLRulesJChart2D;

/**
 * First window of a histogram: one row per species that has attributes, with a button per
 * attribute, named by its type ("NUM" for numbers).
 */
public class HistogramInitFrame extends JFrame {

  private static final long serialVersionUID = 1L;

  public HistogramInitFrame(MLRulesJChart2D chart) {
    super("Histogram: choose an attribute");
    getContentPane().setLayout(new BoxLayout(getContentPane(), BoxLayout.Y_AXIS));
    ASimulationDataHandler data = chart.getData();
    // Species come in sorted name order, and each type is taken from the first non-null value of
    // that attribute.
    for (String species : data.getSpeciesNames()) {
      String[] types = data.getAttributeTypes(species);
      if (types.length > 0) {
        add(new HistogramInitChooser(species, types, this, chart));
      }
    }
    if (getContentPane().getComponentCount() == 0) {
      JOptionPane.showMessageDialog(chart, "No species with attributes was recorded.",
          "Histogram", JOptionPane.INFORMATION_MESSAGE);
      dispose();
      // Returning here skips pack and setVisible for the empty window.
      return;
    }
    setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    pack();
    setVisible(true);
  }
}
