package org.dormelix.mlrules.observation.visualization.chart.sidepanel;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

/**
 * Scroll pane for the trace legend panel, with a vertical bar that is always shown and no
 * horizontal bar.
 */
public class TLScrollPane extends JScrollPane {

	public TLScrollPane(JPanel tl) {
		super();
		
		/* scroll pane without a border that wraps the given panel */
		this.setBorder(BorderFactory.createEmptyBorder());
		/* adds the TraceLegend*/
		this.setViewportView(tl);
		/* left alignment */
		this.setAlignmentX(LEFT_ALIGNMENT);
		/* for the case that too many Traces are shown,
		 * it gets a JScrollBar
		 */
		this.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		// Makes wheel and arrow scrolling move 15 pixels per step.
		this.getVerticalScrollBar().setUnitIncrement(15);
		this.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
	}
}
