/*
 * Declares an empty class with no fields, methods or state of its own.
 */
package com.torbero.mgw.model;

public class NotifyRefresh {
}
