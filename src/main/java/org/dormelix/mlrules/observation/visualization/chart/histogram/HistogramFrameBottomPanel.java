package org.dormelix.mlrules.observation.visualization.chart.histogram;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.InvocationTargetException;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.jfree.data.statistics.SimpleHistogramDataset;

/**
 * MLRules - HistogramFrameBottomPanel<br>
 * <br>
 * Generates the bottom panel of a histogram plot.
 *
 *
 */
public class HistogramFrameBottomPanel extends JPanel {
  /**
   * slider between zero and maximum x-Value, used to move the histogram plot
   * along the time axis.
   */
  private JSlider slider;
  /**
   * provides auto play for histogram plot.
   */
  private JButton autoPlay;
  /**
   * used to enter auto play step length.
   */
  private JTextField speedField;
  /**
   * used for auto play.
   */
  private Timer timer;
  /**
   * used for auto play. reschedules on every step with given delay and sets new
   * slider value.
   */
  private TimerTask task;
  /**
   * delay for auto play in seconds.
   */
  private float speed;
  /**
   * marks if auto play is currently running.
   */
  private boolean isRunning = false;
  /**
   * marks if auto play has been finished previously.
   */
  private boolean isFinished = false;
  /**
   * label for delay.
   */
  private JLabel label;
  /**
   * size of dataList, unknown just before panel generation.
   */
  private int dataListSize;

  /**
   * Generates a {@link HistogramFrameBottomPanel} with built in
   * {@link ChangeListener} for {@link #slider}.
   *
   * @param histogramFrame
   *          parent frame for this panel.
   * @param histogramData
   *          contains all necessary data to synchronously update histogram.
   * @param dataSet
   *          transferred by {@link HistogramFrame}, provides time points.
   */
  public HistogramFrameBottomPanel(HistogramFrame histogramFrame,
      final HistogramDataHandler histogramData,
      final SimpleHistogramDataset dataSet) {
    setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));
    // get size of dataList, unknown just before creation of slider!
    dataListSize = histogramData.getDataList().size();
    // generate slider
    slider = new JSlider();
    // minimum zero (necessary to equal dataList indexes)
    slider.setMinimum(0);
    // maximum dataList size -1 to equal index start
    slider.setMaximum(dataListSize - 1);
    // divide into 5 major and 1 minor tick, to represent time values
    slider.setMajorTickSpacing(5);
    slider.setMinorTickSpacing(1);
    // for minor ticks labeled in number format
    slider.createStandardLabels(1);
    slider.setPaintTicks(true);
    slider.setPaintLabels(true);
    // start with time 0
    slider.setValue(0);
    // refresh dataSet to seek current histogram data, according to slide value
    slider.addChangeListener(new ChangeListener() {

      // Each move clears the dataset and loads only the entry at the slider index, so one time
      // point is shown at a time.
      @Override
      public void stateChanged(ChangeEvent e) {
        // clear all observations
        dataSet.clearObservations();
        // add observations from dataList matching slider value
        dataSet.addObservations(histogramData.getDataList().get(
            slider.getValue()));
      }
    });
    // generate timer for auto play
    timer = new Timer();
    // generate auto play Button
    autoPlay = new JButton("auto");
    autoPlay.setPreferredSize(new Dimension(80, 25));
    // The listener reads speedField only when clicked, by which time the field has been created
    // below.
    autoPlay.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        // NumberFormatException extends IllegalArgumentException, so its handler must stay first.
        try {

          // The period in ms is ceil(1000 * speed): 0.25 gives 250, 0.0004 gives 1. A zero or
          // negative delay makes schedule throw IllegalArgumentException, reported below as not
          // positive. isRunning turns true only once the task first runs, which happens at once.
          if (!isRunning) {
            // updates the slider value, resulting that dataSet is updated
            // too, time delay determined by delayField
            task = new TimerTask() {
              // Stepping stops at the last index. The next press then runs once at that index with
              // isFinished set and jumps back to 0.
              public void run() {
                // The slider, button and field are changed on the event thread only. The timer
                // waits for each step, so steps never pile up.
                try {
                  SwingUtilities.invokeAndWait(() -> {
                    // condition for cancelling auto play
                    if (slider.getValue() != dataListSize - 1) {
                      // normal behavior, set slider value on step
                      // forwards
                      slider.setValue(slider.getValue() + 1);
                      isRunning = true;
                      autoPlay.setText("pause");
                      // Re-reading the field does not change the period fixed by schedule; the
                      // field is disabled while running.
                      speed = Float.parseFloat(speedField.getText());
                      speedField.setEnabled(false);
                    } else {
                      // designed to restart at slider value 0
                      if (isFinished) {
                        slider.setValue(0);
                        isRunning = true;
                        isFinished = false;
                        autoPlay.setText("pause");
                        speed = Float.parseFloat(speedField.getText());
                        speedField.setEnabled(false);
                      } else {
                        // pause time if there are no more steps
                        cancel();
                        isRunning = false;
                        isFinished = true;
                        autoPlay.setText("restart");
                        speedField.setEnabled(true);
                      }
                    }
                  });
                } catch (InterruptedException | InvocationTargetException e) {
                  throw new IllegalStateException(e);
                }
              }

            };
            // specify number format, transform omitting error
            speed = Float.parseFloat(speedField.getText());
            // set timer schedule, delay is multiplied by 1000, because timer:
            // delay(long), rateInt(long)!

            // 1f = 1000 milliseconds
            timer.schedule(task, 0, (int) Math.ceil(1000 * speed));

          } else {
            // pause timer
            task.cancel();
            // Only the task is cancelled; the Timer stays usable for the next start.
            isRunning = false;
            autoPlay.setText("auto");
            speedField.setEnabled(true);
          }
        } catch (NumberFormatException e1) {
          // catch number format exception while trying to parse speed
          JOptionPane.showMessageDialog(null,
              "Delay has to be number.", "Error",
              JOptionPane.ERROR_MESSAGE);
        } catch (IllegalArgumentException e2) {
          // catch illegal argument exception if delay is not positive
          JOptionPane.showMessageDialog(null,
              "Delay has to be positive.", "Error",
              JOptionPane.ERROR_MESSAGE);
        }
      }
    });
    // generate field for entering delay
    speedField = new JTextField(String.valueOf(1.0f), 4);
    speedField.setHorizontalAlignment(JTextField.CENTER);
    speedField.setPreferredSize(new Dimension(25, 25));
    speedField.setMaximumSize(new Dimension(25, 25));
    speedField.setEnabled(true);
    // generate respective label
    label = new JLabel("delay:");
    label.setPreferredSize(new Dimension(35, 25));
    // add panel components
    add(Box.createRigidArea(new Dimension(10, 0)));
    add(slider);
    add(Box.createRigidArea(new Dimension(5, 0)));
    add(label);
    add(Box.createRigidArea(new Dimension(5, 0)));
    add(speedField);
    add(Box.createRigidArea(new Dimension(5, 0)));
    add(autoPlay);
    add(Box.createRigidArea(new Dimension(10, 0)));
  }

  /**
   * Ends the auto play timer and its thread once the panel leaves its disposed frame.
   */
  @Override
  public void removeNotify() {
    timer.cancel();
    super.removeNotify();
  }
}
