package com.calbedex.track;

/**
 * Definition of one request type: each declared field names a parameter, its type is the type the
 * value must have, and @Validate adds the rules. DefBeanValidator reads the fields only; no bean
 * is ever created.
 */
abstract class DefBean {
}
