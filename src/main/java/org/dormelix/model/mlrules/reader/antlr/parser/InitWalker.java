/*
 * Walks an ANTLR tree of a rule model and builds Init objects from its INIT subtrees, collecting
 * them in one Inits registry that getInits returns. topdown and bottomup dispatch on the node
 * type: COMPONENT sets or clears the current component, and INIT starts a fresh Init tied to that
 * component or clears it again. Inside an INIT, create and for_loop recurse through the creation
 * entries, turning NODE texts into expressions through the expressions map and recording attribute
 * assignments and nu variables. A stack of name sets, opened by enterInit, create and for_loop and
 * closed in their finally blocks, keeps a nu from being declared twice along one nesting path. The
 * components, expressions and nus fields must be set before the walk, and a COMPONENT must be
 * entered before its INIT, or the Init is registered under a null component.
 */
package org.dormelix.model.mlrules.reader.antlr.parser;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.antlr.runtime.BitSet;
import org.antlr.runtime.EarlyExitException;
import org.antlr.runtime.NoViableAltException;
import org.antlr.runtime.RecognitionException;
import org.antlr.runtime.RecognizerSharedState;
import org.antlr.runtime.Token;
import org.antlr.runtime.tree.CommonTree;
import org.antlr.runtime.tree.CommonTreeAdaptor;
import org.antlr.runtime.tree.RewriteRuleNodeStream;
import org.antlr.runtime.tree.RewriteRuleSubtreeStream;
import org.antlr.runtime.tree.TreeAdaptor;
import org.antlr.runtime.tree.TreeNodeStream;
import org.antlr.runtime.tree.TreeRuleReturnScope;
import org.dormelix.core.math.parsetree.INode;
import org.dormelix.model.mlrules.Component;
import org.dormelix.model.mlrules.Components;
import org.dormelix.model.mlrules.Init;
import org.dormelix.model.mlrules.Inits;

public class InitWalker extends TokenAwareTreeRewriter {
	/**
	 * Display names indexed by token type; the entries before LESS are ANTLR's reserved invalid,
	 * end-of-rule, DOWN and UP markers, so every name here sits at the index equal to its constant
	 * below.
	 */
	public static final String[] tokenNames = new String[] { "<invalid>", "<EOR>", "<DOWN>", "<UP>", "LESS",
			"LESS_EQUALS", "CONDITION", "BOOL_EQUALS", "VAR_READ",
			"COMPONENT", "ATTRIBUTES", "INIT", "NAME", "AMOUNT",
			"ASSIGNMENTS", "VALUE", "RULE", "RULES", "REACTANTS",
			"PRODUCTS", "RATE", "MATCHING", "REACTANT", "PRODUCT",
			"ASSIGNMENT", "ATTRIBUTE", "MODEL", "CONSTANT", "FROM",
			"FUNCTION", "BODY", "SOLUTION", "IF", "THEN", "ELSE", "TRUE",
			"FALSE", "OR", "AND", "ID", "COUNT", "NU", "FOR", "UNTIL",
			"WITH", "EXPONENT", "FLOAT", "INT", "COMMENT", "WS", "ARROW",
			"N_EQ", "NOT", "EQUALS", "L_PAREN", "R_PAREN", "L_BRAKET",
			"R_BRAKET", "L_CURLY", "R_CURLY", "PLUS", "MINUS", "DIV", "MUL",
			"ROOF", "SEMI", "COMMA", "LT_EQ", "GT_EQ", "LT", "GT", "AT",
			"COLON", "DELAY", "QUESTION", "ESC_SEQ", "STRING", "HEX_DIGIT",
			"UNICODE_ESC", "OCTAL_ESC", "FOR_VAR", "BIND", "NODE" };
	/**
	 * Token type constants; each value is the index of the same name in tokenNames, for example
	 * COMPONENT is 9 and tokenNames[9] is "COMPONENT". EOF uses ANTLR's end-of-input type of -1.
	 */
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

	/**
	 * Starts the walker with a fresh RecognizerSharedState, so backtracking depth, failure flag
	 * and follow stack all begin empty.
	 */
	public InitWalker(final TreeNodeStream input) {
		this(input, new RecognizerSharedState());
	}

	public InitWalker(final TreeNodeStream input, final RecognizerSharedState state) {
		super(input, state);
	}

	/**
	 * Builds the rewritten tree in enterInit and answers getParent and isNil for the result-tree
	 * bookkeeping in every rule; replacing it changes the node type the rewrite produces.
	 */
	protected TreeAdaptor adaptor = new CommonTreeAdaptor();

	public void setTreeAdaptor(final TreeAdaptor adaptor) {
		this.adaptor = adaptor;
	}

	public TreeAdaptor getTreeAdaptor() {
		return adaptor;
	}

	@Override
	public String[] getTokenNames() {
		return InitWalker.tokenNames;
	}

	@Override
	public String getGrammarFileName() {
		return "C:\\Users\\developer\\Desktop\\James II Dev\\working\\projects\\mlrules\\src\\main\\java\\org\\dormelix\\model\\mlrules\\reader\\antlr\\parser\\InitWalker.g";
	}

	/**
	 * Resolves component names in enterComponent and create; it must be assigned before the walk,
	 * since those actions dereference it without a null check.
	 */
	public Components components;

	/**
	 * Maps a NODE token's text to its parsed expression; create, for_loop and assignment look up
	 * every NODE through it, and a missing key yields a null expression and no error.
	 */
	public Map<String, INode> expressions;

	/**
	 * Maps a NODE token's text to the nu names that expression uses; only assignment reads it, and
	 * a missing key means the expression declares no nu.
	 */
	public Map<String, Set<String>> nus;

	/**
	 * The component of the innermost COMPONENT being walked. enterComponent sets it and
	 * exitComponent clears it, and enterInit reads it when registering a new Init.
	 */
	private Component component;
	/**
	 * The Init of the INIT currently being walked; enterInit creates it and hands it to create,
	 * and exitInit sets it back to null.
	 */
	private Init init;

