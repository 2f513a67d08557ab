package org.dormelix.model.mlrules.reader.antlr.parser;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import org.antlr.runtime.BaseRecognizer;
import org.antlr.runtime.BitSet;
import org.antlr.runtime.CommonToken;
import org.antlr.runtime.DFA;
import org.antlr.runtime.IntStream;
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
import org.dormelix.model.mlrules.Component;
import org.dormelix.model.mlrules.Components;

/**
 * Tree walker that creates the {@link Components} object with all
 * {@link Component}s.
 */
public class ComponentWalker extends TokenAwareTreeRewriter {
    public static final String[] tokenNames = new String[] {
            "<invalid>", "<EOR>", "<DOWN>", "<UP>", "LESS", "LESS_EQUALS",
            "CONDITION", "BOOL_EQUALS", "VAR_READ", "COMPONENT", "ATTRIBUTES",
            "INIT", "NAME", "AMOUNT", "ASSIGNMENTS", "VALUE", "RULE", "RULES",
            "REACTANTS", "PRODUCTS", "RATE", "MATCHING", "REACTANT", "PRODUCT",
            "ASSIGNMENT", "ATTRIBUTE", "MODEL", "CONSTANT", "FROM", "FUNCTION",
            "BODY", "SOLUTION", "IF", "THEN", "ELSE", "TRUE", "FALSE", "OR",
            "AND", "ID", "COUNT", "NU", "FOR", "UNTIL", "WITH", "EXPONENT",
            "FLOAT", "INT", "COMMENT", "WS", "ARROW", "N_EQ", "NOT", "EQUALS",
            "L_PAREN", "R_PAREN", "L_BRAKET", "R_BRAKET", "L_CURLY", "R_CURLY",
            "PLUS", "MINUS", "DIV", "MUL", "ROOF", "SEMI", "COMMA", "LT_EQ",
            "GT_EQ", "LT", "GT", "AT", "COLON", "DELAY", "QUESTION", "ESC_SEQ",
            "STRING", "HEX_DIGIT", "UNICODE_ESC", "OCTAL_ESC" };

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

    public ComponentWalker(TreeNodeStream input) {
        this(input, new RecognizerSharedState());
    }

    public ComponentWalker(TreeNodeStream input, RecognizerSharedState state) {
        super(input, state);

    }

    protected TreeAdaptor adaptor = new CommonTreeAdaptor();

    public void setTreeAdaptor(TreeAdaptor adaptor) {
        this.adaptor = adaptor;
    }

    public TreeAdaptor getTreeAdaptor() {
        return adaptor;
    }

    @Override
    public String[] getTokenNames() {
        return ComponentWalker.tokenNames;
    }

    @Override
    public String getGrammarFileName() {
        return "C:\\Users\\user\\Desktop\\James II Dev\\working\\projects\\mlrules\\src\\main\\java\\org\\dormelix\\model\\mlrules\\reader\\antlr\\parser\\ComponentWalker.g";
    }

    // Instance vars

    /**
     * Holds all {@link Component}s.
     */
    private final Components components = new Components();

    /**
     * Current {@link Component} while walking the tree.
     */
    private Component component;

    /**
     * Keeps names of all constants.
     */
    public List<String> constantNames;

    {
        constantNames = new ArrayList<String>();
    }

    // Accessors & Mutators

    public Components getComponents() {
        return components;
    }

    // Walker
    public static class topdown_return extends TreeRuleReturnScope {
        CommonTree tree;

        @Override
        public Object getTree() {
            return tree;
        }
    };

