/*
 * Declares an empty final class with no members or behaviour.
 */
package de.lorletec.core.jobs.profile;

public final class ProfileJobsHolder2 {}
