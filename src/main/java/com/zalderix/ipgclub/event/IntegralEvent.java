package com.zalderix.ipgclub.event;

/**
 * A change of the user's points, posted on EventBus. type 0 sets the total to the amount, 1 adds
 * it, 2 subtracts it. The amount is readable as amount, value and integralPoints, the type also as
 * taskType: each reader uses its own name.
 */
public class IntegralEvent {

    public static final int TYPE_SET = 0;
    public static final int TYPE_ADD = 1;
    public static final int TYPE_SUBTRACT = 2;

    public int amount;
    public int value;
    public int integralPoints;
    public int type;
    public int taskType;

    public IntegralEvent(int amount, int type) {
        this.amount = amount;
        this.value = amount;
        this.integralPoints = amount;
        this.type = type;
        this.taskType = type;
    }
}
