/*
 * Enumerates two tab choices, LINES and CONTENT, with no data or behaviour attached.
 */
package com.dorvevel.transport.activity;

enum DetailTab {
    LINES,
    CONTENT
}
