/*
 * Declares an empty public class with no fields or methods.
 */
package com.calvaren.app.util;

public class Common {
}
