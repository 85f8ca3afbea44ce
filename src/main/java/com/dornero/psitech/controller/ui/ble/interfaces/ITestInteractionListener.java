/*
 * Callbacks a test screen uses to report user choices such as mode, reset, test start or stop,
 * MTU, PHY, priority and packet size.
 */
package com.dornero.psitech.controller.ui.ble.interfaces;

import com.dornero.psitech.controller.ui.ble.utils.PhyMode;

public interface ITestInteractionListener {
  void onModeSet(boolean server);

  void onReset();

  void onSwitchTest(boolean start);

  void onSwitchCredits(boolean manual);

  void onBitErrorChanged(boolean check);

  void onMtuSizeChanged(int size);

  void onPhyModeChange(PhyMode checkedPhy);

  void updateConnectionPrio(int prioIndex);

  void onPacketSizeChanged(int size);
}
