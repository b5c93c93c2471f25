/*
 * Holds the editable settings shared by tree and vein gathering, with defaults for every field,
 * and turns them into a per-player snapshot. Expressions such as scan radius, block limit, item
 * damage and the player condition stay unevaluated here and are only resolved against a specific
 * Player when a subclass builds its evaluation. The self-referencing type parameters let each
 * subclass return its own evaluation type from evaluated while reusing the common evaluation
 * constructor. Lombok supplies accessors, equality and a string form over all fields.
 */
package com.mibeto.advancedgathering.common;

import com.mibeto.smilecore.conditions.PlaceholderExpression;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.bukkit.entity.Player;

@Getter
@Setter
@EqualsAndHashCode
@ToString
public abstract class AbstractStructureOptions<T extends AbstractStructureOptions.BaseEvaluation<?>> {

  protected boolean enabled = true;
  /**
   * Expressions are kept as text and evaluated per player, so the defaults here become numbers
   * only inside BaseEvaluation.
   */
  protected PlaceholderExpression scanRadiusExpression = new PlaceholderExpression("1");
  protected PlaceholderExpression maxBlocksExpression = new PlaceholderExpression("80");
  protected PlaceholderExpression playerConditionExpression = new PlaceholderExpression("\"no condition\"");
  protected String requiredPermission = "advancedgathering.gather";

  protected OperationBulkBehavior breakOption = OperationBulkBehavior.SMOOTH;
  protected OperationBulkBehavior scanOption = OperationBulkBehavior.INSTANT;
  protected GatherOption gatherOption = GatherOption.DROP;
  /**
   * Plain int, not an expression, so it is copied unchanged into every player's evaluation.
   */
  protected int operationsPerTick = 3;
  protected BreakDecision breakDecision = BreakDecision.ONLY_BREAK_SUB_LIMIT;

  protected boolean applyItemDamage = true;
  protected PlaceholderExpression itemDamageExpression = new PlaceholderExpression("1.25");
  protected ItemDurabilityDecision itemDurabilityDecision = ItemDurabilityDecision.ONLY_BREAK_IF_ITEM_CAN_HANDLE;

  protected boolean debugPreviewEnabled = false;

  /**
   * Each subclass returns its own evaluation type, built against the given player at call time.
   */
  public abstract T evaluated(Player player);

  /**
   * Immutable snapshot of the options for one player; every expression is evaluated once in the
   * constructor, so later reads do not re-evaluate placeholders.
   */
  public static class BaseEvaluation<T extends AbstractStructureOptions<?>> {

    @Getter
    private final boolean hasPermissions;
    @Getter
    private final boolean fulfillsConditions;
    @Getter
    private final int scanRadius;
    @Getter
    private final int maxBlocks;
    @Getter
    private final OperationBulkBehavior breakOption;
    @Getter
    private final OperationBulkBehavior scanOption;
    @Getter
    private final GatherOption gatherOption;
    @Getter
    private final int operationsPerTick;
    @Getter
    private final BreakDecision breakDecision;

    /**
     * Unlike the other fields this one has no Lombok getter; the explicit boolean accessor below
     * gives it the is-prefixed name.
     */
    private final boolean applyItemDamage;
    /**
     * Kept as a double and, unlike the radius and limit, neither truncated nor clamped.
     */
    private final double damagePerBlock;
    @Getter
    private final ItemDurabilityDecision itemDurabilityDecision;

    @Getter
    private final boolean debugPreviewEnabled;

    protected BaseEvaluation(Player player, T structureOptions) {
      // permissions shorter than two characters count as "no permission required"
      this.hasPermissions = structureOptions.requiredPermission.length() < 2
          || player.hasPermission(structureOptions.requiredPermission);
      this.fulfillsConditions = structureOptions.playerConditionExpression.fulfilledBy(player);
      // The evaluated value is cast to int, which truncates toward zero, then clamped at zero: 2.7
      // gives 2, and -3 gives 0.
      this.scanRadius = Math.max((int) structureOptions.scanRadiusExpression.evaluate(player), 0);
      // Same truncate-and-clamp as the scan radius, so with the default expression of 80 a player
      // gets a limit of 80, and a negative result becomes 0.
      this.maxBlocks = Math.max((int) structureOptions.maxBlocksExpression.evaluate(player), 0);
      this.breakOption = structureOptions.breakOption;
      this.scanOption = structureOptions.scanOption;
      this.gatherOption = structureOptions.gatherOption;
      this.operationsPerTick = structureOptions.operationsPerTick;
      this.breakDecision = structureOptions.breakDecision;
      this.applyItemDamage = structureOptions.applyItemDamage;
      this.damagePerBlock = structureOptions.itemDamageExpression.evaluate(player);
      this.itemDurabilityDecision = structureOptions.itemDurabilityDecision;
      this.debugPreviewEnabled = structureOptions.debugPreviewEnabled;
    }

    public boolean isApplyItemDamage() {
      return this.applyItemDamage;
    }

    public double getDamagePerBlock() {
      return this.damagePerBlock;
    }
  }

}
