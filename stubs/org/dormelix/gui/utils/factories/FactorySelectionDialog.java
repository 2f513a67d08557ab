package org.dormelix.gui.utils.factories;

import java.awt.BorderLayout;
import java.awt.Dialog.ModalityType;
import java.awt.FlowLayout;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.dormelix.core.factories.Factory;
import org.dormelix.core.parameters.ParameterBlock;
import org.dormelix.core.parameters.ParameterizedFactory;

/**
 * Stand-in for the host framework's modal dialog that lets the user choose factories, each shown
 * with its parameters.
 *
 * @param <F> the factories' type
 */
public class FactorySelectionDialog<F extends Factory<?>> extends JDialog {

  private static final long serialVersionUID = 1L;

  private final List<JCheckBox> choices = new ArrayList<>();

  private final List<ParameterizedFactory<F>> factories = new ArrayList<>();

  private boolean okButtonPressed;

  public FactorySelectionDialog(Window owner, List<F> factories, JComponent info, String title,
      boolean flag) {
    super(owner, title, ModalityType.APPLICATION_MODAL);
    JPanel list = new JPanel();
    list.setLayout(new BoxLayout(list, BoxLayout.Y_AXIS));
    list.add(info);
    if (factories.isEmpty()) {
      list.add(new JLabel("No output handler is available."));
    }
    for (F factory : factories) {
      ParameterBlock parameters = new ParameterBlock();
      this.factories.add(new ParameterizedFactory<>(factory, parameters));
      JCheckBox choice = new JCheckBox(factory.getReadableName() + ", parameters " + parameters);
      choices.add(choice);
      list.add(choice);
    }
    JButton ok = new JButton("OK");
    ok.addActionListener(e -> {
      okButtonPressed = true;
      dispose();
    });
    JButton cancel = new JButton("Cancel");
    cancel.addActionListener(e -> dispose());
    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    buttons.add(ok);
    buttons.add(cancel);
    add(list, BorderLayout.CENTER);
    add(buttons, BorderLayout.SOUTH);
    pack();
    setLocationRelativeTo(owner);
  }

  public boolean isOkButtonPressed() {
    return okButtonPressed;
  }

  /** @return the factories the user checked, with their parameters */
  public List<ParameterizedFactory<F>> getSelectedFactoriesAndParameters() {
    List<ParameterizedFactory<F>> selected = new ArrayList<>();
    for (int i = 0; i < choices.size(); i++) {
      if (choices.get(i).isSelected()) {
        selected.add(factories.get(i));
      }
    }
    return selected;
  }
}
