/*
 * Declares an empty public class with no fields or methods.
 */
package com.ixlabex.core.controllers;

public class CoreBaseController {
}
