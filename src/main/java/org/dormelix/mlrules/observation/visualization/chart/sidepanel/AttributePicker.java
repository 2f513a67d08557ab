/*
 * A resizable frame that shows a check box tree over one root node, and no child nodes are added
 * in this file. Other code adds nodes under root and then calls refresh so the tree shows them.
 * hasChild tests whether a label is already used by one of root's direct children.
 */
package org.dormelix.mlrules.observation.visualization.chart.sidepanel;

import java.awt.BorderLayout;
import java.util.Enumeration;

import javax.swing.JFrame;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import org.dormelix.mlrules.util.JCheckBoxTree;

/**
 * Frame that lets the user select the shown attributes
 * in a check box tree.
 */
public class AttributePicker extends JFrame{
		
	public JCheckBoxTree tree;
	
	public DefaultMutableTreeNode root;
	
	public AttributePicker() {
		super("Showed Attributes");
		this.setResizable(true);
		this.setSize(250, 500);
		this.getContentPane().setLayout(new BorderLayout());
		tree = new JCheckBoxTree();
		root = new DefaultMutableTreeNode("respect Attributes");
		
		tree.setModel(new DefaultTreeModel(root));
		
		this.getContentPane().add(tree);
		
	}
	
	public void refresh(){
		// Setting a new model over the same root makes the tree read the nodes added to root since
		// the last model was set.
		tree.setModel(new DefaultTreeModel(root));
	}
	
	public boolean hasChild(String name){
		Enumeration<DefaultMutableTreeNode> children = root.children();
		while(children.hasMoreElements()) {
			// Each child's user object is cast to String, so a child holding another type throws
			// ClassCastException; deeper nodes are not searched.
			if(((String) children.nextElement().getUserObject()).compareTo(name) == 0)
				return true;
		}
		return false;
	}

}
