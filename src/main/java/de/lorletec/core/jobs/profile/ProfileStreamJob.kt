/*
 * Loads one page of coupons through ProfileService and turns them into stream items. Builder holds
 * the job parameters and creates the job, and createRequest pairs the job's page with its event
 * id.
 */
package de.lorletec.core.jobs.profile

import coupon.Coupon
import de.lorletec.core.api.service.ProfileService
import de.lorletec.core.jobs.BaseJob
import de.lorletec.core.jobs.profile.stream.StreamListRequest
import de.lorletec.ui.home.model.StreamItem
import app.request.BaseRequest

class ProfileStreamJob(builder: Builder) : BaseJob<List<StreamItem>>(builder) {

    companion object {
        @JvmStatic
        fun newBuilder(projectId: String?): Builder {
            return Builder(projectId)
        }
    }

    class Builder(projectId: String?) : de.lorletec.core.jobs.ApiJob<ProfileStreamJob>(projectId) {
        public override fun createJob(): ProfileStreamJob {
            return ProfileStreamJob(this)
        }
    }

    private var api: ProfileService? = null

    override fun createRequest(): BaseRequest<List<StreamItem>> {
        return StreamListRequest(this.page.toInt(), this.eventId)
    }

    override fun loadData(): List<StreamItem> {
        // Page number and size come from jobParams; when api is null no call is made and fromList
        // receives null.
        val coupons: List<Coupon>? =
            if (api != null) api!!.getCoupons(jobParams!!.pageNumber, jobParams!!.pageSize)
            else null
        val ret = StreamItem.fromList(coupons)
        return ret
    }
}
