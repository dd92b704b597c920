/*
 * Declares an empty package-private final class with no members.
 */
package com.miriren.android.frame;

final class ReservedHolder {
}
