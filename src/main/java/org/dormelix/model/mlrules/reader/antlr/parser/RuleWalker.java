package org.dormelix.model.mlrules.reader.antlr.parser;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

import org.antlr.runtime.BaseRecognizer;
import org.antlr.runtime.BitSet;
import org.antlr.runtime.DFA;
import org.antlr.runtime.FailedPredicateException;
import org.antlr.runtime.IntStream;
import org.antlr.runtime.NoViableAltException;
import org.antlr.runtime.RecognitionException;
import org.antlr.runtime.RecognizerSharedState;
import org.antlr.runtime.Token;
import org.antlr.runtime.tree.CommonTree;
import org.antlr.runtime.tree.CommonTreeAdaptor;
import org.antlr.runtime.tree.TreeAdaptor;
import org.antlr.runtime.tree.TreeNodeStream;
import org.antlr.runtime.tree.TreeRuleReturnScope;
import org.dormelix.core.math.parsetree.INode;
import org.dormelix.core.math.parsetree.ValueNode;
import org.dormelix.core.math.parsetree.variables.Identifier;
import org.dormelix.model.mlrules.Component;
import org.dormelix.model.mlrules.Components;
import org.dormelix.model.mlrules.Product;
import org.dormelix.model.mlrules.Reactant;
import org.dormelix.model.mlrules.Rule;
import org.dormelix.model.mlrules.Rules;

public class RuleWalker extends TokenAwareTreeRewriter {

	public static final String[] tokenNames = new String[] { "<invalid>",
			"<EOR>", "<DOWN>", "<UP>", "LESS", "LESS_EQUALS", "CONDITION",
			"BOOL_EQUALS", "VAR_READ", "COMPONENT", "ATTRIBUTES", "INIT",
			"NAME", "AMOUNT", "ASSIGNMENTS", "VALUE", "RULE", "RULES",
			"REACTANTS", "PRODUCTS", "RATE", "MATCHING", "REACTANT", "PRODUCT",
			"ASSIGNMENT", "ATTRIBUTE", "MODEL", "CONSTANT", "FROM", "FUNCTION",
			"BODY", "SOLUTION", "IF", "THEN", "ELSE", "TRUE", "FALSE", "OR",
			"AND", "ID", "COUNT", "NU", "FOR", "UNTIL", "WITH", "EXPONENT",
			"FLOAT", "INT", "COMMENT", "WS", "ARROW", "N_EQ", "NOT", "EQUALS",
			"L_PAREN", "R_PAREN", "L_BRAKET", "R_BRAKET", "L_CURLY", "R_CURLY",
			"PLUS", "MINUS", "DIV", "MUL", "ROOF", "SEMI", "COMMA", "LT_EQ",
			"GT_EQ", "LT", "GT", "AT", "COLON", "DELAY", "QUESTION", "ESC_SEQ",
			"STRING", "HEX_DIGIT", "UNICODE_ESC", "OCTAL_ESC", "FOR_VAR",
			"BIND", "NODE" };

	public static final int EOF = -1;

	public static final int LESS = 4;

	public static final int LESS_EQUALS = 5;

	public static final int CONDITION = 6;

	public static final int BOOL_EQUALS = 7;

	public static final int VAR_READ = 8;

	public static final int COMPONENT = 9;

	public static final int ATTRIBUTES = 10;

	public static final int INIT = 11;

	public static final int NAME = 12;

	public static final int AMOUNT = 13;

	public static final int ASSIGNMENTS = 14;

	public static final int VALUE = 15;

	public static final int RULE = 16;

	public static final int RULES = 17;

	public static final int REACTANTS = 18;

	public static final int PRODUCTS = 19;

	public static final int RATE = 20;

	public static final int MATCHING = 21;

	public static final int REACTANT = 22;

	public static final int PRODUCT = 23;

	public static final int ASSIGNMENT = 24;

	public static final int ATTRIBUTE = 25;

	public static final int MODEL = 26;

	public static final int CONSTANT = 27;

	public static final int FROM = 28;

	public static final int FUNCTION = 29;

	public static final int BODY = 30;

	public static final int SOLUTION = 31;

	public static final int IF = 32;

	public static final int THEN = 33;

	public static final int ELSE = 34;

	public static final int TRUE = 35;

	public static final int FALSE = 36;

	public static final int OR = 37;

	public static final int AND = 38;

	public static final int ID = 39;

	public static final int COUNT = 40;

	public static final int NU = 41;

	public static final int FOR = 42;

	public static final int UNTIL = 43;

	public static final int WITH = 44;

	public static final int EXPONENT = 45;

	public static final int FLOAT = 46;

	public static final int INT = 47;

	public static final int COMMENT = 48;

	public static final int WS = 49;

	public static final int ARROW = 50;

	public static final int N_EQ = 51;

	public static final int NOT = 52;

	public static final int EQUALS = 53;

	public static final int L_PAREN = 54;

	public static final int R_PAREN = 55;

	public static final int L_BRAKET = 56;

	public static final int R_BRAKET = 57;

	public static final int L_CURLY = 58;

	public static final int R_CURLY = 59;

	public static final int PLUS = 60;

	public static final int MINUS = 61;

	public static final int DIV = 62;

	public static final int MUL = 63;

	public static final int ROOF = 64;

	public static final int SEMI = 65;

	public static final int COMMA = 66;

	public static final int LT_EQ = 67;

	public static final int GT_EQ = 68;

	public static final int LT = 69;

	public static final int GT = 70;

	public static final int AT = 71;

	public static final int COLON = 72;

	public static final int DELAY = 73;

	public static final int QUESTION = 74;

	public static final int ESC_SEQ = 75;

	public static final int STRING = 76;

	public static final int HEX_DIGIT = 77;

	public static final int UNICODE_ESC = 78;

	public static final int OCTAL_ESC = 79;

	public static final int FOR_VAR = 80;

	public static final int BIND = 81;

	public static final int NODE = 82;

	public RuleWalker(TreeNodeStream input) {
		this(input, new RecognizerSharedState());
	}

	public RuleWalker(TreeNodeStream input, RecognizerSharedState state) {
		super(input, state);
	}

	protected TreeAdaptor adaptor = new CommonTreeAdaptor();

	public void setTreeAdaptor(TreeAdaptor adaptor) {
		this.adaptor = adaptor;
	}

	public TreeAdaptor getTreeAdaptor() {
		return adaptor;
	}

	public String[] getTokenNames() {
		return RuleWalker.tokenNames;
	}

	public String getGrammarFileName() {
		return "C:\\Users\\developer\\Desktop\\James II Dev\\working\\projects\\mlrules\\src\\main\\java\\org\\dormelix\\model\\mlrules\\reader\\antlr\\parser\\RuleWalker.g";
	}

	/**
	 * map from binding names to attribute names
	 */
	private Map<String, String> bindings = new HashMap<String, String>();

	/**
	 * map from binding names to reactants
	 */
	private Map<String, Reactant> rBindings = new HashMap<String, Reactant>();

	/**
	 * the stack for reactants
	 */
	private Deque<Reactant> reactantStack = new ArrayDeque<Reactant>();

	/**
	 * the stack for products
	 */
	private Deque<Product> productStack = new ArrayDeque<Product>();

	/**
	 * the known components
	 */
	public Components components;

	private Component component;

	/**
	 * the current rule
	 */
	private Rule rule;

	/**
	 * the rules parsed so far
	 */
	private Rules rules = new Rules();

	/**
	 * the currently active reactant
	 */
	private Reactant reactant;

	/**
	 * the currently active product
	 */
	private Product product;

	/**
	 * nesting level of reactants
	 */
	private int reactants = 0;

	/**
	 * nesting level of products
	 */
	private int products = 0;

	/**
	 * nus in this rule
	 */
	private Set<String> ruleNus;

	/**
	 * map of previously compiled expressions
	 */
	public Map<String, INode> expressions;

	/**
	 * map of the nus used by previously compiled expressions
	 */
	public Map<String, Set<String>> nus;

	public Map<String, Boolean> earlies;

	/**
	 * counter for generating unique identifiers
	 */
	private AtomicLong counter = new AtomicLong();

	public Rules getRules() {
		return this.rules;
	}

	/**
	 * Generates a unique string.
	 * 
	 * @param set
	 *            a set with spellings that are already in use
	 * @return a unique string not in {@code set}
	 */
	private String getUniqueID(final Set<String> set) {
		String id = '_' + String.valueOf(this.counter.incrementAndGet());
		while (set.contains(id)) {
			id = '_' + String.valueOf(this.counter.incrementAndGet());
		}
		return id;
	}

	private final List<Identifier<String>> identifiers = new ArrayList<Identifier<String>>();

	public static class topdown_return extends TreeRuleReturnScope {
		CommonTree tree;

		public Object getTree() {
			return this.tree;
		}
	};

