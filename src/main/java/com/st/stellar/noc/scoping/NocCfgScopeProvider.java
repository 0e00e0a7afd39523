/*
 * Supplies custom scopes for two references in configuration models, both resolved against the
 * spirit file named by the configuration's include. An initiator's name scope holds the included
 * component's bus interfaces that have a slave element. A field instance's attr scope holds the
 * writable fields of the registers in the address block named after the enclosing initiator and
 * register config. Included resources are loaded relative to the configuration resource and kept
 * in a static cache, refreshed when the cached resource belongs to another resource set. Other
 * references use the inherited scoping.
 */
package com.st.stellar.noc.scoping;

import com.google.inject.Inject;
import com.st.stellar.noc.NocHelper.NocHelper;
import com.st.stellar.noc.nocCfg.Configuration;
import com.st.stellar.noc.nocCfg.FieldInstance;
import com.st.stellar.noc.nocCfg.Include;
import com.st.stellar.noc.nocCfg.Initiator;
import com.st.stellar.noc.nocCfg.NocCfgPackage;
import com.st.stellar.noc.nocCfg.RegisterConfig;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Objects;
import java.util.function.Consumer;

import org.apache.log4j.Logger;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.xtext.EcoreUtil2;
import org.eclipse.xtext.naming.QualifiedName;
import org.eclipse.xtext.resource.EObjectDescription;
import org.eclipse.xtext.resource.IEObjectDescription;
import org.eclipse.xtext.scoping.IScope;
import org.eclipse.xtext.scoping.Scopes;
import org.eclipse.xtext.scoping.impl.SimpleScope;
import org.eclipse.xtext.xbase.lib.CollectionLiterals;
import org.eclipse.xtext.xbase.lib.Extension;
import org.eclipse.xtext.xbase.lib.Functions;
import org.eclipse.xtext.xbase.lib.IterableExtensions;
import org.spiritconsorsium.xml.spiritmodel.Spirit.AccessType;
import org.spiritconsorsium.xml.spiritmodel.Spirit.AddressBlockType;
import org.spiritconsorsium.xml.spiritmodel.Spirit.BusInterfaceType;
import org.spiritconsorsium.xml.spiritmodel.Spirit.BusInterfacesType;
import org.spiritconsorsium.xml.spiritmodel.Spirit.ComponentType;
import org.spiritconsorsium.xml.spiritmodel.Spirit.DocumentRoot;
import org.spiritconsorsium.xml.spiritmodel.Spirit.FieldType;
import org.spiritconsorsium.xml.spiritmodel.Spirit.MemoryMapType;
import org.spiritconsorsium.xml.spiritmodel.Spirit.RegisterType;

@SuppressWarnings("all")
public class NocCfgScopeProvider extends AbstractNocCfgScopeProvider {
  private final static Logger log = Logger.getLogger(NocCfgScopeProvider.class);
  
  @Inject
  @Extension
  private NocHelper _nocHelper;
  
  @Override
  public IScope getScope(final EObject context, final EReference reference) {
    // Each branch needs both the reference and the context type to match; otherwise the default
    // scope applies.
    if (Objects.equals(reference, NocCfgPackage.Literals.INITIATOR__NAME) && (context instanceof Initiator)) {
      return this.getScopeProjectIncludes(((Initiator) context), reference);
    } else if (Objects.equals(reference, NocCfgPackage.Literals.FIELD_INSTANCE__ATTR) && (context instanceof FieldInstance)) {
      // Assumes each FieldInstance sits directly inside a RegisterConfig; any other container
      // fails this cast.
      final RegisterConfig config = ((RegisterConfig) context.eContainer());
      return this.getScopeForAttr(config, reference);
    } else {
      return super.getScope(context, reference);
    }
  }
  
  /**
   * The key is the configuration resource URI followed directly by the import URI, e.g.
   * "platform:/resource/p/a.noccfg" + "regs.spirit". The map is shared by all instances and
   * threads.
   */
  private static Map<String, Resource> resourceCache = Collections.synchronizedMap(new HashMap<String, Resource>());
  
  public IScope getScopeForAttr(final RegisterConfig regConfig, final EReference reference) {
    IScope scope = IScope.NULLSCOPE;
    // Assumes the model root is a Configuration.
    Configuration configuration = ((Configuration) EcoreUtil2.getRootContainer(regConfig));
    Include inc = configuration.getIncludes();
    // A missing include or import URI yields the empty scope.
    if ((inc != null) && (inc.getImportURI() != null)) {
      Resource resource = NocCfgScopeProvider.resourceCache.get(configuration.eResource().getURI() + inc.getImportURI());
      // A cached resource from another resource set is loaded again through the configuration's
      // own resource before use.
      if (((resource == null) || (resource.getResourceSet() != configuration.eResource().getResourceSet()))) {
        resource = EcoreUtil2.getResource(configuration.eResource(), inc.getImportURI());
        NocCfgScopeProvider.resourceCache.put(configuration.eResource().getURI() + inc.getImportURI(), resource);
      }
      // A missing or empty included resource leaves the scope empty.
      if (((resource != null) && (!resource.getContents().isEmpty()))) {
        EObject content = resource.getContents().get(0);
        scope = this.getScopeForAttr(((DocumentRoot) content), regConfig, reference);
      }
    }
    return scope;
  }
  
