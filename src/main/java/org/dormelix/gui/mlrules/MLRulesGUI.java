package org.dormelix.gui.mlrules;

import javax.swing.UIManager;

import org.dormelix.gui.perspective.laf.LafManager;
import org.dormelix.sandbox.SandboxGUI;

/**
 * Implementation of a sandbox environment for Multi-Level Rules.
 *
 */
public class MLRulesGUI extends SandboxGUI {

  /**
   * Entry point.
   *
   * @param args the command line parameters
   */
  public static void main(final String[] args) {
    // The cross-platform look and feel is applied after the sandbox has started.
    SandboxGUI.main(args);

    UIManager.LookAndFeelInfo[] lafs = UIManager.getInstalledLookAndFeels();
    for (UIManager.LookAndFeelInfo i : lafs) {
      // If no installed look and feel matches, the current one stays.
      if (i.getClassName().equals(UIManager.getCrossPlatformLookAndFeelClassName())) {
        LafManager.setActiveLookAndFeel(i);
        break;
      }

    }
  }


}
