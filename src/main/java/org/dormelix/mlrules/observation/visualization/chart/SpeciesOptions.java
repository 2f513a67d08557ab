package org.dormelix.mlrules.observation.visualization.chart;

import java.awt.Color;

/**
 * One trace of the chart: its name, the species (and attribute values and compartments) it
 * counts, its colour and whether it is shown.
 */
public class SpeciesOptions {

  private final String name;

  private final Color color;

  /**
   * New traces start shown; MLRulesJChart2D overrides this from its hidden names.
   */
  private boolean visible = true;

  /**
   * The name is the trace key the chart uses to keep colour and visibility across rebuilds.
   */
  public SpeciesOptions(String name, Color color) {
    this.name = name;
    this.color = color;
  }

  public String getName() {
    return name;
  }

  public Color getColor() {
    return color;
  }

  public boolean isVisible() {
    return visible;
  }

  public void setVisible(boolean visible) {
    this.visible = visible;
  }
}
