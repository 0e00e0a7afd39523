/*
 * Checks how an included component is exposed for linking. The tests cover the names exported from
 * a configuration's resource description and the register list NocCfgIndex returns for the loaded
 * component. They also cover how CrossReferenceAdapter stores descriptions on a model object, and
 * an include written with a mapped URI scheme. Each configuration is parsed through
 * NocCfgTestSupport, so "noc.spirit" resolves inside example/model.
 */
package com.st.stellar.noc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.st.stellar.noc.NocHelper.ResourceUtils;
import com.st.stellar.noc.adapters.CrossReferenceAdapter;
import com.st.stellar.noc.nocCfg.Configuration;
import com.st.stellar.noc.scoping.NocCfgIndex;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.xtext.EcoreUtil2;
import org.eclipse.xtext.resource.EObjectDescription;
import org.eclipse.xtext.resource.IEObjectDescription;
import org.eclipse.xtext.resource.IResourceDescription;
import org.eclipse.xtext.testing.validation.ValidationTestHelper;
import org.junit.Test;
import org.spiritconsorsium.xml.spiritmodel.Spirit.RegisterType;

public class NocCfgIndexTest extends NocCfgTestSupport {

	@Test
	public void exportsTheIncludeAndTheComponentsWritableParts() throws Exception {
		Configuration config = parse(HEADER);
		IResourceDescription description = injector.getInstance(IResourceDescription.Manager.class)
				.getResourceDescription(config.eResource());
		List<String> names = new ArrayList<>();
		// Names are collected in export order, and the list comparison below depends on that
		// order.
		description.getExportedObjects().forEach(d -> names.add(d.getQualifiedName().toString()));
		String cpu = "MemoryMap_CPU.CPU_DDR", gpu = "MemoryMap_GPU.GPU_SRAM";
		// The expected order is the configuration name, then the include as its resource URI, then
		// each address block. Each block is followed by its registers and their fields, all
		// qualified with dots. The priority register's MARK field is absent from this list.
		assertEquals(List.of("t", config.eResource().getURI().toString(), cpu, cpu + ".DDR_QosGenerator_Mode",
				cpu + ".DDR_QosGenerator_Mode.MODE", cpu + ".DDR_QosGenerator_Priority", cpu + ".DDR_QosGenerator_Priority.P0",
				cpu + ".DDR_QosGenerator_Priority.P1", cpu + ".DDR_QosGenerator_Priority.ENABLE", cpu + ".DDR_QosGenerator_AtbId",
				cpu + ".DDR_QosGenerator_AtbId.ATBID_RD", cpu + ".DDR_QosGenerator_AtbId.ATBID_WR", gpu,
				gpu + ".SRAM_QosGenerator_Mode", gpu + ".SRAM_QosGenerator_Mode.MODE", gpu + ".SRAM_QosGenerator_Bandwidth",
				gpu + ".SRAM_QosGenerator_Bandwidth.BANDWIDTH"), names);
		List<RegisterType> registers = injector.getInstance(NocCfgIndex.class)
				.registers(EcoreUtil2.getResource(config.eResource(), "noc.spirit"));
		// registers() returns all six registers, including reserved ones that are not exported.
		// DDR_Reserved_0 sits at index 3, right after the three exported DDR registers.
		assertEquals(6, registers.size());
		assertEquals("DDR_Reserved_0", registers.get(3).getName());
		Resource reloaded = EcoreUtil2.getResource(parse(HEADER).eResource(), "noc.spirit");
		// A second parse loads the component again, and the registers returned for it must belong
		// to that new resource, not to the one loaded first.
		assertSame(reloaded, injector.getInstance(NocCfgIndex.class).registers(reloaded).get(0).eResource());
	}

	@Test
	public void crossReferenceAdapterKeepsAndDropsDescriptions() throws Exception {
		Configuration config = parse(HEADER);
		IEObjectDescription description = EObjectDescription.create("t", config);
		// An object with no adapter yet gives an empty list.
		assertTrue(CrossReferenceAdapter.get(config).isEmpty());
		CrossReferenceAdapter.set(config, description);
		assertEquals(List.of(description), CrossReferenceAdapter.get(config));
		// Setting a list replaces the earlier single description and keeps duplicates, so the size
		// is 2.
		CrossReferenceAdapter.set(config, List.of(description, description));
		assertEquals(2, CrossReferenceAdapter.get(config).size());
		// Repeated set calls reuse one adapter on the object instead of adding another.
		assertEquals(1, config.eAdapters().stream().filter(CrossReferenceAdapter.class::isInstance).count());
		CrossReferenceAdapter.clear(config);
		assertTrue(CrossReferenceAdapter.get(config).isEmpty());
	}

	@Test
	public void includeWrittenAsAMappedUriLoadsTheMappedFile() throws Exception {
		ResourceUtils.registerFileURI("noclib:/noc.spirit", new File(MODEL, "noc.spirit").getPath());
		Configuration config = parse("Configuration t include \"noclib:/noc.spirit\" Initiator GPU { SRAM [ QosGenerator_Bandwidth.BANDWIDTH = 1 ] }");
		// The include check accepts the mapped URI, so the component is found through the
		// registered file path.
		injector.getInstance(ValidationTestHelper.class).assertNoIssues(config);
		assertEquals("GPU", config.getInitiators().get(0).getName().getName());
	}
}
