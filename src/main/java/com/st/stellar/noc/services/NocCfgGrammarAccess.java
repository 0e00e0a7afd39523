/*
 * Gives typed, by-name access to the parsed rules of the NocCfg grammar, so parsers, formatters
 * and other language services can refer to grammar elements without walking the model themselves.
 * The constructor first resolves the grammar through the injected GrammarProvider, then builds one
 * element holder per parser rule. Each holder fetches its rule by qualified name and reaches into
 * the rule's nested contents by fixed positions. Terminal rules are served either from this
 * grammar (HEX_VALUE) or by delegating to the shared TerminalsGrammarAccess. All lookups happen
 * once at construction; afterwards every getter only returns a stored reference.
 */
package com.st.stellar.noc.services;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.List;

import org.eclipse.xtext.Alternatives;
import org.eclipse.xtext.Assignment;
import org.eclipse.xtext.CrossReference;
import org.eclipse.xtext.Grammar;
import org.eclipse.xtext.GrammarUtil;
import org.eclipse.xtext.Group;
import org.eclipse.xtext.Keyword;
import org.eclipse.xtext.ParserRule;
import org.eclipse.xtext.RuleCall;
import org.eclipse.xtext.TerminalRule;
import org.eclipse.xtext.common.services.TerminalsGrammarAccess;
import org.eclipse.xtext.service.AbstractElementFinder;
import org.eclipse.xtext.service.GrammarProvider;

/**
 * As a singleton per injector, the element objects built in the constructor are shared by every
 * service that receives this class, so identity comparisons against them are meaningful.
 */
@Singleton
public class NocCfgGrammarAccess extends AbstractElementFinder.AbstractGrammarElementFinder {
	
	
	/**
	 * Holds the elements of the top-level Configuration rule, each taken by position from the rule
	 * body so callers can compare parse-tree nodes against them.
	 */
	public class ConfigurationElements extends AbstractElementFinder.AbstractParserRuleElementFinder {
		/**
		 * Being a non-static inner class, this initialiser reads the outer grammar field, which
		 * the outer constructor must have assigned before creating this holder.
		 */
		private final ParserRule rule = (ParserRule) GrammarUtil.findRuleForName(NocCfgGrammarAccess.this.getGrammar(), "com.st.stellar.noc.NocCfg.Configuration");
		/**
		 * The rule body sits at position 1 of the rule's contents; every cast below depends on
		 * that exact layout, so a reordered grammar surfaces here as ClassCastException or
		 * IndexOutOfBoundsException during construction.
		 */
		private final Group cGroup = (Group)rule.eContents().get(1);
		private final Keyword cConfigurationKeyword_0 = (Keyword)cGroup.eContents().get(0);
		private final Assignment cNameAssignment_1 = (Assignment)cGroup.eContents().get(1);
		private final RuleCall cNameQualifiedNameParserRuleCall_1_0 = (RuleCall)cNameAssignment_1.eContents().get(0);
		/**
		 * The optional outputFolder part is its own Group, so its keyword and assignment are
		 * reached one level deeper, at positions 0 and 1 of that group.
		 */
		private final Group cGroup_2 = (Group)cGroup.eContents().get(2);
		private final Keyword cOutputFolderKeyword_2_0 = (Keyword)cGroup_2.eContents().get(0);
		private final Assignment cOutputFolderAssignment_2_1 = (Assignment)cGroup_2.eContents().get(1);
		private final RuleCall cOutputFolderSTRINGTerminalRuleCall_2_1_0 = (RuleCall)cOutputFolderAssignment_2_1.eContents().get(0);
		/**
		 * Includes come before initiators in the sequence, so an include written after an
		 * initiator will not match this rule.
		 */
		private final Assignment cIncludesAssignment_3 = (Assignment)cGroup.eContents().get(3);
		private final RuleCall cIncludesIncludeParserRuleCall_3_0 = (RuleCall)cIncludesAssignment_3.eContents().get(0);
		private final Assignment cInitiatorsAssignment_4 = (Assignment)cGroup.eContents().get(4);
		private final RuleCall cInitiatorsInitiatorParserRuleCall_4_0 = (RuleCall)cInitiatorsAssignment_4.eContents().get(0);
		
