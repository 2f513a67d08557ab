package org.dormelix.mlrules.observation.visualization.chart.sidepanel;

import java.util.Comparator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JPanel;

import org.dormelix.mlrules.observation.visualization.chart.MLRulesJChart2D;
import org.dormelix.mlrules.observation.visualization.chart.SpeciesOptions;

/**
 * Side panel that lists one Trace per species option, stacked vertically and kept sorted by name.
 */
public class TraceLegend extends JPanel{

	/**
	 * The traces,
	 * which get shown in this legend.
	 */
	private Vector<Trace> traces;
	
	/**
	 * The chart the traces belong to.
	 */
	private MLRulesJChart2D chart;
	
	public TraceLegend(MLRulesJChart2D chart) {
		super();
		this.chart = chart;
		traces = new Vector<Trace>();
    	/* creates the layout that stacks the traces from top to bottom */
    	this.setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));
    	/* adds a titled border */
    	this.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Traces:"));	
		
	}
	
	/**
	 * Adds a new trace for the given species options to the legend.
	 * The traces are kept sorted by name.
	 * @param so the species options of the new trace
	 */
	public void addTrace(SpeciesOptions so){
	
		/* creates a desired trace */
		Trace new_trace = new Trace(chart , so);
		/* adds that trace to the local list */
		traces.add(new_trace);
		/* sorts the list */
		 
		traces.sort(new Comparator<Trace>() {

			@Override
			public int compare(Trace o1, Trace o2) {
				// Sorts null entries before the others; with two nulls the comparison is not
				// symmetric.
				if(o1 != null && o2 != null)
					return o1.getName().compareTo(o2.getName());
				return -1;
			}
		});
		/* adds the trace to the layout */
		this.add(new_trace, traces.indexOf(new_trace));
		
    	// Makes the panel pick up the new child immediately.
    	this.updateUI();
	}
	
	/**
	 * Removes all traces from the layout and the local traces list.
	 */
	public void removeAllTraces(){
		// Both the components and the list are cleared so later indexes from addTrace stay in step
		// with the layout.
		this.removeAll();
		traces.clear();
    	this.updateUI();
	}
	
	public void disable_all(){
		for (Trace i : traces) {
			i.disable_all();			
		}
	}
	
	public void enable_all(){
		for (Trace i : traces) {
			i.enable_all();			
		}
	}
	
}
