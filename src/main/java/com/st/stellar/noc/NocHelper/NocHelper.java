/*
 * Resolves registers, fields and memory maps of a component imported into a configuration model,
 * and turns configured field values into register values and display strings. Imported resources
 * are loaded relative to the configuration's resource and kept in a static cache that getSlaves,
 * getMemoryBlocks and getRegisters share. getRegisters picks the address block named after the
 * initiator and the register configuration, and getFields, toHex and createFieldInstances build on
 * it. bits maps a field's offset and width to positions counted down from bit 31, and the value,
 * erase and default methods build 32-bit masks from those positions. getLongValue marks
 * non-numeric text with -1, which callers treat as an enumeration name.
 */
package com.st.stellar.noc.NocHelper;

import com.google.inject.Inject;
import com.st.stellar.noc.nocCfg.Configuration;
import com.st.stellar.noc.nocCfg.FieldInstance;
import com.st.stellar.noc.nocCfg.Include;
import com.st.stellar.noc.nocCfg.Initiator;
import com.st.stellar.noc.nocCfg.NocCfgFactory;
import com.st.stellar.noc.nocCfg.RegisterConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.apache.log4j.Logger;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.xtext.EcoreUtil2;
import org.eclipse.xtext.naming.IQualifiedNameProvider;
import org.eclipse.xtext.xbase.lib.CollectionLiterals;
import org.eclipse.xtext.xbase.lib.Exceptions;
import org.eclipse.xtext.xbase.lib.Functions;
import org.eclipse.xtext.xbase.lib.IterableExtensions;
import org.spiritconsorsium.xml.spiritmodel.Spirit.AccessType;
import org.spiritconsorsium.xml.spiritmodel.Spirit.AddressBlockType;
import org.spiritconsorsium.xml.spiritmodel.Spirit.BusInterfaceType;
import org.spiritconsorsium.xml.spiritmodel.Spirit.BusInterfacesType;
import org.spiritconsorsium.xml.spiritmodel.Spirit.ComponentType;
import org.spiritconsorsium.xml.spiritmodel.Spirit.DocumentRoot;
import org.spiritconsorsium.xml.spiritmodel.Spirit.EnumeratedValueType;
import org.spiritconsorsium.xml.spiritmodel.Spirit.EnumeratedValuesType;
import org.spiritconsorsium.xml.spiritmodel.Spirit.FieldType;
import org.spiritconsorsium.xml.spiritmodel.Spirit.MemoryMapRefType;
import org.spiritconsorsium.xml.spiritmodel.Spirit.MemoryMapType;
import org.spiritconsorsium.xml.spiritmodel.Spirit.RegisterType;
import org.spiritconsorsium.xml.spiritmodel.Spirit.SlaveType;

public class NocHelper {
  /**
   * Shared by all instances. Errors for bad bit positions and the debug dumps from binaryFormat
   * are written here.
   */
  private static final Logger logger = Logger.getLogger(NocHelper.class);
  
  /**
   * Eagerly built object returned by getInstance. It is created with new, not by an injector.
   */
  private static final NocHelper instance = new NocHelper();
  
  /**
   * Import cache keyed by the configuration resource URI joined directly to the include's import
   * URI. Because it is static, every instance shares it, and the synchronized wrapper guards each
   * single get and put. A cached entry is reused only while it belongs to the same ResourceSet as
   * the configuration asking for it. Otherwise it is reloaded and overwritten.
   */
  private static Map<String, Resource> resourceCache = Collections.synchronizedMap(new HashMap<String, Resource>());
  
  /**
   * Used by getFields to compare the register segment of qualified names.
   */
  @Inject
  private IQualifiedNameProvider qualifiedNameProvider;
  
  /**
   * Finds the memory map a slave bus interface refers to by matching map names against the slave's
   * memoryMapRef. The component is taken as the grandparent of bi, so bi must sit in a
   * bus-interfaces list inside a ComponentType or the cast fails. A detached bi gives null, and a
   * bi without a slave throws when its memoryMapRef is read.
   */
  public MemoryMapType memoryMap(final BusInterfaceType bi) {
    MemoryMapType _xblockexpression = null;
    {
      boolean _tripleEquals = (bi.eContainer() == null);
      if (_tripleEquals) {
        return null;
      }
      MemoryMapType result = null;
      final EObject comp = bi.eContainer().eContainer();
      final SlaveType slave = bi.getSlave();
      final ComponentType spComp = ((ComponentType) comp);
      final EList<MemoryMapType> mmlist = spComp.getMemoryMaps().getMemoryMap();
      final MemoryMapRefType mmref = slave.getMemoryMapRef();
      final Functions.Function1<MemoryMapType, Boolean> _function = (MemoryMapType it) -> {
        return Boolean.valueOf(it.getName().equals(mmref.getMemoryMapRef()));
      };
      // findFirst returns the first map with the referenced name, and null when no map matches.
      result = IterableExtensions.<MemoryMapType>findFirst(mmlist, _function);
      _xblockexpression = result;
    }
    return _xblockexpression;
  }
  
  public static NocHelper getInstance() {
    return NocHelper.instance;
  }
  
  /**
   * Collects the configured field instances of reg from registerConfig's properties. Registers are
   * re-resolved through getRegisters, and only those with reg's name are used. A property matches
   * when its field name equals a writable field of that register, and the second-to-last segment
   * of its field's qualified name equals the register's last segment. This keeps same-named fields
   * of different registers apart. A property is added once per matching field, and an empty list
   * means nothing was configured.
   */
  public ArrayList<FieldInstance> getFields(final RegisterConfig registerConfig, final RegisterType reg) {
    ArrayList<FieldInstance> _xblockexpression = null;
    {
      ArrayList<FieldInstance> result = null;
      final List<RegisterType> registers = this.getRegisters(registerConfig);
      final ArrayList<FieldInstance> fieldInstances = CollectionLiterals.<FieldInstance>newArrayList();
      for (final RegisterType r : registers) {
        boolean _equals = reg.getName().equals(r.getName());
        if (_equals) {
          // Read-only fields are excluded, so properties pointing at them are never returned.
          final Functions.Function1<FieldType, Boolean> _function = (FieldType it) -> {
            AccessType _access = it.getAccess();
            return Boolean.valueOf((!Objects.equals(_access, AccessType.READ_ONLY)));
          };
          final Iterable<FieldType> fields = IterableExtensions.<FieldType>filter(r.getField(), _function);
          EList<FieldInstance> _properties = registerConfig.getProperties();
          for (final FieldInstance p : _properties) {
            {
              for (final FieldType ff : fields) {
                {
                  // A property's field is qualified as ...register.field, so size - 2 selects the
                  // register segment. A qualified name with fewer than two segments makes get
                  // throw.
                  List<String> _segments = this.qualifiedNameProvider.getFullyQualifiedName(p.getAttr()).getSegments();
                  int _size = _segments.size();
                  final String reg1 = _segments.get((_size - 2));
                  // The register's last segment is its simple name, compared with reg1 below.
                  final String reg2 = IterableExtensions.<String>lastOrNull(this.qualifiedNameProvider.getFullyQualifiedName(r).getSegments());
                  boolean _and = false;
                  String _name = ff.getName();
                  String _name_1 = p.getAttr().getName();
                  boolean _equals_1 = _name.equals(_name_1);
                  // Field names are compared first. The register segments are compared only when
                  // the names agree.
                  if (!_equals_1) {
                    _and = false;
                  } else {
                    boolean _equals_2 = reg1.equals(reg2);
                    _and = _equals_2;
                  }
                  if (_and) {
                    fieldInstances.add(p);
                  }
                }
              }
            }
          }
        }
      }
      result = fieldInstances;
      _xblockexpression = result;
    }
    return _xblockexpression;
  }
  