	/**
	 * Collects every Init created during the walk, keyed by component through addInitFor; it is
	 * never replaced, so one walker accumulates the results of all INITs it visits.
	 */
	private Inits inits = new Inits();
	
	// nu variables already declared in the enclosing init and for loop scopes
	private Deque<Set<String>> nuStack = new ArrayDeque<Set<String>>();
	
	
	/**
	 * Returns the live registry rather than a copy, so it should be read after the walk has
	 * finished.
	 */
	public Inits getInits() {
		return inits;
	}
	
	
	/**
	 * Searches every open scope on nuStack, innermost to outermost, and returns true on the first
	 * set that holds the name; with an empty stack the answer is false.
	 */
	private boolean nuKnown(String nu) {
		for (Set<String> s : nuStack) {
			if (s.contains(nu)) {
				return true;
			}
		}
		
		return false;
	}

	/**
	 * Result holder shared in shape by every rule below: start is the first input node matched and
	 * tree is the node handed back to the enclosing rule.
	 */
	public static class topdown_return extends TreeRuleReturnScope {
		CommonTree tree;

		@Override
		public Object getTree() {
			return tree;
		}
	};

	// $ANTLR start "topdown"
	@Override
	public final topdown_return topdown() throws RecognitionException {
		final topdown_return retval = new topdown_return();
		// Records the node at the cursor before anything is consumed; enterInit uses this start
		// node to find where to splice its rewrite.
		retval.start = input.LT(1);

		final CommonTree root_0 = null;

		CommonTree firstTree = null;
		CommonTree lastToken = null;

		enterComponent_return enterComponent1 = null;

		enterInit_return enterInit2 = null;

		try {
			// Looks ahead one node: COMPONENT selects enterComponent, INIT selects enterInit, and
			// any other type reaches the else branch.
			int alt1 = 2;
			final int LA1_0 = input.LA(1);

			if ((LA1_0 == InitWalker.COMPONENT)) {
				alt1 = 1;
			} else if ((LA1_0 == InitWalker.INIT)) {
				alt1 = 2;
			} else {
				// When nested in speculation deeper than the top level, a mismatch only sets
				// state.failed and returns, so the caller can try something else without an
				// exception.
				if (state.backtracking > 0) {
					state.failed = true;
					return retval;
				}
				final NoViableAltException nvae =
					new NoViableAltException("", 1, 0, input);

				// Outside speculation the exception is caught just below, reported and recovered
				// from, so topdown still returns normally.
				throw nvae;
			}
			switch (alt1) {
			case 1:
				lastToken = (CommonTree) input.LT(1);
				pushFollow(InitWalker.FOLLOW_enterComponent_in_topdown113);
				enterComponent1 = enterComponent();

				// Pops the follow set that pushFollow pushed before the call; skipping this would
				// leave the follow stack one entry too deep for later error recovery.
				state._fsp--;
				if (state.failed) {
					return retval;
				}
				if ((state.backtracking == 1) && (firstTree == null)) {
					firstTree = enterComponent1.tree;
				}

				// Actions and tree bookkeeping run only at backtracking level 1. The result is the
				// first node matched, or its parent when that parent is a nil list root, so the
				// caller gets the whole flat list instead of one element of it.
				if (state.backtracking == 1) {

					if (firstTree != null) {
						retval.tree = firstTree;

						if ((adaptor.getParent(retval.tree) != null)
							&& adaptor.isNil(adaptor.getParent(retval.tree))) {
							retval.tree = (CommonTree) adaptor.getParent(retval.tree);
						}
					}
				}
				break;
			case 2:
				lastToken = (CommonTree) input.LT(1);
				pushFollow(InitWalker.FOLLOW_enterInit_in_topdown118);
				enterInit2 = enterInit();

				state._fsp--;
				if (state.failed) {
					return retval;
				}
				if ((state.backtracking == 1) && (firstTree == null)) {
					firstTree = enterInit2.tree;
				}

				if (state.backtracking == 1) {

					if (firstTree != null) {
						retval.tree = firstTree;

						if ((adaptor.getParent(retval.tree) != null)
							&& adaptor.isNil(adaptor.getParent(retval.tree))) {
							retval.tree = (CommonTree) adaptor.getParent(retval.tree);
						}
					}
				}
				break;

			}

		} catch (final RecognitionException e) {
			// reportError prints the problem and recover moves the input past it, so a bad node
			// does not end the walk.
			reportError(e);
			recover(input, e);
		}
		return retval;
	}

	// $ANTLR end "topdown"

	public static class bottomup_return extends TreeRuleReturnScope {
		CommonTree tree;

		@Override
		public Object getTree() {
			return tree;
		}
	};

	// $ANTLR start "bottomup"
	@Override
	public final bottomup_return bottomup() throws RecognitionException {
		final bottomup_return retval = new bottomup_return();
		retval.start = input.LT(1);

		final CommonTree root_0 = null;

		CommonTree firstTree = null;
		CommonTree lastToken = null;

		exitComponent_return exitComponent3 = null;

		exitInit_return exitInit4 = null;

		try {
			int alt2 = 2;
			final int LA2_0 = input.LA(1);

			// Mirrors topdown on the way back up: COMPONENT goes to exitComponent and INIT to
			// exitInit, so each enter action is undone when its node is left.
			if ((LA2_0 == InitWalker.COMPONENT)) {
				alt2 = 1;
			} else if ((LA2_0 == InitWalker.INIT)) {
				alt2 = 2;
			} else {
				if (state.backtracking > 0) {
					state.failed = true;
					return retval;
				}
				final NoViableAltException nvae =
					new NoViableAltException("", 2, 0, input);

				throw nvae;
			}
			switch (alt2) {
			case 1:
				lastToken = (CommonTree) input.LT(1);
				pushFollow(InitWalker.FOLLOW_exitComponent_in_bottomup128);
				exitComponent3 = exitComponent();

				state._fsp--;
				if (state.failed) {
					return retval;
				}
				if ((state.backtracking == 1) && (firstTree == null)) {
					firstTree = exitComponent3.tree;
				}

				if (state.backtracking == 1) {

					if (firstTree != null) {
						retval.tree = firstTree;

						if ((adaptor.getParent(retval.tree) != null)
							&& adaptor.isNil(adaptor.getParent(retval.tree))) {
							retval.tree = (CommonTree) adaptor.getParent(retval.tree);
						}
					}
				}
				break;
			case 2:
				lastToken = (CommonTree) input.LT(1);
				pushFollow(InitWalker.FOLLOW_exitInit_in_bottomup133);
				exitInit4 = exitInit();

				state._fsp--;
				if (state.failed) {
					return retval;
				}
				if ((state.backtracking == 1) && (firstTree == null)) {
					firstTree = exitInit4.tree;
				}

				if (state.backtracking == 1) {

					if (firstTree != null) {
						retval.tree = firstTree;

						if ((adaptor.getParent(retval.tree) != null)
							&& adaptor.isNil(adaptor.getParent(retval.tree))) {
							retval.tree = (CommonTree) adaptor.getParent(retval.tree);
						}
					}
				}
				break;

			}

		} catch (final RecognitionException e) {
			reportError(e);
			recover(input, e);
		}
		return retval;
	}

