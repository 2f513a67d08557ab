package org.dormelix.gui.application;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Stand-in for the host framework's access to its window manager, which shows each window in a
 * frame of its own.
 */
public final class WindowManagerManager {

  /** Shows windows. */
  public static final class WindowManager {

    public void addWindow(IWindow window) {
      SwingUtilities.invokeLater(() -> {
        JFrame frame = new JFrame(window.getTitle());
        frame.add(window.getContent());
        frame.pack();
        frame.setVisible(true);
      });
    }
  }

  private static final WindowManager MANAGER = new WindowManager();

  private WindowManagerManager() {
  }

  public static WindowManager getWindowManager() {
    return MANAGER;
  }
}
