/*
 * Marker interface that declares no methods.
 */
package com.ixlabex.core.service;

public interface RightService {

}
