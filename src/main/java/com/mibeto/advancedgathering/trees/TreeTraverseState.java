/*
 * Phases of a TreeTraverser, entered in declaration order: scan, safety, break.
 */
package com.mibeto.advancedgathering.trees;

public enum TreeTraverseState {

  SCANNING,
  SAFETY_CHECK,
  BREAKING,

}
