/*
 * Shared fixture for the test classes. It holds one injector built with EMF registration, the
 * absolute paths of the example and DMA model folders, and parse helpers. The helpers load text as
 * a resource named test.noccfg inside a chosen folder, so a relative include such as "noc.spirit"
 * resolves against that folder.
 */
package com.st.stellar.noc;

import com.google.inject.Injector;
import com.st.stellar.noc.nocCfg.Configuration;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.xtext.resource.XtextResourceSet;

/**
 * Parses configurations next to the example's component, through the injector of NocCfgStandaloneSetup.
 */
public abstract class NocCfgTestSupport {

	/**
	 * Built once when the class loads and shared by every subclass; EMF registration lets resource
	 * sets handle the grammar's files.
	 */
	protected static final Injector injector = new NocCfgStandaloneSetup().createInjectorAndDoEMFRegistration();

	/**
	 * Resolved against the working directory, so the tests must run from the project root.
	 */
	protected static final File MODEL = new File("example/model").getAbsoluteFile();

	/** A second component, also named noc.spirit, with an enumerated field that matches no reset bits */
	protected static final File DMA = new File("src/test/resources/dma").getAbsoluteFile();

	/**
	 * Any test text that starts with HEADER includes the noc.spirit next to the folder it is
	 * parsed in.
	 */
	protected static final String HEADER = "Configuration t\ninclude \"noc.spirit\"\n";

	protected static Configuration parse(String text) throws IOException {
		return parse(MODEL, text);
	}

	protected static Configuration parse(File folder, String text) throws IOException {
		XtextResourceSet resourceSet = injector.getInstance(XtextResourceSet.class);
		// The URI only sets the location used for relative includes; the content comes from the
		// string.
		Resource resource = resourceSet.createResource(URI.createFileURI(new File(folder, "test.noccfg").getPath()));
		resource.load(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)), null);
		// resolveAll forces linking, so link errors are already in getErrors when callers check
		// it.
		EcoreUtil.resolveAll(resource);
		return (Configuration) resource.getContents().get(0);
	}
}
