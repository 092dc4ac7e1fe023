/*
 * Empty CoroutineUiJob subclass, passing a null lifecycle owner upward.
 */
package de.lorletec.core.jobs.profile

import de.lorletec.api.job.base.CoroutineUiJob

class ProfileStubJob protected constructor() : CoroutineUiJob<Unit>(null)
