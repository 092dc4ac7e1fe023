/*
 * A single static setter hands an ActivityApi to the api field of a RuntasticIntegrationJob.
 */
package de.lorletec.core.integrations;

import de.lorletec.core.api.interfaces.ActivityApi;

public final class RuntasticInjector {

    public static void setApi(RuntasticIntegrationJob job, final ActivityApi api) {
        job.api = api;
    }
}
