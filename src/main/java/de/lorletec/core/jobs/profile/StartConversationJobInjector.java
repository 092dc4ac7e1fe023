/*
 * Static setters that assign the ConversationApi and session state of a StartConversationJob by
 * writing its package-private fields.
 */
package de.lorletec.core.jobs.profile;

import app.contracts.SessionState;
import de.lorletec.core.api.interfaces.ConversationApi;

public final class StartConversationJobInjector {
    public static void setApi(StartConversationJob instance, ConversationApi conversationApi) {
        instance.api = conversationApi;
    }

    public static void setSettings(StartConversationJob instance, SessionState sessionState) {
        instance.settings = sessionState;
    }
}
