/*
 * Gives access to the Xtext index entries of a model object's resource and to the registers of a
 * loaded spirit component model. Index lookups go through the injected descriptions provider,
 * filtered by EClass for register types or register configurations. The printing methods instead
 * ask the registry for the resource's service provider and build a description through its
 * manager. Register lists are gathered from the component's memory maps and kept in a static map
 * keyed by resource URI, shared by all instances.
 */
package com.st.stellar.noc.scoping;

import com.google.common.collect.Iterables;
import com.google.inject.Inject;
import com.st.stellar.noc.nocCfg.NocCfgPackage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.xtext.naming.IQualifiedNameConverter;
import org.eclipse.xtext.naming.QualifiedName;
import org.eclipse.xtext.resource.IEObjectDescription;
import org.eclipse.xtext.resource.IResourceDescription;
import org.eclipse.xtext.resource.IResourceDescriptions;
import org.eclipse.xtext.resource.IResourceServiceProvider;
import org.eclipse.xtext.resource.impl.ResourceDescriptionsProvider;
import org.eclipse.xtext.xbase.lib.InputOutput;
import org.spiritconsorsium.xml.spiritmodel.Spirit.AddressBlockType;
import org.spiritconsorsium.xml.spiritmodel.Spirit.ComponentType;
import org.spiritconsorsium.xml.spiritmodel.Spirit.DocumentRoot;
import org.spiritconsorsium.xml.spiritmodel.Spirit.MemoryMapType;
import org.spiritconsorsium.xml.spiritmodel.Spirit.MemoryMapsType;
import org.spiritconsorsium.xml.spiritmodel.Spirit.RegisterType;
import org.spiritconsorsium.xml.spiritmodel.Spirit.SpiritPackage;

/**
 * Access to the index and to the registers of spirit resources.
 */
@SuppressWarnings("all")
public class NocCfgIndex {
  /**
   * Supplies the index visible from a given resource's context.
   */
  @Inject
  private ResourceDescriptionsProvider resourceDescriptionsProvider;
  
  /**
   * Maps a resource URI to the language services used to describe it.
   */
  @Inject
  private IResourceServiceProvider.Registry resourceServiceProviderRegistry;
  
  /**
   * Shared instance, set up by init when the class is loaded.
   */
  public static NocCfgIndex instance = NocCfgIndex.init();
  
  /**
   * Creates a new instance only while the initialized flag is false, sets the flag, and returns
   * whatever instance is current.
   */
  public static NocCfgIndex init() {
    NocCfgIndex _xblockexpression = null;
    {
      if ((!NocCfgIndex.initialized)) {
        NocCfgIndex.initialized = true;
        NocCfgIndex _nocCfgIndex = new NocCfgIndex();
        NocCfgIndex.instance = _nocCfgIndex;
      }
      _xblockexpression = NocCfgIndex.instance;
    }
    return _xblockexpression;
  }
  
  /**
   * The indexed resource description of the object's resource.
   */
  public IResourceDescription getResourceDescription(final EObject o) {
    IResourceDescription result = null;
    // Picks the index for the object's own resource, then looks that resource up by its URI, so
    // the object must belong to a resource.
    IResourceDescriptions _resourceDescriptions = this.resourceDescriptionsProvider.getResourceDescriptions(o.eResource());
    IResourceDescriptions _index = _resourceDescriptions;
    IResourceDescription _resourceDescription = _index.getResourceDescription(o.eResource().getURI());
    result = _resourceDescription;
    return result;
  }
  
  /**
   * All objects exported by the object's resource.
   */
  public Iterable<IEObjectDescription> getExportedEObjectDescriptions(final EObject o) {
    IResourceDescription _resourceDescription = this.getResourceDescription(o);
    return _resourceDescription.getExportedObjects();
  }
  
  /**
   * Returns only descriptions whose type is the spirit RegisterType.
   */
  public Iterable<IEObjectDescription> getExportedClassesEObjectDescriptions(final EObject o) {
    IResourceDescription _resourceDescription = this.getResourceDescription(o);
    EClass _registerType = SpiritPackage.eINSTANCE.getRegisterType();
    return _resourceDescription.getExportedObjectsByType(_registerType);
  }
  
  @Inject
  private IQualifiedNameConverter converter;
  
