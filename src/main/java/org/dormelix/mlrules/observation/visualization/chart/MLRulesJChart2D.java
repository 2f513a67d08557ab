/*
 * Turns model snapshots into a step chart. update copies each MLRulesModel it receives, nested
 * species included, into SpeciesRecords in data, and keeps at most one showLatest queued on the
 * Swing thread. showLatest appends new time points to the existing series, but calls recalculate
 * when a point needs a trace or attribute entry that is missing. recalculate derives trace keys
 * from the switches and checked attributes and rebuilds every series from all recorded points. It
 * also rebuilds traces, legend and renderer settings, so index i means the same trace in dataset,
 * traces and renderer. Colours and hidden names are kept by trace name across rebuilds.
 */
package org.dormelix.mlrules.observation.visualization.chart;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.Box;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

import org.dormelix.core.experiments.ComputationTaskRuntimeInformation;
import org.dormelix.core.observe.INotifyingObserver;
import org.dormelix.core.observe.listener.IObserverListener;
import org.dormelix.gui.application.IWindow;
import org.dormelix.mlrules.observation.visualization.ASimulationDataHandler;
import org.dormelix.mlrules.observation.visualization.ASimulationDataHandler.SpeciesRecord;
import org.dormelix.mlrules.observation.visualization.chart.sidepanel.AttributePicker;
import org.dormelix.mlrules.observation.visualization.chart.sidepanel.TLScrollPane;
import org.dormelix.mlrules.observation.visualization.chart.sidepanel.TraceLegend;
import org.dormelix.mlrules.observation.visualization.chart.sidepanel.VisualSwitch;
import org.dormelix.model.mlrules.MLRulesModel;
import org.dormelix.model.mlrules.MLRulesSpecie;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYStepRenderer;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

/**
 * Chart window of a run: the amounts of its species over simulation time, one trace per
 * {@link SpeciesOptions}, listed in a legend beside the visual switches. It listens to a model
 * observer and records the model it is handed at each update. Traces may be split by the values of
 * the attributes checked in {@link #attributeTree} (real-valued ones only with "show Reals") and
 * by compartments. Drawn with JFreeChart, despite its name.
 */
public class MLRulesJChart2D extends JPanel implements IObserverListener, IWindow {

  private static final long serialVersionUID = 1L;

  /**
   * The n-th distinct trace name gets PALETTE[n % 10], so the eleventh name reuses blue.
   */
  private static final Color[] PALETTE = { Color.BLUE, Color.RED, new Color(0, 140, 0),
      Color.MAGENTA, Color.ORANGE, Color.CYAN.darker(), Color.DARK_GRAY, Color.PINK.darker(),
      new Color(128, 64, 0), new Color(90, 0, 160) };

  /** The attributes per species that "respect Attributes" splits by. */
  public AttributePicker attributeTree = new AttributePicker();

  /**
   * When set, every trace key carries the selected attribute values in parentheses. The setter
   * does not rebuild, so the change shows only after the next recalculate.
   */
  private boolean respectAttributes;

  /**
   * When set, the key gets one "/compartment" per path entry, innermost first.
   */
  private boolean respectHierarchy;

  /**
   * When false, an attribute that ever held a fractional number is left out of keys even if it is
   * checked.
   */
  private boolean showReals;

  private final ASimulationDataHandler data = new ASimulationDataHandler();

  /**
   * Series i here always belongs to traces.get(i) and to renderer series i, and setTraceVisible
   * relies on this.
   */
  private final XYSeriesCollection dataset = new XYSeriesCollection();

  /**
   * A step renderer keeps each amount level until the next time point.
   */
  private final XYStepRenderer renderer = new XYStepRenderer();

  /**
   * This list is in the same order as the dataset series, which is the key order of recalculate's
   * TreeMap.
   */
  private final List<SpeciesOptions> traces = new ArrayList<>();

  /**
   * This map only grows, so a name keeps its colour through every recalculate.
   */
  private final Map<String, Color> colors = new HashMap<>();

