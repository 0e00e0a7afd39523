/*
 * Builds the language's Guice injector and makes the language known to EMF's global registries.
 * createInjectorAndDoEMFRegistration sets up the common terminals language, creates the injector
 * from NocCfgRuntimeModule, then calls register, which subclasses override to add further
 * registrations.
 */
package com.st.stellar.noc;

import com.google.inject.Guice;
import com.google.inject.Injector;
import com.st.stellar.noc.nocCfg.NocCfgPackage;

import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.xtext.ISetup;
import org.eclipse.xtext.resource.IResourceFactory;
import org.eclipse.xtext.resource.IResourceServiceProvider;

/**
 * Creates the injector and registers the NocCfg package, resource factory and service provider.
 */
@SuppressWarnings("all")
public class NocCfgStandaloneSetupGenerated implements ISetup {

	@Override
	public Injector createInjectorAndDoEMFRegistration() {
		org.eclipse.xtext.common.TerminalsStandaloneSetup.doSetup();

		Injector injector = createInjector();
		register(injector);
		return injector;
	}

	public Injector createInjector() {
		return Guice.createInjector(new NocCfgRuntimeModule());
	}

	public void register(Injector injector) {
		// The package is registered only when its namespace URI is absent, so an existing entry is
		// kept, while the noccfg extension mappings below are replaced on every call.
		if (!EPackage.Registry.INSTANCE.containsKey("http://www.st.com/stellar/noc/NocCfg")) {
			EPackage.Registry.INSTANCE.put("http://www.st.com/stellar/noc/NocCfg", NocCfgPackage.eINSTANCE);
		}
		IResourceFactory resourceFactory = injector.getInstance(IResourceFactory.class);
		IResourceServiceProvider serviceProvider = injector.getInstance(IResourceServiceProvider.class);
		Resource.Factory.Registry.INSTANCE.getExtensionToFactoryMap().put("noccfg", resourceFactory);
		IResourceServiceProvider.Registry.INSTANCE.getExtensionToFactoryMap().put("noccfg", serviceProvider);
	}

}
