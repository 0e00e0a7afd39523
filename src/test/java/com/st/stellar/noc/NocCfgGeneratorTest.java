/*
 * Runs the generator on parsed configurations and checks the C source and header text it writes.
 * The generate helper loads a model file, drives doGenerate into an in-memory file system and
 * returns the written files. Their keys join the output configuration name "DEFAULT_OUTPUT" with
 * the relative path, and the tests look them up by that exact key. The last test calls
 * generateResetValues directly on a parsed configuration and does not go through file output.
 */
package com.st.stellar.noc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.st.stellar.noc.generator.NocCfgGenerator;
import com.st.stellar.noc.nocCfg.Configuration;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.xtext.generator.GeneratorContext;
import org.eclipse.xtext.generator.InMemoryFileSystemAccess;
import org.eclipse.xtext.resource.XtextResourceSet;
import org.eclipse.xtext.util.CancelIndicator;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class NocCfgGeneratorTest extends NocCfgTestSupport {

	/**
	 * JUnit creates a fresh directory for each test to hold model files written on the fly, and
	 * deletes it afterwards.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final NocCfgGenerator generator = injector.getInstance(NocCfgGenerator.class);

	private Map<String, CharSequence> generate(File file) {
		// Passing true to getResource makes it load and parse the file at once; references are
		// then linked when the generator walks the model.
		Resource input = injector.getInstance(XtextResourceSet.class).getResource(URI.createFileURI(file.getPath()), true);
		InMemoryFileSystemAccess fsa = new InMemoryFileSystemAccess();
		GeneratorContext context = new GeneratorContext();
		// NullImpl never reports cancellation, so generation always runs to the end.
		context.setCancelIndicator(CancelIndicator.NullImpl);
		generator.doGenerate(input, fsa, context);
		return fsa.getTextFiles();
	}

	@Test
	public void writesOneFunctionPerRegisterConfigAndTheGlobalInit() {
		Map<String, CharSequence> files = generate(new File(MODEL, "demo.noccfg"));
		// Each configuration yields exactly one .c file and one .h file.
		assertEquals(2, files.size());
		String c = files.get("DEFAULT_OUTPUT../generated/demo.c").toString();
		assertTrue(c.contains("void demo_DDR() { /* CPU */\n"
				+ "\tREG_WRITE32(0x40000008, 0x2); /* QosGenerator_Mode.MODE -> BYPASS */\n"
				+ "\tREG_WRITE32(0x4000000C, 0x10305); /* QosGenerator_Priority.P0 -> 5, QosGenerator_Priority.P1 -> 0x3 */\n"
				+ "} /* End of demo_DDR */\n"));
		assertTrue(c.contains("void demo_SRAM() { /* GPU */\n"
				+ "\tREG_WRITE32(0x40001008, 0x0); /* QosGenerator_Mode.MODE -> FIXED */\n"
				+ "\tREG_WRITE32(0x40001018, 0x1F4); /* QosGenerator_Bandwidth.BANDWIDTH -> 0x1F4 */\n"));
		// The global init function calls each per-block function in initiator order, and it is the
		// last thing in the file.
		assertTrue(c.endsWith("void demo_global_noc() {\n\tdemo_DDR();\n\tdemo_SRAM();\n}\n"));
		// The demo configuration never sets the DDR AtbId register, so no write to its address is
		// emitted, although the reset output below does write it.
		assertFalse(c.contains("0x40000014"));
		String h = files.get("DEFAULT_OUTPUT../generated/demo.h").toString();
		assertTrue(h.contains("#ifndef _NOC_DEMO_H_\n#define _NOC_DEMO_H_\n\nextern void demo_global_noc();\n\n#endif /* _NOC_DEMO_H_ */"));
	}

	@Test
	public void withoutOutputFolderTheDefaultOutputIsUsed() throws Exception {
		File file = folder.newFile("plain.noccfg");
		// The model lives in the temporary folder, away from noc.spirit, so the include is given
		// as an absolute file URI; there is no outputFolder clause.
		Files.writeString(file.toPath(), "Configuration plain include \"" + URI.createFileURI(new File(MODEL, "noc.spirit").getPath())
				+ "\" Initiator GPU { SRAM [ QosGenerator_Bandwidth.BANDWIDTH = 7 ] }");
		Map<String, CharSequence> files = generate(file);
		// With no outputFolder, both files go under "./src-gen" instead of the configured folder.
		assertEquals("[DEFAULT_OUTPUT.././src-gen/plain.c, DEFAULT_OUTPUT.././src-gen/plain.h]", files.keySet().toString());
		// The decimal value 7 appears as 0x7 in the write to the SRAM bandwidth register.
		assertTrue(files.get("DEFAULT_OUTPUT.././src-gen/plain.c").toString().contains("\tREG_WRITE32(0x40001018, 0x7);"));
	}

	@Test
	public void resetValuesOfTheFirstMemoryMap() throws Exception {
		Configuration config = parse(Files.readString(new File(MODEL, "demo.noccfg").toPath()));
		// The reset text opens with a typedef and the REG_WRITE32 macro, then writes the reset
		// value of every register of the DDR block only. This includes AtbId, which the
		// configuration leaves unset, and no SRAM registers appear.
		assertEquals("typedef unsigned long uint32;\n"
				+ "#define REG_WRITE32(address, value)       ((*(volatile uint32*)(address))= (uint32)(value))\n\n\n"
				+ "void reset_FIXED(){\n/*DDR*/\n"
				+ "    REG_WRITE32(0x40000008, 0x0); /* QosGenerator_Mode.MODE -> FIXED */\n"
				+ "    REG_WRITE32(0x4000000C, 0x10201); /* QosGenerator_Priority.P0 -> 0x1, QosGenerator_Priority.P1 -> 0x2, "
				+ "QosGenerator_Priority.ENABLE -> ON */\n"
				+ "    REG_WRITE32(0x40000014, 0x0); /* QosGenerator_AtbId.ATBID_RD -> 0x0, QosGenerator_AtbId.ATBID_WR -> 0x0 */\n"
				+ "} /* End of FIXED_Reset_function() */\n\n", generator.generateResetValues(config));
	}
}
