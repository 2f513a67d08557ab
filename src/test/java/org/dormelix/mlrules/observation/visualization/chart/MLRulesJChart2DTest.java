/*
 * Builds the chart window either from a whole experiment set up through the configuration dialogs
 * or by feeding models straight into an MLRulesJChart2D, then reads the plotted series back from
 * the chart's JFreeChart dataset. Swing work goes through invokeAndWait, and an empty
 * invokeAndWait waits until the event thread has handled the updates queued before it. The tests
 * check the final amounts per trace, the switches that split traces, keeping pace with many
 * updates, and saving the recorded data.
 */
package org.dormelix.mlrules.observation.visualization.chart;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.dormelix.core.experiments.BaseExperiment;
import org.dormelix.gui.mlrules.Dialogs;
import org.dormelix.gui.mlrules.MLRulesConfiguration;
import org.dormelix.mlrules.observation.visualization.ASimulationDataHandler;
import org.dormelix.model.mlrules.MLRulesModel;
import org.dormelix.model.mlrules.journal.reader.antlr.MLRulesReader;
import org.dormelix.simulator.mlrules.population.reference.MLRulesPopulationProcessor;
import org.jfree.chart.ChartPanel;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The chart window. */
class MLRulesJChart2DTest {

  @TempDir
  File folder;

  /** @return each trace's name with its last amount */
  private static Map<String, Double> lastAmounts(MLRulesJChart2D chart) throws Exception {
    Map<String, Double> amounts = new LinkedHashMap<>();
    // The dataset is read on the event thread; each series' key is its trace name and its last y
    // value the latest amount.
    SwingUtilities.invokeAndWait(() -> {
      XYSeriesCollection dataset = (XYSeriesCollection) Dialogs.find(chart, ChartPanel.class,
          p -> true).getChart().getXYPlot().getDataset();
      for (int i = 0; i < dataset.getSeriesCount(); i++) {
        XYSeries series = dataset.getSeries(i);
        amounts.put((String) series.getKey(), series.getY(series.getItemCount() - 1).doubleValue());
      }
    });
    return amounts;
  }

  @Test
  void showsOneTracePerSpeciesOfTheRun() throws Exception {
    MLRulesConfiguration configuration = new MLRulesConfiguration();
    configuration.getModel().setSource("A(); B();\n>>INIT[ 3 A ];\nA -> B @ 1;", null);
    BaseExperiment experiment = new BaseExperiment();
    ExecutorService thread = Executors.newSingleThreadExecutor();
    try {
      // setUpExperiment shows modal dialogs, so setup and run go on another thread while this one
      // answers them; -1 asks for an unbounded stop time.
      Future<MLRulesModel> run = thread.submit(() -> {
        configuration.setUpExperiment(experiment, configuration.getModel());
        return experiment.execute();
      });
      JDialog stop = Dialogs.dialog();
      Dialogs.type(stop, "-1");
      Dialogs.press(stop, "OK");
      JDialog handlers = Dialogs.dialog();
      JCheckBox chart = Dialogs.find(handlers, JCheckBox.class,
          b -> b.getText().startsWith("Chart of species amounts"));
      SwingUtilities.invokeAndWait(() -> chart.setSelected(true));
      Dialogs.press(handlers, "OK");
      // Waits until the run has finished before looking for the chart window.
      run.get();
    } finally {
      thread.shutdown();
    }
    JFrame window = Dialogs.await(JFrame.class, f -> "ML Rules Chart".equals(f.getTitle()));
    MLRulesJChart2D chart = Dialogs.find(window, MLRulesJChart2D.class, c -> true);
    Map<String, Double> expected = new LinkedHashMap<>();
    // All three A have become B by the end.
    expected.put("A", 0.0);
    expected.put("B", 3.0);
    assertEquals(expected, lastAmounts(chart));
    // the switches come back once the run has ended
    SwingUtilities.invokeAndWait(() -> { });
    assertTrue(Dialogs.find(chart, AbstractButton.class, b -> "Histogram".equals(b.getText()))
        .isEnabled());
    // ... but "show Reals" only once attributes are respected
    assertFalse(Dialogs.find(chart, AbstractButton.class, b -> "show Reals".equals(b.getText()))
        .isEnabled());
    window.dispose();
  }

