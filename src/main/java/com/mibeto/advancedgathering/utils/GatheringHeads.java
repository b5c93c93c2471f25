/*
 * Keeps a catalogue of custom head items, each constant holding a head type and an encoded texture
 * string. getItem asks the CustomHeads type to build an ItemStack from the constant's name and its
 * string, doing so on every call rather than caching. Every constant here uses the BASE64 type.
 * The tree code draws on it in two places: GLOBAL_ORB supplies TreeType.GLOBAL's icon, and
 * GREEN_ORB and RED_ORB mark enabled and disabled toggles in TreeUI.
 */
package com.mibeto.advancedgathering.utils;

import com.mibeto.smilecore.util.CustomHeads;

import org.bukkit.inventory.ItemStack;

public enum GatheringHeads {

  /**
   * Shown by TreeUI's toggle when a tree type's options are disabled.
   */
  RED_ORB(
      CustomHeads.CustomHeadType.BASE64, "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvYTVkNTNlZjQyOGIzNjlmZDVjY2U5NGNlMjA1ZDBkMmQ3YjA5NWZhZDY3NmE5YjM4Mzk3MWVlMTA0OWUzNjdhZCJ9fX0="),
  /**
   * Wrapped in a new ItemStack by TreeType.GLOBAL when that enum is loaded.
   */
  GLOBAL_ORB(
      CustomHeads.CustomHeadType.BASE64, "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvMjEyYTAzYTRjMTFiNGQ0NzI0NzJlN2U0NTkzZDJlMTI2YTYyNTllMzNjYzgxZjQ0ZWIwNWNmMDQyZDA3Njk2NyJ9fX0="),
  HOME(
      CustomHeads.CustomHeadType.BASE64, "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvNjNkMDJjZGMwNzViYjFjYzVmNmZlM2M3NzExYWU0OTc3ZTM4YjkxMGQ1MGVkNjAyM2RmNzM5MTNlNWU3ZmNmZiJ9fX0="),
  MINER(CustomHeads.CustomHeadType.BASE64, "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvZmM4Mjc0MmIyYTE3ZWViZGVhYWQyYjk1ZTU2NmE1ZjAyNTBjMzU1NzQyOWY2YTM5YTc5YjZhYjhiZjgifX19"),
  GRAY_HEAD(
      CustomHeads.CustomHeadType.BASE64, "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvNmY4NmI0NWQ3YTNhZjU5MTExZDczYmViMTI5MTE5MWJkNGI0YThmNjhkNmI2MWMwOTMxNzU4OGQ1MDRjYzdjMSJ9fX0="),
  RADIUS_HEAD(
      CustomHeads.CustomHeadType.BASE64, "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvOWRiMDM3NTMyODY5NjY0ODEzZDk5N2ZmYmE3ZGQ1MTc4NDZjN2UyODFjNjZlZWFiNDRkNWU2NDU5ZDM4NTFiYSJ9fX0="),
  MAX_HEAD(
      CustomHeads.CustomHeadType.BASE64, "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvZjM3MTcwNjNhMmMzMmJjZjQwNzVmNWNlMmJhOGYwNDAzY2ZhMjc5MjFkYmI4Njc1ZmQxNTc3ZGFlMjkzNzAxMSJ9fX0="),
  CONDITION_HEAD(
      CustomHeads.CustomHeadType.BASE64, "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvNDljNTFjMmE4YTM3ZWI5OGIzZWQ5ZGU1NTBmNGUxYjMwODVkZmJkMWNlZTY1NjI2N2M5NDM0MGUxOTQ1YWYzNCJ9fX0="),
  PERMISSION_HEAD(
      CustomHeads.CustomHeadType.BASE64, "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvZTgyNTQxOWU0MjlhZmMwNDBjOWU2OGIxMDUyM2I5MTdkN2I4MDg3ZDYzZTc2NDhiMTA4MDdkYThiNzY4ZWUifX19"),
  COBBLESTONE(
      CustomHeads.CustomHeadType.BASE64, "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvZTc0Mjg4NWRiNjgwM2FiMzY4MGNhNTBhYzJiOTdiMDhiZGRjMjRlMWFkMzA5NWRhOTE0Njc3ZjUyNGE2YjFhNiJ9fX0="),
  COBBLE_GEAR(
      CustomHeads.CustomHeadType.BASE64, "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvNDc5MDEyZDFiZjljNzU3MTA3YjU5MTJiMDY4MzAyMGM1MWFjNDcyZTVjMjU3ZmE4NDQ2NWFkNWUxNDYyYjViYiJ9fX0="),
  FEATHER(
      CustomHeads.CustomHeadType.BASE64, "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvNzZmMzNiMjk3YTk4MWI1MjdiZWMzOTMxNjg0MDFkOGEyZWNhZGViOWYxNjAzYmE1ZTI3NmY0MmQ2NDQ3NTExNiJ9fX0="),
  OAK_CHEST(
      CustomHeads.CustomHeadType.BASE64, "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvZWRhYjc2ZWVjMWZiMWViNjM3OGJiNjVlMjE0OGU4YjhkOWM5MzE5NmYyNjdhYmVhOWViN2UxZmM3NGU5YjAzYSJ9fX0="),
  OAK(
      CustomHeads.CustomHeadType.BASE64, "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvNWY0OTc3ODZkN2JhMTkyMzY5OTMyOTY2Njg2YWE5ZmI3MTQ3ZmE1ODg0ZjlhNjIwOWM0YTczZTJkNjBmMzlmNSJ9fX0="),
  MONITOR(
      CustomHeads.CustomHeadType.BASE64, "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvYTQ5MmFmYmNlZWRjMjUyOGUzODM1N2YzMDJiMTdmMmMxODM5ZmUzMzJmZGFjMjcwNjRjYzg0ZGUyOWIxY2FlYiJ9fX0="),
  OAK_SAPLING(
      CustomHeads.CustomHeadType.BASE64, "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvOTdiMjQ1ZjNmMTUwYmE2MjE2NzU5MTZhMjlkMDA2OTA5OTBkZGQ4ZGU2MDMyOTNkZDJmNWY4MDA3MGEyOTA4In19fQ=="),
  STUMP(
      CustomHeads.CustomHeadType.BASE64, "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvYmQ3NDI4MzlkMzQxMjVkMTI4ZGY0ZTIzZWI2Mzc0OTgyYWM2N2Q3MmNiZjYzOTI1ZWQ2OTFlOTNjMjRlZmMzNyJ9fX0="),
  AXE(
      CustomHeads.CustomHeadType.BASE64, "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvNjRiYTQ5Mzg0ZGJhN2I3YWNkYjRmNzBlOTM2MWU2ZDU3Y2JiY2JmNzIwY2Y0ZjE2YzJiYjgzZTQ1NTcifX19"),
  LOW(
      CustomHeads.CustomHeadType.BASE64, "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvYzI3NTNkMzk4MmMzYmNiZTMwZTBmYTdkMGU5MDhlYzI4NjM0YmJkNGY0Y2Y5ZGU1YmViYTkyNWNlMTU0N2FiMCJ9fX0="),
  MEDIUM(
      CustomHeads.CustomHeadType.BASE64, "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvODRhZmJlMjNlNjNmNTM1ZDQ5MGIwNTVkZWU5ODc3MzVlNDYwZTMwYjlmOGI0YjdhZWRmODU4ZDRkYTA1YTE2NSJ9fX0="),
  FULL(
      CustomHeads.CustomHeadType.BASE64, "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvNTE0NWM1YjFhYTY5ZjZkMGYwYWVmMmFmYzMyYWIzYmRlYmMyNWU4YzJjYmNiMWNkNzkzNzYwOGU0MmQ1NmJlZSJ9fX0="),
  GRAY_GLASS(
      CustomHeads.CustomHeadType.BASE64, "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvZjJlNzRiYjBkOWI1MmFkYmNjNzMyMDBkNDk0MGVhNWIwZWRjM2NhMmFhZDIwOTgwMzgzMGYxOWI0MTNlZTE2ZiJ9fX0="),
  GREEN_GLASS(
      CustomHeads.CustomHeadType.BASE64, "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvZTNiMjI4ZjcwYTM1ZDBhYTMyMzUwNDY3ZDllOGMwOWFhZTlhZTBhZTA4NzVmZGM4YzMxMWE4NzZiZTE5MDcxNyJ9fX0="),
  /**
   * Shown by TreeUI's toggle when a tree type's options are enabled.
   */
  GREEN_ORB(
      CustomHeads.CustomHeadType.BASE64, "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvMjViNWZhYThlNDgxZmNiODRjYmVmMWU1YzQyMGQ2YTgxYTZlNjhmNWEwNzUwMDFhMDI4ODI1YWMyMDE4ZWJlNyJ9fX0="),


  ;

  /**
   * Decides how produce reads the value string; every constant passes BASE64.
   */
  private final CustomHeads.CustomHeadType type;
  /**
   * Texture data handed unchanged to produce.
   */
  private final String value;

  public ItemStack getItem() {
    // toString is not overridden, so it returns the constant's name, which is passed as the head's
    // first argument. produce runs on each call, so TreeUI's rebuild after a toggle asks for a
    // fresh head each time.
    return this.type.produce(toString(), this.value);
  }

  /**
   * Stores both arguments as given, with no checks on the string.
   */
  GatheringHeads(CustomHeads.CustomHeadType type, String value) {
    this.type = type;
    this.value = value;
  }

}
