/*
 * Inlines named constants in a model syntax tree, in two walks over the same tree. The topdown
 * hook handles CONSTANT and VAR_READ nodes as they are entered, and the bottomup hook handles
 * CONSTANT nodes as they are left. In the first pass (second_pass false), entering a CONSTANT sets
 * inConstant. Reads inside its value are replaced by copies of constants already recorded, and
 * unknown reads are reported as undefined. Leaving the constant stores its name and value in the
 * private constants map, and repeats are reported. Because constants is filled only on exit, the
 * first pass must run on this instance before the caller sets second_pass. In the second pass
 * every read of a recorded name is swapped for a copy of its value, and entries in parameters take
 * precedence.
 */
package org.dormelix.model.mlrules.reader.antlr.parser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import org.antlr.runtime.BitSet;
import org.antlr.runtime.CommonToken;
import org.antlr.runtime.FailedPredicateException;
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

/**
 * Rule actions and rewrites run only when state.backtracking is exactly 1. At higher levels,
 * inside the syntactic predicate, nodes are matched without side effects. At any level above 0, a
 * failed match or predicate sets state.failed instead of throwing.
 */
public class ConstantResolver extends TokenAwareTreeRewriter {
    /**
     * Indexed by token type, so each name sits at its type number; for example CONSTANT is 27 and
     * tokenNames[27] is "CONSTANT". The first four entries are ANTLR's reserved types, so grammar
     * types begin at 4 with LESS.
     */
    public static final String[] tokenNames = new String[] { "<invalid>", "<EOR>", "<DOWN>", "<UP>", "LESS",
            "LESS_EQUALS", "CONDITION", "BOOL_EQUALS", "VAR_READ", "COMPONENT", "ATTRIBUTES", "INIT", "NAME", "AMOUNT",
            "ASSIGNMENTS", "VALUE", "RULE", "RULES", "REACTANTS", "PRODUCTS", "RATE", "MATCHING", "REACTANT",
            "PRODUCT", "ASSIGNMENT", "ATTRIBUTE", "MODEL", "CONSTANT", "FROM", "FUNCTION", "BODY", "SOLUTION", "IF",
            "THEN", "ELSE", "TRUE", "FALSE", "OR", "AND", "ID", "COUNT", "NU", "FOR", "UNTIL", "WITH", "EXPONENT",
            "FLOAT", "INT", "COMMENT", "WS", "ARROW", "N_EQ", "NOT", "EQUALS", "L_PAREN", "R_PAREN", "L_BRAKET",
            "R_BRAKET", "L_CURLY", "R_CURLY", "PLUS", "MINUS", "DIV", "MUL", "ROOF", "SEMI", "COMMA", "LT_EQ", "GT_EQ",
            "LT", "GT", "AT", "COLON", "DELAY", "QUESTION", "ESC_SEQ", "STRING", "HEX_DIGIT", "UNICODE_ESC",
            "OCTAL_ESC" };

    public static final int EOF = -1;

    public static final int LESS = 4;

    public static final int LESS_EQUALS = 5;

    public static final int CONDITION = 6;

    public static final int BOOL_EQUALS = 7;

    /**
     * One of the two node types topdown dispatches on. The node's text is the read name, used as
     * the key into constants and parameters.
     */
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

    /**
     * The other type topdown dispatches on, and the only one bottomup accepts. Its text is used as
     * the constant's name and its single child as the value.
     */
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

    /**
     * Creates a fresh shared state, so backtracking starts at 0 and failed at false.
     */
    public ConstantResolver(TreeNodeStream input) {
        this(input, new RecognizerSharedState());
    }

    public ConstantResolver(TreeNodeStream input, RecognizerSharedState state) {
        super(input, state);

    }

    /**
     * Performs every tree operation in the rewrites: dupTree copies substituted values, and nil,
     * addChild and rulePostProcessing build the replacement node.
     */
    protected TreeAdaptor adaptor = new CommonTreeAdaptor();

