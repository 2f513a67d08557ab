package org.dormelix.gui.perspective.laf;

import java.awt.Window;

import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.dormelix.SimSystem;

/**
 * Stand-in for the host framework's look and feel manager.
 */
public final class LafManager {

  private LafManager() {
  }

  /** Applies the look and feel to every open window; a failure is only reported. */
  public static void setActiveLookAndFeel(UIManager.LookAndFeelInfo lookAndFeel) {
    SwingUtilities.invokeLater(() -> {
      try {
        UIManager.setLookAndFeel(lookAndFeel.getClassName());
        for (Window window : Window.getWindows()) {
          SwingUtilities.updateComponentTreeUI(window);
        }
      } catch (ReflectiveOperationException | javax.swing.UnsupportedLookAndFeelException e) {
        SimSystem.report(java.util.logging.Level.WARNING, "Look and feel not set: " + e);
      }
    });
  }
}
