/*
 * Validates NoC configuration models against the register descriptions they reference through
 * SPIRIT model types. Xtext runs each @Check method on every model element of its parameter type
 * (Include, FieldInstance, RegisterConfig, Initiator, Configuration) and reports problems through
 * error(...) with one of the issue codes defined here. Several checks climb the containment tree
 * with eContainer casts, so they depend on FieldInstance sitting in a RegisterConfig,
 * RegisterConfig in an Initiator and Initiator in a Configuration. checkValue and possibleValues
 * are helpers for checkFieldInstanceValue. The injected _nocHelper is shared by all checks for
 * number parsing, memory map lookup and value formatting.
 */
package com.st.stellar.noc.validation;

import com.google.common.base.Predicate;
import com.google.common.collect.HashMultimap;
import com.google.common.collect.Iterables;
import com.google.inject.Inject;
import com.st.stellar.noc.NocHelper.NocHelper;
import com.st.stellar.noc.NocHelper.ResourceUtils;
import com.st.stellar.noc.nocCfg.Configuration;
import com.st.stellar.noc.nocCfg.FieldInstance;
import com.st.stellar.noc.nocCfg.Include;
import com.st.stellar.noc.nocCfg.Initiator;
import com.st.stellar.noc.nocCfg.NocCfgPackage;
import com.st.stellar.noc.nocCfg.RegisterConfig;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Consumer;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.osgi.util.NLS;
import org.eclipse.xtext.validation.Check;
import org.eclipse.xtext.xbase.lib.CollectionLiterals;
import org.eclipse.xtext.xbase.lib.Extension;
import org.eclipse.xtext.xbase.lib.Functions;
import org.eclipse.xtext.xbase.lib.IterableExtensions;
import org.eclipse.xtext.xbase.lib.ListExtensions;
import org.eclipse.xtext.xbase.lib.Pair;
import org.spiritconsorsium.xml.spiritmodel.Spirit.AddressBlockType;
import org.spiritconsorsium.xml.spiritmodel.Spirit.BitWidthType;
import org.spiritconsorsium.xml.spiritmodel.Spirit.BusInterfaceType;
import org.spiritconsorsium.xml.spiritmodel.Spirit.DocumentRoot;
import org.spiritconsorsium.xml.spiritmodel.Spirit.EnumeratedValueType;
import org.spiritconsorsium.xml.spiritmodel.Spirit.FieldType;
import org.spiritconsorsium.xml.spiritmodel.Spirit.MemoryMapType;
import org.spiritconsorsium.xml.spiritmodel.Spirit.RegisterType;

/**
 * This class contains custom validation rules. 
 * 
 */
@SuppressWarnings("all")
public class NocCfgValidator extends AbstractNocCfgValidator {
  /**
   * Injected by Guice; supplies getLongValue parsing, memory map and register name lookups, and
   * reset and raw value access for the QoS check.
   */
  @Inject
  @Extension
  private NocHelper _nocHelper;
  
  /**
   * Issue codes are this prefix plus a distinct suffix, passed with each error(...) call so every
   * reported problem can be identified by kind.
   */
  protected static final String ISSUE_CODE_PREFIX = "com.st.stellar.noc.";
  
  public static final String INVALID_FIELD_INSTANCE_VALUE = (NocCfgValidator.ISSUE_CODE_PREFIX + "invalidFieldInstanceValue");
  
  public static final String INVALID_REGISTER_CONFIG_NAME = (NocCfgValidator.ISSUE_CODE_PREFIX + "invalidRegisterConfigName");
  
  public static final String DUPLICATED_REGISTERCONFIG = (NocCfgValidator.ISSUE_CODE_PREFIX + "duplicatedRegisterConfigName");
  
  public static final String DUPLICATED_FIELD = (NocCfgValidator.ISSUE_CODE_PREFIX + "duplicatedField");
  
  public static final String SAME_TARGET_NAME = (NocCfgValidator.ISSUE_CODE_PREFIX + "sameTargetName");
  
  public static final String FORBIDDEN_QOS_MODE = (NocCfgValidator.ISSUE_CODE_PREFIX + "forbiddenQoSMode");
  
  public static final String ATBID_DUPLICATED_IN_INITIATOR = (NocCfgValidator.ISSUE_CODE_PREFIX + "duplicatedAtbId");
  