    /**
     * Replaces the adaptor for all later copies and rewrites made by this instance.
     */
    public void setTreeAdaptor(TreeAdaptor adaptor) {
        this.adaptor = adaptor;
    }

    public TreeAdaptor getTreeAdaptor() {
        return adaptor;
    }

    /**
     * Lets ANTLR error reporting print token names rather than bare type numbers.
     */
    public String[] getTokenNames() {
        return ConstantResolver.tokenNames;
    }

    public String getGrammarFileName() {
        return "C:\\Users\\user\\Desktop\\James II Dev\\working\\projects\\mlrules\\src\\main\\java\\org\\dormelix\\model\\mlrules\\reader\\antlr\\parser\\ConstantResolver.g";
    }

    // attributes
    private final Map<String, CommonTree> constants = new HashMap<>();

    /**
     * True from enterConstant until the matching exitConstant. First-pass substitution and
     * undefined reports happen only while it is set, and exitConstant fails its predicate when it
     * is false.
     */
    private boolean inConstant = false;

    /**
     * Holds the value subtree of the most recently entered constant, assigned in enterConstant.
     */
    private CommonTree constantValue = null;

    /**
     * Public flag read by the predicates. False selects first-pass behaviour and true selects
     * second-pass substitution.
     */
    public boolean second_pass = false;

    /**
     * Names in order of first definition, one entry per distinct name, because a repeated name is
     * reported rather than appended.
     */
    public List<String> constantNames = new ArrayList<>();

    /**
     * Name to value tree. A parameter replaces a read only if the name is also a recorded
     * constant. Example: with constants {k: 2} and parameters {k: 5}, a read of k becomes a copy
     * of 5. With parameters {m: 1} and no constant m, reads of m stay as they are.
     */
    public Map<String, CommonTree> parameters = new HashMap<>();

    /**
     * Carries the tree produced by a rule back to its caller, exposed through getTree.
     */
    public static class topdown_return extends TreeRuleReturnScope {
        CommonTree tree;

        @Override
        public Object getTree() {
            return tree;
        }
    }

