/*
 * Guice module that wires the NocCfg language's Xtext services: parser and lexer, serializer,
 * scoping and linking, indexing, validation, formatting and generation. DefaultRuntimeModule scans
 * this class reflectively: each bindX method returning a class binds type X to that class, each
 * provideX method returning a Provider binds through that provider, and each configureX method
 * receives the Binder directly. The properties field is filled by configure before it hands over
 * to the superclass, so the configure methods can read it.
 */
package com.st.stellar.noc;

import com.google.inject.Binder;
import com.google.inject.Provider;
import com.google.inject.name.Names;
import com.st.stellar.noc.formatting2.NocCfgFormatter;
import com.st.stellar.noc.generator.NocCfgGenerator;
import com.st.stellar.noc.parser.antlr.NocCfgAntlrTokenFileProvider;
import com.st.stellar.noc.parser.antlr.NocCfgParser;
import com.st.stellar.noc.parser.antlr.internal.InternalNocCfgLexer;
import com.st.stellar.noc.scoping.NocCfgScopeProvider;
import com.st.stellar.noc.serializer.NocCfgSemanticSequencer;
import com.st.stellar.noc.serializer.NocCfgSyntacticSequencer;
import com.st.stellar.noc.services.NocCfgGrammarAccess;
import com.st.stellar.noc.validation.NocCfgConfigurableIssueCodesProvider;
import com.st.stellar.noc.validation.NocCfgValidator;

import java.util.Properties;

import org.eclipse.xtext.IGrammarAccess;
import org.eclipse.xtext.formatting2.FormatterPreferenceValuesProvider;
import org.eclipse.xtext.formatting2.FormatterPreferences;
import org.eclipse.xtext.formatting2.IFormatter2;
import org.eclipse.xtext.generator.IGenerator2;
import org.eclipse.xtext.naming.DefaultDeclarativeQualifiedNameProvider;
import org.eclipse.xtext.naming.IQualifiedNameProvider;
import org.eclipse.xtext.parser.IParser;
import org.eclipse.xtext.parser.ITokenToStringConverter;
import org.eclipse.xtext.parser.antlr.AntlrTokenDefProvider;
import org.eclipse.xtext.parser.antlr.AntlrTokenToStringConverter;
import org.eclipse.xtext.parser.antlr.IAntlrTokenFileProvider;
import org.eclipse.xtext.parser.antlr.ITokenDefProvider;
import org.eclipse.xtext.parser.antlr.Lexer;
import org.eclipse.xtext.parser.antlr.LexerProvider;
import org.eclipse.xtext.preferences.IPreferenceValuesProvider;
import org.eclipse.xtext.resource.IContainer;
import org.eclipse.xtext.resource.containers.IAllContainersState;
import org.eclipse.xtext.resource.containers.ResourceSetBasedAllContainersStateProvider;
import org.eclipse.xtext.resource.containers.StateBasedContainerManager;
import org.eclipse.xtext.resource.impl.ResourceSetBasedResourceDescriptions;
import org.eclipse.xtext.scoping.IGlobalScopeProvider;
import org.eclipse.xtext.scoping.IScopeProvider;
import org.eclipse.xtext.scoping.IgnoreCaseLinking;
import org.eclipse.xtext.scoping.impl.DefaultGlobalScopeProvider;
import org.eclipse.xtext.scoping.impl.ImportedNamespaceAwareLocalScopeProvider;
import org.eclipse.xtext.serializer.ISerializer;
import org.eclipse.xtext.serializer.impl.Serializer;
import org.eclipse.xtext.serializer.sequencer.ISemanticSequencer;
import org.eclipse.xtext.serializer.sequencer.ISyntacticSequencer;
import org.eclipse.xtext.service.DefaultRuntimeModule;
import org.eclipse.xtext.service.SingletonBinding;
import org.eclipse.xtext.validation.ConfigurableIssueCodesProvider;

@SuppressWarnings("all")
public abstract class AbstractNocCfgRuntimeModule extends DefaultRuntimeModule {
	/**
	 * Holds the language properties loaded from the classpath, or null when none were found; it is
	 * set in configure and read by configureFileExtensions.
	 */
	protected Properties properties = null;

	@Override
	public void configure(Binder binder) {
		// tryBindProperties also binds each loaded property as a named string and returns null
		// when the resource is missing. It must run before super.configure, because that call runs
		// the configure methods below, and configureFileExtensions uses this field to decide
		// whether a default extension binding is still needed.
		this.properties = tryBindProperties(binder, "com/st/stellar/noc/NocCfg.properties");
		super.configure(binder);
	}

	public void configureLanguageName(Binder binder) {
		binder.bind(String.class)
			.annotatedWith(Names.named("languageName"))
			.toInstance("com.st.stellar.noc.NocCfg");
	}

	public void configureFileExtensions(Binder binder) {
		// Binds the default extension noccfg only when the properties do not supply
		// file.extensions. Guice rejects a module that binds the same name twice, so the two
		// sources must stay exclusive.
		if (this.properties == null || this.properties.getProperty("file.extensions") == null) {
			binder.bind(String.class)
			.annotatedWith(Names.named("file.extensions"))
			.toInstance("noccfg");
		}
	}

	/**
	 * Supplies the module's own class loader, so that components loading classes or resources by
	 * name use the loader that can see this language's classes.
	 */
	public ClassLoader bindClassLoaderToInstance() {
		return this.getClass().getClassLoader();
	}

	public Class<? extends IGrammarAccess> bindIGrammarAccess() {
		return NocCfgGrammarAccess.class;
	}