  @Test
  void keepsUpWithALongRun() throws Exception {
    StringBuilder model = new StringBuilder();
    for (int i = 0; i < 10; i++) {
      // Each F flips its on attribute at rate 1, so the ten species keep the run going.
      model.append("F" + i + "(on = false);\nF" + i + "(on = x) -> F" + i + "(on = !x) @ 1;\n");
    }
    MLRulesModel run = new MLRulesReader().read(model + ">>INIT[ F0 + F1 + F2 + F3 + F4"
        + " + F5 + F6 + F7 + F8 + F9 ];");
    MLRulesJChart2D chart = fed("A();");
    MLRulesPopulationProcessor processor = new MLRulesPopulationProcessor(run);
    // At most 5000 steps, each pushed into the chart at once; the loop also stops if step returns
    // false.
    for (int step = 0; step < 5000 && processor.step(); step++) {
      chart.update(null, run);
    }
    long end = System.nanoTime();
    SwingUtilities.invokeAndWait(() -> { });
    assertTrue(System.nanoTime() - end < 5e9, "the chart lags behind the run");
    // 5001 points need every one of the 5000 step updates on top of the one made by fed.
    SwingUtilities.invokeAndWait(() -> assertEquals(5001, ((XYSeriesCollection) Dialogs.find(
        chart, ChartPanel.class, p -> true).getChart().getXYPlot().getDataset()).getSeries(1)
        .getItemCount()));
  }

  private static MLRulesJChart2D fed(String model) throws Exception {
    MLRulesJChart2D[] chart = new MLRulesJChart2D[1];
    // The chart is built on the event thread, and the one-element array carries it out of the
    // lambda.
    SwingUtilities.invokeAndWait(() -> chart[0] = new MLRulesJChart2D());
    chart[0].update(null, new MLRulesReader().read(model));
    SwingUtilities.invokeAndWait(() -> { });
    return chart[0];
  }

  private static void click(MLRulesJChart2D chart, String text) throws Exception {
    AbstractButton button = Dialogs.find(chart, AbstractButton.class, b -> text.equals(b.getText()));
    SwingUtilities.invokeAndWait(button::doClick);
  }

  @Test
  void switchesSplitTracesByAttributesRealsAndCompartments() throws Exception {
    // Without switches A sums to 2 + 1 + 1 = 4, counting the A in the Cell. With attributes it
    // splits into A(1) = 3 and A(2) = 1, and Cell shows its real attribute only once reals are
    // shown. With hierarchy alone, the A in the Cell becomes A/Cell = 1, leaving 3 at the top.
    MLRulesJChart2D chart = fed("A(x = 0); Cell(v = 1.0);\n"
        + ">>INIT[ 2 A(x = 1) + A(x = 2) + Cell(v = 2.5)[ A(x = 1) ] ];");
    assertEquals("{A=4.0, Cell=1.0}", lastAmounts(chart).toString());
    click(chart, "respect Attributes");
    assertEquals("{A(1)=3.0, A(2)=1.0, Cell()=1.0}", lastAmounts(chart).toString());
    click(chart, "show Reals");
    assertEquals("{A(1)=3.0, A(2)=1.0, Cell(2.5)=1.0}", lastAmounts(chart).toString());
    click(chart, "respect Attributes");
    click(chart, "respect Hierarchy");
    assertEquals("{A=3.0, A/Cell=1.0, Cell=1.0}", lastAmounts(chart).toString());
  }

  @Test
  void savePlotWritesTheRecordedData() throws Exception {
    MLRulesJChart2D chart = fed("A(x = 0);\n>>INIT[ 2 A(x = 1) ];");
    AbstractButton save = Dialogs.find(chart, AbstractButton.class,
        b -> "Save Plot".equals(b.getText()));
    // invokeLater, since the click opens a modal file chooser that blocks until answered.
    SwingUtilities.invokeLater(save::doClick);
    JDialog dialog = Dialogs.dialog();
    JFileChooser chooser = Dialogs.find(dialog, JFileChooser.class, c -> true);
    File file = new File(folder, "plot.data");
    SwingUtilities.invokeAndWait(() -> {
      chooser.setSelectedFile(file);
      chooser.approveSelection();
    });
    SwingUtilities.invokeAndWait(() -> { });
    try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
      // The file holds the serialized data handler: one observation with the single species A at
      // amount 2.
      ASimulationDataHandler data = (ASimulationDataHandler) in.readObject();
      assertEquals(1, data.size());
      List<String> names = new ArrayList<>(data.getSpeciesNames());
      assertEquals("[A]", names.toString());
      assertEquals(2, data.getObservation(0).get(0).amount);
    }

    // a file that cannot be written is reported
    SwingUtilities.invokeLater(save::doClick);
    JFileChooser again = Dialogs.find(Dialogs.dialog(), JFileChooser.class, c -> true);
    SwingUtilities.invokeAndWait(() -> {
      // The folder does not exist, so the write fails, and the error shows as a dialog without a
      // file chooser.
      again.setSelectedFile(new File(folder, "missing/plot.data"));
      again.approveSelection();
    });
    JDialog error = Dialogs.await(JDialog.class, d -> Dialogs.find(d, JFileChooser.class,
        c -> true) == null);
    assertTrue(((String) Dialogs.find(error, JOptionPane.class, p -> true).getMessage())
        .startsWith("The plot could not be saved: "));
    Dialogs.press(error, "OK");
  }
}
