/*
 * Declares no fields or methods, so there is nothing in it to call or read.
 */
package tracking;

public final class Tracker {
}