  /**
   * Get all slaves from imported component
   */
  public ArrayList<SlaveType> getSlaves(final Configuration configuration) {
    // Returns the slave element of every bus interface in the imported component. If the import
    // cannot be loaded, the list is empty.
    ArrayList<SlaveType> _xblockexpression = null;
    {
      ArrayList<SlaveType> result = null;
      final ArrayList<SlaveType> slaves = CollectionLiterals.<SlaveType>newArrayList();
      final Include inc = configuration.getIncludes();
      // Both URIs are turned into strings and joined with no separator to form the cache key.
      Resource resource = resourceCache.get(configuration.eResource().getURI() + inc.getImportURI());
      // On a miss, or on a hit loaded into another ResourceSet, the import is loaded relative to
      // this configuration's resource, so the result comes from the configuration's own
      // ResourceSet.
      if (((resource == null) || (resource.getResourceSet() != configuration.eResource().getResourceSet()))) {
        resource = configuration.eResource();
        final Resource r = EcoreUtil2.getResource(resource, inc.getImportURI());
        resource = r;
        // A failed load is stored as null. The next call then finds null and tries the load again.
        resourceCache.put(configuration.eResource().getURI() + inc.getImportURI(), resource);
      }
      if ((resource != null)) {
        // The first root object must be a DocumentRoot whose component has bus interfaces. An
        // empty resource makes get(0) throw, and missing parts raise NullPointerException.
        final EObject _get = resource.getContents().get(0);
        final DocumentRoot root = ((DocumentRoot) _get);
        final ComponentType component = root.getComponent();
        final BusInterfacesType busInterfaces = component.getBusInterfaces();
        final EList<BusInterfaceType> busInterfaceList = busInterfaces.getBusInterface();
        for (final BusInterfaceType bi : busInterfaceList) {
          {
            final SlaveType slave = bi.getSlave();
            // Bus interfaces with no slave element are left out.
            if ((slave != null)) {
              slaves.add(slave);
            }
          }
        }
      }
      result = slaves;
      _xblockexpression = result;
    }
    return _xblockexpression;
  }
  
  /**
   * Get all slaves memory block from imported component
   */
  public ArrayList<MemoryMapType> getMemoryBlocks(final Configuration configuration) {
    // Uses the same loading and caching steps as getSlaves. The list gets one memory map per slave
    // bus interface, in document order.
    ArrayList<MemoryMapType> _xblockexpression = null;
    {
      ArrayList<MemoryMapType> result = null;
      final ArrayList<MemoryMapType> memoryBlocks = CollectionLiterals.<MemoryMapType>newArrayList();
      final Include inc = configuration.getIncludes();
      Resource resource = resourceCache.get(configuration.eResource().getURI() + inc.getImportURI());
      if (((resource == null) || (resource.getResourceSet() != configuration.eResource().getResourceSet()))) {
        resource = configuration.eResource();
        final Resource r = EcoreUtil2.getResource(resource, inc.getImportURI());
        resource = r;
        resourceCache.put(configuration.eResource().getURI() + inc.getImportURI(), resource);
      }
      if ((resource != null)) {
        final EObject _get = resource.getContents().get(0);
        final DocumentRoot root = ((DocumentRoot) _get);
        final ComponentType component = root.getComponent();
        final BusInterfacesType busInterfaces = component.getBusInterfaces();
        final EList<BusInterfaceType> busInterfaceList = busInterfaces.getBusInterface();
        for (final BusInterfaceType bi : busInterfaceList) {
          {
            final SlaveType slave = bi.getSlave();
            if ((slave != null)) {
              // memoryMap returns null when no map carries the referenced name, and that null is
              // added as is, so callers may see null entries.
              final MemoryMapType mm = this.memoryMap(bi);
              memoryBlocks.add(mm);
            }
          }
        }
      }
      result = memoryBlocks;
      _xblockexpression = result;
    }
    return _xblockexpression;
  }
  
  /**
   * Get all registers from imported component. Use address block from imported component as a filter. 
   * Registers in address block are prefixed with name of initiator e.g. CPU
   */
  public List<RegisterType> getRegisters(final RegisterConfig registerConfig) {
    // Resolves the registers of one register configuration. The Initiator is the configuration's
    // container and the Configuration is the Initiator's container, and both casts fail if the
    // model is nested differently. The wanted address block name is the initiator name, an
    // underscore, then the configuration name.
    List<RegisterType> _xblockexpression = null;
    {
      List<RegisterType> result = null;
      final EObject _eContainer = registerConfig.eContainer();
      final Initiator initiator = ((Initiator) _eContainer);
      final EObject _eContainer_1 = initiator.eContainer();
      final Configuration conf = ((Configuration) _eContainer_1);
      final String initiatorName = initiator.getName().getName();
      // Example: initiator CPU and register configuration TIM2 give the block name CPU_TIM2.
      final String prefix = (initiatorName + "_");
      final String registerConfigName = registerConfig.getName();
      final String memoryBlockName = (prefix + registerConfigName);
      List<RegisterType> registers = CollectionLiterals.<RegisterType>newArrayList();
      final Include inc = conf.getIncludes();
      final String _importURI = inc.getImportURI();
      boolean _tripleNotEquals = (_importURI != null);
      // Without an import URI nothing is loaded and the empty list is returned.
      if (_tripleNotEquals) {
        Resource resource = resourceCache.get(conf.eResource().getURI() + inc.getImportURI());
        if (((resource == null) || (resource.getResourceSet() != conf.eResource().getResourceSet()))) {
          resource = conf.eResource();
          final Resource r = EcoreUtil2.getResource(resource, inc.getImportURI());
          resource = r;
          resourceCache.put(conf.eResource().getURI() + inc.getImportURI(), resource);
        }
        resource = resourceCache.get(conf.eResource().getURI() + inc.getImportURI());
        // The entry is read back from the cache. A null or empty resource ends with the empty list
        // instead of an exception.
        final boolean _isNullOrEmpty = ((resource == null) || IterableExtensions.isNullOrEmpty(resource.getContents()));
        final boolean _operator_not = !_isNullOrEmpty;
        if (_operator_not) {
          final EObject _get = resource.getContents().get(0);
          final DocumentRoot root = ((DocumentRoot) _get);
          final ComponentType component = root.getComponent();
          final EList<MemoryMapType> memoryMaps = component.getMemoryMaps().getMemoryMap();
          // Every memory map and address block is scanned. Each block with the wanted name
          // replaces the list, so with duplicate names the last one in document order wins.
          for (final MemoryMapType mm : memoryMaps) {
            {
              final EList<AddressBlockType> addressBlocks = mm.getAddressBlock();
              for (final AddressBlockType ab : addressBlocks) {
                {
                  final String _name = ab.getName();
                  final boolean _equals = _name.equals(memoryBlockName);
                  if (_equals) {
                    final Functions.Function1<RegisterType, Boolean> _function = (RegisterType it) -> {
                      // Registers whose names contain _Reserved_ are dropped. A register or block
                      // with a null name throws here.
                      final boolean _contains = it.getName().contains("_Reserved_");
                      return Boolean.valueOf((!_contains));
                    };
                    registers = IterableExtensions.<RegisterType>toList(IterableExtensions.<RegisterType>filter(ab.getRegister(), _function));
                  }
                }
              }
            }
          }
        }
      }
      result = registers;
      _xblockexpression = result;
    }
    return _xblockexpression;
  }
  
  /**
   * Gives the register value from the reset value alone, with no configured field values applied.
   * Read-only fields are still cleared.
   */
  public String toHex(final RegisterType reg) {
    return this.toHex(reg, null);
  }
  
