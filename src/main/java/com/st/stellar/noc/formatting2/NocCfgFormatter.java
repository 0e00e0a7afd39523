/*
 * Formats the configuration language's model through Xtext's formatter API by setting the spacing,
 * line breaks and indentation around keywords and features of each element. The dispatching format
 * method sends every element to its type's _format method. The Configuration handler formats its
 * includes and initiators, each initiator formats its register configs, and each register config
 * formats its field instances, so formatting descends the whole model tree from the root.
 */
package com.st.stellar.noc.formatting2;

import com.google.inject.Inject;
import com.st.stellar.noc.nocCfg.Configuration;
import com.st.stellar.noc.nocCfg.FieldInstance;
import com.st.stellar.noc.nocCfg.Include;
import com.st.stellar.noc.nocCfg.Initiator;
import com.st.stellar.noc.nocCfg.NocCfgPackage;
import com.st.stellar.noc.nocCfg.RegisterConfig;
import com.st.stellar.noc.services.NocCfgGrammarAccess;

import java.util.Arrays;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.xtext.formatting2.AbstractFormatter2;
import org.eclipse.xtext.formatting2.IFormattableDocument;
import org.eclipse.xtext.formatting2.IHiddenRegionFormatter;
import org.eclipse.xtext.formatting2.regionaccess.ISemanticRegion;
import org.eclipse.xtext.resource.XtextResource;
import org.eclipse.xtext.xbase.lib.Extension;
import org.eclipse.xtext.xbase.lib.Procedures;
import org.eclipse.xtext.xbase.lib.XbaseGenerated;

@SuppressWarnings("all")
public class NocCfgFormatter extends AbstractFormatter2 {
	@Inject
	@Extension
	private NocCfgGrammarAccess _nocCfgGrammarAccess;
	
	/**
	 * Lays out the top level in order. The Configuration keyword gets no space before it and one
	 * space after, and the name ends its line. The includes come next, then the outputFolder
	 * keyword and its value are spaced the same way, and each initiator is formatted last.
	 */
	protected void _format(final Configuration it, @Extension final IFormattableDocument document) {
		document.append(document.prepend(this.textRegionExtensions.regionFor(it).keyword("Configuration"), (IHiddenRegionFormatter fmt) -> fmt.noSpace()), (IHiddenRegionFormatter fmt) -> fmt.oneSpace());
		document.append(this.textRegionExtensions.regionFor(it).feature(NocCfgPackage.Literals.CONFIGURATION__NAME), (IHiddenRegionFormatter fmt) -> fmt.newLine());
		document.format(it.getIncludes());
		
		document.append(document.prepend(this.textRegionExtensions.regionFor(it).keyword("outputFolder"), (IHiddenRegionFormatter fmt) -> fmt.noSpace()), (IHiddenRegionFormatter fmt) -> fmt.oneSpace());
		document.append(this.textRegionExtensions.regionFor(it).feature(NocCfgPackage.Literals.CONFIGURATION__OUTPUT_FOLDER), (IHiddenRegionFormatter fmt) -> fmt.newLine());
		
		EList<Initiator> _initiators = it.getInitiators();
		for (final Initiator i : _initiators) {
			document.format(i);
		}
	}
	
	/**
	 * The import URI is followed by two line breaks, which leaves one blank line after each
	 * include.
	 */
	protected void _format(final Include it, @Extension final IFormattableDocument document) {
		document.append(document.prepend(this.textRegionExtensions.regionFor(it).keyword("include"), (IHiddenRegionFormatter fmt) -> fmt.noSpace()), (IHiddenRegionFormatter fmt) -> fmt.oneSpace());
		document.append(this.textRegionExtensions.regionFor(it).feature(NocCfgPackage.Literals.INCLUDE__IMPORT_URI), (IHiddenRegionFormatter fmt) -> fmt.setNewLines(2));
	}
	
