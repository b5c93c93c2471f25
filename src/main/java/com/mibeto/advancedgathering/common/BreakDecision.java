/*
 * Lists the two break decisions a structure's options can hold, each with a fixed English display
 * label.
 */
package com.mibeto.advancedgathering.common;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
public enum BreakDecision {

  PARTLY_BREAK("Partly break tree"),
  ONLY_BREAK_SUB_LIMIT("Only break tree sub limit");

  @Getter
  private final String displayName;

}
