/*
 * Adds to the NocCfg registration by also registering the Spirit model package and its XML
 * resource factory, so that files ending in spirit can be loaded into the same resource sets.
 */
package com.st.stellar.noc;

import com.google.inject.Injector;

import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.resource.Resource;
import org.spiritconsorsium.xml.spiritmodel.Spirit.SpiritPackage;
import org.spiritconsorsium.xml.spiritmodel.Spirit.util.SpiritXMLResourceFactory;

/**
 * Creates the injector and registers the NocCfg language with EMF.
 */
public class NocCfgStandaloneSetup extends NocCfgStandaloneSetupGenerated {
	public static void doSetup() {
		new NocCfgStandaloneSetup().createInjectorAndDoEMFRegistration();
	}

	@Override
	public void register(Injector injector) {
		// The NocCfg registration runs first, before the Spirit entries are added.
		super.register(injector);
		EPackage.Registry.INSTANCE.put(SpiritPackage.eNS_URI, SpiritPackage.eINSTANCE);
		Resource.Factory.Registry.INSTANCE.getExtensionToFactoryMap().put("spirit", new SpiritXMLResourceFactory());
	}
}
