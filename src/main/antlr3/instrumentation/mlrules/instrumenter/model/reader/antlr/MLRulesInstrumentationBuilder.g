/*
 * Query files (.mlr) for model observation: filters, visitors, and what to observe when.
 *
 *   filter cells : species { white list = ["Cell"]; };
 *   filter hot : attribute { attribute { number = 1; white list = ["hot", 1]; } };
 *   filter mid : range { attribute { number = 2; range start = 0.5; range end = 2.0; } };
 *   filter all : any;
 *   visitor tree : count { key generator = down { attribute aware = true; }; extractor = absolute; };
 *   observe cells with tree every step 10;
 *   observe all with tree every time 0.5 from 1.0;
 *
 * Filters: species, attribute, range, any. Visitors: count, with a key generator (identity,
 * species, up, down) and an extractor (absolute, local, attribute). Keys are words joined by
 * spaces; values are numbers, strings, true, false, [lists] and components. A name defaults to
 * the declared one. Syntax errors end the parse; unknown names and types throw.
 */
grammar MLRulesInstrumentationBuilder;

@header {
package instrumentation.mlrules.instrumenter.model.reader.antlr;

import instrumentation.mlrules.container.MLRulesSpeciesContainer;
import instrumentation.mlrules.extractor.model.MLRulesAttributeExtractor;
import instrumentation.mlrules.extractor.model.MLRulesSpeciesAbsQuantityExtractor;
import instrumentation.mlrules.extractor.model.MLRulesSpeciesLocQuantityExtractor;
import instrumentation.mlrules.filter.model.MLRulesAttributeFilter;
import instrumentation.mlrules.filter.model.MLRulesAttributeRangeFilter;
import instrumentation.mlrules.filter.model.MLRulesSpeciesFilter;
import instrumentation.mlrules.keygenerator.model.IdentityKeyGenerator;
import instrumentation.mlrules.keygenerator.model.MLRulesHierarchyDownKeyGenerator;
import instrumentation.mlrules.keygenerator.model.MLRulesHierarchyUpKeyGenerator;
import instrumentation.mlrules.keygenerator.model.MLRulesSpeciesKeyGenerator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.dormelix.core.parameters.ParameterBlock;
import org.dormelix.instrumentation.filter.IFilter;
import org.dormelix.instrumentation.filter.WildcardFilter;
import org.dormelix.instrumentation.observer.model.AbstractModelObserver;
import org.dormelix.instrumentation.scheduling.AbstractSchedule;
import org.dormelix.instrumentation.scheduling.InstrumentationEvent;
import org.dormelix.instrumentation.scheduling.ScheduleOfDoubles;
import org.dormelix.instrumentation.scheduling.ScheduleOfLongs;
import org.dormelix.instrumentation.visitor.IVisitor;
import org.dormelix.instrumentation.visitor.VisitorCount;
import org.dormelix.model.mlrules.MLRulesModel;
}

@lexer::header {
package instrumentation.mlrules.instrumenter.model.reader.antlr;
}

@lexer::members {
  @Override
  public void reportError(RecognitionException e) {
    throw new IllegalArgumentException(getErrorHeader(e) + " " + getErrorMessage(e, getTokenNames()), e);
  }
}