	// $ANTLR end "bottomup"

	public static class enterComponent_return extends TreeRuleReturnScope {
		CommonTree tree;

		@Override
		public Object getTree() {
			return tree;
		}
	};

	// $ANTLR start "enterComponent"
	public final enterComponent_return enterComponent() throws RecognitionException {
		final enterComponent_return retval = new enterComponent_return();
		retval.start = input.LT(1);

		final CommonTree root_0 = null;

		CommonTree firstTree = null;
		CommonTree lastToken = null;

		CommonTree COMPONENT5 = null;
		CommonTree wildcard6 = null;

		final CommonTree COMPONENT5_tree = null;
		final CommonTree wildcard6_tree = null;

		try {
			{

				{
					lastToken = (CommonTree) input.LT(1);
					COMPONENT5 =
						(CommonTree) match(
							input,
							InitWalker.COMPONENT,
							InitWalker.FOLLOW_COMPONENT_in_enterComponent148);
					if (state.failed) {
						return retval;
					}
					if ((state.backtracking == 1) && (firstTree == null)) {
						firstTree = COMPONENT5;
					}
					{
						// Children are optional: a COMPONENT with no DOWN marker is matched as a
						// single node and the loop is skipped.
						if (input.LA(1) == Token.DOWN) {
							match(input, Token.DOWN, null);
							if (state.failed) {
								return retval;
							}
							loop3: while (true) {
								int alt3 = 2;
								final int LA3_0 = input.LA(1);

								// Any token type from LESS to NODE counts as a child to skip,
								// while UP ends the loop; any other type also ends it and then
								// must fail the UP match.
								if (((LA3_0 >= InitWalker.LESS) && (LA3_0 <= InitWalker.NODE))) {
									alt3 = 1;
								} else if ((LA3_0 == Token.UP)) {
									alt3 = 2;
								}

								switch (alt3) {
								case 1:
									lastToken = (CommonTree) input.LT(1);
									wildcard6 = (CommonTree) input.LT(1);
									// matchAny consumes the current node and, if it has children,
									// its whole subtree, so nested content under the component is
									// passed over without being interpreted here.
									matchAny(input);
									if (state.failed) {
										return retval;
									}
									if ((state.backtracking == 1) && (firstTree == null)) {
										firstTree = wildcard6;
									}

									if (state.backtracking == 1) {

										if (firstTree != null) {
											retval.tree = firstTree;

											if ((adaptor.getParent(retval.tree) != null)
												&& adaptor.isNil(adaptor.getParent(retval.tree))) {
												retval.tree =
													(CommonTree) adaptor.getParent(retval.tree);
											}
										}
									}
									break;

								default:
									break loop3;
								}
							}

							match(input, Token.UP, null);
							if (state.failed) {
								return retval;
							}
						}

					}
				}

				if (state.backtracking == 1) {

					// A component named ">>INIT" maps to the model's init component; any other
					// text is looked up by name in components, which may return whatever that
					// lookup gives for an unknown name.
					component =
						">>INIT".equals(COMPONENT5 == null ? null : COMPONENT5.getText()) ? components
							.getInitComponent() : components
							.getComponent(COMPONENT5 == null ? null : COMPONENT5.getText());

				}

				if (state.backtracking == 1) {

					if (firstTree != null) {
						retval.tree = firstTree;

						if ((adaptor.getParent(retval.tree) != null)
							&& adaptor.isNil(adaptor.getParent(retval.tree))) {
							retval.tree = (CommonTree) adaptor.getParent(retval.tree);
						}
					}
				}
			}

		} catch (final RecognitionException e) {
			reportError(e);
			recover(input, e);
		}
		return retval;
	}

	// $ANTLR end "enterComponent"

	public static class exitComponent_return extends TreeRuleReturnScope {
		CommonTree tree;

		@Override
		public Object getTree() {
			return tree;
		}
	};

	// $ANTLR start "exitComponent"
	public final exitComponent_return exitComponent() throws RecognitionException {
		final exitComponent_return retval = new exitComponent_return();
		retval.start = input.LT(1);

		final CommonTree root_0 = null;

		CommonTree firstTree = null;
		CommonTree lastToken = null;

		CommonTree COMPONENT7 = null;

		final CommonTree COMPONENT7_tree = null;

		try {
			{

				{
					lastToken = (CommonTree) input.LT(1);
					COMPONENT7 =
						(CommonTree) match(
							input,
							InitWalker.COMPONENT,
							InitWalker.FOLLOW_COMPONENT_in_exitComponent170);
					if (state.failed) {
						return retval;
					}
					if ((state.backtracking == 1) && (firstTree == null)) {
						firstTree = COMPONENT7;
					}
				}

				if (state.backtracking == 1) {

					// Clearing the current component means an INIT walked after this point and
					// outside another COMPONENT is registered under null.
					component = null;

				}

				if (state.backtracking == 1) {

					if (firstTree != null) {
						retval.tree = firstTree;

						if ((adaptor.getParent(retval.tree) != null)
							&& adaptor.isNil(adaptor.getParent(retval.tree))) {
							retval.tree = (CommonTree) adaptor.getParent(retval.tree);
						}
					}
				}
			}

		} catch (final RecognitionException e) {
			reportError(e);
			recover(input, e);
		}
		return retval;
	}