  /**
   * Names the user hid. recalculate reapplies them to the rebuilt traces.
   */
  private final Set<String> hidden = new HashSet<>();

  /** Per species, whether each attribute is in the trace keys; set by {@link #recalculate()}. */
  private final Map<String, boolean[]> keyAttributes = new HashMap<>();

  /** Time points shown so far. */
  private int shown;

  /** Whether a {@link #showLatest()} is posted and has not started yet. */
  private final AtomicBoolean showPending = new AtomicBoolean();

  /**
   * True from init until the run finishes, so a rebuild during the run disables the new legend
   * again.
   */
  private boolean running;

  private final TraceLegend legend = new TraceLegend(this);

  private final VisualSwitch visualSwitch;

  public MLRulesJChart2D() {
    super(new BorderLayout());
    // Checking or unchecking an attribute rebuilds all traces at once.
    attributeTree.tree.addCheckChangeListener(e -> recalculate());
    XYPlot plot = new XYPlot(dataset, new NumberAxis("time"), new NumberAxis("amount"), renderer);
    // The last argument false turns off JFreeChart's own legend, and the side TraceLegend takes
    // its place.
    ChartPanel panel = new ChartPanel(new JFreeChart(null, JFreeChart.DEFAULT_TITLE_FONT, plot,
        false));
    panel.setPreferredSize(new Dimension(700, 450));
    visualSwitch = new VisualSwitch(this);
    Box side = Box.createVerticalBox();
    side.add(visualSwitch);
    side.add(new TLScrollPane(legend));
    add(panel, BorderLayout.CENTER);
    add(side, BorderLayout.EAST);
  }

  @Override
  public String getTitle() {
    return "ML Rules Chart";
  }

  @Override
  public Component getContent() {
    return this;
  }

  /** The switches and the legend stay disabled until the run has ended. */
  @Override
  public void init(ComputationTaskRuntimeInformation information) {
    // Both changes are posted with invokeLater, so the switches and legend are only touched on the
    // event thread, including when the finish listener fires from elsewhere.
    SwingUtilities.invokeLater(() -> setRunning(true));
    information.addFinishListener(() -> SwingUtilities.invokeLater(() -> setRunning(false)));
  }

  private void setRunning(boolean running) {
    this.running = running;
    if (running) {
      visualSwitch.disable_all();
      legend.disable_all();
    } else {
      visualSwitch.enable_all();
      legend.enable_all();
    }
  }

  /** Records the amounts of every species of the model handed over, nested ones too. */
  @Override
  public void update(INotifyingObserver<?> observer, Object observed) {
    // Any other observed object is ignored.
    if (observed instanceof MLRulesModel) {
      MLRulesModel model = (MLRulesModel) observed;
      List<SpeciesRecord> records = new ArrayList<>();
      // The top-level population starts with multiplier 1 and an empty compartment path.
      record(model.getPopulation(), 1, new ArrayList<String>(), records);
      data.add(model.getTime(), records);
      // compareAndSet posts a call only if none is waiting. Updates that arrive before it starts
      // just add data, and the queued call picks them up because it loops up to data.size().
      if (showPending.compareAndSet(false, true)) {
        SwingUtilities.invokeLater(this::showLatest);
      }
    }
  }

  /**
   * Walks the population recursively, multiplying each amount by the amount of its enclosing
   * species. If 3 of A each hold 2 of B, B is recorded as 6. Contents of A get the path [A], and
   * contents of a B inside A get [B, A]. The attributes are cloned so that later changes to the
   * model cannot alter a stored record.
   */
  private static void record(Map<MLRulesSpecie, Long> solution, long instances,
      List<String> path, List<SpeciesRecord> records) {
    for (Map.Entry<MLRulesSpecie, Long> entry : solution.entrySet()) {
      MLRulesSpecie species = entry.getKey();
      long amount = entry.getValue() * instances;
      records.add(new SpeciesRecord(species.getType().getName(), species.getAttributes().clone(),
          path.toArray(new String[0]), amount));
      List<String> inner = new ArrayList<>();
      inner.add(species.getType().getName());
      inner.addAll(path);
      record(species.getSubSpecies(), amount, inner, records);
    }
  }

