/*
 * Exercises NocHelper on register configs parsed against the example component or the DMA
 * component. The helper is tested on filling in unset writable fields with defaults, and on
 * parsing field values into numbers. It is also tested on merging set fields into a register's
 * reset value, and on the address, bit-range and naming strings the generator emits.
 */
package com.st.stellar.noc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.st.stellar.noc.NocHelper.NocHelper;
import com.st.stellar.noc.nocCfg.FieldInstance;
import com.st.stellar.noc.nocCfg.RegisterConfig;

import java.util.List;
import java.util.stream.Collectors;

import org.eclipse.xtext.serializer.ISerializer;
import org.junit.Test;
import org.spiritconsorsium.xml.spiritmodel.Spirit.RegisterType;

public class NocHelperTest extends NocCfgTestSupport {

	private final NocHelper helper = injector.getInstance(NocHelper.class);

	/**
	 * Wraps the given field settings in a CPU DDR block and returns its register config.
	 */
	private static RegisterConfig ddr(String fields) throws Exception {
		return parse(HEADER + "Initiator CPU { DDR [ " + fields + " ] }").getInitiators().get(0).getConfigs().get(0);
	}

	/**
	 * Same as ddr, but linked against the DMA component's BUS block.
	 */
	private static RegisterConfig bus(String fields) throws Exception {
		return parse(DMA, HEADER + "Initiator DMA { BUS [ " + fields + " ] }").getInitiators().get(0).getConfigs().get(0);
	}

	@Test
	public void createFieldInstancesAddsTheWritableFieldsWithDefaultsAndSerializes() throws Exception {
		RegisterConfig ddr = ddr("QosGenerator_Priority.P1 = 5");
		// Adds an instance for each writable field that is not yet set. Serializing and parsing
		// again proves the added instances are valid syntax.
		helper.createFieldInstances(ddr);
		String text = injector.getInstance(ISerializer.class).serialize(ddr.eContainer().eContainer());
		RegisterConfig back = parse(text).getInitiators().get(0).getConfigs().get(0);
		// The user's P1 stays first, and the others follow in register order. Enumerated defaults
		// are quoted names, plain defaults are hex, and the AtbId defaults are quoted hex.
		assertEquals("[P1=5, MODE='FIXED', P0=0x1, ENABLE='ON', ATBID_RD='0x0', ATBID_WR='0x0']", back.getProperties().stream()
				.map(p -> p.getAttr().getName() + "=" + p.getValue()).collect(Collectors.toList()).toString());
	}

	@Test
	public void defaultsOfResetBitsWithoutEnumeratedNameAndOfSameNamedFieldsInOtherRegisters() throws Exception {
		RegisterConfig bus = bus("Write.EN = 1");
		helper.createFieldInstances(bus);
		// Setting Write.EN does not stop Read.EN from being added, so fields are matched per
		// register, not by name. Read.EN's reset bits match no enumerated value, so its default is
		// quoted hex.
		assertEquals("[BUS_Write.EN=1, BUS_Read.EN='0x0', BUS_Read.MODE=0x3]", bus.getProperties().stream()
				.map(p -> ((RegisterType) p.getAttr().eContainer()).getName() + "." + p.getAttr().getName() + "=" + p.getValue())
				.collect(Collectors.toList()).toString());
	}

	@Test
	public void getLongValueParsesDecimalHexAndQuotedValues() {
		assertEquals(12, helper.getLongValue("12"));
		assertEquals(31, helper.getLongValue("0x1F"));
		assertEquals(7, helper.getLongValue("'7'"));
		assertEquals(2, helper.getLongValue("\"0x2\""));
		// A value that is not a number gives -1, and null gives 0.
		assertEquals(-1, helper.getLongValue("'FIXED'"));
		assertEquals(0, helper.getLongValue(null));
	}