  /**
   * Computes a register value: it starts from the hex reset value, writes each configured field
   * through getBitFieldValue, then clears every read-only field with eraseBits. Example: reset
   * 0x00000000 and a field at offset 4, width 3, set to 5 give bits 25:27, a cleared 0x70 window
   * and 5 shifted by 4, so the result is 0x50. A null register, a missing reset or a null reset
   * text gives 0x0.
   */
  public String toHex(final RegisterType reg, final RegisterConfig registerConfig) {
    String _xblockexpression = null;
    {
      long hexValue = 0;
      String hexValueStr = "";
      if (((reg != null) && (reg.getReset() != null))) {
        hexValueStr = reg.getReset().getValue().getValue();
        boolean _equals = (hexValueStr == null);
        if (_equals) {
          return "0x0";
        }
        // The reset text must carry a two-character prefix such as 0x. The rest is parsed as base
        // 16, and text that is not hex or exceeds the long range throws NumberFormatException.
        hexValue = Long.parseLong(hexValueStr.substring(2), 16);
        ArrayList<FieldInstance> _newArrayList = CollectionLiterals.<FieldInstance>newArrayList();
        ArrayList<FieldInstance> regInstances = _newArrayList;
        boolean _operator_notEquals = (registerConfig != null);
        if (_operator_notEquals) {
          // Field instances come only from registerConfig. They are applied in list order, and
          // each write clears the field first, so a later instance for the same field replaces an
          // earlier one.
          regInstances = this.getFields(registerConfig, reg);
        } else {
          ArrayList<FieldInstance> _newArrayList_1 = CollectionLiterals.<FieldInstance>newArrayList();
          regInstances = _newArrayList_1;
        }
        for (final FieldInstance inst : regInstances) {
          boolean _operator_notEquals_1 = (inst.getAttr() != null);
          if (_operator_notEquals_1) {
            // Instances without a value are skipped, so their field keeps its reset bits.
            if (((inst.getValue() != null) && (inst.getAttr() != null))) {
              final FieldType field = inst.getAttr();
              final String bits = NocHelper.bits(field);
              if ((bits != null)) {
                boolean _contains = bits.contains(":");
                // A colon marks a multi-bit field in from:to form. Without one the field is a
                // single bit.
                if (_contains) {
                  final String[] bitlist = bits.split(":");
                  int _length = bitlist.length;
                  boolean _notEquals = (_length != 2);
                  // The error is only logged and parsing goes on. A list with fewer than two parts
                  // throws ArrayIndexOutOfBoundsException.
                  if (_notEquals) {
                    NocHelper.logger.error("malformed bit list");
                  }
                  final int from = Integer.parseInt(bitlist[0]);
                  final int to = Integer.parseInt(bitlist[1]);
                  // An out-of-range or reversed pair makes getBitFieldValue return 0, which
                  // replaces the whole value built so far.
                  hexValue = this.getBitFieldValue(inst, hexValue, from, to);
                } else {
                  final int from_1 = Integer.parseInt(bits);
                  hexValue = this.getBitFieldValue(inst, hexValue, from_1);
                }
              }
            }
          }
        }
        // Read-only fields are cleared after all writes, so their reset bits are dropped from the
        // result.
        final Functions.Function1<FieldType, Boolean> _function = (FieldType it) -> {
          AccessType _access = it.getAccess();
          return Boolean.valueOf(Objects.equals(_access, AccessType.READ_ONLY));
        };
        final Iterable<FieldType> filtered = IterableExtensions.<FieldType>filter(reg.getField(), _function);
        for (final FieldType roField : filtered) {
          final String bits_1 = NocHelper.bits(roField);
          if ((bits_1 != null)) {
            boolean _contains_1 = bits_1.contains(":");
            if (_contains_1) {
              final String[] bitlist_1 = bits_1.split(":");
              int _length_1 = bitlist_1.length;
              boolean _notEquals_1 = (_length_1 != 2);
              if (_notEquals_1) {
                NocHelper.logger.error("malformed bit list");
              }
              final int from_2 = Integer.parseInt(bitlist_1[0]);
              final int to_1 = Integer.parseInt(bitlist_1[1]);
              hexValue = this.eraseBits(hexValue, from_2, to_1);
            } else {
              final int from_3 = Integer.parseInt(bits_1);
              hexValue = this.eraseBits(hexValue, from_3);
            }
          }
        }
      }
      // The hex is upper case without zero padding, e.g. 0x50 rather than 0x00000050.
      String _upperCase = Long.toHexString(hexValue).toUpperCase(Locale.ENGLISH);
      String _plus = ("0x" + _upperCase);
      hexValueStr = _plus;
      _xblockexpression = hexValueStr;
    }
    return _xblockexpression;
  }
  
  /**
   * Turns a field's bit offset and width into positions counted from the top of a 32-bit word,
   * where position p is bit 31 - p. A multi-bit field gives "from:to" with from < to, and a
   * one-bit field gives a single number. Example: offset 4, width 3 covers bits 4 to 6, so end = 6
   * and the result is "25:27"; offset 0, width 1 gives "31". A width of 0 gives a reversed pair,
   * which the mask builders reject.
   */
  public static String bits(final FieldType field) {
    String _xblockexpression = null;
    {
      String result = null;
      final int start = field.getBitOffset().intValue();
      final int end = ((field.getBitOffset().intValue() + field.getBitWidth().getValue().intValue()) - 1);
      String res = "";
      if ((end == start)) {
        res = String.valueOf((31 - start));
      } else {
        res = (((String.valueOf((31 - end)) + ":") + String.valueOf((31 - start))));
      }
      result = res;
      _xblockexpression = result;
    }
    return _xblockexpression;
  }
  
