/*
 * Pairs a HomeCommand with an optional value of any type.
 */
package de.lorletec.ui.home

class HomeCommandEvent(val command: HomeCommand, val value: Any?)
