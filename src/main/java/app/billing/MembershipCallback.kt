/*
 * Handles the result of a membership request, and the constructor's state chooses how the event is
 * read. State 1 treats it as a MembershipInfo list and posts it to membershipLiveData. State 0
 * treats it as an error: it posts ERROR, passes any HTTP error body to RestManager and reports the
 * error. Any other state posts a fixed two-entry list instead.
 */
package app.billing

import app.core.AppGlobals
import com.ixnoto.core.graphql.type.MembershipTier
import com.ixnoto.core.models.MembershipInfo
import com.ixnoto.core.rest.RestManager
import retrofit2.HttpException

class MembershipCallback(
    private val manager: BillingManager,
    private val state: Int
) : Function1<Any, Unit> {

    override fun invoke(event: Any) {
        when (state) {
            1 -> {
                // Only the List type is checked here, not the element type, so a wrong element
                // type fails later, where entries are read.
                val response = event as List<MembershipInfo>
                manager.membershipLiveData.postValue(response)
            }
            0 -> {
                val e = event as Throwable
                manager.stateLiveData.postValue(BillingState.ERROR)
                if (e is HttpException) {
                    val errorResponse = e.response()?.errorBody()?.string()
                    errorResponse?.let {
                        RestManager.handleErrorResponse(it)
                    }
                }
                AppGlobals.reportException(e)
            }
            else -> {
                val e = event as Throwable
                val dummyResponse = ArrayList<MembershipInfo>()
                dummyResponse.add(
                    MembershipInfo(
                        7,
                        "60",
                        "30",
                        MembershipTier.BASIC
                    )
                )
                dummyResponse.add(
                    MembershipInfo(
                        -1,
                        "100",
                        "30",
                        MembershipTier.PRO
                    )
                )
                manager.membershipLiveData.postValue(dummyResponse)
            }
        }
    }
}