  public static final String INVALID_INCLUDE = (NocCfgValidator.ISSUE_CODE_PREFIX + "invalidInclude");
  
  public static final String INVALID_OUTPUTFOLDER = (NocCfgValidator.ISSUE_CODE_PREFIX + "invalidOutputFolder");
  
  public static final String DUPLICATED_INITIATOR_NAME = (NocCfgValidator.ISSUE_CODE_PREFIX + "duplicatedInitiatorName");
  
  /**
   * Returns (true, "") when valueStr is acceptable for the instance's field, or (false, message)
   * otherwise. Fields with enumerated values are matched against that list; other fields are
   * range-checked against their bit width, and fields with neither are always accepted.
   */
  public Pair<Boolean, String> checkValue(final FieldInstance fieldInstance, final String valueStr) {
    FieldType field = fieldInstance.getAttr();
    if ((((field.getEnumeratedValues() != null) && (!field.getEnumeratedValues().getEnumeratedValue().isEmpty())))) {
      EList<EnumeratedValueType> _enumeratedValue = field.getEnumeratedValues().getEnumeratedValue();
      EnumeratedValueType enumValue = null;
      // The branch below treats a negative parse result as a symbolic name, not a number.
      final long valueLong = this._nocHelper.getLongValue(valueStr);
      if ((valueLong < 0L)) {
        // Quotes are stripped so that 'FIXED' or "FIXED" both match an enumerated value named
        // FIXED; the comparison stays case-sensitive.
        final String nameStr = valueStr.replaceAll("\'", "").replaceAll("\"", "");
        final Functions.Function1<EnumeratedValueType, Boolean> _function = (EnumeratedValueType it) -> {
          Boolean _equals = it.getName().equals(nameStr);
          return Boolean.valueOf(_equals);
        };
        enumValue = IterableExtensions.<EnumeratedValueType>findFirst(_enumeratedValue, _function);
      } else {
        // Numeric input is matched on the parsed long of each enumerated value, not its text, so
        // spellings that parse to the same number count as equal.
        final Functions.Function1<EnumeratedValueType, Boolean> _function_1 = (EnumeratedValueType it) -> {
          final long enumLong = this._nocHelper.getLongValue(it.getValue());
          Long _valueOf = Long.valueOf(enumLong);
          return Boolean.valueOf(_valueOf.equals(Long.valueOf(valueLong)));
        };
        enumValue = IterableExtensions.<EnumeratedValueType>findFirst(_enumeratedValue, _function_1);
      }
      // No name or value match means the value is not one of the enumerated choices.
      if ((enumValue == null)) {
        return new Pair<Boolean, String>(Boolean.valueOf(false), 
          NLS.bind("Wrong value \'\'{0}\'\' for bit field \'\'{1}\'\'", valueStr, field.getName()));
      }
      return new Pair<Boolean, String>(Boolean.valueOf(true), "");
    }
    // Without a bit width there is no range to check, so any value passes.
    BitWidthType _bitWidth = field.getBitWidth();
    boolean _tripleEquals = (_bitWidth == null);
    if (_tripleEquals) {
      return new Pair<Boolean, String>(Boolean.valueOf(true), "");
    }
    final int bits = field.getBitWidth().getValue().intValue();
    // A negative parse result is rejected here, unlike the enumerated branch, which would have
    // tried it as a name.
    final long value = this._nocHelper.getLongValue(fieldInstance.getValue());
    if ((value < 0L)) {
      return new Pair<Boolean, String>(Boolean.valueOf(false), 
        NLS.bind("Wrong value \'\'{0}\'\' for bit field \'\'{1}\'\'", valueStr, field.getName()));
    }
    // Largest value that fits in the field; for bits = 3 this is (1 << 3) - 1 = 7, and a value of
    // 9 gives the message range "0x0..0x7".
    final long max = ((1L << bits) - 1L);
    boolean _greaterThan = (value > max);
    if (_greaterThan) {
      String _name = field.getName();
      String _value = fieldInstance.getValue();
      String _hexString = Long.toHexString(max);
      String _upperCase = _hexString.toUpperCase(Locale.ENGLISH);
      String _plus = ("0x0..0x" + _upperCase);
      return new Pair<Boolean, String>(Boolean.valueOf(false), 
        NLS.bind("Bit field \'\'{0}\'\' value \'\'{1}\'\' is out of range ({2})", CollectionLiterals.<String>newArrayList(_name, _value, _plus).toArray()));
    }
    return new Pair<Boolean, String>(Boolean.valueOf(true), "");
  }
  