		//Configuration:
		//	'Configuration' name=QualifiedName ('outputFolder' outputFolder=STRING)? includes+=Include* initiators+=Initiator*;
		@Override public ParserRule getRule() { return rule; }

		//'Configuration' name=QualifiedName ('outputFolder' outputFolder=STRING)? includes+=Include* initiators+=Initiator*
		public Group getGroup() { return cGroup; }

		//'Configuration'
		public Keyword getConfigurationKeyword_0() { return cConfigurationKeyword_0; }

		//name=QualifiedName
		public Assignment getNameAssignment_1() { return cNameAssignment_1; }

		//QualifiedName
		public RuleCall getNameQualifiedNameParserRuleCall_1_0() { return cNameQualifiedNameParserRuleCall_1_0; }

		//('outputFolder' outputFolder=STRING)?
		public Group getGroup_2() { return cGroup_2; }

		//'outputFolder'
		public Keyword getOutputFolderKeyword_2_0() { return cOutputFolderKeyword_2_0; }

		//outputFolder=STRING
		public Assignment getOutputFolderAssignment_2_1() { return cOutputFolderAssignment_2_1; }

		//STRING
		public RuleCall getOutputFolderSTRINGTerminalRuleCall_2_1_0() { return cOutputFolderSTRINGTerminalRuleCall_2_1_0; }

		//includes+=Include*
		public Assignment getIncludesAssignment_3() { return cIncludesAssignment_3; }

		//Include
		public RuleCall getIncludesIncludeParserRuleCall_3_0() { return cIncludesIncludeParserRuleCall_3_0; }

		//initiators+=Initiator*
		public Assignment getInitiatorsAssignment_4() { return cInitiatorsAssignment_4; }

		//Initiator
		public RuleCall getInitiatorsInitiatorParserRuleCall_4_0() { return cInitiatorsInitiatorParserRuleCall_4_0; }
	}

	/**
	 * Element holder for the Initiator rule, whose name is a cross-reference to a BusInterfaceType
	 * rather than a fresh name.
	 */
	public class InitiatorElements extends AbstractElementFinder.AbstractParserRuleElementFinder {
		private final ParserRule rule = (ParserRule) GrammarUtil.findRuleForName(NocCfgGrammarAccess.this.getGrammar(), "com.st.stellar.noc.NocCfg.Initiator");
		private final Group cGroup = (Group)rule.eContents().get(1);
		private final Keyword cInitiatorKeyword_0 = (Keyword)cGroup.eContents().get(0);
		private final Assignment cNameAssignment_1 = (Assignment)cGroup.eContents().get(1);
		/**
		 * The assignment wraps a CrossReference, not a RuleCall, because the written ID is
		 * resolved against existing BusInterfaceType objects during linking.
		 */
		private final CrossReference cNameBusInterfaceTypeCrossReference_1_0 = (CrossReference)cNameAssignment_1.eContents().get(0);
		/**
		 * Inside a cross-reference the rule call that parses the reference text is at position 1,
		 * which is why this index differs from the 0 used for plain assignments.
		 */
		private final RuleCall cNameBusInterfaceTypeIDTerminalRuleCall_1_0_1 = (RuleCall)cNameBusInterfaceTypeCrossReference_1_0.eContents().get(1);
		private final Keyword cLeftCurlyBracketKeyword_2 = (Keyword)cGroup.eContents().get(2);
		private final Assignment cConfigsAssignment_3 = (Assignment)cGroup.eContents().get(3);
		private final RuleCall cConfigsRegisterConfigParserRuleCall_3_0 = (RuleCall)cConfigsAssignment_3.eContents().get(0);
		private final Keyword cRightCurlyBracketKeyword_4 = (Keyword)cGroup.eContents().get(4);
		
