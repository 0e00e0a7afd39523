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
import org.eclipse.xtext.xbase.lib.Exceptions;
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
import org.spiritconsorsium.xml.spiritmodel.Spirit.MemoryMapsType;
import org.spiritconsorsium.xml.spiritmodel.Spirit.RegisterType;
import org.spiritconsorsium.xml.spiritmodel.Spirit.SlaveType;

@SuppressWarnings("all")
public class NocCfgScopeProvider extends AbstractNocCfgScopeProvider {
  private final static Logger log = Logger.getLogger(NocCfgScopeProvider.class);
  
  @Inject
  @Extension
  private NocHelper _nocHelper;
  
  @Override
  public IScope getScope(final EObject context, final EReference reference) {
    IScope _xifexpression = null;
    boolean _and = false;
    boolean _equals = Objects.equals(reference, NocCfgPackage.Literals.INITIATOR__NAME);
    if (!_equals) {
      _and = false;
    } else {
      _and = (context instanceof Initiator);
    }
    if (_and) {
      return this.getScopeProjectIncludes(((Initiator) context), reference);
    } else {
      IScope _xifexpression_1 = null;
      boolean _and_1 = false;
      boolean _equals_1 = Objects.equals(reference, NocCfgPackage.Literals.FIELD_INSTANCE__ATTR);
      if (!_equals_1) {
        _and_1 = false;
      } else {
        _and_1 = (context instanceof FieldInstance);
      }
      if (_and_1) {
        EObject _eContainer = context.eContainer();
        final RegisterConfig config = ((RegisterConfig) _eContainer);
        return this.getScopeForAttr(config, reference);
      } else {
        _xifexpression_1 = super.getScope(context, reference);
      }
      _xifexpression = _xifexpression_1;
    }
    return _xifexpression;
  }
  
  private static Map<String, Resource> _resourceCache = Collections.synchronizedMap(new HashMap<String, Resource>());
  
  public IScope getScopeForAttr(final RegisterConfig regConfig, final EReference reference) {
    IScope result = null;
    IScope scope = IScope.NULLSCOPE;
    EObject _rootContainer = EcoreUtil2.getRootContainer(regConfig);
    EObject _get = _rootContainer;
    Configuration configuration = ((Configuration) _get);
    Include _includes = configuration.getIncludes();
    Include inc = _includes;
    String _importURI = (inc == null ? null : inc.getImportURI());
    boolean _tripleNotEquals = (_importURI != null);
    if (_tripleNotEquals) {
      Resource cached = NocCfgScopeProvider._resourceCache.get(configuration.eResource().getURI() + inc.getImportURI());
      Resource resource = cached;
      if (((resource == null) || (resource.getResourceSet() != configuration.eResource().getResourceSet()))) {
        resource = configuration.eResource();
        Resource r = EcoreUtil2.getResource(resource, inc.getImportURI());
        resource = r;
        NocCfgScopeProvider._resourceCache.put(configuration.eResource().getURI() + inc.getImportURI(), resource);
      }
      if (((resource != null) && (!resource.getContents().isEmpty()))) {
        EList<EObject> _contents = resource.getContents();
        EObject _get_1 = _contents.get(0);
        EObject content = _get_1;
        scope = this.getScopeForAttr(((DocumentRoot) content), regConfig, reference);
      }
    }
    result = scope;
    return result;
  }
  
