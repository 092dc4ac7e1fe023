/*
 * Empty final class with no members or state.
 */
package de.lorletec.core.jobs.profile;

public final class ProfileJobsHolder {
}