	// $ANTLR end "exitComponent"

	public static class enterInit_return extends TreeRuleReturnScope {
		CommonTree tree;

		@Override
		public Object getTree() {
			return tree;
		}
	};

	// $ANTLR start "enterInit"
	public final enterInit_return enterInit() throws RecognitionException {
		final enterInit_return retval = new enterInit_return();
		retval.start = input.LT(1);

		CommonTree root_0 = null;

		CommonTree firstTree = null;
		CommonTree lastToken = null;

		CommonTree INIT8 = null;
		create_return create9 = null;

		final CommonTree INIT8_tree = null;
		// Rewrite streams collect the matched INIT node and the create subtrees; only stream_INIT
		// is read back when the output tree is built.
		final RewriteRuleNodeStream stream_INIT =
			new RewriteRuleNodeStream(adaptor, "token INIT");
		final RewriteRuleSubtreeStream stream_create =
			new RewriteRuleSubtreeStream(adaptor, "rule create");

		// Opens the INIT's nu scope before the try, so the finally below closes it even when a
		// match fails and the method returns early.
		nuStack.push(new HashSet<String>());
		
		try {
			{

				{
					lastToken = (CommonTree) input.LT(1);
					// Remembers the INIT node itself; lastToken is overwritten while the children
					// are walked and must point back here for the splice below.
					final CommonTree savedLastToken = lastToken;
					lastToken = (CommonTree) input.LT(1);
					INIT8 =
						(CommonTree) match(
							input,
							InitWalker.INIT,
							InitWalker.FOLLOW_INIT_in_enterInit199);
					if (state.failed) {
						return retval;
					}
					if (state.backtracking == 1) {
						stream_INIT.add(INIT8);
					}

					if ((state.backtracking == 1) && (firstTree == null)) {
						firstTree = INIT8;
					}

					if (state.backtracking == 1) {

						// The Init is registered before its content is walked, so it appears in
						// inits even if a later child fails, and create fills the same object in
						// place.
						init = new Init();
						inits.addInitFor(component, init);

					}

					{
						if (input.LA(1) == Token.DOWN) {
							match(input, Token.DOWN, null);
							if (state.failed) {
								return retval;
							}
							loop4: while (true) {
								int alt4 = 2;
								final int LA4_0 = input.LA(1);

								// Only NAME and FOR start a create; any other type ends the loop,
								// and then the UP match must succeed or the rule reports an error.
								if (((LA4_0 == InitWalker.NAME) || (LA4_0 == InitWalker.FOR))) {
									alt4 = 1;
								}

								switch (alt4) {
								case 1:
									lastToken = (CommonTree) input.LT(1);
									pushFollow(InitWalker.FOLLOW_create_in_enterInit208);
									// Passes the INIT's own Init, so top-level creation entries
									// and for loops are added straight to it.
									create9 = create(init);

									state._fsp--;
									if (state.failed) {
										return retval;
									}
									if (state.backtracking == 1) {
										stream_create.add(create9.getTree());
									}

									if (state.backtracking == 1) {

										if (firstTree != null) {
											retval.tree = firstTree;

											if ((adaptor.getParent(retval.tree) != null)
												&& adaptor.isNil(adaptor.getParent(retval.tree))) {
												retval.tree =
													(CommonTree) adaptor.getParent(retval.tree);
											}
										}
									}
									break;

								default:
									break loop4;
								}
							}

							match(input, Token.UP, null);
							if (state.failed) {
								return retval;
							}
						}

					}

					// With lastToken back on the INIT node, the start and end child indexes given
					// to replaceChildren are the same, so exactly that one slot in the parent is
					// replaced.
					lastToken = savedLastToken;
				}

				if (state.backtracking == 1) {
					retval.tree = root_0;
					final RewriteRuleSubtreeStream stream_retval =
						new RewriteRuleSubtreeStream(
							adaptor,
							"rule retval",
							retval != null ? (CommonTree) retval.tree : null);

					// Builds the rewrite result: a nil root holding just the INIT node, which
					// rulePostProcessing reduces to that single node.
					root_0 = (CommonTree) adaptor.nil();
					// -> INIT
					{
						adaptor.addChild(root_0, stream_INIT.nextNode());

					}

					retval.tree = (CommonTree) adaptor.rulePostProcessing(root_0);
					// Swaps the walked INIT subtree in the parent for the childless INIT node, so
					// the rest of the walk and anyone reading the tree later find no creation
					// content under it.
					input.replaceChildren(
						adaptor.getParent(retval.start),
						adaptor.getChildIndex(retval.start),
						adaptor.getChildIndex(lastToken),
						retval.tree);

				}
			}

		} catch (final RecognitionException e) {
			reportError(e);
			recover(input, e);
		} finally {
			// This closes the INIT's nu scope opened at entry, on every way out.
			nuStack.pop();
		}
		return retval;
	}

	// $ANTLR end "enterInit"

	public static class create_return extends TreeRuleReturnScope {
		CommonTree tree;

		@Override
		public Object getTree() {
			return tree;
		}
	};

