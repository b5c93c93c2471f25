/*
 * Lists the three item-durability choices for structure options, each carrying a fixed,
 * untranslated English display label.
 */
package com.mibeto.advancedgathering.common;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
public enum ItemDurabilityDecision {

  ONLY_BREAK_IF_ITEM_CAN_HANDLE("Only break if item can handle all blocks"),
  BREAK_ALL_AND_DESTROY("Always break full tree"),
  BREAK_ONLY_UNTIL_ITEM_DESTROYED("Only break as many blocks as item can handle"),
  ;

  @Getter
  private final String displayName;

}
