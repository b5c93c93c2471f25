/*
 * Lists the three ways gathered drops can be delivered; labels are translated once when the enum
 * class initialises.
 */
package com.mibeto.advancedgathering.common;

import com.mibeto.smilecore.language.Translations;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
public enum GatherOption {

  DROP(Translations.translate("Drop")),
  INSTANT_PICKUP(Translations.translate("Instant Pickup")),
  FLY_TOWARDS(Translations.translate("Fly to Player"));

  @Getter
  private final String displayName;

}
