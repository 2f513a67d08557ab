/*
 * A fixed-size side panel whose check boxes and buttons control how the chart computes and shows
 * its data. Each check box listener sets one flag on the chart and then calls recalculate. The
 * "respect Attributes" box gates the "show Reals" box and the attribute options button. Unchecking
 * it clears show reals on both the box and the chart and hides the attribute tree. disable_all and
 * enable_all turn the whole panel off and back on, restoring that gating.
 */
package org.dormelix.mlrules.observation.visualization.chart.sidepanel;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import org.dormelix.mlrules.observation.visualization.chart.MLRulesJChart2D;
import org.dormelix.mlrules.observation.visualization.chart.histogram.HistogramInitFrame;

public class VisualSwitch extends JPanel{

	private JCheckBox attribute_box, hierarchy_box,real_box;
	private JButton save, histo,attri_opt;
	
	private MLRulesJChart2D chart_window;
	
	public VisualSwitch(final MLRulesJChart2D chart){
		super();
		this.chart_window = chart;
		this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		/* sets the border and a fixed size so that the panel does not get stretched */
		this.setPreferredSize(new Dimension(195, 195));
		this.setMinimumSize(new Dimension(195, 195));
		this.setMaximumSize(new Dimension(195, 195));
		this.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Visuals:"));
		
		/** LISTENER */
		
		/** Listener for the checkBoxes */
		ItemListener attribute_listener = new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				// This listener uses real_box and attri_opt, which are assigned later in the
				// constructor; it is attached only after both exist, so they are never null when
				// it runs.
				if(ItemEvent.SELECTED == e.getStateChange()){
					chart.setRespectAttributes(true);
					real_box.setEnabled(true);
					attri_opt.setEnabled(true);
					
				}
				else{
					chart.setRespectAttributes(false);
					real_box.setEnabled(false);
					// If real_box was selected, unselecting it fires real_listener, which also
					// turns show reals off and recalculates, so one uncheck can recalculate the
					// chart twice.
					real_box.setSelected(false);
					chart.setShowReals(false);
					attri_opt.setEnabled(false);
					// The attribute tree frame is hidden together with disabling the button that
					// opens it.
					chart_window.attributeTree.setVisible(false);
				}
				chart.recalculate();
			}
		};
		ItemListener hierarchy_listener = new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				if(ItemEvent.SELECTED == e.getStateChange()){
					chart.setRespectHierarchy(true);
				}
				else{
					chart.setRespectHierarchy(false);
				}
				chart.recalculate();
			}
		};
		ItemListener real_listener = new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				if(ItemEvent.SELECTED == e.getStateChange()){
					chart.setShowReals(true);
				}
				else{
					chart.setShowReals(false);
				}
				chart.recalculate();
			}
		};

		/** Listener for the buttons */
		attri_opt = new JButton("Attribute Options");
		// Equal minimum and maximum sizes fix each button at 180 by 27, so the Y-axis BoxLayout
		// does not stretch it to the panel width.
		attri_opt.setMinimumSize(new Dimension(180, 27));
		attri_opt.setMaximumSize(new Dimension(180, 27));
		attri_opt.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				// This is reachable only while the button is enabled, which the attribute listener
				// ties to attributes being respected.
				chart_window.attributeTree.setVisible(true);
			}
		});
		
		histo = new JButton("Histogram");
		histo.setMinimumSize(new Dimension(180, 27));
		histo.setMaximumSize(new Dimension(180, 27));
		histo.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// Each click builds a new frame from the chart, and no reference to it is kept
				// here.
				new HistogramInitFrame(chart);
			}
		});
		
		
		save = new JButton("Save Plot");
		save.setMinimumSize(new Dimension(180, 27));
		save.setMaximumSize(new Dimension(180, 27));
		save.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
		
				JFileChooser fc = new JFileChooser();
				int returnVal = fc.showSaveDialog(save);
				if(returnVal == JFileChooser.APPROVE_OPTION) {
				    File file = fc.getSelectedFile();
					// Writes the chart's data handler with Java serialization, so it and
					// everything it references must be Serializable. The streams are closed on
					// every way out, and a failure is shown to the user.
					try (FileOutputStream fout = new FileOutputStream(file);
							ObjectOutputStream oout = new ObjectOutputStream(fout)) {
						oout.writeObject(chart_window.getData());
					} catch (FileNotFoundException e1) {
						e1.printStackTrace();
						JOptionPane.showMessageDialog(save, "The plot could not be saved: "
								+ e1.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
					} catch (IOException e1) {
						// The partial file is removed.
						e1.printStackTrace();
						file.delete();
						JOptionPane.showMessageDialog(save, "The plot could not be saved: "
								+ e1.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
					}  
				}
			}
		});
		
		
		
		/** checkBoxes */
		attribute_box = new JCheckBox("respect Attributes");
		// Each box takes the chart's current flag before its listener is attached, so this initial
		// setSelected triggers no listener and no recalculate.
		attribute_box.setSelected(chart.isRespectAttributes());
		attribute_box.addItemListener(attribute_listener);
		hierarchy_box = new JCheckBox("respect Hierarchy");
		hierarchy_box.setSelected(chart.isRespectHierarchy());
		hierarchy_box.addItemListener(hierarchy_listener);
		real_box = new JCheckBox("show Reals");
		real_box.setSelected(chart.isShowReals());
		real_box.addItemListener(real_listener);
		
		// This applies the same gating the attribute listener keeps, for the case where attributes
		// are off when the panel is built.
		if( ! chart.isRespectAttributes() ){
			real_box.setEnabled(false);
			attri_opt.setEnabled(false);
		}
		
		this.add(attribute_box);
		this.add(hierarchy_box);
		this.add(real_box);
		// Rigid areas put fixed 5-pixel vertical gaps between the check boxes and the buttons.
		this.add(Box.createRigidArea(new Dimension(0,5)));
		this.add(attri_opt);
		this.add(Box.createRigidArea(new Dimension(0,5)));
		this.add(histo);
		this.add(Box.createRigidArea(new Dimension(0,5)));
		this.add(save);
	}
	

	/**
	 * Only the enabled state changes; selections stay as they are, so enable_all can rebuild the
	 * gating from attribute_box.
	 */
	public void disable_all(){
		attribute_box.setEnabled(false); 
		hierarchy_box.setEnabled(false); 
		real_box.setEnabled(false); 
		attri_opt.setEnabled(false); 
		histo.setEnabled(false); 
		save.setEnabled(false); 
	}
	
	/**
	 * Enables real_box and attri_opt only while attributes are respected, the rule kept by the
	 * attribute listener.
	 */
	public void enable_all(){
		attribute_box.setEnabled(true); 
		hierarchy_box.setEnabled(true); 
		real_box.setEnabled(attribute_box.isSelected()); 
		attri_opt.setEnabled(attribute_box.isSelected()); 
		histo.setEnabled(true); 
		save.setEnabled(true); 
	}
}
