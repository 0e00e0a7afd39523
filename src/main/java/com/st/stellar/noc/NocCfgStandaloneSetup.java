package com.st.stellar.noc;

/**
 * Creates the injector and registers the NocCfg language with EMF.
 */
public class NocCfgStandaloneSetup extends NocCfgStandaloneSetupGenerated {
	public static void doSetup() {
		new NocCfgStandaloneSetup().createInjectorAndDoEMFRegistration();
	}
}