@members {
  private MLRulesInstrumentationBuilderHelper helper;

  private final Map<String, IFilter<MLRulesSpeciesContainer>> filters = new HashMap<String, IFilter<MLRulesSpeciesContainer>>();

  private final Map<String, IVisitor<MLRulesSpeciesContainer>> visitors = new HashMap<String, IVisitor<MLRulesSpeciesContainer>>();

  private final Map<String, AbstractSchedule<?, IFilter<MLRulesSpeciesContainer>>> scheduleMap = new LinkedHashMap<String, AbstractSchedule<?, IFilter<MLRulesSpeciesContainer>>>();

  private final Map<IFilter<MLRulesSpeciesContainer>, List<IVisitor<MLRulesSpeciesContainer>>> filterMap = new LinkedHashMap<IFilter<MLRulesSpeciesContainer>, List<IVisitor<MLRulesSpeciesContainer>>>();

  public MLRulesInstrumentationBuilderParser(TokenStream input, MLRulesInstrumentationBuilderHelper helper) {
    this(input);
    this.helper = helper;
  }

  /** A syntax error ends the parse instead of being repaired. */
  @Override
  protected Object recoverFromMismatchedToken(IntStream input, int ttype, BitSet follow) throws RecognitionException {
    throw new MismatchedTokenException(ttype, input);
  }

  private static ParameterBlock named(String name, ParameterBlock block) {
    ParameterBlock parameters = block == null ? new ParameterBlock() : block;
    if (parameters.getSubBlock("name") == null) {
      parameters.addSubBl("name", name);
    }
    return parameters;
  }

  @SuppressWarnings("unchecked")
  private void defineFilter(String name, String type, ParameterBlock block) {
    IFilter<MLRulesSpeciesContainer> filter;
    if ("species".equals(type)) {
      filter = new MLRulesSpeciesFilter();
    } else if ("attribute".equals(type)) {
      filter = new MLRulesAttributeFilter();
    } else if ("range".equals(type)) {
      filter = new MLRulesAttributeRangeFilter();
    } else if ("any".equals(type)) {
      filter = new WildcardFilter<MLRulesSpeciesContainer>();
    } else {
      throw new IllegalArgumentException("Unknown filter type " + type);
    }
    if (filters.put(name, filter.config(named(name, block))) != null) {
      throw new IllegalArgumentException("Filter " + name + " is already defined");
    }
  }

  @SuppressWarnings("unchecked")
  private void defineVisitor(String name, String type, ParameterBlock block) {
    if (!"count".equals(type)) {
      throw new IllegalArgumentException("Unknown visitor type " + type);
    }
    if (visitors.put(name, (IVisitor<MLRulesSpeciesContainer>) new VisitorCount().config(named(name, block))) != null) {
      throw new IllegalArgumentException("Visitor " + name + " is already defined");
    }
  }

  /** @return the key generator or extractor of that type, configured by the block */
  private Object component(String key, String type, ParameterBlock block) {
    ParameterBlock parameters = block == null ? new ParameterBlock() : block;
    if ("key generator".equals(key)) {
      if ("identity".equals(type)) {
        return new IdentityKeyGenerator().config(parameters);
      } else if ("species".equals(type)) {
        return new MLRulesSpeciesKeyGenerator().config(parameters);
      } else if ("up".equals(type)) {
        return new MLRulesHierarchyUpKeyGenerator().config(parameters);
      } else if ("down".equals(type)) {
        return new MLRulesHierarchyDownKeyGenerator().config(parameters);
      }
    } else if ("extractor".equals(key)) {
      if ("absolute".equals(type)) {
        return new MLRulesSpeciesAbsQuantityExtractor().config(parameters);
      } else if ("local".equals(type)) {
        return new MLRulesSpeciesLocQuantityExtractor().config(parameters);
      } else if ("attribute".equals(type)) {
        return new MLRulesAttributeExtractor().config(parameters);
      }
    }
    throw new IllegalArgumentException("Unknown " + key + " type " + type);
  }

  private IFilter<MLRulesSpeciesContainer> filterNamed(String name) {
    IFilter<MLRulesSpeciesContainer> filter = filters.get(name);
    if (filter == null) {
      throw new IllegalArgumentException("Filter " + name + " is not defined");
    }
    return filter;
  }

  private IVisitor<MLRulesSpeciesContainer> visitorNamed(String name) {
    IVisitor<MLRulesSpeciesContainer> visitor = visitors.get(name);
    if (visitor == null) {
      throw new IllegalArgumentException("Visitor " + name + " is not defined");
    }
    return visitor;
  }

  private void bind(IFilter<MLRulesSpeciesContainer> filter, List<IVisitor<MLRulesSpeciesContainer>> with) {
    if (filterMap.put(filter, with) != null) {
      throw new IllegalArgumentException("Filter " + filter.getName() + " is already observed");
    }
  }

  @SuppressWarnings("unchecked")
  private <K extends Comparable<K>> void every(String schedule, K period, K start, IFilter<MLRulesSpeciesContainer> filter) {
    AbstractSchedule<K, IFilter<MLRulesSpeciesContainer>> events = (AbstractSchedule<K, IFilter<MLRulesSpeciesContainer>>) scheduleMap.get(schedule);
    if (events == null) {
      events = "step".equals(schedule) ? (AbstractSchedule<K, IFilter<MLRulesSpeciesContainer>>) (Object) new ScheduleOfLongs<IFilter<MLRulesSpeciesContainer>>()
          : (AbstractSchedule<K, IFilter<MLRulesSpeciesContainer>>) (Object) new ScheduleOfDoubles<IFilter<MLRulesSpeciesContainer>>();
      scheduleMap.put(schedule, events);
    }
    events.enqueue(new InstrumentationEvent<K, IFilter<MLRulesSpeciesContainer>>(period, filter), start);
  }
}