	// topdown : ( enterRule | enterReactants | enterReactant | enterAttribute
	// | enterProducts | enterProduct | enterAssignment );
	@Override
	public final RuleWalker.topdown_return topdown() throws RecognitionException {
		RuleWalker.topdown_return retval = new RuleWalker.topdown_return();
		retval.start = this.input.LT(1);

		CommonTree root_0 = null;

		CommonTree _first_0 = null;
		CommonTree _last = null;

		RuleWalker.enterRule_return enterRule1 = null;

		RuleWalker.enterReactants_return enterReactants2 = null;

		RuleWalker.enterReactant_return enterReactant3 = null;

		RuleWalker.enterAttribute_return enterAttribute4 = null;

		RuleWalker.enterProducts_return enterProducts5 = null;

		RuleWalker.enterProduct_return enterProduct6 = null;

		RuleWalker.enterAssignment_return enterAssignment7 = null;

		try {
			int alt1 = this.dfa1.predict(this.input);
			switch (alt1) {
			case 1:
			{
				_last = (CommonTree) this.input.LT(1);
				this.pushFollow(FOLLOW_enterRule_in_topdown113);
				enterRule1 = this.enterRule();

				this.state._fsp--;
				if (this.state.failed)
					return retval;
				if (this.state.backtracking == 1) {
					if (_first_0 == null)
						_first_0 = enterRule1.tree;
				}

				if (this.state.backtracking == 1) {
					retval.tree = _first_0;
					if ((this.adaptor.getParent(retval.tree) != null)
							&& this.adaptor.isNil(this.adaptor.getParent(retval.tree)))
						retval.tree = (CommonTree) this.adaptor.getParent(retval.tree);
				}
			}
				break;
			case 2:
			{
				_last = (CommonTree) this.input.LT(1);
				this.pushFollow(FOLLOW_enterReactants_in_topdown118);
				enterReactants2 = this.enterReactants();

				this.state._fsp--;
				if (this.state.failed)
					return retval;
				if (this.state.backtracking == 1) {
					if (_first_0 == null)
						_first_0 = enterReactants2.tree;
				}

				if (this.state.backtracking == 1) {
					retval.tree = _first_0;
					if ((this.adaptor.getParent(retval.tree) != null)
							&& this.adaptor.isNil(this.adaptor.getParent(retval.tree)))
						retval.tree = (CommonTree) this.adaptor.getParent(retval.tree);
				}
			}
				break;
			case 3:
			{
				_last = (CommonTree) this.input.LT(1);
				this.pushFollow(FOLLOW_enterReactant_in_topdown123);
				enterReactant3 = this.enterReactant();

				this.state._fsp--;
				if (this.state.failed)
					return retval;
				if (this.state.backtracking == 1) {
					if (_first_0 == null)
						_first_0 = enterReactant3.tree;
				}

				if (this.state.backtracking == 1) {
					retval.tree = _first_0;
					if ((this.adaptor.getParent(retval.tree) != null)
							&& this.adaptor.isNil(this.adaptor.getParent(retval.tree)))
						retval.tree = (CommonTree) this.adaptor.getParent(retval.tree);
				}
			}
				break;
			case 4:
			{
				_last = (CommonTree) this.input.LT(1);
				this.pushFollow(FOLLOW_enterAttribute_in_topdown128);
				enterAttribute4 = this.enterAttribute();

				this.state._fsp--;
				if (this.state.failed)
					return retval;
				if (this.state.backtracking == 1) {
					if (_first_0 == null)
						_first_0 = enterAttribute4.tree;
				}

				if (this.state.backtracking == 1) {
					retval.tree = _first_0;
					if ((this.adaptor.getParent(retval.tree) != null)
							&& this.adaptor.isNil(this.adaptor.getParent(retval.tree)))
						retval.tree = (CommonTree) this.adaptor.getParent(retval.tree);
				}
			}
				break;
			case 5:
			{
				_last = (CommonTree) this.input.LT(1);
				this.pushFollow(FOLLOW_enterProducts_in_topdown133);
				enterProducts5 = this.enterProducts();

				this.state._fsp--;
				if (this.state.failed)
					return retval;
				if (this.state.backtracking == 1) {
					if (_first_0 == null)
						_first_0 = enterProducts5.tree;
				}

				if (this.state.backtracking == 1) {
					retval.tree = _first_0;
					if ((this.adaptor.getParent(retval.tree) != null)
							&& this.adaptor.isNil(this.adaptor.getParent(retval.tree)))
						retval.tree = (CommonTree) this.adaptor.getParent(retval.tree);
				}
			}
				break;
			case 6:
			{
				_last = (CommonTree) this.input.LT(1);
				this.pushFollow(FOLLOW_enterProduct_in_topdown138);
				enterProduct6 = this.enterProduct();

				this.state._fsp--;
				if (this.state.failed)
					return retval;
				if (this.state.backtracking == 1) {
					if (_first_0 == null)
						_first_0 = enterProduct6.tree;
				}

				if (this.state.backtracking == 1) {
					retval.tree = _first_0;
					if ((this.adaptor.getParent(retval.tree) != null)
							&& this.adaptor.isNil(this.adaptor.getParent(retval.tree)))
						retval.tree = (CommonTree) this.adaptor.getParent(retval.tree);
				}
			}
				break;
			case 7:
			{
				_last = (CommonTree) this.input.LT(1);
				this.pushFollow(FOLLOW_enterAssignment_in_topdown143);
				enterAssignment7 = this.enterAssignment();

				this.state._fsp--;
				if (this.state.failed)
					return retval;
				if (this.state.backtracking == 1) {
					if (_first_0 == null)
						_first_0 = enterAssignment7.tree;
				}

				if (this.state.backtracking == 1) {
					retval.tree = _first_0;
					if ((this.adaptor.getParent(retval.tree) != null)
							&& this.adaptor.isNil(this.adaptor.getParent(retval.tree)))
						retval.tree = (CommonTree) this.adaptor.getParent(retval.tree);
				}
			}
				break;

			}
		} catch (RecognitionException re) {
			this.reportError(re);
			this.recover(this.input, re);
		}
		return retval;
	}

	public static class bottomup_return extends TreeRuleReturnScope {
		CommonTree tree;

		public Object getTree() {
			return this.tree;
		}
	};

	// bottomup : ( exitRule | exitReactants | exitReactant | exitProducts |
	// exitProduct );
	@Override
	public final RuleWalker.bottomup_return bottomup() throws RecognitionException {
		RuleWalker.bottomup_return retval = new RuleWalker.bottomup_return();
		retval.start = this.input.LT(1);

		CommonTree root_0 = null;

		CommonTree _first_0 = null;
		CommonTree _last = null;

		RuleWalker.exitRule_return exitRule8 = null;

		RuleWalker.exitReactants_return exitReactants9 = null;

		RuleWalker.exitReactant_return exitReactant10 = null;

		RuleWalker.exitProducts_return exitProducts11 = null;

		RuleWalker.exitProduct_return exitProduct12 = null;

		try {
			int alt2 = 5;
			switch (this.input.LA(1)) {
			case RULE:
				alt2 = 1;
				break;
			case REACTANTS:
				alt2 = 2;
				break;
			case NAME: {
				int LA2_1 = this.input.LA(2);

				// NAME closes either a reactant or a product
				if ((this.synpred9_RuleWalker())) {
					alt2 = 3;
				} else {
					alt2 = 5;
				}
			}
				break;
			case SOLUTION: {
				int LA2_5 = this.input.LA(2);

				if ((this.synpred9_RuleWalker())) {
					alt2 = 3;
				} else {
					alt2 = 5;
				}
			}
				break;
			case PRODUCTS:
				alt2 = 4;
				break;
			default:
				if (this.state.backtracking > 0) {
					this.state.failed = true;
					return retval;
				}
				NoViableAltException nvae = new NoViableAltException("", 2, 0, this.input);

				throw nvae;
			}

			switch (alt2) {
			case 1:
			{
				_last = (CommonTree) this.input.LT(1);
				this.pushFollow(FOLLOW_exitRule_in_bottomup153);
				exitRule8 = this.exitRule();

				this.state._fsp--;
				if (this.state.failed)
					return retval;
				if (this.state.backtracking == 1) {
					if (_first_0 == null)
						_first_0 = exitRule8.tree;
				}

				if (this.state.backtracking == 1) {
					retval.tree = _first_0;
					if ((this.adaptor.getParent(retval.tree) != null)
							&& this.adaptor.isNil(this.adaptor.getParent(retval.tree)))
						retval.tree = (CommonTree) this.adaptor.getParent(retval.tree);
				}
			}
				break;
			case 2:
			{
				_last = (CommonTree) this.input.LT(1);
				this.pushFollow(FOLLOW_exitReactants_in_bottomup158);
				exitReactants9 = this.exitReactants();

				this.state._fsp--;
				if (this.state.failed)
					return retval;
				if (this.state.backtracking == 1) {
					if (_first_0 == null)
						_first_0 = exitReactants9.tree;
				}

				if (this.state.backtracking == 1) {
					retval.tree = _first_0;
					if ((this.adaptor.getParent(retval.tree) != null)
							&& this.adaptor.isNil(this.adaptor.getParent(retval.tree)))
						retval.tree = (CommonTree) this.adaptor.getParent(retval.tree);
				}
			}
				break;
			case 3:
			{
				_last = (CommonTree) this.input.LT(1);
				this.pushFollow(FOLLOW_exitReactant_in_bottomup163);
				exitReactant10 = this.exitReactant();

				this.state._fsp--;
				if (this.state.failed)
					return retval;
				if (this.state.backtracking == 1) {
					if (_first_0 == null)
						_first_0 = exitReactant10.tree;
				}

				if (this.state.backtracking == 1) {
					retval.tree = _first_0;
					if ((this.adaptor.getParent(retval.tree) != null)
							&& this.adaptor.isNil(this.adaptor.getParent(retval.tree)))
						retval.tree = (CommonTree) this.adaptor.getParent(retval.tree);
				}
			}
				break;
			case 4:
			{
				_last = (CommonTree) this.input.LT(1);
				this.pushFollow(FOLLOW_exitProducts_in_bottomup168);
				exitProducts11 = this.exitProducts();

				this.state._fsp--;
				if (this.state.failed)
					return retval;
				if (this.state.backtracking == 1) {
					if (_first_0 == null)
						_first_0 = exitProducts11.tree;
				}

				if (this.state.backtracking == 1) {
					retval.tree = _first_0;
					if ((this.adaptor.getParent(retval.tree) != null)
							&& this.adaptor.isNil(this.adaptor.getParent(retval.tree)))
						retval.tree = (CommonTree) this.adaptor.getParent(retval.tree);
				}
			}
				break;
			case 5:
			{
				_last = (CommonTree) this.input.LT(1);
				this.pushFollow(FOLLOW_exitProduct_in_bottomup173);
				exitProduct12 = this.exitProduct();

				this.state._fsp--;
				if (this.state.failed)
					return retval;
				if (this.state.backtracking == 1) {
					if (_first_0 == null)
						_first_0 = exitProduct12.tree;
				}

				if (this.state.backtracking == 1) {
					retval.tree = _first_0;
					if ((this.adaptor.getParent(retval.tree) != null)
							&& this.adaptor.isNil(this.adaptor.getParent(retval.tree)))
						retval.tree = (CommonTree) this.adaptor.getParent(retval.tree);
				}
			}
				break;

			}
		} catch (RecognitionException re) {
			this.reportError(re);
			this.recover(this.input, re);
		}
		return retval;
	}

	public static class enterRule_return extends TreeRuleReturnScope {
		CommonTree tree;

		public Object getTree() {
			return this.tree;
		}
	};