		//Initiator:
		//	'Initiator' name=[BusInterfaceType|ID] '{' configs+=RegisterConfig* '}';
		@Override public ParserRule getRule() { return rule; }

		//'Initiator' name=[BusInterfaceType|ID] '{' configs+=RegisterConfig* '}'
		public Group getGroup() { return cGroup; }

		//'Initiator'
		public Keyword getInitiatorKeyword_0() { return cInitiatorKeyword_0; }

		//name=[BusInterfaceType|ID]
		public Assignment getNameAssignment_1() { return cNameAssignment_1; }

		//[BusInterfaceType|ID]
		public CrossReference getNameBusInterfaceTypeCrossReference_1_0() { return cNameBusInterfaceTypeCrossReference_1_0; }

		//ID
		public RuleCall getNameBusInterfaceTypeIDTerminalRuleCall_1_0_1() { return cNameBusInterfaceTypeIDTerminalRuleCall_1_0_1; }

		//'{'
		public Keyword getLeftCurlyBracketKeyword_2() { return cLeftCurlyBracketKeyword_2; }

		//configs+=RegisterConfig*
		public Assignment getConfigsAssignment_3() { return cConfigsAssignment_3; }

		//RegisterConfig
		public RuleCall getConfigsRegisterConfigParserRuleCall_3_0() { return cConfigsRegisterConfigParserRuleCall_3_0; }

		//'}'
		public Keyword getRightCurlyBracketKeyword_4() { return cRightCurlyBracketKeyword_4; }
	}

	/**
	 * Element holder for the dotted-name rule, which both Configuration names and FieldInstance
	 * references use.
	 */
	public class QualifiedNameElements extends AbstractElementFinder.AbstractParserRuleElementFinder {
		private final ParserRule rule = (ParserRule) GrammarUtil.findRuleForName(NocCfgGrammarAccess.this.getGrammar(), "com.st.stellar.noc.NocCfg.QualifiedName");
		private final Group cGroup = (Group)rule.eContents().get(1);
		private final RuleCall cIDTerminalRuleCall_0 = (RuleCall)cGroup.eContents().get(0);
		/**
		 * The repeated dot-plus-ID part is a nested Group, so for "a.b.c" the leading ID matches
		 * "a" and this group matches twice.
		 */
		private final Group cGroup_1 = (Group)cGroup.eContents().get(1);
		private final Keyword cFullStopKeyword_1_0 = (Keyword)cGroup_1.eContents().get(0);
		private final RuleCall cIDTerminalRuleCall_1_1 = (RuleCall)cGroup_1.eContents().get(1);
		
		//QualifiedName:
		//	ID ("." ID)*;
		@Override public ParserRule getRule() { return rule; }

		//ID ("." ID)*
		public Group getGroup() { return cGroup; }

		//ID
		public RuleCall getIDTerminalRuleCall_0() { return cIDTerminalRuleCall_0; }

		//("." ID)*
		public Group getGroup_1() { return cGroup_1; }

		//"."
		public Keyword getFullStopKeyword_1_0() { return cFullStopKeyword_1_0; }

		//ID
		public RuleCall getIDTerminalRuleCall_1_1() { return cIDTerminalRuleCall_1_1; }
	}

	/**
	 * Element holder for the Include rule; the assigned feature is named importURI, so the quoted
	 * string is stored as that feature.
	 */
	public class IncludeElements extends AbstractElementFinder.AbstractParserRuleElementFinder {
		private final ParserRule rule = (ParserRule) GrammarUtil.findRuleForName(NocCfgGrammarAccess.this.getGrammar(), "com.st.stellar.noc.NocCfg.Include");
		private final Group cGroup = (Group)rule.eContents().get(1);
		private final Keyword cIncludeKeyword_0 = (Keyword)cGroup.eContents().get(0);
		private final Assignment cImportURIAssignment_1 = (Assignment)cGroup.eContents().get(1);
		private final RuleCall cImportURISTRINGTerminalRuleCall_1_0 = (RuleCall)cImportURIAssignment_1.eContents().get(0);
		
