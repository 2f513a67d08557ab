/*
 * Drives the sandbox program and its configuration dialogs from the test thread through Swing,
 * answering each modal dialog as it appears. The tests check the run's status label, the stop
 * policy each answer yields and the text kept in History under the stop-time key.
 */
package org.dormelix.gui.mlrules;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;

import org.dormelix.core.experiments.tasks.stoppolicy.plugintype.ComputationTaskStopPolicyFactory;
import org.dormelix.core.parameters.ParameterBlock;
import org.dormelix.core.simulationrun.stoppolicy.SimTimeStopFactory;
import org.dormelix.core.util.misc.Pair;
import org.dormelix.gui.utils.history.History;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The sandbox program, its stop-time dialog and its output-handler dialog. */
class MLRulesGUITest {

  /**
   * History key under which the stop-time dialog keeps the last text entered.
   */
  private static final String KEY = "org.dormelix.mlrules.demo.simstoptime";

  @TempDir
  Path folder;

  @Test
  void runsTheEditedModelToTheStopTimeEntered() throws Exception {
    Path model = folder.resolve("model.mlrules");
    Files.write(model, "A(); B();\n>>INIT[ 5 A ];\nA -> B @ 1;\nB -> A @ 1;\n"
        .getBytes(StandardCharsets.UTF_8));
    MLRulesGUI.main(new String[] {model.toString()});
    JFrame frame = Dialogs.await(JFrame.class,
        f -> "ML Rules Demo Environment".equals(f.getTitle()));
    try {
      Dialogs.press(frame, "Run");
      // Run opens the stop-time dialog, and its OK opens the output-handler dialog, which lists
      // the model observer.
      JDialog stop = Dialogs.dialog();
      Dialogs.type(stop, "3");
      Dialogs.press(stop, "OK");
      JDialog handlers = Dialogs.dialog();
      assertNotNull(Dialogs.find(handlers, JLabel.class, l -> l.getText()
          .equals("Observer:instrumentation.mlrules.observer.model.MLRulesModelObserver")));
      Dialogs.press(handlers, "OK");
      JLabel status = Dialogs.find(frame, JLabel.class,
          l -> l.getText().matches("Ready|Running|Done at time .*|Failed"));
      // The run goes on in the background; the status label is polled every 50 ms for up to 20 s.
      for (int i = 0; i < 400 && !status.getText().startsWith("Done"); i++) {
        Thread.sleep(50);
      }
      assertTrue(status.getText().startsWith("Done at time "), status.getText());
      // 13 is the length of "Done at time ", so the rest parses as the end time, which must reach
      // the 3 entered.
      assertTrue(Double.parseDouble(status.getText().substring(13)) >= 3, status.getText());
      assertEquals("3", History.getValues(KEY, false, 1, 1).get(0));
    } finally {
      frame.dispose();
    }
  }

  private Pair<ComputationTaskStopPolicyFactory, ParameterBlock> answer(String text)
      throws Exception {
    // getStopPolicyFactory waits for its modal dialog to close, so it runs on its own thread while
    // this one answers; a null text presses Cancel instead.
    ExecutorService thread = Executors.newSingleThreadExecutor();
    try {
      MLRulesConfiguration configuration = new MLRulesConfiguration();
      Future<Pair<ComputationTaskStopPolicyFactory, ParameterBlock>> policy =
          thread.submit(configuration::getStopPolicyFactory);
      JDialog dialog = Dialogs.dialog();
      if (text == null) {
        Dialogs.press(dialog, "Cancel");
      } else {
        Dialogs.type(dialog, text);
        Dialogs.press(dialog, "OK");
      }
      return policy.get();
    } finally {
      thread.shutdown();
    }
  }

  private static Object end(Pair<ComputationTaskStopPolicyFactory, ParameterBlock> policy) {
    assertTrue(policy.getFirstValue() instanceof SimTimeStopFactory);
    // The stop time is the SIMEND entry of the policy's parameters.
    return policy.getSecondValue().getSubBlockValue("SIMEND", null);
  }

  @Test
  void stopTimeDialogGivesThePolicy() throws Exception {
    // 12.5 gives that stop time and -1 gives positive infinity; each text entered is kept in
    // History.
    assertEquals(12.5, end(answer("12.5")));
    assertEquals("12.5", History.getValues(KEY, false, 1, 1).get(0));
    assertEquals(Double.POSITIVE_INFINITY, end(answer("-1")));
    assertEquals("-1", History.getValues(KEY, false, 1, 1).get(0));
    // bad text and Cancel fall back to the default policy and restore the default in History
    assertEquals(100.0, end(answer("soon")));
    assertEquals("200.0", History.getValues(KEY, false, 1, 1).get(0));
    History.putValueIntoHistory(KEY, "7");
    assertEquals(100.0, end(answer(null)));
    assertEquals("200.0", History.getValues(KEY, false, 1, 1).get(0));
  }
}
