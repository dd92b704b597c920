package com.ixlavik.lingdo.unify.bean;

/**
 * Progress of a user task as the unified login reports it.
 */
public class TasktypeInfo {
    public String tasktypeName;
    public double progress;
    public double proportion;
}
