/*
 * Three audit states, declared with Chinese identifiers; their ordinals follow the declared order.
 */
package com.ixlabex.core.entities;

/**
 * 审核状态
 */
public enum AuditStatus {

	待审核,审核通过,审核不通过;
}