	// enterRule : ^( RULE . . ^( RATE n= NODE ) ^( DELAY d= NODE ) ) ;
	public final RuleWalker.enterRule_return enterRule() throws RecognitionException {
		RuleWalker.enterRule_return retval = new RuleWalker.enterRule_return();
		retval.start = this.input.LT(1);

		CommonTree root_0 = null;

		CommonTree _first_0 = null;
		CommonTree _last = null;

		CommonTree n = null;
		CommonTree d = null;
		CommonTree RULE13 = null;
		CommonTree wildcard14 = null;
		CommonTree wildcard15 = null;
		CommonTree RATE16 = null;
		CommonTree DELAY17 = null;

		CommonTree n_tree = null;
		CommonTree d_tree = null;
		CommonTree RULE13_tree = null;
		CommonTree wildcard14_tree = null;
		CommonTree wildcard15_tree = null;
		CommonTree RATE16_tree = null;
		CommonTree DELAY17_tree = null;

		try {
			{
				_last = (CommonTree) this.input.LT(1);
				{
					CommonTree _save_last_1 = _last;
					CommonTree _first_1 = null;
					_last = (CommonTree) this.input.LT(1);
					RULE13 = (CommonTree) this.match(this.input, RuleWalker.RULE, RuleWalker.FOLLOW_RULE_in_enterRule185);
					if (this.state.failed)
						return retval;
					if (this.state.backtracking == 1) {
						if (_first_0 == null)
							_first_0 = RULE13;
					}

					this.match(this.input, Token.DOWN, null);
					if (this.state.failed)
						return retval;
					_last = (CommonTree) this.input.LT(1);
					wildcard14 = (CommonTree) this.input.LT(1);
					this.matchAny(this.input);
					if (this.state.failed)
						return retval;
					if (this.state.backtracking == 1) {
						if (_first_1 == null)
							_first_1 = wildcard14;
					}

					_last = (CommonTree) this.input.LT(1);
					wildcard15 = (CommonTree) this.input.LT(1);
					this.matchAny(this.input);
					if (this.state.failed)
						return retval;
					if (this.state.backtracking == 1) {
						if (_first_1 == null)
							_first_1 = wildcard15;
					}

					_last = (CommonTree) this.input.LT(1);
					{
						CommonTree _save_last_2 = _last;
						CommonTree _first_2 = null;
						_last = (CommonTree) this.input.LT(1);
						RATE16 = (CommonTree) this.match(this.input, RuleWalker.RATE,
								RuleWalker.FOLLOW_RATE_in_enterRule192);
						if (this.state.failed)
							return retval;
						if (this.state.backtracking == 1) {
							if (_first_1 == null)
								_first_1 = RATE16;
						}

						this.match(this.input, Token.DOWN, null);
						if (this.state.failed)
							return retval;
						_last = (CommonTree) this.input.LT(1);
						n = (CommonTree) this.match(this.input, RuleWalker.NODE,
								RuleWalker.FOLLOW_NODE_in_enterRule196);
						if (this.state.failed)
							return retval;
						if (this.state.backtracking == 1) {
							if (_first_2 == null)
								_first_2 = n;
						}

						this.match(this.input, Token.UP, null);
						if (this.state.failed)
							return retval;
						_last = _save_last_2;
					}

					_last = (CommonTree) this.input.LT(1);
					{
						CommonTree _save_last_21 = _last;
						CommonTree _first_21 = null;
						_last = (CommonTree) this.input.LT(1);
						DELAY17 = (CommonTree) this.match(this.input, RuleWalker.DELAY,
								RuleWalker.FOLLOW_DELAY_in_enterRule200);
						if (this.state.failed)
							return retval;
						if (this.state.backtracking == 1) {
							if (_first_1 == null)
								_first_1 = DELAY17;
						}

						this.match(this.input, Token.DOWN, null);
						if (this.state.failed)
							return retval;
						_last = (CommonTree) this.input.LT(1);
						d = (CommonTree) this.match(this.input, RuleWalker.NODE,
								RuleWalker.FOLLOW_NODE_in_enterRule204);
						if (this.state.failed)
							return retval;
						if (this.state.backtracking == 1) {
							if (_first_21 == null)
								_first_21 = d;
						}

						this.match(this.input, Token.UP, null);
						if (this.state.failed)
							return retval;
						_last = _save_last_21;
					}

					this.match(this.input, Token.UP, null);
					if (this.state.failed)
						return retval;
					_last = _save_last_1;
				}
				if (this.state.backtracking == 1) {
					this.rule = new Rule();
					this.rules.addRule(this.rule);
					this.rule.setRate(this.expressions.get(n != null ? n.getText() : null));
					this.rule.setDelay(this.expressions.get(d != null ? d.getText() : null));
					this.reactant = new Reactant();
					this.product = new Product();
					this.ruleNus = new HashSet<String>();

				}

			}

			if (this.state.backtracking == 1) {
				retval.tree = _first_0;
				if ((this.adaptor.getParent(retval.tree) != null)
						&& this.adaptor.isNil(this.adaptor.getParent(retval.tree)))
					retval.tree = (CommonTree) this.adaptor.getParent(retval.tree);
			}
		} catch (RecognitionException re) {
			this.reportError(re);
			this.recover(this.input, re);
		}
		return retval;
	}

	public static class enterReactants_return extends TreeRuleReturnScope {
		CommonTree tree;

		public Object getTree() {
			return this.tree;
		}
	};

	// enterReactants : REACTANTS ;
	public final RuleWalker.enterReactants_return enterReactants() throws RecognitionException {
		RuleWalker.enterReactants_return retval = new RuleWalker.enterReactants_return();
		retval.start = this.input.LT(1);

		CommonTree root_0 = null;

		CommonTree _first_0 = null;
		CommonTree _last = null;

		CommonTree REACTANTS18 = null;

		CommonTree REACTANTS18_tree = null;

		try {
			{
				_last = (CommonTree) this.input.LT(1);
				REACTANTS18 = (CommonTree) this
						.match(this.input, RuleWalker.REACTANTS,
								RuleWalker.FOLLOW_REACTANTS_in_enterReactants223);
				if (this.state.failed)
					return retval;
				if (this.state.backtracking == 1) {
					if (_first_0 == null)
						_first_0 = REACTANTS18;
				}

				if (this.state.backtracking == 1) {
					this.reactants++;

				}

			}

			if (this.state.backtracking == 1) {
				retval.tree = _first_0;
				if ((this.adaptor.getParent(retval.tree) != null)
						&& this.adaptor.isNil(this.adaptor.getParent(retval.tree)))
					retval.tree = (CommonTree) this.adaptor.getParent(retval.tree);
			}
		} catch (RecognitionException re) {
			this.reportError(re);
			this.recover(this.input, re);
		}
		return retval;
	}

	public static class exitReactants_return extends TreeRuleReturnScope {
		CommonTree tree;

		public Object getTree() {
			return this.tree;
		}
	};

	// exitReactants : REACTANTS ;
	public final RuleWalker.exitReactants_return exitReactants() throws RecognitionException {
		RuleWalker.exitReactants_return retval = new RuleWalker.exitReactants_return();
		retval.start = this.input.LT(1);

		CommonTree root_0 = null;

		CommonTree _first_0 = null;
		CommonTree _last = null;

		CommonTree REACTANTS19 = null;

		CommonTree REACTANTS19_tree = null;

		try {
			{
				_last = (CommonTree) this.input.LT(1);
				REACTANTS19 = (CommonTree) this
						.match(this.input, RuleWalker.REACTANTS,
								RuleWalker.FOLLOW_REACTANTS_in_exitReactants238);
				if (this.state.failed)
					return retval;
				if (this.state.backtracking == 1) {
					if (_first_0 == null)
						_first_0 = REACTANTS19;
				}

				if (this.state.backtracking == 1) {
					this.reactants--;

				}

			}

			if (this.state.backtracking == 1) {
				retval.tree = _first_0;
				if ((this.adaptor.getParent(retval.tree) != null)
						&& this.adaptor.isNil(this.adaptor.getParent(retval.tree)))
					retval.tree = (CommonTree) this.adaptor.getParent(retval.tree);
			}
		} catch (RecognitionException re) {
			this.reportError(re);
			this.recover(this.input, re);
		}
		return retval;
	}

	public static class enterReactant_return extends TreeRuleReturnScope {
		CommonTree tree;

		public Object getTree() {
			return this.tree;
		}
	};

