/*
 * The ML Rules language. The token types come from MLRulesTokens.tokens (src/main/antlr3/imports),
 * the vocabulary of the tree walkers in this package.
 *
 *   k = 2 * 3;                                    constant
 *   Cell(vol = 1.0, name = "c")[ 2 A ];           species, its attribute defaults, its own init
 *   >>INIT[ 10 Cell(vol = k)[ 5 A(x = nu(n)) ] + for i = 1 until 3 with 1 { B(x = i) } ];
 *   c:Cell(vol = v)[ A(x = y) + s? ] -> c:Cell(vol = v + 1)[ s? ] @ k * #c delay 2;
 *
 * A rule's reactants and products are joined by '+', an amount may precede a species, a label
 * ('c:') ties a product to a reactant, 's?' is a rest solution and '#c' counts the species that
 * reactant c matched. Expressions: numbers, strings, true, false, names, + - * / ^, = != < <= > >=,
 * &&, ||, !, if-then-else.
 */
grammar MLRules;

options {
  output = AST;
  ASTLabelType = CommonTree;
  tokenVocab = MLRulesTokens;
}

tokens {
  LESS; LESS_EQUALS; CONDITION; BOOL_EQUALS; VAR_READ; COMPONENT; ATTRIBUTES; INIT; NAME; AMOUNT;
  ASSIGNMENTS; VALUE; RULE; RULES; REACTANTS; PRODUCTS; RATE; MATCHING; REACTANT; PRODUCT;
  ASSIGNMENT; ATTRIBUTE; MODEL; CONSTANT; FROM; FUNCTION; BODY; SOLUTION;
}

@header {
package org.dormelix.model.mlrules.reader.antlr.parser;

import java.util.ArrayList;
import java.util.List;
}

@lexer::header {
package org.dormelix.model.mlrules.reader.antlr.parser;

import java.util.ArrayList;
import java.util.List;
}

@members {
  /** Syntax errors, each as "line L:C message". */
  public final List<String> errors = new ArrayList<String>();

  @Override
  public void emitErrorMessage(String msg) {
    errors.add(msg);
  }
}

@lexer::members {
  /** Lexical errors, each as "line L:C message". */
  public final List<String> errors = new ArrayList<String>();

  @Override
  public void emitErrorMessage(String msg) {
    errors.add(msg);
  }
}

model
  : statement* EOF -> ^(MODEL statement*)
  ;

statement
  : (ID EQUALS)=> constant
  | initSolution
  | (reactants ARROW)=> rule
  | species
  ;

constant
  : ID EQUALS expr SEMI -> ^(CONSTANT[$ID] expr)
  ;

species
  : ID attributes? speciesInit? SEMI -> ^(COMPONENT[$ID] ^(ATTRIBUTES attributes?) speciesInit?)
  ;

speciesInit
  : L_BRAKET creates? R_BRAKET -> ^(INIT creates?)
  ;

initSolution
  : GT GT i=ID {$i.text.equals("INIT")}? L_BRAKET creates? R_BRAKET SEMI
    -> ^(COMPONENT[$i, ">>INIT"] ^(INIT creates?))
  ;

/* named attributes: declarations, init and product assignments, reactant patterns */
attributes
  : L_PAREN (attribute (COMMA attribute)*)? R_PAREN -> attribute*
  ;

attribute
  : ID EQUALS expr -> ^(ATTRIBUTE[$ID] expr)
  ;

amount
  : INT
  | FLOAT
  | ID -> VAR_READ[$ID]
  | L_PAREN expr R_PAREN -> expr
  ;

optionalAmount
  : amount -> ^(AMOUNT amount)
  | -> ^(AMOUNT INT["1"])
  ;

creates
  : create (PLUS create)* -> create+
  ;

create
  : optionalAmount n=ID attributes? (L_BRAKET creates? R_BRAKET)?
    -> ^(NAME[$n] optionalAmount ^(ASSIGNMENTS attributes?) creates?)
  | FOR v=ID EQUALS from=expr UNTIL until=expr WITH with=expr L_CURLY creates R_CURLY
    -> ^(FOR $v ^(FROM $from) ^(UNTIL $until) ^(WITH $with) ^(BODY creates))
  ;

rule
  : reactants ARROW products AT rate=expr delay SEMI
    -> ^(RULE reactants products ^(RATE $rate) delay)
  ;

delay
  : DELAY expr -> ^(DELAY expr)
  | -> ^(DELAY["delay"] INT["0"])
  ;

reactants
  : (reactant (PLUS reactant)*)? -> ^(REACTANTS reactant*)
  ;

