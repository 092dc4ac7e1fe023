/*
 * An empty final class that declares no constants, fields or methods.
 */
package de.lorletec.core.jobs.profile;

public final class ProfileJobConstants {
}
