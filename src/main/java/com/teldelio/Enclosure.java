/*
 * Declares an empty public class, Enclosure, with no members.
 */
package com.teldelio;

public class Enclosure {
}
