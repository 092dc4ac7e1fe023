package de.lorletec.core.api.interfaces;

/**
 * Retrofit interface of the Sportrick account endpoints; the calls themselves are in IntegrationsApi.
 */
public interface SportrickApi {
}
