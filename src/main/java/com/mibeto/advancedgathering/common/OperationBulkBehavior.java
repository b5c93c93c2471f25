/*
 * Lists the two bulk behaviours used for scanning and breaking, with labels translated once at
 * class initialisation.
 */
package com.mibeto.advancedgathering.common;

import com.mibeto.smilecore.language.Translations;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
public enum OperationBulkBehavior {

  INSTANT(Translations.translate("Instant")),
  SMOOTH(Translations.translate("Smooth"));

  @Getter
  private final String displayName;

}
