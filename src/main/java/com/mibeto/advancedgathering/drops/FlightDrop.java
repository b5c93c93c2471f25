/*
 * Animates one dropped stack as a packet-only entity that flies toward a player and then goes into
 * their inventory. The constructor sends spawn and metadata packets to every online player and
 * prepares teleport and destroy packets for reuse. The scheduler calls nextIteration until isDone
 * is true. Each call moves the position toward the player, broadcasts it and speeds up. The flight
 * ends with delivery, or with a natural drop on timeout or when the player is not online.
 */
package com.mibeto.advancedgathering.drops;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.ProtocolManager;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.wrappers.BukkitConverters;
import com.comphenix.protocol.wrappers.WrappedDataValue;
import com.comphenix.protocol.wrappers.WrappedDataWatcher;
import com.mibeto.advancedgathering.scheduling.ScheduledWorkload;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;

public class FlightDrop implements ScheduledWorkload {

  private final ProtocolManager protocolManager = ProtocolLibrary.getProtocolManager();
  private final ItemStack itemStack;
  /**
   * Changed in place by add on each iteration, so it holds the current position.
   */
  private final Location currentLocation;
  private final UUID playerID;
  private double currentSpeed;
  private boolean done = false;
  private int ticksAlive = 0;

  private final PacketContainer movePacket;
  private final PacketContainer destroyPacket;

  public FlightDrop(final ItemStack stack, final Location start, final Player target, final double initialSpeed) {
    this.itemStack = stack;
    this.playerID = target.getUniqueId();
    this.currentSpeed = initialSpeed;
    this.currentLocation = start;

    final PacketContainer spawnPacket = new PacketContainer(PacketType.Play.Server.SPAWN_ENTITY);
    // The spawn, metadata, teleport and destroy packets all reuse this random id, so they address
    // the same entity.
    final int entityID = ThreadLocalRandom.current().nextInt();
    final UUID entityUID = UUID.randomUUID();

    spawnPacket.getUUIDs().write(0, entityUID);
    spawnPacket.getIntegers().write(0, entityID);
    spawnPacket.getEntityTypeModifier().write(0, EntityType.SNOWBALL);
    spawnPacket.getDoubles()
        .write(0, start.getX())
        .write(1, start.getY())
        .write(2, start.getZ());

    final PacketContainer metaPacket = new PacketContainer(PacketType.Play.Server.ENTITY_METADATA);
    metaPacket.getIntegers().write(0, entityID);

    final List<WrappedDataValue> dataValues = new ArrayList<>();
    dataValues.add(new WrappedDataValue(5, WrappedDataWatcher.Registry.get(Boolean.class), true));
    dataValues.add(new WrappedDataValue(8, WrappedDataWatcher.Registry.getItemStackSerializer(false), BukkitConverters.getItemStackConverter().getGeneric(itemStack)));
    metaPacket.getDataValueCollectionModifier().write(0, dataValues);

    Bukkit.getOnlinePlayers().forEach(player -> {
      protocolManager.sendServerPacket(player, spawnPacket);
      protocolManager.sendServerPacket(player, metaPacket);
    });

    this.movePacket = new PacketContainer(PacketType.Play.Server.ENTITY_TELEPORT);
    this.movePacket.getIntegers().write(0, entityID);

    this.destroyPacket = new PacketContainer(PacketType.Play.Server.ENTITY_DESTROY);
    this.destroyPacket.getIntLists().write(0, new ArrayList<>(List.of(entityID)));
  }

  private void broadcastLocation() {
    movePacket.getDoubles()
        .write(0, currentLocation.getX())
        .write(1, currentLocation.getY())
        .write(2, currentLocation.getZ());
    Bukkit.getOnlinePlayers().forEach(player -> protocolManager.sendServerPacket(player, movePacket));
  }

  private void increaseVelocity() {
    // Growth is geometric: starting from 0.2, the speed is about 0.256 after 10 increases and 0.54
    // after 40.
    currentSpeed *= 1.025D;
  }

  @Override
  public void nextIteration() {

    // The count is compared before it is incremented. Calls that see 0 through 120 keep flying,
    // and the 122nd call drops the stack naturally.
    if(ticksAlive++ > 120) {
      remove(true);
      done = true;
      return;
    }

    // The player is looked up by id on every call, so if they go offline the stack falls where the
    // flight currently is.
    final Player player = Bukkit.getPlayer(playerID);
    if(player == null) {
      remove(true);
      done = true;
      return;
    }

    // Aims 0.35 above the player's feet. Within sqrt(0.9), about 0.95 blocks, the stack is
    // delivered instead of moved.
    final Location target = player.getLocation().add(0.0D, 0.35D, 0.0D);
    final Vector direction = target.toVector().subtract(currentLocation.toVector());
    if(direction.lengthSquared() <= 0.90D) {
      supply(player);
      remove(false);
      done = true;
      return;
    }

    currentLocation.add(direction.normalize().multiply(currentSpeed));
    broadcastLocation();
    // Speed rises only after the move, so the first step uses the initial speed.
    increaseVelocity();
  }

  @Override
  public boolean isDone() {
    return done;
  }

  /**
   * When drop is true, a copy falls at the current position. If that location has no world, the
   * method returns before the destroy packet is sent.
   */
  private void remove(boolean drop) {

    if(drop) {
      final World world = currentLocation.getWorld();
      if(world == null) {
        return;
      }
      world.dropItemNaturally(currentLocation, itemStack.clone());
    }
    Bukkit.getOnlinePlayers().forEach(player -> protocolManager.sendServerPacket(player, destroyPacket));
  }

  private void supply(final Player player) {
    final World world = player.getWorld();
    world.playSound(currentLocation, Sound.ENTITY_ITEM_PICKUP, 0.7F, 1F);
    // Leftovers that do not fit in the inventory drop at the player's location.
    player.getInventory().addItem(itemStack.clone()).values().forEach(left -> world.dropItemNaturally(player.getLocation(), left));
  }

}
