/*
 * Maps a payment screen event to one ActionReporter code chosen by the current
 * ThirdPartManager.payMode, by whether the payment method is third-party, and by its methodId.
 * Four private methods, one per event (page shown, confirm, tap, exit), share the same ladder of
 * modes 0, 1, 2, 3, 12 and 11 and of method ids 31, 79 and 44; each call reports at most one code,
 * and a combination outside the ladder reports nothing. reportGameIdMatch separately reports
 * whether a payment's game id matches the game_id held in ConfigStore. No state is kept here.
 */
package com.miriren.android.frame.payment;

import com.zalrivio.lib.bean.PaymentMethod;
import com.zalrivio.lib.internal.ConfigStore;
import com.zalrivio.lib.statistics.ActionReporter;

public final class PaymentEventReporter {

	/**
	 * Reports the code for the pay page being shown. Within each mode a non-third-party method is
	 * checked first, then third-party methods by id: payMode 1 with third-party id 44 reports
	 * codeC000003, while any non-third-party method in mode 1 reports codeB000001. A third-party
	 * method whose id is not 31, 79 or 44 passes every branch and reports nothing.
	 */
	private static void reportPayPageEvent(final PaymentMethod paymentMethod) {
		// payMode is a static field read on each call, so a change of mode takes effect on the
		// next event.
		if (ThirdPartManager.payMode == 0) {
			if (!paymentMethod.isThirdPartPay) {
				ActionReporter.reportAction(ActionReporter.codeA000003);
				return;
			} else {
				if (paymentMethod.methodId == 31) {
					ActionReporter.reportAction(ActionReporter.codeA000004);
					return;
				} else if (paymentMethod.methodId == 79) {
					ActionReporter.reportAction(ActionReporter.codeA000005);
					return;
				} else if (paymentMethod.methodId == 44) {
					ActionReporter.reportAction(ActionReporter.codeA000006);
					return;
				}
			}
		} else if (ThirdPartManager.payMode == 1) {
			if (!paymentMethod.isThirdPartPay) {
				ActionReporter.reportAction(ActionReporter.codeB000001);
				return;
			} else {
				if (paymentMethod.methodId == 31) {
					ActionReporter.reportAction(ActionReporter.codeC000001);
					return;
				} else if (paymentMethod.methodId == 79) {
					ActionReporter.reportAction(ActionReporter.codeC000002);
					return;
				} else if (paymentMethod.methodId == 44) {
					ActionReporter.reportAction(ActionReporter.codeC000003);
					return;
				}
			}
		} else if (ThirdPartManager.payMode == 2) {
			// Modes 1 and 2 report the same code for non-third-party methods in all four event
			// methods and differ only in their third-party codes.
			if (!paymentMethod.isThirdPartPay) {
				ActionReporter.reportAction(ActionReporter.codeB000001);
				return;
			} else {
				if (paymentMethod.methodId == 31) {
					ActionReporter.reportAction(ActionReporter.codeC001001);
					return;
				} else if (paymentMethod.methodId == 79) {
					ActionReporter.reportAction(ActionReporter.codeC001002);
					return;
				} else if (paymentMethod.methodId == 44) {
					ActionReporter.reportAction(ActionReporter.codeC001003);
					return;
				}
			}
		} else if (ThirdPartManager.payMode == 3) {
			// Mode 3 ignores isThirdPartPay and reports only for methodId 31, whether or not that
			// method is marked third-party.
			if (paymentMethod.methodId == 31) {
				ActionReporter.reportAction(ActionReporter.codeC001101);
				return;
			}
		} else if (ThirdPartManager.payMode == 12) {
			// On the pay page, mode 12 reports only for non-third-party methods; in the other
			// three event methods mode 12 also has third-party branches that reuse the mode 1
			// codes.
			if (!paymentMethod.isThirdPartPay) {
				ActionReporter.reportAction(ActionReporter.codeB001001);
				return;
			}
		} else if (ThirdPartManager.payMode == 11) {
			// Mode 11 is checked last; any mode not in the ladder reports nothing.
			if (!paymentMethod.isThirdPartPay) {
				ActionReporter.reportAction(ActionReporter.codeA001003);
				return;
			} else {
				if (paymentMethod.methodId == 31) {
					ActionReporter.reportAction(ActionReporter.codeA001007);
					return;
				} else if (paymentMethod.methodId == 79) {
					ActionReporter.reportAction(ActionReporter.codeA001011);
					return;
				} else if (paymentMethod.methodId == 44) {
					ActionReporter.reportAction(ActionReporter.codeA001019);
					return;
				}
			}
		}
	}