  /**
   * Resolves the include's import URI relative to the resource holding the include and reports an
   * error on the URI feature when no model loads from it. A null URI is skipped.
   */
  @Check
  public void checkInclude(final Include include) {
    final String importUri = include.getImportURI();
    boolean _tripleNotEquals = (importUri != null);
    if (_tripleNotEquals) {
      final EObject resolved = ResourceUtils.resourceToEObject(ResourceUtils.openImport(include.eResource(), include.getImportURI()));
      final DocumentRoot importedNoc = ((DocumentRoot) resolved);
      if ((importedNoc == null)) {
        final String msg = ((("Invalid include value: \'" + importUri)) + "\', resource does not exist.");
        this.error(msg, include, NocCfgPackage.eINSTANCE.getInclude_ImportURI(), 
          NocCfgValidator.INVALID_INCLUDE, new String[0]);
      }
    }
  }
  
  /**
   * Skips instances whose field reference or value is unset. On failure it reports checkValue's
   * message on the value feature and attaches the field's enumerated values as issue data, which
   * is empty for non-enumerated fields.
   */
  @Check
  public void checkFieldInstanceValue(final FieldInstance instance) {
    FieldType fieldType = instance.getAttr();
    String value = instance.getValue();
    if (((fieldType != null) && (value != null))) {
      final Pair<Boolean, String> result = this.checkValue(instance, value);
      Boolean _key = result.getKey();
      boolean _not = (!(_key).booleanValue());
      if (_not) {
        String _value = result.getValue();
        List<String> _possibleValues = this.possibleValues(instance);
        this.error(_value, NocCfgPackage.Literals.FIELD_INSTANCE__VALUE, NocCfgValidator.INVALID_FIELD_INSTANCE_VALUE, Iterables.toArray(_possibleValues, String.class));
      }
    }
  }
  
  /**
   * A register config name must be the name of a register in the memory map of the enclosing
   * initiator's bus interface. Candidate names come from every address block, leaving out
   * registers whose name contains "_Reserved_". When no memory map is found the list is empty, so
   * every name is reported.
   */
  @Check
  public void checkFieldRegisterConfigValue(final RegisterConfig rconfig) {
    EObject _eContainer = rconfig.eContainer();
    final Initiator initiator = ((Initiator) _eContainer);
    final BusInterfaceType initiatorInterface = initiator.getName();
    final ArrayList<String> validvalues = CollectionLiterals.<String>newArrayList();
    final MemoryMapType mm = this._nocHelper.memoryMap(initiatorInterface);
    if ((mm != null)) {
      EList<AddressBlockType> _addressBlock = mm.getAddressBlock();
      for (final AddressBlockType addressBlock : _addressBlock) {
        final Functions.Function1<RegisterType, Boolean> _function = (RegisterType it) -> {
          return Boolean.valueOf((!it.getName().contains("_Reserved_")));
        };
        final Consumer<RegisterType> _function_1 = (RegisterType it) -> {
          validvalues.add(this._nocHelper.addressBlockName(it));
        };
        IterableExtensions.<RegisterType>filter(addressBlock.getRegister(), _function).forEach(_function_1);
      }
    }
    // seen.add returns false for a name already met, so removeIf drops only later repeats and
    // keeps first-seen order, e.g. [A, B, A] becomes [A, B]; the list is then passed as issue
    // data.
    final HashSet<String> seen = CollectionLiterals.<String>newHashSet();
    final Predicate<String> _function_2 = (String it) -> {
      return (!seen.add(it));
    };
    Iterables.<String>removeIf(validvalues, _function_2);
    boolean _contains = validvalues.contains(rconfig.getName());
    boolean _not = (!_contains);
    if (_not) {
      this.error("Register Config not correct", 
        NocCfgPackage.Literals.REGISTER_CONFIG__NAME, NocCfgValidator.INVALID_REGISTER_CONFIG_NAME, Iterables.toArray(validvalues, String.class));
    }
  }
  