	// $ANTLR start "create"
	public final create_return create(final Init ini) throws RecognitionException {
		final create_return retval = new create_return();
		retval.start = input.LT(1);

		final CommonTree root_0 = null;

		CommonTree firstTree = null;
		CommonTree lastToken = null;

		CommonTree componentName = null;
		CommonTree node = null;
		assignment_return assignment10 = null;

		create_return create11 = null;

		for_loop_return for_loop12 = null;

		final CommonTree componentName_tree = null;
		final CommonTree node_tree = null;

		// Collects this entry's attribute assignments by attribute name; a repeated attribute
		// overwrites the earlier value.
		final Map<String, INode> assignments = new HashMap<>();
		// Receives the nested creates of this entry, separately from ini, which receives the entry
		// itself.
		final Init subInit = new Init();
		// Each create opens a nu scope for its own assignments and content, so a nu it declares is
		// known to its content but not to its siblings, which declare their own.
		nuStack.push(new HashSet<String>());

		try {
			int alt7 = 2;
			final int LA7_0 = input.LA(1);

			// NAME opens a component creation entry, FOR a loop; anything else fails as in
			// topdown.
			if ((LA7_0 == InitWalker.NAME)) {
				alt7 = 1;
			} else if ((LA7_0 == InitWalker.FOR)) {
				alt7 = 2;
			} else {
				if (state.backtracking > 0) {
					state.failed = true;
					return retval;
				}
				final NoViableAltException nvae =
					new NoViableAltException("", 7, 0, input);

				throw nvae;
			}
			switch (alt7) {
			case 1:
			{

				{
					lastToken = (CommonTree) input.LT(1);
					componentName =
						(CommonTree) match(
							input,
							InitWalker.NAME,
							InitWalker.FOLLOW_NAME_in_create240);
					if (state.failed) {
						return retval;
					}
					if ((state.backtracking == 1) && (firstTree == null)) {
						firstTree = componentName;
					}

					// Unlike COMPONENT, a NAME must have children, so a childless NAME fails here.
					match(input, Token.DOWN, null);
					if (state.failed) {
						return retval;
					}
					{
						lastToken = (CommonTree) input.LT(1);
						final CommonTree amountToken =
							(CommonTree) match(
								input,
								InitWalker.AMOUNT,
								InitWalker.FOLLOW_AMOUNT_in_create243);
						if (state.failed) {
							return retval;
						}
						if ((state.backtracking == 1) && (firstTree == null)) {
							firstTree = amountToken;
						}
						// The amount is an AMOUNT node wrapping exactly one NODE, whose text later
						// keys the amount expression in expressions.
						match(input, Token.DOWN, null);
						if (state.failed) {
							return retval;
						}
						lastToken = (CommonTree) input.LT(1);
						node =
							(CommonTree) match(
								input,
								InitWalker.NODE,
								InitWalker.FOLLOW_NODE_in_create247);
						if (state.failed) {
							return retval;
						}
						if ((state.backtracking == 1) && (firstTree == null)) {
							firstTree = node;
						}

						match(input, Token.UP, null);
						if (state.failed) {
							return retval;
						}
					}
					{
						lastToken = (CommonTree) input.LT(1);
						final CommonTree assignmentsToken =
							(CommonTree) match(
								input,
								InitWalker.ASSIGNMENTS,
								InitWalker.FOLLOW_ASSIGNMENTS_in_create251);
						if (state.failed) {
							return retval;
						}
						if ((state.backtracking == 1) && (firstTree == null)) {
							firstTree = assignmentsToken;
						}
						// ASSIGNMENTS is required, but its children are optional, so an entry may
						// carry no assignments at all.
						if (input.LA(1) == Token.DOWN) {
							match(input, Token.DOWN, null);
							if (state.failed) {
								return retval;
							}
							loop5: while (true) {
								int alt5 = 2;
								final int LA5_0 = input.LA(1);

								if ((LA5_0 == InitWalker.ATTRIBUTE)) {
									alt5 = 1;
								}

								switch (alt5) {
								case 1:
									lastToken = (CommonTree) input.LT(1);
									pushFollow(InitWalker.FOLLOW_assignment_in_create253);
									// Nu variables found in assignments are declared on ini, the
									// Init that receives this entry, and recorded in this create's
									// scope, which is already on top of nuStack.
									assignment10 = assignment(ini, assignments);

									state._fsp--;
									if (state.failed) {
										return retval;
									}
									if ((state.backtracking == 1) && (firstTree == null)) {
										firstTree = assignment10.tree;
									}

									if (state.backtracking == 1) {

										if (firstTree != null) {
											retval.tree = firstTree;

											if ((adaptor.getParent(retval.tree) != null)
												&& adaptor.isNil(adaptor.getParent(retval.tree))) {
												retval.tree =
													(CommonTree) adaptor.getParent(retval.tree);
											}
										}
									}
									break;

								default:
									break loop5;
								}
							}

							match(input, Token.UP, null);
							if (state.failed) {
								return retval;
							}
						}
					}
					// Nested entries come after the assignments, so any nu those assignments
					// declared is already in the open scope when the children are checked.
					loop6: while (true) {
						int alt6 = 2;
						final int LA6_0 = input.LA(1);

						if (((LA6_0 == InitWalker.NAME) || (LA6_0 == InitWalker.FOR))) {
							alt6 = 1;
						}

						switch (alt6) {
						case 1:
							lastToken = (CommonTree) input.LT(1);
							pushFollow(InitWalker.FOLLOW_create_in_create258);
							// Nested creates fill subInit, not ini. subInit is handed to addCreate
							// only after all children are walked. A nu already declared by an
							// enclosing assignment is not declared again on subInit.
							create11 = create(subInit);

							state._fsp--;
							if (state.failed) {
								return retval;
							}
							if ((state.backtracking == 1) && (firstTree == null)) {
								firstTree = create11.tree;
							}

							if (state.backtracking == 1) {

								if (firstTree != null) {
									retval.tree = firstTree;

									if ((adaptor.getParent(retval.tree) != null)
										&& adaptor.isNil(adaptor.getParent(retval.tree))) {
										retval.tree =
											(CommonTree) adaptor.getParent(retval.tree);
									}
								}
							}
							break;

						default:
							break loop6;
						}
					}

					// Closes the NAME node; children beyond the assignments and nested entries
					// make this match fail.
					match(input, Token.UP, null);
					if (state.failed) {
						return retval;
					}
				}

				// Adds one creation to ini with the named component, the amount expression, the
				// assignment map and the filled subInit. For a NAME with AMOUNT node "n1",
				// expressions.get("n1") becomes the amount; an unknown key gives null.
				if (state.backtracking == 1) {
					ini
					.addCreate(
						components.getComponent(componentName == null ? null
							: componentName.getText()), expressions.get(node == null ? null
							: node.getText()), assignments, subInit);
				}
				if (state.backtracking == 1) {

					if (firstTree != null) {
						retval.tree = firstTree;

						if ((adaptor.getParent(retval.tree) != null)
							&& adaptor.isNil(adaptor.getParent(retval.tree))) {
							retval.tree = (CommonTree) adaptor.getParent(retval.tree);
						}
					}
				}
			}
				break;
			case 2:
				lastToken = (CommonTree) input.LT(1);
				pushFollow(InitWalker.FOLLOW_for_loop_in_create270);
				// The loop adds itself to the same Init the create was given, and its body entries
				// go into the Init returned by addForLoop.
				for_loop12 = for_loop(ini);

				state._fsp--;
				if (state.failed) {
					return retval;
				}
				if ((state.backtracking == 1) && (firstTree == null)) {
					firstTree = for_loop12.tree;
				}

				if (state.backtracking == 1) {

					if (firstTree != null) {
						retval.tree = firstTree;

						if ((adaptor.getParent(retval.tree) != null)
							&& adaptor.isNil(adaptor.getParent(retval.tree))) {
							retval.tree = (CommonTree) adaptor.getParent(retval.tree);
						}
					}
				}
				break;

			}

		} catch (final RecognitionException e) {
			reportError(e);
			recover(input, e);
		} finally {
			nuStack.pop();
		}
		return retval;
	}

