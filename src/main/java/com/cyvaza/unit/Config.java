/*
 * Declares an empty class with no fields or methods.
 */
package com.cyvaza.unit;

public class Config {
}
