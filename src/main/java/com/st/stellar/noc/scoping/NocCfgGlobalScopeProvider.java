/*
 * Computes the set of resources whose exported objects are visible to cross-references from a
 * configuration resource. Each exported Configuration description may carry "includes" user data.
 * Its entries are split, resolved against the including resource's URI and followed depth-first
 * into the included resources. One shared LinkedHashSet both collects the results and marks which
 * URIs have been visited. URIs that EcoreUtil2 rejects for the resource are then dropped, and the
 * result is cached per resource.
 */
package com.st.stellar.noc.scoping;

import com.google.common.base.Splitter;
import com.google.inject.Inject;
import com.google.inject.Provider;
import com.st.stellar.noc.nocCfg.NocCfgPackage;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.function.Consumer;

import org.apache.log4j.Logger;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.xtext.EcoreUtil2;
import org.eclipse.xtext.resource.IEObjectDescription;
import org.eclipse.xtext.resource.IResourceDescription;
import org.eclipse.xtext.scoping.IScope;
import org.eclipse.xtext.scoping.impl.ImportUriGlobalScopeProvider;
import org.eclipse.xtext.util.IResourceScopeCache;

/**
 * Global scope provider whose imported URIs are taken from the "includes" user data
 * of the exported configurations, followed transitively.
 */
@SuppressWarnings("all")
public class NocCfgGlobalScopeProvider extends ImportUriGlobalScopeProvider {
  /**
   * Splits on commas only, so "a.spirit,b.spirit" gives two include entries.
   */
  private static final Splitter SPLITTER = Splitter.on(",");
  
  @Inject
  private IResourceDescription.Manager descriptionManager;
  
  @Inject
  private IResourceScopeCache cache;
  
  /**
   * Delegates unchanged; the imported URIs come from getImportedUris below.
   */
  @Override
  public IScope getScope(final Resource resource, final EReference reference) {
    return super.getScope(resource, reference);
  }
  
  private static final Logger LOG = Logger.getLogger(NocCfgGlobalScopeProvider.class);
  
  @Override
  protected LinkedHashSet<URI> getImportedUris(final Resource resource) {
    LinkedHashSet<URI> _xblockexpression = null;
    {
      // A local type lets the anonymous collector call its own recursive method while also serving
      // as the cache's value provider.
      abstract class ImportedUriCollector implements Provider<LinkedHashSet<URI>> {
        public abstract LinkedHashSet<URI> collectImportUris(final Resource resource, final LinkedHashSet<URI> uniqueImportURIs);
      }
      
      // The cache looks up the stored set by this key together with the resource.
      final String cacheKey = NocCfgScopeProvider.class.getSimpleName();
      final ImportedUriCollector collector = new ImportedUriCollector() {
        @Override
        public LinkedHashSet<URI> get() {
          LinkedHashSet<URI> _xblockexpression = null;
          {
            // Starts empty; the recursive walk fills this set in discovery order.
            final LinkedHashSet<URI> initialUris = new LinkedHashSet<URI>(5);
            final LinkedHashSet<URI> uniqueImportURIs = this.collectImportUris(resource, initialUris);
            final Iterator<URI> uriIter = uniqueImportURIs.iterator();
            // Filtering runs after the whole walk, in place through the iterator, so the remaining
            // URIs keep their insertion order.
            while (uriIter.hasNext()) {
              {
                final boolean isValidUri = EcoreUtil2.isValidUri(resource, uriIter.next());
                final boolean notValid = (!isValidUri);
                if (notValid) {
                  uriIter.remove();
                }
              }
            }
            _xblockexpression = uniqueImportURIs;
          }
          return _xblockexpression;
        }
        
        @Override
        public LinkedHashSet<URI> collectImportUris(final Resource resource, final LinkedHashSet<URI> uniqueImportURIs) {
          LinkedHashSet<URI> _xblockexpression = null;
          {
            // Reads the description the manager builds for the resource rather than the index.
            final IResourceDescription resourceDescription = NocCfgGlobalScopeProvider.this.descriptionManager.getResourceDescription(resource);
            final Iterable<IEObjectDescription> models = resourceDescription.getExportedObjectsByType(NocCfgPackage.Literals.CONFIGURATION);
            final Consumer<IEObjectDescription> _function = (IEObjectDescription it) -> {
              // Configurations without this user data contribute nothing.
              String userData = it.getUserData("includes");
              boolean _tripleNotEquals = (userData != null);
              if (_tripleNotEquals) {
                final Consumer<String> _function_1 = (String uri) -> {
                  URI _createURI = URI.createURI(uri);
                  URI includedUri = _createURI;
                  NocCfgGlobalScopeProvider.LOG.info(includedUri);
                  URI _uRI = resource.getURI();
                  // Relative entries resolve against the including resource, e.g. "regs.spirit"
                  // from "platform:/resource/p/a.noccfg" becomes
                  // "platform:/resource/p/regs.spirit".
                  includedUri = includedUri.resolve(_uRI);
                  // add returns false for a URI already seen, which stops the recursion on
                  // repeated or cyclic includes.
                  final boolean added = uniqueImportURIs.add(includedUri);
                  if (added) {
                    // An included resource that cannot be obtained keeps its URI in the set but is
                    // not searched further.
                    final Resource resourceToInspect = EcoreUtil2.getResource(resource, includedUri.toString());
                    if ((resourceToInspect != null)) {
                      this.collectImportUris(resourceToInspect, uniqueImportURIs);
                    }
                  }
                };
                NocCfgGlobalScopeProvider.SPLITTER.split(userData).forEach(_function_1);
              }
            };
            models.forEach(_function);
            _xblockexpression = uniqueImportURIs;
          }
          return _xblockexpression;
        }
      };
      // The collector runs only when the cache holds no value for this key and resource; otherwise
      // the stored set is returned as is.
      _xblockexpression = this.cache.<LinkedHashSet<URI>>get(cacheKey, resource, collector);
    }
    return _xblockexpression;
  }
}