	/**
	 * Reports the code for a confirm action, using the same ladder as reportPayPageEvent with its
	 * own codes: payMode 0 with a non-third-party method reports codeA000007, and payMode 11 with
	 * third-party id 79 reports codeA001012.
	 */
	private static void reportPayConfirmEvent(final PaymentMethod paymentMethod) {
		if (ThirdPartManager.payMode == 0) {
			if (!paymentMethod.isThirdPartPay) {
				ActionReporter.reportAction(ActionReporter.codeA000007);
				return;
			} else {
				if (paymentMethod.methodId == 31) {
					ActionReporter.reportAction(ActionReporter.codeA000010);
					return;
				} else if (paymentMethod.methodId == 79) {
					ActionReporter.reportAction(ActionReporter.codeA000013);
					return;
				} else if (paymentMethod.methodId == 44) {
					ActionReporter.reportAction(ActionReporter.codeA000016);
					return;
				}
			}
		} else if (ThirdPartManager.payMode == 1) {
			if (!paymentMethod.isThirdPartPay) {
				ActionReporter.reportAction(ActionReporter.codeB000002);
				return;
			} else {
				if (paymentMethod.methodId == 31) {
					ActionReporter.reportAction(ActionReporter.codeC000004);
					return;
				} else if (paymentMethod.methodId == 79) {
					ActionReporter.reportAction(ActionReporter.codeC000007);
					return;
				} else if (paymentMethod.methodId == 44) {
					ActionReporter.reportAction(ActionReporter.codeC000010);
					return;
				}
			}
		} else if (ThirdPartManager.payMode == 2) {
			if (!paymentMethod.isThirdPartPay) {
				ActionReporter.reportAction(ActionReporter.codeB000002);
				return;
			} else {
				if (paymentMethod.methodId == 31) {
					ActionReporter.reportAction(ActionReporter.codeC001004);
					return;
				} else if (paymentMethod.methodId == 79) {
					ActionReporter.reportAction(ActionReporter.codeC001007);
					return;
				} else if (paymentMethod.methodId == 44) {
					ActionReporter.reportAction(ActionReporter.codeC001010);
					return;
				}
			}
		} else if (ThirdPartManager.payMode == 3) {
			if (paymentMethod.methodId == 31) {
				ActionReporter.reportAction(ActionReporter.codeC001102);
				return;
			}
		} else if (ThirdPartManager.payMode == 12) {
			if (!paymentMethod.isThirdPartPay) {
				ActionReporter.reportAction(ActionReporter.codeB001002);
				return;
			} else {
				// These mode 12 third-party codes are the same ones mode 1 reports, so those codes
				// alone do not tell modes 1 and 12 apart for third-party methods.
				if (paymentMethod.methodId == 31) {
					ActionReporter.reportAction(ActionReporter.codeC000004);
					return;
				} else if (paymentMethod.methodId == 79) {
					ActionReporter.reportAction(ActionReporter.codeC000007);
					return;
				} else if (paymentMethod.methodId == 44) {
					ActionReporter.reportAction(ActionReporter.codeC000010);
					return;
				}
			}
		} else if (ThirdPartManager.payMode == 11) {
			if (!paymentMethod.isThirdPartPay) {
				ActionReporter.reportAction(ActionReporter.codeA001004);
				return;
			} else {
				if (paymentMethod.methodId == 31) {
					ActionReporter.reportAction(ActionReporter.codeA001008);
					return;
				} else if (paymentMethod.methodId == 79) {
					ActionReporter.reportAction(ActionReporter.codeA001012);
					return;
				} else if (paymentMethod.methodId == 44) {
					ActionReporter.reportAction(ActionReporter.codeA001016);
					return;
				}
			}
		}
	}

