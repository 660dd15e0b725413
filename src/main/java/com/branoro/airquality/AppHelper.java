/*
 * Declares an empty final class that has no members.
 */
package com.branoro.airquality;

public final class AppHelper {

}
