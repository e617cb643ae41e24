/*
 * Blog event types; READ is the only event defined.
 */
package com.ixlabex.core.constants;

public enum BlogEvent {
	READ;
}