  /**
   * Writes a configured multi-bit field value into hexInput and returns the new register value.
   * from and to are positions from bits, so from must be lower than to and both must lie in 0 to
   * 31; otherwise the method logs and returns 0. The field's bits are cleared first, then the
   * value is placed with its lowest bit at 31 - to, which is the field's bit offset.
   */
  public long getBitFieldValue(final FieldInstance inst, final long hexInput, final int from, final int to) {
    long _xblockexpression = 0;
    {
      long result = 0;
      final FieldType field = inst.getAttr();
      long hexValue = hexInput;
      if (((from >= 32) || (from < 0))) {
        NocHelper.logger.error("bit out of range");
        return 0;
      }
      if (((to >= 32) || (to < 0))) {
        NocHelper.logger.error("bit out of range");
        return 0;
      }
      if ((from >= to)) {
        NocHelper.logger.error("malformed bit list");
        return 0;
      }
      // Builds the field window, one bit at 31 - i for each position from from to to. Example:
      // from 25, to 27 sets bits 6, 5 and 4, giving 0x70.
      long mask = (1l << (31 - from));
      for (int i = (from + 1); i <= to; i++) {
        long _mask = mask;
        long _shiftLeft = (1l << (31 - i));
        mask = (_mask | _shiftLeft);
      }
      // Inverting turns the window into a keep-mask, so ANDing clears the field and keeps every
      // other bit, including any above bit 31.
      mask = (mask ^ 0xffffffffffffffffL);
      hexValue = (hexValue & mask);
      long _xifexpression = (long) 0;
      // For enumerated fields, the configured value is matched against the entries by name or by
      // number.
      if (((field.getEnumeratedValues() != null) && (!field.getEnumeratedValues().getEnumeratedValue().isEmpty()))) {
        long _xblockexpression_1 = (long) 0;
        {
          EnumeratedValueType enumDisplay = null;
          final String valueStr = inst.getValue();
          long _xifexpression_1 = (long) 0;
          // An enumerated field with no value returns 0 for the whole register, not just for the
          // field.
          boolean _notEquals = (valueStr != null);
          if (_notEquals) {
            long _xblockexpression_2 = (long) 0;
            {
              final long valueLong = this.getLongValue(inst.getValue());
              // getLongValue returns -1 for text that is not a number, so the value is looked up
              // as an entry name with its quotes removed.
              if ((valueLong < 0)) {
                final String nameStr = inst.getValue().replaceAll("\'", "").replaceAll("\"", "");
                final Functions.Function1<EnumeratedValueType, Boolean> _function = (EnumeratedValueType it) -> {
                  return Boolean.valueOf(it.getName().equals(nameStr));
                };
                enumDisplay = IterableExtensions.<EnumeratedValueType>findFirst(field.getEnumeratedValues().getEnumeratedValue(), _function);
              } else {
                final Functions.Function1<EnumeratedValueType, Boolean> _function_1 = (EnumeratedValueType it) -> {
                  long _longValue = this.getLongValue(it.getValue());
                  return Boolean.valueOf(Long.valueOf(_longValue).equals(valueLong));
                };
                enumDisplay = IterableExtensions.<EnumeratedValueType>findFirst(field.getEnumeratedValues().getEnumeratedValue(), _function_1);
              }
              long _xifexpression_2 = (long) 0;
              boolean _equals_1 = (enumDisplay == null);
              // If no entry matches, the field is left cleared.
              if (_equals_1) {
                _xifexpression_2 = hexValue;
              } else {
                long _xblockexpression_3 = (long) 0;
                {
                  final long longValue = this.getLongValue(enumDisplay.getValue());
                  long _xifexpression_3 = (long) 0;
                  // Only a positive entry value on a writable field is ORed in. Zero leaves the
                  // cleared field as it is, and read-only fields stay zero.
                  if (((longValue > 0) && (!Objects.equals(field.getAccess(), AccessType.READ_ONLY)))) {
                    long _xblockexpression_4 = (long) 0;
                    {
                      final long valmask = (longValue << (31 - to));
                      _xblockexpression_4 = hexValue |= valmask;
                    }
                    _xifexpression_3 = _xblockexpression_4;
                  } else {
                    _xifexpression_3 = hexValue;
                  }
                  _xblockexpression_3 = _xifexpression_3;
                }
                _xifexpression_2 = _xblockexpression_3;
              }
              _xblockexpression_2 = _xifexpression_2;
            }
            _xifexpression_1 = _xblockexpression_2;
          } else {
            long _xblockexpression_5 = (long) 0;
            {
              hexValue = 0;
              _xblockexpression_5 = 0;
            }
            _xifexpression_1 = _xblockexpression_5;
          }
          _xblockexpression_1 = _xifexpression_1;
        }
        _xifexpression = _xblockexpression_1;
      } else {
        long _xblockexpression_6 = (long) 0;
        {
          // For non-enumerated fields the parsed value is used directly, and read-only fields
          // contribute 0.
          long value = this.getLongValue(inst.getValue());
          boolean _equals_1 = Objects.equals(field.getAccess(), AccessType.READ_ONLY);
          if (_equals_1) {
            value = 0;
          }
          final long valmask = (value << (31 - to));
          // ~mask turns the keep-mask back into the field window, so value bits beyond the field
          // width are cut off. Example: value 0xF in a 3-bit field at offset 4 gives 0xF0 & 0x70 =
          // 0x70.
          value = ((~mask) & valmask);
          _xblockexpression_6 = hexValue |= value;
        }
        _xifexpression = _xblockexpression_6;
      }
      result = _xifexpression;
      _xblockexpression = result;
    }
    return _xblockexpression;
  }
  
  /**
   * Clears the bits of a multi-bit field, with the same from/to checks as getBitFieldValue.
   * Invalid positions log and return 0 instead of the input.
   */
  public long eraseBits(final long hexInput, final int from, final int to) {
    long _xblockexpression = (long) 0;
    {
      long result = 0;
      long hexValue = hexInput;
      if (((from >= 32) || (from < 0))) {
        NocHelper.logger.error("bit out of range");
        return 0;
      }
      if (((to >= 32) || (to < 0))) {
        NocHelper.logger.error("bit out of range");
        return 0;
      }
      if ((from >= to)) {
        NocHelper.logger.error("malformed bit list");
        return 0;
      }
      long mask = (1l << (31 - from));
      for (int i = (from + 1); i <= to; i++) {
        long _mask = mask;
        long _shiftLeft = (1l << (31 - i));
        mask = (_mask | _shiftLeft);
      }
      mask = (mask ^ 0xffffffffffffffffL);
      _xblockexpression = (result = (hexValue & mask));
    }
    return _xblockexpression;
  }
  
  /**
   * Reads a one-bit field from a register value. It returns the name of the enumeration entry with
   * that bit's value, or the bit as 0x0 or 0x1.
   */
  public String getDefaultBitFieldValue(final FieldType field, final long defaultValue, final int from) {
    String _xblockexpression = null;
    {
      String result = null;
      long hexValue = defaultValue;
      // The binaryFormat calls only log intermediate values at debug level.
      NocHelper.binaryFormat(hexValue, "value");
      if (((from >= 32) || (from < 0))) {
        NocHelper.logger.error("bit out of range");
        return "";
      }
      long mask = (1l << (31 - from));
      hexValue = (hexValue & mask);
      NocHelper.binaryFormat(hexValue, "value");
      // Shifting by 31 - from moves the selected bit down to bit 0.
      hexValue = (hexValue >> (31 - from));
      NocHelper.binaryFormat(hexValue, "value");
      EnumeratedValuesType _enumeratedValues = field.getEnumeratedValues();
      boolean _operator_notEquals = (_enumeratedValues != null);
      if (_operator_notEquals) {
        final long compval = hexValue;
        // Each entry's text is parsed with getLongValue. An entry whose value is not a number
        // compares as -1 and can never match the extracted 0 or 1.
        final Functions.Function1<EnumeratedValueType, Boolean> _function = (EnumeratedValueType it) -> {
          long _longValue = this.getLongValue(it.getValue());
          return Boolean.valueOf((_longValue == compval));
        };
        final EnumeratedValueType enum_ = IterableExtensions.<EnumeratedValueType>findFirst(field.getEnumeratedValues().getEnumeratedValue(), _function);
        if ((enum_ != null)) {
          return enum_.getName();
        }
      }
      // With no enumeration or no matching entry, the result is lower-case hex such as 0x1.
      String _hexString = Long.toHexString(hexValue);
      String _plus = ("0x" + _hexString);
      result = _plus;
      _xblockexpression = result;
    }
    return _xblockexpression;
  }
  
  /**
   * Multi-bit version: extracts the field from defaultValue through the from-to window and shifts
   * it down by 31 - to. Example: reset 0x00000050 with from 25, to 27 gives 0x50 & 0x70 = 0x50,
   * shifted by 4 to 5. That becomes the matching entry name or 0x5. Invalid positions log and
   * return an empty string.
   */
  public String getDefaultBitFieldValue(final FieldType field, final long defaultValue, final int from, final int to) {
    String _xblockexpression = null;
    {
      String result = null;
      long hexValue = defaultValue;
      NocHelper.binaryFormat(hexValue, "value");
      if (((from >= 32) || (from < 0))) {
        NocHelper.logger.error("bit out of range");
        return "";
      }
      if (((to >= 32) || (to < 0))) {
        NocHelper.logger.error("bit out of range");
        return "";
      }
      if ((from >= to)) {
        NocHelper.logger.error("malformed bit list");
        return "";
      }
      long mask = (1l << (31 - from));
      for (int i = (from + 1); i <= to; i++) {
        long _mask = mask;
        long _shiftLeft = (1l << (31 - i));
        mask = (_mask | _shiftLeft);
      }
      NocHelper.binaryFormat(mask, "mask ");
      hexValue = (hexValue & mask);
      NocHelper.binaryFormat(hexValue, "value");
      hexValue = (hexValue >> (31 - to));
      NocHelper.binaryFormat(hexValue, "value");
      EnumeratedValuesType _enumeratedValues = field.getEnumeratedValues();
      boolean _operator_notEquals = (_enumeratedValues != null);
      if (_operator_notEquals) {
        final long compval = hexValue;
        final Functions.Function1<EnumeratedValueType, Boolean> _function = (EnumeratedValueType it) -> {
          long _longValue = this.getLongValue(it.getValue());
          return Boolean.valueOf((_longValue == compval));
        };
        final EnumeratedValueType enum_ = IterableExtensions.<EnumeratedValueType>findFirst(field.getEnumeratedValues().getEnumeratedValue(), _function);
        if ((enum_ != null)) {
          return enum_.getName();
        }
      }
      String _hexString = Long.toHexString(hexValue);
      String _plus_1 = ("0x" + _hexString);
      result = _plus_1;
      _xblockexpression = result;
    }
    return _xblockexpression;
  }
  