	// enterReactant : ( ^( NAME i= ID ^( AMOUNT a= NODE ) ^( MATCHING ( . )* ) . )
	// | ^( NAME ^( AMOUNT a= NODE ) ^( MATCHING ( . )* ) . ) | s= SOLUTION );
	public final RuleWalker.enterReactant_return enterReactant() throws RecognitionException {
		RuleWalker.enterReactant_return retval = new RuleWalker.enterReactant_return();
		retval.start = this.input.LT(1);

		CommonTree root_0 = null;

		CommonTree _first_0 = null;
		CommonTree _last = null;

		CommonTree n = null;
		CommonTree i = null;
		CommonTree a = null;
		CommonTree s = null;
		CommonTree AMOUNT20 = null;
		CommonTree MATCHING21 = null;
		CommonTree wildcard22 = null;
		CommonTree wildcard23 = null;
		CommonTree AMOUNT24 = null;
		CommonTree MATCHING25 = null;
		CommonTree wildcard26 = null;
		CommonTree wildcard27 = null;

		CommonTree n_tree = null;
		CommonTree i_tree = null;
		CommonTree a_tree = null;
		CommonTree s_tree = null;
		CommonTree AMOUNT20_tree = null;
		CommonTree MATCHING21_tree = null;
		CommonTree wildcard22_tree = null;
		CommonTree wildcard23_tree = null;
		CommonTree AMOUNT24_tree = null;
		CommonTree MATCHING25_tree = null;
		CommonTree wildcard26_tree = null;
		CommonTree wildcard27_tree = null;

		try {
			int alt5 = 3;
			int LA5_0 = this.input.LA(1);

			if ((LA5_0 == RuleWalker.NAME)) {
				int LA5_1 = this.input.LA(2);

				if ((LA5_1 == Token.DOWN)) {
					int LA5_3 = this.input.LA(3);

					if ((LA5_3 == RuleWalker.ID)) {
						alt5 = 1;
					} else if ((LA5_3 == RuleWalker.AMOUNT)) {
						alt5 = 2;
					} else {
						if (this.state.backtracking > 0) {
							this.state.failed = true;
							return retval;
						}
						NoViableAltException nvae = new NoViableAltException("", 5, 3, this.input);

						throw nvae;
					}
				} else {
					if (this.state.backtracking > 0) {
						this.state.failed = true;
						return retval;
					}
					NoViableAltException nvae = new NoViableAltException("", 5, 1, this.input);

					throw nvae;
				}
			} else if ((LA5_0 == RuleWalker.SOLUTION)) {
				alt5 = 3;
			} else {
				if (this.state.backtracking > 0) {
					this.state.failed = true;
					return retval;
				}
				NoViableAltException nvae = new NoViableAltException("", 5, 0, this.input);

				throw nvae;
			}
			switch (alt5) {
			case 1:
			{
				_last = (CommonTree) this.input.LT(1);
				{
					CommonTree _save_last_1 = _last;
					CommonTree _first_1 = null;
					_last = (CommonTree) this.input.LT(1);
					n = (CommonTree) this.match(this.input, RuleWalker.NAME,
							RuleWalker.FOLLOW_NAME_in_enterReactant258);
					if (this.state.failed)
						return retval;
					if (this.state.backtracking == 1) {
						if (_first_0 == null)
							_first_0 = n;
					}

					this.match(this.input, Token.DOWN, null);
					if (this.state.failed)
						return retval;
					_last = (CommonTree) this.input.LT(1);
					i = (CommonTree) this.match(this.input, RuleWalker.ID,
							RuleWalker.FOLLOW_ID_in_enterReactant262);
					if (this.state.failed)
						return retval;
					if (this.state.backtracking == 1) {
						if (_first_1 == null)
							_first_1 = i;
					}

					_last = (CommonTree) this.input.LT(1);
					{
						CommonTree _save_last_2 = _last;
						CommonTree _first_2 = null;
						_last = (CommonTree) this.input.LT(1);
						AMOUNT20 = (CommonTree) this.match(this.input, RuleWalker.AMOUNT,
								RuleWalker.FOLLOW_AMOUNT_in_enterReactant265);
						if (this.state.failed)
							return retval;
						if (this.state.backtracking == 1) {
							if (_first_1 == null)
								_first_1 = AMOUNT20;
						}

						this.match(this.input, Token.DOWN, null);
						if (this.state.failed)
							return retval;
						_last = (CommonTree) this.input.LT(1);
						a = (CommonTree) this.match(this.input, RuleWalker.NODE,
								RuleWalker.FOLLOW_NODE_in_enterReactant269);
						if (this.state.failed)
							return retval;
						if (this.state.backtracking == 1) {
							if (_first_2 == null)
								_first_2 = a;
						}

						this.match(this.input, Token.UP, null);
						if (this.state.failed)
							return retval;
						_last = _save_last_2;
					}

					_last = (CommonTree) this.input.LT(1);
					{
						CommonTree _save_last_21 = _last;
						CommonTree _first_21 = null;
						_last = (CommonTree) this.input.LT(1);
						MATCHING21 = (CommonTree) this.match(this.input,
								RuleWalker.MATCHING, RuleWalker.FOLLOW_MATCHING_in_enterReactant273);
						if (this.state.failed)
							return retval;
						if (this.state.backtracking == 1) {
							if (_first_1 == null)
								_first_1 = MATCHING21;
						}

						if (this.input.LA(1) == Token.DOWN) {
							this.match(this.input, Token.DOWN, null);
							if (this.state.failed)
								return retval;
							loop3: do {
								int alt3 = 2;
								int LA3_0 = this.input.LA(1);

								if (((LA3_0 >= RuleWalker.LESS) && (LA3_0 <= RuleWalker.NODE))) {
									alt3 = 1;
								}

								switch (alt3) {
								case 1:
								{
									_last = (CommonTree) this.input.LT(1);
									wildcard22 = (CommonTree) this.input.LT(1);
									this.matchAny(this.input);
									if (this.state.failed)
										return retval;
									if (this.state.backtracking == 1) {
										if (_first_21 == null)
											_first_21 = wildcard22;
									}

									if (this.state.backtracking == 1) {
										retval.tree = _first_0;
										if ((this.adaptor.getParent(retval.tree) != null)
												&& this.adaptor.isNil(this.adaptor.getParent(retval.tree)))
											retval.tree = (CommonTree) this.adaptor.getParent(retval.tree);
									}

								}
									break;

								default:
									break loop3;
								}
							} while (true);

							this.match(this.input, Token.UP, null);
							if (this.state.failed)
								return retval;
						}
						_last = _save_last_21;
					}

					_last = (CommonTree) this.input.LT(1);
					wildcard23 = (CommonTree) this.input.LT(1);
					this.matchAny(this.input);
					if (this.state.failed)
						return retval;
					if (this.state.backtracking == 1) {
						if (_first_1 == null)
							_first_1 = wildcard23;
					}

					this.match(this.input, Token.UP, null);
					if (this.state.failed)
						return retval;
					_last = _save_last_1;
				}
				if (!((this.reactants > 0))) {
					if (this.state.backtracking > 0) {
						this.state.failed = true;
						return retval;
					}
					throw new FailedPredicateException(this.input, "enterReactant",
							"reactants>0");
				}
				if (this.state.backtracking == 1) {
					this.reactantStack.push(this.reactant);
					this.reactant = new Reactant();
					this.rBindings.put(i != null ? i.getText() : null, this.reactant);
					this.reactant.setBoundTo(i != null ? i.getText() : null);
					this.reactant.setComponent(this.components.getComponent(n != null ? n.getText() : null));
					this.reactant.setAmount(this.expressions.get(a != null ? a.getText() : null));
				}

			}
				break;
			case 2:
			{
				_last = (CommonTree) this.input.LT(1);
				{
					CommonTree _save_last_1 = _last;
					CommonTree _first_1 = null;
					_last = (CommonTree) this.input.LT(1);
					n = (CommonTree) this.match(this.input, RuleWalker.NAME,
							RuleWalker.FOLLOW_NAME_in_enterReactant295);
					if (this.state.failed)
						return retval;
					if (this.state.backtracking == 1) {
						if (_first_0 == null)
							_first_0 = n;
					}

					this.match(this.input, Token.DOWN, null);
					if (this.state.failed)
						return retval;
					_last = (CommonTree) this.input.LT(1);
					{
						CommonTree _save_last_2 = _last;
						CommonTree _first_2 = null;
						_last = (CommonTree) this.input.LT(1);
						AMOUNT24 = (CommonTree) this.match(this.input, RuleWalker.AMOUNT,
								RuleWalker.FOLLOW_AMOUNT_in_enterReactant298);
						if (this.state.failed)
							return retval;
						if (this.state.backtracking == 1) {
							if (_first_1 == null)
								_first_1 = AMOUNT24;
						}

						this.match(this.input, Token.DOWN, null);
						if (this.state.failed)
							return retval;
						_last = (CommonTree) this.input.LT(1);
						a = (CommonTree) this.match(this.input, RuleWalker.NODE,
								RuleWalker.FOLLOW_NODE_in_enterReactant302);
						if (this.state.failed)
							return retval;
						if (this.state.backtracking == 1) {
							if (_first_2 == null)
								_first_2 = a;
						}

						this.match(this.input, Token.UP, null);
						if (this.state.failed)
							return retval;
						_last = _save_last_2;
					}

					_last = (CommonTree) this.input.LT(1);
					{
						CommonTree _save_last_21 = _last;
						CommonTree _first_21 = null;
						_last = (CommonTree) this.input.LT(1);
						MATCHING25 = (CommonTree) this.match(this.input,
								RuleWalker.MATCHING, RuleWalker.FOLLOW_MATCHING_in_enterReactant306);
						if (this.state.failed)
							return retval;
						if (this.state.backtracking == 1) {
							if (_first_1 == null)
								_first_1 = MATCHING25;
						}

						if (this.input.LA(1) == Token.DOWN) {
							this.match(this.input, Token.DOWN, null);
							if (this.state.failed)
								return retval;
							loop4: do {
								int alt4 = 2;
								int LA4_0 = this.input.LA(1);

								if (((LA4_0 >= RuleWalker.LESS) && (LA4_0 <= RuleWalker.NODE))) {
									alt4 = 1;
								}

								switch (alt4) {
								case 1:
								{
									_last = (CommonTree) this.input.LT(1);
									wildcard26 = (CommonTree) this.input.LT(1);
									this.matchAny(this.input);
									if (this.state.failed)
										return retval;
									if (this.state.backtracking == 1) {
										if (_first_21 == null)
											_first_21 = wildcard26;
									}

									if (this.state.backtracking == 1) {
										retval.tree = _first_0;
										if ((this.adaptor.getParent(retval.tree) != null)
												&& this.adaptor.isNil(this.adaptor.getParent(retval.tree)))
											retval.tree = (CommonTree) this.adaptor.getParent(retval.tree);
									}

								}
									break;

								default:
									break loop4;
								}
							} while (true);

							this.match(this.input, Token.UP, null);
							if (this.state.failed)
								return retval;
						}
						_last = _save_last_21;
					}

					_last = (CommonTree) this.input.LT(1);
					wildcard27 = (CommonTree) this.input.LT(1);
					this.matchAny(this.input);
					if (this.state.failed)
						return retval;
					if (this.state.backtracking == 1) {
						if (_first_1 == null)
							_first_1 = wildcard27;
					}

					this.match(this.input, Token.UP, null);
					if (this.state.failed)
						return retval;
					_last = _save_last_1;
				}
				if (!((this.reactants > 0))) {
					if (this.state.backtracking > 0) {
						this.state.failed = true;
						return retval;
					}
					throw new FailedPredicateException(this.input, "enterReactant",
							"reactants>0");
				}
				if (this.state.backtracking == 1) {
					this.reactantStack.push(this.reactant);
					this.reactant = new Reactant();
					this.reactant.setComponent(this.components.getComponent(n != null ? n.getText() : null));
					this.reactant.setAmount(this.expressions.get(a != null ? a.getText() : null));
				}

			}
				break;
			case 3:
			{
				_last = (CommonTree) this.input.LT(1);
				s = (CommonTree) this.match(this.input, RuleWalker.SOLUTION,
						RuleWalker.FOLLOW_SOLUTION_in_enterReactant327);
				if (this.state.failed)
					return retval;
				if (this.state.backtracking == 1) {
					if (_first_0 == null)
						_first_0 = s;
				}

				if (!((this.reactants > 0))) {
					if (this.state.backtracking > 0) {
						this.state.failed = true;
						return retval;
					}
					throw new FailedPredicateException(this.input, "enterReactant",
							"reactants>0");
				}
				if (this.state.backtracking == 1) {
					this.reactantStack.push(this.reactant);
					this.reactant = new Reactant();
					this.rBindings.put(s != null ? s.getText() : null, this.reactant);
					this.reactant.setBoundTo(s != null ? s.getText() : null);
					this.reactant.setRest(true);
				}

			}
				break;

			}

			if (this.state.backtracking == 1) {
				retval.tree = _first_0;
				if ((this.adaptor.getParent(retval.tree) != null)
						&& this.adaptor.isNil(this.adaptor.getParent(retval.tree)))
					retval.tree = (CommonTree) this.adaptor.getParent(retval.tree);
			}
		} catch (RecognitionException re) {
			this.reportError(re);
			this.recover(this.input, re);
		}
		return retval;
	}

	public static class enterAttribute_return extends TreeRuleReturnScope {
		CommonTree tree;

		public Object getTree() {
			return this.tree;
		}
	};