  /**
   * Adds the time points recorded since the last call, each series telling its change once, or
   * recalculates when a trace is new.
   */
  private void showLatest() {
    // The flag is cleared before reading data, so an update that arrives during this call posts a
    // new showLatest instead of being missed.
    showPending.set(false);
    int first = shown;
    for (; shown < data.size(); shown++) {
      Map<String, Long> amounts = amounts(data.getObservation(shown));
      // Any of three cases means a trace is missing: a species with no keyAttributes entry, more
      // keys than series, or a key without a trace. recalculate then redraws everything, this
      // point included, so the method returns at once.
      if (!keyAttributes.keySet().containsAll(names(data.getObservation(shown)))
          || dataset.getSeriesCount() < amounts.size() || !keys().containsAll(amounts.keySet())) {
        recalculate();
        return;
      }
      for (int i = 0; i < dataset.getSeriesCount(); i++) {
        Long amount = amounts.get(traces.get(i).getName());
        // Every series gets a point at each time, 0 where its key is absent. Points are added
        // without notice, and each series fires one change after the loop, only if a point was
        // added.
        dataset.getSeries(i).add(data.getTime(shown), amount == null ? 0 : amount, false);
      }
    }
    for (int i = 0; i < dataset.getSeriesCount() && shown > first; i++) {
      dataset.getSeries(i).fireSeriesChanged();
    }
  }

  private Set<String> keys() {
    Set<String> keys = new HashSet<>();
    for (SpeciesOptions trace : traces) {
      keys.add(trace.getName());
    }
    return keys;
  }

  private static Set<String> names(List<SpeciesRecord> records) {
    Set<String> names = new HashSet<>();
    for (SpeciesRecord record : records) {
      names.add(record.name);
    }
    return names;
  }

  /** @return the amount per trace name at one time point */
  private Map<String, Long> amounts(List<SpeciesRecord> records) {
    // Records that map to the same key are summed. For example, two records of A that differ only
    // in unselected attributes both count toward "A".
    Map<String, Long> amounts = new TreeMap<>();
    for (SpeciesRecord record : records) {
      String key = key(record);
      Long sum = amounts.get(key);
      amounts.put(key, sum == null ? record.amount : sum + record.amount);
    }
    return amounts;
  }

  /**
   * For example, take a record A with attributes [1, x] and only the second one selected, inside
   * the path [B, C]. With both switches on, its key is "A(x)/B/C". With attributes respected but
   * none selected, the key is "A()".
   */
  private String key(SpeciesRecord record) {
    StringBuilder key = new StringBuilder(record.name);
    if (respectAttributes) {
      boolean[] selected = keyAttributes.get(record.name);
      StringBuilder values = new StringBuilder();
      for (int i = 0; i < record.attributes.length; i++) {
        if (selected != null && selected[i]) {
          values.append(values.length() == 0 ? "" : ",").append(record.attributes[i]);
        }
      }
      key.append('(').append(values).append(')');
    }
    if (respectHierarchy) {
      for (String compartment : record.path) {
        key.append('/').append(compartment);
      }
    }
    return key.toString();
  }