		//Include:
		//	'include' importURI=STRING;
		@Override public ParserRule getRule() { return rule; }

		//'include' importURI=STRING
		public Group getGroup() { return cGroup; }

		//'include'
		public Keyword getIncludeKeyword_0() { return cIncludeKeyword_0; }

		//importURI=STRING
		public Assignment getImportURIAssignment_1() { return cImportURIAssignment_1; }

		//STRING
		public RuleCall getImportURISTRINGTerminalRuleCall_1_0() { return cImportURISTRINGTerminalRuleCall_1_0; }
	}

	/**
	 * Element holder for RegisterConfig, a plain ID name followed by a square-bracketed, possibly
	 * empty list of FieldInstance entries.
	 */
	public class RegisterConfigElements extends AbstractElementFinder.AbstractParserRuleElementFinder {
		private final ParserRule rule = (ParserRule) GrammarUtil.findRuleForName(NocCfgGrammarAccess.this.getGrammar(), "com.st.stellar.noc.NocCfg.RegisterConfig");
		private final Group cGroup = (Group)rule.eContents().get(1);
		private final Assignment cNameAssignment_0 = (Assignment)cGroup.eContents().get(0);
		private final RuleCall cNameIDTerminalRuleCall_0_0 = (RuleCall)cNameAssignment_0.eContents().get(0);
		/**
		 * The brackets are separate keywords at positions 1 and 3, with the repeated properties
		 * assignment between them at position 2.
		 */
		private final Keyword cLeftSquareBracketKeyword_1 = (Keyword)cGroup.eContents().get(1);
		private final Assignment cPropertiesAssignment_2 = (Assignment)cGroup.eContents().get(2);
		private final RuleCall cPropertiesFieldInstanceParserRuleCall_2_0 = (RuleCall)cPropertiesAssignment_2.eContents().get(0);
		private final Keyword cRightSquareBracketKeyword_3 = (Keyword)cGroup.eContents().get(3);
		
		//RegisterConfig:
		//	name=ID '[' properties+=FieldInstance* ']';
		@Override public ParserRule getRule() { return rule; }

		//name=ID '[' properties+=FieldInstance* ']'
		public Group getGroup() { return cGroup; }

		//name=ID
		public Assignment getNameAssignment_0() { return cNameAssignment_0; }

		//ID
		public RuleCall getNameIDTerminalRuleCall_0_0() { return cNameIDTerminalRuleCall_0_0; }

		//'['
		public Keyword getLeftSquareBracketKeyword_1() { return cLeftSquareBracketKeyword_1; }

		//properties+=FieldInstance*
		public Assignment getPropertiesAssignment_2() { return cPropertiesAssignment_2; }

		//FieldInstance
		public RuleCall getPropertiesFieldInstanceParserRuleCall_2_0() { return cPropertiesFieldInstanceParserRuleCall_2_0; }

		//']'
		public Keyword getRightSquareBracketKeyword_3() { return cRightSquareBracketKeyword_3; }
	}

	/**
	 * Element holder for FieldInstance, which links an attribute to a FieldType and then takes a
	 * value.
	 */
	public class FieldInstanceElements extends AbstractElementFinder.AbstractParserRuleElementFinder {
		private final ParserRule rule = (ParserRule) GrammarUtil.findRuleForName(NocCfgGrammarAccess.this.getGrammar(), "com.st.stellar.noc.NocCfg.FieldInstance");
		private final Group cGroup = (Group)rule.eContents().get(1);
		private final Assignment cAttrAssignment_0 = (Assignment)cGroup.eContents().get(0);
		private final CrossReference cAttrFieldTypeCrossReference_0_0 = (CrossReference)cAttrAssignment_0.eContents().get(0);
		/**
		 * Because the reference text is parsed by the QualifiedName rule, an attribute may be
		 * written as a dotted name, for example "ctrl.mode".
		 */
		private final RuleCall cAttrFieldTypeQualifiedNameParserRuleCall_0_0_1 = (RuleCall)cAttrFieldTypeCrossReference_0_0.eContents().get(1);
		private final Keyword cEqualsSignKeyword_1 = (Keyword)cGroup.eContents().get(1);
		private final Assignment cValueAssignment_2 = (Assignment)cGroup.eContents().get(2);
		private final RuleCall cValueFieldValueParserRuleCall_2_0 = (RuleCall)cValueAssignment_2.eContents().get(0);
		
