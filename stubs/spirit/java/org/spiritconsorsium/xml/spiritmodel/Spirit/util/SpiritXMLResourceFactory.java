/*
 * Stand-in for the SPIRIT (IP-XACT 1.4) EMF model library: the resource factory that reads
 * IP-XACT 1.4 XML (*.spirit) into the Spirit model. Elements the stand-in does not model are
 * recorded, not reported.
 */
package org.spiritconsorsium.xml.spiritmodel.Spirit.util;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.impl.ResourceFactoryImpl;
import org.eclipse.emf.ecore.xmi.XMLResource;
import org.eclipse.emf.ecore.xmi.impl.XMLResourceImpl;

public class SpiritXMLResourceFactory extends ResourceFactoryImpl {

	@Override
	public Resource createResource(URI uri) {
		XMLResource resource = new XMLResourceImpl(uri);
		resource.getDefaultLoadOptions().put(XMLResource.OPTION_EXTENDED_META_DATA, Boolean.TRUE);
		resource.getDefaultLoadOptions().put(XMLResource.OPTION_RECORD_UNKNOWN_FEATURE, Boolean.TRUE);
		resource.getDefaultSaveOptions().put(XMLResource.OPTION_EXTENDED_META_DATA, Boolean.TRUE);
		return resource;
	}
}