	// enterAttribute : ( ^( a= ATTRIBUTE n= NODE ) | ^( a= ATTRIBUTE n= BIND ) );
	public final RuleWalker.enterAttribute_return enterAttribute() throws RecognitionException {
		RuleWalker.enterAttribute_return retval = new RuleWalker.enterAttribute_return();
		retval.start = this.input.LT(1);

		CommonTree root_0 = null;

		CommonTree _first_0 = null;
		CommonTree _last = null;

		CommonTree a = null;
		CommonTree n = null;

		CommonTree a_tree = null;
		CommonTree n_tree = null;

		try {
			int alt6 = 2;
			int LA6_0 = this.input.LA(1);

			if ((LA6_0 == RuleWalker.ATTRIBUTE)) {
				int LA6_1 = this.input.LA(2);

				if ((LA6_1 == Token.DOWN)) {
					int LA6_2 = this.input.LA(3);

					if ((LA6_2 == RuleWalker.NODE)) {
						alt6 = 1;
					} else if ((LA6_2 == RuleWalker.BIND)) {
						alt6 = 2;
					} else {
						if (this.state.backtracking > 0) {
							this.state.failed = true;
							return retval;
						}
						NoViableAltException nvae = new NoViableAltException("", 6, 2, this.input);

						throw nvae;
					}
				} else {
					if (this.state.backtracking > 0) {
						this.state.failed = true;
						return retval;
					}
					NoViableAltException nvae = new NoViableAltException("", 6, 1, this.input);

					throw nvae;
				}
			} else {
				if (this.state.backtracking > 0) {
					this.state.failed = true;
					return retval;
				}
				NoViableAltException nvae = new NoViableAltException("", 6, 0, this.input);

				throw nvae;
			}
			switch (alt6) {
			case 1:
			{
				_last = (CommonTree) this.input.LT(1);
				{
					CommonTree _save_last_1 = _last;
					CommonTree _first_1 = null;
					_last = (CommonTree) this.input.LT(1);
					a = (CommonTree) this.match(this.input, RuleWalker.ATTRIBUTE,
							RuleWalker.FOLLOW_ATTRIBUTE_in_enterAttribute348);
					if (this.state.failed)
						return retval;
					if (this.state.backtracking == 1) {
						if (_first_0 == null)
							_first_0 = a;
					}

					this.match(this.input, Token.DOWN, null);
					if (this.state.failed)
						return retval;
					_last = (CommonTree) this.input.LT(1);
					n = (CommonTree) this.match(this.input, RuleWalker.NODE,
							RuleWalker.FOLLOW_NODE_in_enterAttribute352);
					if (this.state.failed)
						return retval;
					if (this.state.backtracking == 1) {
						if (_first_1 == null)
							_first_1 = n;
					}

					this.match(this.input, Token.UP, null);
					if (this.state.failed)
						return retval;
					_last = _save_last_1;
				}
				if (!((this.reactants > 0))) {
					if (this.state.backtracking > 0) {
						this.state.failed = true;
						return retval;
					}
					throw new FailedPredicateException(this.input, "enterAttribute",
							"reactants>0");
				}
				if (this.state.backtracking == 1) {
					if (Boolean.TRUE.equals(this.earlies.get(n != null ? n.getText() : null))
							|| this.reactant.getMatching().containsKey(a != null ? a.getText() : null)) {
						// the attribute is checked by the rate instead of the matching
						String uid = null;

						if (this.reactant.getBindings().containsValue(a != null ? a.getText() : null)) {
							uid = this.reactant.getBindings().getKey(a != null ? a.getText() : null);
						} else {
							uid = this.getUniqueID(this.reactant.getBindings().keySet());
							this.reactant.getBindings().put(uid, a != null ? a.getText() : null);
						}

						final INode r = this.rule.getRate();
						final Identifier<String> id = new Identifier<String>(uid);
						this.identifiers.add(id);
						final INode nr = new IfThenElseNode(new IsEqualNode(id,
								this.expressions.get(n != null ? n.getText() : null)), r, new ValueNode(0.0));
						this.rule.setRate(nr);
					} else {
						this.reactant.getMatching()
								.put(a != null ? a.getText() : null,
										this.expressions.get(n != null ? n.getText() : null));

					}

				}

			}
				break;
			case 2:
			{
				_last = (CommonTree) this.input.LT(1);
				{
					CommonTree _save_last_1 = _last;
					CommonTree _first_1 = null;
					_last = (CommonTree) this.input.LT(1);
					a = (CommonTree) this.match(this.input, RuleWalker.ATTRIBUTE,
							RuleWalker.FOLLOW_ATTRIBUTE_in_enterAttribute367);
					if (this.state.failed)
						return retval;
					if (this.state.backtracking == 1) {
						if (_first_0 == null)
							_first_0 = a;
					}

					this.match(this.input, Token.DOWN, null);
					if (this.state.failed)
						return retval;
					_last = (CommonTree) this.input.LT(1);
					n = (CommonTree) this.match(this.input, RuleWalker.BIND,
							RuleWalker.FOLLOW_BIND_in_enterAttribute371);
					if (this.state.failed)
						return retval;
					if (this.state.backtracking == 1) {
						if (_first_1 == null)
							_first_1 = n;
					}

					this.match(this.input, Token.UP, null);
					if (this.state.failed)
						return retval;
					_last = _save_last_1;
				}
				if (!((this.reactants > 0))) {
					if (this.state.backtracking > 0) {
						this.state.failed = true;
						return retval;
					}
					throw new FailedPredicateException(this.input, "enterAttribute",
							"reactants>0");
				}
				if (this.state.backtracking == 1) {
					this.bindings.put(n != null ? n.getText() : null, a != null ? a.getText() : null);
					// only the guards on this attribute of this reactant now read the variable
					for (final Identifier<String> i : this.identifiers) {
						if (a.getText().equals(this.reactant.getBindings().get(i.getIdent()))) {
							this.reactant.getBindings().remove(i.getIdent());
							i.setIdent(n != null ? n.getText() : null);
						}
					}
					this.reactant.getBindings().put(n != null ? n.getText() : null, a != null ? a.getText() : null);

				}

			}
				break;

			}

			if (this.state.backtracking == 1) {
				retval.tree = _first_0;
				if ((this.adaptor.getParent(retval.tree) != null)
						&& this.adaptor.isNil(this.adaptor.getParent(retval.tree)))
					retval.tree = (CommonTree) this.adaptor.getParent(retval.tree);
			}
		} catch (RecognitionException re) {
			this.reportError(re);
			this.recover(this.input, re);
		}
		return retval;
	}

	public static class exitReactant_return extends TreeRuleReturnScope {
		CommonTree tree;

		public Object getTree() {
			return this.tree;
		}
	};

	// exitReactant : ( NAME | SOLUTION );
	public final RuleWalker.exitReactant_return exitReactant() throws RecognitionException {
		RuleWalker.exitReactant_return retval = new RuleWalker.exitReactant_return();
		retval.start = this.input.LT(1);

		CommonTree root_0 = null;

		CommonTree _first_0 = null;
		CommonTree _last = null;

		CommonTree NAME28 = null;
		CommonTree SOLUTION29 = null;

		CommonTree NAME28_tree = null;
		CommonTree SOLUTION29_tree = null;

		try {
			int alt7 = 2;
			int LA7_0 = this.input.LA(1);

			if ((LA7_0 == RuleWalker.NAME)) {
				alt7 = 1;
			} else if ((LA7_0 == RuleWalker.SOLUTION)) {
				alt7 = 2;
			} else {
				if (this.state.backtracking > 0) {
					this.state.failed = true;
					return retval;
				}
				NoViableAltException nvae = new NoViableAltException("", 7, 0, this.input);

				throw nvae;
			}
			switch (alt7) {
			case 1:
			{
				_last = (CommonTree) this.input.LT(1);
				NAME28 = (CommonTree) this.match(this.input, RuleWalker.NAME,
						RuleWalker.FOLLOW_NAME_in_exitReactant391);
				if (this.state.failed)
					return retval;
				if (this.state.backtracking == 1) {
					if (_first_0 == null)
						_first_0 = NAME28;
				}

				if (!((this.reactants > 0))) {
					if (this.state.backtracking > 0) {
						this.state.failed = true;
						return retval;
					}
					throw new FailedPredicateException(this.input, "exitReactant",
							"reactants>0");
				}

			}
				break;
			case 2:
			{
				_last = (CommonTree) this.input.LT(1);
				SOLUTION29 = (CommonTree) this.match(this.input, RuleWalker.SOLUTION,
						RuleWalker.FOLLOW_SOLUTION_in_exitReactant402);
				if (this.state.failed)
					return retval;
				if (this.state.backtracking == 1) {
					if (_first_0 == null)
						_first_0 = SOLUTION29;
				}

				if (!((this.reactants > 0))) {
					if (this.state.backtracking > 0) {
						this.state.failed = true;
						return retval;
					}
					throw new FailedPredicateException(this.input, "exitReactant",
							"reactants>0");
				}

			}
				break;

			}

			if (this.state.backtracking == 1) {
				this.identifiers.clear();
				final Reactant tmp = this.reactant;
				this.reactant = this.reactantStack.pop();
				if (this.reactant != null) {
					this.reactant.getSubMatches().add(tmp);
				}
			}

			if (this.state.backtracking == 1) {
				retval.tree = _first_0;
				if ((this.adaptor.getParent(retval.tree) != null)
						&& this.adaptor.isNil(this.adaptor.getParent(retval.tree)))
					retval.tree = (CommonTree) this.adaptor.getParent(retval.tree);
			}
		} catch (RecognitionException re) {
			this.reportError(re);
			this.recover(this.input, re);
		}
		return retval;
	}

	public static class enterProducts_return extends TreeRuleReturnScope {
		CommonTree tree;

		public Object getTree() {
			return this.tree;
		}
	};

	// enterProducts : PRODUCTS ;
	public final RuleWalker.enterProducts_return enterProducts() throws RecognitionException {
		RuleWalker.enterProducts_return retval = new RuleWalker.enterProducts_return();
		retval.start = this.input.LT(1);

		CommonTree root_0 = null;

		CommonTree _first_0 = null;
		CommonTree _last = null;

		CommonTree PRODUCTS30 = null;

		CommonTree PRODUCTS30_tree = null;

		try {
			{
				_last = (CommonTree) this.input.LT(1);
				PRODUCTS30 = (CommonTree) this
						.match(this.input, RuleWalker.PRODUCTS,
								RuleWalker.FOLLOW_PRODUCTS_in_enterProducts426);
				if (this.state.failed)
					return retval;
				if (this.state.backtracking == 1) {
					if (_first_0 == null)
						_first_0 = PRODUCTS30;
				}

				if (this.state.backtracking == 1) {
					this.products++;

				}

			}

			if (this.state.backtracking == 1) {
				retval.tree = _first_0;
				if ((this.adaptor.getParent(retval.tree) != null)
						&& this.adaptor.isNil(this.adaptor.getParent(retval.tree)))
					retval.tree = (CommonTree) this.adaptor.getParent(retval.tree);
			}
		} catch (RecognitionException re) {
			this.reportError(re);
			this.recover(this.input, re);
		}
		return retval;
	}

