/*
 * Turns NocCfg model objects back into text by choosing a sequencing routine from each object's
 * EClass. Configuration, Initiator and RegisterConfig go to the inherited generic sequencer.
 * FieldInstance and Include are fed value by value to their grammar elements through a
 * SequenceFeeder, after a check that their required features are not transient. An object from
 * another package, or with an unmatched classifier, gets an invalid-context-or-type diagnostic
 * when an error acceptor is present.
 */
package com.st.stellar.noc.serializer;

import com.google.inject.Inject;
import com.st.stellar.noc.nocCfg.Configuration;
import com.st.stellar.noc.nocCfg.FieldInstance;
import com.st.stellar.noc.nocCfg.Include;
import com.st.stellar.noc.nocCfg.Initiator;
import com.st.stellar.noc.nocCfg.NocCfgPackage;
import com.st.stellar.noc.nocCfg.RegisterConfig;
import com.st.stellar.noc.services.NocCfgGrammarAccess;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.xtext.serializer.ISerializationContext;
import org.eclipse.xtext.serializer.acceptor.SequenceFeeder;
import org.eclipse.xtext.serializer.sequencer.AbstractDelegatingSemanticSequencer;
import org.eclipse.xtext.serializer.sequencer.ITransientValueService;

@SuppressWarnings("all")
public class NocCfgSemanticSequencer extends AbstractDelegatingSemanticSequencer {

	/**
	 * Injected by Guice; supplies the grammar elements that the feeder calls below pair each value
	 * with.
	 */
	@Inject
	private NocCfgGrammarAccess grammarAccess;
	
	@Override
	public void sequence(ISerializationContext context, EObject semanticObject) {
		EPackage epackage = semanticObject.eClass().getEPackage();
		// This is an identity check on the package singleton, so objects of any other EPackage
		// skip the switch and fall through to the diagnostic.
		if (epackage == NocCfgPackage.eINSTANCE)
			switch (semanticObject.eClass().getClassifierID()) {
			case NocCfgPackage.CONFIGURATION:
				sequence_Configuration(context, (Configuration) semanticObject); 
				return; 
			case NocCfgPackage.INITIATOR:
				sequence_Initiator(context, (Initiator) semanticObject); 
				return; 
			case NocCfgPackage.INCLUDE:
				sequence_Include(context, (Include) semanticObject); 
				return; 
			case NocCfgPackage.REGISTER_CONFIG:
				sequence_RegisterConfig(context, (RegisterConfig) semanticObject); 
				return; 
			case NocCfgPackage.FIELD_INSTANCE:
				sequence_FieldInstance(context, (FieldInstance) semanticObject); 
				return; 
			}
		// Reached only when no case returned; with a null acceptor the object is left unsequenced
		// without any report.
		if (errorAcceptor != null)
			errorAcceptor.accept(diagnosticProvider.createInvalidContextOrTypeDiagnostic(semanticObject, context));
	}
	
	/**
	 * Contexts:
	 *     Configuration returns Configuration
	 *
	 * Constraint:
	 *     (name=QualifiedName outputFolder=STRING? includes+=Include* initiators+=Initiator*)
	 */
	protected void sequence_Configuration(ISerializationContext context, Configuration semanticObject) {
		// The constraint has optional and repeated features, so the generic sequencer works out
		// the element order rather than a fixed feeder.
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Contexts:
	 *     FieldInstance returns FieldInstance
	 *
	 * Constraint:
	 *     (attr=[FieldType|QualifiedName] value=FieldValue)
	 */
	protected void sequence_FieldInstance(ISerializationContext context, FieldInstance semanticObject) {
		if (errorAcceptor != null) {
			// Both required features are checked separately, and a missing one is only reported;
			// the feeder below still runs.
			if (transientValues.isValueTransient(semanticObject, NocCfgPackage.Literals.FIELD_INSTANCE__ATTR) == ITransientValueService.ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, NocCfgPackage.Literals.FIELD_INSTANCE__ATTR));
			if (transientValues.isValueTransient(semanticObject, NocCfgPackage.Literals.FIELD_INSTANCE__VALUE) == ITransientValueService.ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, NocCfgPackage.Literals.FIELD_INSTANCE__VALUE));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		// Passing false to eGet keeps the reference unresolved, so a proxy is written through its
		// QualifiedName link text without being resolved first.
		feeder.accept(grammarAccess.getFieldInstanceAccess().getAttrFieldTypeQualifiedNameParserRuleCall_0_0_1(), semanticObject.eGet(NocCfgPackage.Literals.FIELD_INSTANCE__ATTR, false));
		feeder.accept(grammarAccess.getFieldInstanceAccess().getValueFieldValueParserRuleCall_2_0(), semanticObject.getValue());
		// The accept calls follow grammar order (attr, then value), and finish emits the collected
		// sequence.
		feeder.finish();
	}
	
	
	/**
	 * Contexts:
	 *     Include returns Include
	 *
	 * Constraint:
	 *     importURI=STRING
	 */
	protected void sequence_Include(ISerializationContext context, Include semanticObject) {
		if (errorAcceptor != null) {
			if (transientValues.isValueTransient(semanticObject, NocCfgPackage.Literals.INCLUDE__IMPORT_URI) == ITransientValueService.ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, NocCfgPackage.Literals.INCLUDE__IMPORT_URI));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		// The import URI is written as a STRING terminal, which is the rule's only element.
		feeder.accept(grammarAccess.getIncludeAccess().getImportURISTRINGTerminalRuleCall_1_0(), semanticObject.getImportURI());
		feeder.finish();
	}
	
	
	/**
	 * Contexts:
	 *     Initiator returns Initiator
	 *
	 * Constraint:
	 *     (name=[BusInterfaceType|ID] configs+=RegisterConfig*)
	 */
	protected void sequence_Initiator(ISerializationContext context, Initiator semanticObject) {
		// The name is a cross-reference by ID followed by a repeated list, so the generic
		// sequencer handles it.
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Contexts:
	 *     RegisterConfig returns RegisterConfig
	 *
	 * Constraint:
	 *     (name=ID properties+=FieldInstance*)
	 */
	protected void sequence_RegisterConfig(ISerializationContext context, RegisterConfig semanticObject) {
		// The repeated properties list means a fixed feeder sequence cannot be used.
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
}