		//FieldInstance:
		//	attr=[FieldType|QualifiedName] '=' value=FieldValue;
		@Override public ParserRule getRule() { return rule; }

		//attr=[FieldType|QualifiedName] '=' value=FieldValue
		public Group getGroup() { return cGroup; }

		//attr=[FieldType|QualifiedName]
		public Assignment getAttrAssignment_0() { return cAttrAssignment_0; }

		//[FieldType|QualifiedName]
		public CrossReference getAttrFieldTypeCrossReference_0_0() { return cAttrFieldTypeCrossReference_0_0; }

		//QualifiedName
		public RuleCall getAttrFieldTypeQualifiedNameParserRuleCall_0_0_1() { return cAttrFieldTypeQualifiedNameParserRuleCall_0_0_1; }

		//'='
		public Keyword getEqualsSignKeyword_1() { return cEqualsSignKeyword_1; }

		//value=FieldValue
		public Assignment getValueAssignment_2() { return cValueAssignment_2; }

		//FieldValue
		public RuleCall getValueFieldValueParserRuleCall_2_0() { return cValueFieldValueParserRuleCall_2_0; }
	}

	/**
	 * Element holder for FieldValue, the one rule here whose body is a choice instead of a
	 * sequence.
	 */
	public class FieldValueElements extends AbstractElementFinder.AbstractParserRuleElementFinder {
		private final ParserRule rule = (ParserRule) GrammarUtil.findRuleForName(NocCfgGrammarAccess.this.getGrammar(), "com.st.stellar.noc.NocCfg.FieldValue");
		/**
		 * The body is cast to Alternatives, so its children are options, not steps: INT at 0,
		 * HEX_VALUE at 1, STRING at 2, matching the order written in the rule.
		 */
		private final Alternatives cAlternatives = (Alternatives)rule.eContents().get(1);
		private final RuleCall cINTTerminalRuleCall_0 = (RuleCall)cAlternatives.eContents().get(0);
		/**
		 * HEX_VALUE is the only terminal defined by this grammar itself; the other two come from
		 * the shared terminals grammar.
		 */
		private final RuleCall cHEX_VALUETerminalRuleCall_1 = (RuleCall)cAlternatives.eContents().get(1);
		private final RuleCall cSTRINGTerminalRuleCall_2 = (RuleCall)cAlternatives.eContents().get(2);
		
		//FieldValue:
		//	INT | HEX_VALUE | STRING;
		@Override public ParserRule getRule() { return rule; }

		//INT | HEX_VALUE | STRING
		public Alternatives getAlternatives() { return cAlternatives; }

		//INT
		public RuleCall getINTTerminalRuleCall_0() { return cINTTerminalRuleCall_0; }

		//HEX_VALUE
		public RuleCall getHEX_VALUETerminalRuleCall_1() { return cHEX_VALUETerminalRuleCall_1; }

		//STRING
		public RuleCall getSTRINGTerminalRuleCall_2() { return cSTRINGTerminalRuleCall_2; }
	}

	
	/**
	 * One holder per parser rule, created once in the constructor and returned unchanged by the
	 * access getters.
	 */
	private final ConfigurationElements pConfiguration;
	private final InitiatorElements pInitiator;
	private final QualifiedNameElements pQualifiedName;
	private final IncludeElements pInclude;
	private final RegisterConfigElements pRegisterConfig;
	private final FieldInstanceElements pFieldInstance;
	private final FieldValueElements pFieldValue;
	/**
	 * Looked up by qualified name rather than position because it is a terminal rule, not part of
	 * any parser rule body.
	 */
	private final TerminalRule tHEX_VALUE;
	
