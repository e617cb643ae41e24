/*
 * Move position relative to a target node; getInstance is case-sensitive, maps any text other than
 * next or prev to INNER, and throws on null.
 */
package com.ixlabex.core.enums;

public enum MoveType {
    PREV, NEXT, INNER;

    public static MoveType getInstance(String desc) {
        if (desc.equals("next")) {
            return NEXT;
        } else if (desc.equals("prev")) {
            return PREV;
        } else {
            return INNER;
        }
    }
}