  /**
   * Prints the qualified names of the objects exported by the resource.
   */
  public void printExportedObjects(final Resource resource) {
    // Requires a service provider to be registered for the resource's URI.
    IResourceServiceProvider _resourceServiceProvider = this.resourceServiceProviderRegistry.getResourceServiceProvider(resource.getURI());
    IResourceServiceProvider resServiceProvider = _resourceServiceProvider;
    IResourceDescription.Manager _resourceDescriptionManager = resServiceProvider.getResourceDescriptionManager();
    final IResourceDescription.Manager manager = _resourceDescriptionManager;
    // Describes the resource directly through its manager rather than through the index.
    final IResourceDescription description = manager.getResourceDescription(resource);
    final Iterable<IEObjectDescription> exportedObjects = description.getExportedObjects();
    for (final IEObjectDescription eod : exportedObjects) {
      {
        QualifiedName _qualifiedName = eod.getQualifiedName();
        final String eopName = this.converter.toString(_qualifiedName);
        // Prints one qualified name per line on standard output, in export order.
        InputOutput.<String>println(eopName);
      }
    }
  }
  
  /**
   * Prints the qualified names of the objects exported by the resource; uriStr is not used.
   */
  public void printExportedObjects(final Resource resource, final String uriStr) {
    IResourceServiceProvider _resourceServiceProvider = this.resourceServiceProviderRegistry.getResourceServiceProvider(resource.getURI());
    IResourceServiceProvider resServiceProvider = _resourceServiceProvider;
    IResourceDescription.Manager _resourceDescriptionManager = resServiceProvider.getResourceDescriptionManager();
    final IResourceDescription.Manager manager = _resourceDescriptionManager;
    final IResourceDescription description = manager.getResourceDescription(resource);
    final Iterable<IEObjectDescription> exportedObjects = description.getExportedObjects();
    for (final IEObjectDescription eod : exportedObjects) {
      {
        final QualifiedName fqName = eod.getQualifiedName();
        final String name = this.converter.toString(fqName);
        InputOutput.<String>println(name);
      }
    }
  }
  
  private static boolean initialized = false;
  
  /**
   * Returns the exported RegisterConfig descriptions of the object's resource.
   */
  public Iterable<IEObjectDescription> configurations(final EObject o) {
    IResourceDescription _resourceDescription = this.getResourceDescription(o);
    EClass _registerConfig = NocCfgPackage.eINSTANCE.getRegisterConfig();
    return _resourceDescription.getExportedObjectsByType(_registerConfig);
  }
  
  /**
   * Static and synchronized, so every instance and thread share one URI-to-registers cache.
   */
  private static Map<URI, List<RegisterType>> registerCache = Collections.synchronizedMap(new HashMap<URI, List<RegisterType>>());
  
  /**
   * The registers found in the resource.
   * @param resource the resource
   * @return the registers
   */
  public List<RegisterType> registers(final Resource resource) {
    // Fresh list, filled and cached only when the cached entry cannot be reused.
    ArrayList<RegisterType> registerTypes = new ArrayList<RegisterType>();
    final List<RegisterType> oldRegisterTypes = NocCfgIndex.registerCache.get(resource.getURI());
    // Reuses a cached list only if it is non-empty and its first register still belongs to this
    // very Resource object. A reloaded resource with the same URI, or a resource with no
    // registers, is walked again.
    if (((oldRegisterTypes == null) || oldRegisterTypes.isEmpty() || (oldRegisterTypes.get(0).eResource() != resource))) {
      // Expects the first root object to be a DocumentRoot whose component has memory maps;
      // anything else fails with an exception here.
      DocumentRoot root = ((DocumentRoot) resource.getContents().get(0));
      ComponentType component = root.getComponent();
      MemoryMapsType memoryMaps = component.getMemoryMaps();
      EList<EObject> _eContents = memoryMaps.eContents();
      // Keeps only MemoryMapType children of the memory maps container.
      Iterable<MemoryMapType> memoryMapTypes = Iterables.<MemoryMapType>filter(_eContents, MemoryMapType.class);
      for (final MemoryMapType m : memoryMapTypes) {
        EList<AddressBlockType> addressBlocks = m.getAddressBlock();
        for (final AddressBlockType ab : addressBlocks) {
          // Appends registers per memory map, then per address block, in model order.
          registerTypes.addAll(ab.getRegister());
        }
      }
      // Replaces any stale entry for this URI.
      NocCfgIndex.registerCache.put(resource.getURI(), registerTypes);
      return registerTypes;
    }
    // Returns the cached list itself, so callers share one list.
    return oldRegisterTypes;
  }
}
