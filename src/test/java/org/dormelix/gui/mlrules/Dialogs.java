package org.dormelix.gui.mlrules;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/** Answers the program's windows and dialogs from a test, through Swing. */
public final class Dialogs {

  private Dialogs() {
  }

  /** @return the first showing window of that type that passes the test, waiting up to 20 s */
  public static <W extends Window> W await(Class<W> type, Predicate<W> test) throws InterruptedException {
    // 400 tries at 50 ms each give the 20 s limit.
    for (int i = 0; i < 400; i++) {
      for (Window window : Window.getWindows()) {
        // Windows that were disposed or are hidden stay in getWindows, so isShowing keeps them
        // out.
        if (type.isInstance(window) && window.isShowing() && test.test(type.cast(window))) {
          return type.cast(window);
        }
      }
      Thread.sleep(50);
    }
    throw new AssertionError("no " + type.getSimpleName() + " showed up");
  }

  public static JDialog dialog() throws InterruptedException {
    return await(JDialog.class, dialog -> true);
  }

  /** @return the first component of that type inside that passes the test, or null */
  public static <T extends Component> T find(Container container, Class<T> type, Predicate<T> test) {
    // The search goes depth first and returns the first hit in component order, so an outer match
    // wins over one nested after it.
    for (Component component : container.getComponents()) {
      if (type.isInstance(component) && test.test(type.cast(component))) {
        return type.cast(component);
      }
      if (component instanceof Container) {
        T found = find((Container) component, type, test);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  public static void type(Container container, String text) throws Exception {
    JTextField field = find(container, JTextField.class, f -> true);
    // The text is set on the event thread, and the call returns only once it has been set.
    SwingUtilities.invokeAndWait(() -> field.setText(text));
  }

  /** Presses the button with that text and waits until its dialog is gone. */
  public static void press(Window window, String text) throws InterruptedException {
    AbstractButton button = find(window, AbstractButton.class, b -> text.equals(b.getText()));
    // invokeLater, so a click that opens a modal dialog does not block the test thread.
    SwingUtilities.invokeLater(button::doClick);
    // Only a dialog is waited for, up to 20 s. Pressing a button in any other window returns at
    // once.
    for (int i = 0; i < 400 && window.isShowing() && window instanceof JDialog; i++) {
      Thread.sleep(50);
    }
  }
}