	/**
	 * Resolved NocCfg grammar that every rule lookup in the holders and the constructor searches.
	 */
	private final Grammar grammar;

	/**
	 * Source for the common terminals (ID, INT, STRING, comments, whitespace) that this grammar
	 * reuses.
	 */
	private final TerminalsGrammarAccess gaTerminals;

	/**
	 * Guice supplies both arguments; the order of assignments inside matters because the holders
	 * read the grammar while they initialise.
	 */
	@Inject
	public NocCfgGrammarAccess(GrammarProvider grammarProvider,
		TerminalsGrammarAccess gaTerminals) {
		
		// Must run before any holder is created, since each holder's field initialisers call
		// getGrammar() on this instance.
		this.grammar = internalFindGrammar(grammarProvider);
		this.gaTerminals = gaTerminals;
		// The holders only read the grammar, not each other, so their creation order among
		// themselves is free.
		this.pConfiguration = new ConfigurationElements();
		this.pInitiator = new InitiatorElements();
		this.pQualifiedName = new QualifiedNameElements();
		this.pInclude = new IncludeElements();
		this.pRegisterConfig = new RegisterConfigElements();
		this.pFieldInstance = new FieldInstanceElements();
		this.pFieldValue = new FieldValueElements();
		// getGrammar() returns the field set above, so this lookup uses the same resolved grammar
		// as the holders.
		this.tHEX_VALUE = (TerminalRule) GrammarUtil.findRuleForName(getGrammar(), "com.st.stellar.noc.NocCfg.HEX_VALUE");
	}
	
	/**
	 * Walks from the provider's grammar down the first used grammar at each level until one named
	 * NocCfg is found.
	 */
	protected Grammar internalFindGrammar(GrammarProvider grammarProvider) {
		Grammar grammar = grammarProvider.getGrammar(this);
		// For example, if the provider returns a grammar that first uses NocCfg, one step down
		// matches and that grammar is returned.
		while (grammar != null) {
			if ("com.st.stellar.noc.NocCfg".equals(grammar.getName())) {
				return grammar;
			}
			// Only the first used grammar is followed at each level; a NocCfg grammar listed
			// second or later is never reached.
			List<Grammar> grammars = grammar.getUsedGrammars();
			if (!grammars.isEmpty()) {
				grammar = grammars.iterator().next();
			} else {
				// Returns null when the chain ends without a match; the holders would then fail
				// when they search that null grammar.
				return null;
			}
		}
		// Reached only when the provider itself returned null, so the result is null here too.
		return grammar;
	}
	
	
	/**
	 * Returns the grammar resolved once in the constructor; the value never changes afterwards.
	 */
	@Override
	public Grammar getGrammar() {
		return grammar;
	}
	

	/**
	 * Exposes the delegate so callers can reach terminal rules not mirrored by the getters below.
	 */
	public TerminalsGrammarAccess getTerminalsGrammarAccess() {
		return gaTerminals;
	}

	
	//Configuration:
	//	'Configuration' name=QualifiedName ('outputFolder' outputFolder=STRING)? includes+=Include* initiators+=Initiator*;
	public ConfigurationElements getConfigurationAccess() {
		return pConfiguration;
	}
	
	/**
	 * Shortcut that returns the same ParserRule object the holder found by name during
	 * construction.
	 */
	public ParserRule getConfigurationRule() {
		return getConfigurationAccess().getRule();
	}

	//Initiator:
	//	'Initiator' name=[BusInterfaceType|ID] '{' configs+=RegisterConfig* '}';
	public InitiatorElements getInitiatorAccess() {
		return pInitiator;
	}
	
