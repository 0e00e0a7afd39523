package com.st.stellar.noc.NocHelper;

import org.apache.log4j.Logger;
import org.eclipse.emf.common.util.TreeIterator;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.URIConverter;
import org.eclipse.xtext.xbase.lib.Exceptions;
import org.eclipse.xtext.xbase.lib.IteratorExtensions;

/**
 * Helper class to extract EObjects from resources and open imported resources.
 */
public class ResourceUtils {

	public static EObject resourceToEObject(final Resource it) {
		EObject _xifexpression = null;
		TreeIterator<EObject> _allContents = null;
		if (it != null) {
			_allContents=it.getAllContents();
		}
		if (_allContents != null) {
			_xifexpression = IteratorExtensions.<EObject>head(_allContents);
		}
		return _xifexpression;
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
		Resource _xtrycatchfinallyexpression = null;
		URI _xifexpression = null;
		if (baseImportResource != null) {
			_xifexpression = baseImportResource.getURI();
		}
		final URI currentURI = _xifexpression;
		URI _xifexpression_1 = null;
		if (URI.class != null) {
			_xifexpression_1 = URI.createURI(importedURIAsString);
		}
		final URI importedURI = _xifexpression_1;
		URI resolvedURI = importedURI;
		boolean _contains = (currentURI == null) || currentURI.toString().contains("__synthetic");
		boolean _not = (!_contains);
		if (_not) {
			URI _xifexpression_2 = null;
			if (importedURI != null) {
				URI _resolve = importedURI.resolve(currentURI);
				_xifexpression_2=_resolve;
			}
			resolvedURI=_xifexpression_2;
		}
		ResourceSet _xifexpression_3 = null;
		if (baseImportResource != null) {
			_xifexpression_3 = baseImportResource.getResourceSet();
		}
		final ResourceSet currentResourceSet = _xifexpression_3;
		try {
			Resource _xblockexpression = null;
			{
				Resource importedResource = null;
				if (currentResourceSet != null) {
					importedResource = currentResourceSet.getResource(resolvedURI, true);
				}
				_xblockexpression = (importedResource);
			}
			_xtrycatchfinallyexpression = _xblockexpression;
		} catch (final Throwable _t) {
			if (_t instanceof Exception) {
				final Exception e = (Exception)_t;
				_xtrycatchfinallyexpression = null;
				LOG.error(e.getMessage());
			} else {
				throw Exceptions.sneakyThrow(_t);
			}
		}
		return _xtrycatchfinallyexpression;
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
