// STAND-IN for the host's part of push: on a device Google Play services hands the app its FCM token; here there is
// neither Play services nor a Firebase project, so this registrar hands out a token of its own.
package fcm

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.components.Component
import com.google.firebase.components.ComponentRegistrar
import com.google.firebase.iid.internal.FirebaseInstanceIdInternal
import java.util.UUID

/**
 * STAND-IN: the token source of the real firebase-messaging library (its FirebaseInstanceIdInternal slot, which the
 * library asks for the token before asking Play services). The manifest names this registrar next to the library's
 * own (messaging, installations), as a build's manifest merge would; [start] makes the default FirebaseApp, as the
 * google-services set-up does on a device. Each FirebaseApp gets one token, "fcm-" and a random id; no message is
 * ever sent by it (tests hand a RemoteMessage to the app's FirebaseMessagingService).
 */
class FcmTokenStandIn : ComponentRegistrar {

    override fun getComponents(): List<Component<*>> = listOf(
        Component.builder(FirebaseInstanceIdInternal::class.java).factory { Token() }.build()
    )

    private class Token : FirebaseInstanceIdInternal {
        private val token = "fcm-" + UUID.randomUUID()

        override fun getId(): String = token.substring(4)
        override fun getToken(): String = token
        override fun getTokenTask(): Task<String> = Tasks.forResult(token)
        override fun deleteToken(senderId: String, scope: String) {}
        override fun addNewTokenListener(listener: FirebaseInstanceIdInternal.NewTokenListener) {}
    }

    companion object {
        /** Makes the default FirebaseApp of [context]'s application (again for a new application, i.e. a new test). */
        @JvmStatic
        fun start(context: Context) {
            val app = context.applicationContext
            val current = FirebaseApp.getApps(app).firstOrNull { it.isDefaultApp }
            if (current?.applicationContext === app) return
            current?.delete()
            FirebaseApp.initializeApp(app, FirebaseOptions.Builder()
                .setApplicationId("1:000000000000:android:0000000000000000")
                .setApiKey("stand-in")
                .setProjectId("lorletec-stand-in")
                .setGcmSenderId("000000000000")
                .build())
        }
    }
}
