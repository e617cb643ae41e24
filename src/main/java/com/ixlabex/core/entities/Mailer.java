/*
 * Declares an empty public class with no fields or methods.
 */
package com.ixlabex.core.entities;

public class Mailer {
}