    // $ANTLR start "topdown"
    // topdown : ( enterConstant | enterVarRead );
    @Override
    public final ConstantResolver.topdown_return topdown() throws RecognitionException {
        // The start node lets rewrites find the parent and child index of the node being replaced.
        ConstantResolver.topdown_return retval = new ConstantResolver.topdown_return();
        retval.start = input.LT(1);

        CommonTree root_0 = null;

        CommonTree first_0 = null, last_0 = null;

        ConstantResolver.enterConstant_return enterConstant1 = null;

        ConstantResolver.enterVarRead_return enterVarRead2 = null;

        try {
            {
                // Chooses the alternative from a single node of lookahead. For example, a node of
                // type 27 (CONSTANT) picks alternative 1 and type 8 (VAR_READ) picks alternative
                // 2.
                int alt2 = 2;
                int LA2_0 = input.LA(1);

                if (LA2_0 == CONSTANT) {
                    alt2 = 1;
                } else if (LA2_0 == VAR_READ) {
                    alt2 = 2;
                } else {
                    // Any other node type fails quietly while speculating. At level 0 the
                    // NoViableAltException is thrown inside the try and caught below, where it is
                    // reported and recovered from.
                    if (state.backtracking > 0) {
                        state.failed = true;
                        return retval;
                    }
                    NoViableAltException nvae = new NoViableAltException("", 1, 0, input);

                    throw nvae;
                }
                switch (alt2) {
                    case 1:
                    {
                        last_0 = (CommonTree) input.LT(1);
                        // pushFollow must be paired with the state._fsp decrement after the call
                        // returns, or the follow stack used in error recovery becomes unbalanced.
                        pushFollow(FOLLOW_enterConstant_in_topdown113);
                        enterConstant1 = enterConstant();

                        state._fsp--;
                        if (state.failed) {
                            return retval;
                        }
                        // Returns the subrule's tree. If that tree hangs under a nil list root,
                        // the root is returned instead so a multi-node result stays together.
                        if (state.backtracking == 1) {
                            if (first_0 == null) {
                                first_0 = (CommonTree) enterConstant1.tree;
                            }
                            if (state.backtracking == 1) {
                                retval.tree = (CommonTree) first_0;
                                if (adaptor.getParent(retval.tree) != null && adaptor
                                        .isNil((retval != null ? (CommonTree) retval.tree : null).getParent())) {
                                    retval.tree = (CommonTree) (retval != null ? (CommonTree) retval.tree : null)
                                            .getParent();
                                }
                            }
                        }

                    }
                        break;
                    case 2:
                    {
                        last_0 = (CommonTree) input.LT(1);
                        pushFollow(FOLLOW_enterVarRead_in_topdown118);
                        enterVarRead2 = enterVarRead();

                        state._fsp--;
                        if (state.failed) {
                            return retval;
                        }
                        if (state.backtracking == 1) {
                            if (first_0 == null) {
                                first_0 = (CommonTree) enterVarRead2.tree;
                            }
                            if (state.backtracking == 1) {
                                retval.tree = (CommonTree) first_0;
                                if (adaptor.getParent(retval.tree) != null && adaptor
                                        .isNil((retval != null ? (CommonTree) retval.tree : null).getParent())) {
                                    retval.tree = (CommonTree) (retval != null ? (CommonTree) retval.tree : null)
                                            .getParent();
                                }
                            }
                        }

                    }
                        break;
                }

            }

        } catch (RecognitionException re) {
            // After reporting, recover resynchronises the input. retval then holds only its start
            // node and no tree.
            reportError(re);
            recover(input, re);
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
    }

    // $ANTLR start "bottomup"
    // bottomup : exitConstant ;
    @Override
    public final ConstantResolver.bottomup_return bottomup() throws RecognitionException {
        // Accepts only a CONSTANT node. Any other node fails exitConstant's match, so bottomup
        // changes nothing for it.
        ConstantResolver.bottomup_return retval = new ConstantResolver.bottomup_return();
        retval.start = input.LT(1);

        CommonTree root_0 = null;

        CommonTree first_0 = null, last_0 = null;

        ConstantResolver.exitConstant_return exitConstant3 = null;

        try {
            {
                last_0 = (CommonTree) input.LT(1);
                pushFollow(FOLLOW_exitConstant_in_bottomup129);
                exitConstant3 = exitConstant();

                state._fsp--;
                if (state.failed) {
                    return retval;
                }
                if (state.backtracking == 1) {
                    if (first_0 == null) {
                        first_0 = (CommonTree) exitConstant3.tree;
                    }
                    if (state.backtracking == 1) {
                        retval.tree = (CommonTree) first_0;
                        if (adaptor.getParent(retval.tree) != null && adaptor
                                .isNil((retval != null ? (CommonTree) retval.tree : null).getParent())) {
                            retval.tree = (CommonTree) (retval != null ? (CommonTree) retval.tree : null).getParent();
                        }
                    }
                }

            }

        } catch (RecognitionException re) {
            reportError(re);
            recover(input, re);
        }
        return retval;
    }

    // $ANTLR end "bottomup"

    public static class enterConstant_return extends TreeRuleReturnScope {
        CommonTree tree;

        @Override
        public Object getTree() {
            return tree;
        }
    };

    // $ANTLR start "enterConstant"
    // enterConstant : ^( CONSTANT v= . ) ;
    public final ConstantResolver.enterConstant_return enterConstant() throws RecognitionException {
        ConstantResolver.enterConstant_return retval = new ConstantResolver.enterConstant_return();
        retval.start = input.LT(1);

        CommonTree root_0 = null;

        CommonTree first_0 = null, last_0 = null;

        CommonTree v = null;
        CommonTree CONSTANT4 = null;

        CommonTree v_tree = null;
        CommonTree CONSTANT4_tree = null;

        try {
            {
                last_0 = (CommonTree) input.LT(1);

                // saveLast keeps the position of the CONSTANT node itself. It is restored after UP
                // so that last_0 does not end up pointing at the child.
                CommonTree saveLast = last_0;
                CommonTree first_1 = null;
                last_0 = (CommonTree) input.LT(1);

                CONSTANT4 = (CommonTree) match(input, CONSTANT, FOLLOW_CONSTANT_in_enterConstant144);
                if (state.failed) {
                    return retval;
                }
                if (state.backtracking == 1) {
                    if (first_0 == null) {
                        first_0 = CONSTANT4;
                    }
                }

                // DOWN followed by one matchAny and then UP enforces exactly one child. A
                // childless CONSTANT fails at DOWN, and a second child makes UP fail.
                match(input, Token.DOWN, null);
                if (state.failed) {
                    return retval;
                }
                last_0 = (CommonTree) input.LT(1);

                // The child is captured before matchAny consumes it together with its whole
                // subtree.
                v = (CommonTree) input.LT(1);

                matchAny(input);
                if (state.failed) {
                    return retval;
                }
                if (state.backtracking == 1) {
                    if (first_1 == null) {
                        first_1 = v;
                    }
                }

                match(input, Token.UP, null);
                if (state.failed) {
                    return retval;
                }

                last_0 = saveLast;

                // Marks that the walk is now inside this constant, so reads met before
                // exitConstant clears the flag take the first-pass path in enterVarRead.
                if (state.backtracking == 1) {
                    {
                        inConstant = true;
                        constantValue = v;
                    }
                }

                if (state.backtracking == 1) {
                    retval.tree = (CommonTree) first_0;
                    if (adaptor.getParent(retval.tree) != null
                            && adaptor.isNil((retval != null ? (CommonTree) retval.tree : null).getParent())) {
                        retval.tree = (CommonTree) (retval != null ? (CommonTree) retval.tree : null).getParent();
                    }
                }

            }

        } catch (RecognitionException re) {
            reportError(re);
            recover(input, re);
        }
        return retval;
    }

    // $ANTLR end "enterConstant"

    public static class enterVarRead_return extends TreeRuleReturnScope {
        CommonTree tree;

        @Override
        public Object getTree() {
            return tree;
        }
    };

    // $ANTLR start "enterVarRead"
    public final ConstantResolver.enterVarRead_return enterVarRead() throws RecognitionException {
        ConstantResolver.enterVarRead_return retval = new ConstantResolver.enterVarRead_return();
        retval.start = input.LT(1);

        CommonTree root_0 = null;

        CommonTree first_0 = null, last_0 = null;

        CommonTree v = null;
        CommonTree VAR_READ5 = null;
        CommonTree VAR_READ6 = null;

        CommonTree v_tree = null;
        RewriteRuleNodeStream stream_VAR_READ = new RewriteRuleNodeStream(adaptor, "token VAR_READ");

        try {
            {
                // Both alternatives start with VAR_READ, so the choice rests on state. synpred2
                // picks alternative 1 only when inConstant and not second_pass; every other case
                // picks alternative 2.
                int alt3 = 2;
                int LA3_0 = input.LA(1);

                if (LA3_0 == VAR_READ) {
                    int LA3_1 = input.LA(2);

                    if (synpred2_ConstantResolver()) {
                        alt3 = 1;
                    } else {
                        alt3 = 2;
                    }

                } else {
                    // Any node other than VAR_READ fails here. In practice topdown calls this rule
                    // only after seeing VAR_READ.
                    if (state.backtracking > 0) {
                        state.failed = true;
                        return retval;
                    }
                    NoViableAltException nvae = new NoViableAltException("", 2, 0, input);

                    throw nvae;
                }
                switch (alt3) {
                    case 1:
                    // inside a constant during the first pass: substitute known constants, report unknown ones
                    {
                        last_0 = (CommonTree) input.LT(1);

                        VAR_READ5 = (CommonTree) match(input, VAR_READ, FOLLOW_VAR_READ_in_enterVarRead167);
                        if (state.failed) {
                            return retval;
                        }
                        if (state.backtracking == 1) {
                            stream_VAR_READ.add(VAR_READ5);
                        }

                        // The predicate is checked again after the match. The alternative was
                        // already chosen by synpred2, so this holds whenever that check passed.
                        if (!(inConstant && !second_pass)) {
                            if (state.backtracking > 0) {
                                state.failed = true;
                                return retval;
                            }
                            throw new FailedPredicateException(input, "enterVarRead", "inConstant && !second_pass");
                        }

                        if (state.backtracking == 1) {
                            // Only names already recorded in constants are substituted. Example:
                            // after constant a with value 2 is recorded, the read of a inside
                            // constant b = a*3 becomes a copy of 2, so b's stored value has a
                            // already inlined.
                            if (constants
                                    .containsKey((VAR_READ5 != null ? VAR_READ5.getText() : null))) {
                                // remember the parent
                                CommonTree parent = (CommonTree) VAR_READ5.parent;
                                // A parameter value overrides the constant's own value. dupTree
                                // gives each read its own copy, so substituted sites never share
                                // nodes.
                                if (parameters.containsKey((VAR_READ5 != null ? VAR_READ5.getText() : null))) {
                                    VAR_READ5 = (CommonTree) adaptor
                                            .dupTree(parameters.get((VAR_READ5 != null ? VAR_READ5.getText() : null)));
                                } else {
                                    VAR_READ5 = (CommonTree) adaptor
                                            .dupTree(constants.get((VAR_READ5 != null ? VAR_READ5.getText() : null)));
                                }
                                //set the parent
                                VAR_READ5.parent = parent;
                            } else {
                                // Unknown names are reported as SEVERE against the read's token
                                // and left in place. Because constants are recorded only on exit,
                                // a constant that reads another constant declared after it gets
                                // "is undefined" here.
                                if (inConstant) {
                                    addToken((CommonToken) VAR_READ5.token,
                                            (VAR_READ5 != null ? VAR_READ5.getText() : null)
                                                    + " is undefined",
                                            Level.SEVERE);
                                }
                            }
                        }

                        // AST REWRITE
                        if (state.backtracking == 1) {
                            // Wraps the chosen node in a nil root, which rulePostProcessing
                            // collapses to that single node. replaceChildren then swaps the child
                            // range from retval.start to last_0. Both are the matched node, so
                            // exactly one child of the parent is replaced.
                            retval.tree = root_0;
                            RewriteRuleSubtreeStream stream_retval = new RewriteRuleSubtreeStream(adaptor,
                                    "rule retval", retval != null ? (CommonTree) retval.tree : null);

                            root_0 = (CommonTree) adaptor.nil();
                            {
                                adaptor.addChild(root_0, VAR_READ5);
                            }

                            retval.tree = (CommonTree) adaptor.rulePostProcessing(root_0);
                            input.replaceChildren(adaptor.getParent(retval.start), adaptor.getChildIndex(retval.start),
                                    adaptor.getChildIndex(last_0), retval.tree);

                        }
                    }
                        break;
                    case 2:
                    // second pass: substitute references to known constants
                    {
                        {
                            {
                                // Second-pass path, taken whenever synpred2 fails.
                                last_0 = (CommonTree) input.LT(1);
                                VAR_READ6 = (CommonTree) match(input, VAR_READ, FOLLOW_VAR_READ_in_enterVarRead187);
                                if (state.failed) {
                                    return retval;
                                }
                                if (state.backtracking == 1) {
                                    stream_VAR_READ.add(VAR_READ6);
                                }

                                v = VAR_READ6;
                            }

                            // Outside a constant in the first pass this predicate fails. While
                            // speculating or at action level, that only sets state.failed and
                            // leaves the node untouched. At level 0 the exception is caught below
                            // and reported.
                            if (!second_pass) {
                                if (state.backtracking > 0) {
                                    state.failed = true;
                                    return retval;
                                }
                                throw new FailedPredicateException(input, "enterVarRead", "second_pass");
                            }

                            if (state.backtracking == 1) {
                                // No undefined report here. A read whose name is not a recorded
                                // constant passes through with its text unchanged.
                                if (constants
                                        .containsKey((v != null ? v.getText() : null))) {
                                    // remember the parent
                                    CommonTree parent = (CommonTree) v.parent;
                                    // The same precedence as the first pass: parameters win over
                                    // the constant's stored value.
                                    if (parameters.containsKey((v != null ? v.getText() : null))) {
                                        v = (CommonTree) adaptor.dupTree(parameters.get((v != null ? v.getText() : null)));
                                    } else {
                                        v = (CommonTree) adaptor
                                                .dupTree(constants.get((v != null ? v.getText() : null)));
                                    }
                                    //set the parent
                                    v.parent = parent;
                                }
                            }
                        }

                        // AST REWRITE
                        if (state.backtracking == 1) {
                            // The rewrite inserts dupTree(v), so even an unchanged read is
                            // replaced by a copy of itself.
                            retval.tree = root_0;
                            RewriteRuleNodeStream stream_v = new RewriteRuleNodeStream(adaptor, "token v", v);
                            RewriteRuleSubtreeStream stream_retval = new RewriteRuleSubtreeStream(adaptor,
                                    "rule retval", retval != null ? (CommonTree) retval.tree : null);

                            root_0 = (CommonTree) adaptor.nil();
                            {
                                adaptor.addChild(root_0, adaptor.dupTree(v));
                            }

                            retval.tree = (CommonTree) adaptor.rulePostProcessing(root_0);
                            input.replaceChildren(adaptor.getParent(retval.start), adaptor.getChildIndex(retval.start),
                                    adaptor.getChildIndex(last_0), retval.tree);

                        }
                    }
                        break;

                }

            }

        } catch (RecognitionException re) {
            reportError(re);
            recover(input, re);
        }
        return retval;
    }

    // $ANTLR end "enterVarRead"

    public static class exitConstant_return extends TreeRuleReturnScope {
        CommonTree tree;

        @Override
        public Object getTree() {
            return tree;
        }
    };

    // $ANTLR start "exitConstant"
    public final ConstantResolver.exitConstant_return exitConstant() throws RecognitionException {
        ConstantResolver.exitConstant_return retval = new ConstantResolver.exitConstant_return();
        retval.start = input.LT(1);

        CommonTree root_0 = null;

        CommonTree first_0 = null, last_0 = null;

        CommonTree constant = null;

        CommonTree constant_tree = null;

        try {
            {
                last_0 = (CommonTree) input.LT(1);

                // Matches only the CONSTANT node itself with no DOWN/UP, because bottomup sees the
                // node after its children have been walked.
                constant = (CommonTree) match(input, CONSTANT, FOLLOW_CONSTANT_in_exitConstant211);
                if (state.failed) {
                    return retval;
                }
                if (state.backtracking == 1) {
                    if (first_0 == null) {
                        first_0 = constant;
                    }
                }

                // A CONSTANT left without a preceding enterConstant fails this predicate. While
                // speculating or at action level that only sets state.failed.
                if (!(inConstant)) {
                    if (state.backtracking > 0) {
                        state.failed = true;
                        return retval;
                    }
                    throw new FailedPredicateException(input, "exitConstant", "inConstant");
                }
                if (state.backtracking == 1) {
                    // Cleared before recording, so reads after this constant fall outside it.
                    inConstant = false;

                    // The first definition wins. Example: if k is declared twice, the first value
                    // is stored and the second gives "k is already defined" in the first pass. In
                    // the second pass every name is already present, so no report is made.
                    if (constants.containsKey((constant != null ? constant.getText() : null))) {
                        if (!second_pass) {
                            addToken((CommonToken) constant.token,
                                    (constant != null ? constant.getText() : null) + " is already defined",
                                    Level.SEVERE);
                        }
                    } else {
                        // Stores the constant's value as it stands now, after the first pass
                        // inlined its reads (an alias's value is the value it reads).
                        constants.put((constant != null ? constant.getText() : null),
                                (CommonTree) constant.getChild(0));
                        // Appended only on first definition, so list order follows declaration
                        // order of distinct names.
                        constantNames.add((constant != null ? constant.getText() : null));
                    }
                }

                if (state.backtracking == 1) {
                    retval.tree = (CommonTree) first_0;
                    if (adaptor.getParent(retval.tree) != null
                            && adaptor.isNil((retval != null ? (CommonTree) retval.tree : null).getParent())) {
                        retval.tree = (CommonTree) (retval != null ? (CommonTree) retval.tree : null).getParent();
                    }
                }

            }

        } catch (RecognitionException re) {
            reportError(re);
            recover(input, re);
        }
        return retval;
    }

    // $ANTLR end "exitConstant"

    // $ANTLR start synpred2_ConstantResolver
    public final void synpred2_ConstantResolver_fragment() throws RecognitionException {
        CommonTree v = null;

        {
            // Speculative copy of alternative 1's opening: a VAR_READ followed by its predicate.
            v = (CommonTree) match(input, VAR_READ, FOLLOW_VAR_READ_in_synpred2_ConstantResolver167);
            if (state.failed) {
                return;
            }
            // Always runs with backtracking above 0, so a failing predicate sets state.failed
            // rather than throwing.
            if (!(inConstant && !second_pass)) {
                if (state.backtracking > 0) {
                    state.failed = true;
                    return;
                }
                throw new FailedPredicateException(input, "synpred2_ConstantResolver",
                        "inConstant && !second_pass");
            }

        }
    }

    // $ANTLR end synpred2_ConstantResolver

    public final boolean synpred2_ConstantResolver() {
        // Raising backtracking suppresses actions and turns failures into the failed flag. mark
        // and rewind put the input back so the chosen alternative matches the same VAR_READ again.
        // Clearing failed lets the caller continue. Returns true only when a VAR_READ matched and
        // inConstant && !second_pass held.
        state.backtracking++;
        int start = input.mark();
        try {
            synpred2_ConstantResolver_fragment(); // can never throw exception
        } catch (RecognitionException re) {
            System.err.println("impossible: " + re);
        }
        boolean success = !state.failed;
        input.rewind(start);
        state.backtracking--;
        state.failed = false;
        return success;
    }

    /**
     * Follow sets handed to pushFollow and match, used by ANTLR's error recovery.
     */
    public static final BitSet FOLLOW_enterConstant_in_topdown113 = new BitSet(new long[] { 0x0000000000000002L });

    public static final BitSet FOLLOW_enterVarRead_in_topdown118 = new BitSet(new long[] { 0x0000000000000002L });

    public static final BitSet FOLLOW_exitConstant_in_bottomup129 = new BitSet(new long[] { 0x0000000000000002L });

    public static final BitSet FOLLOW_CONSTANT_in_enterConstant144 = new BitSet(new long[] { 0x0000000000000004L });

    public static final BitSet FOLLOW_VAR_READ_in_enterVarRead167 = new BitSet(new long[] { 0x0000000000000002L });

    public static final BitSet FOLLOW_VAR_READ_in_enterVarRead187 = new BitSet(new long[] { 0x0000000000000002L });

    public static final BitSet FOLLOW_CONSTANT_in_exitConstant211 = new BitSet(new long[] { 0x0000000000000002L });

    public static final BitSet FOLLOW_VAR_READ_in_synpred2_ConstantResolver167 = new BitSet(
            new long[] { 0x0000000000000002L });

}