	/**
	 * Indents everything between the square brackets and puts one space before each bracket. It
	 * then formats each field instance and also asks for a line break before the closing bracket.
	 */
	protected void _format(final RegisterConfig it, @Extension final IFormattableDocument document) {
		final ISemanticRegion begin = this.textRegionExtensions.regionFor(it).keyword("[");
		final ISemanticRegion end = this.textRegionExtensions.regionFor(it).keyword("]");
		document.interior(document.prepend(begin, (IHiddenRegionFormatter fmt) -> fmt.oneSpace()), document.prepend(end, (IHiddenRegionFormatter fmt) -> fmt.oneSpace()), (IHiddenRegionFormatter fmt) -> fmt.indent());
		EList<FieldInstance> _properties = it.getProperties();
		for (final FieldInstance p : _properties) {
			document.format(p);
		}
		document.prepend(end, (IHiddenRegionFormatter fmt) -> fmt.newLine());
	}
	
	/**
	 * Each initiator starts after a blank line, and its braces get the same spacing and
	 * indentation handling as the register brackets.
	 */
	protected void _format(final Initiator it, @Extension final IFormattableDocument document) {
		document.prepend(it, (IHiddenRegionFormatter fmt) -> fmt.setNewLines(2));
		final ISemanticRegion begin = this.textRegionExtensions.regionFor(it).keyword("{");
		final ISemanticRegion end = this.textRegionExtensions.regionFor(it).keyword("}");
		document.interior(document.prepend(begin, (IHiddenRegionFormatter fmt) -> fmt.oneSpace()), document.prepend(end, (IHiddenRegionFormatter fmt) -> fmt.oneSpace()), (IHiddenRegionFormatter fmt) -> fmt.indent());
		EList<RegisterConfig> _configs = it.getConfigs();
		for (final RegisterConfig r : _configs) {
			{
				// Two line breaks before each register config, so an initiator with two configs
				// shows a blank line before each of them.
				document.prepend(r, (IHiddenRegionFormatter fmt) -> fmt.setNewLines(2));
				document.format(r);
			}
		}
		document.prepend(end, (IHiddenRegionFormatter fmt) -> fmt.newLine());
	}
	
	protected void _format(final FieldInstance it, @Extension final IFormattableDocument document) {
		// The attribute starts on a new line, and the region before it is given indent twice. The
		// value is separated from the attribute by one space.
		document.prepend(document.prepend(document.prepend(this.textRegionExtensions.regionFor(it).feature(NocCfgPackage.Literals.FIELD_INSTANCE__ATTR), (IHiddenRegionFormatter fmt) -> fmt.newLine()), (IHiddenRegionFormatter fmt) -> fmt.indent()), (IHiddenRegionFormatter fmt) -> fmt.indent());
		document.prepend(this.textRegionExtensions.regionFor(it).feature(NocCfgPackage.Literals.FIELD_INSTANCE__VALUE), (IHiddenRegionFormatter fmt) -> fmt.oneSpace());
	}
	
	/**
	 * Dispatches on the runtime type to the matching _format method. The model types are tested
	 * before EObject, so that a Configuration, for example, reaches its own handler rather than
	 * the general one. XtextResource, other EObjects, null and other objects go to the _format
	 * methods inherited from AbstractFormatter2.
	 */
	@XbaseGenerated
	public void format(final Object configuration, final IFormattableDocument document) {
		if (configuration instanceof XtextResource) {
			_format((XtextResource)configuration, document);
			return;
		} else if (configuration instanceof Configuration) {
			_format((Configuration)configuration, document);
			return;
		} else if (configuration instanceof FieldInstance) {
			_format((FieldInstance)configuration, document);
			return;
		} else if (configuration instanceof Include) {
			_format((Include)configuration, document);
			return;
		} else if (configuration instanceof Initiator) {
			_format((Initiator)configuration, document);
			return;
		} else if (configuration instanceof RegisterConfig) {
			_format((RegisterConfig)configuration, document);
			return;
		} else if (configuration instanceof EObject) {
			_format((EObject)configuration, document);
			return;
		} else if (configuration == null) {
			_format((Void)null, document);
			return;
		} else if (configuration != null) {
			_format(configuration, document);
			return;
		} else {
			throw new IllegalArgumentException("Unhandled parameter types: " +
				Arrays.<Object>asList(configuration, document).toString());
		}
	}
}
