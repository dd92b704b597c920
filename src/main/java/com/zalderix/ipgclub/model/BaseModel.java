/*
 * Empty base class that JumpModel extends; it adds no state or behavior.
 */
package com.zalderix.ipgclub.model;

public class BaseModel {
}