    // $ANTLR start "topdown"
    // topdown : ( enterComponent | enterAttributes | enterInit ) ;
    @Override
    public final ComponentWalker.topdown_return topdown() throws RecognitionException {
        ComponentWalker.topdown_return retval = new ComponentWalker.topdown_return();
        retval.start = input.LT(1);

        CommonTree root_0 = null;

        CommonTree _first_0 = null;
        CommonTree _last = null;

        ComponentWalker.enterComponent_return enterComponent1 = null;

        ComponentWalker.enterAttributes_return enterAttributes2 = null;

        ComponentWalker.enterInit_return enterInit3 = null;

        try {
            // ( enterComponent | enterAttributes | enterInit )
            {
                int alt1 = 3;
                switch (input.LA(1)) {
                case COMPONENT:
                    alt1 = 1;
                    break;
                case ATTRIBUTES:
                    alt1 = 2;
                    break;
                case INIT:
                    alt1 = 3;
                    break;
                default:
                    if (state.backtracking > 0) {
                        state.failed = true;
                        return retval;
                    }
                    NoViableAltException nvae = new NoViableAltException("", 1, 0, input);

                    throw nvae;
                }

                switch (alt1) {
                case 1:
                    // enterComponent
                    {
                        _last = (CommonTree) input.LT(1);
                        pushFollow(ComponentWalker.FOLLOW_enterComponent_in_topdown113);
                        enterComponent1 = enterComponent();

                        state._fsp--;
                        if (state.failed)
                            return retval;
                        if (state.backtracking == 1) {
                            if (_first_0 == null) {
                                _first_0 = (enterComponent1 != null ? (CommonTree) enterComponent1.tree : null);
                            }
                        }
                        if (state.backtracking == 1) {
                            // wraps a single element in nil
                            retval.tree = _first_0;
                            if ((adaptor.getParent(retval.tree) != null) && adaptor.isNil(adaptor.getParent(retval.tree))) {
                                retval.tree = (CommonTree) adaptor.getParent(retval.tree);
                            }
                        }

                    }
                    break;
                case 2:
                    // enterAttributes
                    {
                        _last = (CommonTree) input.LT(1);
                        pushFollow(ComponentWalker.FOLLOW_enterAttributes_in_topdown118);
                        enterAttributes2 = enterAttributes();

                        state._fsp--;
                        if (state.failed)
                            return retval;
                        if (state.backtracking == 1) {
                            if (_first_0 == null) {
                                _first_0 = (enterAttributes2 != null ? (CommonTree) enterAttributes2.tree : null);
                            }
                        }
                        if (state.backtracking == 1) {
                            // wraps a single element in nil
                            retval.tree = _first_0;
                            if ((adaptor.getParent(retval.tree) != null) && adaptor.isNil(adaptor.getParent(retval.tree))) {
                                retval.tree = (CommonTree) adaptor.getParent(retval.tree);
                            }
                        }

                    }
                    break;
                case 3:
                    // enterInit
                    {
                        _last = (CommonTree) input.LT(1);
                        pushFollow(ComponentWalker.FOLLOW_enterInit_in_topdown123);
                        enterInit3 = enterInit();

                        state._fsp--;
                        if (state.failed)
                            return retval;
                        if (state.backtracking == 1) {
                            if (_first_0 == null) {
                                _first_0 = (enterInit3 != null ? (CommonTree) enterInit3.tree : null);
                            }
                        }
                        if (state.backtracking == 1) {
                            // wraps a single element in nil
                            retval.tree = _first_0;
                            if ((adaptor.getParent(retval.tree) != null) && adaptor.isNil(adaptor.getParent(retval.tree))) {
                                retval.tree = (CommonTree) adaptor.getParent(retval.tree);
                            }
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

    // $ANTLR end "topdown"

    public static class bottomup_return extends TreeRuleReturnScope {
        CommonTree tree;

        @Override
        public Object getTree() {
            return tree;
        }
    };

    // $ANTLR start "bottomup"
    // bottomup : ( exitComponent | exitAttributes | exitInit ) ;
    @Override
    public final ComponentWalker.bottomup_return bottomup() throws RecognitionException {
        ComponentWalker.bottomup_return retval = new ComponentWalker.bottomup_return();
        retval.start = input.LT(1);

        CommonTree root_0 = null;

        CommonTree _first_0 = null;
        CommonTree _last = null;

        ComponentWalker.exitComponent_return exitComponent4 = null;

        ComponentWalker.exitAttributes_return exitAttributes5 = null;

        ComponentWalker.exitInit_return exitInit6 = null;

        try {
            // ( exitComponent | exitAttributes | exitInit )
            {
                int alt2 = 3;
                switch (input.LA(1)) {
                case COMPONENT:
                    alt2 = 1;
                    break;
                case ATTRIBUTES:
                    alt2 = 2;
                    break;
                case INIT:
                    alt2 = 3;
                    break;
                default:
                    if (state.backtracking > 0) {
                        state.failed = true;
                        return retval;
                    }
                    NoViableAltException nvae = new NoViableAltException("", 2, 0, input);

                    throw nvae;
                }

                switch (alt2) {
                case 1:
                    // exitComponent
                    {
                        _last = (CommonTree) input.LT(1);
                        pushFollow(ComponentWalker.FOLLOW_exitComponent_in_bottomup133);
                        exitComponent4 = exitComponent();

                        state._fsp--;
                        if (state.failed)
                            return retval;
                        if (state.backtracking == 1) {
                            if (_first_0 == null) {
                                _first_0 = (exitComponent4 != null ? (CommonTree) exitComponent4.tree : null);
                            }
                        }
                        if (state.backtracking == 1) {
                            // wraps a single element in nil
                            retval.tree = _first_0;
                            if ((adaptor.getParent(retval.tree) != null) && adaptor.isNil(adaptor.getParent(retval.tree))) {
                                retval.tree = (CommonTree) adaptor.getParent(retval.tree);
                            }
                        }

                    }
                    break;
                case 2:
                    // exitAttributes
                    {
                        _last = (CommonTree) input.LT(1);
                        pushFollow(ComponentWalker.FOLLOW_exitAttributes_in_bottomup138);
                        exitAttributes5 = exitAttributes();

                        state._fsp--;
                        if (state.failed)
                            return retval;
                        if (state.backtracking == 1) {
                            if (_first_0 == null) {
                                _first_0 = (exitAttributes5 != null ? (CommonTree) exitAttributes5.tree : null);
                            }
                        }
                        if (state.backtracking == 1) {
                            // wraps a single element in nil
                            retval.tree = _first_0;
                            if ((adaptor.getParent(retval.tree) != null) && adaptor.isNil(adaptor.getParent(retval.tree))) {
                                retval.tree = (CommonTree) adaptor.getParent(retval.tree);
                            }
                        }

                    }
                    break;
                case 3:
                    // exitInit
                    {
                        _last = (CommonTree) input.LT(1);
                        pushFollow(ComponentWalker.FOLLOW_exitInit_in_bottomup143);
                        exitInit6 = exitInit();

                        state._fsp--;
                        if (state.failed)
                            return retval;
                        if (state.backtracking == 1) {
                            if (_first_0 == null) {
                                _first_0 = (exitInit6 != null ? (CommonTree) exitInit6.tree : null);
                            }
                        }
                        if (state.backtracking == 1) {
                            // wraps a single element in nil
                            retval.tree = _first_0;
                            if ((adaptor.getParent(retval.tree) != null) && adaptor.isNil(adaptor.getParent(retval.tree))) {
                                retval.tree = (CommonTree) adaptor.getParent(retval.tree);
                            }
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

    // $ANTLR end "bottomup"

    public static class enterComponent_return extends TreeRuleReturnScope {
        CommonTree tree;

        @Override
        public Object getTree() {
            return tree;
        }
    };

    // $ANTLR start "enterComponent"
    // enterComponent : c= COMPONENT ;
    public final ComponentWalker.enterComponent_return enterComponent() throws RecognitionException {
        ComponentWalker.enterComponent_return retval = new ComponentWalker.enterComponent_return();
        retval.start = input.LT(1);

        CommonTree root_0 = null;

        CommonTree _first_0 = null;
        CommonTree _last = null;

        CommonTree c = null;

        CommonTree c_tree = null;

        try {
            // c= COMPONENT
            {
                _last = (CommonTree) input.LT(1);
                c = (CommonTree) match(input, ComponentWalker.COMPONENT, ComponentWalker.FOLLOW_COMPONENT_in_enterComponent157);
                if (state.failed)
                    return retval;
                if (state.backtracking == 1) {
                    if (_first_0 == null) {
                        _first_0 = c;
                    }
                }
                if (state.backtracking == 1) {

                    if (">>INIT".equals(c != null ? c.getText() : null)) {
                        if (components.hasInitComponent()) {
                            addToken((CommonToken) c.token, (c != null ? c.getText() : null) + " already defined",
                                    Level.SEVERE);
                        }
                        else {
                            component = components.createInitComponent();
                        }
                    }
                    else if (components.hasComponent(c != null ? c.getText() : null)) {
                        addToken((CommonToken) c.token, (c != null ? c.getText() : null) + " already defined",
                                Level.SEVERE);
                    }
                    else {
                        component = components.addComponent(c != null ? c.getText() : null);
                    }
                }

                if (state.backtracking == 1) {
                    // wraps a single element in nil
                    retval.tree = _first_0;
                    if ((adaptor.getParent(retval.tree) != null) && adaptor.isNil(adaptor.getParent(retval.tree))) {
                        retval.tree = (CommonTree) adaptor.getParent(retval.tree);
                    }
                }

            }

        } catch (RecognitionException re) {
            reportError(re);
            recover(input, re);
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
    // exitComponent : COMPONENT ;
    public final ComponentWalker.exitComponent_return exitComponent() throws RecognitionException {
        ComponentWalker.exitComponent_return retval = new ComponentWalker.exitComponent_return();
        retval.start = input.LT(1);

        CommonTree root_0 = null;

        CommonTree _first_0 = null;
        CommonTree _last = null;

        CommonTree COMPONENT7 = null;

        CommonTree COMPONENT7_tree = null;

        try {
            // COMPONENT
            {
                _last = (CommonTree) input.LT(1);
                COMPONENT7 = (CommonTree) match(input, ComponentWalker.COMPONENT, ComponentWalker.FOLLOW_COMPONENT_in_exitComponent173);
                if (state.failed)
                    return retval;
                if (state.backtracking == 1) {
                    if (_first_0 == null) {
                        _first_0 = COMPONENT7;
                    }
                }
                if (state.backtracking == 1) {

                    component = null;
                }

                if (state.backtracking == 1) {
                    // wraps a single element in nil
                    retval.tree = _first_0;
                    if ((adaptor.getParent(retval.tree) != null) && adaptor.isNil(adaptor.getParent(retval.tree))) {
                        retval.tree = (CommonTree) adaptor.getParent(retval.tree);
                    }
                }

            }

        } catch (RecognitionException re) {
            reportError(re);
            recover(input, re);
        }
        return retval;
    }

    // $ANTLR end "exitComponent"

    public static class enterAttributes_return extends TreeRuleReturnScope {
        CommonTree tree;

        @Override
        public Object getTree() {
            return tree;
        }
    };

    // $ANTLR start "enterAttributes"
    // enterAttributes : ATTRIBUTES ( attributes )* -> ATTRIBUTES ;
    public final ComponentWalker.enterAttributes_return enterAttributes() throws RecognitionException {
        ComponentWalker.enterAttributes_return retval = new ComponentWalker.enterAttributes_return();
        retval.start = input.LT(1);

        CommonTree root_0 = null;

        CommonTree _first_0 = null;
        CommonTree _last = null;

        CommonTree ATTRIBUTES8 = null;
        ComponentWalker.attributes_return attributes9 = null;

        CommonTree ATTRIBUTES8_tree = null;
        RewriteRuleNodeStream stream_ATTRIBUTES = new RewriteRuleNodeStream(adaptor, "token ATTRIBUTES");
        RewriteRuleSubtreeStream stream_attributes = new RewriteRuleSubtreeStream(adaptor, "rule attributes");
        try {
            // ATTRIBUTES ( attributes )*
            {
                _last = (CommonTree) input.LT(1);
                CommonTree _save_last_1 = _last;
                CommonTree _first_1 = null;
                _last = (CommonTree) input.LT(1);
                ATTRIBUTES8 = (CommonTree) match(input, ComponentWalker.ATTRIBUTES, ComponentWalker.FOLLOW_ATTRIBUTES_in_enterAttributes190);
                if (state.failed)
                    return retval;
                if (state.backtracking == 1) {
                    stream_ATTRIBUTES.add(ATTRIBUTES8);
                }

                if (state.backtracking == 1) {
                    if (_first_0 == null) {
                        _first_0 = ATTRIBUTES8;
                    }
                }

                if (input.LA(1) == Token.DOWN) {
                    match(input, Token.DOWN, null);
                    if (state.failed)
                        return retval;
                    // ( attributes )*
                    loop3: while (true) {
                        int alt3 = 2;
                        int LA3_0 = input.LA(1);

                        if ((LA3_0 == ComponentWalker.ATTRIBUTE)) {
                            alt3 = 1;
                        }

                        switch (alt3) {
                        case 1:
                            // attributes
                            {
                                _last = (CommonTree) input.LT(1);
                                pushFollow(ComponentWalker.FOLLOW_attributes_in_enterAttributes192);
                                attributes9 = attributes();

                                state._fsp--;
                                if (state.failed)
                                    return retval;
                                if (state.backtracking == 1) {
                                    stream_attributes.add(attributes9.getTree());
                                }

                            }
                            break;

                        default:
                            break loop3;
                        }
                    }

                    match(input, Token.UP, null);
                    if (state.failed)
                        return retval;
                }
                _last = _save_last_1;

                // AST REWRITE
                // rule labels: retval
                if (state.backtracking == 1) {

                    retval.tree = root_0;
                    RewriteRuleSubtreeStream stream_retval = new RewriteRuleSubtreeStream(adaptor, "rule retval",
                            retval != null ? retval.tree : null);

                    root_0 = (CommonTree) adaptor.nil();
                    // -> ATTRIBUTES
                    {
                        adaptor.addChild(root_0, stream_ATTRIBUTES.nextNode());

                    }

                    retval.tree = (CommonTree) adaptor.rulePostProcessing(root_0);
                    input.replaceChildren(adaptor.getParent(retval.start), adaptor.getChildIndex(retval.start),
                            adaptor.getChildIndex(_last), retval.tree);
                }
            }

        } catch (RecognitionException re) {
            reportError(re);
            recover(input, re);
        }
        return retval;
    }

    // $ANTLR end "enterAttributes"

    public static class attributes_return extends TreeRuleReturnScope {
        CommonTree tree;

        @Override
        public Object getTree() {
            return tree;
        }
    };

    // $ANTLR start "attributes"
    // attributes : ^( n= ATTRIBUTE v= value[$n] ) ;
    public final ComponentWalker.attributes_return attributes() throws RecognitionException {
        ComponentWalker.attributes_return retval = new ComponentWalker.attributes_return();
        retval.start = input.LT(1);

        CommonTree root_0 = null;

        CommonTree _first_0 = null;
        CommonTree _last = null;

        CommonTree n = null;
        ComponentWalker.value_return v = null;

        CommonTree n_tree = null;

        try {
            // ^( n= ATTRIBUTE v= value[$n] )
            {
                _last = (CommonTree) input.LT(1);
                CommonTree _save_last_1 = _last;
                CommonTree _first_1 = null;
                _last = (CommonTree) input.LT(1);
                n = (CommonTree) match(input, ComponentWalker.ATTRIBUTE, ComponentWalker.FOLLOW_ATTRIBUTE_in_attributes217);
                if (state.failed)
                    return retval;
                if (state.backtracking == 1) {
                    if (_first_0 == null) {
                        _first_0 = n;
                    }
                }

                match(input, Token.DOWN, null);
                if (state.failed)
                    return retval;
                _last = (CommonTree) input.LT(1);
                pushFollow(ComponentWalker.FOLLOW_value_in_attributes221);
                v = value(n);

                state._fsp--;
                if (state.failed)
                    return retval;
                if (state.backtracking == 1) {
                    if (_first_1 == null) {
                        _first_1 = (v != null ? (CommonTree) v.tree : null);
                    }
                }

                match(input, Token.UP, null);
                if (state.failed)
                    return retval;
                _last = _save_last_1;

                if (state.backtracking == 1) {

                    if (component == null) {
                        // not in a component :)
                    }
                    else if (component.hasAttribute(n != null ? n.getText() : null)) {
                        addToken((CommonToken) n.token, (n != null ? n.getText() : null)
                                + " already defined for component " + component.getName(), Level.SEVERE);
                    }
                    else {
                        component.addAttribute(n != null ? n.getText() : null, v != null ? v.value : null);

                        if (constantNames.contains(n != null ? n.getText() : null)) {
                            addToken((CommonToken) n.token, (n != null ? n.getText() : null)
                                    + " is also a constant name. Constant values are preferred over attribute names in initial solutions!",
                                    Level.WARNING);
                        }
                    }
                }

                if (state.backtracking == 1) {
                    // wraps a single element in nil
                    retval.tree = _first_0;
                    if ((adaptor.getParent(retval.tree) != null) && adaptor.isNil(adaptor.getParent(retval.tree))) {
                        retval.tree = (CommonTree) adaptor.getParent(retval.tree);
                    }
                }

            }

        } catch (RecognitionException re) {
            reportError(re);
            recover(input, re);
        }
        return retval;
    }

    // $ANTLR end "attributes"

    public static class value_return extends TreeRuleReturnScope {
        public Object value;
        CommonTree tree;

        @Override
        public Object getTree() {
            return tree;
        }
    };

    // $ANTLR start "value"
    // value[CommonTree attribute] returns [Object value] : ( INT | FLOAT |
    // STRING | TRUE | FALSE | v= . );
    public final ComponentWalker.value_return value(CommonTree attribute) throws RecognitionException {
        ComponentWalker.value_return retval = new ComponentWalker.value_return();
        retval.start = input.LT(1);

        CommonTree root_0 = null;

        CommonTree _first_0 = null;
        CommonTree _last = null;

        CommonTree INT10 = null;
        CommonTree FLOAT11 = null;
        CommonTree STRING12 = null;
        CommonTree TRUE13 = null;
        CommonTree FALSE14 = null;
        CommonTree v = null;

        CommonTree INT10_tree = null;
        CommonTree FLOAT11_tree = null;
        CommonTree STRING12_tree = null;
        CommonTree TRUE13_tree = null;
        CommonTree FALSE14_tree = null;
        CommonTree v_tree = null;

        try {
            // ( INT | FLOAT | STRING | TRUE | FALSE | v= . )
            int alt4 = 6;
            alt4 = dfa4.predict(input);
            switch (alt4) {
            case 1:
                // INT
            {
                _last = (CommonTree) input.LT(1);
                INT10 = (CommonTree) match(input, ComponentWalker.INT, ComponentWalker.FOLLOW_INT_in_value245);
                if (state.failed)
                    return retval;
                if (state.backtracking == 1) {
                    if (_first_0 == null) {
                        _first_0 = INT10;
                    }
                }
                if (state.backtracking == 1) {

                    retval.value = INT10 != null ? Integer.valueOf(INT10.getText()) : 0;
                }

                if (state.backtracking == 1) {
                    // wraps a single element in nil
                    retval.tree = _first_0;
                    if ((adaptor.getParent(retval.tree) != null) && adaptor.isNil(adaptor.getParent(retval.tree))) {
                        retval.tree = (CommonTree) adaptor.getParent(retval.tree);
                    }
                }

            }
                break;
            case 2:
                // FLOAT
            {
                _last = (CommonTree) input.LT(1);
                FLOAT11 = (CommonTree) match(input, ComponentWalker.FLOAT, ComponentWalker.FOLLOW_FLOAT_in_value252);
                if (state.failed)
                    return retval;
                if (state.backtracking == 1) {
                    if (_first_0 == null) {
                        _first_0 = FLOAT11;
                    }
                }
                if (state.backtracking == 1) {

                    retval.value = Double.valueOf(FLOAT11 != null ? FLOAT11.getText() : null);
                }

                if (state.backtracking == 1) {
                    // wraps a single element in nil
                    retval.tree = _first_0;
                    if ((adaptor.getParent(retval.tree) != null) && adaptor.isNil(adaptor.getParent(retval.tree))) {
                        retval.tree = (CommonTree) adaptor.getParent(retval.tree);
                    }
                }

            }
                break;
            case 3:
                // STRING
            {
                _last = (CommonTree) input.LT(1);
                STRING12 = (CommonTree) match(input, ComponentWalker.STRING, ComponentWalker.FOLLOW_STRING_in_value259);
                if (state.failed)
                    return retval;
                if (state.backtracking == 1) {
                    if (_first_0 == null) {
                        _first_0 = STRING12;
                    }
                }
                if (state.backtracking == 1) {

                    retval.value = StringUtils.unescape(STRING12 != null ? STRING12.getText() : null);
                }

                if (state.backtracking == 1) {
                    // wraps a single element in nil
                    retval.tree = _first_0;
                    if ((adaptor.getParent(retval.tree) != null) && adaptor.isNil(adaptor.getParent(retval.tree))) {
                        retval.tree = (CommonTree) adaptor.getParent(retval.tree);
                    }
                }

            }
                break;
            case 4:
                // TRUE
            {
                _last = (CommonTree) input.LT(1);
                TRUE13 = (CommonTree) match(input, ComponentWalker.TRUE, ComponentWalker.FOLLOW_TRUE_in_value266);
                if (state.failed)
                    return retval;
                if (state.backtracking == 1) {
                    if (_first_0 == null) {
                        _first_0 = TRUE13;
                    }
                }
                if (state.backtracking == 1) {

                    retval.value = Boolean.TRUE;
                }

                if (state.backtracking == 1) {
                    // wraps a single element in nil
                    retval.tree = _first_0;
                    if ((adaptor.getParent(retval.tree) != null) && adaptor.isNil(adaptor.getParent(retval.tree))) {
                        retval.tree = (CommonTree) adaptor.getParent(retval.tree);
                    }
                }

            }
                break;
            case 5:
                // FALSE
            {
                _last = (CommonTree) input.LT(1);
                FALSE14 = (CommonTree) match(input, ComponentWalker.FALSE, ComponentWalker.FOLLOW_FALSE_in_value273);
                if (state.failed)
                    return retval;
                if (state.backtracking == 1) {
                    if (_first_0 == null) {
                        _first_0 = FALSE14;
                    }
                }
                if (state.backtracking == 1) {

                    retval.value = Boolean.FALSE;
                }

                if (state.backtracking == 1) {
                    // wraps a single element in nil
                    retval.tree = _first_0;
                    if ((adaptor.getParent(retval.tree) != null) && adaptor.isNil(adaptor.getParent(retval.tree))) {
                        retval.tree = (CommonTree) adaptor.getParent(retval.tree);
                    }
                }

            }
                break;
            case 6:
                // v= .
            {
                _last = (CommonTree) input.LT(1);
                v = (CommonTree) input.LT(1);
                matchAny(input);
                if (state.failed)
                    return retval;
                if (state.backtracking == 1) {
                    if (_first_0 == null) {
                        _first_0 = v;
                    }
                }
                if (state.backtracking == 1) {

                    addToken((CommonToken) attribute.token, "Found invalid value: " + v, Level.SEVERE);
                }

                if (state.backtracking == 1) {
                    // wraps a single element in nil
                    retval.tree = _first_0;
                    if ((adaptor.getParent(retval.tree) != null) && adaptor.isNil(adaptor.getParent(retval.tree))) {
                        retval.tree = (CommonTree) adaptor.getParent(retval.tree);
                    }
                }

            }
                break;

            }
        } catch (RecognitionException re) {
            reportError(re);
            recover(input, re);
        }
        return retval;
    }

    // $ANTLR end "value"

    public static class exitAttributes_return extends TreeRuleReturnScope {
        CommonTree tree;

        @Override
        public Object getTree() {
            return tree;
        }
    };

    // $ANTLR start "exitAttributes"
    // exitAttributes : ATTRIBUTES ;
    public final ComponentWalker.exitAttributes_return exitAttributes() throws RecognitionException {
        ComponentWalker.exitAttributes_return retval = new ComponentWalker.exitAttributes_return();
        retval.start = input.LT(1);

        CommonTree root_0 = null;

        CommonTree _first_0 = null;
        CommonTree _last = null;

        CommonTree ATTRIBUTES15 = null;

        CommonTree ATTRIBUTES15_tree = null;

        try {
            // ATTRIBUTES
            {
                _last = (CommonTree) input.LT(1);
                ATTRIBUTES15 = (CommonTree) match(input, ComponentWalker.ATTRIBUTES, ComponentWalker.FOLLOW_ATTRIBUTES_in_exitAttributes296);
                if (state.failed)
                    return retval;
                if (state.backtracking == 1) {
                    if (_first_0 == null) {
                        _first_0 = ATTRIBUTES15;
                    }
                }

                if (state.backtracking == 1) {
                    // wraps a single element in nil
                    retval.tree = _first_0;
                    if ((adaptor.getParent(retval.tree) != null) && adaptor.isNil(adaptor.getParent(retval.tree))) {
                        retval.tree = (CommonTree) adaptor.getParent(retval.tree);
                    }
                }

            }

        } catch (RecognitionException re) {
            reportError(re);
            recover(input, re);
        }
        return retval;
    }

    // $ANTLR end "exitAttributes"

    public static class enterInit_return extends TreeRuleReturnScope {
        CommonTree tree;

        @Override
        public Object getTree() {
            return tree;
        }
    };

    // $ANTLR start "enterInit"
    // enterInit : INIT ( . )* ;
    public final ComponentWalker.enterInit_return enterInit() throws RecognitionException {
        ComponentWalker.enterInit_return retval = new ComponentWalker.enterInit_return();
        retval.start = input.LT(1);

        CommonTree root_0 = null;

        CommonTree _first_0 = null;
        CommonTree _last = null;

        CommonTree INIT16 = null;
        CommonTree wildcard17 = null;

        CommonTree INIT16_tree = null;
        CommonTree wildcard17_tree = null;

        try {
            // INIT ( . )*
            {
                _last = (CommonTree) input.LT(1);
                CommonTree _save_last_1 = _last;
                CommonTree _first_1 = null;
                _last = (CommonTree) input.LT(1);
                INIT16 = (CommonTree) match(input, ComponentWalker.INIT, ComponentWalker.FOLLOW_INIT_in_enterInit315);
                if (state.failed)
                    return retval;
                if (state.backtracking == 1) {
                    if (_first_0 == null) {
                        _first_0 = INIT16;
                    }
                }

                if (input.LA(1) == Token.DOWN) {
                    match(input, Token.DOWN, null);
                    if (state.failed)
                        return retval;
                    // ( . )*
                    loop5: while (true) {
                        int alt5 = 2;
                        int LA5_0 = input.LA(1);

                        if (((LA5_0 >= ComponentWalker.LESS) && (LA5_0 <= ComponentWalker.OCTAL_ESC))) {
                            alt5 = 1;
                        }

                        switch (alt5) {
                        case 1:
                            // .
                        {
                            _last = (CommonTree) input.LT(1);
                            wildcard17 = (CommonTree) input.LT(1);
                            matchAny(input);
                            if (state.failed)
                                return retval;
                            if (state.backtracking == 1) {
                                if (_first_1 == null) {
                                    _first_1 = wildcard17;
                                }
                            }

                        }
                            break;

                        default:
                            break loop5;
                        }
                    }

                    match(input, Token.UP, null);
                    if (state.failed)
                        return retval;
                }
                _last = _save_last_1;

                if (state.backtracking == 1) {
                    // wraps a single element in nil
                    retval.tree = _first_0;
                    if ((adaptor.getParent(retval.tree) != null) && adaptor.isNil(adaptor.getParent(retval.tree))) {
                        retval.tree = (CommonTree) adaptor.getParent(retval.tree);
                    }
                }

            }

        } catch (RecognitionException re) {
            reportError(re);
            recover(input, re);
        }
        return retval;
    }

    // $ANTLR end "enterInit"

    public static class exitInit_return extends TreeRuleReturnScope {
        CommonTree tree;

        @Override
        public Object getTree() {
            return tree;
        }
    };

    // $ANTLR start "exitInit"
    // exitInit : INIT ;
    public final ComponentWalker.exitInit_return exitInit() throws RecognitionException {
        ComponentWalker.exitInit_return retval = new ComponentWalker.exitInit_return();
        retval.start = input.LT(1);

        CommonTree root_0 = null;

        CommonTree _first_0 = null;
        CommonTree _last = null;

        CommonTree INIT18 = null;

        CommonTree INIT18_tree = null;

        try {
            // INIT
            {
                _last = (CommonTree) input.LT(1);
                INIT18 = (CommonTree) match(input, ComponentWalker.INIT, ComponentWalker.FOLLOW_INIT_in_exitInit329);
                if (state.failed)
                    return retval;
                if (state.backtracking == 1) {
                    if (_first_0 == null) {
                        _first_0 = INIT18;
                    }
                }

                if (state.backtracking == 1) {
                    // wraps a single element in nil
                    retval.tree = _first_0;
                    if ((adaptor.getParent(retval.tree) != null) && adaptor.isNil(adaptor.getParent(retval.tree))) {
                        retval.tree = (CommonTree) adaptor.getParent(retval.tree);
                    }
                }

            }

        } catch (RecognitionException re) {
            reportError(re);
            recover(input, re);
        }
        return retval;
    }

    // $ANTLR end "exitInit"

    // $ANTLR start synpred6_ComponentWalker
    public final void synpred6_ComponentWalker_fragment() throws RecognitionException {
        // INT
        {
            match(input, ComponentWalker.INT, ComponentWalker.FOLLOW_INT_in_synpred6_ComponentWalker245);
            if (state.failed)
                return;

        }
    }

    // $ANTLR end synpred6_ComponentWalker

    // $ANTLR start synpred7_ComponentWalker
    public final void synpred7_ComponentWalker_fragment() throws RecognitionException {
        // FLOAT
        {
            match(input, ComponentWalker.FLOAT, ComponentWalker.FOLLOW_FLOAT_in_synpred7_ComponentWalker252);
            if (state.failed)
                return;

        }
    }

    // $ANTLR end synpred7_ComponentWalker

    // $ANTLR start synpred8_ComponentWalker
    public final void synpred8_ComponentWalker_fragment() throws RecognitionException {
        // STRING
        {
            match(input, ComponentWalker.STRING, ComponentWalker.FOLLOW_STRING_in_synpred8_ComponentWalker259);
            if (state.failed)
                return;

        }
    }

    // $ANTLR end synpred8_ComponentWalker

    // $ANTLR start synpred9_ComponentWalker
    public final void synpred9_ComponentWalker_fragment() throws RecognitionException {
        // TRUE
        {
            match(input, ComponentWalker.TRUE, ComponentWalker.FOLLOW_TRUE_in_synpred9_ComponentWalker266);
            if (state.failed)
                return;

        }
    }

    // $ANTLR end synpred9_ComponentWalker

    // $ANTLR start synpred10_ComponentWalker
    public final void synpred10_ComponentWalker_fragment() throws RecognitionException {
        // FALSE
        {
            match(input, ComponentWalker.FALSE, ComponentWalker.FOLLOW_FALSE_in_synpred10_ComponentWalker273);
            if (state.failed)
                return;

        }
    }

    // $ANTLR end synpred10_ComponentWalker

    // $ANTLR start synpred6_ComponentWalker
    public final boolean synpred6_ComponentWalker() {
        state.backtracking++;
        int start = input.mark();
        try {
            synpred6_ComponentWalker_fragment(); // can never throw exception
        } catch (RecognitionException re) {
            System.err.println("impossible: " + re);
        }
        boolean success = !state.failed;
        input.rewind(start);
        state.backtracking--;
        state.failed = false;
        return success;
    }

    // $ANTLR end synpred6_ComponentWalker

    // $ANTLR start synpred7_ComponentWalker
    public final boolean synpred7_ComponentWalker() {
        state.backtracking++;
        int start = input.mark();
        try {
            synpred7_ComponentWalker_fragment(); // can never throw exception
        } catch (RecognitionException re) {
            System.err.println("impossible: " + re);
        }
        boolean success = !state.failed;
        input.rewind(start);
        state.backtracking--;
        state.failed = false;
        return success;
    }

    // $ANTLR end synpred7_ComponentWalker

    // $ANTLR start synpred8_ComponentWalker
    public final boolean synpred8_ComponentWalker() {
        state.backtracking++;
        int start = input.mark();
        try {
            synpred8_ComponentWalker_fragment(); // can never throw exception
        } catch (RecognitionException re) {
            System.err.println("impossible: " + re);
        }
        boolean success = !state.failed;
        input.rewind(start);
        state.backtracking--;
        state.failed = false;
        return success;
    }

    // $ANTLR end synpred8_ComponentWalker

    // $ANTLR start synpred9_ComponentWalker
    public final boolean synpred9_ComponentWalker() {
        state.backtracking++;
        int start = input.mark();
        try {
            synpred9_ComponentWalker_fragment(); // can never throw exception
        } catch (RecognitionException re) {
            System.err.println("impossible: " + re);
        }
        boolean success = !state.failed;
        input.rewind(start);
        state.backtracking--;
        state.failed = false;
        return success;
    }

    // $ANTLR end synpred9_ComponentWalker

    // $ANTLR start synpred10_ComponentWalker
    public final boolean synpred10_ComponentWalker() {
        state.backtracking++;
        int start = input.mark();
        try {
            synpred10_ComponentWalker_fragment(); // can never throw exception
        } catch (RecognitionException re) {
            System.err.println("impossible: " + re);
        }
        boolean success = !state.failed;
        input.rewind(start);
        state.backtracking--;
        state.failed = false;
        return success;
    }

    // $ANTLR end synpred10_ComponentWalker

    protected DFA4 dfa4 = new DFA4(this);

    static final String DFA4_eotS = "\u000c\uffff";

    static final String DFA4_eofS = "\u000c\uffff";

    static final String DFA4_minS = "\u0001\u0004\u0005\u0000\u0006\uffff";

    static final String DFA4_maxS = "\u0001\u004f\u0005\u0000\u0006\uffff";

    static final String DFA4_acceptS = "\u0006\uffff\u0001\u0006\u0001\u0001\u0001\u0002\u0001\u0003\u0001\u0004"
            + "\u0001\u0005";

    static final String DFA4_specialS = "\u0001\uffff\u0001\u0000\u0001\u0004\u0001\u0003\u0001\u0002\u0001\u0001"
            + "\u0006\uffff}>";

    static final String[] DFA4_transitionS = {
            "\u001f\u0006\u0001\u0004\u0001\u0005\t\u0006\u0001\u0002\u0001\u0001\u001c\u0006\u0001"
                    + "\u0003\u0003\u0006",
            "\u0001\uffff",
            "\u0001\uffff",
            "\u0001\uffff",
            "\u0001\uffff",
            "\u0001\uffff",
            "",
            "",
            "",
            "",
            "",
            ""
    };

    static final short[] DFA4_eot = DFA.unpackEncodedString(ComponentWalker.DFA4_eotS);

    static final short[] DFA4_eof = DFA.unpackEncodedString(ComponentWalker.DFA4_eofS);

    static final char[] DFA4_min = DFA.unpackEncodedStringToUnsignedChars(ComponentWalker.DFA4_minS);

    static final char[] DFA4_max = DFA.unpackEncodedStringToUnsignedChars(ComponentWalker.DFA4_maxS);

    static final short[] DFA4_accept = DFA.unpackEncodedString(ComponentWalker.DFA4_acceptS);

    static final short[] DFA4_special = DFA.unpackEncodedString(ComponentWalker.DFA4_specialS);

    static final short[][] DFA4_transition;

    static {
        int numStates = ComponentWalker.DFA4_transitionS.length;
        DFA4_transition = new short[numStates][];
        for (int i = 0; i < numStates; i++) {
            ComponentWalker.DFA4_transition[i] = DFA.unpackEncodedString(ComponentWalker.DFA4_transitionS[i]);
        }
    }

    class DFA4 extends DFA {

        public DFA4(BaseRecognizer recognizer) {
            this.recognizer = recognizer;
            decisionNumber = 4;
            eot = ComponentWalker.DFA4_eot;
            eof = ComponentWalker.DFA4_eof;
            min = ComponentWalker.DFA4_min;
            max = ComponentWalker.DFA4_max;
            accept = ComponentWalker.DFA4_accept;
            special = ComponentWalker.DFA4_special;
            transition = ComponentWalker.DFA4_transition;
        }

        @Override
        public String getDescription() {
            return "102:1: value[CommonTree attribute] returns [Object value] : ( INT | FLOAT | STRING | TRUE | FALSE | v= . );";
        }

        @Override
        public int specialStateTransition(int s, IntStream _input) throws NoViableAltException {
            TreeNodeStream input = (TreeNodeStream) _input;

            int _s = s;
            switch (s) {
            case 0:
                int LA4_1 = input.LA(1);

                int index4_1 = input.index();
                input.rewind();
                s = -1;
                if (synpred6_ComponentWalker()) {
                    s = 7;
                }

                else if (true) {
                    s = 6;
                }

                input.seek(index4_1);
                if (s >= 0) {
                    return s;
                }
                break;
            case 1:
                int LA4_5 = input.LA(1);

                int index4_5 = input.index();
                input.rewind();
                s = -1;
                if (synpred10_ComponentWalker()) {
                    s = 11;
                }

                else if (true) {
                    s = 6;
                }

                input.seek(index4_5);
                if (s >= 0) {
                    return s;
                }
                break;
            case 2:
                int LA4_4 = input.LA(1);

                int index4_4 = input.index();
                input.rewind();
                s = -1;
                if (synpred9_ComponentWalker()) {
                    s = 10;
                }

                else if (true) {
                    s = 6;
                }

                input.seek(index4_4);
                if (s >= 0) {
                    return s;
                }
                break;
            case 3:
                int LA4_3 = input.LA(1);

                int index4_3 = input.index();
                input.rewind();
                s = -1;
                if (synpred8_ComponentWalker()) {
                    s = 9;
                }

                else if (true) {
                    s = 6;
                }

                input.seek(index4_3);
                if (s >= 0) {
                    return s;
                }
                break;
            case 4:
                int LA4_2 = input.LA(1);

                int index4_2 = input.index();
                input.rewind();
                s = -1;
                if (synpred7_ComponentWalker()) {
                    s = 8;
                }

                else if (true) {
                    s = 6;
                }

                input.seek(index4_2);
                if (s >= 0) {
                    return s;
                }
                break;
            }
            if (state.backtracking > 0) {
                state.failed = true;
                return -1;
            }
            NoViableAltException nvae = new NoViableAltException(getDescription(), 4, _s, input);
            error(nvae);
            throw nvae;
        }
    }

    public static final BitSet FOLLOW_enterComponent_in_topdown113 = new BitSet(new long[] { 0x0000000000000002L });

    public static final BitSet FOLLOW_enterAttributes_in_topdown118 = new BitSet(new long[] { 0x0000000000000002L });

    public static final BitSet FOLLOW_enterInit_in_topdown123 = new BitSet(new long[] { 0x0000000000000002L });

    public static final BitSet FOLLOW_exitComponent_in_bottomup133 = new BitSet(new long[] { 0x0000000000000002L });

    public static final BitSet FOLLOW_exitAttributes_in_bottomup138 = new BitSet(new long[] { 0x0000000000000002L });

    public static final BitSet FOLLOW_exitInit_in_bottomup143 = new BitSet(new long[] { 0x0000000000000002L });

    public static final BitSet FOLLOW_COMPONENT_in_enterComponent157 = new BitSet(new long[] { 0x0000000000000002L });

    public static final BitSet FOLLOW_COMPONENT_in_exitComponent173 = new BitSet(new long[] { 0x0000000000000002L });

    public static final BitSet FOLLOW_ATTRIBUTES_in_enterAttributes190 = new BitSet(new long[] { 0x0000000000000004L });

    public static final BitSet FOLLOW_attributes_in_enterAttributes192 = new BitSet(new long[] { 0x0000000002000008L });

    public static final BitSet FOLLOW_ATTRIBUTE_in_attributes217 = new BitSet(new long[] { 0x0000000000000004L });

    public static final BitSet FOLLOW_value_in_attributes221 = new BitSet(new long[] { 0x0000000000000008L });

    public static final BitSet FOLLOW_INT_in_value245 = new BitSet(new long[] { 0x0000000000000002L });

    public static final BitSet FOLLOW_FLOAT_in_value252 = new BitSet(new long[] { 0x0000000000000002L });

    public static final BitSet FOLLOW_STRING_in_value259 = new BitSet(new long[] { 0x0000000000000002L });

    public static final BitSet FOLLOW_TRUE_in_value266 = new BitSet(new long[] { 0x0000000000000002L });

    public static final BitSet FOLLOW_FALSE_in_value273 = new BitSet(new long[] { 0x0000000000000002L });

    public static final BitSet FOLLOW_ATTRIBUTES_in_exitAttributes296 = new BitSet(new long[] { 0x0000000000000002L });

    public static final BitSet FOLLOW_INIT_in_enterInit315 = new BitSet(new long[] { 0x0000000000000004L });

    public static final BitSet FOLLOW_INIT_in_exitInit329 = new BitSet(new long[] { 0x0000000000000002L });

    public static final BitSet FOLLOW_INT_in_synpred6_ComponentWalker245 = new BitSet(new long[] { 0x0000000000000002L });

    public static final BitSet FOLLOW_FLOAT_in_synpred7_ComponentWalker252 = new BitSet(new long[] { 0x0000000000000002L });

    public static final BitSet FOLLOW_STRING_in_synpred8_ComponentWalker259 = new BitSet(new long[] { 0x0000000000000002L });

    public static final BitSet FOLLOW_TRUE_in_synpred9_ComponentWalker266 = new BitSet(new long[] { 0x0000000000000002L });

    public static final BitSet FOLLOW_FALSE_in_synpred10_ComponentWalker273 = new BitSet(new long[] { 0x0000000000000002L });

}
