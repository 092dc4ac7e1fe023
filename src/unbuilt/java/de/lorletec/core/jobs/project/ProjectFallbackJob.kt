/*
 * Empty CoroutineJob subclass whose protected constructor passes a null lifecycle owner.
 */
package de.lorletec.core.jobs.project

import de.lorletec.api.job.base.CoroutineJob

class ProjectFallbackJob protected constructor() : CoroutineJob<Unit>(null)
