package org.dormelix.sandbox;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.dormelix.SimSystem;
import org.dormelix.core.experiments.BaseExperiment;
import org.dormelix.core.model.symbolic.ISymbolicModel;
import org.dormelix.core.parameters.ParameterBlock;
import org.dormelix.sandbox.configuration.ISandboxConfiguration;
import org.dormelix.sandbox.configuration.plugintype.SandboxConfigurationFactory;

/**
 * Stand-in for the host framework's sandbox: a window that lists the registered sandbox
 * configurations and opens the chosen one (the first at start), with a text editor for the model
 * source and a Run button. A run goes on off the event thread; its end or its errors are shown.
 */
public class SandboxGUI {

  private final JFrame frame = new JFrame("Sandbox");

  private final JTextArea editor = new JTextArea(25, 80);

  private final JLabel status = new JLabel("Ready");

  private ISandboxConfiguration configuration;

  /**
   * Opens the sandbox window and returns.
   *
   * @param args optionally a model file to load into the editor
   */
  public static void main(String[] args) {
    String source = "";
    if (args.length > 0) {
      try {
        source = new String(Files.readAllBytes(Paths.get(args[0])), StandardCharsets.UTF_8);
      } catch (IOException e) {
        source = "// cannot read " + args[0] + ": " + e;
      }
    }
    String text = source;
    SwingUtilities.invokeLater(() -> new SandboxGUI().show(text));
  }

  private void show(String source) {
    List<SandboxConfigurationFactory> factories =
        SimSystem.getRegistry().factories(SandboxConfigurationFactory.class);
    JComboBox<SandboxConfigurationFactory> choice =
        new JComboBox<>(factories.toArray(new SandboxConfigurationFactory[0]));
    choice.setRenderer(new DefaultListCellRenderer() {
      private static final long serialVersionUID = 1L;

      @Override
      public Component getListCellRendererComponent(JList<?> list, Object value, int index,
          boolean selected, boolean focus) {
        return super.getListCellRendererComponent(list,
            ((SandboxConfigurationFactory) value).getReadableName(), index, selected, focus);
      }
    });
    JButton open = new JButton("Open");
    open.addActionListener(e -> open((SandboxConfigurationFactory) choice.getSelectedItem()));
    JButton run = new JButton("Run");
    run.addActionListener(e -> run());
    JPanel top = new JPanel();
    top.add(choice);
    top.add(open);
    JPanel bottom = new JPanel(new BorderLayout());
    bottom.add(status, BorderLayout.CENTER);
    bottom.add(run, BorderLayout.EAST);
    editor.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 13));
    editor.setText(source);
    frame.add(top, BorderLayout.NORTH);
    frame.add(new JScrollPane(editor), BorderLayout.CENTER);
    frame.add(bottom, BorderLayout.SOUTH);
    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    if (!factories.isEmpty()) {
      open(factories.get(0));
    }
    frame.pack();
    frame.setVisible(true);
  }

  private void open(SandboxConfigurationFactory factory) {
    configuration = factory.create(new ParameterBlock());
    frame.setTitle(configuration.getTitle());
  }

  private void run() {
    ISymbolicModel<?> model = configuration.getModel();
    model.setSource(editor.getText(), model.getMimeType());
    BaseExperiment experiment = new BaseExperiment();
    if (!configuration.setUpExperiment(experiment, model)) {
      return;
    }
    status.setText("Running");
    Thread thread = new Thread(() -> {
      String end;
      try {
        end = "Done at time " + experiment.execute().getTime();
      } catch (RuntimeException e) {
        end = "Failed";
        SwingUtilities.invokeLater(() -> JOptionPane.showMessageDialog(frame, e.getMessage(),
            "The run failed", JOptionPane.ERROR_MESSAGE));
      }
      String text = end;
      SwingUtilities.invokeLater(() -> status.setText(text));
    }, "experiment");
    thread.setDaemon(true);
    thread.start();
  }
}