	public static class exitProducts_return extends TreeRuleReturnScope {
		CommonTree tree;

		public Object getTree() {
			return this.tree;
		}
	};

	// exitProducts : PRODUCTS ;
	public final RuleWalker.exitProducts_return exitProducts() throws RecognitionException {
		RuleWalker.exitProducts_return retval = new RuleWalker.exitProducts_return();
		retval.start = this.input.LT(1);

		CommonTree root_0 = null;

		CommonTree _first_0 = null;
		CommonTree _last = null;

		CommonTree PRODUCTS31 = null;

		CommonTree PRODUCTS31_tree = null;

		try {
			{
				_last = (CommonTree) this.input.LT(1);
				PRODUCTS31 = (CommonTree) this
						.match(this.input, RuleWalker.PRODUCTS,
								RuleWalker.FOLLOW_PRODUCTS_in_exitProducts442);
				if (this.state.failed)
					return retval;
				if (this.state.backtracking == 1) {
					if (_first_0 == null)
						_first_0 = PRODUCTS31;
				}

				if (this.state.backtracking == 1) {
					this.products--;

				}

			}

			if (this.state.backtracking == 1) {
				retval.tree = _first_0;
				if ((this.adaptor.getParent(retval.tree) != null)
						&& this.adaptor.isNil(this.adaptor.getParent(retval.tree)))
					retval.tree = (CommonTree) this.adaptor.getParent(retval.tree);
			}
		} catch (RecognitionException re) {
			this.reportError(re);
			this.recover(this.input, re);
		}
		return retval;
	}

	public static class exitRule_return extends TreeRuleReturnScope {
		CommonTree tree;

		public Object getTree() {
			return this.tree;
		}
	};

	// exitRule : RULE ;
	public final RuleWalker.exitRule_return exitRule() throws RecognitionException {
		RuleWalker.exitRule_return retval = new RuleWalker.exitRule_return();
		retval.start = this.input.LT(1);

		CommonTree root_0 = null;

		CommonTree _first_0 = null;
		CommonTree _last = null;

		CommonTree RULE32 = null;

		CommonTree RULE32_tree = null;

		try {
			{
				_last = (CommonTree) this.input.LT(1);
				RULE32 = (CommonTree) this.match(this.input, RuleWalker.RULE,
						RuleWalker.FOLLOW_RULE_in_exitRule460);
				if (this.state.failed)
					return retval;
				if (this.state.backtracking == 1) {
					if (_first_0 == null)
						_first_0 = RULE32;
				}

				if (this.state.backtracking == 1) {

					for (final Reactant r : this.reactant.getSubMatches()) {
						this.rule.addReactant(r);
					}
					for (final Product p : this.product.getSubProducts()) {
						this.rule.addProduct(p);
					}
					this.rule.setNus(this.ruleNus);
					this.ruleNus = null;
					this.rule = null;
				}

			}

			if (this.state.backtracking == 1) {
				retval.tree = _first_0;
				if ((this.adaptor.getParent(retval.tree) != null)
						&& this.adaptor.isNil(this.adaptor.getParent(retval.tree)))
					retval.tree = (CommonTree) this.adaptor.getParent(retval.tree);
			}
		} catch (RecognitionException re) {
			this.reportError(re);
			this.recover(this.input, re);
		}
		return retval;
	}

	public static class enterProduct_return extends TreeRuleReturnScope {
		CommonTree tree;

		public Object getTree() {
			return this.tree;
		}
	};

	// enterProduct : ( ^( NAME i= ID ^( AMOUNT a= NODE ) ^( ASSIGNMENTS ( . )* ) . )
	// | ^( SOLUTION ^( AMOUNT a= NODE ) ) );
	public final RuleWalker.enterProduct_return enterProduct() throws RecognitionException {
		RuleWalker.enterProduct_return retval = new RuleWalker.enterProduct_return();
		retval.start = this.input.LT(1);

		CommonTree root_0 = null;

		CommonTree _first_0 = null;
		CommonTree _last = null;

		CommonTree n = null;
		CommonTree i = null;
		CommonTree a = null;
		CommonTree s = null;
		CommonTree AMOUNT33 = null;
		CommonTree ASSIGNMENTS34 = null;
		CommonTree wildcard35 = null;
		CommonTree wildcard36 = null;
		CommonTree AMOUNT37 = null;

		CommonTree n_tree = null;
		CommonTree i_tree = null;
		CommonTree a_tree = null;
		CommonTree s_tree = null;
		CommonTree AMOUNT33_tree = null;
		CommonTree ASSIGNMENTS34_tree = null;
		CommonTree wildcard35_tree = null;
		CommonTree wildcard36_tree = null;
		CommonTree AMOUNT37_tree = null;

		try {
			int alt9 = 2;
			int LA9_0 = this.input.LA(1);

			if ((LA9_0 == RuleWalker.NAME)) {
				alt9 = 1;
			} else if ((LA9_0 == RuleWalker.SOLUTION)) {
				alt9 = 2;
			} else {
				if (this.state.backtracking > 0) {
					this.state.failed = true;
					return retval;
				}
				NoViableAltException nvae = new NoViableAltException("", 9, 0, this.input);

				throw nvae;
			}
			switch (alt9) {
			case 1:
			{
				_last = (CommonTree) this.input.LT(1);
				{
					CommonTree _save_last_1 = _last;
					CommonTree _first_1 = null;
					_last = (CommonTree) this.input.LT(1);
					n = (CommonTree) this.match(this.input, RuleWalker.NAME,
							RuleWalker.FOLLOW_NAME_in_enterProduct479);
					if (this.state.failed)
						return retval;
					if (this.state.backtracking == 1) {
						if (_first_0 == null)
							_first_0 = n;
					}

					this.match(this.input, Token.DOWN, null);
					if (this.state.failed)
						return retval;
					_last = (CommonTree) this.input.LT(1);
					i = (CommonTree) this.match(this.input, RuleWalker.ID,
							RuleWalker.FOLLOW_ID_in_enterProduct483);
					if (this.state.failed)
						return retval;
					if (this.state.backtracking == 1) {
						if (_first_1 == null)
							_first_1 = i;
					}

					_last = (CommonTree) this.input.LT(1);
					{
						CommonTree _save_last_2 = _last;
						CommonTree _first_2 = null;
						_last = (CommonTree) this.input.LT(1);
						AMOUNT33 = (CommonTree) this.match(this.input, RuleWalker.AMOUNT,
								RuleWalker.FOLLOW_AMOUNT_in_enterProduct486);
						if (this.state.failed)
							return retval;
						if (this.state.backtracking == 1) {
							if (_first_1 == null)
								_first_1 = AMOUNT33;
						}

						this.match(this.input, Token.DOWN, null);
						if (this.state.failed)
							return retval;
						_last = (CommonTree) this.input.LT(1);
						a = (CommonTree) this.match(this.input, RuleWalker.NODE,
								RuleWalker.FOLLOW_NODE_in_enterProduct490);
						if (this.state.failed)
							return retval;
						if (this.state.backtracking == 1) {
							if (_first_2 == null)
								_first_2 = a;
						}

						this.match(this.input, Token.UP, null);
						if (this.state.failed)
							return retval;
						_last = _save_last_2;
					}

					_last = (CommonTree) this.input.LT(1);
					{
						CommonTree _save_last_21 = _last;
						CommonTree _first_21 = null;
						_last = (CommonTree) this.input.LT(1);
						ASSIGNMENTS34 = (CommonTree) this
								.match(this.input, RuleWalker.ASSIGNMENTS,
										RuleWalker.FOLLOW_ASSIGNMENTS_in_enterProduct494);
						if (this.state.failed)
							return retval;
						if (this.state.backtracking == 1) {
							if (_first_1 == null)
								_first_1 = ASSIGNMENTS34;
						}

						if (this.input.LA(1) == Token.DOWN) {
							this.match(this.input, Token.DOWN, null);
							if (this.state.failed)
								return retval;
							loop8: do {
								int alt8 = 2;
								int LA8_0 = this.input.LA(1);

								if (((LA8_0 >= RuleWalker.LESS) && (LA8_0 <= RuleWalker.NODE))) {
									alt8 = 1;
								}

								switch (alt8) {
								case 1:
								{
									_last = (CommonTree) this.input.LT(1);
									wildcard35 = (CommonTree) this.input.LT(1);
									this.matchAny(this.input);
									if (this.state.failed)
										return retval;
									if (this.state.backtracking == 1) {
										if (_first_21 == null)
											_first_21 = wildcard35;
									}

									if (this.state.backtracking == 1) {
										retval.tree = _first_0;
										if ((this.adaptor.getParent(retval.tree) != null)
												&& this.adaptor.isNil(this.adaptor.getParent(retval.tree)))
											retval.tree = (CommonTree) this.adaptor.getParent(retval.tree);
									}

								}
									break;

								default:
									break loop8;
								}
							} while (true);

							this.match(this.input, Token.UP, null);
							if (this.state.failed)
								return retval;
						}
						_last = _save_last_21;
					}

					_last = (CommonTree) this.input.LT(1);
					wildcard36 = (CommonTree) this.input.LT(1);
					this.matchAny(this.input);
					if (this.state.failed)
						return retval;
					if (this.state.backtracking == 1) {
						if (_first_1 == null)
							_first_1 = wildcard36;
					}

					this.match(this.input, Token.UP, null);
					if (this.state.failed)
						return retval;
					_last = _save_last_1;
				}
				if (!((this.products > 0))) {
					if (this.state.backtracking > 0) {
						this.state.failed = true;
						return retval;
					}
					throw new FailedPredicateException(this.input, "enterProduct",
							"products>0");
				}
				if (this.state.backtracking == 1) {
					this.productStack.push(this.product);
					this.product = new Product();
					this.product.setReactant(this.rBindings.get(i != null ? i.getText() : null));
					this.product.setComponent(this.components.getComponent(n != null ? n.getText() : null));
					this.product.setAmount(this.expressions.get(a != null ? a.getText() : null));
				}

			}
				break;
			case 2:
			{
				_last = (CommonTree) this.input.LT(1);
				{
					CommonTree _save_last_1 = _last;
					CommonTree _first_1 = null;
					_last = (CommonTree) this.input.LT(1);
					s = (CommonTree) this.match(this.input, RuleWalker.SOLUTION,
							RuleWalker.FOLLOW_SOLUTION_in_enterProduct517);
					if (this.state.failed)
						return retval;
					if (this.state.backtracking == 1) {
						if (_first_0 == null)
							_first_0 = s;
					}

					this.match(this.input, Token.DOWN, null);
					if (this.state.failed)
						return retval;
					_last = (CommonTree) this.input.LT(1);
					{
						CommonTree _save_last_2 = _last;
						CommonTree _first_2 = null;
						_last = (CommonTree) this.input.LT(1);
						AMOUNT37 = (CommonTree) this.match(this.input, RuleWalker.AMOUNT,
								RuleWalker.FOLLOW_AMOUNT_in_enterProduct520);
						if (this.state.failed)
							return retval;
						if (this.state.backtracking == 1) {
							if (_first_1 == null)
								_first_1 = AMOUNT37;
						}

						this.match(this.input, Token.DOWN, null);
						if (this.state.failed)
							return retval;
						_last = (CommonTree) this.input.LT(1);
						a = (CommonTree) this.match(this.input, RuleWalker.NODE,
								RuleWalker.FOLLOW_NODE_in_enterProduct524);
						if (this.state.failed)
							return retval;
						if (this.state.backtracking == 1) {
							if (_first_2 == null)
								_first_2 = a;
						}

						this.match(this.input, Token.UP, null);
						if (this.state.failed)
							return retval;
						_last = _save_last_2;
					}

					this.match(this.input, Token.UP, null);
					if (this.state.failed)
						return retval;
					_last = _save_last_1;
				}
				if (!((this.products > 0))) {
					if (this.state.backtracking > 0) {
						this.state.failed = true;
						return retval;
					}
					throw new FailedPredicateException(this.input, "enterProduct",
							"products>0");
				}
				if (this.state.backtracking == 1) {
					this.productStack.push(this.product);
					this.product = new Product();
					this.product.setReactant(this.rBindings.get(s != null ? s.getText() : null));
					this.product.setAmount(this.expressions.get(a != null ? a.getText() : null));
				}

			}
				break;

			}

			if (this.state.backtracking == 1) {
				retval.tree = _first_0;
				if ((this.adaptor.getParent(retval.tree) != null)
						&& this.adaptor.isNil(this.adaptor.getParent(retval.tree)))
					retval.tree = (CommonTree) this.adaptor.getParent(retval.tree);
			}
		} catch (RecognitionException re) {
			this.reportError(re);
			this.recover(this.input, re);
		}
		return retval;
	}

