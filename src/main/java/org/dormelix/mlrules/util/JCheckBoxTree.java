package org.dormelix.mlrules.util;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JCheckBox;
import javax.swing.JTree;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * A tree whose nodes carry check boxes. A click toggles a node and everything below it; nodes are
 * checked until unchecked, and keep their state when the model is set anew.
 */
public class JCheckBoxTree extends JTree {

  private static final long serialVersionUID = 1L;

  /** The unchecked nodes; all others are checked. */
  private final Map<Object, Boolean> unchecked = Collections.synchronizedMap(new IdentityHashMap<>());

  private final List<ChangeListener> listeners = new ArrayList<>();

  public JCheckBoxTree() {
    // One box serves every row. The renderer sets its text and state and hands it back, and the
    // tree paints it row by row.
    JCheckBox box = new JCheckBox();
    box.setOpaque(false);
    setCellRenderer(new TreeCellRenderer() {
      @Override
      public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected,
          boolean expanded, boolean leaf, int row, boolean focus) {
        box.setText(String.valueOf(value));
        // Every value in the model must be a TreeNode, or this cast fails.
        box.setSelected(isChecked((TreeNode) value));
        return box;
      }
    });
    addMouseListener(new MouseAdapter() {
      @Override
      public void mousePressed(MouseEvent e) {
        // This is null where the press hits no node, and then nothing changes.
        TreePath path = getPathForLocation(e.getX(), e.getY());
        if (path != null) {
          TreeNode node = (TreeNode) path.getLastPathComponent();
          setChecked(node, !isChecked(node));
        }
      }
    });
  }

  public boolean isChecked(TreeNode node) {
    return !unchecked.containsKey(node);
  }

  /** Checks or unchecks the node and all below it, then tells the listeners. */
  public void setChecked(TreeNode node, boolean checked) {
    // The state is set before the listeners run, so they see it. They get one event per call,
    // however many nodes changed.
    mark(node, checked);
    repaint();
    for (ChangeListener listener : listeners) {
      listener.stateChanged(new ChangeEvent(this));
    }
  }

  /**
   * Recursion goes as deep as the subtree.
   */
  private void mark(TreeNode node, boolean checked) {
    if (checked) {
      unchecked.remove(node);
    } else {
      unchecked.put(node, Boolean.TRUE);
    }
    for (int i = 0; i < node.getChildCount(); i++) {
      mark(node.getChildAt(i), checked);
    }
  }

  /** Listens to check changes. */
  public void addCheckChangeListener(ChangeListener listener) {
    listeners.add(listener);
  }

  @Override
  public void setModel(TreeModel model) {
    super.setModel(model);
    // The row count grows as rows expand, so the loop reaches newly shown children too and opens
    // the whole tree.
    for (int row = 0; row < getRowCount(); row++) {
      expandRow(row);
    }
  }
}