	/**
	 * Reports the code for a tap with the same ladder again; the id tests within a mode are
	 * mutually exclusive, so their order does not change the result: payMode 2 with third-party id
	 * 31 reports codeC001006 and with id 44 reports codeC001012.
	 */
	private static void reportPayTapEvent(final PaymentMethod paymentMethod) {
		if (ThirdPartManager.payMode == 0) {
			if (!paymentMethod.isThirdPartPay) {
				ActionReporter.reportAction(ActionReporter.codeA000009);
				return;
			} else {
				if (paymentMethod.methodId == 31) {
					ActionReporter.reportAction(ActionReporter.codeA000012);
					return;
				} else if (paymentMethod.methodId == 79) {
					ActionReporter.reportAction(ActionReporter.codeA000015);
					return;
				} else if (paymentMethod.methodId == 44) {
					ActionReporter.reportAction(ActionReporter.codeA000018);
					return;
				}
			}
		} else if (ThirdPartManager.payMode == 1) {
			if (!paymentMethod.isThirdPartPay) {
				ActionReporter.reportAction(ActionReporter.codeB000004);
				return;
			} else {
				if (paymentMethod.methodId == 31) {
					ActionReporter.reportAction(ActionReporter.codeC000006);
					return;
				} else if (paymentMethod.methodId == 79) {
					ActionReporter.reportAction(ActionReporter.codeC000009);
					return;
				} else if (paymentMethod.methodId == 44) {
					ActionReporter.reportAction(ActionReporter.codeC000012);
					return;
				}
			}
		} else if (ThirdPartManager.payMode == 2) {
			if (!paymentMethod.isThirdPartPay) {
				ActionReporter.reportAction(ActionReporter.codeB000004);
				return;
			} else {
				if (paymentMethod.methodId == 31) {
					ActionReporter.reportAction(ActionReporter.codeC001006);
					return;
				} else if (paymentMethod.methodId == 79) {
					ActionReporter.reportAction(ActionReporter.codeC001009);
					return;
				} else if (paymentMethod.methodId == 44) {
					ActionReporter.reportAction(ActionReporter.codeC001012);
					return;
				}
			}
		} else if (ThirdPartManager.payMode == 3) {
			if (paymentMethod.methodId == 31) {
				ActionReporter.reportAction(ActionReporter.codeC001104);
				return;
			}
		} else if (ThirdPartManager.payMode == 12) {
			if (!paymentMethod.isThirdPartPay) {
				ActionReporter.reportAction(ActionReporter.codeB001004);
				return;
			} else {
				if (paymentMethod.methodId == 31) {
					ActionReporter.reportAction(ActionReporter.codeC000006);
					return;
				} else if (paymentMethod.methodId == 79) {
					ActionReporter.reportAction(ActionReporter.codeC000009);
					return;
				} else if (paymentMethod.methodId == 44) {
					ActionReporter.reportAction(ActionReporter.codeC000012);
					return;
				}
			}
		} else if (ThirdPartManager.payMode == 11) {
			if (!paymentMethod.isThirdPartPay) {
				ActionReporter.reportAction(ActionReporter.codeA001006);
				return;
			} else {
				if (paymentMethod.methodId == 31) {
					ActionReporter.reportAction(ActionReporter.codeA001009);
					return;
				} else if (paymentMethod.methodId == 79) {
					ActionReporter.reportAction(ActionReporter.codeA001013);
					return;
				} else if (paymentMethod.methodId == 44) {
					ActionReporter.reportAction(ActionReporter.codeA001018);
					return;
				}
			}
		}
	}

