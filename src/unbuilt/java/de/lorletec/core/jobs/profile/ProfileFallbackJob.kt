/*
 * Empty CoroutineJob subclass, built with a null lifecycle owner.
 */
package de.lorletec.core.jobs.profile

import de.lorletec.api.job.base.CoroutineJob

class ProfileFallbackJob protected constructor() : CoroutineJob<Unit>(null)