reactant
  : s=ID QUESTION -> SOLUTION[$s]
  | optionalAmount (l=ID COLON)? n=ID attributes? innerReactants
    -> ^(NAME[$n] $l? optionalAmount ^(MATCHING attributes?) innerReactants)
  ;

innerReactants
  : L_BRAKET reactants R_BRAKET -> reactants
  | -> REACTANTS
  ;

products
  : (product (PLUS product)*)? -> ^(PRODUCTS product*)
  ;

product
  : optionalAmount
    ( s=ID QUESTION -> ^(SOLUTION[$s] optionalAmount)
    | label n=ID attributes? innerProducts
      -> ^(NAME[$n] label optionalAmount ^(ASSIGNMENTS attributes?) innerProducts)
    )
  ;

/* an unlabelled product gets an empty label, which names no reactant */
label
  : ID COLON -> ID
  | -> ID[""]
  ;

innerProducts
  : L_BRAKET products R_BRAKET -> products
  | -> PRODUCTS
  ;

expr
  : IF^ expr THEN! expr ELSE! expr
  | orExpr
  ;

orExpr
  : andExpr (OR^ andExpr)*
  ;

andExpr
  : comparison (AND^ comparison)*
  ;

comparison
  : sum ((LT^ | GT^ | LT_EQ^ | GT_EQ^ | EQUALS^ | N_EQ^) sum)?
  ;

sum
  : term ((PLUS^ | MINUS^) term)*
  ;

term
  : unary ((MUL^ | DIV^) unary)*
  ;

/* a minus sign right before a number literal (and no power) gives that literal, negative */
unary
  : (MINUS INT ~ROOF)=> MINUS i=INT -> INT[$i, "-" + $i.text]
  | (MINUS FLOAT ~ROOF)=> MINUS f=FLOAT -> FLOAT[$f, "-" + $f.text]
  | MINUS^ unary
  | NOT^ unary
  | power
  ;

power
  : atom (ROOF^ unary)?
  ;

atom
  : INT
  | FLOAT
  | STRING
  | TRUE
  | FALSE
  | ID -> VAR_READ[$ID]
  | COUNT^ ID
  | NU^ L_PAREN! ID R_PAREN!
  | L_PAREN expr R_PAREN -> expr
  ;

IF : 'if';
THEN : 'then';
ELSE : 'else';
TRUE : 'true';
FALSE : 'false';
NU : 'nu';
FOR : 'for';
UNTIL : 'until';
WITH : 'with';
DELAY : 'delay';

ID : ('a'..'z' | 'A'..'Z' | '_') ('a'..'z' | 'A'..'Z' | '0'..'9' | '_')*;

OR : '||';
AND : '&&';
COUNT : '#';

fragment EXPONENT : ('e' | 'E') ('+' | '-')? ('0'..'9')+;

FLOAT
  : ('0'..'9')+ '.' ('0'..'9')* EXPONENT?
  | '.' ('0'..'9')+ EXPONENT?
  | ('0'..'9')+ EXPONENT
  ;

INT : ('0'..'9')+;

COMMENT
  : '//' ~('\n' | '\r')* {$channel = HIDDEN;}
  | '/*' (options {greedy = false;} : .)* '*/' {$channel = HIDDEN;}
  ;

WS : (' ' | '\t' | '\r' | '\n')+ {$channel = HIDDEN;};

ARROW : '->';
N_EQ : '!=';
NOT : '!';
EQUALS : '=';
L_PAREN : '(';
R_PAREN : ')';
L_BRAKET : '[';
R_BRAKET : ']';
L_CURLY : '{';
R_CURLY : '}';
PLUS : '+';
MINUS : '-';
DIV : '/';
MUL : '*';
ROOF : '^';
SEMI : ';';
COMMA : ',';
LT_EQ : '<=';
GT_EQ : '>=';
LT : '<';
GT : '>';
AT : '@';
COLON : ':';
QUESTION : '?';

STRING : '"' (ESC_SEQ | ~('\\' | '"'))* '"';

fragment HEX_DIGIT : ('0'..'9' | 'a'..'f' | 'A'..'F');

fragment ESC_SEQ
  : '\\' ('b' | 't' | 'n' | 'f' | 'r' | '\"' | '\'' | '\\')
  | UNICODE_ESC
  | OCTAL_ESC
  ;

fragment OCTAL_ESC
  : '\\' ('0'..'3') ('0'..'7') ('0'..'7')
  | '\\' ('0'..'7') ('0'..'7')
  | '\\' ('0'..'7')
  ;

fragment UNICODE_ESC : '\\' 'u' HEX_DIGIT HEX_DIGIT HEX_DIGIT HEX_DIGIT;
