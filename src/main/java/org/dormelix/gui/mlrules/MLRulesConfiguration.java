/*
 * Sets up an ML Rules sandbox whose model starts with an empty source of the ML Rules mime type.
 * The stop time of each run is asked from the user. After each simulation is initialized, the user
 * picks output handlers for every notifying model observer. The stop time text is kept in the
 * history under one key, so the prompt offers the last value next time, with "200.0" as the
 * default.
 */
package org.dormelix.gui.mlrules;

import java.awt.Window;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JOptionPane;

import org.dormelix.SimSystem;
import org.dormelix.core.experiments.BaseExperiment;
import org.dormelix.core.experiments.ComputationTaskRuntimeInformation;
import org.dormelix.core.experiments.IExperimentExecutionListener;
import org.dormelix.core.experiments.taskrunner.ITaskRunner;
import org.dormelix.core.experiments.tasks.stoppolicy.plugintype.ComputationTaskStopPolicyFactory;
import org.dormelix.core.model.symbolic.ISymbolicModel;
import org.dormelix.core.observe.INotifyingObserver;
import org.dormelix.core.observe.IObserver;
import org.dormelix.core.observe.listener.IObserverListener;
import org.dormelix.core.observe.listener.plugintype.AbstractObserverListenerFactory;
import org.dormelix.core.observe.listener.plugintype.ObserverListenerFactory;
import org.dormelix.core.parameters.ParameterBlock;
import org.dormelix.core.parameters.ParameterizedFactory;
import org.dormelix.core.simulationrun.stoppolicy.SimTimeStopFactory;
import org.dormelix.core.util.misc.Pair;
import org.dormelix.gui.application.IWindow;
import org.dormelix.gui.application.WindowManagerManager;
import org.dormelix.gui.utils.factories.FactorySelectionDialog;
import org.dormelix.gui.utils.history.History;
import org.dormelix.model.mlrules.SymbolicMLRulesModel;
import org.dormelix.model.mlrules.journal.reader.antlr.MLRulesMimeType;
import org.dormelix.sandbox.configuration.DefaultSandboxConfiguration;

/**
 * Implementation of a sandbox environment for Multi-Level Rules.
 *
 */
public class MLRulesConfiguration extends DefaultSandboxConfiguration {

  /**
   * Serial ID
   */
  private static final long serialVersionUID = 2681398003227444809L;

  /**
   * History key under which the last entered stop time text is stored and read back.
   */
  private static final String LAST_VALUE = "org.dormelix.mlrules.demo.simstoptime";

  /**
   * Listener that lets the user attach output handlers to each notifying
   * model observer.
   */
  private static final class ExperimentExecutionListenerImplementation
      implements IExperimentExecutionListener {

    public void experimentExecutionStarted(BaseExperiment experiment) {
      //do nothing
    }

    public void experimentExecutionStopped(BaseExperiment experiment) {
      //do nothing
    }

    public void simulationInitialized(ITaskRunner simRunner,
                                      ComputationTaskRuntimeInformation srti) {
      // Only observers that implement INotifyingObserver can take listeners, so others are skipped
      // without a dialog.
      for (IObserver o : srti.getModelObservers()) {
        if (o instanceof INotifyingObserver) {
          checkModelObserver((INotifyingObserver) o, srti);
        }
      }
    }

    private Window w;

    /**
     * Asks the user for the output handlers of the given observer and
     * registers the created listeners.
     */
    private void checkModelObserver(INotifyingObserver observer,
                                    ComputationTaskRuntimeInformation srti) {
      // The observer's class is passed as the "observerClass" parameter, so the registry returns
      // only listener factories that fit this observer type, or an empty list.
      ParameterBlock observerBlock =
          new ParameterBlock(observer.getClass(), "observerClass");
      List<ObserverListenerFactory> factories =
          SimSystem.getRegistry()
              .getFactoryOrEmptyList(AbstractObserverListenerFactory.class,
                  observerBlock);

      FactorySelectionDialog<ObserverListenerFactory> dialog =
          new FactorySelectionDialog<>(null, factories, new
              JLabel("Observer:" +
              observer.getClass().getName()),
              "Choose observer output handler", false);

      dialog.setVisible(true);

      // Nothing is attached unless OK was pressed; each selected factory is then created with its
      // chosen parameters.
      if (dialog.isOkButtonPressed()) {
        List<ParameterizedFactory<ObserverListenerFactory>> selectedFactories =
            dialog.getSelectedFactoriesAndParameters();
        for (ParameterizedFactory<ObserverListenerFactory> factory :
            selectedFactories) {
          IObserverListener observerListener =
              factory.getFactory().create(factory.getParameters());
          // A factory may return null, and that selection is then skipped. Otherwise the listener
          // is attached and initialized with the run's information, and listeners that are windows
          // are also added to the window manager.
          if (observerListener != null) {
            observer.addListener(observerListener);
            observerListener.init(srti);
            if (observerListener instanceof IWindow) {
              WindowManagerManager.getWindowManager()
                  .addWindow((IWindow) observerListener);
            }
          }
        }
      }
    }

    public void simulationExecuted(ITaskRunner simRunner,
                                   ComputationTaskRuntimeInformation srti,
                                   boolean jobDone) {
      //do nothing
    }
  };

  /**
   * Stop time text offered as the prompt's default; the constructor replaces it with the history
   * value when one exists.
   */
  private String lastValue = "200.0";

  /**
   * Default constructor.
   */
  public MLRulesConfiguration() {
    super(new SymbolicMLRulesModel());

    ISymbolicModel<?> symbolicModel = getModel();
    symbolicModel.setSource("", MLRulesMimeType.getInstance());

    // At most one history value is read; with none, the default text stays.
    List<String> values = History.getValues(LAST_VALUE, false, 1, 1);
    if (values.size() > 0) {
      lastValue = values.get(0);
    }
  }


  public String getTitle() {
    return "ML Rules Demo Environment";
  }

  @Override
  public boolean setUpExperiment(BaseExperiment exp, ISymbolicModel<?> model) {
    // The listener is attached only when the inherited setup succeeds, and that result is passed
    // on unchanged.
    if (super.setUpExperiment(exp, model)) {
      exp.getExecutionController().addExecutionListener(
          new ExperimentExecutionListenerImplementation());
      return true;
    }
    return false;
  }

  @Override
  protected Pair<ComputationTaskStopPolicyFactory, ParameterBlock>
      getStopPolicyFactory() {

    // Cancelling the dialog yields null, which Double.valueOf rejects with a NullPointerException
    // that is caught below.
    lastValue =
        JOptionPane.showInputDialog(
            "Specify Max Simulation Time (-1 for Infinity)", lastValue);

    try {
      Double simStop = Double.valueOf(lastValue);
      // Any negative number means no limit: entering -1 gives positive infinity, while 150 gives a
      // stop at time 150.0. The text as typed, such as "-1", is what gets stored.
      if (simStop < 0) {
        simStop = Double.POSITIVE_INFINITY;
      }
      History.putValueIntoHistory(LAST_VALUE, lastValue);
      return new Pair<>(
          SimSystem.getRegistry().getFactory(
              SimTimeStopFactory.class.getName()),
          new ParameterBlock(simStop, "SIMEND"));
    } catch (NumberFormatException | NullPointerException e) {
      // On unparsable or cancelled input, the default text is restored and stored, and the
      // inherited stop policy is returned.
      lastValue = "200.0"; //revert back to default
      History.putValueIntoHistory(LAST_VALUE, lastValue);
      return super.getStopPolicyFactory();
    }

  }


}
