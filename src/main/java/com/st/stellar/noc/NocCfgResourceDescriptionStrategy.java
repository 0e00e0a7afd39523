package com.st.stellar.noc;

import com.st.stellar.noc.NocHelper.ResourceUtils;
import com.st.stellar.noc.nocCfg.Include;

import java.util.Objects;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.xtext.naming.QualifiedName;
import org.eclipse.xtext.resource.EObjectDescription;
import org.eclipse.xtext.resource.IEObjectDescription;
import org.eclipse.xtext.resource.impl.DefaultResourceDescriptionStrategy;
import org.eclipse.xtext.util.IAcceptor;
import org.eclipse.xtext.xbase.lib.Functions;
import org.eclipse.xtext.xbase.lib.IterableExtensions;
import org.spiritconsorsium.xml.spiritmodel.Spirit.AccessType;
import org.spiritconsorsium.xml.spiritmodel.Spirit.AddressBlockType;
import org.spiritconsorsium.xml.spiritmodel.Spirit.ComponentType;
import org.spiritconsorsium.xml.spiritmodel.Spirit.DocumentRoot;
import org.spiritconsorsium.xml.spiritmodel.Spirit.FieldType;
import org.spiritconsorsium.xml.spiritmodel.Spirit.MemoryMapType;
import org.spiritconsorsium.xml.spiritmodel.Spirit.RegisterType;

public class NocCfgResourceDescriptionStrategy extends DefaultResourceDescriptionStrategy {

	@Override
	public boolean createEObjectDescriptions(EObject eObject, IAcceptor<IEObjectDescription> acceptor) {
		// Includes export the include plus the address blocks of the imported file, so they bypass
		// the default export.
		if (eObject instanceof Include include) {
			return createEObjectDescriptionForInclude(include, acceptor);
		} else if (eObject instanceof RegisterType reg) {
			// Expose the register
			QualifiedName qnf = getQualifiedNameProvider().getFullyQualifiedName(reg);
			acceptor.accept(EObjectDescription.create(qnf, reg));
			// and the fields which are not READ_ONLY
			Functions.Function1<FieldType,Boolean> readWriteFilter  = (FieldType field) -> {
				AccessType access = field.getAccess();
				// A field with no access set compares unequal to READ_ONLY, so it is still
				// exposed.
				return !Objects.equals(access, AccessType.READ_ONLY);
			};
			Iterable<FieldType> fields = IterableExtensions.filter(reg.getField(), readWriteFilter);
			for(FieldType f : fields) {
				// FieldType has no branch here, so each kept field goes through the default
				// export.
				createEObjectDescriptions(f, acceptor);
			}
			return true;
		} else if (eObject instanceof AddressBlockType addressBlock) {
			// Do not expose reserved registers.
			QualifiedName qnf = getQualifiedNameProvider().getFullyQualifiedName(addressBlock);
			acceptor.accept(EObjectDescription.create(qnf, addressBlock));
			Functions.Function1<RegisterType,Boolean> nonReservedFilter = (RegisterType register) -> {
				// Any register whose name contains "_Reserved_" anywhere is skipped, along with
				// all of its fields.
				boolean contains = register.getName().contains("_Reserved_");
				return !contains;
			};
			Iterable<RegisterType> registers = IterableExtensions.filter(addressBlock.getRegister(), nonReservedFilter);
			for(RegisterType p : registers) {
				// Re-enters this method so the RegisterType branch applies its field filter.
				createEObjectDescriptions(p, acceptor);
			}
			return true;
		} else if (eObject instanceof ComponentType component) {
			QualifiedName qnf = getQualifiedNameProvider().getFullyQualifiedName(component);
			acceptor.accept(EObjectDescription.create(qnf, component));
			return true;
		} 
		// All other objects use the default export.
		return super.createEObjectDescriptions(eObject, acceptor);
	}
	
	public boolean createEObjectDescriptionForInclude(Include include, IAcceptor<IEObjectDescription> acceptor) {
		// Open include import URI and retrieve AddressBlocks.
		if (Objects.nonNull(include.getImportURI())) {
			Resource importedResource = ResourceUtils.openImport(include.eResource(), include.getImportURI());
			EObject importedObject = ResourceUtils.resourceToEObject(importedResource);
			
			// A null imported object passes this cast and is caught by the check below.
			DocumentRoot importedNoc = (DocumentRoot) importedObject;
			if (importedNoc != null) {
				// Expose the Include under the URI of its resource
				QualifiedName qn = QualifiedName.create(include.eResource().getURI().toString());
				acceptor.accept(EObjectDescription.create(qn, include));
				
				// Get the AddressBlocks from each IP-Xact MemoryMaps
				EList<MemoryMapType> memoryMaps = importedNoc.getComponent().getMemoryMaps().getMemoryMap();
				for (MemoryMapType f : memoryMaps) {
					createEObjectDescriptionForMemoryMap(f, acceptor);
				}
				return true;
			}
			// Nothing is exported when the import yields no object or the include has no URI.
			return false;
		}
		return false;
	}

	public boolean createEObjectDescriptionForMemoryMap(MemoryMapType type, IAcceptor<IEObjectDescription> acceptor) {
		EList<AddressBlockType> addressBlocks = type.getAddressBlock();
		for (AddressBlockType ab : addressBlocks) {
			createEObjectDescriptions(ab, acceptor);
		}
		return true;
	}

}