	/**
	 * Reports the code for leaving the payment screen with the same ladder; here mode 3 with id 31
	 * reports codeC001103, and a mode 12 non-third-party method reports codeB001003.
	 */
	private static void reportPayExitEvent(final PaymentMethod paymentMethod) {
		if (ThirdPartManager.payMode == 0) {
			if (!paymentMethod.isThirdPartPay) {
				ActionReporter.reportAction(ActionReporter.codeA000008);
				return;
			} else {
				if (paymentMethod.methodId == 31) {
					ActionReporter.reportAction(ActionReporter.codeA000011);
					return;
				} else if (paymentMethod.methodId == 79) {
					ActionReporter.reportAction(ActionReporter.codeA000014);
					return;
				} else if (paymentMethod.methodId == 44) {
					ActionReporter.reportAction(ActionReporter.codeA000017);
					return;
				}
			}
		} else if (ThirdPartManager.payMode == 1) {
			if (!paymentMethod.isThirdPartPay) {
				ActionReporter.reportAction(ActionReporter.codeB000003);
				return;
			} else {
				if (paymentMethod.methodId == 31) {
					ActionReporter.reportAction(ActionReporter.codeC000005);
					return;
				} else if (paymentMethod.methodId == 79) {
					ActionReporter.reportAction(ActionReporter.codeC000008);
					return;
				} else if (paymentMethod.methodId == 44) {
					ActionReporter.reportAction(ActionReporter.codeC000011);
					return;
				}
			}
		} else if (ThirdPartManager.payMode == 2) {
			if (!paymentMethod.isThirdPartPay) {
				ActionReporter.reportAction(ActionReporter.codeB000003);
				return;
			} else {
				if (paymentMethod.methodId == 31) {
					ActionReporter.reportAction(ActionReporter.codeC001005);
					return;
				} else if (paymentMethod.methodId == 79) {
					ActionReporter.reportAction(ActionReporter.codeC001008);
					return;
				} else if (paymentMethod.methodId == 44) {
					ActionReporter.reportAction(ActionReporter.codeC001011);
					return;
				}
			}
		} else if (ThirdPartManager.payMode == 3) {
			if (paymentMethod.methodId == 31) {
				ActionReporter.reportAction(ActionReporter.codeC001103);
				return;
			}
		} else if (ThirdPartManager.payMode == 12) {
			if (!paymentMethod.isThirdPartPay) {
				ActionReporter.reportAction(ActionReporter.codeB001003);
				return;
			} else {
				if (paymentMethod.methodId == 31) {
					ActionReporter.reportAction(ActionReporter.codeC000005);
					return;
				} else if (paymentMethod.methodId == 79) {
					ActionReporter.reportAction(ActionReporter.codeC000008);
					return;
				} else if (paymentMethod.methodId == 44) {
					ActionReporter.reportAction(ActionReporter.codeC000011);
					return;
				}
			}
		} else if (ThirdPartManager.payMode == 11) {
			if (!paymentMethod.isThirdPartPay) {
				ActionReporter.reportAction(ActionReporter.codeA001005);
				return;
			} else {
				if (paymentMethod.methodId == 31) {
					ActionReporter.reportAction(ActionReporter.codeA001010);
					return;
				} else if (paymentMethod.methodId == 79) {
					ActionReporter.reportAction(ActionReporter.codeA001014);
					return;
				} else if (paymentMethod.methodId == 44) {
					ActionReporter.reportAction(ActionReporter.codeA001017);
					return;
				}
			}
		}
	}

	/**
	 * Reports how a game id returned for a payment compares with the game_id stored in
	 * ConfigStore, for payment methods 31, 44 and 79 only; any other method value reports nothing.
	 * gameId must not be null, since equals is called on it. A match is tested before the "-1"
	 * case, so if the stored game_id were itself "-1" the match code would win.
	 */
	public static void reportGameIdMatch(String gameId, final int paymentMethod) {
		// If game_id is absent this is null, and gameId.equals(null) returns false, so only the
		// "-1" or mismatch codes can be reported.
		final String initedGameId = (String) ConfigStore.getInstance().get("game_id");
		// Each case has three outcomes: match, the "-1" value, or any other id; the "-1" outcome
		// reports codeC002007 for all three methods, so that code does not show which method was
		// used, while method 44 with a different id reports codeC002006.
		switch (paymentMethod) {
		case 31:
			if (gameId.equals(initedGameId)) {
				ActionReporter.reportAction(ActionReporter.codeC002001);
			} else if (gameId.equals("-1")) {
				ActionReporter.reportAction(ActionReporter.codeC002007);
			} else {
				ActionReporter.reportAction(ActionReporter.codeC002004);
			}
			break;
		case 44:
			if (gameId.equals(initedGameId)) {
				ActionReporter.reportAction(ActionReporter.codeC002003);
			} else if (gameId.equals("-1")) {
				ActionReporter.reportAction(ActionReporter.codeC002007);
			} else {
				ActionReporter.reportAction(ActionReporter.codeC002006);
			}
			break;
		case 79:
			if (gameId.equals(initedGameId)) {
				ActionReporter.reportAction(ActionReporter.codeC002002);
			} else if (gameId.equals("-1")) {
				ActionReporter.reportAction(ActionReporter.codeC002007);
			} else {
				ActionReporter.reportAction(ActionReporter.codeC002005);
			}
			break;
		}
	}
}