  /**
   * Does the same extraction as the one-bit getDefaultBitFieldValue, but always returns
   * 0x-prefixed lower-case hex with no enumeration lookup.
   */
  public String getDefaultBitFieldRawValue(final FieldType field, final long defaultValue, final int from) {
    String _xblockexpression = null;
    {
      String result = null;
      long hexValue = defaultValue;
      NocHelper.binaryFormat(hexValue, "value");
      if (((from >= 32) || (from < 0))) {
        NocHelper.logger.error("bit out of range");
        return "";
      }
      long mask = (1l << (31 - from));
      hexValue = (hexValue & mask);
      NocHelper.binaryFormat(hexValue, "value");
      hexValue = (hexValue >> (31 - from));
      NocHelper.binaryFormat(hexValue, "value");
      String _hexString = Long.toHexString(hexValue);
      String _plus = ("0x" + _hexString);
      result = _plus;
      _xblockexpression = result;
    }
    return _xblockexpression;
  }
  
  /**
   * Raw counterpart of the multi-bit getDefaultBitFieldValue: it returns the field's number as
   * 0x-prefixed hex, never an entry name. Invalid positions give an empty string.
   */
  public String getDefaultBitFieldRawValue(final FieldType field, final long defaultValue, final int from, final int to) {
    String _xblockexpression = null;
    {
      String result = null;
      long hexValue = defaultValue;
      NocHelper.binaryFormat(hexValue, "value");
      if (((from >= 32) || (from < 0))) {
        NocHelper.logger.error("bit out of range");
        return "";
      }
      if (((to >= 32) || (to < 0))) {
        NocHelper.logger.error("bit out of range");
        return "";
      }
      if ((from >= to)) {
        NocHelper.logger.error("malformed bit list");
        return "";
      }
      long mask = (1l << (31 - from));
      for (int i = (from + 1); i <= to; i++) {
        long _mask = mask;
        long _shiftLeft = (1l << (31 - i));
        mask = (_mask | _shiftLeft);
      }
      NocHelper.binaryFormat(mask, "mask ");
      hexValue = (hexValue & mask);
      NocHelper.binaryFormat(hexValue, "value");
      hexValue = (hexValue >> (31 - to));
      NocHelper.binaryFormat(hexValue, "value");
      String _hexString = Long.toHexString(hexValue);
      String _plus_1 = ("0x" + _hexString);
      result = _plus_1;
      _xblockexpression = result;
    }
    return _xblockexpression;
  }
  
  /**
   * Log binary format of value at debug level
   */
  public static void binaryFormat(final long value, final String label) {
    // Left-pads the binary text to 64 digits with zeros. The message is built even when debug
    // logging is off.
    final String bin = String.format("%64s", Long.toBinaryString(value)).replace(" ", "0");
    final String message = (((label + ": 0b") + bin) + "");
    NocHelper.logger.debug(message);
  }
  
  /**
   * Remove quotation and parse decimal or 0x-prefixed hex value; -1 if not a number
   */
  public long getLongValue(final String valueIn) {
    // Parses a value string. A leading double or single quote selects which quote character is
    // stripped throughout the text; then a lower-case 0x prefix means hex and anything else is
    // parsed as decimal. Null gives 0 and unparsable text gives -1, e.g. 'RESET' gives -1 while
    // '0x1F' gives 31. A valid negative decimal such as -1 cannot be told apart from the failure
    // result. Only NumberFormatException is caught, and other throwables are rethrown unchanged.
    long _xblockexpression = (long) 0;
    {
      boolean _equals = (valueIn == null);
      if (_equals) {
        return 0;
      }
      long result = 0;
      String value = valueIn;
      try {
        boolean _startsWith = value.startsWith("\"");
        if (_startsWith) {
          value = value.replaceAll("\"", "");
        } else {
          boolean _startsWith_1 = value.startsWith("\'");
          if (_startsWith_1) {
            value = value.replaceAll("\'", "");
          }
        }
        // An upper-case 0X prefix is not recognised. Such text falls to decimal parsing and yields
        // -1.
        boolean _startsWith_2 = value.startsWith("0x");
        if (_startsWith_2) {
          result = Long.parseLong(value.substring(2), 16);
        } else {
          result = Long.parseLong(value);
        }
      } catch (final Throwable _t) {
        if (_t instanceof NumberFormatException) {
          result = (-1);
        } else {
          throw Exceptions.sneakyThrow(_t);
        }
      }
      _xblockexpression = result;
    }
    return _xblockexpression;
  }
  
  /**
   * Use shorter name of register with address block filtered out e.g. Timer1_TIM2_CR1 -> TIM2_CR1
   */
  public String alias(final RegisterType reg) {
    // Cuts prefixes off the register name. The memory map name loses every MemoryMap_, the block
    // name loses its first map name plus underscore, and the register name loses its first block
    // name plus underscore. Example: map MemoryMap_Top, block Top_Timer1 and register
    // Timer1_TIM2_CR1 give Top, then Timer1, then TIM2_CR1. replaceFirst takes regular
    // expressions, so names holding regex characters match as patterns. The register must sit in
    // an address block inside a memory map, or the casts fail.
    String _xblockexpression = null;
    {
      String result = null;
      final EObject _eContainer = reg.eContainer();
      final AddressBlockType ab = ((AddressBlockType) _eContainer);
      final EObject _eContainer_1 = ab.eContainer();
      final MemoryMapType mm = ((MemoryMapType) _eContainer_1);
      String mmname = mm.getName().replaceAll("MemoryMap_", "");
      String adbname = ab.getName();
      adbname = adbname.replaceFirst((mmname + "_"), "");
      final String res = reg.getName().replaceFirst((adbname + "_"), "");
      result = res;
      _xblockexpression = result;
    }
    return _xblockexpression;
  }
  
  /**
   * Returns the address block name with the memory map prefix removed, computed as in alias. For
   * example, block Top_Timer1 in map MemoryMap_Top gives Timer1.
   */
  public String addressBlockName(final RegisterType reg) {
    String _xblockexpression = null;
    {
      String result = null;
      final EObject _eContainer = reg.eContainer();
      final AddressBlockType ab = ((AddressBlockType) _eContainer);
      final EObject _eContainer_1 = ab.eContainer();
      final MemoryMapType mm = ((MemoryMapType) _eContainer_1);
      String mmname = mm.getName().replaceAll("MemoryMap_", "");
      String adbname = ab.getName();
      adbname = adbname.replaceFirst((mmname + "_"), "");
      result = adbname;
      _xblockexpression = result;
    }
    return _xblockexpression;
  }
  