  /**
   * Groups the initiator's configs by name and reports an error on every member of a group larger
   * than one, so each copy of a repeated name is marked, not only the second.
   */
  @Check
  public void checkNoDuplicatedRegisterConfig(final Initiator initiator) {
    HashMultimap<String, RegisterConfig> multiMap = HashMultimap.<String, RegisterConfig>create();
    EList<RegisterConfig> _configs = initiator.getConfigs();
    for (final RegisterConfig e : _configs) {
      multiMap.put(e.getName(), e);
    }
    Set<Map.Entry<String, Collection<RegisterConfig>>> _entrySet = multiMap.asMap().entrySet();
    for (final Map.Entry<String, Collection<RegisterConfig>> entry : _entrySet) {
      {
        Collection<RegisterConfig> duplicates = entry.getValue();
        int _size = duplicates.size();
        boolean _greaterThan = (_size > 1);
        if (_greaterThan) {
          for (final RegisterConfig d : duplicates) {
            String _name = d.getName();
            String _plus = ("Duplicated register configs name: " + _name);
            this.error(_plus, d, NocCfgPackage.eINSTANCE.getRegisterConfig_Name(), NocCfgValidator.DUPLICATED_REGISTERCONFIG);
          }
        }
      }
    }
  }
  
  /**
   * Groups field instances by the field definition they reference (object reference, not name), so
   * two instances set on the same field of one register config are each reported on their field
   * reference.
   */
  @Check
  public void checkNoDuplicatedField(final RegisterConfig rconfig) {
    HashMultimap<FieldType, FieldInstance> multiMap = HashMultimap.<FieldType, FieldInstance>create();
    EList<FieldInstance> _properties = rconfig.getProperties();
    for (final FieldInstance e : _properties) {
      multiMap.put(e.getAttr(), e);
    }
    Set<Map.Entry<FieldType, Collection<FieldInstance>>> _entrySet = multiMap.asMap().entrySet();
    for (final Map.Entry<FieldType, Collection<FieldInstance>> entry : _entrySet) {
      {
        Collection<FieldInstance> duplicates = entry.getValue();
        int _size = duplicates.size();
        boolean _greaterThan = (_size > 1);
        if (_greaterThan) {
          for (final FieldInstance d : duplicates) {
            String _name = d.getAttr().getName();
            String _plus = ("Duplicated Field Name: " + _name);
            this.error(_plus, d, NocCfgPackage.eINSTANCE.getFieldInstance_Attr(), NocCfgValidator.DUPLICATED_FIELD);
          }
        }
      }
    }
  }
  
  /**
   * Returns the value strings (not the names) of the field's enumerated values, or an empty list
   * when the field has none.
   */
  public List<String> possibleValues(final FieldInstance regInstance) {
    FieldType field = regInstance.getAttr();
    if ((((field.getEnumeratedValues() != null) && (!field.getEnumeratedValues().getEnumeratedValue().isEmpty())))) {
      final Functions.Function1<EnumeratedValueType, String> _function = (EnumeratedValueType it) -> {
        return it.getValue();
      };
      return ListExtensions.<EnumeratedValueType, String>map(field.getEnumeratedValues().getEnumeratedValue(), _function);
    }
    return new ArrayList<String>();
  }
  
  /**
   * Reports this register config when an initiator with a different bus interface name in the same
   * Configuration configures a target of the same name. Initiators sharing this one's interface
   * name are filtered out.
   */
  @Check
  public void checkSameTargetNameForDifferentInitiators(final RegisterConfig rconfig) {
    EObject _eContainer = rconfig.eContainer();
    final Initiator init = ((Initiator) _eContainer);
    final String targetName = rconfig.getName();
    EObject _eContainer_1 = init.eContainer();
    final Configuration root = ((Configuration) _eContainer_1);
    String _name = init.getName().getName();
    boolean _tripleNotEquals = (_name != null);
    if (_tripleNotEquals) {
      // Compares interface names as strings. Two initiators with an equal name are excluded here,
      // so a repeated name does not also produce a same-target error.
      final Functions.Function1<Initiator, Boolean> _function = (Initiator it) -> {
        BusInterfaceType _name_1 = it.getName();
        String _name_2 = _name_1.getName();
        BusInterfaceType _name_3 = init.getName();
        String _name_4 = _name_3.getName();
        boolean _equals = _name_4.equals(_name_2);
        return Boolean.valueOf((!_equals));
      };
      final Iterable<Initiator> otherInitiators = IterableExtensions.<Initiator>filter(root.getInitiators(), _function);
      // Every match reports an error on rconfig, so a target shared with two other initiators
      // produces two errors. Because the check runs on each register config, both sides of a clash
      // are marked.
      for (final Initiator i : otherInitiators) {
        EList<RegisterConfig> _configs = i.getConfigs();
        for (final RegisterConfig t : _configs) {
          boolean _equals = t.getName().equals(targetName);
          if (_equals) {
            String _name_1 = init.getName().getName();
            String _name_2 = i.getName().getName();
            final String errorMessage = NLS.bind("Initiators \'\'{0}\'\' and \'\'{1}\'\' cannot configure same target \'\'{2}\'\'", CollectionLiterals.<String>newArrayList(_name_1, _name_2, targetName).toArray());
            this.error(errorMessage, rconfig, NocCfgPackage.eINSTANCE.getRegisterConfig_Name(), NocCfgValidator.SAME_TARGET_NAME);
          }
        }
      }
    }
  }
  