	public ParserRule getInitiatorRule() {
		return getInitiatorAccess().getRule();
	}

	//QualifiedName:
	//	ID ("." ID)*;
	public QualifiedNameElements getQualifiedNameAccess() {
		return pQualifiedName;
	}
	
	public ParserRule getQualifiedNameRule() {
		return getQualifiedNameAccess().getRule();
	}

	//Include:
	//	'include' importURI=STRING;
	public IncludeElements getIncludeAccess() {
		return pInclude;
	}
	
	public ParserRule getIncludeRule() {
		return getIncludeAccess().getRule();
	}

	//RegisterConfig:
	//	name=ID '[' properties+=FieldInstance* ']';
	public RegisterConfigElements getRegisterConfigAccess() {
		return pRegisterConfig;
	}
	
	public ParserRule getRegisterConfigRule() {
		return getRegisterConfigAccess().getRule();
	}

	//FieldInstance:
	//	attr=[FieldType|QualifiedName] '=' value=FieldValue;
	public FieldInstanceElements getFieldInstanceAccess() {
		return pFieldInstance;
	}
	
	public ParserRule getFieldInstanceRule() {
		return getFieldInstanceAccess().getRule();
	}

	//FieldValue:
	//	INT | HEX_VALUE | STRING;
	public FieldValueElements getFieldValueAccess() {
		return pFieldValue;
	}
	
	public ParserRule getFieldValueRule() {
		return getFieldValueAccess().getRule();
	}

	/**
	 * Unlike the other terminal getters, this one answers from this grammar rather than from the
	 * shared terminals.
	 */
	public TerminalRule getHEX_VALUERule() {
		return tHEX_VALUE;
	} 

	//terminal ID:
	//	'^'? ('a'..'z' | 'A'..'Z' | '$' | '_') ('a'..'z' | 'A'..'Z' | '$' | '_' | '0'..'9')*;
	public TerminalRule getIDRule() {
		// Delegates to the shared terminals, so RegisterConfig names and Initiator references use
		// the same ID rule as other grammars built on them.
		return gaTerminals.getIDRule();
	} 

	//terminal INT returns ecore::EInt:
	//	'0'..'9'+;
	public TerminalRule getINTRule() {
		// Shared INT terminal, used as the first option of FieldValue.
		return gaTerminals.getINTRule();
	} 

	//terminal STRING:
	//	'"' ('\\' . / * 'b'|'t'|'n'|'f'|'r'|'u'|'"'|"'"|'\\' */ | !('\\'|'"'))* '"'? |
	//	"'" ('\\' . /* ('b'|'t'|'n'|'f'|'r'|'u'|'"'|"'"|'\\') */ | !('\\'|"'"))* "'"?;
	public TerminalRule getSTRINGRule() {
		// Shared STRING terminal, used for outputFolder, include paths and string field values.
		return gaTerminals.getSTRINGRule();
	} 

	//terminal ML_COMMENT:
	//	'/ *' -> '* /';
	public TerminalRule getML_COMMENTRule() {
		return gaTerminals.getML_COMMENTRule();
	} 

	//terminal SL_COMMENT:
	//	'//' !('\n'|'\r')* ('\r'? '\n')?;
	public TerminalRule getSL_COMMENTRule() {
		return gaTerminals.getSL_COMMENTRule();
	} 

	//terminal WS:
	//	(' '|'\t'|'\r'|'\n')+;
	public TerminalRule getWSRule() {
		// Whitespace and the comment terminals are hidden by default in grammars built on the
		// common terminals, so they may appear between any tokens of the rules above.
		return gaTerminals.getWSRule();
	} 

	//terminal ANY_OTHER:
	//	.;
	public TerminalRule getANY_OTHERRule() {
		// Catch-all single-character terminal from the shared grammar, so unexpected characters
		// become a token the parser can report.
		return gaTerminals.getANY_OTHERRule();
	} 
}
