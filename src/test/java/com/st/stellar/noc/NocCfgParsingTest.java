/*
 * Checks the grammar end to end: parsing the demo model and hand-written snippets, and linking
 * initiators and fields to the included component. It also checks that unresolved references and
 * syntax errors come back as resource errors, and how the formatter lays out a messy
 * configuration. Every parse goes through NocCfgTestSupport, which links all references before any
 * assertion.
 */
package com.st.stellar.noc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.st.stellar.noc.nocCfg.Configuration;
import com.st.stellar.noc.nocCfg.Initiator;

import java.nio.file.Files;

import org.eclipse.emf.ecore.resource.Resource.Diagnostic;
import org.eclipse.xtext.formatting2.FormatterRequest;
import org.eclipse.xtext.formatting2.IFormatter2;
import org.eclipse.xtext.formatting2.regionaccess.ITextRegionAccess;
import org.eclipse.xtext.formatting2.regionaccess.TextRegionAccessBuilder;
import org.eclipse.xtext.resource.XtextResource;
import org.eclipse.xtext.testing.validation.ValidationTestHelper;
import org.junit.Test;
import org.spiritconsorsium.xml.spiritmodel.Spirit.FieldType;

public class NocCfgParsingTest extends NocCfgTestSupport {

	@Test
	public void exampleParsesLinksAndValidatesWithoutIssue() throws Exception {
		// The demo text is parsed under the test.noccfg path in example/model, so its include
		// resolves just as it would from its own file.
		Configuration config = parse(Files.readString(new java.io.File(MODEL, "demo.noccfg").toPath()));
		injector.getInstance(ValidationTestHelper.class).assertNoIssues(config);
		assertEquals("generated", config.getOutputFolder());
		assertEquals(2, config.getInitiators().size());
	}

	@Test
	public void initiatorsAndFieldsLinkToTheComponent() throws Exception {
		Configuration config = parse(HEADER + "Initiator CPU { DDR [ QosGenerator_Priority.P1 = 2 QosGenerator_AtbId.ATBID_WR = 1 ] }");
		assertTrue(config.eResource().getErrors().isEmpty());
		Initiator cpu = config.getInitiators().get(0);
		// The initiator name links to a slave, and through it to the memory map named
		// MemoryMap_CPU.
		assertEquals("MemoryMap_CPU", cpu.getName().getSlave().getMemoryMapRef().getMemoryMapRef());
		FieldType p1 = cpu.getConfigs().get(0).getProperties().get(0).getAttr();
		assertEquals("P1", p1.getName());
		// The field reference resolves to the component's FieldType, which carries the bit offset
		// 8 that the generator uses.
		assertEquals(8, p1.getBitOffset().intValue());
		assertEquals("ATBID_WR", cpu.getConfigs().get(0).getProperties().get(1).getAttr().getName());
		// The DMA folder has its own noc.spirit, so the same HEADER include links BUS and Write.EN
		// against that component.
		Configuration dma = parse(DMA, HEADER + "Initiator DMA { BUS [ Write.EN = 1 ] }");
		assertTrue(dma.eResource().getErrors().isEmpty());
	}

	@Test
	public void readOnlyFieldsOtherBlocksAndSyntaxErrorsAreReported() throws Exception {
		assertLinkError("Initiator CPU { DDR [ QosGenerator_Priority.MARK = 1 ] }", "QosGenerator_Priority.MARK");
		assertLinkError("Initiator CPU { DDR [ QosGenerator_Bandwidth.BANDWIDTH = 1 ] }", "QosGenerator_Bandwidth.BANDWIDTH");
		// An empty DDR block is valid, so the only error is the unknown initiator DSP.
		assertLinkError("Initiator CPU { DDR [ ] } Initiator DSP { }", "DSP");
		// With no include, references cannot link; this input is expected to give exactly two
		// errors.
		assertEquals(2, parse("Configuration t Initiator CPU { DDR [ QosGenerator_Priority.P0 = 1 ] }").eResource().getErrors().size());
		// The missing '=' is a syntax error, and its message quotes the unexpected token '2'.
		Configuration broken = parse(HEADER + "Initiator CPU { DDR [ QosGenerator_Priority.P1 2 ] }");
		assertFalse(broken.eResource().getErrors().isEmpty());
		assertTrue(broken.eResource().getErrors().get(0).getMessage().contains("'2'"));
	}

	@Test
	public void formatterLaysOutAConfiguration() throws Exception {
		Configuration config = parse("Configuration   t outputFolder    \"out\"   include \"noc.spirit\" Initiator CPU{DDR["
				+ "QosGenerator_Priority.P1 =5 QosGenerator_Priority.P0 =   1]}");
		// The formatter works on text regions built from the node model of the parsed resource, so
		// the input must come from the parser.
		ITextRegionAccess regions = injector.getInstance(TextRegionAccessBuilder.class)
				.forNodeModel((XtextResource) config.eResource()).create();
		FormatterRequest request = injector.getInstance(FormatterRequest.class).setTextRegionAccess(regions);
		// Each header clause goes on its own line and a blank line comes before the initiator.
		// Blocks are indented one tab and fields two, and fields keep their written order, P1
		// before P0.
		assertEquals("Configuration t\noutputFolder \"out\"\ninclude \"noc.spirit\"\n\nInitiator CPU {\n\n\tDDR [\n"
				+ "\t\tQosGenerator_Priority.P1 = 5\n\t\tQosGenerator_Priority.P0 = 1\n\t]\n}",
				regions.getRewriter().renderToString(injector.getInstance(IFormatter2.class).format(request)));
	}

	/**
	 * Expects exactly one error, a link error naming the given reference. The message is passed to
	 * assertTrue, so a failure shows the actual text.
	 */
	private void assertLinkError(String body, String name) throws Exception {
		Configuration config = parse(HEADER + body);
		assertEquals(1, config.eResource().getErrors().size());
		Diagnostic error = config.eResource().getErrors().get(0);
		assertTrue(error.getMessage(), error.getMessage().contains("Couldn't resolve reference to") && error.getMessage().contains("'" + name + "'"));
	}
}