  /**
   * True when no field is writable, including a register with no fields at all.
   */
  public boolean allReadOnly(final RegisterType reg) {
    boolean _xblockexpression = false;
    {
      boolean result = false;
      final Functions.Function1<FieldType, Boolean> _function = (FieldType it) -> {
        AccessType _access = it.getAccess();
        return Boolean.valueOf((!Objects.equals(_access, AccessType.READ_ONLY)));
      };
      final Iterable<FieldType> _filter = IterableExtensions.<FieldType>filter(reg.getField(), _function);
      int _size = IterableExtensions.size(_filter);
      boolean _tripleEquals = (_size == 0);
      result = _tripleEquals;
      _xblockexpression = result;
    }
    return _xblockexpression;
  }
  
  /**
   * One-bit form of getBitFieldValue: it clears bit 31 - from and ORs in the configured value at
   * that position. An out-of-range from logs and returns 0. Unlike the multi-bit form, the
   * non-enumeration branch does not zero read-only fields; toHex clears those afterwards.
   */
  public long getBitFieldValue(final FieldInstance inst, final long hexInput, final int from) {
    long _xblockexpression = (long) 0;
    {
      long result = 0;
      final FieldType field = inst.getAttr();
      long hexValue = hexInput;
      if (((from >= 32) || (from < 0))) {
        NocHelper.logger.error("bit out of range");
        return 0;
      }
      long mask = (1l << (31 - from));
      mask = (mask ^ 0xffffffffffffffffL);
      hexValue = (hexValue & mask);
      long _xifexpression = (long) 0;
      if (((field.getEnumeratedValues() != null) && (!field.getEnumeratedValues().getEnumeratedValue().isEmpty()))) {
        long _xblockexpression_1 = (long) 0;
        {
          EnumeratedValueType enumDisplay = null;
          final String valueStr = inst.getValue();
          long _xifexpression_1 = (long) 0;
          boolean _notEquals = (valueStr != null);
          if (_notEquals) {
            long _xblockexpression_2 = (long) 0;
            {
              final long valueLong = this.getLongValue(inst.getValue());
              if ((valueLong < 0)) {
                final String nameStr = inst.getValue().replaceAll("\'", "").replaceAll("\"", "");
                final Functions.Function1<EnumeratedValueType, Boolean> _function = (EnumeratedValueType it) -> {
                  return Boolean.valueOf(it.getName().equals(nameStr));
                };
                enumDisplay = IterableExtensions.<EnumeratedValueType>findFirst(field.getEnumeratedValues().getEnumeratedValue(), _function);
              } else {
                final Functions.Function1<EnumeratedValueType, Boolean> _function_1 = (EnumeratedValueType it) -> {
                  long _longValue = this.getLongValue(it.getValue());
                  return Boolean.valueOf(Long.valueOf(_longValue).equals(valueLong));
                };
                enumDisplay = IterableExtensions.<EnumeratedValueType>findFirst(field.getEnumeratedValues().getEnumeratedValue(), _function_1);
              }
              long _xifexpression_2 = (long) 0;
              boolean _equals_1 = (enumDisplay == null);
              if (_equals_1) {
                _xifexpression_2 = hexValue;
              } else {
                long _xblockexpression_3 = (long) 0;
                {
                  final long longValue = this.getLongValue(enumDisplay.getValue());
                  long _xifexpression_3 = (long) 0;
                  if (((longValue > 0) && (!Objects.equals(field.getAccess(), AccessType.READ_ONLY)))) {
                    long _xblockexpression_4 = (long) 0;
                    {
                      // The entry value is shifted by 31 - from, the only position of a one-bit
                      // field.
                      final long valmask = (longValue << (31 - from));
                      _xblockexpression_4 = hexValue |= valmask;
                    }
                    _xifexpression_3 = _xblockexpression_4;
                  } else {
                    _xifexpression_3 = hexValue;
                  }
                  _xblockexpression_3 = _xifexpression_3;
                }
                _xifexpression_2 = _xblockexpression_3;
              }
              _xblockexpression_2 = _xifexpression_2;
            }
            _xifexpression_1 = _xblockexpression_2;
          } else {
            long _xblockexpression_5 = (long) 0;
            {
              hexValue = 0;
              _xblockexpression_5 = 0;
            }
            _xifexpression_1 = _xblockexpression_5;
          }
          _xblockexpression_1 = _xifexpression_1;
        }
        _xifexpression = _xblockexpression_1;
      } else {
        long _xblockexpression_6 = (long) 0;
        {
          final long longValue_1 = this.getLongValue(inst.getValue());
          long value = longValue_1;
          final long valmask = (value << (31 - from));
          // ~mask is the single-bit window, so only the value's lowest bit survives. For example,
          // value 3 at from 31 keeps 1 at bit 0.
          value = ((~mask) & valmask);
          _xblockexpression_6 = hexValue |= value;
        }
        _xifexpression = _xblockexpression_6;
      }
      result = _xifexpression;
      _xblockexpression = result;
    }
    return _xblockexpression;
  }
  
  /**
   * Clears the single bit at position from. Invalid positions log and return 0.
   */
  public long eraseBits(final long hexInput, final int from) {
    long _xblockexpression = (long) 0;
    {
      long result = 0;
      long hexValue = hexInput;
      if (((from >= 32) || (from < 0))) {
        NocHelper.logger.error("bit out of range");
        return 0;
      }
      long mask = (1l << (31 - from));
      mask = (mask ^ 0xffffffffffffffffL);
      hexValue = (hexValue & mask);
      result = hexValue;
      _xblockexpression = result;
    }
    return _xblockexpression;
  }
  
  /**
   * Gives the register address as its block's base address plus the register offset, written as 0x
   * and at least eight upper-case hex digits. Both strings need a two-character prefix and must
   * parse as hex. Example: base 0x40000000 and offset 0x04 give 0x40000004. A register with no
   * container gives an empty string.
   */
  public String getAddress(final RegisterType reg) {
    final EObject _eContainer = reg.eContainer();
    final AddressBlockType ab = ((AddressBlockType) _eContainer);
    boolean _operator_equals = (ab == null);
    if (_operator_equals) {
      return "";
    }
    final long baseAddress = Long.parseLong(ab.getBaseAddress().getValue().substring(2), 16);
    final long addressOffset = Long.parseLong(reg.getAddressOffset().substring(2), 16);
    final long address = (baseAddress + addressOffset);
    String _hexString = Long.toHexString(address);
    // %8s pads with spaces, which are then turned into zeros. Longer values are not cut.
    String _replace = String.format("%8s", _hexString).replace(" ", "0");
    String _upperCase = _replace.toUpperCase(Locale.ENGLISH);
    return ("0x" + _upperCase);
  }
  
  /**
   * Joins the given field instances into "Alias.field -> value" pairs separated by ", ", using the
   * register's alias and valueAsString. Example: TIM2_CR1.CEN -> ENABLED, TIM2_CR1.DIR -> 0x1. An
   * empty list gives an empty string.
   */
  public String getValues(final RegisterType reg, final List<FieldInstance> fields) {
    String _xblockexpression = null;
    {
      String result = null;
      String fieldStr = "";
      for (final FieldInstance field : fields) {
        String fieldValue = field.getValue();
        String _alias = this.alias(reg);
        String _name = field.getAttr().getName();
        String _plus = (_alias + ".");
        String _plus_1 = (_plus + _name);
        String attr = _plus_1;
        // Replaces the raw value read above with its display form.
        fieldValue = this.valueAsString(field.getAttr(), field.getValue());
        final int length = fieldStr.length();
        boolean _tripleEquals = (length == 0);
        if (_tripleEquals) {
          fieldStr = ((((fieldStr + attr) + " -> ") + fieldValue) + "");
        } else {
          fieldStr = ((((fieldStr + ", ") + attr) + " -> ") + fieldValue);
        }
      }
      result = fieldStr;
      _xblockexpression = result;
    }
    return _xblockexpression;
  }
  
