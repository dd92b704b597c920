/*
 * Carries the result or error message of a relationship change.
 */
package com.zalderix.ipgclub.ui.my.relationship.model;

public class RelationshipEvent {
    public String message;

    public RelationshipEvent(String message) {
        this.message = message;
    }
}