  /**
   * Restricts the values of fields in registers whose name contains "QosGenerator_Mode", based on
   * that field's reset value. Instances with no field reference or an empty value are ignored.
   */
  @Check
  public void checkQoSMode(final FieldInstance field) {
    FieldType _attr = field.getAttr();
    boolean _tripleEquals = (_attr == null);
    if (_tripleEquals) {
      return;
    }
    String _value = field.getValue();
    boolean _tripleNotEquals = (_value != null);
    if (_tripleNotEquals) {
      String _value_1 = field.getValue();
      boolean _isEmpty = _value_1.isEmpty();
      boolean _not = (!_isEmpty);
      if (_not) {
        FieldType attr = field.getAttr();
        EObject _eContainer = attr.eContainer();
        final RegisterType reg = ((RegisterType) _eContainer);
        if (((reg != null) && reg.getName().contains("QosGenerator_Mode"))) {
          // The reset value comes from the register description, the value from the instance, both
          // as longs for the comparisons below.
          final String resetValueStr = this._nocHelper.defaultRawValue(reg, attr);
          final long resetValue = this._nocHelper.getLongValue(resetValueStr);
          final long value = this._nocHelper.rawValue(field);
          // A value of 2 is accepted whatever the reset value is.
          if ((value != 2L)) {
            boolean done = false;
            boolean _equals = Objects.equals(Long.valueOf(resetValue), Long.valueOf(0L));
            // Reset 0 allows only 0 (besides 2): value 1 or 3 is reported, e.g. reset 0 with value
            // 3 gives the 'FIXED' message.
            if (_equals) {
              done = true;
              if ((value > 0L)) {
                final String errorMessage = NLS.bind("Cannot set mode to \'\'{0}\'\' (reset value for mode is \'FIXED\')", this._nocHelper.valueAsString(attr, field.getValue()));
                this.error(errorMessage, field, 
                  NocCfgPackage.eINSTANCE.getFieldInstance_Value(), 
                  NocCfgValidator.FORBIDDEN_QOS_MODE);
              }
            }
            if ((!done)) {
              boolean _equals_1 = Objects.equals(Long.valueOf(resetValue), Long.valueOf(1L));
              // Reset 1 allows 0 or 1 (besides 2): reset 1 with value 3 reaches here, 3 > 1, and
              // the 'LIMITER' message is reported.
              if (_equals_1) {
                done = true;
                if ((value > 1L)) {
                  final String errorMessage_1 = NLS.bind("Cannot set mode to \'\'{0}\'\' (reset value for mode is \'LIMITER\')", this._nocHelper.valueAsString(attr, field.getValue()));
                  this.error(errorMessage_1, field, 
                    NocCfgPackage.eINSTANCE.getFieldInstance_Value(), 
                    NocCfgValidator.FORBIDDEN_QOS_MODE);
                }
              }
            }
            if ((!done)) {
              boolean _equals_2 = Objects.equals(Long.valueOf(resetValue), Long.valueOf(3L));
              // Reset 3 sets no restriction, and neither do reset values not handled above; done
              // only stops later branches.
              if (_equals_2) {
                done = true;
              }
            }
          }
        }
        return;
      }
    }
  }
  