  /** Rebuilds the traces, the legend and the attribute tree from all recorded time points. */
  public void recalculate() {
    // Only points up to this snapshot are rebuilt. Points recorded later are left to the next
    // showLatest, which resumes from shown.
    shown = data.size();
    keyAttributes.clear();
    for (String species : data.getSpeciesNames()) {
      String[] types = data.getAttributeTypes(species);
      DefaultMutableTreeNode node;
      // An existing tree node is reused so the user's checks survive. A new species gets one child
      // per attribute named by index and type, for example "0 NUM".
      if (attributeTree.hasChild(species)) {
        node = speciesNode(species);
      } else {
        node = new DefaultMutableTreeNode(species);
        for (int i = 0; i < types.length; i++) {
          node.add(new DefaultMutableTreeNode(i + " " + types[i]));
        }
        attributeTree.root.add(node);
        attributeTree.refresh();
      }
      boolean[] selected = new boolean[types.length];
      for (int i = 0; i < types.length; i++) {
        TreeNode attribute = node.getChildAt(i);
        // An attribute counts in keys only if it is checked and is either shown as real or never
        // held a fraction.
        selected[i] = attributeTree.tree.isChecked(attribute)
            && (showReals || !data.isReal(species, i));
      }
      keyAttributes.put(species, selected);
    }
    // The first pass collects every key that appears at any time point. The second pass gives
    // every series a value at every time point, 0 where the key is missing, so all series share
    // the same x values.
    Map<String, XYSeries> series = new TreeMap<>();
    List<Map<String, Long>> amounts = new ArrayList<>();
    for (int t = 0; t < shown; t++) {
      amounts.add(amounts(data.getObservation(t)));
      for (String key : amounts.get(t).keySet()) {
        if (!series.containsKey(key)) {
          // The series is created unsorted and allows duplicate x values, so points keep the order
          // of the recorded time points.
          series.put(key, new XYSeries(key, false, true));
        }
      }
    }
    for (int t = 0; t < shown; t++) {
      for (Map.Entry<String, XYSeries> trace : series.entrySet()) {
        Long amount = amounts.get(t).get(trace.getKey());
        trace.getValue().add(data.getTime(t), amount == null ? 0 : amount, false);
      }
    }
    dataset.removeAllSeries();
    traces.clear();
    legend.removeAllTraces();
    for (XYSeries trace : series.values()) {
      String name = (String) trace.getKey();
      if (!colors.containsKey(name)) {
        colors.put(name, PALETTE[colors.size() % PALETTE.length]);
      }
      SpeciesOptions options = new SpeciesOptions(name, colors.get(name));
      options.setVisible(!hidden.contains(name));
      // traces.size() before the add is the index this series will take in dataset, which keeps
      // renderer paint and visibility aligned with it.
      renderer.setSeriesPaint(traces.size(), options.getColor());
      renderer.setSeriesVisible(traces.size(), options.isVisible());
      traces.add(options);
      dataset.addSeries(trace);
      legend.addTrace(options);
    }
    // The rebuilt legend is disabled again while the run is in progress, as setRunning would have
    // done.
    if (running) {
      legend.disable_all();
    }
  }

  /**
   * Searches the root's children by user object and returns null if none matches. recalculate
   * calls it only after hasChild has confirmed the species.
   */
  private DefaultMutableTreeNode speciesNode(String species) {
    for (int i = 0; i < attributeTree.root.getChildCount(); i++) {
      DefaultMutableTreeNode node = (DefaultMutableTreeNode) attributeTree.root.getChildAt(i);
      if (species.equals(node.getUserObject())) {
        return node;
      }
    }
    return null;
  }

  /** Shows or hides a trace. */
  public void setTraceVisible(SpeciesOptions options, boolean visible) {
    // Recording the name in hidden keeps this choice through later rebuilds.
    options.setVisible(visible);
    if (visible) {
      hidden.remove(options.getName());
    } else {
      hidden.add(options.getName());
    }
    // The trace's position in traces is its series index in the renderer.
    renderer.setSeriesVisible(traces.indexOf(options), visible);
  }

  /** @return every recorded time point */
  public ASimulationDataHandler getData() {
    // This is the live handler, which update keeps appending to.
    return data;
  }

  public boolean isRespectAttributes() {
    return respectAttributes;
  }

  /**
   * Like the other setters here, this only stores the flag, and recalculate must run for the
   * traces to change.
   */
  public void setRespectAttributes(boolean respectAttributes) {
    this.respectAttributes = respectAttributes;
  }

  public boolean isRespectHierarchy() {
    return respectHierarchy;
  }

  public void setRespectHierarchy(boolean respectHierarchy) {
    this.respectHierarchy = respectHierarchy;
  }

  public boolean isShowReals() {
    return showReals;
  }

  public void setShowReals(boolean showReals) {
    this.showReals = showReals;
  }
}