@rulecatch {
  catch (RecognitionException re) {
    throw re;
  }
}

input returns [AbstractModelObserver<MLRulesModel, MLRulesSpeciesContainer> observer]
  : statement* EOF { $observer = helper.createObserver(scheduleMap, filterMap); }
  ;

statement
  : 'filter' n=ID ':' t=ID b=block? ';' { defineFilter($n.text, $t.text, $b.pb); }
  | 'visitor' n=ID ':' t=ID b=block? ';' { defineVisitor($n.text, $t.text, $b.pb); }
  | observe
  ;

observe
@init {
  List<IVisitor<MLRulesSpeciesContainer>> with = new ArrayList<IVisitor<MLRulesSpeciesContainer>>();
}
  : 'observe' f=ID 'with' a=ID { with.add(visitorNamed($a.text)); } (',' b=ID { with.add(visitorNamed($b.text)); })*
    { bind(filterNamed($f.text), with); }
    ( 'every'
      ( 'step' p=INT { Long start = 0L; } ('from' s=INT { start = Long.valueOf($s.text); })?
        { every("step", Long.valueOf($p.text), start, filterNamed($f.text)); }
      | 'time' q=number { Double from = 0.0; } ('from' t=number { from = $t.value; })?
        { every("time", $q.value, from, filterNamed($f.text)); }
      )
    )+ ';'
  ;

block returns [ParameterBlock pb]
@init {
  $pb = new ParameterBlock();
}
  : '{' entry[$pb]* '}'
  ;

entry [ParameterBlock pb]
  : k=key ( '=' v=value[$k.text] ';' { $pb.addSubBl($k.text, $v.value); }
          | b=block { $pb.addSubBl($k.text, $b.pb); }
          )
  ;

key returns [String text]
  : a=ID { $text = $a.text; } (b=ID { $text += " " + $b.text; })*
  ;

value [String key] returns [Object value]
  : INT { $value = Integer.valueOf($INT.text); }
  | FLOAT { $value = Double.valueOf($FLOAT.text); }
  | STRING { $value = $STRING.text.substring(1, $STRING.text.length() - 1).replace("\\\"", "\""); }
  | 'true' { $value = Boolean.TRUE; }
  | 'false' { $value = Boolean.FALSE; }
  | l=list { $value = $l.value; }
  | t=ID b=block? { $value = component($key, $t.text, $b.pb); }
  ;

list returns [List<Object> value]
@init {
  $value = new ArrayList<Object>();
}
  : '[' (a=value[null] { $value.add($a.value); } (',' b=value[null] { $value.add($b.value); })*)? ']'
  ;

number returns [Double value]
  : INT { $value = Double.valueOf($INT.text); }
  | FLOAT { $value = Double.valueOf($FLOAT.text); }
  ;

ID : ('a'..'z' | 'A'..'Z' | '_') ('a'..'z' | 'A'..'Z' | '0'..'9' | '_')*;

INT : '-'? '0'..'9'+;

FLOAT : '-'? '0'..'9'+ '.' '0'..'9'* (('e' | 'E') '-'? '0'..'9'+)?;

STRING : '"' (~('"' | '\\' | '\n') | '\\' '"')* '"';

COMMENT : '//' ~('\n' | '\r')* { $channel = HIDDEN; };

WS : (' ' | '\t' | '\r' | '\n')+ { $channel = HIDDEN; };