  /**
   * Builds the attr scope from one spirit component model.
   */
  public IScope getScopeForAttr(final DocumentRoot registerModel, final RegisterConfig config, final EReference reference) {
    IScope scope = IScope.NULLSCOPE;
    try {
      ComponentType component = registerModel.getComponent();
      // The register config's container must be an Initiator whose name reference resolves to a
      // bus interface.
      BusInterfaceType initiatorInterface = ((Initiator) config.eContainer()).getName();
      // E.g. interface "cpu0" and config "QOS" select the address block "cpu0_QOS".
      final String memoryBlockName = (initiatorInterface.getName() + "_" + config.getName());
      final ArrayList<FieldType> fields = CollectionLiterals.<FieldType>newArrayList();
      for (final MemoryMapType mm : component.getMemoryMaps().getMemoryMap()) {
        EList<AddressBlockType> addressBlocks = mm.getAddressBlock();
        for (final AddressBlockType ad : addressBlocks) {
          // Searches every memory map, so same-named blocks in several maps all contribute.
          if (ad.getName().equals(memoryBlockName)) {
            final Consumer<RegisterType> _function = (RegisterType r) -> {
              final Functions.Function1<FieldType, Boolean> _function_1 = (FieldType it) -> {
                AccessType _access = it.getAccess();
                // Leaves out only read-only fields; fields with no access value stay in.
                return Boolean.valueOf((!Objects.equals(_access, AccessType.READ_ONLY)));
              };
              final Consumer<FieldType> _function_2 = (FieldType f) -> {
                fields.add(f);
              };
              IterableExtensions.<FieldType>filter(r.getField(), _function_1).forEach(_function_2);
            };
            ad.getRegister().forEach(_function);
          }
        }
      }
      final ArrayList<IEObjectDescription> descriptions = CollectionLiterals.<IEObjectDescription>newArrayList();
      for (final FieldType f : fields) {
        final RegisterType reg = ((RegisterType) f.eContainer());
        final String alias = this._nocHelper.alias(reg);
        // Names each field by two segments, its register's alias and its own name, so same-named
        // fields in different registers stay distinct.
        descriptions.add(EObjectDescription.create(QualifiedName.create(alias, f.getName()), f));
      }
      // No outer scope, so names outside this list do not resolve.
      return new SimpleScope(IScope.NULLSCOPE, descriptions);
    } catch (final Exception e) {
      NocCfgScopeProvider.log.error(e.getMessage());
      return scope;
    }
  }
  
  /**
   * Builds a scope over the component of the included spirit file, named by the default name
   * lookup; the configuration must have an include.
   */
  public IScope getScopeFromRegisterConfig(final Configuration config, final EReference reference) {
    IScope scope = IScope.NULLSCOPE;
    final ArrayList<ComponentType> comps = CollectionLiterals.<ComponentType>newArrayList();
    Include inc = config.getIncludes();
    if (inc.getImportURI() != null) {
      Resource r = EcoreUtil2.getResource(config.eResource(), inc.getImportURI());
      if (((r != null) && (!r.getContents().isEmpty()))) {
        EObject content = r.getContents().get(0);
        ComponentType comp = ((DocumentRoot) content).getComponent();
        comps.add(comp);
      }
    }
    // An empty list gives an empty scope, since the outer scope is also empty.
    return Scopes.scopeFor(comps, scope);
  }
  
  private IScope getScopeProjectIncludes(final Initiator element, final EReference reference) {
    IScope scope = IScope.NULLSCOPE;
    EObject context = element;
    // Walks up to the enclosing Configuration; the initiator must have one, or the next
    // dereference fails.
    while (((context != null) && (!(context instanceof Configuration)))) {
      context = context.eContainer();
    }
    Configuration model = ((Configuration) context);
    // Recreated on each call, so it holds at most this one include.
    Collection<Include> visited = new LinkedList<Include>();
    Include inc = model.getIncludes();
    // Only import URIs ending in "spirit" count, e.g. "regs.spirit"; other includes yield the
    // empty scope.
    if ((inc != null) && (inc.getImportURI() != null) && inc.getImportURI().endsWith("spirit") && !visited.contains(inc)) {
      visited.add(inc);
      Resource resource = NocCfgScopeProvider.resourceCache.get(context.eResource().getURI() + inc.getImportURI());
      if (((resource == null) || (resource.getResourceSet() != context.eResource().getResourceSet()))) {
        resource = EcoreUtil2.getResource(context.eResource(), inc.getImportURI());
        NocCfgScopeProvider.resourceCache.put(context.eResource().getURI() + inc.getImportURI(), resource);
      }
      // Unlike the attr scope, an unavailable included file falls back to the inherited scoping.
      if (((resource == null) || resource.getContents().isEmpty())) {
        return super.getScope(element, reference);
      }
      // A first root that is not a DocumentRoot yields the empty scope.
      if ((resource.getContents().get(0) instanceof DocumentRoot root)) {
        final BusInterfacesType busInterfaces = root.getComponent().getBusInterfaces();
        final Functions.Function1<BusInterfaceType, Boolean> _function = (BusInterfaceType it) -> {
          return Boolean.valueOf((it.getSlave() != null));
        };
        // Keeps bus interfaces that have a slave element, named by the default name lookup.
        return Scopes.scopeFor(IterableExtensions.<BusInterfaceType>filter(busInterfaces.getBusInterface(), _function), scope);
      }
    }
    return scope;
  }
}
