/*
 * Helper, named JobNetworkUtils for Java callers, that sets the required network on a job builder.
 */
@file:JvmName("JobNetworkUtils")

package work.scheduling

import android.app.job.JobInfo
import android.net.NetworkRequest

fun applyRequiredNetwork(builder: JobInfo.Builder, networkRequest: NetworkRequest?) {
    builder.setRequiredNetwork(networkRequest)
}
