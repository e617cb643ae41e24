package com.ixlabex.core.dto;

/**
 * Declares no fields, so it carries no data.
 */
public class Email {
}
