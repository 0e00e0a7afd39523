package com.st.stellar.noc.NocHelper;

import org.apache.log4j.Logger;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.URIConverter;
import org.eclipse.xtext.xbase.lib.IteratorExtensions;

/**
 * Helper class to extract EObjects from resources and open imported resources.
 */
public class ResourceUtils {

	public static EObject resourceToEObject(final Resource it) {
		if (it == null) {
			return null;
		}
		// This is the first object of the content tree (the root), or null when the resource is
		// empty.
		return IteratorExtensions.<EObject>head(it.getAllContents());
	}
	
	private final static Logger LOG = Logger.getLogger(ResourceUtils.class);

	/**
	 * Open an imported resource.
	 * 
	 * @param baseImportResource
	 *        base resource supposed to import another resource.
	 * @param importedURIAsString
	 *        URI of imported resource.
	 * @return the imported resource.
	 */
	public static Resource openImport(final Resource baseImportResource, final String importedURIAsString) {
		final URI currentURI = (baseImportResource == null) ? null : baseImportResource.getURI();
		final URI importedURI = URI.createURI(importedURIAsString);
		URI resolvedURI = importedURI;
		// A base URI containing "__synthetic" is never used for resolution, so the import URI is
		// kept exactly as written.
		if (!((currentURI == null) || currentURI.toString().contains("__synthetic"))) {
			resolvedURI = importedURI.resolve(currentURI);
		}
		final ResourceSet currentResourceSet = (baseImportResource == null) ? null : baseImportResource.getResourceSet();
		try {
			Resource importedResource = null;
			if (currentResourceSet != null) {
				// Loading on demand throws on failure; that case, like a null base resource or one
				// outside any resource set, yields null.
				importedResource = currentResourceSet.getResource(resolvedURI, true);
			}
			return importedResource;
		} catch (final Exception e) {
			LOG.error(e.getMessage());
			return null;
		}
	}
	
	/**
	 * Register URI mapping.
	 * 
	 * @param baseUriStr
	 *        URI to be mapped.
	 * @param fileUriStr
	 *        file path the URI is mapped to.
	 */
	public static void registerFileURI(String baseUriStr, String fileUriStr) {
		URI baseUri = URI.createURI(baseUriStr);
		URI mappedUri = URI.createFileURI(fileUriStr);
		// URI_MAP is global, so every URI converter sees the mapping, and a later call with the
		// same base replaces it.
		URIConverter.URI_MAP.put(baseUri, mappedUri);
	}
	
	/**
	 * Register URI mapping.
	 * 
	 * @param baseUri
	 *        URI to be mapped.
	 * @param mappedUri
	 *        URI the base URI is mapped to.
	 */
	public static void registerFileURI(URI baseUri, URI mappedUri) {
		URIConverter.URI_MAP.put(baseUri, mappedUri);
	}
}
