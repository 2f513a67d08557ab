/*
 * A legend row for one species trace: a left-aligned check box named, labelled and coloured from
 * its SpeciesOptions. Toggling the box asks the chart to show or hide that trace.
 */
package org.dormelix.mlrules.observation.visualization.chart.sidepanel;

import java.awt.FlowLayout;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

import org.dormelix.mlrules.observation.visualization.chart.MLRulesJChart2D;
import org.dormelix.mlrules.observation.visualization.chart.SpeciesOptions;

/**
 * An entry of the trace legend: a check box in the trace's colour that shows or hides it.
 */
public class Trace extends JPanel {

  private static final long serialVersionUID = 1L;

  private final JCheckBox box;

  public Trace(final MLRulesJChart2D chart, final SpeciesOptions so) {
    super(new FlowLayout(FlowLayout.LEFT, 2, 0));
    setName(so.getName());
    box = new JCheckBox(so.getName(), so.isVisible());
    box.setForeground(so.getColor());
    // The listener fires on every selection change of the box, whether from a click or from a
    // setSelected call.
    box.addItemListener(e -> chart.setTraceVisible(so, box.isSelected()));
    add(box);
    setAlignmentX(LEFT_ALIGNMENT);
    // Width is unbounded but height is capped at the preferred height, so a layout that honours
    // maximum sizes can widen the row but not stretch it taller.
    setMaximumSize(new java.awt.Dimension(Integer.MAX_VALUE, getPreferredSize().height));
  }

  public void disable_all() {
    box.setEnabled(false);
  }

  public void enable_all() {
    box.setEnabled(true);
  }
}
