/*
 * Declares an empty abstract base type; it can't be instantiated directly.
 */
package com.smaato.iabtcf;

public abstract class ApiModelOutline {
}