	// $ANTLR end "create"

	public static class for_loop_return extends TreeRuleReturnScope {
		CommonTree tree;

		@Override
		public Object getTree() {
			return tree;
		}
	};

	// $ANTLR start "for_loop"
	public final for_loop_return for_loop(Init ini) throws RecognitionException {
		final for_loop_return retval = new for_loop_return();
		retval.start = input.LT(1);

		final CommonTree root_0 = null;

		CommonTree firstTree = null;
		CommonTree lastToken = null;

		CommonTree id = null;
		CommonTree from = null;
		CommonTree until = null;
		CommonTree with = null;
		create_return create13 = null;

		final CommonTree id_tree = null;
		final CommonTree from_tree = null;
		final CommonTree until_tree = null;
		final CommonTree with_tree = null;

		// Opens the loop's nu scope before the try, so the finally below closes it on every path,
		// early returns included.
		nuStack.push(new HashSet<String>());
		
		try {
			{

				{
					lastToken = (CommonTree) input.LT(1);
					final CommonTree forToken =
						(CommonTree) match(
							input,
							InitWalker.FOR,
							InitWalker.FOLLOW_FOR_in_for_loop293);
					if (state.failed) {
						return retval;
					}
					if ((state.backtracking == 1) && (firstTree == null)) {
						firstTree = forToken;
					}

					// The loop node holds, in order, the ID, then FROM, UNTIL and WITH nodes each
					// wrapping one NODE, then BODY; any other order fails to match.
					match(input, Token.DOWN, null);
					if (state.failed) {
						return retval;
					}
					lastToken = (CommonTree) input.LT(1);
					id =
						(CommonTree) match(
							input,
							InitWalker.ID,
							InitWalker.FOLLOW_ID_in_for_loop297);
					if (state.failed) {
						return retval;
					}
					if ((state.backtracking == 1) && (firstTree == null)) {
						firstTree = id;
					}

					{
						lastToken = (CommonTree) input.LT(1);
						final CommonTree fromToken =
							(CommonTree) match(
								input,
								InitWalker.FROM,
								InitWalker.FOLLOW_FROM_in_for_loop300);
						if (state.failed) {
							return retval;
						}
						if ((state.backtracking == 1) && (firstTree == null)) {
							firstTree = fromToken;
						}
						match(input, Token.DOWN, null);
						if (state.failed) {
							return retval;
						}
						lastToken = (CommonTree) input.LT(1);
						from =
							(CommonTree) match(
								input,
								InitWalker.NODE,
								InitWalker.FOLLOW_NODE_in_for_loop304);
						if (state.failed) {
							return retval;
						}
						if ((state.backtracking == 1) && (firstTree == null)) {
							firstTree = from;
						}

						match(input, Token.UP, null);
						if (state.failed) {
							return retval;
						}
					}
					{
						lastToken = (CommonTree) input.LT(1);
						final CommonTree untilToken =
							(CommonTree) match(
								input,
								InitWalker.UNTIL,
								InitWalker.FOLLOW_UNTIL_in_for_loop308);
						if (state.failed) {
							return retval;
						}
						if ((state.backtracking == 1) && (firstTree == null)) {
							firstTree = untilToken;
						}
						match(input, Token.DOWN, null);
						if (state.failed) {
							return retval;
						}
						lastToken = (CommonTree) input.LT(1);
						until =
							(CommonTree) match(
								input,
								InitWalker.NODE,
								InitWalker.FOLLOW_NODE_in_for_loop312);
						if (state.failed) {
							return retval;
						}
						if ((state.backtracking == 1) && (firstTree == null)) {
							firstTree = until;
						}

						match(input, Token.UP, null);
						if (state.failed) {
							return retval;
						}
					}
					{
						lastToken = (CommonTree) input.LT(1);
						final CommonTree withToken =
							(CommonTree) match(
								input,
								InitWalker.WITH,
								InitWalker.FOLLOW_WITH_in_for_loop316);
						if (state.failed) {
							return retval;
						}
						if ((state.backtracking == 1) && (firstTree == null)) {
							firstTree = withToken;
						}
						match(input, Token.DOWN, null);
						if (state.failed) {
							return retval;
						}
						lastToken = (CommonTree) input.LT(1);
						with =
							(CommonTree) match(
								input,
								InitWalker.NODE,
								InitWalker.FOLLOW_NODE_in_for_loop320);
						if (state.failed) {
							return retval;
						}
						if ((state.backtracking == 1) && (firstTree == null)) {
							firstTree = with;
						}

						match(input, Token.UP, null);
						if (state.failed) {
							return retval;
						}
					}

					if (state.backtracking == 1) {

						// addForLoop receives the loop variable's text and the three bound
						// expressions looked up by their NODE texts, and its return value replaces
						// ini, so every body entry below is added to that returned Init rather
						// than to the caller's.
						ini =
							ini.addForLoop(
								id == null ? null : id.getText(),
								expressions.get(from == null ? null : from.getText()),
								expressions.get(until == null ? null : until.getText()),
								expressions.get(with == null ? null : with.getText()));
						
					}

					{
						lastToken = (CommonTree) input.LT(1);
						final CommonTree bodyToken =
							(CommonTree) match(
								input,
								InitWalker.BODY,
								InitWalker.FOLLOW_BODY_in_for_loop331);
						if (state.failed) {
							return retval;
						}
						if ((state.backtracking == 1) && (firstTree == null)) {
							firstTree = bodyToken;
						}
						match(input, Token.DOWN, null);
						if (state.failed) {
							return retval;
						}
						{
							// Counts the body entries, since BODY must hold at least one create.
							int cnt8 = 0;

							loop8: while (true) {
								int alt8 = 2;
								final int LA8_0 = input.LA(1);

								if (((LA8_0 == InitWalker.NAME) || (LA8_0 == InitWalker.FOR))) {
									alt8 = 1;
								}

								switch (alt8) {
								case 1:
									lastToken = (CommonTree) input.LT(1);
									pushFollow(InitWalker.FOLLOW_create_in_for_loop333);
									// Each body entry opens its own create scope above the loop's,
									// so a nu it declares is not seen by the next body entry.
									create13 = create(ini);

									state._fsp--;
									if (state.failed) {
										return retval;
									}
									if ((state.backtracking == 1) && (firstTree == null)) {
										firstTree = create13.tree;
									}

									if (state.backtracking == 1) {

										if (firstTree != null) {
											retval.tree = firstTree;

											if ((adaptor.getParent(retval.tree) != null)
												&& adaptor.isNil(adaptor.getParent(retval.tree))) {
												retval.tree =
													(CommonTree) adaptor.getParent(retval.tree);
											}
										}
									}
									break;

								default:
									// After at least one entry any other node ends the body. An
									// empty body fails: under speculation through state.failed,
									// otherwise with EarlyExitException caught below.
									if (cnt8 >= 1) {
										break loop8;
									}
									if (state.backtracking > 0) {
										state.failed = true;
										return retval;
									}
									final EarlyExitException eee =
										new EarlyExitException(8, input);

									throw eee;
								}
								cnt8++;
							}

							match(input, Token.UP, null);
							if (state.failed) {
								return retval;
							}
						}
					}

					// Closes the FOR node; anything left after BODY makes this match fail and the
					// error is reported below.
					match(input, Token.UP, null);
					if (state.failed) {
						return retval;
					}
				}

				if (state.backtracking == 1) {

					if (firstTree != null) {
						retval.tree = firstTree;

						if ((adaptor.getParent(retval.tree) != null)
							&& adaptor.isNil(adaptor.getParent(retval.tree))) {
							retval.tree = (CommonTree) adaptor.getParent(retval.tree);
						}
					}
				}
			}

		} catch (final RecognitionException e) {
			reportError(e);
			recover(input, e);
		} finally {
			// This closes the loop's nu scope on every way out, so names declared inside it are
			// unknown to later siblings.
			nuStack.pop();
		}
		return retval;
	}

