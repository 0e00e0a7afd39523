/*
 * Checks each NocCfgValidator rule. Every test parses a snippet and expects either one error,
 * identified by the model type it sits on, the validator's code and its exact message, or no
 * issues at all. Most snippets start with HEADER, so they link against the example component,
 * where DDR belongs to CPU and SRAM belongs to GPU.
 */
package com.st.stellar.noc;

import static com.st.stellar.noc.validation.NocCfgValidator.*;

import com.st.stellar.noc.nocCfg.Configuration;
import com.st.stellar.noc.nocCfg.NocCfgPackage;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.xtext.testing.validation.ValidationTestHelper;
import org.junit.Test;

public class NocCfgValidatorTest extends NocCfgTestSupport {

	/**
	 * Package literals give the EClass that an expected error must be attached to.
	 */
	private static final NocCfgPackage P = NocCfgPackage.eINSTANCE;

	private final ValidationTestHelper helper = injector.getInstance(ValidationTestHelper.class);

	private void assertError(String text, EClass type, String code, String message) throws Exception {
		Configuration config = parse(text);
		helper.assertError(config, type, code, message);
	}

	private void assertNoIssues(String text) throws Exception {
		helper.assertNoIssues(parse(text));
	}

	@Test
	public void includeMustExist() throws Exception {
		// A missing include is reported on the Include element, whether or not initiators follow
		// it.
		assertError("Configuration t include \"missing.spirit\"", P.getInclude(), INVALID_INCLUDE,
				"Invalid include value: 'missing.spirit', resource does not exist.");
		assertError("Configuration t include \"missing.spirit\" Initiator CPU { DDR [ QosGenerator_Priority.P0 = 1 ] }",
				P.getInclude(), INVALID_INCLUDE, "Invalid include value: 'missing.spirit', resource does not exist.");
	}

	@Test
	public void fieldValuesMustFitTheFieldOrNameAnEnumeratedValue() throws Exception {
		// P0 is three bits wide, so it accepts 0x0 to 0x7, and 8 is out of range.
		assertError(HEADER + "Initiator CPU { DDR [ QosGenerator_Priority.P0 = 8 ] }", P.getFieldInstance(),
				INVALID_FIELD_INSTANCE_VALUE, "Bit field 'P0' value '8' is out of range (0x0..0x7)");
		assertError(HEADER + "Initiator CPU { DDR [ QosGenerator_Priority.P0 = 'high' ] }", P.getFieldInstance(),
				INVALID_FIELD_INSTANCE_VALUE, "Wrong value ''high'' for bit field 'P0'");
		assertError(HEADER + "Initiator CPU { DDR [ QosGenerator_Mode.MODE = 'TURBO' ] }", P.getFieldInstance(),
				INVALID_FIELD_INSTANCE_VALUE, "Wrong value ''TURBO'' for bit field 'MODE'");
		// MODE takes only its enumerated values, so 4 is reported as a wrong value rather than as
		// out of range.
		assertError(HEADER + "Initiator CPU { DDR [ QosGenerator_Mode.MODE = 4 ] }", P.getFieldInstance(),
				INVALID_FIELD_INSTANCE_VALUE, "Wrong value '4' for bit field 'MODE'");
		// A hex value within range, a numeric enumerated value and a quoted enumerated name are
		// all accepted.
		assertNoIssues(HEADER + "Initiator CPU { DDR [ QosGenerator_Priority.P0 = 0x7 QosGenerator_Mode.MODE = 2 "
				+ "QosGenerator_Priority.ENABLE = 'ON' ] }");
	}

	@Test
	public void registerConfigMustNameABlockOfTheInitiatorOnce() throws Exception {
		// SRAM is not a block of CPU, so the register config name is rejected.
		assertError(HEADER + "Initiator CPU { SRAM [ ] }", P.getRegisterConfig(), INVALID_REGISTER_CONFIG_NAME,
				"Register Config not correct");
		assertError(HEADER + "Initiator CPU { DDR [ ] DDR [ ] }", P.getRegisterConfig(), DUPLICATED_REGISTERCONFIG,
				"Duplicated register configs name: DDR");
		// A block may be configured by only one initiator. The error lands on the later initiator,
		// GPU, and names the earlier one.
		assertError(HEADER + "Initiator CPU { DDR [ ] } Initiator GPU { DDR [ ] }", P.getRegisterConfig(),
				SAME_TARGET_NAME, "Initiators 'GPU' and 'CPU' cannot configure same target 'DDR'");
	}

	@Test
	public void fieldsAndInitiatorsAreSetOnce() throws Exception {
		assertError(HEADER + "Initiator CPU { DDR [ QosGenerator_Priority.P0 = 1 QosGenerator_Priority.P0 = 2 ] }",
				P.getFieldInstance(), DUPLICATED_FIELD, "Duplicated Field Name: P0");
		// 3 and 0x3 are equal once parsed, so the two AtbId fields clash even though they are
		// written differently.
		assertError(HEADER + "Initiator CPU { DDR [ QosGenerator_AtbId.ATBID_RD = 3 QosGenerator_AtbId.ATBID_WR = 0x3 ] }",
				P.getFieldInstance(), ATBID_DUPLICATED_IN_INITIATOR,
				"Duplicated value for field AtbId inside same initiator 'CPU'");
		assertNoIssues(HEADER + "Initiator CPU { DDR [ QosGenerator_AtbId.ATBID_RD = 3 QosGenerator_AtbId.ATBID_WR = 4 ] }");
		assertError(HEADER + "Initiator CPU { } Initiator CPU { }", P.getInitiator(), DUPLICATED_INITIATOR_NAME,
				"Duplicated initiator 'CPU'");
	}

	@Test
	public void qosModeCannotExceedTheResetMode() throws Exception {
		// The mode may not go above the block's reset mode. DDR resets to FIXED, so LIMITER is
		// refused there. SRAM resets to LIMITER, so 3, shown as REGULATOR, is refused, while
		// LIMITER itself and BYPASS on DDR are allowed.
		assertError(HEADER + "Initiator CPU { DDR [ QosGenerator_Mode.MODE = 'LIMITER' ] }", P.getFieldInstance(),
				FORBIDDEN_QOS_MODE, "Cannot set mode to 'LIMITER' (reset value for mode is FIXED)");
		assertError(HEADER + "Initiator GPU { SRAM [ QosGenerator_Mode.MODE = 3 ] }", P.getFieldInstance(),
				FORBIDDEN_QOS_MODE, "Cannot set mode to 'REGULATOR' (reset value for mode is LIMITER)");
		assertNoIssues(HEADER + "Initiator CPU { DDR [ QosGenerator_Mode.MODE = 'BYPASS' ] } "
				+ "Initiator GPU { SRAM [ QosGenerator_Mode.MODE = 'LIMITER' ] }");
	}

	@Test
	public void outputFolderMustNotLeaveTheProject() throws Exception {
		// Any path containing ".." is rejected.
		assertError("Configuration t outputFolder \"../out\" include \"noc.spirit\"", P.getConfiguration(),
				INVALID_OUTPUTFOLDER, "outputFolder does not support relative path");
	}
}
