package com.mibeto.advancedgathering.scheduling;

import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Each run moves queued candidates into the work list, then gives every workload one iteration and
 * drops the ones that report done afterwards.
 */
public class TickedRunnable implements Runnable {

  private final LinkedList<ScheduledWorkload> workloadList;
  private final Queue<ScheduledWorkload> candidates;

  public TickedRunnable() {
    this.workloadList = new LinkedList<>();
    this.candidates = new ConcurrentLinkedQueue<>();
  }

  public void add(ScheduledWorkload workload) {
    this.workloadList.add(workload);
  }

  /**
   * Queued in candidates and only picked up at the start of the next run, not during the current
   * pass.
   */
  public void addAsync(ScheduledWorkload workload) {
    this.candidates.add(workload);
  }

  @Override
  public void run() {
    while (!this.candidates.isEmpty()) {
      this.workloadList.add(this.candidates.poll());
    }
    this.workloadList.removeIf(this::runAndCheck);
  }

  private boolean runAndCheck(ScheduledWorkload workload) {
    workload.nextIteration();
    return workload.isDone();
  }

  /**
   * Processes all remaining workloads and does not exit until the queue is empty.
   */
  public void flush() {
    // Keeps calling run until every workload, queued candidates too, reports done, so a workload
    // that never finishes keeps this loop going.
    while (!this.workloadList.isEmpty() || !this.candidates.isEmpty()) {
      this.run();
    }
  }

}