	// $ANTLR end "for_loop"

	public static class assignment_return extends TreeRuleReturnScope {
		CommonTree tree;

		@Override
		public Object getTree() {
			return tree;
		}
	};

	// $ANTLR start "assignment"
	public final assignment_return assignment(Init ini, Map<String, INode> assignments)
			throws RecognitionException {
		final assignment_return retval = new assignment_return();
		retval.start = input.LT(1);

		final CommonTree root_0 = null;

		CommonTree firstTree = null;
		CommonTree lastToken = null;

		CommonTree attribute = null;
		CommonTree node = null;

		final CommonTree attribute_tree = null;
		final CommonTree node_tree = null;

		try {
			{

				{
					lastToken = (CommonTree) input.LT(1);
					attribute =
						(CommonTree) match(
							input,
							InitWalker.ATTRIBUTE,
							InitWalker.FOLLOW_ATTRIBUTE_in_assignment355);
					if (state.failed) {
						return retval;
					}
					if ((state.backtracking == 1) && (firstTree == null)) {
						firstTree = attribute;
					}

					match(input, Token.DOWN, null);
					if (state.failed) {
						return retval;
					}
					lastToken = (CommonTree) input.LT(1);
					node =
						(CommonTree) match(
							input,
							InitWalker.NODE,
							InitWalker.FOLLOW_NODE_in_assignment359);
					if (state.failed) {
						return retval;
					}
					if ((state.backtracking == 1) && (firstTree == null)) {
						firstTree = node;
					}

					match(input, Token.UP, null);
					if (state.failed) {
						return retval;
					}
				}

				if (state.backtracking == 1) {

					// Stores the attribute's expression under its name; the NODE text is only a
					// key, and an unknown key stores null.
					assignments.put(
						attribute == null ? null : attribute.getText(),
						expressions.get(node == null ? null : node.getText()));
					
					
					// Looks up which nu names the assigned expression uses; a null set means none,
					// and the block is skipped.
					Set<String> nuSet = nus.get(node == null ? null : node.getText());
					if (nuSet != null) {
						for (String nu : nuSet) {
							// A name already in any open scope is skipped. For example, if an
							// outer entry's assignment uses nu x, x is declared once on that
							// entry's Init and put in its scope; a nested entry using x finds it
							// and declares nothing.
							if (!nuKnown(nu)) {
								ini.addNuVariable(nu);
								// Adding the name to the innermost scope also stops a later
								// assignment of the same entry from declaring it again, since
								// nuKnown searches that scope too.
								nuStack.peek().add(nu);
							}
						}
					}
				}
				if (state.backtracking == 1) {

					if (firstTree != null) {
						retval.tree = firstTree;

						if ((adaptor.getParent(retval.tree) != null)
							&& adaptor.isNil(adaptor.getParent(retval.tree))) {
							retval.tree = (CommonTree) adaptor.getParent(retval.tree);
						}
					}
				}
			}

		} catch (final RecognitionException e) {
			reportError(e);
			recover(input, e);
		}
		return retval;
	}