	public static class enterAssignment_return extends TreeRuleReturnScope {
		CommonTree tree;

		public Object getTree() {
			return this.tree;
		}
	};

	// enterAssignment : ^( a= ATTRIBUTE n= NODE ) ;
	public final RuleWalker.enterAssignment_return enterAssignment() throws RecognitionException {
		RuleWalker.enterAssignment_return retval = new RuleWalker.enterAssignment_return();
		retval.start = this.input.LT(1);

		CommonTree root_0 = null;

		CommonTree _first_0 = null;
		CommonTree _last = null;

		CommonTree a = null;
		CommonTree n = null;

		CommonTree a_tree = null;
		CommonTree n_tree = null;

		try {
			{
				_last = (CommonTree) this.input.LT(1);
				{
					CommonTree _save_last_1 = _last;
					CommonTree _first_1 = null;
					_last = (CommonTree) this.input.LT(1);
					a = (CommonTree) this.match(this.input, RuleWalker.ATTRIBUTE,
							RuleWalker.FOLLOW_ATTRIBUTE_in_enterAssignment546);
					if (this.state.failed)
						return retval;
					if (this.state.backtracking == 1) {
						if (_first_0 == null)
							_first_0 = a;
					}

					this.match(this.input, Token.DOWN, null);
					if (this.state.failed)
						return retval;
					_last = (CommonTree) this.input.LT(1);
					n = (CommonTree) this.match(this.input, RuleWalker.NODE,
							RuleWalker.FOLLOW_NODE_in_enterAssignment550);
					if (this.state.failed)
						return retval;
					if (this.state.backtracking == 1) {
						if (_first_1 == null)
							_first_1 = n;
					}

					this.match(this.input, Token.UP, null);
					if (this.state.failed)
						return retval;
					_last = _save_last_1;
				}
				if (!((this.products > 0))) {
					if (this.state.backtracking > 0) {
						this.state.failed = true;
						return retval;
					}
					throw new FailedPredicateException(this.input, "enterAssignment",
							"products>0");
				}
				if (this.state.backtracking == 1) {
					this.product.getAssignments()
							.put(a != null ? a.getText() : null,
									this.expressions.get(n != null ? n.getText() : null));
					final Set<String> set = this.nus.get(n != null ? n.getText() : null);
					if (set != null) {
						this.ruleNus.addAll(set);
						this.product.getNus().addAll(set);
					}

				}

			}

			if (this.state.backtracking == 1) {
				retval.tree = _first_0;
				if ((this.adaptor.getParent(retval.tree) != null)
						&& this.adaptor.isNil(this.adaptor.getParent(retval.tree)))
					retval.tree = (CommonTree) this.adaptor.getParent(retval.tree);
			}
		} catch (RecognitionException re) {
			this.reportError(re);
			this.recover(this.input, re);
		}
		return retval;
	}

	public static class exitProduct_return extends TreeRuleReturnScope {
		CommonTree tree;

		public Object getTree() {
			return this.tree;
		}
	};

	// exitProduct : ( NAME | SOLUTION );
	public final RuleWalker.exitProduct_return exitProduct() throws RecognitionException {
		RuleWalker.exitProduct_return retval = new RuleWalker.exitProduct_return();
		retval.start = this.input.LT(1);

		CommonTree root_0 = null;

		CommonTree _first_0 = null;
		CommonTree _last = null;

		CommonTree NAME38 = null;
		CommonTree SOLUTION39 = null;

		CommonTree NAME38_tree = null;
		CommonTree SOLUTION39_tree = null;

		try {
			int alt10 = 2;
			int LA10_0 = this.input.LA(1);

			if ((LA10_0 == RuleWalker.NAME)) {
				alt10 = 1;
			} else if ((LA10_0 == RuleWalker.SOLUTION)) {
				alt10 = 2;
			} else {
				if (this.state.backtracking > 0) {
					this.state.failed = true;
					return retval;
				}
				NoViableAltException nvae = new NoViableAltException("", 10, 0, this.input);

				throw nvae;
			}
			switch (alt10) {
			case 1:
			{
				_last = (CommonTree) this.input.LT(1);
				NAME38 = (CommonTree) this.match(this.input, RuleWalker.NAME,
						RuleWalker.FOLLOW_NAME_in_exitProduct570);
				if (this.state.failed)
					return retval;
				if (this.state.backtracking == 1) {
					if (_first_0 == null)
						_first_0 = NAME38;
				}

				if (!((this.products > 0))) {
					if (this.state.backtracking > 0) {
						this.state.failed = true;
						return retval;
					}
					throw new FailedPredicateException(this.input, "exitProduct",
							"products>0");
				}

			}
				break;
			case 2:
			{
				_last = (CommonTree) this.input.LT(1);
				SOLUTION39 = (CommonTree) this.match(this.input, RuleWalker.SOLUTION,
						RuleWalker.FOLLOW_SOLUTION_in_exitProduct580);
				if (this.state.failed)
					return retval;
				if (this.state.backtracking == 1) {
					if (_first_0 == null)
						_first_0 = SOLUTION39;
				}

				if (!((this.products > 0))) {
					if (this.state.backtracking > 0) {
						this.state.failed = true;
						return retval;
					}
					throw new FailedPredicateException(this.input, "exitProduct",
							"products>0");
				}

			}
				break;

			}

			if (this.state.backtracking == 1) {
				final Product tmp = this.product;
				this.product = this.productStack.pop();
				if (this.product != null) {
					this.product.getSubProducts().add(tmp);
				}

			}

			if (this.state.backtracking == 1) {
				retval.tree = _first_0;
				if ((this.adaptor.getParent(retval.tree) != null)
						&& this.adaptor.isNil(this.adaptor.getParent(retval.tree)))
					retval.tree = (CommonTree) this.adaptor.getParent(retval.tree);
			}
		} catch (RecognitionException re) {
			this.reportError(re);
			this.recover(this.input, re);
		}
		return retval;
	}

	public final void synpred4_RuleWalker_fragment() throws RecognitionException {
		{
			this.pushFollow(FOLLOW_enterAttribute_in_synpred4_RuleWalker128);
			this.enterAttribute();

			this.state._fsp--;
			if (this.state.failed)
				return;

		}
	}

	public final void synpred9_RuleWalker_fragment() throws RecognitionException {
		{
			this.pushFollow(FOLLOW_exitReactant_in_synpred9_RuleWalker163);
			this.exitReactant();

			this.state._fsp--;
			if (this.state.failed)
				return;

		}
	}

	public final boolean synpred9_RuleWalker() {
		this.state.backtracking++;
		final int start = this.input.mark();
		try {
			this.synpred9_RuleWalker_fragment();
		} catch (final RecognitionException re) {
			System.err.println("impossible: " + re);
		}
		final boolean success = !this.state.failed;
		this.input.rewind(start);
		this.state.backtracking--;
		this.state.failed = false;
		return success;
	}

	public final boolean synpred4_RuleWalker() {
		this.state.backtracking++;
		final int start = this.input.mark();
		try {
			this.synpred4_RuleWalker_fragment();
		} catch (final RecognitionException re) {
			System.err.println("impossible: " + re);
		}
		final boolean success = !this.state.failed;
		this.input.rewind(start);
		this.state.backtracking--;
		this.state.failed = false;
		return success;
	}

	protected DFA1 dfa1 = new DFA1(this);

	static final String DFA1_eotS = "\u0014\uffff";

	static final String DFA1_eofS = "\u0004\uffff\u0001\t\u000f\uffff";

	static final String DFA1_minS = "\u0001\f\u0002\uffff\u0003\u0002\u0001\uffff\u0001\r\u0002\uffff\u0001Q\u0001\r\u0001\u0003\u0001\uffff\u0001\u0002\u0001\0\u0001R\u0001\uffff\u0001\u0003\u0001\u000e";

	static final String DFA1_maxS = "\u0001\u001f\u0002\uffff\u0003\u0002\u0001\uffff\u0001'\u0002\uffff\u0001R\u0001\r\u0001\u0003\u0001\uffff\u0001\u0002\u0001\0\u0001R\u0001\uffff\u0001\u0003\u0001\u0015";

	static final String DFA1_acceptS = "\u0001\uffff\u0001\u0001\u0001\u0002\u0003\uffff\u0001\u0005\u0001\uffff\u0001\u0006\u0001\u0003\u0003\uffff\u0001\u0004\u0003\uffff\u0001\u0007\u0002\uffff";