  /**
   * Across every register config of the initiator containing this instance, collects fields whose
   * definition name contains "ATBID", grouped by parsed value. Each member of a group larger than
   * one is reported on its field reference, whichever instance triggered the check.
   */
  @Check
  public void checkAtbIdInSameInitiator(final FieldInstance inst) {
    EObject _eContainer = inst.eContainer();
    final RegisterConfig rconfig = ((RegisterConfig) _eContainer);
    EObject _eContainer_1 = rconfig.eContainer();
    final Initiator init = ((Initiator) _eContainer_1);
    HashMultimap<Long, FieldInstance> multiMap = HashMultimap.<Long, FieldInstance>create();
    EList<RegisterConfig> _configs = init.getConfigs();
    for (final RegisterConfig config : _configs) {
      EList<FieldInstance> _properties = config.getProperties();
      for (final FieldInstance field : _properties) {
        FieldType _attr = field.getAttr();
        final FieldType attr = _attr;
        String _name = attr.getName();
        boolean _tripleNotEquals = (_name != null);
        if (_tripleNotEquals) {
          String _name_1 = attr.getName();
          boolean _contains = _name_1.contains("ATBID");
          if (_contains) {
            // Grouping uses the parsed long, not the text, so two ATBID fields whose values parse
            // to the same number count as duplicates.
            multiMap.put(Long.valueOf(this._nocHelper.getLongValue(field.getValue())), field);
          }
        }
      }
    }
    Set<Map.Entry<Long, Collection<FieldInstance>>> _entrySet = multiMap.asMap().entrySet();
    for (final Map.Entry<Long, Collection<FieldInstance>> entry : _entrySet) {
      {
        Collection<FieldInstance> duplicates = entry.getValue();
        int _size = duplicates.size();
        boolean _greaterThan = (_size > 1);
        if (_greaterThan) {
          for (final FieldInstance d : duplicates) {
            BusInterfaceType _name_2 = init.getName();
            String _name_3 = _name_2.getName();
            String _bind = NLS.bind("Duplicated value for field AtbId inside same initiator \'\'{0}\'\'", _name_3);
            this.error(_bind, d, NocCfgPackage.eINSTANCE.getFieldInstance_Attr(), NocCfgValidator.ATBID_DUPLICATED_IN_INITIATOR);
          }
        }
      }
    }
  }
  
  /**
   * Rejects an output folder that contains "..", matched as a plain substring anywhere, e.g.
   * "out/../gen".
   */
  @Check
  public void checkOutputFolder(final Configuration configuration) {
    final String outputfolder = configuration.getOutputFolder();
    boolean _contains = outputfolder.contains("..");
    if (_contains) {
      this.error("outputFolder does not support relative path", configuration, NocCfgPackage.eINSTANCE.getConfiguration_OutputFolder(), 
        NocCfgValidator.INVALID_OUTPUTFOLDER);
    }
  }
  
  /**
   * Groups initiators by their bus interface object, not its name string, and reports every
   * initiator in a group larger than one on its name feature.
   */
  @Check
  public void checkUniqueInitiatorName(final Configuration config) {
    HashMultimap<BusInterfaceType, Initiator> multiMap = HashMultimap.<BusInterfaceType, Initiator>create();
    EList<Initiator> _initiators = config.getInitiators();
    // Leaving the map empty when the list is null lets the loop below run with no entries.
    boolean _tripleNotEquals = (_initiators != null);
    if (_tripleNotEquals) {
      EList<Initiator> _initiators_1 = config.getInitiators();
      for (final Initiator e : _initiators_1) {
        multiMap.put(e.getName(), e);
      }
    }
    Set<Map.Entry<BusInterfaceType, Collection<Initiator>>> _entrySet = multiMap.asMap().entrySet();
    for (final Map.Entry<BusInterfaceType, Collection<Initiator>> entry : _entrySet) {
      {
        Collection<Initiator> duplicates = entry.getValue();
        int _size = duplicates.size();
        boolean _greaterThan = (_size > 1);
        if (_greaterThan) {
          for (final Initiator d : duplicates) {
            BusInterfaceType _name = d.getName();
            String _name_1 = _name.getName();
            String _bind = NLS.bind("Duplicated initiator \'\'{0}\'\'", _name_1);
            this.error(_bind, d, NocCfgPackage.eINSTANCE.getInitiator_Name(), 
              NocCfgValidator.DUPLICATED_INITIATOR_NAME);
          }
        }
      }
    }
  }
}