  /**
   * Gives the display form of a configured value. When the field has enumerations and an entry
   * matches by name or number, the entry name is returned; otherwise the text comes back
   * unchanged, quotes included. Null gives an empty string.
   */
  public String valueAsString(final FieldType field, final String value) {
    String _xblockexpression = null;
    {
      String result = null;
      if ((value == null)) {
        return "";
      }
      String fieldValue = value;
      EnumeratedValuesType _enumeratedValues = field.getEnumeratedValues();
      boolean _tripleNotEquals = (_enumeratedValues != null);
      if (_tripleNotEquals) {
        EnumeratedValueType enumDisplay = null;
        final long valueLong = this.getLongValue(value);
        // Non-numeric text is looked up by name with its quotes removed. Numeric text is looked up
        // by each entry's parsed value.
        if ((valueLong < 0)) {
          final String nameStr = value.replaceAll("\'", "").replaceAll("\"", "");
          final Functions.Function1<EnumeratedValueType, Boolean> _function = (EnumeratedValueType it) -> {
            return Boolean.valueOf(it.getName().equals(nameStr));
          };
          enumDisplay = IterableExtensions.<EnumeratedValueType>findFirst(field.getEnumeratedValues().getEnumeratedValue(), _function);
        } else {
          final Functions.Function1<EnumeratedValueType, Boolean> _function_1 = (EnumeratedValueType it) -> {
            boolean _equals = false;
            long _longValue = this.getLongValue(it.getValue());
            _equals = Long.valueOf(_longValue).equals(valueLong);
            return Boolean.valueOf(_equals);
          };
          enumDisplay = IterableExtensions.<EnumeratedValueType>findFirst(field.getEnumeratedValues().getEnumeratedValue(), _function_1);
        }
        if ((enumDisplay != null)) {
          fieldValue = enumDisplay.getName();
        }
      }
      result = fieldValue;
      _xblockexpression = result;
    }
    return _xblockexpression;
  }
  
  /**
   * Gives the numeric form of a configured value. With enumerations, the matching entry's parsed
   * value is returned, or -1 when nothing matches. Without them, the text is parsed directly. A
   * null value parses as 0, and for an enumerated field it is then looked up as the number 0.
   */
  public long valueAsLong(final FieldType field, final String value) {
    long _xblockexpression = (long) 0;
    {
      long result = 0;
      long fieldValue = (-1);
      EnumeratedValuesType _enumeratedValues = field.getEnumeratedValues();
      boolean _tripleNotEquals = (_enumeratedValues != null);
      if (_tripleNotEquals) {
        EnumeratedValueType enumDisplay = null;
        final long valueLong = this.getLongValue(value);
        if ((valueLong < 0)) {
          final String nameStr = value.replaceAll("\'", "").replaceAll("\"", "");
          final Functions.Function1<EnumeratedValueType, Boolean> _function = (EnumeratedValueType it) -> {
            return Boolean.valueOf(it.getName().equals(nameStr));
          };
          enumDisplay = IterableExtensions.<EnumeratedValueType>findFirst(field.getEnumeratedValues().getEnumeratedValue(), _function);
        } else {
          final Functions.Function1<EnumeratedValueType, Boolean> _function_1 = (EnumeratedValueType it) -> {
            boolean _equals = false;
            long _longValue = this.getLongValue(it.getValue());
            _equals = Long.valueOf(_longValue).equals(valueLong);
            return Boolean.valueOf(_equals);
          };
          enumDisplay = IterableExtensions.<EnumeratedValueType>findFirst(field.getEnumeratedValues().getEnumeratedValue(), _function_1);
        }
        if ((enumDisplay != null)) {
          fieldValue = this.getLongValue(enumDisplay.getValue());
        }
      } else {
        fieldValue = this.getLongValue(value);
      }
      result = fieldValue;
      _xblockexpression = result;
    }
    return _xblockexpression;
  }
  
  /**
   * Gives the default display value of a field: its bits are taken from the register's reset value
   * and passed through getDefaultBitFieldValue, so enumerated fields show an entry name. A
   * register without reset counts as 0. The reset text must carry a two-character prefix.
   */
  public String defaultValue(final RegisterType reg, final FieldType field) {
    String _xblockexpression = null;
    {
      String result = null;
      String hexValueStr = "";
      final String bits = NocHelper.bits(field);
      long resetValue = 0;
      boolean _notEquals = (reg.getReset() != null);
      if (_notEquals) {
        resetValue = Long.parseLong(reg.getReset().getValue().getValue().substring(2), 16);
      }
      if ((bits != null)) {
        boolean _contains = bits.contains(":");
        if (_contains) {
          final String[] bitlist = bits.split(":");
          int _length = bitlist.length;
          boolean _notEquals_1 = (_length != 2);
          if (_notEquals_1) {
            NocHelper.logger.error("malformed bit list");
          }
          final int from = Integer.parseInt(bitlist[0]);
          final int to = Integer.parseInt(bitlist[1]);
          hexValueStr = this.getDefaultBitFieldValue(field, resetValue, from, to);
        } else {
          final int from_1 = Integer.parseInt(bits);
          hexValueStr = this.getDefaultBitFieldValue(field, resetValue, from_1);
        }
      }
      result = hexValueStr;
      _xblockexpression = result;
    }
    return _xblockexpression;
  }
  
  /**
   * Gives the number to program into a field. For enumerated fields, a value is matched by name or
   * number; the entry's value is returned when it is non-negative and the field is writable,
   * otherwise -1. For plain fields, the value is parsed by getLongValue. If no value is set, the
   * default from the reset value is used, which needs the field's container to be a RegisterType.
   */
  public long rawValue(final FieldInstance field) {
    long _xblockexpression = (long) 0;
    {
      long result = 0;
      long hexValue = (-1);
      if (((field.getAttr().getEnumeratedValues() != null) && 
        (!field.getAttr().getEnumeratedValues().getEnumeratedValue().isEmpty()))) {
        String valueStr = field.getValue();
        boolean _tripleNotEquals = (valueStr != null);
        if (_tripleNotEquals) {
          EnumeratedValueType enumDisplay = null;
          final long valueLong = this.getLongValue(field.getValue());
          if ((valueLong < 0)) {
            final String nameStr = field.getValue().replaceAll("\'", "").replaceAll("\"", "");
            final Functions.Function1<EnumeratedValueType, Boolean> _function = (EnumeratedValueType it) -> {
              return Boolean.valueOf(it.getName().equals(nameStr));
            };
            enumDisplay = IterableExtensions.<EnumeratedValueType>findFirst(field.getAttr().getEnumeratedValues().getEnumeratedValue(), _function);
          } else {
            final Functions.Function1<EnumeratedValueType, Boolean> _function_1 = (EnumeratedValueType it) -> {
              long _longValue = this.getLongValue(it.getValue());
              return Boolean.valueOf(Long.valueOf(_longValue).equals(valueLong));
            };
            enumDisplay = IterableExtensions.<EnumeratedValueType>findFirst(field.getAttr().getEnumeratedValues().getEnumeratedValue(), _function_1);
          }
          boolean _equals = (enumDisplay == null);
          if (_equals) {
            hexValue = (-1);
          } else {
            final long longValue = this.getLongValue(enumDisplay.getValue());
            // Zero is accepted here, so an entry with value 0 returns 0 rather than -1.
            if (((longValue >= 0) && (!Objects.equals(field.getAttr().getAccess(), AccessType.READ_ONLY)))) {
              hexValue = longValue;
            } else {
              hexValue = (-1);
            }
          }
        } else {
          final EObject _eContainer = field.getAttr().eContainer();
          final RegisterType reg = ((RegisterType) _eContainer);
          // defaultRawValue gives 0x-prefixed hex, which getLongValue parses back into a number.
          String _defaultRawValue = this.defaultRawValue(reg, field.getAttr());
          final long longValue_1 = this.getLongValue(_defaultRawValue);
          hexValue = longValue_1;
        }
      } else {
        String _value_1 = field.getValue();
        boolean _notEquals = (_value_1 != null);
        if (_notEquals) {
          long _longValue = this.getLongValue(field.getValue());
          hexValue = _longValue;
        } else {
          final EObject _eContainer_1 = field.getAttr().eContainer();
          final RegisterType reg_1 = ((RegisterType) _eContainer_1);
          String _defaultRawValue_1 = this.defaultRawValue(reg_1, field.getAttr());
          final long longValue_2 = this.getLongValue(_defaultRawValue_1);
          hexValue = longValue_2;
        }
      }
      result = hexValue;
      _xblockexpression = result;
    }
    return _xblockexpression;
  }
  
