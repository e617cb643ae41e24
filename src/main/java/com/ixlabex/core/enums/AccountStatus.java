/*
 * Two account states, normal and locked, whose ordinals follow the declared order.
 */
package com.ixlabex.core.enums;

public enum AccountStatus {
    NORMAL, LOCK;
}
