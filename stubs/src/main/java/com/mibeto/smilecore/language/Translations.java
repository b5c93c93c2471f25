// Stand-in for the helper library's Translations: there are no language files, so a text stays as
// it is.
package com.mibeto.smilecore.language;

public final class Translations {

  private Translations() {
  }

  public static String translate(String text) {
    return text;
  }
}