	// $ANTLR end "assignment"

	public static class exitInit_return extends TreeRuleReturnScope {
		CommonTree tree;

		@Override
		public Object getTree() {
			return tree;
		}
	};

	// $ANTLR start "exitInit"
	public final exitInit_return exitInit() throws RecognitionException {
		final exitInit_return retval = new exitInit_return();
		retval.start = input.LT(1);

		final CommonTree root_0 = null;

		CommonTree firstTree = null;
		CommonTree lastToken = null;

		CommonTree INIT14 = null;

		final CommonTree INIT14_tree = null;

		try {
			{

				{
					lastToken = (CommonTree) input.LT(1);
					INIT14 =
						(CommonTree) match(
							input,
							InitWalker.INIT,
							InitWalker.FOLLOW_INIT_in_exitInit380);
					if (state.failed) {
						return retval;
					}
					if ((state.backtracking == 1) && (firstTree == null)) {
						firstTree = INIT14;
					}

					if (state.backtracking == 1) {

						// Clears the current Init on the way back up. The Init itself stays
						// registered in inits, and enterComponent's component field is left
						// unchanged.
						init = null;

					}
				}

				if (state.backtracking == 1) {

					if (firstTree != null) {
						retval.tree = firstTree;

						if ((adaptor.getParent(retval.tree) != null)
							&& adaptor.isNil(adaptor.getParent(retval.tree))) {
							retval.tree = (CommonTree) adaptor.getParent(retval.tree);
						}
					}
				}
			}

		} catch (final RecognitionException e) {
			reportError(e);
			recover(input, e);
		}
		return retval;
	}

	// $ANTLR end "exitInit"

	public static final BitSet FOLLOW_enterComponent_in_topdown113 =
		new BitSet(new long[] { 0x0000000000000002L });
	/**
	 * Follow sets passed to match and pushFollow; ANTLR reads them during error recovery to decide
	 * which token types may legally come next after each matched element.
	 */
	public static final BitSet FOLLOW_enterInit_in_topdown118 = new BitSet(new long[] {
		0x0000000000000002L });
	public static final BitSet FOLLOW_exitComponent_in_bottomup128 = new BitSet(new long[] {
		0x0000000000000002L });
	public static final BitSet FOLLOW_exitInit_in_bottomup133 =
		new BitSet(new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_COMPONENT_in_enterComponent148 = new BitSet(new long[] {
		0x0000000000000004L });
	public static final BitSet FOLLOW_COMPONENT_in_exitComponent170 = new BitSet(new long[] {
		0x0000000000000002L });
	public static final BitSet FOLLOW_INIT_in_enterInit199 =
		new BitSet(new long[] { 0x0000000000000004L });
	public static final BitSet FOLLOW_create_in_enterInit208 = new BitSet(new long[] {
		0x0000040000001008L });
	public static final BitSet FOLLOW_NAME_in_create240 = new BitSet(new long[] { 0x0000000000000004L });
	public static final BitSet FOLLOW_AMOUNT_in_create243 = new BitSet(new long[] {
		0x0000000000000004L });
	public static final BitSet FOLLOW_NODE_in_create247 = new BitSet(new long[] {
		0x0000000000000008L });
	public static final BitSet FOLLOW_ASSIGNMENTS_in_create251 = new BitSet(new long[] {
		0x0000000000000004L });
	public static final BitSet FOLLOW_assignment_in_create253 = new BitSet(new long[] {
		0x0000000002000008L });
	public static final BitSet FOLLOW_create_in_create258 = new BitSet(new long[] {
		0x0000040000001008L });
	public static final BitSet FOLLOW_for_loop_in_create270 =
		new BitSet(new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_FOR_in_for_loop293 = new BitSet(new long[] {
		0x0000000000000004L });
	public static final BitSet FOLLOW_ID_in_for_loop297 = new BitSet(new long[] {
		0x0000000010000000L });
	public static final BitSet FOLLOW_FROM_in_for_loop300 = new BitSet(new long[] {
		0x0000000000000004L });
	public static final BitSet FOLLOW_NODE_in_for_loop304 = new BitSet(new long[] {
		0x0000000000000008L });
	public static final BitSet FOLLOW_UNTIL_in_for_loop308 = new BitSet(new long[] {
		0x0000000000000004L });
	public static final BitSet FOLLOW_NODE_in_for_loop312 = new BitSet(new long[] {
		0x0000000000000008L });
	public static final BitSet FOLLOW_WITH_in_for_loop316 = new BitSet(new long[] {
		0x0000000000000004L });
	public static final BitSet FOLLOW_NODE_in_for_loop320 = new BitSet(new long[] {
		0x0000000000000008L });
	public static final BitSet FOLLOW_BODY_in_for_loop331 = new BitSet(new long[] {
		0x0000000000000004L });
	public static final BitSet FOLLOW_create_in_for_loop333 = new BitSet(new long[] {
		0x0000040000001008L });
	public static final BitSet FOLLOW_ATTRIBUTE_in_assignment355 = new BitSet(new long[] {
		0x0000000000000004L });
	public static final BitSet FOLLOW_NODE_in_assignment359 = new BitSet(new long[] {
		0x0000000000000008L });
	public static final BitSet FOLLOW_INIT_in_exitInit380 =
		new BitSet(new long[] { 0x0000000000000002L });

}
