/*
 * Two theme constants, A and B, with no fields or behaviour.
 */
package com.torlanix.base.config;

public enum ThemeType {
    A,
    B
}
