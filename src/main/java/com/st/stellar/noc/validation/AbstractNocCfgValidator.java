/*
 * Restricts declarative Xtext validation to objects of the NocCfg EPackage and pulls in the check
 * methods of NocCfgValidator through the composed-checks annotation.
 */
package com.st.stellar.noc.validation;

import com.st.stellar.noc.nocCfg.NocCfgPackage;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.ecore.EPackage;
import org.eclipse.xtext.validation.AbstractDeclarativeValidator;
import org.eclipse.xtext.validation.ComposedChecks;

@ComposedChecks(validators = NocCfgValidator.class)
public abstract class AbstractNocCfgValidator extends AbstractDeclarativeValidator {

	@Override
	protected List<EPackage> getEPackages() {
		List<EPackage> result = new ArrayList<EPackage>();
		// Only this package is returned, so objects from other EPackages are not checked.
		result.add(NocCfgPackage.eINSTANCE);
		return result;
	}
}