	@Test
	public void toHexMergesTheSetFieldsIntoTheResetValue() throws Exception {
		RegisterConfig ddr = ddr("QosGenerator_Priority.ENABLE = 'OFF' QosGenerator_Priority.P1 = 5 QosGenerator_Priority.P0 = 0x2 "
				+ "QosGenerator_Mode.MODE = 'REGULATOR'");
		List<RegisterType> registers = helper.getRegisters(ddr);
		assertEquals("[DDR_QosGenerator_Mode, DDR_QosGenerator_Priority, DDR_QosGenerator_AtbId]",
				registers.stream().map(RegisterType::getName).collect(Collectors.toList()).toString());
		assertEquals("0x3", helper.toHex(registers.get(0), ddr));
		// Worked example: the reset value is 0x10201. P1=5 at bit offset 8 gives 0x500, P0=2 gives
		// 0x2, and ENABLE OFF drops 0x10000, so the result is 0x502.
		assertEquals("0x502", helper.toHex(registers.get(1), ddr));
		RegisterConfig on = ddr("QosGenerator_Priority.ENABLE = 1 QosGenerator_Mode.MODE = 0x1");
		assertEquals("0x1", helper.toHex(registers.get(0), on));
		assertEquals("0x10201", helper.toHex(registers.get(1), on));
		// With no config, the register's reset value is returned.
		assertEquals("0x10201", helper.toHex(registers.get(1)));
		// 8 does not fit P0's three bits and P0 comes out as 0: 0x10201 becomes 0x10200.
		assertEquals("0x10200", helper.toHex(registers.get(1), ddr("QosGenerator_Priority.P0 = 8")));
		// ENABLE=2 in a one-bit field comes out as 0, and P0 keeps its reset value 1, giving
		// 0x501.
		assertEquals("0x501", helper.toHex(registers.get(1), ddr("QosGenerator_Priority.P1 = 5 QosGenerator_Priority.ENABLE = 2")));
		RegisterConfig bus = bus("Read.EN = 'ON' Read.MODE = 'TURBO' Write.EN = 2");
		List<RegisterType> busRegisters = helper.getRegisters(bus);
		// An unknown name such as TURBO and an oversized Write.EN do not throw; the registers
		// still produce the values shown.
		assertEquals("0x1", helper.toHex(busRegisters.get(0), bus));
		assertEquals("0x0", helper.toHex(busRegisters.get(1), bus));
	}

	@Test
	public void registerNamesBitsAddressesAndDefaults() throws Exception {
		List<RegisterType> registers = helper.getRegisters(ddr(""));
		RegisterType mode = registers.get(0);
		RegisterType priority = registers.get(1);
		// A multi-bit field is shown as two numbers joined by a colon, and a one-bit field as a
		// single number.
		assertEquals("21:23", NocHelper.bits(priority.getField().get(1)));
		assertEquals("15", NocHelper.bits(priority.getField().get(2)));
		// Addresses are upper-case hex with a 0x prefix and eight digits.
		assertEquals("0x4000000C", helper.getAddress(priority));
		// The alias drops the "DDR_" block prefix from the register name.
		assertEquals("QosGenerator_Priority", helper.alias(priority));
		assertEquals("DDR", helper.addressBlockName(priority));
		assertEquals("FIXED", helper.defaultValue(mode, mode.getField().get(0)));
		assertEquals("0x2", helper.defaultValue(priority, priority.getField().get(1)));
		assertEquals("ON", helper.defaultValue(priority, priority.getField().get(2)));
		FieldInstance p0 = ddr("QosGenerator_Priority.P0 = 1").getProperties().get(0);
		assertEquals("CPU_DDR", helper.getRegisterConfigName(p0));
		// Names join initiator, block and, for a field instance, the field name with underscores.
		assertEquals("CPU_DDR_P0", helper.getFieldInstanceName(p0));
		// An include that loads no component yields an empty register list rather than an
		// exception.
		assertTrue(helper.getRegisters(parse("Configuration t include \"noc.txt\" Initiator CPU { DDR [ ] }")
				.getInitiators().get(0).getConfigs().get(0)).isEmpty());
	}
}
