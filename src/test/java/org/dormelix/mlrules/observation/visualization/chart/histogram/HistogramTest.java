/*
 * Drives the histogram window end to end. A chart is fed each state of a short simulation, and the
 * test clicks through to the interval chooser for attribute x of species A. It then enters the bin
 * settings and reads the bin heights back from the chart's dataset. Every component is touched
 * through invokeAndWait or invokeLater, so the work runs on the event thread, and windows are
 * located with Dialogs.find and Dialogs.await. The tests check the bin counts at the first and
 * last time points, that auto play moves the slider on the event thread and that its timer thread
 * ends with the window, and the chooser's messages for rejected input.
 */
package org.dormelix.mlrules.observation.visualization.chart.histogram;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.dormelix.gui.mlrules.Dialogs;
import org.dormelix.mlrules.observation.visualization.chart.MLRulesJChart2D;
import org.dormelix.model.mlrules.MLRulesModel;
import org.dormelix.model.mlrules.journal.reader.antlr.MLRulesReader;
import org.dormelix.simulator.mlrules.population.reference.MLRulesPopulationProcessor;
import org.jfree.chart.ChartPanel;
import org.jfree.data.xy.IntervalXYDataset;
import org.junit.jupiter.api.Test;

/** The histogram of one attribute of one species over time. */
class HistogramTest {

  /** A chart fed with each state of a run: two A(1) become A(4), one a step. */
  private static MLRulesJChart2D chart() throws Exception {
    // The one-element array lets the lambda, which runs on the event thread, hand the new chart
    // back to this thread.
    MLRulesJChart2D[] chart = new MLRulesJChart2D[1];
    SwingUtilities.invokeAndWait(() -> chart[0] = new MLRulesJChart2D());
    MLRulesModel model = new MLRulesReader().read("A(x = 0);\n"
        + ">>INIT[ 2 A(x = 1) + 3 A(x = 4) ];\nA(x = 1) -> A(x = 4) @ 1;");
    MLRulesPopulationProcessor processor = new MLRulesPopulationProcessor(model);
    // A do-while loop passes the initial state to the chart before the first step. The loop stops
    // when step returns false because no rule can fire. Here that is three states: 2 A(1) with 3
    // A(4), then 1 with 4, then 0 with 5.
    do {
      chart[0].update(null, model);
    } while (processor.step());
    // An empty task run with invokeAndWait returns only after every task queued before it has run.
    // So anything the chart queued on the event thread while being updated is finished before the
    // chart is returned.
    SwingUtilities.invokeAndWait(() -> { });
    return chart[0];
  }

  /** Opens the interval chooser of the numeric attribute x of A. */
  private static JFrame intervalChooser() throws Exception {
    MLRulesJChart2D chart = chart();
    SwingUtilities.invokeAndWait(
        Dialogs.find(chart, AbstractButton.class, b -> "Histogram".equals(b.getText()))::doClick);
    // The predicate accepts any window, so the first HistogramInitFrame to appear is taken.
    JFrame init = Dialogs.await(HistogramInitFrame.class, f -> true);
    SwingUtilities.invokeAndWait(
        Dialogs.find(init, AbstractButton.class, b -> "0 NUM".equals(b.getText()))::doClick);
    return Dialogs.await(HistogramInitIntervalChooser.class, f -> true);
  }

  private static void enter(JFrame chooser, String min, String max, String interval)
      throws Exception {
    List<JTextField> fields = new ArrayList<>();
    // The predicate adds each field and then returns false, so find never stops at a match and
    // visits every text field. The three fields are then used in the order they were visited, as
    // min, max and interval.
    Dialogs.find(chooser, JTextField.class, f -> fields.add(f) && false);
    SwingUtilities.invokeAndWait(() -> {
      fields.get(0).setText(min);
      fields.get(1).setText(max);
      fields.get(2).setText(interval);
    });
    // invokeLater is used rather than invokeAndWait because the click may open a modal message
    // dialog. Waiting for it would block this thread until the dialog closed, so the test could
    // never press its OK button.
    SwingUtilities.invokeLater(Dialogs.find(chooser, AbstractButton.class,
        b -> "generate histogram".equals(b.getText()))::doClick);
  }

  private static double[] bins(HistogramFrame frame) throws Exception {
    // Seven bins match the seven intervals that min 0, max 5 and interval 1 produce in the test
    // below.
    double[] bins = new double[7];
    SwingUtilities.invokeAndWait(() -> {
      // The dataset is read on the event thread; the loop takes the y values of series 0.
      IntervalXYDataset dataset = (IntervalXYDataset) Dialogs.find(frame, ChartPanel.class,
          p -> true).getChart().getXYPlot().getDataset();
      for (int i = 0; i < bins.length; i++) {
        bins[i] = dataset.getYValue(0, i);
      }
    });
    return bins;
  }