  /**
   * Gives the raw default of a field: its bits are taken from the reset value and returned by
   * getDefaultBitFieldRawValue as 0x-prefixed hex, never an entry name. A missing reset counts as
   * 0.
   */
  public String defaultRawValue(final RegisterType reg, final FieldType field) {
    String _xblockexpression = null;
    {
      String result = null;
      String hexValueStr = "";
      final String bits = NocHelper.bits(field);
      long resetValue = 0;
      boolean _notEquals = (reg.getReset() != null);
      if (_notEquals) {
        resetValue = Long.parseLong(reg.getReset().getValue().getValue().substring(2), 16);
      }
      if ((bits != null)) {
        boolean _contains = bits.contains(":");
        if (_contains) {
          final String[] bitlist = bits.split(":");
          int _length = bitlist.length;
          boolean _notEquals_1 = (_length != 2);
          if (_notEquals_1) {
            NocHelper.logger.error("malformed bit list");
          }
          final int from = Integer.parseInt(bitlist[0]);
          final int to = Integer.parseInt(bitlist[1]);
          hexValueStr = this.getDefaultBitFieldRawValue(field, resetValue, from, to);
        } else {
          final int from_1 = Integer.parseInt(bits);
          hexValueStr = this.getDefaultBitFieldRawValue(field, resetValue, from_1);
        }
      }
      result = hexValueStr;
      _xblockexpression = result;
    }
    return _xblockexpression;
  }
  
  /**
   * Lists every writable field of reg with its default display value, as "Alias.field -> value"
   * pairs separated by ", ". Read-only fields are skipped, and a register with no writable field
   * gives an empty string.
   */
  public String getValues(final RegisterType reg) {
    String _xblockexpression = null;
    {
      String result = null;
      String fieldStr = "";
      String _alias = this.alias(reg);
      String regName = _alias;
      final Functions.Function1<FieldType, Boolean> _function = (FieldType it) -> {
        AccessType _access = it.getAccess();
        return Boolean.valueOf((!Objects.equals(_access, AccessType.READ_ONLY)));
      };
      final Iterable<FieldType> filtered = IterableExtensions.<FieldType>filter(reg.getField(), _function);
      for (final FieldType field : filtered) {
        {
          String _name = field.getName();
          String _plus = (regName + ".");
          String _plus_1 = (_plus + _name);
          String attr = _plus_1;
          String _defaultValue = this.defaultValue(reg, field);
          String value = _defaultValue;
          final int length = fieldStr.length();
          boolean _tripleEquals = (length == 0);
          if (_tripleEquals) {
            fieldStr = ((((fieldStr + attr) + " -> ") + value) + "");
          } else {
            fieldStr = ((((fieldStr + ", ") + attr) + " -> ") + value);
          }
        }
      }
      result = fieldStr;
      _xblockexpression = result;
    }
    return _xblockexpression;
  }
  
  /**
   * Rebuilds the address block name that getRegisters searches for, e.g. CPU_TIM2, from the
   * instance's register configuration and initiator. The instance must sit in a RegisterConfig
   * inside an Initiator, or the casts fail.
   */
  public String getRegisterConfigName(final FieldInstance field) {
    String _xblockexpression = null;
    {
      String result = null;
      final EObject _eContainer = field.eContainer();
      final RegisterConfig registerConfig = ((RegisterConfig) _eContainer);
      final EObject _eContainer_1 = registerConfig.eContainer();
      final Initiator initiator = ((Initiator) _eContainer_1);
      final String prefix = (initiator.getName().getName() + "_");
      final String memoryBlock = (prefix + registerConfig.getName());
      result = memoryBlock;
      _xblockexpression = result;
    }
    return _xblockexpression;
  }
  
  /**
   * Returns the same block name plus an underscore and the field name, e.g. CPU_TIM2_CEN.
   */
  public String getFieldInstanceName(final FieldInstance field) {
    String _xblockexpression = null;
    {
      String result = null;
      final EObject _eContainer = field.eContainer();
      final RegisterConfig registerConfig = ((RegisterConfig) _eContainer);
      final EObject _eContainer_1 = registerConfig.eContainer();
      final Initiator initiator = ((Initiator) _eContainer_1);
      final String prefix = (initiator.getName().getName() + "_");
      final String memoryBlock = (prefix + registerConfig.getName());
      final FieldType attr = field.getAttr();
      String _plus = (memoryBlock + "_");
      String _plus_1 = (_plus + attr.getName());
      result = _plus_1;
      _xblockexpression = result;
    }
    return _xblockexpression;
  }
  
  /**
   * Adds a field instance holding the default value for each writable field of each resolved
   * register that has none yet. Repeated calls with the same registers add nothing new. Existing
   * instances are matched by field name and by the name of the register that contains their field,
   * so same-named fields in different registers stay apart.
   */
  public void createFieldInstances(final RegisterConfig config) {
    final List<RegisterType> registers = this.getRegisters(config);
    for (final RegisterType reg : registers) {
      final Functions.Function1<FieldType, Boolean> _function = (FieldType it) -> {
        AccessType _access = it.getAccess();
        return Boolean.valueOf((!Objects.equals(_access, AccessType.READ_ONLY)));
      };
      final Iterable<FieldType> _filter = IterableExtensions.<FieldType>filter(reg.getField(), _function);
      for (final FieldType field : _filter) {
        {
          final Functions.Function1<FieldInstance, Boolean> _function_1 = (FieldInstance it) -> {
            return Boolean.valueOf(((((it.getAttr() != null) && 
              (it.getAttr().getName() != null)) && it.getAttr().getName().equals(field.getName())) && 
              (it.getAttr().eContainer() instanceof RegisterType r) && r.getName().equals(reg.getName())));
          };
          final FieldInstance regInst = IterableExtensions.<FieldInstance>findFirst(config.getProperties(), _function_1);
          if ((regInst == null)) {
            String _defaultValue = this.defaultValue(reg, field);
            String value = _defaultValue;
            final long longValue = this.getLongValue(value);
            // Values below 1 are quoted. An entry name parses as -1 and becomes 'NAME', and a zero
            // default such as 0x0 becomes '0x0', which getLongValue still reads as 0 after
            // stripping the quotes.
            boolean _lessThan = (longValue < 1);
            if (_lessThan) {
              value = (("\'" + value) + "\'");
            }
            final FieldInstance fieldInst = NocCfgFactory.eINSTANCE.createFieldInstance();
            fieldInst.setAttr(field);
            fieldInst.setValue(value);
            // The new instance is appended to the configuration's property list, where getFields
            // and toHex find it.
            config.getProperties().add(fieldInst);
          }
        }
      }
    }
  }
}
