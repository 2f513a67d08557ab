package org.dormelix.mlrules.observation.visualization.chart.histogram;

import java.awt.BorderLayout;
import java.awt.Color;
import java.text.FieldPosition;
import java.text.NumberFormat;
import java.text.ParsePosition;

import javax.swing.JFrame;

import org.dormelix.mlrules.observation.visualization.chart.MLRulesJChart2D;
import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.StandardChartTheme;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.SymbolAxis;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.data.statistics.SimpleHistogramBin;
import org.jfree.data.statistics.SimpleHistogramDataset;

/**
 * MLRules - HistogramFrame<br>
 * <br>
 * Builds and displays a histogram plot.
 *
 *
 */
public class HistogramFrame extends JFrame {

  /**
   * dataSet in which the histogram data is saved and displayed.
   */
  private SimpleHistogramDataset dataSet;

  /**
   * interval in which histogram data is saved.
   */
  private double intervalValue;
  /**
   * minimum of observed values.
   */
  private double minRangeValue;
  /**
   * maximum of observed values.
   */
  private double maxRangeValue;
  /**
   * main data handler for this histogram.
   */
  private HistogramDataHandler histogramData;
  /**
   * maximum y value for range axis.
   */
  private double maxY;
  /**
   * chart holding all displayed elements.
   */
  // chart used for outputting histogram
  private JFreeChart chart;
  // needed for range modification
  private XYPlot plot;

  /**
   * Generates a {@link HistogramFrame} with a JFreeChart. minRangeValue,
   * maxRangeValue and intervalValue initiates the x-axes.
   *
   *
   * @param min
   *          minimum of observed values.
   * @param max
   *          maximum of observed values.
   * @param interval
   *          interval observed values are stored into.
   * @param mlRulesJChart2D
   *          data holding all required data to build the histogram.
   * @param histogramInitFrame
   *          parent frame used to return to.
   * @param speciesName
   *          name of the currently observed species.
   * @param attrType
   *          attribute type of the currently observed attribute.
   * @param attrNum
   *          attribute number of the currently observed attribute.
   */
  public HistogramFrame(double min, double max, double interval,
      MLRulesJChart2D mlRulesJChart2D, HistogramInitFrame histogramInitFrame,
      String speciesName, String attrType, int attrNum) {
    super("awesome Histogram");
    minRangeValue = min;
    maxRangeValue = max;
    intervalValue = interval;

    getContentPane().setLayout(new BorderLayout());
    setSize(800, 600);

    dataSet = new SimpleHistogramDataset("key");
    // Bin heights stay raw counts instead of being divided by bin width.
    dataSet.setAdjustForBinSize(false);
    // create bins
    createBins(minRangeValue, maxRangeValue, intervalValue);
    // set special prefs for jfreechart
    ChartFactory.setChartTheme(StandardChartTheme.createLegacyTheme());
    // generate Histogram
    chart = ChartFactory.createHistogram("", "Species/Size", "Amount", dataSet,
        PlotOrientation.VERTICAL, false, false, false);
    // editing x and y ranges
    plot = (XYPlot) chart.getPlot();
    // The cast relies on createHistogram giving a numeric domain axis.
    NumberAxis xAxis = (NumberAxis)chart.getXYPlot().getDomainAxis();
    // Tick labels: exactly min shows as is, left of min shows "<min", right of max shows ">max",
    // anything else is rounded to a whole number, so with interval 0.5 a tick at 2.5 reads 3.
    xAxis.setNumberFormatOverride(
      new NumberFormat() {
        @Override
        public StringBuffer format(double number, StringBuffer toAppendTo,
            FieldPosition pos) {
          if (number == minRangeValue) {
            return new StringBuffer(String.valueOf(minRangeValue));
          } else {
            if (number < minRangeValue) {
              return new StringBuffer(
                "<" + minRangeValue);
            } else {
              if (number > maxRangeValue) {
                return new StringBuffer(
                  ">" + maxRangeValue);
              } else {
                // number adds some strange decimal rest, that is cut
                return new StringBuffer(String.format("%9.0f", number));
              }
            }
          }
        }
        @Override
        public StringBuffer format(long number, StringBuffer toAppendTo,
            FieldPosition pos) {
          return new StringBuffer(String.format("%s", number));
        }
        @Override
        public Number parse(String source, ParsePosition parsePosition) {
          // Parsing is unsupported; this format serves only for display.
          return null;
        }
      }
    );
    //get values and normalize them
    histogramData = new HistogramDataHandler(mlRulesJChart2D,
        histogramInitFrame, this, speciesName, attrType,
        attrNum);
    // The data must be normalised with the same min, max and interval as the bins before maxY is
    // found or any observations are added.
    histogramData.normDataList(minRangeValue, maxRangeValue, intervalValue);
    // calculate height maxY
    maxY = histogramData.findMaxY(minRangeValue, maxRangeValue, intervalValue);
    // set colors
    plot.getRenderer().setSeriesPaint(0, Color.DARK_GRAY);
    // y-scale to 0 - maxY
    NumberAxis yAxis = (NumberAxis)chart.getXYPlot().getRangeAxis();
    yAxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());
    // A fixed range keeps the y-axis still while the slider swaps time points.
    yAxis.setRange(0, maxY);
    // start with dataList at position 0
    dataSet.addObservations(histogramData.getDataList().get(0));

    ChartPanel panel = new ChartPanel(chart);

    // The panel gets the same dataset and replaces its observations whenever the slider moves.
    HistogramFrameBottomPanel controlPanel = new HistogramFrameBottomPanel(
        this, histogramData, dataSet);
    getContentPane().add(panel, BorderLayout.CENTER);
    getContentPane().add(controlPanel, BorderLayout.PAGE_END);
    // display histogram
    setVisible(true);
    // Closing disposes only this frame.
    setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
  }

  /**
   * Generates {@link SimpleHistogramBin}s starting with minRangeValue -
   * intervalValue ending with previous intervalValue + maxRangeValue.
   *
   * @param min
   *          minimum of observed values.
   * @param max
   *          maximum of observed values.
   * @param interval
   *          interval observed values are stored into.
   */
  private void createBins(double min, double max, double interval) {
    // One bin below min and one starting at max catch out-of-range values. Bins are [left, right).
    // E.g. min 0, max 10, interval 1: i runs 0..11, giving 12 bins from [-1,0) to [10,11).
    double currentLeft = min - interval;
    double currentRight;
    for (int i = 0; i < ((max - min) / interval) + 2; i++) {
      currentRight = currentLeft + interval;
      dataSet.addBin(new SimpleHistogramBin(currentLeft, currentRight, true,
          false));
      currentLeft = currentRight;
    }
  }

  /**
   * Return the current {@link XYPlot} for range modification.
   *
   * @return given {@link XYPlot} from {@link HistogramFrame}.
   */
  public XYPlot getPlot() {
    return plot;
  }

  /**
   * Sets new labels for the x-axis instead of numbers.
   */
  void modifyRangeAxis(String label, String[] axis) {
    // Replaces the numeric domain axis, so the number format set in the constructor no longer
    // applies.
    SymbolAxis sa = new SymbolAxis(label, axis);
    plot.setDomainAxis(sa);
  }

}
