/*
 * Turns an Apollo user response into an Observable that emits one User or fails. It reads the
 * detailed user part when byLegacyId is true and the basic part otherwise.
 */
package app.graphql.operations

import com.ixnoto.core.models.User
import com.apollographql.apollo3.api.ApolloResponse
import io.reactivex.rxjava3.core.Observable

class UserResultMapper(val byLegacyId: Boolean) : Function1<ApolloResponse<*>, Any> {
    override fun invoke(result: ApolloResponse<*>): Any {
        with(result) {
            var resultUser: User? = null
            // data is cast to UserData4. If data, user or the chosen part is null, resultUser
            // stays null.
            if (byLegacyId) {
                (data as UserData4?)?.user?.user?.let { user ->
                    resultUser = GraphqlMapper.toUserFromDetails(user)
                }
            } else {
                (data as UserData4?)?.user?.userBasic?.let { user ->
                    resultUser = GraphqlMapper.toUser(listOf(user))
                }
            }

            // A missing user becomes an error stream with the message "user not found" rather than
            // an empty one, so the subscriber's onError runs.
            return resultUser?.let { user ->
                Observable.just(user)
            } ?: Observable.error<Any>(Throwable("user not found"))
        }
    }
}