  public IScope getScopeForAttr(final DocumentRoot registerModel, final RegisterConfig config, final EReference reference) {
    IScope result = null;
    IScope scope = IScope.NULLSCOPE;
    try {
      try {
        ComponentType component = registerModel.getComponent();
        EObject _eContainer = config.eContainer();
        BusInterfaceType _get = ((Initiator) _eContainer).getName();
        BusInterfaceType conf = _get;
        String confName = conf.getName();
        String _plus = (confName + "_");
        String configName = config.getName();
        final String memoryBlockName = (_plus + configName);
        final ArrayList<FieldType> fields = CollectionLiterals.<FieldType>newArrayList();
        MemoryMapsType _memoryMaps = component.getMemoryMaps();
        EList<MemoryMapType> _memoryMap = _memoryMaps.getMemoryMap();
        for (final MemoryMapType mm : _memoryMap) {
          EList<AddressBlockType> addressBlocks = mm.getAddressBlock();
          for (final AddressBlockType ad : addressBlocks) {
            String _name = ad.getName();
            boolean _equals = _name.equals(memoryBlockName);
            if (_equals) {
              final Consumer<RegisterType> _function = (RegisterType r) -> {
                final Functions.Function1<FieldType, Boolean> _function_1 = (FieldType it) -> {
                  AccessType _access = it.getAccess();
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
          {
            EObject _eContainer_1 = f.eContainer();
            final RegisterType reg = ((RegisterType) _eContainer_1);
            final String alias = this._nocHelper.alias(reg);
            String _name_1 = f.getName();
            IEObjectDescription _create = EObjectDescription.create(QualifiedName.create(alias, _name_1), f);
            descriptions.add(_create);
          }
        }
        return new SimpleScope(IScope.NULLSCOPE, descriptions);
      } catch (final Throwable _t) {
        if (_t instanceof Exception) {
          final Exception e = (Exception)_t;
          String _message = e.getMessage();
          NocCfgScopeProvider.log.error(_message);
          result = scope;
        } else {
          throw Exceptions.sneakyThrow(_t);
        }
      }
    } catch (Throwable _e) {
      throw Exceptions.sneakyThrow(_e);
    }
    return result;
  }
  
  public IScope getScopeFromRegisterConfig(final Configuration config, final EReference reference) {
    IScope result = null;
    IScope scope = IScope.NULLSCOPE;
    Resource _eResource = config.eResource();
    Resource resource = _eResource;
    Include _includes = config.getIncludes();
    Include includes = _includes;
    final ArrayList<ComponentType> comps = CollectionLiterals.<ComponentType>newArrayList();
    Include inc = includes;
    String _importURI = inc.getImportURI();
    boolean _tripleNotEquals = (_importURI != null);
    if (_tripleNotEquals) {
      Resource r = EcoreUtil2.getResource(resource, inc.getImportURI());
      if (((r != null) && (!r.getContents().isEmpty()))) {
        EList<EObject> _contents = r.getContents();
        EObject _get = _contents.get(0);
        EObject content = _get;
        ComponentType comp = ((DocumentRoot) content).getComponent();
        comps.add(comp);
      }
    }
    scope = Scopes.scopeFor(comps, scope);
    result = scope;
    return result;
  }
  
  private IScope getScopeProjectIncludes(final Initiator element, final EReference reference) {
    IScope result = null;
    IScope scope = IScope.NULLSCOPE;
    EObject context = element;
    while (((context != null) && (!(context instanceof Configuration)))) {
      EObject _eContainer = context.eContainer();
      context = _eContainer;
    }
    Configuration _get = ((Configuration) context);
    Configuration model = _get;
    Collection<Include> visited = new LinkedList<Include>();
    Include _includes = model.getIncludes();
    Include inc = _includes;
    boolean _and = false;
    boolean _and_1 = false;
    boolean _and_2 = false;
    if (!(inc != null)) {
      _and_2 = false;
    } else {
      String _importURI = inc.getImportURI();
      boolean _tripleNotEquals = (_importURI != null);
      _and_2 = _tripleNotEquals;
    }
    if (!_and_2) {
      _and_1 = false;
    } else {
      String _importURI_1 = inc.getImportURI();
      boolean _endsWith = _importURI_1.endsWith("spirit");
      _and_1 = _endsWith;
    }
    if (!_and_1) {
      _and = false;
    } else {
      boolean _contains = visited.contains(inc);
      boolean _not = (!_contains);
      _and = _not;
    }
    if (_and) {
      visited.add(inc);
      Resource cached = NocCfgScopeProvider._resourceCache.get(context.eResource().getURI() + inc.getImportURI());
      Resource resource = cached;
      if (((resource == null) || (resource.getResourceSet() != context.eResource().getResourceSet()))) {
        resource = context.eResource();
        Resource r = EcoreUtil2.getResource(resource, inc.getImportURI());
        resource = r;
        NocCfgScopeProvider._resourceCache.put(context.eResource().getURI() + inc.getImportURI(), resource);
      }
      if (((resource == null) || resource.getContents().isEmpty())) {
        return super.getScope(element, reference);
      }
      EList<EObject> _contents = resource.getContents();
      EObject _get_1 = _contents.get(0);
      EObject firstContent = _get_1;
      if ((firstContent instanceof DocumentRoot)) {
        EList<EObject> _contents_1 = resource.getContents();
        EObject _get_2 = _contents_1.get(0);
        final EObject rootContent = _get_2;
        final DocumentRoot root = ((DocumentRoot) rootContent);
        ComponentType _component = root.getComponent();
        BusInterfacesType _busInterfaces = _component.getBusInterfaces();
        final BusInterfacesType busInterfaces = _busInterfaces;
        final Functions.Function1<BusInterfaceType, Boolean> _function = (BusInterfaceType it) -> {
          SlaveType _slave = it.getSlave();
          return Boolean.valueOf((_slave != null));
        };
        return Scopes.scopeFor(IterableExtensions.<BusInterfaceType>filter(busInterfaces.getBusInterface(), _function), scope);
      }
    }
    result = scope;
    return result;
  }
}