	static final String DFA1_specialS = "\u000f\uffff\u0001\0\u0004\uffff}>";

	static final String[] DFA1_transitionS = {
			"\u0001\u0003\u0003\uffff\u0001\u0001\u0001\uffff\u0001\u0002\u0001\u0006\u0005\uffff\u0001\u0005\u0005\uffff\u0001\u0004",
			"", "",
			"\u0001\u0007", "\u0001\b", "\u0001\n", "", "\u0001\t\u0019\uffff\u0001\u000b", "", "",
			"\u0001\r\u0001\f", "\u0001\u000e", "\u0001\u000f", "", "\u0001\u0010", "\u0001\uffff", "\u0001\u0012",
			"", "\u0001\u0013", "\u0001\b\u0006\uffff\u0001\t" };

	static final short[] DFA1_eot = DFA.unpackEncodedString(RuleWalker.DFA1_eotS);

	static final short[] DFA1_eof = DFA.unpackEncodedString(RuleWalker.DFA1_eofS);

	static final char[] DFA1_min = DFA.unpackEncodedStringToUnsignedChars(RuleWalker.DFA1_minS);

	static final char[] DFA1_max = DFA.unpackEncodedStringToUnsignedChars(RuleWalker.DFA1_maxS);

	static final short[] DFA1_accept = DFA.unpackEncodedString(RuleWalker.DFA1_acceptS);

	static final short[] DFA1_special = DFA.unpackEncodedString(RuleWalker.DFA1_specialS);

	static final short[][] DFA1_transition;

	static {
		final int numStates = RuleWalker.DFA1_transitionS.length;
		DFA1_transition = new short[numStates][];
		for (int i = 0; i < numStates; i++) {
			RuleWalker.DFA1_transition[i] = DFA.unpackEncodedString(RuleWalker.DFA1_transitionS[i]);
		}
	}

	class DFA1 extends DFA {

		public DFA1(final BaseRecognizer recognizer) {
			this.recognizer = recognizer;
			this.decisionNumber = 1;
			this.eot = RuleWalker.DFA1_eot;
			this.eof = RuleWalker.DFA1_eof;
			this.min = RuleWalker.DFA1_min;
			this.max = RuleWalker.DFA1_max;
			this.accept = RuleWalker.DFA1_accept;
			this.special = RuleWalker.DFA1_special;
			this.transition = RuleWalker.DFA1_transition;
		}

		@Override
		public String getDescription() {
			return "88:1: topdown : ( enterRule | enterReactants | enterReactant | enterAttribute | enterProducts | enterProduct | enterAssignment );";
		}

		@Override
		public int specialStateTransition(int s, final IntStream _input) throws NoViableAltException {
			final TreeNodeStream input = (TreeNodeStream) _input;
			final int _s = s;
			switch (s) {
			case 0:
				final int LA1_15 = input.LA(1);

				final int index1_15 = input.index();
				input.rewind();

				s = -1;
				// an attribute is only entered if enterAttribute succeeds
				if ((RuleWalker.this.synpred4_RuleWalker())) {
					s = 13;
				} else {
					s = 17;
				}

				input.seek(index1_15);
				if (s >= 0) {
					return s;
				}
				break;
			}
			if (RuleWalker.this.state.backtracking > 0) {
				RuleWalker.this.state.failed = true;
				return -1;
			}
			final NoViableAltException nvae = new NoViableAltException(this.getDescription(),
			1, _s, input);
			this.error(nvae);
			throw nvae;
		}
	}

	public static final BitSet FOLLOW_enterRule_in_topdown113 = new BitSet(
			new long[] { 0x0000000000000002L });

	public static final BitSet FOLLOW_enterReactants_in_topdown118 = new BitSet(
			new long[] { 0x0000000000000002L });

	public static final BitSet FOLLOW_enterReactant_in_topdown123 = new BitSet(
			new long[] { 0x0000000000000002L });

	public static final BitSet FOLLOW_enterAttribute_in_topdown128 = new BitSet(
			new long[] { 0x0000000000000002L });

	public static final BitSet FOLLOW_enterProducts_in_topdown133 = new BitSet(
			new long[] { 0x0000000000000002L });

	public static final BitSet FOLLOW_enterProduct_in_topdown138 = new BitSet(
			new long[] { 0x0000000000000002L });

	public static final BitSet FOLLOW_enterAssignment_in_topdown143 = new BitSet(
			new long[] { 0x0000000000000002L });

	public static final BitSet FOLLOW_exitRule_in_bottomup153 = new BitSet(
			new long[] { 0x0000000000000002L });

	public static final BitSet FOLLOW_exitReactants_in_bottomup158 = new BitSet(
			new long[] { 0x0000000000000002L });

	public static final BitSet FOLLOW_exitReactant_in_bottomup163 = new BitSet(
			new long[] { 0x0000000000000002L });

	public static final BitSet FOLLOW_exitProducts_in_bottomup168 = new BitSet(
			new long[] { 0x0000000000000002L });

	public static final BitSet FOLLOW_exitProduct_in_bottomup173 = new BitSet(
			new long[] { 0x0000000000000002L });

	public static final BitSet FOLLOW_RULE_in_enterRule185 = new BitSet(
			new long[] { 0x0000000000000004L });

	public static final BitSet FOLLOW_RATE_in_enterRule192 = new BitSet(
			new long[] { 0x0000000000000004L });

	public static final BitSet FOLLOW_NODE_in_enterRule196 = new BitSet(
			new long[] { 0x0000000000000008L });

	public static final BitSet FOLLOW_DELAY_in_enterRule200 = new BitSet(
			new long[] { 0x0000000000000004L });

	public static final BitSet FOLLOW_NODE_in_enterRule204 = new BitSet(
			new long[] { 0x0000000000000008L });

	public static final BitSet FOLLOW_REACTANTS_in_enterReactants223 = new BitSet(
			new long[] { 0x0000000000000002L });

	public static final BitSet FOLLOW_REACTANTS_in_exitReactants238 = new BitSet(
			new long[] { 0x0000000000000002L });

	public static final BitSet FOLLOW_NAME_in_enterReactant258 = new BitSet(
			new long[] { 0x0000000000000004L });

	public static final BitSet FOLLOW_ID_in_enterReactant262 = new BitSet(
			new long[] { 0x0000000000002000L });

	public static final BitSet FOLLOW_AMOUNT_in_enterReactant265 = new BitSet(
			new long[] { 0x0000000000000004L });

	public static final BitSet FOLLOW_NODE_in_enterReactant269 = new BitSet(
			new long[] { 0x0000000000000008L });

	public static final BitSet FOLLOW_MATCHING_in_enterReactant273 = new BitSet(
			new long[] { 0x0000000000000004L });

	public static final BitSet FOLLOW_NAME_in_enterReactant295 = new BitSet(
			new long[] { 0x0000000000000004L });

	public static final BitSet FOLLOW_AMOUNT_in_enterReactant298 = new BitSet(
			new long[] { 0x0000000000000004L });

	public static final BitSet FOLLOW_NODE_in_enterReactant302 = new BitSet(
			new long[] { 0x0000000000000008L });

	public static final BitSet FOLLOW_MATCHING_in_enterReactant306 = new BitSet(
			new long[] { 0x0000000000000004L });

	public static final BitSet FOLLOW_SOLUTION_in_enterReactant327 = new BitSet(
			new long[] { 0x0000000000000002L });

	public static final BitSet FOLLOW_ATTRIBUTE_in_enterAttribute348 = new BitSet(
			new long[] { 0x0000000000000004L });

	public static final BitSet FOLLOW_NODE_in_enterAttribute352 = new BitSet(
			new long[] { 0x0000000000000008L });

	public static final BitSet FOLLOW_ATTRIBUTE_in_enterAttribute367 = new BitSet(
			new long[] { 0x0000000000000004L });

	public static final BitSet FOLLOW_BIND_in_enterAttribute371 = new BitSet(
			new long[] { 0x0000000000000008L });

	public static final BitSet FOLLOW_NAME_in_exitReactant391 = new BitSet(
			new long[] { 0x0000000000000002L });

	public static final BitSet FOLLOW_SOLUTION_in_exitReactant402 = new BitSet(
			new long[] { 0x0000000000000002L });

	public static final BitSet FOLLOW_PRODUCTS_in_enterProducts426 = new BitSet(
			new long[] { 0x0000000000000002L });

	public static final BitSet FOLLOW_PRODUCTS_in_exitProducts442 = new BitSet(
			new long[] { 0x0000000000000002L });

	public static final BitSet FOLLOW_RULE_in_exitRule460 = new BitSet(
			new long[] { 0x0000000000000002L });

	public static final BitSet FOLLOW_NAME_in_enterProduct479 = new BitSet(
			new long[] { 0x0000000000000004L });

	public static final BitSet FOLLOW_ID_in_enterProduct483 = new BitSet(
			new long[] { 0x0000000000002000L });

	public static final BitSet FOLLOW_AMOUNT_in_enterProduct486 = new BitSet(
			new long[] { 0x0000000000000004L });

	public static final BitSet FOLLOW_NODE_in_enterProduct490 = new BitSet(
			new long[] { 0x0000000000000008L });

	public static final BitSet FOLLOW_ASSIGNMENTS_in_enterProduct494 = new BitSet(
			new long[] { 0x0000000000000004L });

	public static final BitSet FOLLOW_SOLUTION_in_enterProduct517 = new BitSet(
			new long[] { 0x0000000000000004L });

	public static final BitSet FOLLOW_AMOUNT_in_enterProduct520 = new BitSet(
			new long[] { 0x0000000000000004L });

	public static final BitSet FOLLOW_NODE_in_enterProduct524 = new BitSet(
			new long[] { 0x0000000000000008L });

	public static final BitSet FOLLOW_ATTRIBUTE_in_enterAssignment546 = new BitSet(
			new long[] { 0x0000000000000004L });

	public static final BitSet FOLLOW_NODE_in_enterAssignment550 = new BitSet(
			new long[] { 0x0000000000000008L });

	public static final BitSet FOLLOW_NAME_in_exitProduct570 = new BitSet(
			new long[] { 0x0000000000000002L });

	public static final BitSet FOLLOW_SOLUTION_in_exitProduct580 = new BitSet(
			new long[] { 0x0000000000000002L });

	public static final BitSet FOLLOW_enterAttribute_in_synpred4_RuleWalker128 = new BitSet(
			new long[] { 0x0000000000000002L });

	public static final BitSet FOLLOW_exitReactant_in_synpred9_RuleWalker163 = new BitSet(
			new long[] { 0x0000000000000002L });

}
