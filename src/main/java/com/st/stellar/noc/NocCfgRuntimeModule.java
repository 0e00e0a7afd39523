/*
 * Extends the base bindings so that models are indexed through NocCfgResourceDescriptionStrategy,
 * which decides which objects are exported for cross-resource references.
 */
package com.st.stellar.noc;

import org.eclipse.xtext.resource.IDefaultResourceDescriptionStrategy;

/**
 * Runtime bindings of the NocCfg language.
 */
public class NocCfgRuntimeModule extends AbstractNocCfgRuntimeModule {
    
    public Class<? extends IDefaultResourceDescriptionStrategy> bindIDefaultResourceDescriptionStrategy() {
    	return NocCfgResourceDescriptionStrategy.class;
    }
}
