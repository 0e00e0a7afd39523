/*
 * Registers configurable Xtext issue codes, adding a deprecated-model-part code whose severity
 * preference defaults to warning on top of the inherited codes.
 */
package com.st.stellar.noc.validation;

import org.eclipse.xtext.preferences.PreferenceKey;
import org.eclipse.xtext.util.IAcceptor;
import org.eclipse.xtext.validation.ConfigurableIssueCodesProvider;

public class NocCfgConfigurableIssueCodesProvider extends ConfigurableIssueCodesProvider {
	
	protected static final String ISSUE_CODE_PREFIX = "com.st.stellar.noc.";
	
	public static final String DEPRECATED_MODEL_PART = ISSUE_CODE_PREFIX + "deprecatedModelPart";

	/**
	 * Register generic Warning Preference
	 * 
	 * @param acceptor
	 */
	@Override
	protected void initialize(IAcceptor<PreferenceKey> acceptor) {
		// Calling the parent first keeps the inherited issue codes registered alongside this one.
		super.initialize(acceptor);
		// add warning issue
		acceptor.accept(create(DEPRECATED_MODEL_PART, "warning"));
	}

}
