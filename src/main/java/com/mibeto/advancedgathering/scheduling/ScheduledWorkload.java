package com.mibeto.advancedgathering.scheduling;

/**
 * Anything that needs to be processed in the ticking thread.
 */
public interface ScheduledWorkload {

  /**
   * Executes one iteration of the task.
   */
  void nextIteration();

  /**
   * @return True if the task finished. False else.
   */
  boolean isDone();

}
