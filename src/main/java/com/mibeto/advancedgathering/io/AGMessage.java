/*
 * Sends chat text after a colour-coded AG tag.
 */
package com.mibeto.advancedgathering.io;

import org.bukkit.command.CommandSender;

public class AGMessage {

  public static void send(final CommandSender receiver, final String message) {
    receiver.sendMessage("§e[§fAG§e] §7" + message);
  }

}