  @Test
  void binsCountTheAttributeValuesAtEachTimePoint() throws Exception {
    JFrame chooser = intervalChooser();
    enter(chooser, "0", "5", "1");
    // At the first time point, the 2 A(1) fall into [1,2) and the 3 A(4) fall into [4,5).
    HistogramFrame frame = Dialogs.await(HistogramFrame.class, f -> true);
    // bins [-1,0) [0,1) [1,2) [2,3) [3,4) [4,5) [5,6)
    assertEquals("[0.0, 0.0, 2.0, 0.0, 0.0, 3.0, 0.0]",
        java.util.Arrays.toString(bins(frame)));
    // Moving the slider to its maximum shows the last state, where all five A have x = 4, so bin
    // [4,5) holds 5.
    JSlider slider = Dialogs.find(frame, JSlider.class, s -> true);
    SwingUtilities.invokeAndWait(() -> slider.setValue(slider.getMaximum()));
    assertEquals("[0.0, 0.0, 0.0, 0.0, 0.0, 5.0, 0.0]",
        java.util.Arrays.toString(bins(frame)));
    frame.dispose();
  }

  @Test
  void autoPlayStepsOnTheEventThreadAndEndsWithItsWindow() throws Exception {
    JFrame chooser = intervalChooser();
    // These threads are taken before the histogram opens, so that any new thread named "Timer-"
    // found afterwards belongs to the histogram.
    Set<Thread> before = Thread.getAllStackTraces().keySet();
    enter(chooser, "0", "5", "1");
    HistogramFrame frame = Dialogs.await(HistogramFrame.class, f -> true);
    Set<Thread> timers = new HashSet<>(Thread.getAllStackTraces().keySet());
    // The filter keeps only threads that are new and whose name starts with "Timer-", the default
    // name prefix of java.util.Timer threads.
    timers.removeIf(thread -> before.contains(thread) || !thread.getName().startsWith("Timer-"));
    assertEquals(1, timers.size());
    JSlider slider = Dialogs.find(frame, JSlider.class, s -> true);
    List<Boolean> onEventThread = new CopyOnWriteArrayList<>();
    // Each slider change records whether it ran on the event dispatch thread.
    slider.addChangeListener(e -> onEventThread.add(SwingUtilities.isEventDispatchThread()));
    Dialogs.type(frame, "0.05");
    AbstractButton auto = Dialogs.find(frame, AbstractButton.class,
        b -> "auto".equals(b.getText()));
    SwingUtilities.invokeAndWait(auto::doClick);
    // The loop polls every 50 ms, for at most 400 rounds (about 20 s), until the button reads
    // "restart". The test takes that label as the end of play.
    for (int i = 0; i < 400 && !"restart".equals(auto.getText()); i++) {
      Thread.sleep(50);
    }
    assertEquals(slider.getMaximum(), slider.getValue());
    // Exactly two slider changes are expected, and both must have run on the event thread.
    assertEquals(Arrays.asList(true, true), onEventThread);
    SwingUtilities.invokeAndWait(frame::dispose);
    // Each timer thread gets up to 5 s to end after the frame is disposed, and must then be dead.
    for (Thread timer : timers) {
      timer.join(5000);
      assertFalse(timer.isAlive(), timer.getName());
    }
  }

  /**
   * Returns the text of the option pane that a rejected input opens. It closes the pane with OK so
   * the same chooser can take the next input.
   */
  private static String message(JFrame chooser, String min, String max, String interval)
      throws Exception {
    enter(chooser, min, max, interval);
    JDialog dialog = Dialogs.dialog();
    String message = (String) Dialogs.find(dialog, JOptionPane.class, p -> true).getMessage();
    Dialogs.press(dialog, "OK");
    return message;
  }

  @Test
  void intervalChooserExplainsBadInput() throws Exception {
    JFrame chooser = intervalChooser();
    assertEquals("Values have to be numeric.", message(chooser, "0", "five", "1"));
    // Equal minimum and maximum are rejected too, with the same "exceed" message.
    assertEquals("Minimum cannot exceed maximum.", message(chooser, "5", "5", "1"));
    assertEquals("Interval does not fit into observed range.", message(chooser, "0", "5", "0"));
    assertEquals("Interval cannot be negative.", message(chooser, "0", "5", "-4"));
    chooser.dispose();
  }
}
