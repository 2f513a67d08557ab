package org.dormelix.core.experiments;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.dormelix.core.experiments.instrumentation.computation.plugintype.ComputationInstrumenterFactory;
import org.dormelix.core.experiments.instrumentation.model.IModelInstrumenter;
import org.dormelix.core.experiments.instrumentation.model.plugintype.ModelInstrumenterFactory;
import org.dormelix.core.experiments.taskrunner.ITaskRunner;
import org.dormelix.core.experiments.tasks.ProcessorInformation;
import org.dormelix.core.experiments.tasks.stoppolicy.IComputationTaskStopPolicy;
import org.dormelix.core.experiments.tasks.stoppolicy.plugintype.ComputationTaskStopPolicyFactory;
import org.dormelix.core.observe.IObservable;
import org.dormelix.core.observe.IObserver;
import org.dormelix.core.parameters.ParameterBlock;
import org.dormelix.core.simulationrun.stoppolicy.SimTimeStopFactory;
import org.dormelix.model.mlrules.MLRulesModel;
import org.dormelix.model.mlrules.journal.reader.antlr.MLRulesReader;
import org.dormelix.simulator.mlrules.population.reference.MLRulesPopulationProcessor;

/**
 * Stand-in for the host framework's experiment, for models of this project's language: it reads
 * the model, creates the simulator, installs the model and computation instrumenters, tells its
 * execution listeners that the run is initialized, lets the observers see the initial state and
 * steps until the stop policy ends the run or nothing can happen any more.
 */
public class BaseExperiment {

  private String modelSource;

  private ComputationTaskStopPolicyFactory stopPolicyFactory = new SimTimeStopFactory();

  private ParameterBlock stopPolicyParameters = new ParameterBlock();

  private final Map<ModelInstrumenterFactory, ParameterBlock> modelInstrumenters =
      new LinkedHashMap<>();

  private final Map<ComputationInstrumenterFactory, ParameterBlock> computationInstrumenters =
      new LinkedHashMap<>();

  private final ExperimentExecutionController executionController =
      new ExperimentExecutionController();

  public ExperimentExecutionController getExecutionController() {
    return executionController;
  }

  public void setModelSource(String modelSource) {
    this.modelSource = modelSource;
  }

  public void setStopPolicy(ComputationTaskStopPolicyFactory factory, ParameterBlock parameters) {
    stopPolicyFactory = factory;
    stopPolicyParameters = parameters;
  }

  public void addModelInstrumenter(ModelInstrumenterFactory factory, ParameterBlock parameters) {
    modelInstrumenters.put(factory, parameters);
  }

  public void addComputationInstrumenter(ComputationInstrumenterFactory factory,
      ParameterBlock parameters) {
    computationInstrumenters.put(factory, parameters);
  }

  /** Runs the model once; @return the model as the run left it */
  public MLRulesModel execute() {
    List<IExperimentExecutionListener> listeners = executionController.getListeners();
    for (IExperimentExecutionListener listener : listeners) {
      listener.experimentExecutionStarted(this);
    }
    try {
      return run(listeners);
    } finally {
      for (IExperimentExecutionListener listener : listeners) {
        listener.experimentExecutionStopped(this);
      }
    }
  }

  private MLRulesModel run(List<IExperimentExecutionListener> listeners) {
    MLRulesModel model = new MLRulesReader().read(modelSource);
    MLRulesPopulationProcessor processor = new MLRulesPopulationProcessor(model);
    IComputationTaskConfiguration configuration = new IComputationTaskConfiguration() {
    };
    List<IObserver<? extends IObservable>> modelObservers = new ArrayList<>();
    for (Map.Entry<ModelInstrumenterFactory, ParameterBlock> instrumenter
        : modelInstrumenters.entrySet()) {
      IModelInstrumenter modelInstrumenter = instrumenter.getKey().create(instrumenter.getValue());
      modelInstrumenter.instrumentModel(model, configuration);
      modelObservers.addAll(modelInstrumenter.getInstantiatedObservers());
    }
    ProcessorInformation processorInformation = new ProcessorInformation(processor);
    for (Map.Entry<ComputationInstrumenterFactory, ParameterBlock> instrumenter
        : computationInstrumenters.entrySet()) {
      instrumenter.getKey().create(instrumenter.getValue()).instrumentComputation(() -> processorInformation);
    }
    IComputationTaskStopPolicy stopPolicy = stopPolicyFactory.create(stopPolicyParameters);
    ITaskRunner runner = new ITaskRunner() {
    };
    ComputationTaskRuntimeInformation information =
        new ComputationTaskRuntimeInformation(modelObservers);
    for (IExperimentExecutionListener listener : listeners) {
      listener.simulationInitialized(runner, information);
    }
    try {
      model.changed(null);
      while (!stopPolicy.hasReachedEnd(processor) && processor.step()) {
        continue;
      }
    } finally {
      information.finished();
    }
    for (IExperimentExecutionListener listener : listeners) {
      listener.simulationExecuted(runner, information, true);
    }
    return model;
  }
}
