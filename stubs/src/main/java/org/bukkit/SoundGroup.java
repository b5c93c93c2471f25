// Stand-in for the game server's block sound group: only the break sound.
package org.bukkit;

public record SoundGroup(Sound breakSound) {

  public Sound getBreakSound() {
    return this.breakSound;
  }
}