	public Class<? extends ISemanticSequencer> bindISemanticSequencer() {
		return NocCfgSemanticSequencer.class;
	}

	public Class<? extends ISyntacticSequencer> bindISyntacticSequencer() {
		return NocCfgSyntacticSequencer.class;
	}

	public Class<? extends ISerializer> bindISerializer() {
		return Serializer.class;
	}

	public Class<? extends IParser> bindIParser() {
		return NocCfgParser.class;
	}

	public Class<? extends ITokenToStringConverter> bindITokenToStringConverter() {
		return AntlrTokenToStringConverter.class;
	}

	public Class<? extends IAntlrTokenFileProvider> bindIAntlrTokenFileProvider() {
		return NocCfgAntlrTokenFileProvider.class;
	}

	public Class<? extends Lexer> bindLexer() {
		return InternalNocCfgLexer.class;
	}

	public Class<? extends ITokenDefProvider> bindITokenDefProvider() {
		return AntlrTokenDefProvider.class;
	}

	/**
	 * LexerProvider hands out a new lexer instance on each request rather than a shared one,
	 * because a lexer keeps state for the input it is reading.
	 */
	public Provider<? extends InternalNocCfgLexer> provideInternalNocCfgLexer() {
		return LexerProvider.create(InternalNocCfgLexer.class);
	}

	/**
	 * The named RUNTIME lexer is the one the parsing infrastructure looks up at runtime; it points
	 * at the same generated lexer class as bindLexer, so token types stay consistent.
	 */
	public void configureRuntimeLexer(Binder binder) {
		binder.bind(Lexer.class)
			.annotatedWith(Names.named("org.eclipse.xtext.parser.antlr.Lexer.RUNTIME"))
			.to(InternalNocCfgLexer.class);
	}

	/**
	 * Eager singleton: the validator is created when the injector is built, so its checks are
	 * registered before any resource is validated.
	 */
	@SingletonBinding(eager=true)
	public Class<? extends NocCfgValidator> bindNocCfgValidator() {
		return NocCfgValidator.class;
	}

	public Class<? extends ConfigurableIssueCodesProvider> bindConfigurableIssueCodesProvider() {
		return NocCfgConfigurableIssueCodesProvider.class;
	}

	public Class<? extends IScopeProvider> bindIScopeProvider() {
		return NocCfgScopeProvider.class;
	}

	/**
	 * Components that inject the scope provider named as the AbstractDeclarativeScopeProvider
	 * delegate receive the imported-namespace-aware local scope provider. It resolves names
	 * through a model's import statements and falls back to the global scope.
	 */
	public void configureIScopeProviderDelegate(Binder binder) {
		binder.bind(org.eclipse.xtext.scoping.IScopeProvider.class)
			.annotatedWith(Names.named("org.eclipse.xtext.scoping.impl.AbstractDeclarativeScopeProvider.delegate"))
			.to(ImportedNamespaceAwareLocalScopeProvider.class);
	}

	public Class<? extends IGlobalScopeProvider> bindIGlobalScopeProvider() {
		return DefaultGlobalScopeProvider.class;
	}

	/**
	 * Cross-reference names are matched case-sensitively; setting this to true would make linking
	 * ignore letter case.
	 */
	public void configureIgnoreCaseLinking(Binder binder) {
		binder.bindConstant()
			.annotatedWith(IgnoreCaseLinking.class)
			.to(false);
	}

	public Class<? extends IQualifiedNameProvider> bindIQualifiedNameProvider() {
		return DefaultDeclarativeQualifiedNameProvider.class;
	}

	/**
	 * The container manager and the state provider together decide which resources can see each
	 * other; here visibility comes from the resources of the current resource set.
	 */
	public Class<? extends IContainer.Manager> bindIContainer$Manager() {
		return StateBasedContainerManager.class;
	}

	public Class<? extends IAllContainersState.Provider> bindIAllContainersState$Provider() {
		return ResourceSetBasedAllContainersStateProvider.class;
	}

	/**
	 * The index of exported objects is built from the resources loaded in the current resource
	 * set, which suits standalone use without a workspace builder.
	 */
	public void configureIResourceDescriptions(Binder binder) {
		binder.bind(org.eclipse.xtext.resource.IResourceDescriptions.class)
			.to(ResourceSetBasedResourceDescriptions.class);
	}

	/**
	 * The persisted-descriptions name used by the builder's dirty-resource handling is bound to
	 * the same resource-set-based index.
	 */
	public void configureIResourceDescriptionsPersisted(Binder binder) {
		binder.bind(org.eclipse.xtext.resource.IResourceDescriptions.class)
			.annotatedWith(Names.named("org.eclipse.xtext.builder.impl.PersistentDataAwareDirtyResource.PERSISTED_DESCRIPTIONS"))
			.to(ResourceSetBasedResourceDescriptions.class);
	}

	public Class<? extends IFormatter2> bindIFormatter2() {
		return NocCfgFormatter.class;
	}

	/**
	 * Preference lookups qualified with FormatterPreferences go through
	 * FormatterPreferenceValuesProvider when the formatter reads its settings.
	 */
	public void configureFormatterPreferences(Binder binder) {
		binder.bind(IPreferenceValuesProvider.class)
			.annotatedWith(FormatterPreferences.class)
			.to(FormatterPreferenceValuesProvider.class);
	}

	/**
	 * NocCfgGenerator is the generator invoked on each resource to produce output files.
	 */
	public Class<? extends IGenerator2> bindIGenerator2() {
		return NocCfgGenerator.class;
	}

}
