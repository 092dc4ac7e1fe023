/*
 * Declares an empty final class that holds no constants, fields or behaviour.
 */
package de.lorletec.core.integrations;

public final class IntegrationConstants {
}
